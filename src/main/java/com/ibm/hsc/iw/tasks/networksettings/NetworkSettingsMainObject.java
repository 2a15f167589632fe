/*
 * Top-level model for the network settings task: it owns the console-wide settings beans and a
 * vector of NetworkSettingsLANAdapterObject entries, with one or more entries per adapter.
 * getLANAdapterObject finds an adapter's entry by name equality. If that entry is already marked
 * configured, it appends a copy of it and returns the copy, so repeated lookups hand out fresh
 * working objects.
 */
package com.ibm.hsc.iw.tasks.networksettings;

import java.util.Enumeration;
import java.util.Vector;

public class NetworkSettingsMainObject 
{
	public NetworkSettings1Bean m_oNetworkSettings1Bean;
	public NetworkSettings2Bean m_oNetworkSettings2Bean;
	public NetworkSettings6Bean m_oNetworkSettings6Bean;
	public NetworkSettings10Bean m_oNetworkSettings10Bean;
	public NetworkSettings11DNSBean m_oNetworkSettings11DNSBean;
	public NetworkSettings12SuffixBean m_oNetworkSettings12SuffixBean;
	/**
	 * Filled by callers through getLANAdapterVector; entries with equal names can coexist once
	 * copies are appended.
	 */
	public Vector m_vLANAdapterVector;
	
    public NetworkSettingsMainObject()
	{
        m_oNetworkSettings1Bean = new NetworkSettings1Bean();
        m_oNetworkSettings2Bean = new NetworkSettings2Bean();
        m_oNetworkSettings6Bean = new NetworkSettings6Bean();
        m_oNetworkSettings10Bean = new NetworkSettings10Bean();
        m_oNetworkSettings11DNSBean = new NetworkSettings11DNSBean();
        m_oNetworkSettings12SuffixBean = new NetworkSettings12SuffixBean();
        m_vLANAdapterVector = new Vector();
	}
	
	public NetworkSettings1Bean getNetworkSettings1Bean()
	{
		return m_oNetworkSettings1Bean;
	}
	public NetworkSettings2Bean getNetworkSettings2Bean()
	{
		return m_oNetworkSettings2Bean;
	}
    public NetworkSettings6Bean getNetworkSettings6Bean()
    {
        return m_oNetworkSettings6Bean;
    }
    
    public NetworkSettings10Bean getNetworkSettings10Bean()
    {
        return m_oNetworkSettings10Bean;
    }
    
    public NetworkSettings11DNSBean getNetworkSettings11DNSBean()
    {
        return m_oNetworkSettings11DNSBean;
    }
    
    public NetworkSettings12SuffixBean getNetworkSettings12SuffixBean() {
        return m_oNetworkSettings12SuffixBean;
    }
    
    public Vector getLANAdapterVector()
    {
        return m_vLANAdapterVector;
    }
    
	public NetworkSettingsLANAdapterObject getLANAdapterObject(NetworkSettingsLANName lanname)
	{
		NetworkSettingsLANAdapterObject oLANAdapter = null;
		NetworkSettingsLANAdapterObject oNewLANAdapter = null;
		Enumeration iterator = null;
		
		iterator = m_vLANAdapterVector.elements();
		// The scan does not stop at the first match, so the last matching entry in vector order is
		// chosen, and a copy appended by an earlier call wins over its source; a null or unknown
		// name leaves the result null.
		while (iterator.hasMoreElements()) {
			NetworkSettingsLANAdapterObject worknslob = (NetworkSettingsLANAdapterObject)iterator.nextElement();
			if (worknslob.getNetworkSettingsLANName().equals(lanname)) {
				oLANAdapter = worknslob;
			}	
		}
		
		// if the stored copy has already been configured, a new object
		// is created from it, added to the vector and returned instead
		if (oLANAdapter != null){
			if (oLANAdapter.isThisCopyConfigured()){
				oNewLANAdapter = new NetworkSettingsLANAdapterObject(oLANAdapter);
				m_vLANAdapterVector.add(oNewLANAdapter);
				oLANAdapter = oNewLANAdapter;
			}
		} 
		return oLANAdapter;
	}
}
