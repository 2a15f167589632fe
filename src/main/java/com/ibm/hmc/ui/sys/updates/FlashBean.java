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

/**
 * Panel bean for choosing the flash side; the OK and Advanced actions are passed to the tasklet
 * for handling.
 */
public class FlashBean
  extends PanelBean
  implements FirmwareUpdateConstants, PIUpdateErrorIds
{

  private static final String m_debugTraceMaskT = "XUPDFSBT";
  private static final String m_debugTraceMaskD = "XUPDFSBD";
  private static final String m_debugTraceMaskF = "XUPDFSBF";

  private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "FlashBean");

  //
  // -------------------------------------------------------- Panel controls
  //

  private String[] m_sFlashBGSelection;  // Selected flash side item
  private String   m_sTargetOutput;      // Target output

  public void setFlashBGSelection (String[] val) throws IllegalUserDataException
  {
    m_sFlashBGSelection = val;
  }

  public String[] getFlashBGSelection ()
  {
    return m_sFlashBGSelection;
  }

  public void setTargetOutput (String val) throws IllegalUserDataException
  {
    m_sTargetOutput = val;
  }

  public String getTargetOutput ()
  {
    return m_sTargetOutput;
  }

  //
  // --------------------------------------------------------- Bean methods
  //
  // -------------------------------------------------- public methods - by interface
  //
  /**
   * Pass capabilities to the UI fw
   */
  public Capabilities getCapabilities ()
  {
    return null;
  }

  /**
   * Verify changes made by caller
   */
  public void verifyChanges ()
    throws IllegalUserDataException
  {
  }

  /**
   * Load bean data
   */
  public void load ()
  {
    // Select the T side item as default.
    m_sFlashBGSelection = new String[]{
        getMountPrefix() + "TsideItem"};
  }

  /**
   * Prepare bean to launch user dialog
   */
  public void prepare ()
  {
    Trace.trace(m_debugTraceMaskF, "<> FlashBean.prepare()");

    // get task manager
    UserTaskManager tm = getUserTaskManager();

    // Target output and the Advanced button are always hidden, so the Advanced branch in
    // panelAction is only reached if something shows the button again.
    tm.setShown(getMountPrefix() + "TargetOutput", false);
    tm.setShown(getMountPrefix() + "AdvancedButton", false);
  }

  /**
   * Save bean data
   */
  public void save ()
  {
  }

  /**
   * Handles the user actions on the panel.
   */
  public void panelAction (TaskActionEvent taskActionEvent)
  {
    Trace.trace(m_debugTraceMaskT, "-> FlashBean.panelAction()");

    try
    {
      String sCmd = taskActionEvent.getActionCommand();
      Trace.trace(m_debugTraceMaskF, " [panelAction()] action command: '" + sCmd + "'.");

      // Before process the actions, save the contents of dialog components
      // into corresponding fields.
      // In this way, we can get the correct values for output in the following process.
      UserTaskManager tm = getUserTaskManager();
      // Must run before the branches below, otherwise m_sFlashBGSelection could still hold the
      // earlier selection instead of the user's choice.
      tm.storeAllElements();

      if (sCmd.endsWith("CancelButton") || sCmd.endsWith("CANCEL"))
      {
        dispose();
      }
      else if (sCmd.endsWith("OKButton"))
      {
        // For this action, trigger tasklet to process it.
        PanelTaskletRequest req = new PanelTaskletRequest();
        req.setData("command", "OKButton");

        // Get the selected action
        String sRealKey = m_sFlashBGSelection[0];
        // The key includes the mount prefix, so the tasklet receives the full item name, not just
        // "TsideItem".
        req.setData("button", sRealKey);

        postTaskletRequest(req);
      }
      else if (sCmd.endsWith("AdvancedButton"))
      {
        // For this action, trigger tasklet to process it.
        PanelTaskletRequest req = new PanelTaskletRequest();
        req.setData("command", "AdvancedButton");

        postTaskletRequest(req);
      }
      else
      {
        // Ignore the unexpected action commands.
        Trace.trace( m_debugTraceMaskF, "[panelAction()] Ignore the unexpected action command." );
      }
    }
    catch (Exception ex)
    {
      Trace.trace(m_debugTraceMaskT, " [panelAction()] exception: " + ex);
      // Errors are logged and the panel is closed; nothing is raised to the caller.
      new FrameworkLog(classLogInfo, (short) -1554, ex).log();
      // Do not throw a PIUpdateException.  Just close the panel when we hit this error.
      dispose();
    }

    Trace.trace(m_debugTraceMaskT, "<- FlashBean.panelAction()");
  }

} // End of FlashBean class
