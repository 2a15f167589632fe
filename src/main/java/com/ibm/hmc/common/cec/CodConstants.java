package com.ibm.hmc.common.cec;

/**
 * CoD Shell Constants
 * 
 */
public interface CodConstants {

    /**
     * To be passed into the queryCoDInfo, acquireCoDInfo and others. Used for determining
     * which attributes to include in the returned arrays. The expectation is that the
     * values for a supported CoD will be present (non-null) for processors/memory
     * depending on the processorID/memID bitmap defaulted for "All".
     */
    public final static int COD_RESOURCE_TYPE_PROCS = 1;

    /**
     * The combined value 3 is PROCS | MEM, so these can be tested as bit flags.
     */
    public final static int COD_RESOURCE_TYPE_MEM = 2;

    public final static int COD_RESOURCE_TYPE_PROCS_AND_MEM = 3;

    /**
     * Supported CoD type constants
     */
    public final static int COD_TYPE_PERMANENT = 1;

    public final static int COD_TYPE_ONOFF = 2;

    public final static int COD_TYPE_METERED = 3;

    public final static int COD_TYPE_TRIAL = 4;

    /**
     * TRIAL_STANDARD is an alias of TRIAL, and UTILITY_ENABLEMENT is an alias of UTILITY. A switch
     * on these codes cannot have both names as case labels.
     */
    public final static int COD_TYPE_TRIAL_STANDARD = 4;

    public final static int COD_TYPE_TRIAL_EXCEPTION = 5;

    public final static int COD_TYPE_MOBILE = 6;

    public final static int COD_TYPE_UTILITY = 7;

    public final static int COD_TYPE_UTILITY_ENABLEMENT = 7;

    public final static int COD_TYPE_UTILITY_REPORTING = 8;

    public final static int COD_TYPE_UTILITY_UNLIMITED = 9;

    /**
     * Supported version of V2 AIX Termination constants
     */
    public final static short SET_COD_KEY_V2_CAPABLE = (short) 128;

    /**
     * Capability bit positions
     */
    public final static int COD_PERM_PROC_CAPABLE_BIT_POS = 0;

    public final static int COD_PERM_MEM_CAPABLE_BIT_POS = 1;

    public final static int COD_METERED_PROC_CAPABLE_BIT_POS = 2;

    public final static int COD_UTILITY_PROC_CAPABLE_BIT_POS = 3;

    public final static int COD_TRIAL_PROC_CAPABLE_BIT_POS = 4;

    public final static int COD_TRIAL_MEM_CAPABLE_BIT_POS = 5;

    public final static int COD_ONOFF_PROC_CAPABLE_BIT_POS = 6;

    public final static int COD_ONOFF_MEM_CAPABLE_BIT_POS = 7;

    public final static int COD_MOBILE_PROC_CAPABLE_BIT_POS = 8;

    public final static int COD_MOBILE_MEM_CAPABLE_BIT_POS = 9;

    public final static int COD_CHANGE_ONOFF_PROC_CAPABLE_BIT_POS = 10;

    public final static int COD_CHANGE_ONOFF_MEM_CAPABLE_BIT_POS = 11;

    /**
     * COD Key Processing Status Codes
     */
    public final static int COD_KEY_PROCESSING_NOT_COMPLETE = 0;

    public final static int COD_KEY_PROCESSING_SUCCEEDED = 1;

    public final static int COD_KEY_PROCESSING_FAILED = 2;

    /**
     * COD Key Confirmation Status Codes
     */
    public final static int COD_KEY_CONFIRM_NOT_DONE = 255;

    public final static int COD_KEY_CONFIRM_ACCEPT = 1;

    public final static int COD_KEY_CONFIRM_DECLINE = 0;

    /**
     * OnOff Disable/Enable Codes
     */
    public final static int COD_KEY_ONOFF_DISABLE = 0;

    public final static int COD_KEY_ONOFF_ENABLE = 1;

    /**
     * OnOff States
     */
    public final static int ONOFF_STATE_AVAILABLE = 0;

    public final static int ONOFF_STATE_NOT_AVAILABLE = 1;

    public final static int ONOFF_STATE_RUNNING = 2;

    public final static int ONOFF_STATE_UNRETURNED_RESOURCES = 3;

    public final static int ONOFF_STATE_CODE_NOT_ENTERED = 4;

    /**
     * Metered States
     */
    public final static int METERED_STATE_AVAILABLE = 0;

    public final static int METERED_STATE_NOT_AVAILABLE = 1;

    public final static int METERED_STATE_RUNNING = 2;

    public final static int METERED_STATE_CODE_NOT_ENTERED = 3;

    /**
     * Utility States
     */
    public final static int UTILITY_STATE_AVAILABLE = 0;

    public final static int UTILITY_STATE_NOT_AVAILABLE = 1;

    public final static int UTILITY_STATE_RUNNING = 2;

    public final static int UTILITY_STATE_CODE_NOT_ENTERED = 3;

    public final static int UTILITY_STATE_DISABLED = 4;

    public final static int UTILITY_STATE_SUSPENDED = 5;

    public final static int UTILITY_STATE_RUNNING_UNLIMITED = 6;

    /**
     * Utility Extended States
     */
    public final static int UTILITY_EXT_STATE_NONE = 0;

    public final static int UTILITY_EXT_STATE_REP_DAYS_EXPIRED = 1;

    public final static int UTILITY_EXT_STATE_REP_LIMIT_REACHED = 2;

    public final static int UTILITY_EXT_STATE_TRIAL_PROCS_RUNNING = 3;

    public final static int UTILITY_EXT_STATE_ONOFF_PROCS_RUNNING = 4;

    public final static int UTILITY_EXT_STATE_TRIAL_PROCS_UNRETURNED = 5;

    public final static int UTILITY_EXT_STATE_ONOFF_PROCS_UNRETURNED = 6;

    public final static int UTILITY_EXT_STATE_NO_INACTIVE_PROCS = 7;

    public final static int UTILITY_EXT_STATE_MDC = 8;

    public final static int UTILITY_EXT_STATE_NOT_SHARED_PROC_CAPABLE = 9;

    /**
     * Trial Proc States
     */
    public final static int TRIAL_STATE_RUNNING = 0;

    public final static int TRIAL_STATE_NOT_RUNNING = 1;

    public final static int TRIAL_STATE_UNRETURNED_RESOURCES = 2;

    /**
     * To be passed into the manageCodState method.
     */

    public final static int COD_KEY_DISABLE = 0;

    public final static int COD_KEY_ENABLE = 1;

    public final static int COD_KEY_REPORT = 2; // run Op in report mode

    public final static int COD_KEY_ACTIVATE_UNLIMITED = 3; // activate unlimited until next IPL

    /**
     * If a CoD resource type is not supported, then the capabilities field will be set to
     * this value.
     */
    public final static int COD_STATE_NOT_CAPABLE = 255;

    /**
     * Device Capability masks
     */
    public final static int PERM_PROC_CAP = 1;

    public final static int PERM_MEM_CAP = 2;

    public final static int METERED_PROC_CAP = 4;

    public final static int UTIL_PROC_CAP = 8;

    public final static int TRIAL_PROC_CAP = 0x10;

    public final static int TRIAL_MEM_CAP = 0x20;

    public final static int ONOFF_PROC_CAP = 0x40;

    public final static int ONOFF_MEM_CAP = 0x80;

    public final static int MOBILE_PROC_CAP = 0x100;

    public final static int MOBILE_MEM_CAP = 0x200;
}
