package com.ibm.hmc.ui.frame;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * This class provides a location for the state constants used to
 * represent the various CSP object's states. The states are returned
 * as integers, even though they may represent strings.  These strings
 * are defined using AUIML keys in a resource bundle.
 *
 */
public class CSPStateText {

    // These are frame related states
    public static final int STATE_READY = 1;
    public static final int STATE_NO_POWER = 3;
    public static final int STATE_INITIALIZING = 6;
    public static final int STATE_ERROR = 12;
    public static final int STATE_RUNNING = 8;
    public static final int STATE_ERROR_DUMP_IN_PROCESS = 13;
    public static final int STATE_ERROR_TERMINATED = 14;
    public static final int STATE_CUOD_CTA = 15;
    public static final int STATE_COD_RECOVERY = 16;
    public static final int STATE_STANDBY = 17;
    public static final int STATE_POWEROFF_IN_PROCESS = 32;
    public static final int STATE_FSP_STATIC_FALLOVER_ERROR = 33;
    public static final int STATE_INCOMPATIBLE = 250;
    public static final int STATE_RECOVERY = 251;
    public static final int STATE_INCOMPLETE = 253;
    public static final int STATE_CONNECTIONLESS = 254;

    //These are the state of the authentication to the FSP.
    public static final int STATE_AUTH_DISCONNECTED = 0xf0;
    public static final int STATE_AUTH_FAILED = 0xf1;
    public static final int STATE_PW_UPDATES_REQD = 0xf2;
    public static final int STATE_AUTH_CONNECTED = 0xf3;
    public static final int STATE_NO_CONNECTION = 0xfe;


    // These are frame related states
    public static final int STATE_BOOTING = 5;
    public static final int STATE_OPEN_FIRMWARE = 9;
    
    private static String LPAR_BUNDLE = "LPARBundle";
    private static String PICOMMON_BUNDLE = "PIHSCCommonBundle";
    private static String CEC_BUNDLE = "CECBundle";

    /**
     * Keyed by Locale, and each value is a map from a state key string to its localized text; an
     * entry is built lazily on the first lookup for that locale and is never rebuilt. The map is
     * static and unsynchronized, so concurrent first lookups may each build and store a map.
     */
    private static HashMap s_stateMaps = new HashMap();

    /**
     * Numeric states are stored under String.valueOf of the int, so 0xf1 is stored under "241";
     * lookups must convert the same way.
     */
    private static void createStateMap(Locale pLocale) {

        // Define the states associated to CECs.
        HashMap tMap = new HashMap();
        tMap.put(String.valueOf(STATE_READY), 
            HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_READY", "Operating"));
        tMap.put(String.valueOf(STATE_NO_POWER), 
            HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_NO_POWER", "Power Off"));
        tMap.put(String.valueOf(STATE_INITIALIZING), 
            HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_INITIALIZING", "Initializing"));
        tMap.put(String.valueOf(STATE_RUNNING), 
            HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_RUNNING", "Running"));
        tMap.put(String.valueOf(STATE_ERROR), 
            HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_ERROR", "Error"));
        tMap.put(String.valueOf(STATE_ERROR_DUMP_IN_PROCESS), 
            HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_ERROR_DUMP_IN_PROCESS", "Error - Dump in progress"));
        tMap.put(String.valueOf(STATE_ERROR_TERMINATED), 
            HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_ERROR_TERMINATED", "Error - Terminated"));
        tMap.put(String.valueOf(STATE_CUOD_CTA), 
            HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_CUOD_CTA", "CUoD Click To Accept"));
        tMap.put(String.valueOf(STATE_COD_RECOVERY), 
            HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_ON_DEMAND_RECOVERY", "On Demand Recovery"));
        tMap.put(String.valueOf(STATE_STANDBY), 
            HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_STANDBY", "Standby"));
        tMap.put(String.valueOf(STATE_POWEROFF_IN_PROCESS), 
            HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_POWEROFF_IN_PROCESS", "Power Off In Progress"));
        tMap.put(String.valueOf(STATE_FSP_STATIC_FALLOVER_ERROR), 
                HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_FSP_STATIC_FALLOVER_ERROR", "Service processor static failover error"));
        tMap.put(String.valueOf(STATE_INCOMPATIBLE), 
            HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_INCOMPATIBLE", "Version Mismatch"));
        tMap.put(String.valueOf(STATE_RECOVERY), 
            HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_STATE_RECOVERY", "Recovery"));
        tMap.put(String.valueOf(STATE_INCOMPLETE), 
            HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_INCOMPLETE", "Incomplete"));
        tMap.put(String.valueOf(STATE_CONNECTIONLESS), 
            HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_NO_CONNECTION", "No Connection"));
        // Disconnected and failed share the failed text, and connected and
        // password-updates-required share the pending text, so the displayed text cannot tell
        // these pairs apart.
        tMap.put(String.valueOf(STATE_AUTH_FAILED), 
                HSCResourceBundleUtil.getMessage(pLocale, "CECBundle", "CEC_AUTH_FAILED", "Failed Authentication"));
        tMap.put(String.valueOf(STATE_AUTH_DISCONNECTED), 
                HSCResourceBundleUtil.getMessage(pLocale, "CECBundle", "CEC_AUTH_FAILED", "Failed Authentication"));
        tMap.put(String.valueOf(STATE_PW_UPDATES_REQD), 
                HSCResourceBundleUtil.getMessage(pLocale, "CECBundle", "CEC_AUTH_PENDING", "Pending Authentication - Password Updates Required"));
        tMap.put(String.valueOf(STATE_AUTH_CONNECTED), 
                HSCResourceBundleUtil.getMessage(pLocale, "CECBundle", "CEC_AUTH_PENDING", "Pending Authentication - Password Updates Required"));
        
        // Define the state associated to frames.  These states are really created
        // for displaying in a main list, since BPA's do not have
        // categories.
        tMap.put("Frame00", HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "FRAME_1BOOTING_1UNKNOWN", "Starting/Unknown"));
        tMap.put("Frame01", HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "FRAME_1STNDBY_1BOOTING", "Standby/Starting"));
        tMap.put("Frame03", HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "FRAME_BOTH_STNDBY", "Standby/Standby"));
        tMap.put("Frame02", HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "FRAME_1STNDBY_1NA", "Standby/Not Available"));
       
        // Define the state associated to pending frame number.
        tMap.put("Frame04", HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "FRAME_NUM_CHANGE_PENDING", "Pending Frame Number"));

        
        // Define states for frame types in this new map.
        // The state constants cannot be used here, because they are
        // encoded in the type masks and will conflict.
        tMap.put("BPA_H", HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "BPA_H", "BPA (H System)"));
        tMap.put("BPA_IH", HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "BPA_IH", "BPA (an IH)"));
        tMap.put("BPA_PMU", HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "BPA_PMU", "PMU - Hitach SRX"));
        tMap.put("BPA_IO_ONLY", HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "BPA_IO_ONLY", "BPA (IO-Only Frame)"));
        
        // Now to enter in the LPAR states.  The naming convention differes since the
        // key was preset for the LPAR states and had a different
        // key for a CEC non-connected state.

        tMap.put(String.valueOf(0x1000), 
                HSCResourceBundleUtil.getMessage(pLocale, PICOMMON_BUNDLE, "LPAR_STATE_NOT_ACTIVATED"));
            tMap.put(String.valueOf(0x1001), 
                HSCResourceBundleUtil.getMessage(pLocale, LPAR_BUNDLE, "LPAR_STATE_BOOTING"));
            tMap.put(String.valueOf(0x1002), 
                HSCResourceBundleUtil.getMessage(pLocale, LPAR_BUNDLE, "LPAR_STATE_RUNNING"));

            tMap.put(String.valueOf(0x1003), 
                HSCResourceBundleUtil.getMessage(pLocale, LPAR_BUNDLE, "PART_STOPPING"));
            tMap.put(String.valueOf(0x1004), 
                HSCResourceBundleUtil.getMessage(pLocale, PICOMMON_BUNDLE, "ERROR"));
            tMap.put(String.valueOf(0x1005), 
                HSCResourceBundleUtil.getMessage(pLocale, LPAR_BUNDLE, "PART_UNIT_ATTN"));

            tMap.put(String.valueOf(0x1006), 
                HSCResourceBundleUtil.getMessage(pLocale, LPAR_BUNDLE, "PART_DELETED"));
            tMap.put(String.valueOf(0x1007), 
                HSCResourceBundleUtil.getMessage(pLocale, LPAR_BUNDLE, "PART_TASK_DIED"));
            tMap.put(String.valueOf(0x1008), 
                HSCResourceBundleUtil.getMessage(pLocale, LPAR_BUNDLE, "LPAR_STATE_OPEN_FIRMWARE"));
           tMap.put(String.valueOf(0x10fc), 
                HSCResourceBundleUtil.getMessage(pLocale, LPAR_BUNDLE, "NOT_AVAILABLE"));     

        // The 0x2000 range reuses the frame text keys, so for example 0x2001 (8193) shows the same
        // text as Frame01.
        tMap.put(String.valueOf(0x2000), 
            HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "FRAME_1BOOTING_1UNKNOWN"));
        tMap.put(String.valueOf(0x2001),
            HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "FRAME_1STNDBY_1BOOTING"));
        tMap.put(String.valueOf(0x2003), 
            HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "FRAME_BOTH_STNDBY"));
        tMap.put(String.valueOf(0x2002),
            HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "FRAME_1STNDBY_1NA"));

        tMap.put(String.valueOf(0x20f1), 
                HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_AUTH_FAILED", "Failed Authentication"));
        tMap.put(String.valueOf(0x20f2), 
                HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_AUTH_PENDING", "Pending Authentication - Password Updates Required"));
        tMap.put(String.valueOf(0x20fa), 
                HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_INCOMPATIBLE", "Version Mismatch"));
        tMap.put(String.valueOf(0x20fd), 
                HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_INCOMPLETE", "Incomplete"));
        tMap.put(String.valueOf(0x20fe), 
                HSCResourceBundleUtil.getMessage(pLocale, CEC_BUNDLE, "CEC_NO_CONNECTION", "No Connection"));
        tMap.put(String.valueOf(0x2010), 
                HSCResourceBundleUtil.getMessage(pLocale, "CECBundle", "FRAME_NUM_CHANGE_PENDING", "Pending Frame Number"));

        s_stateMaps.put(pLocale, tMap);
    }

    /**
     * Returns null for a key that has no entry, such as "Unknown" or an unlisted state number.
     */
    private static String getStateMapValue(String pKey, Locale pLocale) {
        HashMap tMap = (HashMap) s_stateMaps.get(pLocale);
        if (tMap == null) {
            createStateMap(pLocale);
            tMap = (HashMap) s_stateMaps.get(pLocale);
        }
        return (String)tMap.get(pKey);
    }
    
    public static String getStateValue(int pState) {
        // Uses the locale reported by HSCResourceBundleUtil at call time.
        return getStateValue(pState, HSCResourceBundleUtil.getLocale());
    }

    /**
     * Returns the state value in the given locale.
     * @param pState
     * @param pLocale
     * @return String containing the localized representation of the
     * state for the given parameter.
     */
    public static String getStateValue(int pState, Locale pLocale) {
        return getStateMapValue(String.valueOf(pState), pLocale);
    }

    public static String getFrameTypeValue(int pFrameType) {
        return getFrameTypeValue(pFrameType, HSCResourceBundleUtil.getLocale());
    }
    
    /**
     * Returns the frame type value in the given locale.
     * @param pFrameType
     * @param pLocale
     * @return String containing the localized representation of the
     * frame type for the given parameter.
     */
    public static String getFrameTypeValue(int pFrameType, Locale pLocale) {
        // Values outside 0 to 3 give "Unknown", which has no entry, so the result is null.
        String fKey = "";
        if (pFrameType == 0)
            fKey = "BPA_IH";
        else if (pFrameType == 1) 
            fKey = "BPA_H";
        else if (pFrameType == 2) 
            fKey = "BPA_PMU";
        else if (pFrameType == 3) 
            fKey = "BPA_IO_ONLY";
        else
            fKey = "Unknown";
        return getStateMapValue(fKey, pLocale);
    }

    public static String getFrameStateValue(int pState) {
        return getFrameStateValue(pState, HSCResourceBundleUtil.getLocale());
    }

    /**
     * Returns the Frame state value in the given locale.
     * @param pState
     * @param pLocale
     * @return String containing the localized representation of the
     * State for the given parameter and locale.
     */
    public static String getFrameStateValue(int pState, Locale pLocale) {
        String fKey = "";
        if (pState == 0)
            fKey = "Frame00";
        else if (pState == 1) 
            fKey = "Frame01";
        else if (pState == 2) 
            fKey = "Frame02";
        else if (pState == 3) 
            fKey = "Frame03";
        else if (pState == 16) {
            // 0x10 is the case for pending frame number
            fKey= "Frame04";
        }
        else 
            fKey = String.valueOf(pState);
        return getStateMapValue(fKey, pLocale);
    }


    /**
     * Returns whether the state is an error state.
     * @return Whether the state is an error state
     */
    public static boolean errorState(int pState) {
        // Exact match only; the dump-in-progress and terminated error states return false.
        return pState == STATE_ERROR;
    }
    
    
    /**
     * Returns whether the state is an error dump state.
     * @return Whether the state is an error dump state
     */
    public static boolean errorDumpState(int pState) {
        return pState == STATE_ERROR_DUMP_IN_PROCESS;
    }
    
    
    /**
     * Returns whether the state is ready state.
     * @return Whether the state is ready state
     */
    public static boolean readyState(int pState) {
        return pState == STATE_READY;
    }

    
    /**
     * Returns whether the state is running state.
     * @return Whether the state is running state
     */
    public static boolean runningState(int pState) {
        return pState == STATE_RUNNING;
    }

    
    /**
     * Returns whether the state is initialization state.
     * @return Whether the state is initialization state
     */
    public static boolean initializingState(int pState) {
        return pState == STATE_INITIALIZING;
    }


    /**
     * Returns whether the state is incomplete state.
     * @return Whether the state is incomplete state
     */
    public static boolean incompleteState(int pState) {
        return pState == STATE_INCOMPLETE;
    }
    
    /**
     * Returns whether the state is incompatible state.
     * @return Whether the state is incompatible state
     */
    public static boolean incompatibleState(int pState) {
        return pState == STATE_INCOMPATIBLE;
    }
    
    /**
     * Returns whether the state is no power state.
     * @return Whether the state is no power state
     */
    public static boolean noPowerState(int pState) {
        return pState == STATE_NO_POWER;
    }
    
    /**
     * Returns whether the state is no connection state.
     * @return Whether the state is no connection state
     */
    public static boolean noConnectionState(int pState) {
        return pState == STATE_CONNECTIONLESS;
    }

    /**
     * Returns whether the state is CUOD - CTA state.
     * @return Whether the state is CUOD - CTA state.
     */
    public static boolean cuodCtaState(int pState) {
        return pState == STATE_CUOD_CTA;
    }
    
    /**
     * Returns whether the state is recovery state.
     * @return Whether the state is recovery state
     */
    public static boolean recoveryState(int pState) {
        return pState == STATE_RECOVERY;
    }

    /**
     * Returns whether the state is power off in process state.
     * @return Whether the state is power off in process state
     */
    public static boolean powerOffInProcessState(int pState) {
        return pState == STATE_POWEROFF_IN_PROCESS;
    }
    
    /**
     * Returns whether the state is fsp static fallover error state .
     * @return Whether the state is fsp static fallover error state 
     */
    public static boolean fspStaticFalloverErrorState(int pState) {
        return pState == STATE_FSP_STATIC_FALLOVER_ERROR;
    }
    
    public static boolean authFailedState(int pState) {
        return pState == STATE_AUTH_FAILED;
    }
    
    public static boolean authPendingState(int pState) {
        return pState == STATE_PW_UPDATES_REQD;
    }
    
    public static boolean authDisconnectedState(int pState) {
        return pState == STATE_AUTH_DISCONNECTED;
    }

    public static boolean authConnectedState(int pState) {
        return pState == STATE_AUTH_CONNECTED;
    }

}
