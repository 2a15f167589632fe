/*
 * Bundles every per-adapter settings bean for one LAN adapter into one holder, together with the
 * adapter's NetworkSettingsLANName and an optional NetworkInterfaceInformation. The blank and
 * named constructors create fresh beans. The copy constructor keeps the same name and
 * interface-information objects as the source, but builds each bean through that bean's (source,
 * true) constructor. The adapter name, MAC, IP, interface-name and type accessors all delegate to
 * the name object, so every copy made from one source sees the same identity values. The
 * configured flag starts false in every constructor, and
 * NetworkSettingsMainObject.getLANAdapterObject reads it to decide whether to return this object
 * or append a fresh copy.
 */
package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hwmca.base.settings.network.NetworkInterfaceInformation;

import java.util.Vector;

public class NetworkSettingsLANAdapterObject 
{
	/**
	 * Identity of the adapter; NetworkSettingsMainObject finds adapters by calling equals on this
	 * object, and the copy constructor shares the reference instead of copying it.
	 */
	public NetworkSettingsLANName					m_oNetworkSettingsLANName;
	public NetworkSettings25Bean					m_oNetworkSettings25Bean;
	/**
	 * Left null by the no-argument constructor, so getNetworkInterfaceInformation can return null.
	 */
	public NetworkInterfaceInformation				m_oNetworkInterfaceInformation;
	public NetworkSettings3Bean					m_oNetworkSettings3Bean;
	public NetworkSettings4Bean					m_oNetworkSettings4Bean;
	public NetworkSettings5Bean					m_oNetworkSettings5Bean;
	public NetworkSettingsIPv6Bean					m_oNetworkSettingsIPv6Bean;
	public NetworkSettingsDHCPServerSettings		m_oNetworkSettingsDHCPServerSettings;
	public NetworkSettings9Firewall1Bean 			m_oNetworkSettings9Firewall1Bean;
	public NetworkSettings9Firewall2Bean 			m_oNetworkSettings9Firewall2Bean;
	/**
	 * Raw Vector that no code here fills; every constructor, including the copy constructor,
	 * starts it empty, so the application entries of a source object are not carried into a copy.
	 */
	public Vector									m_vNetworkSettings9FirewallApplicationsVector;
    /**
     * Marks this instance as already used for configuration; while it is true,
     * NetworkSettingsMainObject.getLANAdapterObject hands out a new copy instead of this object.
     */
    public boolean                                  m_bThisCopyConfigured;
	
    public NetworkSettingsLANAdapterObject()
	{
		m_oNetworkSettingsLANName = new NetworkSettingsLANName();
		m_oNetworkSettings25Bean = new NetworkSettings25Bean();
		m_oNetworkInterfaceInformation = null;
		m_oNetworkSettings3Bean = new NetworkSettings3Bean();
		m_oNetworkSettings4Bean = new NetworkSettings4Bean();
		m_oNetworkSettings5Bean = new NetworkSettings5Bean();
		m_oNetworkSettingsIPv6Bean = new NetworkSettingsIPv6Bean();
		m_oNetworkSettingsDHCPServerSettings = new NetworkSettingsDHCPServerSettings();
		m_oNetworkSettings9Firewall1Bean = new NetworkSettings9Firewall1Bean();
		m_oNetworkSettings9Firewall2Bean = new NetworkSettings9Firewall2Bean();
		m_vNetworkSettings9FirewallApplicationsVector = new Vector();
        
        // set the configured property
        m_bThisCopyConfigured = false;
	}
	
	/**
	 * The name object is stored by reference and is also passed to the NetworkSettings25Bean
	 * constructor; with a null name the LAN accessors below throw NullPointerException.
	 */
	public NetworkSettingsLANAdapterObject(NetworkSettingsLANName currentlanname, NetworkInterfaceInformation currentni)
	{
		m_oNetworkSettingsLANName = currentlanname;
		m_oNetworkSettings25Bean = new NetworkSettings25Bean(currentlanname);
		m_oNetworkInterfaceInformation = currentni;
		m_oNetworkSettings3Bean = new NetworkSettings3Bean();
		m_oNetworkSettings4Bean = new NetworkSettings4Bean();
		m_oNetworkSettings5Bean = new NetworkSettings5Bean();
		m_oNetworkSettingsIPv6Bean = new NetworkSettingsIPv6Bean();
		m_oNetworkSettingsDHCPServerSettings = new NetworkSettingsDHCPServerSettings();
		m_oNetworkSettings9Firewall1Bean = new NetworkSettings9Firewall1Bean();
		m_oNetworkSettings9Firewall2Bean = new NetworkSettings9Firewall2Bean();
		m_vNetworkSettings9FirewallApplicationsVector = new Vector();

        // set the configured property
		m_bThisCopyConfigured = false;
	}
	
	/**
	 * Builds a working copy from another adapter object, which must be non-null; its name and
	 * interface information are shared rather than duplicated.
	 */
	public NetworkSettingsLANAdapterObject(NetworkSettingsLANAdapterObject networksettingslanadapterobject)
	{
		m_oNetworkSettingsLANName = networksettingslanadapterobject.getNetworkSettingsLANName();
		m_oNetworkSettings25Bean = new NetworkSettings25Bean(networksettingslanadapterobject.getNetworkSettings25Bean(), true);
		m_oNetworkInterfaceInformation = networksettingslanadapterobject.getNetworkInterfaceInformation();
		m_oNetworkSettings3Bean = new NetworkSettings3Bean(networksettingslanadapterobject.getNetworkSettings3Bean(), true);
		m_oNetworkSettings4Bean = new NetworkSettings4Bean(networksettingslanadapterobject.getNetworkSettings4Bean(), true);
		m_oNetworkSettings5Bean = new NetworkSettings5Bean(networksettingslanadapterobject.getNetworkSettings5Bean(), true);
		m_oNetworkSettingsIPv6Bean = new NetworkSettingsIPv6Bean(networksettingslanadapterobject.getNetworkSettingsIPv6Bean(), true);
        // only the address, route and range settings are copied, and only if they were changed
		m_oNetworkSettingsDHCPServerSettings = new NetworkSettingsDHCPServerSettings();
        // When the source settings report no change, the copy keeps the values of a newly
        // constructed DHCP settings object.
        if(networksettingslanadapterobject.getNetworkSettingsDHCPServerSettings().isChanged()) {
    		m_oNetworkSettingsDHCPServerSettings.setIPAddress(networksettingslanadapterobject.getNetworkSettingsDHCPServerSettings().getIPAddress());
    		m_oNetworkSettingsDHCPServerSettings.setSubnetMask(networksettingslanadapterobject.getNetworkSettingsDHCPServerSettings().getSubnetMask());
    		m_oNetworkSettingsDHCPServerSettings.setDefaultRoute(networksettingslanadapterobject.getNetworkSettingsDHCPServerSettings().getDefaultRoute());
    		m_oNetworkSettingsDHCPServerSettings.setDHCPServerRangeConfig(networksettingslanadapterobject.getNetworkSettingsDHCPServerSettings().getDHCPServerRangeConfig());
        }    
		m_oNetworkSettings9Firewall1Bean = new NetworkSettings9Firewall1Bean(networksettingslanadapterobject.getNetworkSettings9Firewall1Bean(), true);
		m_oNetworkSettings9Firewall2Bean = new NetworkSettings9Firewall2Bean(networksettingslanadapterobject.getNetworkSettings9Firewall2Bean(), true);
		// Started empty rather than copied from the source vector.
		m_vNetworkSettings9FirewallApplicationsVector = new Vector();

        // set the configured property
        m_bThisCopyConfigured = false;	
	}	
	
    public String getLANAdapterName()
    {
        return m_oNetworkSettingsLANName.getLANAdapterName();
    }

    public String getLANAdapterMACAdr()
    {
        return m_oNetworkSettingsLANName.getLANAdapterMACAdr();
    }

    /**
     * Changes the shared name object, so every copy built from the same source sees the new MAC,
     * and the new value takes part in the equals comparison used for lookups.
     */
    public void setLANAdapterMACAdr(String macAdr)
    {
        m_oNetworkSettingsLANName.setLANAdapterMACAdr(macAdr);
    }
    
    public String getLANAdapterIPAdr()
    {
        return m_oNetworkSettingsLANName.getLANAdapterIPAdr();
    }

    public void setLANAdapterIPAdr(String Adr)
    {
        m_oNetworkSettingsLANName.setLANAdapterIPAdr(Adr);
    }

    public String getLANAdapterIfName()
    {
        return m_oNetworkSettingsLANName.getLANAdapterIfName();
    }

    public void setLANAdapterIfName(String Name)
    {
        m_oNetworkSettingsLANName.setLANAdapterIfName(Name);
    }

    public int getLANAdapterType()
    {
        return m_oNetworkSettingsLANName.getLANAdapterType();
    }

    public void setLANAdapterType(int value)
    {
        m_oNetworkSettingsLANName.setLANAdapterType(value);
    }

    public String getLANAdapterTypeString()
    {
        return m_oNetworkSettingsLANName.getLANAdapterTypeString();
    }
    
	public NetworkSettingsLANName getNetworkSettingsLANName()
	{
		return m_oNetworkSettingsLANName;
	}

	public NetworkSettings25Bean getNetworkSettings25Bean()
	{
		return m_oNetworkSettings25Bean;
	}

	public NetworkSettings3Bean getNetworkSettings3Bean()
	{
		return m_oNetworkSettings3Bean;
	}

	public NetworkSettings4Bean getNetworkSettings4Bean()
	{
		return m_oNetworkSettings4Bean;
	}

	public NetworkSettings5Bean getNetworkSettings5Bean()
	{
		return m_oNetworkSettings5Bean;
	}

	public NetworkSettingsIPv6Bean getNetworkSettingsIPv6Bean()
	{
		return m_oNetworkSettingsIPv6Bean;
	}
	
    public NetworkSettingsDHCPServerSettings getNetworkSettingsDHCPServerSettings()
    {
        return m_oNetworkSettingsDHCPServerSettings;
    }
    
	public NetworkSettings9Firewall1Bean getNetworkSettings9Firewall1Bean()
	{
		return m_oNetworkSettings9Firewall1Bean;
	}
	public NetworkSettings9Firewall2Bean getNetworkSettings9Firewall2Bean()	
	{
		return m_oNetworkSettings9Firewall2Bean;
	}
    /**
     * Returns the live vector, so callers add and remove firewall application entries on this
     * object directly.
     */
    public Vector getNetworkSettingsFirewallApplicationsVector()
    {
        return m_vNetworkSettings9FirewallApplicationsVector;
    }

	public NetworkInterfaceInformation getNetworkInterfaceInformation()
	{
		return m_oNetworkInterfaceInformation;
	}
    
    // tells which copy of the interface object has been used
    public boolean isThisCopyConfigured() {
        return m_bThisCopyConfigured;
    }

    /**
     * Setting this to true makes the next lookup of this adapter's name through
     * NetworkSettingsMainObject.getLANAdapterObject append a copy and return it.
     */
    public void setThisCopyConfigured(boolean configured){
        m_bThisCopyConfigured = configured;
    }
	   
	
}
