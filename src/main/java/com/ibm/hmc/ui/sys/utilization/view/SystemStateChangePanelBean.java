package com.ibm.hmc.ui.sys.utilization.view;

/**
 * JavaBean for the system state change user event
 */
public class SystemStateChangePanelBean extends UtilizationDetailPanelBean
{
    /**
     * MTMS State
     */
    private String m_cecState;

    /**
     * Set MTMS State label to be displayed 
     * 
     * @param state the state to display
     */
    public void setMTMSStateLabel( String state ) 
    {
    	// The state text is stored as given and stays null until set.
    	m_cecState = state;
    }
    
    public String getMTMSStateLabel() 
    {
        return m_cecState;
    }
}
