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
 * Location choice panel; which item is preselected depends on whether the MES level is the system
 * information track.
 */
public class MainReposBean extends PanelBean implements FirmwareUpdateConstants,PIUpdateErrorIds {
  // trace constants
  private static final String TRACE_MASKT = "XUPDMRBT";
  private static final String TRACE_MASKF = "XUPDMRBF";
  private static final String TRACE_MASKD = "XUPDMRBD";

  // exception constants
  private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
				(byte) 2, "MainReposBean");

  // bean state variables
  private String[] m_sLocationBGSelection; //radiobox
  /**
   * Read only in prepare, so setSysInfoTrackStatus must be called before the panel is shown.
   */
  private boolean isSysInfoTrack;

  public MainReposBean() { 
  	super(); 
  	isSysInfoTrack = false;
   }

  /* Location Choice radio button */
  public void setLocationBGSelection(String[] x)
	throws IllegalUserDataException
	{
		m_sLocationBGSelection = x; 
	}
	
  public String[] getLocationBGSelection() 
	{	
		return m_sLocationBGSelection;
	}
  
  /* The status of whether the MES release level is the system information track */
  public void setSysInfoTrackStatus(boolean sysinfoTrackStatus) {
  	isSysInfoTrack = sysinfoTrackStatus;
  }

  public Capabilities getCapabilities() { return null; }

  public void verifyChanges() throws IllegalUserDataException {}
	
  public void load() {
	  Trace.trace(TRACE_MASKT, "<> MainReposBean.load()");
  }
  
  /** Prepare to show the panel. */
  public void prepare()
  {
	  Trace.trace(TRACE_MASKT, "<> MainReposBean.prepare()");

	  UserTaskManager utm = getUserTaskManager();
	  
	  // Check if the system information track location should be shown
	  if (isSysInfoTrack) {
	  	// The None item is shown and preselected only for the system information track; otherwise
	  	// it is hidden and the service location is the default.
	  	utm.setShown(getMountPrefix() + "NoneItem", true);
		  m_sLocationBGSelection = new String[] { getMountPrefix() + "NoneItem" };
	  }
	  else {
		  utm.setShown(getMountPrefix() + "NoneItem", false);
		  // Initialize the selections when UI starts
		  m_sLocationBGSelection = new String[] { getMountPrefix() + "IbmServiceItem" };
	  }
  }
  
  
  public void save()	
	{
	    // to do something before saving
	}

  /**
   * Invoked when a user action occurs. A user action is an
   * activity through the user interface that causes an event
   * such as a button which is pressed or item list which is
   * selected.
   * @param p_oTaskEvent is TaskActionEvent
   **/
  public void panelAction(TaskActionEvent p_oTaskEvent) {
    	Trace.trace(TRACE_MASKT, "-> MainReposBean.panelAction()");
    	
    	try {
    	String t_strActionCommand = p_oTaskEvent.getActionCommand();

        Trace.trace(TRACE_MASKF, " [panelAction()] action command: '" + t_strActionCommand + "'.");
        
    	// This tasklet handles cancel button press separate from the rest of the buttons
		if (t_strActionCommand.endsWith("CancelButton") 
				|| t_strActionCommand.endsWith("CANCEL")) 
		{
			// Don't process the action if cancel button pressed
			// We just dispose this panel and close the popup window.
			dispose();
		} else if (t_strActionCommand.endsWith("OKButton")) 
			{
			// OK button pressed - process the action

			// Store the panel value
			getUserTaskManager().storeAllElements();
			// Element 0 is sent as the location; a null or empty selection throws and is handled
			// in the catch, which disposes the panel.
			String[] selectedItems = getLocationBGSelection();
			Trace.trace(TRACE_MASKF,
						"[panelAction()] The selected location radio button is: "
								+ selectedItems[0]);

			// Save off the selected location radio button
			PanelTaskletRequest splitRequest = new PanelTaskletRequest();
			splitRequest.setData("command", "OKButton");
			splitRequest.setData("location", selectedItems[0]);
			
			// Post the tasklet request
			postTaskletRequest(splitRequest);
			
		} else {
				// unexpected action
				Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
		}
    } 
    catch (Exception e)	{
      Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
      // Logged with its own id, separate from MainBean, so failures in this panel can be told
      // apart.
      new FrameworkLog(classLogInfo, (short) -1546, e).log();
      // If an error occurs, close out the panel.
      dispose();
    }
        
    Trace.trace(TRACE_MASKT, "<- MainReposBean.panelAction()");
  
}
}
