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

import java.util.List;

/**
 * Wizard2Bean controller
 */
public class Wizard2Bean extends PanelBean
                         implements FirmwareUpdateConstants, PIUpdateErrorIds
{

  /**
   * Trace masks for entry/exit, flow and detail tracing of this bean.
   */
  private static final String TRACE_MASKT = "XUPDWTBT";

  private static final String TRACE_MASKF = "XUPDWTBF";

  private static final String TRACE_MASKD = "XUPDWTBD";

  private static FrameworkClassLogInfo classLogInfo = 
       new FrameworkClassLogInfo((byte)2, "Wizard2Bean");

  // Variable declarations

  /**
    * @scrapbean Wizard2Bean.LocationOutput
    *
    **/
  private String m_sLocationOutput;

  /**
    * @scrapbean Wizard2Bean.CecPowerToggle
    *
    **/
  private boolean m_bCecPowerToggle;

  /**
    * @scrapbean Wizard2Bean.StatusOutput
    *
    **/
  private String m_sStatusOutput;

  /**
    * @scrapbean Wizard2Bean.TypeOutput
    *
    **/
  private String m_sTypeOutput;

  /**
    * Wizard2Bean constructor
    */
  public Wizard2Bean()
  {
    // Allow framework to launch and ultimately display Wizard2Panel when needed.
    setBeanName("Wizard2Panel");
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
    * Set the CecPowerToggle field
    */
  public void setCecPowerToggle(boolean bCecPowerToggle) throws IllegalUserDataException
  {
    m_bCecPowerToggle = bCecPowerToggle;
  }

  /**
    * Get the CecPowerToggle field
    */
  public boolean isCecPowerToggle()
  {
    return m_bCecPowerToggle;
  }

  /**
    * Set the StatusOutput field
    */
  public void setStatusOutput(String sStatusOutput) throws IllegalUserDataException
  {
    m_sStatusOutput = sStatusOutput;
  }

  /**
    * Get the StatusOutput field
    */
  public String getStatusOutput()
  {
    return m_sStatusOutput;
  }

  /**
    * Set the TypeOutput field
    */
  public void setTypeOutput(String sTypeOutput) throws IllegalUserDataException
  {
    m_sTypeOutput = sTypeOutput;
  }

  /**
    * Get the TypeOutput field
    */
  public String getTypeOutput()
  {
    return m_sTypeOutput;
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
    Trace.trace(TRACE_MASKT, "-> Wizard2Bean.update()");

    // data must be a List whose element 0 is the status text and element 1 the type text; any
    // other shape throws here, since update has no catch.
    setStatusOutput( (String) ( (List) data).get(0));
    setTypeOutput( (String) ( (List) data).get(1));

    // go refresh overriding model values
    UserTaskManager mgr = getUserTaskManager();
    // Refresh only when a task manager is attached; without a refresh the panel keeps showing the
    // previous model values.
    if (null != mgr) {
      mgr.refreshElement("StatusOutput");
      mgr.refreshElement("TypeOutput");
    }

    Trace.trace(TRACE_MASKT, "<- Wizard2Bean.update()");
  }

  /**
    * Called when a panel action event is detected
    *
    * @param e panel action events
    */
  public void panelAction(TaskActionEvent e) {

    Trace.trace(TRACE_MASKT, "-> Wizard2Bean.panelAction()");

    try {
      // get command and data to send to TaskletPanelAction, or handle here...
      String cmd = e.getActionCommand();
      Trace.trace(TRACE_MASKF, " [panelAction()] action command: '"+cmd+"'.");

      // Cancel is matched by suffix, so any command ending in CancelButton or CANCEL closes the
      // panel before any field is stored or any request is posted.
      if (cmd.endsWith("CancelButton") ||
	  cmd.endsWith("CANCEL"))
      {
        dispose();
        Trace.trace(TRACE_MASKT, "<- Wizard2Bean.panelAction()");
        return;
      }

      UserTaskManager taskMgr = getUserTaskManager();
      // Copies the panel's current values, including the checkbox, into this bean so the toggle
      // sent below reflects what the user sees.
      taskMgr.storeAllElements();

      Trace.trace(TRACE_MASKF, "[panelAction()] The CEC/Power checkbox is " + (isCecPowerToggle() ? "checked." : "unchecked."));

      PanelTaskletRequest tkRequest = null;

      // Every forwarded command carries the checkbox state, so the tasklet receives it even on
      // Back and on the details view.
      if (cmd.endsWith("NextButton")) {
        tkRequest = new PanelTaskletRequest();
        tkRequest.setData("command", "NextButton");
        tkRequest.setData("toggle", new Boolean(isCecPowerToggle()));

      } else if (cmd.endsWith("BackButton")) {
        tkRequest = new PanelTaskletRequest();
        tkRequest.setData("command", "BackButton");
        tkRequest.setData("toggle", new Boolean(isCecPowerToggle()));

      } else if (cmd.endsWith("CecPowerDetailsButton")) {
        tkRequest = new PanelTaskletRequest();
        tkRequest.setData("command", "CecPowerDetailsButton");
        tkRequest.setData("toggle", new Boolean(isCecPowerToggle()));

      } else {
        // Unexpected action command: just ignore it.
        Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
      }

      // Pass the request to the tasklet.
      if (null != tkRequest) {
        postTaskletRequest(tkRequest);
      }

    } catch (Exception ex) {
      // Any failure, including a null action command or a missing task manager, is logged and ends
      // the panel via dispose instead of propagating.
      Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + ex);
      (new FrameworkLog(classLogInfo, (short) -1539, ex)).log();
      dispose();
    }  // end try/catch

    Trace.trace(TRACE_MASKT, "<- Wizard2Bean.panelAction()");
  }  // end panelAction(TaskActionEvent)
}  // end Wizard2Bean
