/*
 * Holds the identity of one LAN adapter, made up of its MAC address, IP address, interface name
 * and a numeric adapter type, plus several display and configuration flags. All three constructors
 * set the same defaults first. The argument forms then store the interface name, the type and, in
 * the four-argument form, the IP address, and they reformat the raw MAC through buildMACAdr.
 * getLANAdapterName and getLANAdapterTypeString turn the fields into localized text from the
 * NetworkSettingsText bundle. equals and hashCode look only at the trimmed interface name, IP and
 * MAC and at the type, so changing a flag never alters identity, while changing one of those four
 * values does.
 */
package com.ibm.hsc.iw.tasks.networksettings;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

public class NetworkSettingsLANName implements Serializable, NetworkSettingsConstants
{
	private final static String TRACE_MASKD	= "JNSWNSYD";
	private final static String TRACE_MASKF	= "JNSWNSYF";
	/**
	 * TRACE_MASKT tags the level-1 traces of the flag accessors; TRACE_MASKF tags the level-2
	 * trace in equals.
	 */
	private final static String TRACE_MASKT	= "JNSWNSYT";

    public String  m_sLANAdapterMACAdr;
    public String  m_sLANAdapterIPAdr;
    public String  m_sLANAdapterIfName;
    /**
     * The values 1 and 2 select the token ring and Ethernet texts in getLANAdapterTypeString; 0
     * and every other value select the unknown text.
     */
    public int	   m_iLANAdapterType;
	public boolean m_bConfiguredThisSession;
    public boolean m_bVisible;
    public int	   m_iInterfaceType;
    public int	   m_iAddressType;
    public boolean m_bNSConfigured;
    /**
     * m_bNetworkType backs isPrivateIf and m_bAddressType backs isSpecifiedAddress; both default
     * to true.
     */
    public boolean m_bNetworkType;
    public boolean m_bAddressType;

    public NetworkSettingsLANName()
	{
	    m_sLANAdapterMACAdr = "";
	    m_sLANAdapterIPAdr = "";
	    m_sLANAdapterIfName = "";
	    m_iLANAdapterType = 0;
		m_bConfiguredThisSession = false;
	    m_bVisible = true; 
	    m_iInterfaceType = 2;
	    m_iAddressType = 3;
	    m_bNSConfigured = false;
	    m_bNetworkType = true;
	    m_bAddressType = true;
	}

    /**
     * macAdr must be non-null and is expected as an unseparated hex string of even length, because
     * buildMACAdr reads it two characters at a time; ipAdr is stored unchanged.
     */
    public NetworkSettingsLANName(String macAdr, String name, String ipAdr, int type)
	{
	    m_sLANAdapterMACAdr = "";
	    m_sLANAdapterIPAdr = "";
	    m_sLANAdapterIfName = "";
	    m_iLANAdapterType = 0;
		m_bConfiguredThisSession = false;
	    m_bVisible = true; 
	    m_iInterfaceType = 2;
	    m_iAddressType = 3;
	    m_bNSConfigured = false;
	    m_bNetworkType = true;
	    m_bAddressType = true;
        m_sLANAdapterIfName = name;
        m_sLANAdapterIPAdr = ipAdr;
        m_iLANAdapterType = type;
        buildMACAdr(macAdr);
	}

    /**
     * Leaves the IP address empty, so getLANAdapterName uses the short text form until
     * setLANAdapterIPAdr supplies an address.
     */
    public NetworkSettingsLANName(String macAdr, String name, int type)
	{
	    m_sLANAdapterMACAdr = "";
	    m_sLANAdapterIPAdr = "";
	    m_sLANAdapterIfName = "";
	    m_iLANAdapterType = 0;
		m_bConfiguredThisSession = false;
	    m_bVisible = true; 
	    m_iInterfaceType = 2;
	    m_iAddressType = 3;
	    m_bNSConfigured = false;
	    m_bNetworkType = true;
	    m_bAddressType = true;
        m_sLANAdapterIfName = name;
        m_iLANAdapterType = type;
        buildMACAdr(macAdr);
    }

    public String getLANAdapterName()
	{
	    String sString = "";
	    // Slot 0 holds the interface name, slot 1 the IP address and slot 2 the MAC. The long text
	    // is used only for a non-empty IP; otherwise slot 1 stays null and the short key is
	    // formatted.
	    String[] asString = new String[3];
	    asString[0] = m_sLANAdapterIfName;
	    asString[2] = m_sLANAdapterMACAdr;
	    if ((m_sLANAdapterIPAdr != null) && (m_sLANAdapterIPAdr.length() > 0)){
		    asString[1] = m_sLANAdapterIPAdr;
        	sString = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText","NETWORKSETTINGS_LANNAME_LANNAME",asString).toString();
		}else{
		    sString = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText","NETWORKSETTINGS_LANNAME_LANNAME_SHORT",asString).toString();
		}
		return sString;
    } 

    public String getLANAdapterMACAdr()
	{
        return m_sLANAdapterMACAdr;
    }
    
    public void setLANAdapterMACAdr(String macAdr)
	{
        m_sLANAdapterMACAdr = macAdr;
    }
    
    public String getLANAdapterIPAdr()
	{
        return m_sLANAdapterIPAdr;
    }
    
    public void setLANAdapterIPAdr(String Adr)
	{
        m_sLANAdapterIPAdr = Adr;
    }
    
    public String getLANAdapterIfName()
	{
        return m_sLANAdapterIfName;
    }
    
    public void setLANAdapterIfName(String Name)
	{
        m_sLANAdapterIfName = Name;
    }
    
    public int getLANAdapterType()
	{
        return m_iLANAdapterType;
    }
    
    public String getLANAdapterTypeString()
	{
	    String sString = "";                                               
        switch (m_iLANAdapterType){                                     
       	case 0:
    	    sString = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText","NETWORKSETTINGS_LANNAME_UNKNOWN").toString();	    	
    	    break;
	    case 1:
    	    sString = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText","NETWORKSETTINGS_LANNAME_TOKENRING").toString();
    	    break;
	    case 2:
    	    sString = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText","NETWORKSETTINGS_LANNAME_ETHERNET").toString();	    	
    	    break;
    	default:
    	    sString = new LocalizableText("com.ibm.hsc.common.bundles.NetworkSettingsText","NETWORKSETTINGS_LANNAME_UNKNOWN").toString();	    	            	
    	    break;
    	} //end switch
		return sString;
    }
    
    public void setLANAdapterType(int type)
	{
        m_iLANAdapterType = type;
    }

    // formats a raw hex MAC address as colon-separated byte pairs
    private void buildMACAdr(String MACAdr)
	{
	    // Copies the input two characters at a time and adds a colon after each pair except the
	    // one ending at the last character, so "0011223344AB" yields "00:11:22:33:44:AB". An empty
	    // string gives an empty address, and at most 24 characters, or 12 pairs, are read.
	    StringBuffer sMACAdr = new StringBuffer();
    	int iMACAdrLength = MACAdr.length();
		for (int i = 0; (i < iMACAdrLength) && (i < 24); i+=2) {
			sMACAdr.append(MACAdr.substring(i, i+2));
			if (i < iMACAdrLength - 2) {
				sMACAdr.append(':');
			}
		}       
        m_sLANAdapterMACAdr = sMACAdr.toString();
    }	

    public boolean isConfiguredThisSession()
	{
		// Each flag accessor traces only when Trace.LEVEL is 1 or higher, so the message
		// concatenation is skipped at level 0.
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsLANName isConfiguredThisSession called: " + "ConfiguredThisSession =  " + m_bConfiguredThisSession);
		return m_bConfiguredThisSession;
    }

    public void setConfiguredThisSession(boolean configuredThisSession)
	{
        m_bConfiguredThisSession = configuredThisSession;
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsLANName setConfiguredThisSession called: " + "ConfiguredThisSession =  " + m_bConfiguredThisSession);
    }

    public boolean isVisible()
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsLANName isVisible called: " + "Visible =  " + m_bVisible);
		return m_bVisible;
    }

    public void setVisible(boolean visible)
	{
        m_bVisible = visible;
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsLANName setVisible called: " + "Visible =  " + m_bVisible);
    }

	public int getInterfaceType()
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsLANName getInterfaceType called: " + "InterfaceType =  " + m_iInterfaceType);
		return m_iInterfaceType;
	}
	public void setInterfaceType(int interfaceType)
	{
		m_iInterfaceType = interfaceType;
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsLANName setInterfaceType called: " + "InterfaceType =  " + m_iInterfaceType);
	}
	public int getAddressType()
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsLANName getAddressType called: " + "AddtessType =  " + m_iAddressType);
		return m_iAddressType;
	}
	public void setAddressType(int addressType)
	{
		m_iAddressType = addressType;
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsLANName setAddressType called: " + "AddressType =  " + m_iAddressType);
	}
	
    public boolean isNSConfigured()
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsLANName isNSConfigured called: " + "NSConfigured =  " + m_bNSConfigured);
		return m_bNSConfigured;
    }
    public void setNSConfigured(boolean nsConfigured)
	{
		m_bNSConfigured = nsConfigured;
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsLANName setNSConfigured called: " + "NSConfigured =  " + m_bNSConfigured);
    }
    public boolean isPrivateIf()
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsLANName isPrivateIf called: " + "PrivateIf =  " + m_bNetworkType);
		return m_bNetworkType;
    }
    public void setPrivateIf(boolean privateIf)
	{
		m_bNetworkType = privateIf;
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsLANName setPrivateIf called: " + "PrivateIf =  " + m_bNetworkType);
    }
    public boolean isSpecifiedAddress()
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsLANName isSpecifiedAddress called: " + "SpecifiedAddress =  " + m_bAddressType);
		return m_bAddressType;
    }
    public void setSpecifiedAddress(boolean specifiedAddress)
	{
		m_bAddressType = specifiedAddress;
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<->NetworkSettingsLANName setSpecifiedAddress called: " + "SpecifiedAddress =  " + m_bAddressType);
    }
    
	/**
	 * Strings are trimmed before comparing, so " en0" and "en0" match. All three strings must be
	 * non-null on both objects because trim is called on each, and the types must be equal.
	 */
	public boolean equals(Object obj)
	{
		boolean retval = false;
		NetworkSettingsLANName compare = null;
		if((obj != null) && (obj instanceof NetworkSettingsLANName)) {
			compare = (NetworkSettingsLANName)obj;
			if (compare.getLANAdapterIfName().trim().equals(this.getLANAdapterIfName().trim()) && compare.getLANAdapterIPAdr().trim().equals(this.getLANAdapterIPAdr().trim()) && compare.getLANAdapterMACAdr().trim().equals(this.getLANAdapterMACAdr().trim()) && (compare.getLANAdapterType() == this.getLANAdapterType())) {
				retval = true;
			}
		}
		
		// At level 2 this trace formats the localized getLANAdapterName text for both objects on
		// every comparison.
		if (2 <= Trace.LEVEL){
    		Trace.trace(TRACE_MASKF, "--NetworkSettingsLANName equals: " + (compare != null ? compare.getLANAdapterName() : null) + " = " + this.getLANAdapterName() + " is " + retval);
		}
		
		return retval;
	}
	
	
	/**
	 * Concatenates the same trimmed strings that equals compares and XORs the type into their
	 * hash, so objects that are equal always hash alike.
	 */
	public int hashCode()
	{
		String ret_val = "" + this.getLANAdapterIfName().trim() + this.getLANAdapterIPAdr().trim() + this.getLANAdapterMACAdr().trim();
		return (ret_val.hashCode() ^ this.getLANAdapterType());
	}
    
}
