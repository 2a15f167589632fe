/*
 * Translates numeric state codes into localized display strings and offers single-code predicates.
 * Strings are built lazily per locale. The first lookup for a locale calls createStateMap, which
 * resolves every message at once and caches the result in s_stateMaps under the locale's display
 * name, and later lookups for that locale read only the cache. Besides the low CEC codes, the map
 * holds LPAR codes 4096-4104 and 4348 and frame or CEC codes 8192-8446, which have no constants
 * here. A code with no entry yields null.
 */
package com.ibm.hmc.common.cec;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.HashMap;
import java.util.Locale;

/**
 * CEC states.
 * 
 */
public class CecStateText
{
    public final static int STATE_READY = 1;
    public final static int STATE_NO_POWER = 3;
    public final static int STATE_INITIALIZING = 6;
    public final static int STATE_ERROR = 12;
    /**
     * Value 8 lies between 6 and 12 in number but is declared after them. It has its own map entry
     * (CEC_RUNNING) and predicate, and CecState has no code 8.
     */
    public final static int STATE_RUNNING = 8;
    public final static int STATE_ERROR_DUMP_IN_PROCESS = 13;
    public final static int STATE_ERROR_TERMINATED = 14;
    public final static int STATE_CUOD_CTA = 15;
    public final static int STATE_COD_RECOVERY = 16;
    public final static int STATE_STANDBY = 17;

    public final static int STATE_POWEROFF_IN_PROCESS = 32;
    public final static int STATE_FSP_STATIC_FALLOVER_ERROR = 33;

    public final static int STATE_INCOMPATIBLE = 250;
    public final static int STATE_RECOVERY = 251;
    public final static int STATE_INCOMPLETE = 253;
    /**
     * Shares 254 with STATE_NO_CONNECTION, so both names map to the same text and both satisfy
     * noConnectionState.
     */
    public final static int STATE_CONNECTIONLESS = 254;

    public final static int STATE_AUTH_DISCONNECTED = 240;
    public final static int STATE_AUTH_FAILED = 241;
    public final static int STATE_PW_UPDATES_REQD = 242;
    /**
     * Code 243 has no predicate in CecState; here authConnectedState tests it, and it shares the
     * pending text with 242.
     */
    public final static int STATE_AUTH_CONNECTED = 243;

    public final static int STATE_NO_CONNECTION = 254;
    
    // LPAR states
    public final static int STATE_BOOTING = 5;
    /**
     * Neither 5 nor 9 is a key in the state map, so getStateValue(5) and getStateValue(9) return
     * null. The LPAR booting and open firmware texts sit under 4097 and 4104.
     */
    public final static int STATE_OPEN_FIRMWARE = 9;
    
    /**
     * These short bundle names go to HSCResourceBundleUtil, while the LocalizableText entries
     * below name their bundle with a fully qualified name.
     */
    private static String LPAR_BUNDLE = "LPARBundle";
    private static String PICOMMON_BUNDLE = "PIHSCCommonBundle";
    private static String CEC_BUNDLE = "CECBundle";


    // holds the state values for each locale, keyed by locale display name
    private static HashMap s_stateMaps = new HashMap();
    
    /**
     * Builds the complete code-to-text map for one locale and stores it in s_stateMaps. Every
     * value is resolved here, so later lookups need no bundle access. Keys are decimal strings of
     * the codes, for example "254", which is why getStateValue converts its int before lookup.
     */
    private static void createStateMap(Locale loc) {
        HashMap stateMap = new HashMap();

        // One LocalizableText is reused with only its key changed. Each toString(loc) resolves the
        // text immediately, so a later setKey does not alter values already put into the map.
        LocalizableText lt = new LocalizableText();
        lt.setBundleName("com.ibm.hsc.common.bundles.CECBundle");
        lt.setKey("CEC_READY");
        stateMap.put(new Integer(CecStateText.STATE_READY).toString(),
                lt.toString(loc));
        lt.setKey("CEC_NO_POWER");
        stateMap.put(new Integer(CecStateText.STATE_NO_POWER).toString(),
                lt.toString(loc));
        lt.setKey("CEC_INITIALIZING");
        stateMap.put(new Integer(CecStateText.STATE_INITIALIZING).toString(),
                lt.toString(loc));
        lt.setKey("CEC_RUNNING");
        stateMap.put(new Integer(CecStateText.STATE_RUNNING).toString(),
                lt.toString(loc));
        lt.setKey("CEC_ERROR");
        stateMap.put(new Integer(CecStateText.STATE_ERROR).toString(),
                lt.toString(loc));
        lt.setKey("CEC_ERROR_DUMP_IN_PROCESS");
        stateMap
                .put(new Integer(CecStateText.STATE_ERROR_DUMP_IN_PROCESS).toString(),
                        lt.toString(loc));
        lt.setKey("CEC_ERROR_TERMINATED");
        stateMap.put(new Integer(CecStateText.STATE_ERROR_TERMINATED).toString(),
                lt.toString(loc));
        lt.setKey("CEC_CUOD_CTA");
        stateMap.put(new Integer(CecStateText.STATE_CUOD_CTA).toString(),
                lt.toString(loc));
        lt.setKey("CEC_ON_DEMAND_RECOVERY");
        stateMap.put(new Integer(CecStateText.STATE_COD_RECOVERY).toString(),
                lt.toString(loc));
        lt.setKey("CEC_STANDBY");
        stateMap.put(new Integer(CecStateText.STATE_STANDBY).toString(), lt
                .toString(loc));

        lt.setKey("CEC_POWEROFF_IN_PROCESS");
        stateMap.put(new Integer(CecStateText.STATE_POWEROFF_IN_PROCESS).toString(),
                lt.toString(loc));

        lt.setKey("CEC_FSP_STATIC_FALLOVER_ERROR");
        stateMap.put(new Integer(CecStateText.STATE_FSP_STATIC_FALLOVER_ERROR).toString(),
            lt.toString(loc));

        lt.setKey("CEC_INCOMPATIBLE");
        stateMap.put(new Integer(CecStateText.STATE_INCOMPATIBLE).toString(),
                lt.toString(loc));
        lt.setKey("CEC_STATE_RECOVERY");
        stateMap.put(new Integer(CecStateText.STATE_RECOVERY).toString(), lt
                .toString(loc));
        lt.setKey("CEC_INCOMPLETE");
        stateMap.put(new Integer(CecStateText.STATE_INCOMPLETE).toString(), lt
                .toString(loc));
        lt.setKey("CEC_NO_CONNECTION");
        // This single key 254 also serves STATE_CONNECTIONLESS, because the two constants have
        // equal values.
        stateMap.put(new Integer(CecStateText.STATE_NO_CONNECTION).toString(),
                lt.toString(loc));

        // Codes 240 and 241 both show the CEC_AUTH_FAILED text, and 242 and 243 below both show
        // CEC_AUTH_PENDING. A caller therefore cannot tell either pair apart by the text alone.
        lt.setKey("CEC_AUTH_FAILED");
        stateMap.put(new Integer(CecStateText.STATE_AUTH_DISCONNECTED)
                .toString(), lt.toString(loc));
        lt.setKey("CEC_AUTH_FAILED");
        stateMap.put(new Integer(CecStateText.STATE_AUTH_FAILED).toString(), lt
                .toString(loc));
        lt.setKey("CEC_AUTH_PENDING");
        stateMap.put(new Integer(CecStateText.STATE_PW_UPDATES_REQD).toString(),
                lt.toString(loc));
        lt.setKey("CEC_AUTH_PENDING");
        stateMap.put(new Integer(CecStateText.STATE_AUTH_CONNECTED).toString(),
                lt.toString(loc));
        
        // Add LPAR states to MAP
        stateMap.put(String.valueOf(4096),
                HSCResourceBundleUtil.getMessage(loc, PICOMMON_BUNDLE, "LPAR_STATE_NOT_ACTIVATED"));
        // The LPAR entries use codes from 4096 upward, so they cannot collide with the low CEC
        // codes. Entries 4096 and 4100 read from the common bundle, and the rest read from
        // LPARBundle.
        stateMap.put(String.valueOf(4097),
                HSCResourceBundleUtil.getMessage(loc, LPAR_BUNDLE, "LPAR_STATE_BOOTING"));
        stateMap.put(String.valueOf(4098),
                HSCResourceBundleUtil.getMessage(loc, LPAR_BUNDLE, "LPAR_STATE_RUNNING"));
        stateMap.put(String.valueOf(4099),
                HSCResourceBundleUtil.getMessage(loc, LPAR_BUNDLE, "PART_STOPPING"));
        stateMap.put(String.valueOf(4100),
                HSCResourceBundleUtil.getMessage(loc, "PIHSCCommonBundle", "ERROR"));
        stateMap.put(String.valueOf(4101),
                HSCResourceBundleUtil.getMessage(loc, LPAR_BUNDLE, "PART_UNIT_ATTN"));
        stateMap.put(String.valueOf(4102),
                HSCResourceBundleUtil.getMessage(loc, LPAR_BUNDLE, "PART_DELETED"));
        stateMap.put(String.valueOf(4103),
                HSCResourceBundleUtil.getMessage(loc, LPAR_BUNDLE, "PART_TASK_DIED"));
        stateMap.put(String.valueOf(4104),
                HSCResourceBundleUtil.getMessage(loc, LPAR_BUNDLE, "LPAR_STATE_OPEN_FIRMWARE"));
        stateMap.put(String.valueOf(4348),
                HSCResourceBundleUtil.getMessage(loc, LPAR_BUNDLE, "NOT_AVAILABLE"));

        // Add CEC states to MAP
        stateMap.put(String.valueOf(8192),
                HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE, "FRAME_1BOOTING_1UNKNOWN"));
        // The frame entries cover 8192-8195. Put order does not matter because every key is
        // distinct, even though 8195 is stored before 8194.
        stateMap.put(String.valueOf(8193),
                HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE, "FRAME_1STNDBY_1BOOTING"));
        stateMap.put(String.valueOf(8195),
                HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE, "FRAME_BOTH_STNDBY"));
        stateMap.put(String.valueOf(8194),
                HSCResourceBundleUtil.getMessage(loc, CEC_BUNDLE, "FRAME_1STNDBY_1NA"));

        // Add CEC states to MAP
        stateMap.put(String.valueOf(8433),
                HSCResourceBundleUtil.getMessage(loc,CEC_BUNDLE, "CEC_AUTH_FAILED", "Failed Authentication"));
        // These calls pass a fourth argument, an English text, which the three-argument calls
        // above lack. Their keys repeat CECBundle names used for the low codes, for example 8433
        // and 241 both use CEC_AUTH_FAILED.
        stateMap.put(String.valueOf(8434),
                HSCResourceBundleUtil.getMessage(loc,CEC_BUNDLE, "CEC_AUTH_PENDING",
                        "Pending Authentication - Password Updates Required"));
        stateMap.put(String.valueOf(8442),
                HSCResourceBundleUtil.getMessage(loc,CEC_BUNDLE, "CEC_INCOMPATIBLE", "Version Mismatch"));
        stateMap.put(String.valueOf(8445),
                HSCResourceBundleUtil.getMessage(loc,CEC_BUNDLE, "CEC_INCOMPLETE", "Incomplete"));
        stateMap.put(String.valueOf(8446),
                HSCResourceBundleUtil.getMessage(loc,CEC_BUNDLE, "CEC_NO_CONNECTION", "No Connection"));

        stateMap.put(String.valueOf(8208),
                HSCResourceBundleUtil.getMessage(CEC_BUNDLE, "FRAME_NUM_CHANGE_PENDING", "Pending Frame Number"));

        // The cache key is the display name, not the Locale object. Locale.getDisplayName()
        // renders in the JVM's default display locale, so getStateMapValue must derive the key the
        // same way to find this map.
        s_stateMaps.put(loc.getDisplayName(), stateMap);
    }
    /** Return state string located to input Locale
     * @param stateVal
     * @param locale
     */
    private static String getStateMapValue(String stateVal, Locale locale)
    {
        // On a miss, the map is built and then read back from the cache. A null locale throws
        // NullPointerException at getDisplayName. Two threads missing on the same new locale may
        // each build a map; the later put replaces the earlier one, and both hold the same texts.
        HashMap s_stateMap = (HashMap) s_stateMaps.get(locale.getDisplayName());
        if (s_stateMap == null)
        {
            createStateMap(locale);
            // This reread depends on createStateMap having stored the map under exactly this
            // display-name key. If the key derivation changed in only one place, this would return
            // null and the next line would throw.
            s_stateMap = (HashMap) s_stateMaps.get(locale.getDisplayName());
        }
        // A code with no entry returns null rather than throwing. For example, code 5 returns null
        // and code 4097 returns the LPAR booting text.
        return (String) s_stateMap.get(stateVal);
    }
    /**
     * @param state
     * @return corresponding state string in the default Locale
     */
    public static String getStateValue(int state) {
        // The one-argument form takes its locale from HSCResourceBundleUtil.getLocale() on each
        // call. It then shares the per-locale cache with explicit-locale callers that pass an
        // equivalent locale.
        return getStateValue(state, HSCResourceBundleUtil.getLocale());
    }
    
    /**
     * @param state
     * @param locale
     * @return corresponding state string in input Locale
     */
    public static String getStateValue(int state, Locale locale) {
        // The int is converted to its decimal string to match the map keys, for example 8433
        // becomes "8433". No range check is made, so negative or unknown codes simply yield null.
        return getStateMapValue(String.valueOf(state), locale);
    }

    /*************************************************************************************************
     * CEC is in error state.
     ************************************************************************************************/
    public static boolean errorState(int aState)
    {
        return aState == STATE_ERROR;
    }

    /*************************************************************************************************
     * CEC is in s1 dump in progress.
     ************************************************************************************************/
    public static boolean errorDumpState(int aState)
    {
        return aState == STATE_ERROR_DUMP_IN_PROCESS;
    }

    /*************************************************************************************************
     * CEC is in ready state.
     ************************************************************************************************/
    public static boolean readyState(int aState)
    {
        return aState == STATE_READY;
    }
    
    public static boolean runningState(int aState)
    {
        // Tests 8, not STATE_READY (1); readyState and runningState never agree on the same code.
        return aState == STATE_RUNNING;
    }    
    
    public static boolean initializingState(int aState)
    {
        return aState == STATE_INITIALIZING;
    }    
    /*************************************************************************************************
     * CEC is in Incomplete state.
     ************************************************************************************************/
    public static boolean incompleteState(int aState)
    {
        return aState == STATE_INCOMPLETE;
    }

    /*************************************************************************************************
     * CEC is in Incompatible state.
     ************************************************************************************************/
    public static boolean incompatibleState(int aState)
    {
        return aState == STATE_INCOMPATIBLE;
    }

    /*************************************************************************************************
     * CEC is in No power state.
     ************************************************************************************************/
    public static boolean noPowerState(int aState)
    {
        return aState == STATE_NO_POWER;
    }

    /*************************************************************************************************
     * CEC is in No connection.
     ************************************************************************************************/
    public static boolean noConnectionState(int aState)
    {
        // Also true for STATE_CONNECTIONLESS, since both constants are 254.
        return aState == STATE_NO_CONNECTION;
    }

    /*************************************************************************************************
     * CEC is in CUoD CTA.
     ************************************************************************************************/
    public static boolean cuodCtaState(int aState)
    {
        return aState == STATE_CUOD_CTA;
    }

    /*************************************************************************************************
     * CEC is in the progress of recovery.
     ************************************************************************************************/
    public static boolean recoveryState(int aState)
    {
        return aState == STATE_RECOVERY;
    }
    /*************************************************************************************************
     * CEC is in the progress of Power off.
     ************************************************************************************************/
    public static boolean powerOffInProcessState(int aState)
    {
        return aState == STATE_POWEROFF_IN_PROCESS;
    } 
    
    /*************************************************************************************************
     * CEC is in FspStaticFalloverError.
     ************************************************************************************************/
    public static boolean fspStaticFalloverErrorState(int aState)
    {
        return aState == STATE_FSP_STATIC_FALLOVER_ERROR;
    }

    /*************************************************************************************************
     * CEC is in Authentic Failed.
     ************************************************************************************************/
    public static boolean authFailedState(int aState)
    {
        // Only 241 passes. Code 240 shares the same display text but has its own predicate,
        // authDisconnectedState.
        return aState == STATE_AUTH_FAILED;
    } 
    
    /*************************************************************************************************
     * CEC is in Authentic Pending.
     ************************************************************************************************/
    public static boolean authPendingState(int aState)
    {
        // Only 242 passes. Code 243 shows the same pending text but is tested by
        // authConnectedState instead.
        return aState == STATE_PW_UPDATES_REQD;
    } 
    
    public static boolean authDisconnectedState(int aState)
    {
        return aState == STATE_AUTH_DISCONNECTED;
    } 
    
    public static boolean authConnectedState(int aState)
    {
        return aState == STATE_AUTH_CONNECTED;
    } 

    public static boolean standbyState(int state)
    {
        return state == STATE_STANDBY;
    } 
    
    //  Strings vary by locale, so they are looked up through the per-locale state map
    public static String getReadyStateString() {
        // The no-argument getters resolve through the default-locale overload of getStateValue, so
        // they follow HSCResourceBundleUtil.getLocale() at call time.
        return getStateValue(STATE_READY);
    }
    
    public static String getReadyStateString(Locale locale) {
        // The Locale overloads bypass HSCResourceBundleUtil.getLocale(); each distinct display
        // name builds and caches its own map on first use.
        return getStateValue(STATE_READY, locale);
    }
    
    public static String getStandbyStateString() {
        return getStateValue(STATE_STANDBY);
    }
    
    public static String getStandbyStateString(Locale locale) {
        return getStateValue(STATE_STANDBY, locale);
    }
    
    public static String getNoPowerStateString() {
        return getStateValue(STATE_NO_POWER);
    }
    
    public static String getNoPowerStateString(Locale locale) {
        return getStateValue(STATE_NO_POWER, locale);
    }
    
    public static String getRecoveryStateString() {
        return getStateValue(STATE_RECOVERY);
    }
    
    public static String getRecoveryStateString(Locale locale) {
        return getStateValue(STATE_RECOVERY, locale);
    }

    
}
