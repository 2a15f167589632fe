package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

public class SelectAdvFrameBean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds {
/*
 ********************************************************************/
/*                                                                  */
    /* This class supports the dialog panel that acquires the target    */
    /* for the advanced firmware update.                                */
    /*                                                                  */
    /********************************************************************/

  // Define framework trace constants.
  private static final String TRACE_MASKT = "XUPDSFBT";
  private static final String TRACE_MASKF = "XUPDSFBF";
  private static final String TRACE_MASKD = "XUPDSFBD";

  private static FrameworkClassLogInfo classLogInfo =
     new FrameworkClassLogInfo((byte) 2,
      "SelectAdvFrameBean");

  private String[] m_sFrameBGSelection;

public SelectAdvFrameBean() {
  }

  public void setFrameBGSelection(String[] sDLB)
     throws IllegalUserDataException  {  // Simple accessor method.
     m_sFrameBGSelection = sDLB;
     return;
  }

  public String[] getFrameBGSelection() {
     return m_sFrameBGSelection;  // Simple accessor method.
  }

  public Capabilities getCapabilities() {
      // No capabilities now.
      return (Capabilities)null;
  }

  public void verifyChanges() throws IllegalUserDataException {
      // This method is not currently implemented.
      return;
  }

  public void load() {
     // This method defines the initial state of the panel.
     //
     // Default the radio button to the target item:
     m_sFrameBGSelection = new String[] {
        getMountPrefix() + "TargetItem"
     };
      return;
  }

  public void save() {
      // This method is not currently implemented.
      return;
  }

  public void panelAction(TaskActionEvent cmdEvt) {
      // This method is the action listener for the panel.
      Trace.trace(TRACE_MASKT, "-> SelectAdvFrameBean.panelAction()");
      String sCMD;

      try {
            // Get the action command to identify the action that occurred.
            sCMD = cmdEvt.getActionCommand();
            Trace.trace(TRACE_MASKF,
                     " [panelAction()] action command: '" + sCMD + "'.");

            // Either cancel form closes the panel and sends no request.
            if (sCMD.endsWith("CancelButton") ||
                      sCMD.endsWith("CANCEL")) {
                 // Close the panel.
                  dispose();
               }
               else if (sCMD.endsWith("OKButton")) {
                   // Submit reply to tasklet.
                    UserTaskManager utm = getUserTaskManager();
                    // Storing all elements first copies the chosen radio button into the selection
                    // before it is read.
                    utm.storeAllElements();
                    PanelTaskletRequest tRequest = new PanelTaskletRequest();
                    tRequest.setData("command", "OKButton");
                    // Only the first entry is sent; a null or empty selection throws and is
                    // handled by the catch below, which logs and closes the panel.
                    tRequest.setData("button", m_sFrameBGSelection[0]);
                    postTaskletRequest(tRequest);
               }
               else {
                  Trace.trace(TRACE_MASKF,
                       "[panelAction()] Ignore the unexpected action command.");
               }
      }
      catch (Exception e) {
          Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
          new FrameworkLog(classLogInfo,
             (short) -1543, e)
                 .log();
          dispose();
      }
      Trace.trace(TRACE_MASKT, "<- SelectAdvFrameBean.panelAction()");
      return;
  }
}
