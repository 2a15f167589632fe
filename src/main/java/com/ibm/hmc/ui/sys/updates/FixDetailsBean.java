package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Panel bean for the fix details dialog; it only shows values set through its setters and offers
 * no way but closing.
 */
public class FixDetailsBean
  extends PanelBean
  implements FirmwareUpdateConstants, PIUpdateErrorIds
{

  private static final String m_debugTraceMaskT = "XUPDFDBT";
  private static final String m_debugTraceMaskD = "XUPDFDBD";
  private static final String m_debugTraceMaskF = "XUPDFDBF";

  private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "FixDetailsBean");

  //
  // -------------------------------------------------------- Panel controls
  //
  private String m_sTypeOutput;
  private String m_sLevelsOutput;
  private String m_sCoverOutput;
  private String m_sAddtlCoverOutput;
  private String m_sAddtlLevelsOutput;

  /**
   * Defaults to false, so the additional levels group stays visible unless a caller sets the flag
   * before prepare runs.
   */
  private boolean hideAddtlLevels = false;

  /**
   * When set, the additional levels group is hidden in the dialog.
   */
  public void setHideAddtlLevelsFlag(boolean boolVal) {
    hideAddtlLevels = boolVal;
  }

  /**
   * The output setters store the value as given, with no check; null is kept and passed to the
   * panel as is.
   */
  public void setTypeOutput (String val) throws IllegalUserDataException
  {
    m_sTypeOutput = val;
  }

  public String getTypeOutput ()
  {
    return m_sTypeOutput;
  }

  public void setLevelsOutput (String val) throws IllegalUserDataException
  {
    m_sLevelsOutput = val;
  }

  public String getLevelsOutput ()
  {
    return m_sLevelsOutput;
  }

  public void setCoverOutput (String val) throws IllegalUserDataException
  {
    m_sCoverOutput = val;
  }

  public String getCoverOutput ()
  {
    return m_sCoverOutput;
  }

  public void setAddtlCoverOutput (String val) throws IllegalUserDataException
  {
    m_sAddtlCoverOutput = val;
  }

  public String getAddtlCoverOutput ()
  {
    return m_sAddtlCoverOutput;
  }

  public void setAddtlLevelsOutput (String val) throws IllegalUserDataException
  {
    m_sAddtlLevelsOutput = val;
  }

  public String getAddtlLevelsOutput ()
  {
    return m_sAddtlLevelsOutput;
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
    // Null means this panel declares no capabilities of its own to the UI framework.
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
  }

  /**
   * Prepare bean to launch user dialog
   */
  public void prepare ()
  {
    Trace.trace(m_debugTraceMaskT, "<> FixDetailsBean.prepare()");

    // get task manager
    UserTaskManager tm = getUserTaskManager();

    // Read here, so setHideAddtlLevelsFlag only takes effect if called before the dialog is
    // prepared.
    tm.setShown(getMountPrefix() + "Group3", !hideAddtlLevels);
    // String1 is always hidden, whatever the flag says.
    tm.setShown(getMountPrefix() + "String1", false);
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
    Trace.trace(m_debugTraceMaskT, "-> FixDetailsBean.panelAction()");

    try
    {
      String sCmd = taskActionEvent.getActionCommand();
      Trace.trace(m_debugTraceMaskF, " [panelAction()] action command: '" + sCmd + "'.");

      // Matched by suffix, so any mounted prefix in front of the control name still matches; the
      // close button and the framework cancel both just dispose.
      if (sCmd.endsWith("CloseButton") || sCmd.endsWith("CANCEL"))
      {
        dispose();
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
      // Any failure, including a null action command, is logged and the panel is closed instead of
      // passing the error up.
      new FrameworkLog(classLogInfo, (short) -1555, ex).log();
      // Do not throw a PIUpdateException.  Just close the panel when we hit this error.
      dispose();
    }

    Trace.trace(m_debugTraceMaskT, "<- FixDetailsBean.panelAction()");
  }

  } // End of FixDetailsBean class
