package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * @brief Panel task for the system information tasklet.
 * 
 * @see com.ibm.hwmca.fw.tasklet.Tasklet
 */

public class ViewSystemInfoApp extends PanelTask implements PIUpdateErrorIds
{
   private static final String TRACE_MASKT = "XUPDVSAT";
   private static final String TRACE_MASKF = "XUPDVSAF";
   private static final String TRACE_MASKD = "XUPDVSAD";

   private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
         (byte) 2, "ViewSystemInfoApp");

   private static String tasklet = "com.ibm.hmc.ui.sys.updates.ViewSystemInfoTasklet";

   /**
    * @brief Create a new ViewSystemInfoApp.
    * 
    * @param parms
    *           Parameters that describe the caller.
    * 
    * @exception TaskletException
    *               Thrown by the PanelTask constructor.
    */

   public ViewSystemInfoApp(PresentationTaskParms parms) throws TaskletException
   {
      super(parms, tasklet);
   }

   /**
    * Every exception is logged under the one log id -1572, with its text also written to the
    * trace.
    */
   public void logException(Throwable ex)
   {
      Trace.trace(TRACE_MASKT, "-> ViewSystemInfoApp.logException()");

      Trace.trace(TRACE_MASKT, "   processing exception: " + ex);
      FrameworkLog log = new FrameworkLog(classLogInfo, (short) -1572, ex);
      log.log();

      Trace.trace(TRACE_MASKT, "<- ViewSystemInfoApp.logException()");
   }
}
