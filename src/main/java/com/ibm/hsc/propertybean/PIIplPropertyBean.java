package com.ibm.hsc.propertybean;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.PropertyBean;

/**
 * This bean is manages and wraps the CEC IPL Parameters.<br>
 * 
 * Properties containe in the CEC IPL Parameters:
 * 
 * Keys:
 * <ul>
 * <li>curr_sys_keylock</li>
 * <li>pend_sys_keylock</li>
 * <li>curr_power_on_side</li>
 * <li>pend_power_on_side</li>
 * <li>curr_mfg_default_ipl_source</li>
 * <li>pend_mfg_default_ipl_source</li>
 * <li>curr_power_on_speed</li>
 * <li>pend_power_on_speed</li>
 * <li>curr_power_on_speed_override</li>
 * <li>pend_power_on_speed_override</li>
 * <li>power_on_attr</li>
 * <li>power_on_type</li>
 * <li>power_on_method</li>
 * <li>power_on_option</li>
 * <li>pend_power_on_option</li>
 * <li>curr_mfg_default_boot_mode</li>
 * <li>pend_mfg_default_boot_mode</li>
 * <li>sp_boot_attr</li>
 * <li>sp_boot_major_type</li>
 * <li>sp_boot_minor_type</li>
 * <li>Curr LMB Size</li>
 * <li>Next LMB Size</li>
 * </ul>
 */
public class PIIplPropertyBean extends PropertyBean
{
    /*
     * Property Keys for the CEC IPL Parameter properties List
     */
    private static final String[] iplKeys =
    {
        //0
        "curr_sys_keylock",
        "pend_sys_keylock",
        "curr_power_on_side",
        "pend_power_on_side",
        "curr_mfg_default_ipl_source",
        //5
        "pend_mfg_default_ipl_source",
        "curr_power_on_speed",
        "pend_power_on_speed",
        "curr_power_on_speed_override",
        "pend_power_on_speed_override",
        //10
        "power_on_attr",
        "power_on_type",
        "power_on_method",
        "power_on_option",
        "pend_power_on_option", 
        //15
        "curr_mfg_default_boot_mode",
        "pend_mfg_default_boot_mode",
        "sp_boot_attr",
        "sp_boot_major_type",
        "sp_boot_minor_type",
        "Curr_LMB_Size",
        "Next_LMB_Size",
    };
    
    /**
     * These must stay identical to the last two entries of iplKeys.
     */
    public static final String CURR_LMB_SIZE = "Curr_LMB_Size";
    public static final String NEXT_LMB_SIZE = "Next_LMB_Size";

    
    /**
     * Default constructor.
     */
    public PIIplPropertyBean()
    {
        // The key list passed here sets which properties this bean carries, 22 entries in all.
        super(iplKeys);
    }

    /** 
     * Bitmask for Lpar key lock - manual  
     */
    public static final short LPAR_KEYLOCK_MANUAL = 2;
    /** 
     * Bitmask for Lpar key lock - normal
     */
    public static final short LPAR_KEYLOCK_NORMAL = 4;
    /** 
     * Platform IPL side - permanent 
     */
    public static final int PLATFORM_IPL_SIDE_PERMANENT = 0;
    /** 
     * Platform IPL side - temporary 
     */
    public static final int PLATFORM_IPL_SIDE_TEMPORARY = 1;




	 /** returns NLS string for plaform boot mode
     * should be used in properties panel for dataview
     * 
     * @param bootMode  boot mode 
     * @return  NLS string for bootMode, or null for an unknown mode
     */
    public static String getBootModeNLSString(int bootMode)
    {
     // The cases cover boot modes 1 to 5. Each lookup falls back to the English text given when
     // LPARBundle has no entry for the key.
     switch(bootMode)
     {
     	case 1: return HSCResourceBundleUtil.getMessage("LPARBundle","NORMAL_BOOT","Normal");
     	case 2: return HSCResourceBundleUtil.getMessage("LPARBundle","DIAG_STORED_BOOT","Diagnostic Stored Boot List");
     	case 3: return HSCResourceBundleUtil.getMessage("LPARBundle","SMS_BOOT","SMS");
     	case 4: return HSCResourceBundleUtil.getMessage("LPARBundle","OPEN_FIRMWARE","Open Firmware");
     	case 5: return HSCResourceBundleUtil.getMessage("LPARBundle","DIAG_DEF_BOOT","Diagnostic Default Boot List");
     }
     // Any other value, including 0 and negative values, returns null, so callers must handle null
     // before showing the result.
     return null;
    }
}
