package com.ibm.hmc.ui.sys.utilization.view;

/**
 * JavaBean for the HMC Configuration Change user event
 * HMC is running at a changed previous time
 */
public class HMCConfigChangePanelBean extends UtilizationDetailPanelBean
{
    /**
     * The previous time (current + adjustment) label
     */
    private String m_prevTime;


    /**
     * Set the previous time label to be displayed 
     * 
     * @param time the text to display
     */
    public void setPrevHMCTimeLabel(String time) 
    {
    	// The text is stored as given, with no formatting or null check.
    	m_prevTime = time;
    }


    /**
     * get the previous time to be displayed 
     * 
     * @return the input text
     */
    public String getPrevHMCTimeLabel() 
    {
    	// Returns null until the setter has been called.
    	return m_prevTime;
    }
}
