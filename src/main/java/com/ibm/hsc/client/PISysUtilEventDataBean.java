/*
 * Stores one system-level utilization event as keyed properties and writes it out as a CSV record.
 * Each event constructor passes a timestamp and an event type number to the parent (4 sample, 1
 * state change, 2 configuration change, 8 Utility CoD processor usage) and sets only the
 * properties that type carries. A static initializer builds, for each type and for all types
 * together, a key list made of the parent's base keys followed by the system keys, and the static
 * getters hand out copies of these lists. appendCSVRecord writes the system keys itself, leaving
 * blanks for missing values and, when filtering, dropping keys the event type does not carry;
 * every other key goes to the parent.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.DateFormatter;

import java.util.Locale;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class is used to store System utilization data for events.
 * 
 */
public class PISysUtilEventDataBean extends PIUtilEventDataBean {

    //
    // KEY_SYS_TIME, 
    // KEY_CEC_STATE,
    // KEY_CFG_PROC_UNITS, 
    // KEY_CFG_MEM,
    // KEY_CURR_AVAIL_PROC_UNITS,
    // KEY_CURR_AVAIL_5250_CPW, 
    // KEY_CURR_AVAIL_MEM,
    // KEY_PHYP_MEM,
    // KEY_CYCLES_PER_SEC,
    //
    // and
    //
    // KEY_UTILITY_COD_USED_PROC_MIN,
    // KEY_UTILITY_COD_UNREPORTED_PROC_MIN,
    //
    // are constants for use in creating CSV files.
    //

    public static final String KEY_CEC_STATE            = "state";
    public static final String KEY_SYS_TIME             = "sys_time";
    public static final String KEY_CFG_PROC_UNITS       = "configurable_sys_proc_units";
    public static final String KEY_CFG_MEM              = "configurable_sys_mem";
    public static final String KEY_CURR_AVAIL_PROC_UNITS= "curr_avail_sys_proc_units";
    public static final String KEY_CURR_AVAIL_5250_CPW  = "curr_avail_5250_cpw_percent";
    public static final String KEY_CURR_AVAIL_MEM       = "curr_avail_sys_mem";
    public static final String KEY_PHYP_MEM             = "sys_firmware_mem";
    public static final String KEY_CYCLES_PER_SEC       = "proc_cycles_per_second";    
    public static final String KEY_UTILITY_COD_USED_PROC_MIN = "used_proc_min";
    public static final String KEY_UTILITY_COD_UNREPORTED_PROC_MIN = "unreported_proc_min";

    //
    // These are the keys associated with the System event types.
    //

    protected static final String[] SYS_KEYS = { KEY_SYS_TIME, 
                                                 KEY_CEC_STATE,
                                                 KEY_CFG_PROC_UNITS, 
                                                 KEY_CFG_MEM,
                                                 KEY_CURR_AVAIL_PROC_UNITS,
                                                 KEY_CURR_AVAIL_5250_CPW, 
                                                 KEY_CURR_AVAIL_MEM,
                                                 KEY_PHYP_MEM,
                                                 KEY_CYCLES_PER_SEC,
                                                 KEY_UTILITY_COD_USED_PROC_MIN,
                                                 KEY_UTILITY_COD_UNREPORTED_PROC_MIN };
    /**
     * Holds the base keys followed by all eleven SYS_KEYS; it is filled by the static initializer
     * and returned by getSysKeys, which toString() uses as its column list.
     */
    private static String[] s_sysKeys = null;

    /**
     * The fields written by a type 4 sample event. Unlike in SYS_KEYS, state comes before sys_time
     * here, which sets the column order of sample output.
     */
    private static final String[] SYS_SAMPLE_KEYS = { KEY_CEC_STATE,
                                                      KEY_SYS_TIME, 
                                                      KEY_CFG_PROC_UNITS, 
                                                      KEY_CFG_MEM,
                                                      KEY_CURR_AVAIL_PROC_UNITS,
                                                      KEY_CURR_AVAIL_5250_CPW, 
                                                      KEY_CURR_AVAIL_MEM,
                                                      KEY_PHYP_MEM,
                                                      KEY_CYCLES_PER_SEC };
    private static String[] s_sysSampleKeys = null;

    /**
     * State change events (type 1) carry only the CEC state.
     */
    private static final String[] SYS_STATE_CHANGE_KEYS = { KEY_CEC_STATE };
    private static String[] s_sysStateChangeKeys = null;

    /**
     * The configuration change (type 2) fields; sys_time and cycles per second are not part of
     * this event.
     */
    private static final String[] SYS_CFG_CHANGE_KEYS = { KEY_CFG_PROC_UNITS, 
                                                          KEY_CFG_MEM,
                                                          KEY_CURR_AVAIL_PROC_UNITS,
                                                          KEY_CURR_AVAIL_5250_CPW, 
                                                          KEY_CURR_AVAIL_MEM,
                                                          KEY_PHYP_MEM };
    private static String[] s_sysCfgChangeKeys = null;

    /**
     * The Utility CoD usage (type 8) fields; the unreported count is stored as an Integer rather
     * than as an unsigned type.
     */
    private static final String[] SYS_UTILITY_COD_PROC_USAGE_KEYS = { KEY_UTILITY_COD_USED_PROC_MIN,
    	                                                                   KEY_UTILITY_COD_UNREPORTED_PROC_MIN };
    private static String[] s_sysUtilityCoDProcUsageKeys = null; 
    
    static {
        // Each combined list gets ALL_BASE_KEYS copied in first, then the type's own keys copied
        // at offset ALL_BASE_KEYS.length, so base columns always lead. For example, with five base
        // keys, s_sysCfgChangeKeys has 5 + 6 = 11 entries and its sixth entry is
        // configurable_sys_proc_units.
        s_sysKeys = new String[ALL_BASE_KEYS.length + SYS_KEYS.length];
        System.arraycopy(ALL_BASE_KEYS, 0, s_sysKeys, 0, ALL_BASE_KEYS.length);
        System.arraycopy(SYS_KEYS, 0, s_sysKeys, ALL_BASE_KEYS.length, SYS_KEYS.length);

        s_sysSampleKeys = new String[ALL_BASE_KEYS.length + SYS_SAMPLE_KEYS.length];
        System.arraycopy(ALL_BASE_KEYS, 0, s_sysSampleKeys, 0, ALL_BASE_KEYS.length);
        System.arraycopy(SYS_SAMPLE_KEYS, 0, s_sysSampleKeys, ALL_BASE_KEYS.length, SYS_SAMPLE_KEYS.length);

        s_sysStateChangeKeys = new String[ALL_BASE_KEYS.length + SYS_STATE_CHANGE_KEYS.length];
        System.arraycopy(ALL_BASE_KEYS, 0, s_sysStateChangeKeys, 0, ALL_BASE_KEYS.length);
        System.arraycopy(SYS_STATE_CHANGE_KEYS, 0, s_sysStateChangeKeys, ALL_BASE_KEYS.length, SYS_STATE_CHANGE_KEYS.length);

        s_sysCfgChangeKeys = new String[ALL_BASE_KEYS.length + SYS_CFG_CHANGE_KEYS.length];
        System.arraycopy(ALL_BASE_KEYS, 0, s_sysCfgChangeKeys, 0, ALL_BASE_KEYS.length);
        System.arraycopy(SYS_CFG_CHANGE_KEYS, 0, s_sysCfgChangeKeys, ALL_BASE_KEYS.length, SYS_CFG_CHANGE_KEYS.length);  
        
        s_sysUtilityCoDProcUsageKeys = new String[ALL_BASE_KEYS.length + SYS_UTILITY_COD_PROC_USAGE_KEYS.length];
        System.arraycopy(ALL_BASE_KEYS, 0, s_sysUtilityCoDProcUsageKeys, 0, ALL_BASE_KEYS.length);
        System.arraycopy(SYS_UTILITY_COD_PROC_USAGE_KEYS, 0, s_sysUtilityCoDProcUsageKeys, ALL_BASE_KEYS.length, SYS_UTILITY_COD_PROC_USAGE_KEYS.length); 
    }

    //
    // This is the default constructor for this class.  This sets up the event
    // type as SYSTEM, but for everything else uses the parent's defaults.
    //

    public PISysUtilEventDataBean() {
        super("sys");
    }

    /**
     * Create a new Systems Util sample data event (event type 4).
     * @param timeStamp  - event data timestamp
     * @param cecState   - CEC state.
     * @param timestamp  - system time, stored as a formatted date string.
     * @param configProcUnits  - 100ths of proc units
     * @param configMem        - Amount of memory.
     * @param currAvailProcUnits   - 100ths of proc units
     * @param currAvail5250Cpw    - (0-100)
     * @param currAvailMem        - Amount of memory.
     * @param systemFwrMem        - Amount of memory.
     * @param cyclePerSecond      - The clock speed of the system
     * 
     */
    public PISysUtilEventDataBean(UnsignedInt64 timeStamp, UnsignedInt8 cecState , UnsignedInt64 timestamp,
                             UnsignedInt32 configProcUnits, UnsignedInt32 configMem, UnsignedInt32 currAvailProcUnits,
                             UnsignedInt16 currAvail5250Cpw , UnsignedInt32 currAvailMem,
                             UnsignedInt32 systemFwrMem, UnsignedInt64 cyclePerSecond) { 
        // The first timeStamp is the event's own time, handed to the parent, while timestamp is
        // the system clock value, which setSysTime stores as a formatted date string; all other
        // values are stored as the unsigned objects given. A null timestamp throws inside
        // setSysTime when longValue is called.
        super(timeStamp, 4, "sys");
        setProperty(KEY_CEC_STATE, cecState );
        setSysTime(timestamp);
        setProperty(KEY_CFG_PROC_UNITS, configProcUnits);
        setProperty(KEY_CFG_MEM, configMem);
        setProperty(KEY_CURR_AVAIL_PROC_UNITS, currAvailProcUnits);
        setProperty(KEY_CURR_AVAIL_5250_CPW, currAvail5250Cpw);
        setProperty(KEY_CURR_AVAIL_MEM , currAvailMem);
        setProperty(KEY_PHYP_MEM , systemFwrMem);
        setProperty(KEY_CYCLES_PER_SEC, cyclePerSecond);
    }


    /**
     * System state change (event type 1)
     * @param timeStamp
     * @param cecState
     */
    public PISysUtilEventDataBean(UnsignedInt64 timeStamp, UnsignedInt8 cecState) {
        // Sets only the state; every other system key stays unset and is written blank when output
        // is unfiltered.
        super(timeStamp, 1, "sys");
        setProperty(KEY_CEC_STATE, cecState );
    }

    /**
     * System configuration change (event type 2)
     */
    public PISysUtilEventDataBean(UnsignedInt64 timeStamp, UnsignedInt32 activeConfigProcUnits, UnsignedInt32 activeConfigMem, UnsignedInt32 maxAvailConfigProcUnits,
	                               UnsignedInt16 available5250Cpw, UnsignedInt32 availConfigMem, UnsignedInt32 phypMem) {
        // maxAvailConfigProcUnits is stored under the current-available processor units key and
        // availConfigMem under the current-available memory key, so type 2 and type 4 events share
        // the same columns.
        super(timeStamp, 2, "sys");
        setProperty(KEY_CFG_PROC_UNITS, activeConfigProcUnits);
        setProperty(KEY_CFG_MEM, activeConfigMem);
        setProperty(KEY_CURR_AVAIL_PROC_UNITS, maxAvailConfigProcUnits);
        setProperty(KEY_CURR_AVAIL_5250_CPW, available5250Cpw);
        setProperty(KEY_CURR_AVAIL_MEM, availConfigMem);
        setProperty(KEY_PHYP_MEM, phypMem);
    }
    
    /**
     * Utility CoD processor usage (event type 8)
     * @param timeStamp
     * @param processorMinutesUsed
     * @param procUnreportedProcMins
     */
    public PISysUtilEventDataBean(UnsignedInt64 timeStamp, UnsignedInt16 processorMinutesUsed, Integer procUnreportedProcMins) {
        // Only the two CoD minute counts are set; the state and configuration keys stay unset.
        super(timeStamp, 8, "sys");
        setProperty(KEY_UTILITY_COD_USED_PROC_MIN, processorMinutesUsed );
        setProperty(KEY_UTILITY_COD_UNREPORTED_PROC_MIN, procUnreportedProcMins );
    }
    
    /**
     * Return all the keys associated with the system events.
     * @return The key array.
     */
    public static String[] getSysKeys() {
        // Returns a fresh copy on each call, so a caller editing the array cannot alter the list
        // shared by all instances; the other key getters below follow the same rule.
        return s_sysKeys.clone();
    }

    /**
     * Return all the keys associated with the system sample event.
     * @return The key array.
     */
    public static String[] getSysSampleKeys() {
        return s_sysSampleKeys.clone();
    }

    /**
     * @return The key array.
     */
    public static String[] getSysStateChangeKeys() {
        // Holds the base keys plus the state key only.
        return s_sysStateChangeKeys.clone();
    }

    /**
     * @return The key array.
     */
    public static String[] getSysCfgChangeKeys() {
        // Holds the base keys plus the six type 2 keys.
        return s_sysCfgChangeKeys.clone();
    }
    
    /**
     * @return The key array.
     */
    public static String[] getSysUtilityCoDProcUsageKeys() {
        // Holds the base keys plus the two type 8 keys.
        return s_sysUtilityCoDProcUsageKeys.clone();
    }    

    public void setState( UnsignedInt8 state) {
	setProperty(KEY_CEC_STATE, state);
    }

    public UnsignedInt8 getState() {
	return (UnsignedInt8) getProperty(KEY_CEC_STATE);
    }
    
    /**
     * Converts the raw time to text when it is set, using DateFormatter's default instance, so
     * getSysTime returns a String and the CSV writes it as it stands.
     */
    public void setSysTime( UnsignedInt64 sysTime) {
        setProperty(KEY_SYS_TIME, DateFormatter.getDefaultInstance().formatDateTime(sysTime.longValue())); 
    }

    /**
     * Returns the already formatted date string, not the UnsignedInt64 that was passed to
     * setSysTime.
     */
    public String getSysTime() {
	return (String) getProperty(KEY_SYS_TIME);
    }

    public void setCfgProcUnits( UnsignedInt32 cfgProcUnits) {
	setProperty(KEY_CFG_PROC_UNITS, cfgProcUnits);
    }

    public UnsignedInt32 getCfgProcUnits() {
	return (UnsignedInt32) getProperty(KEY_CFG_PROC_UNITS);
    }

    public void setCfgMem( UnsignedInt32 cfgMem) {
	setProperty(KEY_CFG_MEM, cfgMem);
    }

    public UnsignedInt32 getCfgMem() {
	return (UnsignedInt32) getProperty(KEY_CFG_MEM);
    }

    public void setCurrAvailProcUnits( UnsignedInt32 currAvailProcUnits) {
	setProperty(KEY_CURR_AVAIL_PROC_UNITS, currAvailProcUnits);
    }

    public UnsignedInt32 getCurrAvailProcUnits() {
	return (UnsignedInt32) getProperty(KEY_CURR_AVAIL_PROC_UNITS);
    }

    /**
     * The constructor's doc gives this value as a percentage from 0 to 100, stored as an
     * UnsignedInt16.
     */
    public void setCurrAvail5250CPW( UnsignedInt16 currAvail5250CPW) {
	setProperty(KEY_CURR_AVAIL_5250_CPW, currAvail5250CPW);
    }

    public UnsignedInt16 getCurrAvail5250CPW() {
	return (UnsignedInt16) getProperty(KEY_CURR_AVAIL_5250_CPW);
    }

    public void setCurrAvailMem( UnsignedInt32 currAvailMem) {
	setProperty(KEY_CURR_AVAIL_MEM, currAvailMem);
    }

    public UnsignedInt32 getCurrAvailMem() {
	return (UnsignedInt32) getProperty(KEY_CURR_AVAIL_MEM);
    }

    public void setPhypMem( UnsignedInt32 phypMem) {
	setProperty(KEY_PHYP_MEM, phypMem);
    }

    public UnsignedInt32 getPhypMem() {
	return (UnsignedInt32) getProperty(KEY_PHYP_MEM);
    }
    
    public void setCyclesPerSecond ( UnsignedInt64 cyclesPerSecond) {
	setProperty(KEY_CYCLES_PER_SEC, cyclesPerSecond);
    }

    public UnsignedInt64 getCyclesPerSecond() {
	return (UnsignedInt64) getProperty(KEY_CYCLES_PER_SEC);
    }
    
    public void setUtilityCoDProcMinutesUsed(UnsignedInt16 utility_cod_processor_minutes_used) {
    	setProperty(KEY_UTILITY_COD_USED_PROC_MIN, utility_cod_processor_minutes_used);
    }

    public UnsignedInt16 getUtilityCoDProcMinutesUsed() {
        return (UnsignedInt16)getProperty(KEY_UTILITY_COD_USED_PROC_MIN);
    }
    
    /**
     * Stored as an Integer, unlike the unsigned types used for the other counts, and the getter
     * casts it back to Integer.
     */
    public void setUtilityCoDUnreportedProcMinutes(Integer utility_cod_unreported_procs_processor_minutes) {
        setProperty(KEY_UTILITY_COD_UNREPORTED_PROC_MIN, utility_cod_unreported_procs_processor_minutes);

    }
    
    public Integer getUtilityCoDUnreportedProcMinutes() {
        return (Integer)getProperty(KEY_UTILITY_COD_UNREPORTED_PROC_MIN);
    }

    /**
     * Creates a record with the given delimiter and lets appendCSVRecord add one field per key, in
     * saKeys order. Keys dropped by the filter add no field, so the column count can vary by event
     * type when bFilter is true.
     */
    protected CSVRecord getCSVRecord(String[] saKeys, boolean bFilter, String sDelimeter) {
        CSVRecord csv = new CSVRecord(true, sDelimeter);
        for (int i = 0; i < saKeys.length; ++i) {
            appendCSVRecord(csv, saKeys[i], bFilter);
        }
        return csv;
    }

    // Event types: 4 = sample data, 1 = state change, 2 = config change, 8 = utility CoD processor usage
    protected void appendCSVRecord(CSVRecord csv, String sKey, boolean bFilter) {
        // Requires the event_type property to hold an Integer; a missing value or another type
        // fails here before any field is written. Under filtering, this type number decides which
        // keys are written.
        int eventType = ((Integer) getProperty("event_type")).intValue();
        // Each branch below follows one pattern. With bFilter false the key is always written;
        // with bFilter true it is written only for the event types listed. A null value is written
        // as an empty string rather than skipped. For example, a filtered type 1 event writes
        // state but writes nothing for sys_time.
        if (KEY_CEC_STATE.equals(sKey)) {
            if (!bFilter ||
                eventType == 4 ||
                eventType == 1) {
                if (getProperty(KEY_CEC_STATE) != null) {
                    // The numeric state is turned into its text name with Locale.US, so the CSV
                    // text does not follow the default locale.
                    CSVRecord.append(csv, sKey, PICECDataBean.getCECStateString((UnsignedInt8) getProperty(KEY_CEC_STATE), Locale.US), bFilter);
                } else {
                    CSVRecord.append(csv, sKey, "", bFilter);
                }
            }
        } else if (KEY_SYS_TIME.equals(sKey)) {
            // System time is filled only by sample events, so filtering keeps it for type 4 alone.
            if (!bFilter ||
        	    eventType == 4 ) {
                if (getProperty(KEY_SYS_TIME) != null) {
                    CSVRecord.append(csv, sKey, getProperty(KEY_SYS_TIME), bFilter);
                } else {
                    CSVRecord.append(csv, sKey, "", bFilter);
                }
            }
        } else if (KEY_CFG_PROC_UNITS.equals(sKey)) {
            if (!bFilter ||
        	    eventType == 4 ||
        	    eventType == 2) {
                if (getProperty(KEY_CFG_PROC_UNITS) != null) {
                    // The constructor's doc gives processor units in hundredths, and the value is
                    // passed through convertIntToFloatString rather than written as the raw
                    // integer.
                    CSVRecord.append(csv, sKey, PIHMCCommandUtils.convertIntToFloatString(((UnsignedInt32) getProperty(KEY_CFG_PROC_UNITS))),bFilter);
                } else {
                    CSVRecord.append(csv, sKey, "", bFilter);
                }
            }
        } else if (KEY_CFG_MEM.equals(sKey)) {
            if (!bFilter ||
        	    eventType == 4 ||
        	    eventType == 2) {
                if (getProperty(KEY_CFG_MEM) != null) {
                    // Memory values are written as the stored object with no conversion, unlike
                    // the processor unit fields.
                    CSVRecord.append(csv, sKey, getProperty(KEY_CFG_MEM), bFilter);
                } else {
                    CSVRecord.append(csv, sKey, "", bFilter);
                }
            }
        } else if (KEY_CURR_AVAIL_PROC_UNITS.equals(sKey)) {
            if (!bFilter ||
        	    eventType == 4 ||
        	    eventType == 2) {
                if (getProperty(KEY_CURR_AVAIL_PROC_UNITS) != null) {
                    CSVRecord.append(csv, sKey, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt32) getProperty(KEY_CURR_AVAIL_PROC_UNITS)),bFilter);
                } else {
                    CSVRecord.append(csv, sKey, "", bFilter);
                }
            }
        } else if (KEY_CURR_AVAIL_5250_CPW.equals(sKey)) {
            if (!bFilter ||
        	    eventType == 4 ||
        	    eventType == 2) {
                if (getProperty(KEY_CURR_AVAIL_5250_CPW) != null) {
                    // The 5250 CPW percentage goes through the same integer-to-float conversion as
                    // the processor units.
                    CSVRecord.append(csv, sKey, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt16) getProperty(KEY_CURR_AVAIL_5250_CPW)), bFilter);
                } else {
                    CSVRecord.append(csv, sKey, "", bFilter);
                }
            }
        } else if (KEY_CURR_AVAIL_MEM.equals(sKey)) {
            if (!bFilter ||
        	    eventType == 4||
        	    eventType == 2	) {
                if (getProperty(KEY_CURR_AVAIL_MEM) != null) {
                    CSVRecord.append(csv, sKey, getProperty(KEY_CURR_AVAIL_MEM), bFilter);
                } else {
                    CSVRecord.append(csv, sKey, "", bFilter);
                }
            }
        } else if (KEY_PHYP_MEM.equals(sKey)) {
            if (!bFilter ||
        	    eventType == 4 ||
        	    eventType == 2) {
                if (getProperty(KEY_PHYP_MEM) != null) {
                    CSVRecord.append(csv, sKey, getProperty(KEY_PHYP_MEM), bFilter);
                } else {
                    CSVRecord.append(csv, sKey, "", bFilter);
                }
            }
        } else if (KEY_CYCLES_PER_SEC.equals(sKey)) {
            // Cycles per second, like system time, belongs only to sample events.
            if (!bFilter ||
        	    eventType == 4) {
                if (getProperty(KEY_CYCLES_PER_SEC) != null) {
                    CSVRecord.append(csv, sKey, getProperty(KEY_CYCLES_PER_SEC), bFilter);
                } else {
                    CSVRecord.append(csv, sKey, "", bFilter);
                }
            }
        } else if (KEY_UTILITY_COD_USED_PROC_MIN.equals(sKey)) {
        	// Under filtering, both CoD minute keys are written only for type 8 events.
        	if (!bFilter || eventType == 8) {
                if (getProperty(KEY_UTILITY_COD_USED_PROC_MIN) != null) {
                	CSVRecord.append(csv, sKey, getProperty(KEY_UTILITY_COD_USED_PROC_MIN), bFilter);
                } else {
                	CSVRecord.append(csv, sKey, "", bFilter);
                }
        	}
        } else if (KEY_UTILITY_COD_UNREPORTED_PROC_MIN.equals(sKey)) {
        	if (!bFilter || eventType == 8) {
                if (getProperty(KEY_UTILITY_COD_UNREPORTED_PROC_MIN) != null) {
                	CSVRecord.append(csv, sKey, getProperty(KEY_UTILITY_COD_UNREPORTED_PROC_MIN), bFilter);
                } else {
                	CSVRecord.append(csv, sKey, "", bFilter);
                }
        	}
        } else {
            // Keys not handled here, such as the base keys, are left to the parent's
            // appendCSVRecord.
            super.appendCSVRecord(csv, sKey, bFilter);
        }
    }

    /**
     * Builds a fresh record on every call, so the output depends only on the keys, filter flag and
     * delimiter given.
     */
    public String toString(String[] saKeys, boolean bFilter, String sDelimeter) {
        return getCSVRecord(saKeys, bFilter, sDelimeter).toString();
    }

    public String toString() {
        // The default text form lists every system key with filtering on and a comma delimiter,
        // wrapped in square brackets, so system fields not carried by this event's type are left
        // out.
        return "[" + toString(getSysKeys(), true, ",") + "]";
    }
    
}
