package com.ibm.hmc.ui.hmcmanagement.shutdown;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Panel bean for the shutdown task; it holds the reboot choice and forwards button events to
 * HMCShutdownTasklet through a PanelTaskletRequest.
 */
public final class HMCShutdownBean extends PanelBean 
{
    private static final String TRACE_MASKD = "SHUTDWND";
    
    private static final String CANCEL_BUTTON = "Cancel";
    private static final String CANCEL_ACTION = "CANCEL";
    protected static final String OK_BUTTON = "OK";
    
    private String m_reboot;
    private static final String RESTART = "Restart";
    
    /** 
     * prepare the user interface
     */
    public void prepare()
    {
    	// Restart is preselected, so isRestart() is true unless the panel stores another value.
    	setRebootSelection(new String[] {RESTART});
    }
 
     
    /**
     * Called when a button is clicked on the panel.
     *
     * @param   event        The user's TaskActionEvent.
     */
     public void panelAction(TaskActionEvent event) 
     {
     	log(" panelAction() eltName is " + event.getElementName() + " and cmd is " + event.getActionCommand());
        PanelTaskletRequest panelTaskletRequest = new PanelTaskletRequest();
        // check for user pressing cancel
        if (event.getElementName().endsWith(CANCEL_BUTTON) 
        		|| event.getActionCommand().equals(CANCEL_ACTION))
        {
    		log("-> panelAction() CANCEL Button.");
        	// A cancel is still posted below with the event attached, so the tasklet sees it as
        	// disposed and closes the panel.
        	panelTaskletRequest.setDisposed();
        	
        }
        else  // else check for the use clicking OK
        {
	    	// endsWith matches any action command ending in "OK"; the tasklet uses the same test,
	    	// so both must change together.
	    	if (event.getActionCommand().endsWith(OK_BUTTON))
	    	{
	    		log("-> panelAction() OK Button.");
	        	// Store all GUI Elements to their Beans
           		userTaskManager.storeAllElements();
	    	}

        }
    	
    	//pass event to tasklet
        panelTaskletRequest.setData(HMCShutdownTasklet.EVENT_KEY, event);
        
        postTaskletRequest(panelTaskletRequest);
    }
    
    
    public String[] getRebootSelection() {
    	// Wraps the single stored value in an array to match the String[] shape the panel
    	// selection expects.
    	String rb[] = new String[] {m_reboot};
		return rb;
	}
	/**
	 * @param reboot The reboot to set.
	 */
	public void setRebootSelection(String[] reboot) 
	{
		 // An empty array leaves the previous choice in place.
		 if (reboot.length>0) 
		 {
			 log("setRebootSelection " + reboot[0]);
			this.m_reboot = reboot[0];
		 }
	}
	
	public boolean isRestart() 
	{
		// Throws NullPointerException if m_reboot was never set, for example if prepare() did not
		// run.
		return (m_reboot.equals(RESTART));   
	}

	
    /**
     * Write to log
     */
    private void log(final String msg)
    {
		HMCLogger.info("GUI_SERVER", TRACE_MASKD, msg);
    }
   
}
