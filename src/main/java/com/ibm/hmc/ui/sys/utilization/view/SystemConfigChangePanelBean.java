/*
 * Holds six display strings for a system configuration change event on top of
 * UtilizationDetailPanelBean; each setter stores its text and the matching getter returns it
 * unchanged.
 */
package com.ibm.hmc.ui.sys.utilization.view;

/**
 * JavaBean for the system configuration change user event
 */
public class SystemConfigChangePanelBean extends UtilizationDetailPanelBean
{

    /**
     * confSysProcUnits
     */
    private String m_confSysProcUnits;

    /**
     * confSystemMemory
     */
	private String m_confSysMemory;

    /**
     * 5250 CPW percent
     */
    private String m_avail5250CPWPer;

    /**
     * Physical System Firmware Memory 
     */
    private String m_phypMem;

    /**
     * availConfSysProcUnits
     */
	private String m_availSysProcUnits;

    /**
     * availSystemMemory
     */
	private String m_availSysMemory;
	
    
    /**
     * Setters take text that is already formatted and do no parsing or checking, so an empty or
     * null string is kept as given.
     */
    public void setConfSysProcUnitsLabel( String proc )
    {
    	m_confSysProcUnits = proc;
    }

    public void setConfSystemMemoryLabel( String mem )
    {
    	m_confSysMemory = mem;
    }
    
    /**
     * The 5250 CPW text is stored in the available-percentage field and is what getCur5250Label
     * returns.
     */
    public void setCur5250Label( String cpw ) 
    {
    	m_avail5250CPWPer = cpw;
    }

    public void setSystemFirmwareMemoryLabel( String mem )
    {
    	m_phypMem = mem;
    }    

    /**
     * Current available processor units are kept apart from the configured units, so setting one
     * never changes the other.
     */
    public void setCurAvailSysProcUnitsLabel( String proc ) 
    {
    	m_availSysProcUnits = proc;
    }
    
    public void setCurMemLabel( String mem ) 
    {
    	m_availSysMemory = mem;
    }
    
    /**
     * Each getter returns the last text set, or null if its setter was never called.
     */
    public String getConfSysProcUnitsLabel() 
    {
        return m_confSysProcUnits;
    }    

    public String getConfSystemMemoryLabel() 
    {
        return m_confSysMemory;
    }

    public String getCur5250Label() 
    {
        return m_avail5250CPWPer;
    }    
      
    public String getSystemFirmwareMemoryLabel() 
    {
        return m_phypMem;
    }
    
    public String getCurAvailSysProcUnitsLabel() 
    {
        return m_availSysProcUnits;
    }
        
    public String getCurMemLabel() 
    {
        return m_availSysMemory;
    }
}
