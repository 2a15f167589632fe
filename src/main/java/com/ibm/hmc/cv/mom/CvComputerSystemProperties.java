/*
 * String keys for reading computer-system properties by name; the interface adds no methods and
 * takes further keys from its two parent interfaces. CvComputerSystem passes these constants to
 * its provider or to its wrapped client object as lookup names, so a value here must match the
 * name the provider stores. Changing a string changes which stored value every reader gets, while
 * renaming a constant only breaks code that uses it.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hsc.ccfw.mom.MTMSProperties;
import com.ibm.hwmca.fw.managed.ManagedObjectProperties;

public interface CvComputerSystemProperties extends ManagedObjectProperties, MTMSProperties
{
    static final String FRAME_PROPERTY = "Frame";
    
    static final String FRAMES_PROPERTY = "Frames";              
   
    /**
     * Read by isSlaveFSPExists, which casts the value to Boolean and unboxes it, so the client
     * object must hold a non-null Boolean under this key.
     */
    static final String SLAVE_FSP_EXISTS_PROPERTY = "SlaveFSPExists";
    
    /**
     * Looked up in the wrapped client object and in any RClientObject given to the protected
     * overload; getDisplayableName wraps this value as the name shown to users.
     */
    static final String USER_DEFINED_NAME_PROPERTY = "UserDefinedName";

    static final String LPAR_IMAGES_PROPERTY = "LparImages";
    static final String IO_DRAWERS_PROPERTY = "IODrawers";
    static final String PROFILES_PROPERTY = "Profiles";

    // Other CEC state
    static final String ATTENTION_LED_PROPERTY             = "AttentionLED";

    static final String COD_CAPABILITIES_PROPERTY          = "CodCapabilities";
    /**
     * CvComputerSystem.getProperty sends this key, PERM_MEM_PROPERTY and "InterfaceFamily"
     * straight to the provider with the object id; all other names except "Status" go to the
     * superclass.
     */
    static final String PERM_PROCS_PROPERTY                = "PermLicensedProcs"; 

    static final String COD_PROCS_CAP_PROPERTY             = "CoDProcsCap";
    static final String ONOFF_PROCS_STATE_PROPERTY         = "OnoffCodProcState";
    static final String METERED_PROCS_STATE_PROPERTY       = "MeteredCodProcState";
    static final String TRIAL_PROCS_STATE_PROPERTY         = "TrialCodProcState";
    static final String UTIL_PROCS_STATE_PROPERTY          = "UtilityCodProcState";
    
    static final String PERM_MEM_PROPERTY                  = "PermLicensedMem";
    static final String COD_MEM_CAP_PROPERTY               = "CoDMemCap";
    static final String ONOFF_MEM_STATE_PROPERTY           = "OnoffCodMemState";
    static final String TRIAL_MEM_STATE_PROPERTY           = "TrialCodMemState";
    
    // Runtime capability
    static final String RUNTIME_CAPABILITY_PROPERTY        = "RuntimeCapability";
    
    // Frame related properties
    static final String FSP_CAPABILITY_PROPERTY            = "Capability";
    
    // Phyp Capability
    static final String PHYP_EXCH_CAPABILITY_PROPERTY      = "PhypExCaps";
    static final String IS_UTILITY_REPORTING_REQUIRED      = "UtilityCodProcReportReq";
    
    static final String CURR_POWER_SAVER_MODE_PROPERTY      = "CurPowerSavingMode";
    static final String DESIRED_POWER_SAVER_MODE_PROPERTY   = "RequestedPowerSavingMode";
}
