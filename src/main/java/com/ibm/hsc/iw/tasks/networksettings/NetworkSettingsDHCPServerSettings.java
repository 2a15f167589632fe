/*
 * Holds the values entered for one interface's DHCP server settings: IP address, subnet mask,
 * default route and a DHCP range config. Each setter records its value and raises two flags.
 * isChanged stays true once any setter has run. The since-last-update flag is cleared by
 * updateNetworkInterfaceInformation after it copies the range config into a
 * NetworkInterfaceInformation. So an update with no setter called since the last one does nothing.
 */
package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.base.settings.network.NetworkInterfaceInformation;
import com.ibm.hwmca.base.settings.network.config.DHCPServerRangeConfig;

public class NetworkSettingsDHCPServerSettings implements NetworkSettingsConstants {

	public static final String BEAN_NAME = "NetworkSettingsDHCPServerSettings";

    private static final String TRACE_MASKT = "JNSWNSDT";
    private static final String TRACE_MASKD = "JNSWNSDD";
    private static final String TRACE_MASKF = "JNSWNSDF";

    private String m_sIPAddress;
    private String m_sSubnetMask;
    private String m_sDefaultRoute;
    private String m_sBeanName;
    private DHCPServerRangeConfig m_oDHCPServerRangeConfig;
    /**
     * Set by every setter and never cleared by the code shown here.
     */
    private boolean m_bChangeFlag;
    /**
     * Set by every setter and cleared only after updateNetworkInterfaceInformation has pushed
     * pending changes.
     */
    private boolean m_bChangedSinceLastUpdate;
	

    public NetworkSettingsDHCPServerSettings() {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<->NetworkSettingsDHCPServerSettings Default Constructor");

        m_sIPAddress = "";
        m_sSubnetMask = "";
        m_sDefaultRoute = "";
        m_bChangeFlag = false;
        m_bChangedSinceLastUpdate = false;
        m_sBeanName = BEAN_NAME;
        // The range config stays null until setDHCPServerRangeConfig is called, and update skips
        // it while it is null.
        m_oDHCPServerRangeConfig = null;

    }
	
	
	public String getIPAddress() 
	{
		return(m_sIPAddress);
	
	}
	
	public void setIPAddress(String sIPAddress)
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsDHCPServerSettings setIPAddress called IP address = " + sIPAddress);

		m_sIPAddress = sIPAddress.trim();
		m_bChangeFlag = true;
        m_bChangedSinceLastUpdate = true;

	}

	public String getSubnetMask()
	{
		return (m_sSubnetMask);

	}
	
	public void setSubnetMask(String sSubnetMask)
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsDHCPServerSettings setSubnetMask called subnet mask = " + sSubnetMask);

		m_sSubnetMask = sSubnetMask.trim();
		m_bChangeFlag = true;
        m_bChangedSinceLastUpdate = true;
		
	}

	public String getDefaultRoute()
	{
		return (m_sDefaultRoute);

	}
	
	public void setDefaultRoute(String sDefaultRoute)
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsDHCPServerSettings setDefaultRoute called default route = " + sDefaultRoute);

		m_sDefaultRoute = sDefaultRoute.trim();
		m_bChangeFlag = true;
        m_bChangedSinceLastUpdate = true;
		
	}
	
	public DHCPServerRangeConfig getDHCPServerRangeConfig()
	{
	    return (m_oDHCPServerRangeConfig);
	    
	}
	
    public void setDHCPServerRangeConfig( DHCPServerRangeConfig oDHCPServerRangeConfig )
    {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<->NetworkSettingsDHCPServerSettings setDHCPServerRangeConfig called");

        // Stored as given without trimming or copying, and a null is accepted. Even so, both flags
        // are raised, so an update after a null set only clears the flag and writes nothing.
        m_oDHCPServerRangeConfig = oDHCPServerRangeConfig;
        m_bChangeFlag = true;
        m_bChangedSinceLastUpdate = true;
        
    }
	
	public String getBeanName()
	{
		return(m_sBeanName);

	}
	
	public boolean isChanged()
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsDHCPServerSettings isChanged returning " + m_bChangeFlag);

		return (m_bChangeFlag);

	}

    public boolean isChangedSinceLastUpdate()
    {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<->NetworkSettingsDHCPServerSettings isChangedSinceLastUpdate returning " + m_bChangedSinceLastUpdate);

        return (m_bChangedSinceLastUpdate);

    }


    public void updateNetworkInterfaceInformation( NetworkInterfaceInformation oNIFInfo )
    {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<->NetworkSettingsDHCPServerSettings updateNetworkInterfaceInformation called");
    
        // Only the range config is written to the target. The IP address, mask and route are kept
        // in this object but not passed on here.
        if (isChangedSinceLastUpdate())
        {
            if (m_oDHCPServerRangeConfig != null)
            {
                oNIFInfo.setDhcpServerRangeConfig( m_oDHCPServerRangeConfig );
            }
                    
            // The flag is cleared whether or not a range config was written. A second call with no
            // setter in between is therefore a no-op.
            m_bChangedSinceLastUpdate = false;
    
        }
            
    }


}
