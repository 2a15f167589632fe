package com.ibm.hmc.ui.sys.systemprofile;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Panel bean for activating a system profile
 * 
 *  
 */
public final class ActivateSysProfBean extends PanelBean
{

	private static final String TRACE_MASKD = "ACTSYSPF";

	
	private static final String CANCEL_BUTTON = "Cancel";

	private static final String OK_BUTTON = "Continue";

	
	/**
	 * Shares its value with OK_BUTTON; the tasklet reads it under the "SpecialCommand" key.
	 */
	protected static final String ACTIVATE_SYSTEM_PROFILE_COMMAND = "Continue";

	private static final String CONTINUE_ACTIVATION = "ContinueActivation";
	
	private static final String VALIDATE = "Validate";

	/**
	 * Starts empty so the getters return false without a null check before any selection is
	 * stored.
	 */
	private String[] m_sOptionsGrpSelection =
	{};
	
	private String m_profileName;
	

	public ActivateSysProfBean(String sProfileName)
	{
		super();
		
		m_profileName = sProfileName;
		
	}
	
	public String getProfileName()
	{
		return m_profileName;
	}
	
	/**
	 * True only if the selected options include "ContinueActivation"; the order of the selection
	 * does not matter.
	 */
	public boolean getContinueActivation()
	{
		if (m_sOptionsGrpSelection.length > 0)
		{
			for (int i=0;i<m_sOptionsGrpSelection.length; i++)
			{
				// A null entry in the stored selection array would throw here.
				if (m_sOptionsGrpSelection[i].equals(CONTINUE_ACTIVATION))
					return true;
			}
		}
		return false;
	}
	
	
	/**
	 * True only if the selected options include "Validate".
	 */
	public boolean getValidate()
	{
		if (m_sOptionsGrpSelection.length > 0)
		{
			for (int i=0;i<m_sOptionsGrpSelection.length; i++)
			{
				if (m_sOptionsGrpSelection[i].equals(VALIDATE))
					return true;
			}
		}
		return false;
	}
	
	
    /**
     * This method wires elementAction events to the Tasklet Class.
     * 
     * @param event
     *            event
     */
    public void panelAction(TaskActionEvent event)
    {
        
    	// Logged before the element name is compared, so a null element name fails here first.
    	log(" panelAction() eltName is " + event.getElementName() + " and cmd is "
                + event.getActionCommand());

        PanelTaskletRequest request = new PanelTaskletRequest();

        
        // If cancel button pressed, dispose the panel
        if (event.getElementName().equals(CANCEL_BUTTON))
        {
            log("   panelAction() CANCEL Button.");

            request.setDisposed();
            // If ok button pressed, get fields and post data
        }
        else if (event.getElementName().equals(OK_BUTTON))
        {
            // Store all values in panel in the bean before actions are serviced
            getUserTaskManager().storeAllElements();

            handlePost(request);

        }

        // Post data
        request.setData("HMCTaskletData_Event", event);
        request.setData("HMCTaskletData_Bean", this);
        postTaskletRequest(request);
    }

    /**
     * Adds the activation command to the request.
     * 
     * @param request
     *            PanelTaskletRequest
     */
    private void handlePost(PanelTaskletRequest request)
    {
        log("   panelAction() OK Button.");

        request.setData("SpecialCommand", ACTIVATE_SYSTEM_PROFILE_COMMAND);
        log("Sending command: " + ACTIVATE_SYSTEM_PROFILE_COMMAND);
    }
    

    /**
     * setOptionsGrpSelection
     * 
     * @param sOptionsGrpSelection
     */
    public void setOptionsGrpSelection(String[] sOptionsGrpSelection)
    {
    	// The array is stored as given, with no copy; a null array makes both getters throw.
    	m_sOptionsGrpSelection = sOptionsGrpSelection;
    }

    /**
     * getOptionsGrpSelection
     * 
     * @return m_sOptionsGrpSelection
     */
    public String[] getOptionsGrpSelection()
    {
        return m_sOptionsGrpSelection;
    }

    
    
	/**
     * perfom tracing
     * 
     * @param message
     */
    protected void log(String message)
    {
        HMCLogger.info("GUI_SERVER",TRACE_MASKD, message);
    }
}
