/*
 * Describes one utilization event as a property bean whose keys are the time (formatted and raw),
 * event type, resource type and record ID, and renders it as a CSV record. A one-time static init
 * merges these base keys with the key lists of the system, HMC, shared pool, pool, partition and
 * memory pool event beans into two ordered, de-duplicated lists. One is the full key list returned
 * by getDefaultKeys and getExtendedKeys, and the other is a shorter CLI list. init must run before
 * any constructor, since both constructors hand the merged list to the parent. getCSVRecord walks
 * a caller's key list, and appendCSVRecord writes the fields this class knows about, turning the
 * numeric event type into its name.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.DateFormatter;

import org.snia.wbem.cim.UnsignedInt64;

public class PIUtilEventDataBean extends PIDataBean {

	public static final String KEY_TIME = "time";
	public static final String KEY_LONG_TIME = "long_time";

	public static final String KEY_EVENT_TYPE = "event_type";
	public static final String KEY_RESOURCE_TYPE = "resource_type";
	public static final String KEY_RECORD_ID = "record_id";

	/**
	 * Event type codes stored under event_type; getEventTypeString maps each one to the matching
	 * string below, and any other value is printed as its number.
	 */
	public static final int STATE_CHANGE_EVENT = 1;
	public static final int CFG_CHANGE_EVENT = 2;
	public static final int SAMPLE_EVENT = 4;
	public static final int UTILITY_COD_PROC_USAGE_EVENT = 8;
	/** 
	 * Event type string for sample events
	 */
	public static final String SAMPLE_EVENT_STRING = "sample";
	/** 
	 * Event type string for state change events
	 */
	public static final String STATE_CHANGE_EVENT_STRING = "state_change";
	/** 
	 * Event type string for configuration change events
	 */
	public static final String CFG_CHANGE_EVENT_STRING = "config_change";
	/** 
	 * Event type string for utility COD processor usage events
	 */
	public static final String UTILITY_COD_PROC_USAGE_EVENT_STRING = "utility_cod_proc_usage";
	
	/** 
	 * Resource type string for system resources
	 */
	public static final String SYSTEM_RESOURCE = "sys";
	/** 
	 * Resource type string for pool resources
	 */
	public static final String POOL_RESOURCE = "pool";
	/** 
	 * Resource type string for partition resources
	 */
	public static final String PARTITION_RESOURCE = "lpar";
	/** 
	 * Resource type string for hmc resource
	 */
	public static final String HMC_RESOURCE = "hmc";
	/** 
	 * Resource type string for shared processor pool resources
	 */
	public static final String SHARED_POOL_RESOURCE = "procpool";
	/** 
	 * Resource type string for memory pool resources
	 */
	public static final String MEMORY_POOL_RESOURCE = "mempool";
	
	/**
	 * Keys every event bean carries; they lead the merged full key list built by init.
	 */
	protected static final String[] ALL_BASE_KEYS = {
		KEY_TIME, KEY_LONG_TIME, KEY_EVENT_TYPE, KEY_RESOURCE_TYPE, KEY_RECORD_ID
	};

	/**
	 * Base keys placed first in the CLI list; long_time and record_id are left out of it.
	 */
	protected static final String[] ALL_BASE_CLI_KEYS = {
		KEY_TIME, KEY_EVENT_TYPE, KEY_RESOURCE_TYPE
	};
	
	private static String[] s_allKeys;
	private static String[] s_CLIKeys;
	
	/**
	 * Set to 1 at the end of init; any non-zero value makes later calls to init return at once.
	 */
	private static int inited = 0;
	
	/**
	 * Returns a copy of the merged list, so callers can reorder it without changing the shared
	 * array; s_defaultKeys is null until init has run, so calling this earlier throws
	 * NullPointerException.
	 */
	public static String[] getDefaultKeys() {
		return s_defaultKeys.clone();		
	}

	public static String[] getExtendedKeys() {
		return s_extendedKeys.clone();		
	}
	
	/**
	 * Returns the shared CLI array built by init; it is null until init has run.
	 */
	public static String[] getCLIKeys() {
		return s_CLIKeys;		
	}

	/**
	 * Both are assigned the same trimmed array by init, so the default and extended lists always
	 * match.
	 */
	private static String[] s_defaultKeys;
	private static String[] s_extendedKeys;
	
	public static void init() {

		if (inited != 0) {
			return;
		}
		// Sized for every key of every list; skipped duplicates leave trailing null slots, which
		// the copy into temp later drops.
		String[]	allKeys = new String[ALL_BASE_KEYS.length + 
		                                PISysUtilEventDataBean.SYS_KEYS.length +
		                                PIHmcUtilEventDataBean.HMC_KEYS.length +
		                                PISppUtilEventDataBean.SPP_KEYS.length +
		                                PIMemoryPoolUtilEventDataBean.MEM_POOL_KEYS.length +
		                                PIPoolUtilEventDataBean.POOL_KEYS.length +
		                                PILparUtilEventDataBean.LPAR_KEYS.length ];

		// Base, system and HMC keys are copied in that order with no duplicate check; only the
		// four later lists are filtered.
		System.arraycopy(ALL_BASE_KEYS, 0, allKeys, 0, ALL_BASE_KEYS.length);
		System.arraycopy(PISysUtilEventDataBean.SYS_KEYS, 0, allKeys, ALL_BASE_KEYS.length, PISysUtilEventDataBean.SYS_KEYS.length);
		System.arraycopy(PIHmcUtilEventDataBean.HMC_KEYS, 0, allKeys, ALL_BASE_KEYS.length + PISysUtilEventDataBean.SYS_KEYS.length,
				PIHmcUtilEventDataBean.HMC_KEYS.length);

		
		int key_len = ALL_BASE_KEYS.length + PISysUtilEventDataBean.SYS_KEYS.length + PIHmcUtilEventDataBean.HMC_KEYS.length;
		// key_end marks how far duplicate checks look, so each list is compared only with keys
		// present before that list began, and a key repeated inside the same list is kept twice.
		// For example, with 5 base keys, 3 system keys and 2 HMC keys, key_len starts at 10, and
		// the first new shared pool key lands at index 10.
		int key_end = key_len; // end of valid keys already copied into allKeys[]


		for (int i = 0; i < PISppUtilEventDataBean.SPP_KEYS.length; i++) {
			boolean found = false;
			for (int j = 0; j < key_end; j++) {
				if (PISppUtilEventDataBean.SPP_KEYS[i].equals(allKeys[j]) == true) {
					found = true;
					break;
				}
			}
			if (found == false) {
				allKeys[key_len++] = PISppUtilEventDataBean.SPP_KEYS[i];
			}
		}
		// Advance the boundary so the pool keys are also checked against the shared pool keys just
		// added.
		key_end = key_len;
		
		for (int i = 0; i < PIPoolUtilEventDataBean.POOL_KEYS.length; i++) {
			boolean found = false;
			for (int j = 0; j < key_end; j++) {
				if (PIPoolUtilEventDataBean.POOL_KEYS[i].equals(allKeys[j]) == true) {
					found = true;
					break;
				}
			}
			if (found == false) {
				allKeys[key_len++] = PIPoolUtilEventDataBean.POOL_KEYS[i];
			}
		}
		key_end = key_len;
		for (int i = 0; i < PILparUtilEventDataBean.LPAR_KEYS.length; i++) {
			boolean found = false;
			for (int j = 0; j < key_end; j++) {
				if (PILparUtilEventDataBean.LPAR_KEYS[i].equals(allKeys[j]) == true) {
					found = true;
					break;
				}
			}
			if (found == false) {
				allKeys[key_len++] = PILparUtilEventDataBean.LPAR_KEYS[i];
			}
		}
		key_end = key_len;

		for (int i = 0; i < PIMemoryPoolUtilEventDataBean.MEM_POOL_KEYS.length; i++) {
			boolean found = false;
			for (int j = 0; j < key_end; j++) {
				if (PIMemoryPoolUtilEventDataBean.MEM_POOL_KEYS[i].equals(allKeys[j]) == true) {
					found = true;
					break;
				}
			}
			if (found == false) {
				allKeys[key_len++] = PIMemoryPoolUtilEventDataBean.MEM_POOL_KEYS[i];
			}
		}

		// Trim to the key_len slots actually filled, dropping the null tail left by skipped
		// duplicates.
		String[] temp = new String[key_len];
		System.arraycopy(allKeys, 0, temp, 0, key_len);

		s_defaultKeys = temp;
		s_allKeys = s_defaultKeys;
		s_extendedKeys = s_defaultKeys;
		
		
		
		// The CLI list is built the same way from the CLI variants of the shared pool, pool and
		// partition keys, but it takes the full system, HMC and memory pool lists.
		String[]	cliKeys = new String[ALL_BASE_CLI_KEYS.length + 
		                                PISysUtilEventDataBean.SYS_KEYS.length +
		                                PIHmcUtilEventDataBean.HMC_KEYS.length +
		                                PISppUtilEventDataBean.SPP_CLI_KEYS.length +
		                                PIPoolUtilEventDataBean.POOL_CLI_KEYS.length +
		                                PILparUtilEventDataBean.LPAR_CLI_KEYS.length +
		                                PIMemoryPoolUtilEventDataBean.MEM_POOL_KEYS.length];

		System.arraycopy(ALL_BASE_CLI_KEYS, 0, cliKeys, 0, ALL_BASE_CLI_KEYS.length);
		System.arraycopy(PISysUtilEventDataBean.SYS_KEYS, 0, cliKeys, ALL_BASE_CLI_KEYS.length, PISysUtilEventDataBean.SYS_KEYS.length);
		System.arraycopy(PIHmcUtilEventDataBean.HMC_KEYS, 0, cliKeys, ALL_BASE_CLI_KEYS.length + PISysUtilEventDataBean.SYS_KEYS.length,
				PIHmcUtilEventDataBean.HMC_KEYS.length);

		
		key_len = ALL_BASE_CLI_KEYS.length + PISysUtilEventDataBean.SYS_KEYS.length + PIHmcUtilEventDataBean.HMC_KEYS.length;
		key_end = key_len; // end of valid keys already copied into cliKeys[]

		
		for (int i = 0; i < PISppUtilEventDataBean.SPP_CLI_KEYS.length; i++) {
			boolean found = false;
			for (int j = 0; j < key_end; j++) {
				if (PISppUtilEventDataBean.SPP_CLI_KEYS[i].equals(cliKeys[j]) == true) {
					found = true;
					break;
				}
			}
			if (found == false) {
				cliKeys[key_len++] = PISppUtilEventDataBean.SPP_CLI_KEYS[i];
			}
		}
		key_end = key_len;
		
		for (int i = 0; i < PIPoolUtilEventDataBean.POOL_CLI_KEYS.length; i++) {
			boolean found = false;
			for (int j = 0; j < key_end; j++) {
				if (PIPoolUtilEventDataBean.POOL_CLI_KEYS[i].equals(cliKeys[j]) == true) {
					found = true;
					break;
				}
			}
			if (found == false) {
				cliKeys[key_len++] = PIPoolUtilEventDataBean.POOL_CLI_KEYS[i];
			}
		}
		key_end = key_len;
		for (int i = 0; i < PILparUtilEventDataBean.LPAR_CLI_KEYS.length; i++) {
			boolean found = false;
			for (int j = 0; j < key_end; j++) {
				if (PILparUtilEventDataBean.LPAR_CLI_KEYS[i].equals(cliKeys[j]) == true) {
					found = true;
					break;
				}
			}
			if (found == false) {
				cliKeys[key_len++] = PILparUtilEventDataBean.LPAR_CLI_KEYS[i];
			}
		}
		key_end = key_len;

		for (int i = 0; i < PIMemoryPoolUtilEventDataBean.MEM_POOL_KEYS.length; i++) {
			boolean found = false;
			for (int j = 0; j < key_end; j++) {
				if (PIMemoryPoolUtilEventDataBean.MEM_POOL_KEYS[i].equals(cliKeys[j]) == true) {
					found = true;
					break;
				}
			}
			if (found == false) {
				cliKeys[key_len++] = PIMemoryPoolUtilEventDataBean.MEM_POOL_KEYS[i];
			}
		}

		
		String[] stemp = new String[key_len];
		System.arraycopy(cliKeys, 0, stemp, 0, key_len);

		s_CLIKeys = stemp;
		
		// Set only after both lists are stored, so a second call skips the rebuild.
		inited =1;
	}
	/**
	 * Both constructors pass s_extendedKeys to the parent, and that field stays null until init
	 * has run.
	 */
	protected PIUtilEventDataBean(String restype) {
		super(s_extendedKeys);
		setProperty(KEY_RESOURCE_TYPE, restype);
	}
	/**
	 * Also stores the time in both its formatted and raw forms via setTime, and boxes the event
	 * type as an Integer, which getEventType later unboxes.
	 */
	protected PIUtilEventDataBean(UnsignedInt64 time, int eType, String restype) {
		super(s_extendedKeys);
		setTime(time);
		setProperty(KEY_EVENT_TYPE, new Integer(eType));
		setProperty(KEY_RESOURCE_TYPE, restype);
	}

	/**
	 * Stores the same instant twice: as text from the default DateFormatter under time, and as a
	 * Long under long_time for getLongTime.
	 */
	public void setTime(UnsignedInt64 time) {
		setProperty(KEY_TIME, 
				DateFormatter.getDefaultInstance().formatDateTime(time.longValue()));
		setProperty(KEY_LONG_TIME, new Long(time.longValue()));
	}

	public String getTime() {
		return (String)getProperty(KEY_TIME);
	}
	public long getLongTime() {
		return ((Long)getProperty(KEY_LONG_TIME)).longValue();
	}

	public void setEventType(int eType) {
		setProperty(KEY_EVENT_TYPE, new Integer(eType));
	}
	public int getEventType() {
		return ((Integer)getProperty(KEY_EVENT_TYPE)).intValue();
	}


	public void setResourceType(String resType) {
		setProperty(KEY_RESOURCE_TYPE, resType);
	}
	public String getResourceType() {
		return (String)getProperty(KEY_RESOURCE_TYPE);
	}


	/**
	 * Builds a record from the keys in the given order; each key is passed to appendCSVRecord,
	 * which decides whether and how it is written.
	 */
	protected CSVRecord getCSVRecord(String[] keys, boolean isQuoteValues, String delimiter) {
		CSVRecord csvRecord = new CSVRecord(true, delimiter);
		for(int i=0; i<keys.length; i++) {
			appendCSVRecord(csvRecord, keys[i], isQuoteValues);
		}
		return csvRecord;
	}
	/**
	 * Only time, event_type and resource_type are written with values here; time uses the stored
	 * formatted text, and event_type uses its name from getEventTypeString. Any other key,
	 * long_time and record_id included, adds an empty field when values are not quoted and nothing
	 * at all when they are.
	 */
	protected void appendCSVRecord(CSVRecord csvRecord, String key, boolean isQuoteValues) {
		if(KEY_TIME.equals(key)) {
			CSVRecord.append(csvRecord, key, getProperty(KEY_TIME), isQuoteValues);
		} 
		else if(KEY_EVENT_TYPE.equals(key)) {
			CSVRecord.append(csvRecord, key, getEventTypeString(), isQuoteValues);
		}
		else if(KEY_RESOURCE_TYPE.equals(key)) {
			CSVRecord.append(csvRecord, key, getProperty(KEY_RESOURCE_TYPE), isQuoteValues);
		}
		else if(!isQuoteValues) {
			// when not quoting, an unknown key still gets an empty field
			CSVRecord.append(csvRecord, key, "", isQuoteValues);
		}
	}

	
	public void setRecordId(int recordId) {
		setProperty(KEY_RECORD_ID, new Integer(recordId));
	}
	public int getRecordId() {
		return ((Integer)getProperty(KEY_RECORD_ID)).intValue();
	}
	

	public  String toString( String[] keys, boolean isQuoteValues , String  delimiter ) {
		
		return  getCSVRecord(keys, isQuoteValues, delimiter).toString();
	} 
	
	
	/**
	 * Wraps the full key list, quoted and comma-separated, in square brackets; with quoting on,
	 * only the three keys handled by appendCSVRecord produce fields.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[" +toString(s_extendedKeys, true, ",") +"]");
		return sb.toString();
	}
	

    /**
     * Matches exact codes only: 4 gives sample, while 16 or a combined value such as 3 falls to
     * the default and prints as the number itself.
     */
    private String getEventTypeString() {
	String eventType;
	switch ((Integer)getProperty(KEY_EVENT_TYPE)) {
    case STATE_CHANGE_EVENT:
    	eventType = STATE_CHANGE_EVENT_STRING;
    	break;
    case CFG_CHANGE_EVENT:
    	eventType = CFG_CHANGE_EVENT_STRING;
    	break;
    case SAMPLE_EVENT:
    	eventType = SAMPLE_EVENT_STRING;
    	break;
   	case UTILITY_COD_PROC_USAGE_EVENT:
	    eventType = UTILITY_COD_PROC_USAGE_EVENT_STRING;
	    break;
    default:
    	eventType = String.valueOf((Integer)getProperty(KEY_EVENT_TYPE));
    }
    return eventType;
}
}
