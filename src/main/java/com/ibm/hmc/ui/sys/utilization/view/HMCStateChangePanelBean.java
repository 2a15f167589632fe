package com.ibm.hmc.ui.sys.utilization.view;

/**
 * JavaBean for the HMC state change user event
 * The HMC was down
 */
public class HMCStateChangePanelBean extends UtilizationDetailPanelBean
{
    /**
     * Last Down Time
     */
    private String m_lastDownTime;
 
    /**
     * Set the last Down Time label to be displayed 
     * 
     * @param time the text to display
     */
    public void setLastDownTimeLabel(String time) 
    {
    	// The text is stored as given, with no formatting or null check.
    	m_lastDownTime = time;
    }
    
    /**
     * Get the last down time label to be displayed 
     * 
     * @return the input text
     */
    public String getLastDownTimeLabel() 
    {
    	// Returns null until the setter has been called.
    	return m_lastDownTime;
    }
}
