/*
 * Holds the attributes of one CEC as properties, keyed by the names in cecKeys, and the
 * constructor stores the CEC id under KEY_INTERNAL_NAME. Update notifications record which keys
 * they carry through setMask, which ORs each new mask into the stored one, so isMaskSet reports
 * every bit set since the bean was built. The SRC info and SRC data are stored as two separate
 * strings and combined into a new SRCEntry on each read. The IPL parameters are held as a nested
 * PIIplPropertyBean.
 */
package com.ibm.hsc.propertybean;

import com.ibm.hsc.client.SRCEntry;
import com.ibm.hsc.common.util.PropertyBean;

/**
 * This object provides all the cec-specific attributes.
 *
 */
public class PICecPropertyBean extends PropertyBean
{


    /**
     * Key for the CEC id that the constructor stores and getInternalName reads back.
     */
    public static final String KEY_INTERNAL_NAME = "Key_Internal_Name";
    
    /* KEY_SETMASK is used to determine which keys were contained in the update notification -
     * thus only those keys need to be retrieved.
     */
    private static final String KEY_SETMASK =  "KEY_SET_MASK";
    private static final String KEY_IPL_PARAMETER = "Key_IPL_Parms";
    private final static String   KEY_SRC_INFO    = "Key_SRC_Info";
    private final static String   KEY_SRC_DATA    = "Key_SRC_Data";
    public static final String    KEY_FSP_FAILOVER_REASON = "sp_failover_reason";



    /* All keys handled by this bean. */
    private static final String[] cecKeys = {
	KEY_INTERNAL_NAME,
	KEY_SETMASK,
	KEY_SRC_INFO,
	KEY_SRC_DATA,
	"attn_led",
	"deconfig_sys_mem",
	"deconfig_sys_proc_units",
	"sys_time",
	"ipaddr",
	"ipaddr_secondary",
	"sni_devices",
	"hca_devices",
	"hea_devices",
	"sp_failover_enabled",
	"sp_failover_state",
	KEY_FSP_FAILOVER_REASON,
	"service_lpar_name",
	"KEY_BSR_SUPPORT",
	"shared_proc_pool_capable",
	"is_eclipz_system",
	"is_squadrons_system",
	"curr_addr_broadcast_perf_policy",
	"pend_addr_broadcast_perf_policy",
	KEY_IPL_PARAMETER
    };

    /**
     * Constructor
     * @param cecid The CEC internal name
     */
    public PICecPropertyBean(String cecid)
    {
	// The call to super must come first, so the internal name can only be stored after the key
	// list has been handed to PropertyBean.
	super(cecKeys);

	setProperty(KEY_INTERNAL_NAME, cecid);

    }

    public String getInternalName()
    {
	return (String)getProperty(KEY_INTERNAL_NAME);
    }

    /**
     * Static form that tests a mask supplied by the caller: mask 0x6 with field 0x4 gives true,
     * and with field 0x9 gives false.
     */
    public static boolean isMaskSet(int mask, int field)
    {
	return 0 != (mask & field);
    }

    public boolean isMaskSet(int bit)
    {
	// The cast relies on setMask being the only writer of this key, and it always stores an
	// Integer.
	Integer mask = (Integer)getProperty(KEY_SETMASK);
	if (null != mask)
	{
	    return 0 != (mask.intValue() & bit);
	}

	// If no mask has been stored yet, no bit counts as set.
	return false;
    }

    public void setMask(int newmask)
    {
	Integer mask = (Integer)getProperty(KEY_SETMASK);
	if (null == mask)
	{
	    // first time - set mask
	    mask = new Integer(newmask);
	}
	else
	{
	    // accumulate to previous mask
	    int tmpmask = mask.intValue();
	    // Bits only accumulate: a stored 0x1 followed by setMask(0x4) leaves 0x5, and no method
	    // here clears a bit.
	    tmpmask |= newmask;
	    mask = new Integer(tmpmask);
	}
	setProperty(KEY_SETMASK, mask);
	
    }
    
    public void setSrcData(String [] data)
    {
        // The array needs at least two elements, with info at index 0 and data at index 1; a
        // shorter array throws ArrayIndexOutOfBoundsException.
        setProperty(KEY_SRC_INFO, data[0]);
        setProperty(KEY_SRC_DATA, data[1]);
    }    
    
    public SRCEntry getSrcEntry()
	{
		String srcEntry = (String)getProperty(KEY_SRC_INFO);
		String srcData = (String)getProperty(KEY_SRC_DATA);
		
    	return new SRCEntry(srcEntry, srcData);
	}
    
    // BSR Support
    public void setBsrCapability(boolean newcap)
    {
    	// This literal has to match the entry in cecKeys and the one read in getBsrCapability.
    	setProperty("KEY_BSR_SUPPORT",Boolean.valueOf(newcap));
    }
    
    public Boolean getBsrCapability()
    {
    	return (Boolean)getProperty("KEY_BSR_SUPPORT"); 
    }   

    //set the PIIplPropertyBean
    public void setIplParameters(PIIplPropertyBean propertyBean)
    {
    	setProperty(KEY_IPL_PARAMETER, propertyBean);
    }
    
    //get the PIIplPropertyBean
    public PIIplPropertyBean getIplParameters()
    {
    	return (PIIplPropertyBean)getProperty(KEY_IPL_PARAMETER);
    }
    
    //set shared_proc_pool_capable
    public void setSharedProcPoolCapable(Boolean sppc)
    {
    	// This literal has to match the entry in cecKeys.
    	setProperty("shared_proc_pool_capable",sppc);
    }
    
}
