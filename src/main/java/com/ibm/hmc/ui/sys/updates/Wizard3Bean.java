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
 * Wizard3Bean controller
 */
public class Wizard3Bean extends PanelBean
                         implements FirmwareUpdateConstants, PIUpdateErrorIds
{

  /**
   * Trace masks for entry/exit, flow and detail tracing of this bean.
   */
  private static final String TRACE_MASKT = "XUPDWHBT";

  private static final String TRACE_MASKF = "XUPDWHBF";

  private static final String TRACE_MASKD = "XUPDWHBD";

  private static FrameworkClassLogInfo classLogInfo = 
       new FrameworkClassLogInfo((byte)2, "Wizard3Bean");

  // Variable declarations

  /**
    * @scrapbean Wizard3Bean.LocationOutput
    *
    **/
  private String m_sLocationOutput;

  /**
    * @scrapbean Wizard3Bean.IoToggle
    *
    **/
  private boolean m_bIoToggle;

  /**
    * @scrapbean Wizard3Bean.ImpactOutput
    *
    **/
  private String m_sImpactOutput;

  /**
    * Wizard3Bean constructor
    */
  public Wizard3Bean()
  {
    // Allow framework to launch and ultimately display Wizard3Panel when needed.
    setBeanName("Wizard3Panel");
  }

  /**
    * Set the LocationOutput field
    */
  public void setLocationOutput(String sLocationOutput) throws IllegalUserDataException
  {
    m_sLocationOutput = sLocationOutput;
  }

  /**
    * Get the LocationOutput field
    */
  public String getLocationOutput()
  {
    return m_sLocationOutput;
  }

  /**
    * Set the IoToggle field
    */
  public void setIoToggle(boolean bIoToggle) throws IllegalUserDataException
  {
    m_bIoToggle = bIoToggle;
  }

  /**
    * Get the IoToggle field
    */
  public boolean isIoToggle()
  {
    return m_bIoToggle;
  }

  /**
    * Set the ImpactOutput field
    */
  public void setImpactOutput(String sImpactOutput) throws IllegalUserDataException
  {
    m_sImpactOutput = sImpactOutput;
  }

  /**
    * Get the ImpactOutput field
    */
  public String getImpactOutput()
  {
    return m_sImpactOutput;
  }


  /**
    * Gets the capabilities of this panel
   * This defines which actions are allowable
    * @return the capabilities
    */
  public Capabilities getCapabilities() {
    //no actions currently supported
    return null;
  }

  /**
    * Verify the beans data
    *
    * @throws IllegalUserDataException if there is an exception during validation of save changes
    */
  public void verifyChanges() throws IllegalUserDataException {
    // override if you need to preform any verification of your data upon save (before store)
  }

  /**
    * Load the contents of this object
    */
  public void load() {
    // override if you load any expensive objects for display here in your panel, then set them
    // to null during dispose()
  }

  /**
    * Save the contents of this object
    */
  public void save() {
    // override if you need to persist data from the get*() methods of your beans
  }

  /**
    * Update method - receives data from the tasklet
    */
  public void update(Object data)
  {
    Trace.trace(TRACE_MASKT, "-> Wizard3Bean.update()");

    // data must be a String; any other type throws ClassCastException, which update does not
    // catch.
    setImpactOutput((String)data);

    // go refresh overriding model values
    UserTaskManager mgr = getUserTaskManager();
    // The refresh is skipped when no task manager is attached; the new text then appears only when
    // the panel next reads the bean.
    if (null != mgr) {
      mgr.refreshElement("ImpactOutput");
    }

    Trace.trace(TRACE_MASKT, "<- Wizard3Bean.update()");
  }

  /**
    * Called when a panel action event is detected
    *
    * @param e panel action events
    */
  public void panelAction(TaskActionEvent e) {

    Trace.trace(TRACE_MASKT, "-> Wizard3Bean.panelAction()");

    try {
      // get command and data to send to TaskletPanelAction, or handle here...
      String cmd = e.getActionCommand();
      Trace.trace(TRACE_MASKF, " [panelAction()] action command: '"+cmd+"'.");

      // Matched by suffix, so a cancel closes the panel without storing fields or notifying the
      // tasklet.
      if (cmd.endsWith("CancelButton") ||
	  cmd.endsWith("CANCEL"))
      {
        dispose();
        Trace.trace(TRACE_MASKT, "<- Wizard3Bean.panelAction()");
        return;
      }

      UserTaskManager taskMgr = getUserTaskManager();
      // Stores the panel fields into the bean first, so isIoToggle reports the checkbox as
      // currently shown.
      taskMgr.storeAllElements();

      Trace.trace(TRACE_MASKF, "[panelAction()] The I/O checkbox is " + (isIoToggle() ? "checked." : "unchecked."));

      PanelTaskletRequest tkRequest = null;

      // Each forwarded command sends the I/O checkbox state under the key "toggle".
      if (cmd.endsWith("NextButton")) {
        tkRequest = new PanelTaskletRequest();
        tkRequest.setData("command", "NextButton");
        tkRequest.setData("toggle", new Boolean(isIoToggle()));

      } else if (cmd.endsWith("BackButton")) {
        tkRequest = new PanelTaskletRequest();
        tkRequest.setData("command", "BackButton");
        tkRequest.setData("toggle", new Boolean(isIoToggle()));

      } else if (cmd.endsWith("IoDetailsButton")) {
        tkRequest = new PanelTaskletRequest();
        tkRequest.setData("command", "IoDetailsButton");
        tkRequest.setData("toggle", new Boolean(isIoToggle()));

      } else {
        // Unexpected action command: just ignore it.
        Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
      }

      // Pass the request to the tasklet.
      if (null != tkRequest) {
        postTaskletRequest(tkRequest);
      }

    } catch (Exception ex) {
      // Failures, such as a null command or a missing task manager, are logged and close the panel
      // rather than reaching the caller.
      Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + ex);
      (new FrameworkLog(classLogInfo, (short) -1538, ex)).log();
      dispose();
    }  // end try/catch

    Trace.trace(TRACE_MASKT, "<- Wizard3Bean.panelAction()");
  }  // end panelAction(TaskActionEvent)
}  // end Wizard3Bean
