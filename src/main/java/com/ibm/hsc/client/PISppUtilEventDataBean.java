/*
 * Holds a single shared processor pool utilization event and renders it as one CSV record. One
 * constructor builds a sample event (type 4) with time and cycle counters, and another builds a
 * config change event (type 2) with the pool's processing unit settings. Both set the pool name
 * and id. Static blocks prepend the base class keys to three pool key lists. When filtering is on,
 * appendCSVRecord uses the stored event_type to drop the fields that belong to the other event
 * type.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.DateFormatter;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Pool values live in the base class property map under the keys below, while the previous-counter
 * fields are plain instance fields outside that map.
 */
public class PISppUtilEventDataBean extends PIUtilEventDataBean {
	public static final String KEY_SYS_TIME = "sys_time";
	public static final String KEY_TIME_CYCLES = "time_cycles";
	public static final String KEY_VIRTUAL_SHARED_PROC_POOL_NAME = "shared_proc_pool_name";
	public static final String KEY_VIRTUAL_SHARED_PROC_POOL_ID = "shared_proc_pool_id";
	public static final String KEY_TOTAL_CYCLES = "total_pool_cycles";
	public static final String KEY_UTILIZED_CYCLES = "utilized_pool_cycles";
	public static final String KEY_MAX_POOL_PROC_UNITS = "max_pool_proc_units";
	public static final String KEY_CURR_RESERVED_POOL_PROC_UNITS = "curr_reserved_pool_proc_units";
	
	/**
	 * Lists every pool-specific key; the base keys are added in front of it in s_sppKeys.
	 */
	protected static final String[]	SPP_KEYS = {
		KEY_SYS_TIME,
		KEY_TIME_CYCLES,
		KEY_VIRTUAL_SHARED_PROC_POOL_NAME,
		KEY_VIRTUAL_SHARED_PROC_POOL_ID,
		KEY_TOTAL_CYCLES,
		KEY_UTILIZED_CYCLES,
		KEY_MAX_POOL_PROC_UNITS,
		KEY_CURR_RESERVED_POOL_PROC_UNITS
	};
	
	/**
	 * Holds the same eight keys in the same order as SPP_KEYS.
	 */
	protected static final String[]	SPP_CLI_KEYS = {
		KEY_SYS_TIME,
		KEY_TIME_CYCLES,
		KEY_VIRTUAL_SHARED_PROC_POOL_NAME,
		KEY_VIRTUAL_SHARED_PROC_POOL_ID,
		KEY_TOTAL_CYCLES,
		KEY_UTILIZED_CYCLES,
		KEY_MAX_POOL_PROC_UNITS,
		KEY_CURR_RESERVED_POOL_PROC_UNITS
	};

	/**
	 * Filled once at class load with ALL_BASE_KEYS followed by SPP_KEYS.
	 */
	private static String[] s_sppKeys;
	
	static {
		// If ALL_BASE_KEYS has n entries, tmp has n + 8 slots and the pool keys start at index n.
		String[]	tmp = new String[ALL_BASE_KEYS.length + SPP_KEYS.length];
		
		System.arraycopy(ALL_BASE_KEYS, 0, tmp, 0, ALL_BASE_KEYS.length);
		System.arraycopy(SPP_KEYS, 0, tmp, ALL_BASE_KEYS.length, SPP_KEYS.length);
		
		s_sppKeys = tmp;
	}
	
	/* The keys to include in samples data bean */
	private static final String[] SPP_SAMPLE_KEYS = {
		KEY_SYS_TIME,
		KEY_TIME_CYCLES,
		KEY_VIRTUAL_SHARED_PROC_POOL_NAME,
		KEY_VIRTUAL_SHARED_PROC_POOL_ID,
		KEY_TOTAL_CYCLES,
		KEY_UTILIZED_CYCLES
	};
	
	private static String[] s_sppSampleKeys;
	
	static {
		// The sample list leaves out the two capacity keys, because only config change events
		// carry them.
		String[]	tmp = new String[ALL_BASE_KEYS.length + SPP_SAMPLE_KEYS.length];

		System.arraycopy(ALL_BASE_KEYS, 0, tmp, 0, ALL_BASE_KEYS.length);
		System.arraycopy(SPP_SAMPLE_KEYS, 0, tmp, ALL_BASE_KEYS.length, SPP_SAMPLE_KEYS.length);

		s_sppSampleKeys = tmp;
	}
	
	/* The keys to include in config change data bean */
	private static final String[] SPP_CFG_CHANGE_KEYS = {
		KEY_VIRTUAL_SHARED_PROC_POOL_NAME,
		KEY_VIRTUAL_SHARED_PROC_POOL_ID,
		KEY_MAX_POOL_PROC_UNITS,
		KEY_CURR_RESERVED_POOL_PROC_UNITS
	};
	
	private static String[] s_sppCfgChangeKeys;
	
	static {
		// The config change list keeps the pool name and id plus the two capacity keys, and leaves
		// out the time and cycle keys.
		String[]	tmp = new String[ALL_BASE_KEYS.length + SPP_CFG_CHANGE_KEYS.length];

		System.arraycopy(ALL_BASE_KEYS, 0, tmp, 0, ALL_BASE_KEYS.length);
		System.arraycopy(SPP_CFG_CHANGE_KEYS, 0, tmp, ALL_BASE_KEYS.length, SPP_CFG_CHANGE_KEYS.length);

		s_sppCfgChangeKeys = tmp;
	}
	
	/**
	 * Returns the shared static array itself rather than a copy.
	 */
	public static String[] getSppKeys() {
		return s_sppKeys;
	}
	
	public static String[] getSppSampleKeys() {
		return s_sppSampleKeys;
	}
	
	public static String[] getSppCfgChangeKeys() {
		return s_sppCfgChangeKeys;
	}

	/* Protected instance data */
	protected UnsignedInt64 m_prevUtilizedCycles;
	/**
	 * These previous-counter fields are set only through their setters, and appendCSVRecord never
	 * prints them.
	 */
	protected UnsignedInt64 m_prevTotalCycles;
	protected UnsignedInt64 m_prevTimeCycles;
	
	/**
	 * Creates an empty shared processor pool event bean.
	 */
	public PISppUtilEventDataBean() {
		super("procpool");
	}
	
	/**
	 * Creates a sample event bean (event type 4) holding the pool's
	 * cycle counters.
	 */
    public PISppUtilEventDataBean(
        UnsignedInt64 eventTime,
        UnsignedInt64 sysTime,
        UnsignedInt64 timeCycles,
        String        sppName,
        UnsignedInt8  sppID,
        UnsignedInt64 totalCycles,
        UnsignedInt64 utilizedCycles) {
    	// The event type passed here, 4, is the value appendCSVRecord tests for time and cycle
    	// fields.
    	super(eventTime, 4, "procpool");
    	setSysTime(sysTime);
    	setProperty(KEY_TIME_CYCLES, timeCycles);
    	setProperty(KEY_TOTAL_CYCLES, totalCycles);
    	setProperty(KEY_UTILIZED_CYCLES, utilizedCycles);
    	setProperty(KEY_VIRTUAL_SHARED_PROC_POOL_NAME, sppName);
    	setProperty(KEY_VIRTUAL_SHARED_PROC_POOL_ID, sppID);
    }
    
    /**
	 * Creates a config change event bean (event type 2) holding the pool's
	 * processing unit settings.
	 */
    public PISppUtilEventDataBean(
        UnsignedInt64 eventTime,
        String        sppName,
        UnsignedInt8  sppID,
        UnsignedInt32 maxPoolCap,
        UnsignedInt32 currDefaultReserved) {
    	// The event type passed here, 2, is the value appendCSVRecord tests for the capacity
    	// fields.
    	super(eventTime, 2, "procpool");
    	setProperty(KEY_VIRTUAL_SHARED_PROC_POOL_NAME, sppName);
    	setProperty(KEY_VIRTUAL_SHARED_PROC_POOL_ID, sppID);
    	setProperty(KEY_MAX_POOL_PROC_UNITS, maxPoolCap);
    	setProperty(KEY_CURR_RESERVED_POOL_PROC_UNITS, currDefaultReserved);
    }
    
    /* SPP properties */
    public void setSysTime(UnsignedInt64 sysTime) {
    	// The value is stored as a formatted date-time string, not as a number, which is why
    	// getSysTime returns a String.
    	setProperty(KEY_SYS_TIME, DateFormatter.getDefaultInstance().formatDateTime(sysTime.longValue()));
    }
    public String getSysTime() {
    	return (String)getProperty(KEY_SYS_TIME);
    }
    
    public void setTimeCycles(UnsignedInt64 timeCycles) {
    	setProperty(KEY_TIME_CYCLES, timeCycles);
    }
    public UnsignedInt64 getTimeCycles() {
    	return (UnsignedInt64)getProperty(KEY_TIME_CYCLES);
    }
    
    public void setSppName(String sppName) {
		setProperty(KEY_VIRTUAL_SHARED_PROC_POOL_NAME, sppName);
	}
    public String getSppName() {
    	return (String)getProperty(KEY_VIRTUAL_SHARED_PROC_POOL_NAME);
    }
    
    public void setSppID(UnsignedInt8 sppID) {
		setProperty(KEY_VIRTUAL_SHARED_PROC_POOL_ID, sppID);
	}
    public UnsignedInt8 getSppID() {
    	return (UnsignedInt8)getProperty(KEY_VIRTUAL_SHARED_PROC_POOL_ID);
    }
    
    public void setTotalCycles(UnsignedInt64 totalCycles) {
		setProperty(KEY_TOTAL_CYCLES, totalCycles);
	}
    public UnsignedInt64 getTotalCycles() {
    	return (UnsignedInt64)getProperty(KEY_TOTAL_CYCLES);
    }
    
    public void setUtilizedCycles(UnsignedInt64 utilizedCycles) {
		setProperty(KEY_UTILIZED_CYCLES, utilizedCycles);
	}
    public UnsignedInt64 getUtilizedCycles() {
    	return (UnsignedInt64)getProperty(KEY_UTILIZED_CYCLES);
    }
    
    public void setMaxPoolProcUnits(UnsignedInt32 maxPoolProcUnits) {
		setProperty(KEY_MAX_POOL_PROC_UNITS, maxPoolProcUnits);
	}
    public UnsignedInt32 getMaxPoolProcUnits() {
    	return (UnsignedInt32)getProperty(KEY_MAX_POOL_PROC_UNITS);
    }
    
    public void setCurrReservedPoolProcUnits(UnsignedInt32 currReservedPoolProcUnits) {
		setProperty(KEY_CURR_RESERVED_POOL_PROC_UNITS, currReservedPoolProcUnits);
	}
    public UnsignedInt32 getCurrReservedPoolProcUnits() {
    	return (UnsignedInt32)getProperty(KEY_CURR_RESERVED_POOL_PROC_UNITS);
    }
    
    public void setPrevTotalCycles(
    		UnsignedInt64 prevTotalCycles) {
    	m_prevTotalCycles = prevTotalCycles;
    }
    public UnsignedInt64 getPrevTotalCycles() {
    	return m_prevTotalCycles;
    }
    
    public void setPrevUtilizedCycles(UnsignedInt64 prevUtilizedCycles) {
    	m_prevUtilizedCycles = prevUtilizedCycles;
    }
    public UnsignedInt64 getPrevUtilizedCycles() {
    	return m_prevUtilizedCycles;
    }
    
    public void setPrevTimeCycles(UnsignedInt64 prevTimeCycles) {
    	m_prevTimeCycles = prevTimeCycles;
    }
    public UnsignedInt64 getPrevTimeCycles() {
    	return m_prevTimeCycles;
    }
    
    @Override
    protected CSVRecord getCSVRecord(
			String[]		keys,
			boolean			filtered,
			String			separator) {
		
    	// The separator passed in is used for the record's fields, and keys are appended in the
    	// order given.
    	CSVRecord rec = new CSVRecord(true, separator);
		
		for (int index = 0; index < keys.length; index++) {
			appendCSVRecord(rec, keys[index], filtered);
		}
		
		return (rec);
	}
    
    /**
	 * Appends the value for the given key; when filtered, sample-only values
	 * are skipped for other event types, and likewise for config change values.
	 */
	@Override
	protected void appendCSVRecord(
			CSVRecord		rec,
			String			key,
			boolean			filtered) {
		
		// The cast assumes the base class has stored event_type as an Integer, and getting null
		// here would throw.
		int eventType = ((Integer)getProperty("event_type")).intValue();
		
		if (KEY_SYS_TIME.equals(key)) {
			// With filtering off, every listed key is appended and a missing value becomes "".
			// With filtering on, this field appears only for sample events (type 4).
			if (!filtered || eventType == 4) {
				if (getProperty(KEY_SYS_TIME) != null) {
					CSVRecord.append(rec, key, getProperty(KEY_SYS_TIME), filtered);
				} else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
		} else if (KEY_TIME_CYCLES.equals(key)) {
			if (!filtered || eventType == 4) {
				if (getProperty(KEY_TIME_CYCLES) != null) {
					CSVRecord.append(rec, key, getProperty(KEY_TIME_CYCLES), filtered);
				} else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
		} else if (KEY_VIRTUAL_SHARED_PROC_POOL_NAME.equals(key)) {
			// The pool name and id are appended for both event types whether or not filtering is
			// on.
			CSVRecord.append(rec, key, getProperty(KEY_VIRTUAL_SHARED_PROC_POOL_NAME), filtered);
		} else if (KEY_VIRTUAL_SHARED_PROC_POOL_ID.equals(key)) {
			CSVRecord.append(rec, key, getProperty(KEY_VIRTUAL_SHARED_PROC_POOL_ID), filtered);
		} else if (KEY_TOTAL_CYCLES.equals(key)) {
			if (!filtered || eventType == 4) {
				if (getProperty(KEY_TOTAL_CYCLES) != null) {
					CSVRecord.append(rec, key, getProperty(KEY_TOTAL_CYCLES), filtered);
				} else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
		} else if (KEY_UTILIZED_CYCLES.equals(key)) {
			if (!filtered || eventType == 4) {
				if (getProperty(KEY_UTILIZED_CYCLES) != null) {
					CSVRecord.append(rec, key, getProperty(KEY_UTILIZED_CYCLES), filtered);
				} else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
		} else if (KEY_MAX_POOL_PROC_UNITS.equals(key)) {
			// For a config change event with filtered true, keys sys_time, shared_proc_pool_name
			// and max_pool_proc_units produce only the name and the converted maximum units,
			// because sys_time needs type 4.
			if (!filtered || eventType == 2) {
				if (getProperty(KEY_MAX_POOL_PROC_UNITS) != null) {
					CSVRecord.append(rec, key, PIHMCCommandUtils.convertIntToFloatString(getMaxPoolProcUnits()), filtered);
				} else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
		} else if (KEY_CURR_RESERVED_POOL_PROC_UNITS.equals(key)) {
			if (!filtered || eventType == 2) {
				if (getProperty(KEY_CURR_RESERVED_POOL_PROC_UNITS) != null) {
					CSVRecord.append(rec, key, PIHMCCommandUtils.convertIntToFloatString(getCurrReservedPoolProcUnits()), filtered);
				} else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
		} else {
			// Keys that are not pool keys, such as the base event keys, are formatted by the base
			// class.
			super.appendCSVRecord(rec, key, filtered);
		}
	}

	@Override
	public String toString(String[] keys,
			               boolean filtered,
			               String separator)
	{
		// Renders the single record built by getCSVRecord, so the output has no newlines between
		// entries.
		return (getCSVRecord(keys, filtered, separator).toString());
	}                                   
}
