package com.ibm.hmc.ui.sys.vrm.poolmanagement.poolproperties;

import com.ibm.hmc.ui.sys.vrm.poolmanagement.AbstractPoolManagementPanelBean;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The purpose of this class is to create a bean that retrieves the requested
 * change device selection and report if a change is request. 
 */
public final class DeviceChangeSelectionPanelBean extends AbstractPoolManagementPanelBean 
{
	// Constant representing that a change is requested 
	public static final Boolean CHANGE_SELECTION_REQUESTED = Boolean.valueOf(true);
	
	// Constant representing that a change is not requested 
	public static final Boolean NO_CHANGE_SELECTION_REQUESTED = Boolean.valueOf(false);
	
	// Value prefix
	private static final String VALUE_PREFIX = "PoolEditWizard.DeviceChangeSelectionPanel.";
		
	// Represents string yes 
    private String YES;
    
    // Represents string no 
    private String NO;
	
	// Variable for the change devices 
	private String m_changeDevices;
	
	// Boolean indication whether the change is allowed
	private boolean allowed;

	/**
     * Constructor 
     * @param allowChangeDevice - Is a change allowed 
     */
    public DeviceChangeSelectionPanelBean(boolean allowChangeDevice)
    {
        // Built with no container.
        super(null);
        allowed = allowChangeDevice;
        setBeanName("DeviceChangeSelectionPanelBean");
    }
    
    /**
     * Prepare the panels 
     * set the change devices selector to Yes or No depending 
     * on whether allowed is selected.
     */
    @Override
    public void prepare()
    {
    	// Obtain locale bundle 
        try 
        {
            ResourceBundle resource = ResourceBundle.getBundle("com.ibm.hmc.ui.sys.vrm.poolmanagement.res.CreateVRMPool", userTaskManager.getLocale());
                     
            // Field obtaining yes and no from the CreateVRMPool.properties file
            YES = resource.getString("DeviceChangeSelectionPanel.Yes.VALUE");
            // Both values are looked up before either is assigned, so one missing key makes both
            // fall back to the defaults below.
            NO = resource.getString("DeviceChangeSelectionPanel.No.VALUE");  
        }
        catch (MissingResourceException e)
        {
        	e.printStackTrace();
            log("prepare Exception: " + e.getMessage());
            // something failed
            YES = "Yes";
    		NO = "No";
        }
        // Set to yes since we have allowed a change 
        if ( allowed ) 
        {
        	// at this panel we allow the user to select a new set of storage devices
        	m_changeDevices = YES;
        }
        else
        {
        	// at this panel we do not allow the user to select a new set of storage devices
        	m_changeDevices = NO;
        }
        // make sure you disable the change device button if not allowed 
        userTaskManager.setEnabled(getMountPrefix() + "ChangeDevices", allowed);
        log("   prepare YES=" + YES);
        log("   prepare NO=" + NO);
    }
    
	/**
	 * Return the value of changeDevices
	 * @return java.lang.String
	 */
	public String getChangeDevices()
    {
		log("getChangeDevices " + m_changeDevices);
		return m_changeDevices;
	}
	    
	/**
	 * For multi choice combo box support
	 * @return String[]
	 */
	public String[] getChangeDevicesSelection()
	{
		return new String[] { getChangeDevices() };
	}
	
	/**
	 * For multi choice combo box support
	 * @param value - Setting change device 
	 */
	public void setChangeDevicesSelection(String[] value)
	{
		// make sure we at least have one to set
		if ( value != null && value.length > 0 ) 
		{
			setChangeDevices(value[0]);
		}
	}
	
	/**
	 * Sets the value of changeDevices
	 * @param changeDevices  A new value for changeDevices
	 */
	public void setChangeDevices(String changeDevices) 
	{
		m_changeDevices = changeDevices;
		log("setChangeDevices " + m_changeDevices);
	}	

	/**
	 * Returns a boolean flag indicating if a change is requested
	 * @return boolean
	 */
	public boolean isDeviceChangeRequested() 
	{
		log("isDeviceChangeRequested m_changeDevices: " + m_changeDevices);
		
		// A null value, as before prepare or after setting null, counts as no change requested.
		if ( m_changeDevices != null ) 
		{
			String value = m_changeDevices; 
			// strip off identifier prefix
			if ( value.startsWith(VALUE_PREFIX) ) 
			{
				// A selection may arrive as a full resource key, e.g.
				// "PoolEditWizard.DeviceChangeSelectionPanel.Yes"; the prefix is removed before
				// comparing with YES.
				value = m_changeDevices.substring(VALUE_PREFIX.length(), value.length());
			}
			log("isDeviceChangeRequested result: " + value.equals(YES));
			// match against yes
			return value.equals(YES);
		}
		return false;
	}

	/** 
	 * Refresh
	 */
    @Override
    public void refresh()
    {
        log("<> refresh nothing to refresh");
    }
}
