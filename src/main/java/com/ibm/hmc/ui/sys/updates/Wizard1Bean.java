/*
 * First wizard panel bean: load, save and verifyChanges do nothing, and getCapabilities returns
 * null. panelAction disposes the panel on Cancel, posts an empty tasklet request on Next so the
 * tasklet can move on, and traces and ignores any other command.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * @brief First wizard panel Bean.
 */

public class Wizard1Bean extends PanelBean implements FirmwareUpdateConstants,
      PIUpdateErrorIds
{
   private static final String TRACE_MASKT = "XUPDWOBT";
   private static final String TRACE_MASKF = "XUPDWOBF";
   private static final String TRACE_MASKD = "XUPDWOBD";

   private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
         (byte) 2, "Wizard1Bean");

   public Capabilities getCapabilities()
   {
      return null;
   }

   /**
    * This method is called by the tasklet to verify the changes on the data
    * panels (tabs) before commiting the changes.
    */
   @Override
   public void verifyChanges() throws IllegalUserDataException
   {
   }

   @Override
   public void load()
   {
   }

   @Override
   public void save()
   {
   }

   /**
    * Commands are matched by suffix, so prefixed button ids still match; any exception, including
    * a null action command, is logged and the panel disposed.
    */
   public void panelAction(TaskActionEvent evt)
   {
      Trace.trace(TRACE_MASKT, "-> Wizard1Bean.panelAction()");

      try
      {

         String function = evt.getActionCommand();
         Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + function + "'.");

         // Both the button and the CANCEL command close the panel directly, with no tasklet
         // request.
         if (function.endsWith("CancelButton") || function.endsWith("CANCEL"))
         {

            dispose();
         }
         else if (function.endsWith("NextButton"))
         {

            // The request carries no data, so the tasklet sees only that Next was pressed.
            postTaskletRequest(new PanelTaskletRequest());
         }
         else
         {
            Trace
                  .trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
         }
      }
      catch (Exception e)
      {
         Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
         FrameworkLog log;
         log = new FrameworkLog(classLogInfo, (short) -1540, e);
         log.log();

         dispose();
      }

      Trace.trace(TRACE_MASKT, "<- Wizard1Bean.panelAction()");
   }
}
