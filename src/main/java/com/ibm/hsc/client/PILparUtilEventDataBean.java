/*
 * Holds one partition event as a keyed property map inherited from PIUtilEventDataBean and renders
 * it as a CSV record. Three constructors fill the map for a utilization sample, a state change or
 * a configuration change, and each tags the bean with its event type. Typed setters and getters
 * read and write single keys. Static key arrays fix the column order, each one the base keys
 * followed by a partition-specific list. toString hands one of these arrays to getCSVRecord, which
 * calls appendCSVRecord for each key in turn; when filtered, appendCSVRecord drops columns that do
 * not apply to the stored event type, processor mode or memory mode.
 */
package com.ibm.hsc.client;

import com.ibm.hmc.common.lpar.LparMem;
import com.ibm.hmc.common.lpar.LparState;
import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.DateFormatter;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class PILparUtilEventDataBean extends PIUtilEventDataBean {

	/**
	 * Each KEY_ constant serves twice: it is the property-map key for its value and the key passed
	 * to CSVRecord.append for that column.
	 */
	public static final String KEY_SYS_TIME = "sys_time";
	public static final String KEY_TIME_CYCLES = "time_cycles";
	public static final String KEY_LPAR_NAME = "lpar_name";
	public static final String KEY_LPAR_ID = "lpar_id";
	public static final String KEY_LPAR_STATE = "state";
	public static final String KEY_LPAR_MIGRATION_STATE = "migration_state";
	public static final String KEY_CURR_PROC_MODE = "curr_proc_mode";
	public static final String KEY_CURR_PROC_UNITS = "curr_proc_units";
	public static final String KEY_CURR_PROCS = "curr_procs";
	public static final String KEY_CURR_SHARING_MODE = "curr_sharing_mode";
	public static final String KEY_CURR_UNCAPPED_WEIGHT = "curr_uncap_weight";
	public static final String KEY_CURR_5250_CPW = "curr_5250_cpw_percent";
	public static final String KEY_CURR_MEM = "curr_mem";
	public static final String KEY_ENTITLED_CYCLES = "entitled_cycles";
	public static final String KEY_CAPPED_CYCLES = "capped_cycles";
	public static final String KEY_UNCAPPED_CYCLES = "uncapped_cycles";
	public static final String KEY_SHARED_ACTIVE_CYCLES = "shared_cycles_while_active";
	public static final String KEY_CURR_DONOR_MODE = "curr_donor_mode";
	
	public static final String KEY_VIRTUAL_SHARED_PROC_POOL_NAME = "curr_shared_proc_pool_name";
	public static final String KEY_VIRTUAL_SHARED_PROC_POOL_ID = "curr_shared_proc_pool_id";
	public static final String ACTIVE_CYCLES = "18446744073709551615";
	
	// time and cycles from the previous util data point
	protected UnsignedInt64 m_prevEntitledCycles = null;
	protected UnsignedInt64 m_prevCappedCycles = null;
	protected UnsignedInt64 m_prevUncappedCycles = null;
	protected UnsignedInt64 m_prevTimeCycles = null;
	
	/**
	 * These memory keys drive the columns that appendCSVRecord writes only when the partition's
	 * memory mode is shared (LparMem.isMemModeShared).
	 */
	public static final String KEY_PARTITION_MEMORY_MODE = "mem_mode";
	public static final String KEY_ENTITLED_PARTITION_MEMORY_SIZE = "curr_io_entitled_mem";
	public static final String KEY_MAPPED_PARTITION_MEMORY_SIZE = "mapped_io_entitled_mem";
	public static final String KEY_OVERAGE_ALLOTMENT_DIFF_SIZE = "mem_overage_cooperation";
	public static final String KEY_ACTUAL_PARTITION_SPACE_MEMORY = "phys_run_mem";
	public static final String KEY_CURR_MEMORY_WEIGHT = "curr_mem_weight";
	public static final String KEY_RUN_MEMORY_WEIGHT = "run_mem_weight";
	
	/**
	 * Holds all 27 partition keys in the column order used by getLparKeys, after the base keys.
	 */
	protected static final String[] LPAR_KEYS = new String[] 
      {KEY_SYS_TIME,
	   KEY_TIME_CYCLES,
       KEY_LPAR_NAME,
       KEY_LPAR_ID,
       KEY_LPAR_STATE,
       KEY_LPAR_MIGRATION_STATE,
       KEY_CURR_PROC_MODE,
       KEY_CURR_PROC_UNITS,
       KEY_CURR_PROCS,
       KEY_CURR_SHARING_MODE,
       KEY_CURR_DONOR_MODE,
       KEY_CURR_UNCAPPED_WEIGHT,
       KEY_VIRTUAL_SHARED_PROC_POOL_NAME,
       KEY_VIRTUAL_SHARED_PROC_POOL_ID,
       KEY_CURR_5250_CPW,
       KEY_CURR_MEM,
       KEY_ENTITLED_CYCLES,
       KEY_CAPPED_CYCLES,
       KEY_UNCAPPED_CYCLES,
       KEY_SHARED_ACTIVE_CYCLES,
       KEY_PARTITION_MEMORY_MODE,
       KEY_ENTITLED_PARTITION_MEMORY_SIZE,
       KEY_MAPPED_PARTITION_MEMORY_SIZE,
       KEY_OVERAGE_ALLOTMENT_DIFF_SIZE,
       KEY_ACTUAL_PARTITION_SPACE_MEMORY,
       KEY_CURR_MEMORY_WEIGHT,
       KEY_RUN_MEMORY_WEIGHT  };
	
	/**
	 * Holds the same keys as LPAR_KEYS in a different order, without the migration state and donor
	 * mode keys. Unlike the other lists, no static block prepends the base keys to it.
	 */
	protected static final String[] LPAR_CLI_KEYS = new String[] 
      {KEY_SYS_TIME,
	   KEY_TIME_CYCLES,
       KEY_LPAR_NAME,
       KEY_LPAR_ID,
       KEY_LPAR_STATE,
       KEY_CURR_PROC_MODE,
       KEY_CURR_PROC_UNITS,
       KEY_CURR_PROCS,
       KEY_CURR_SHARING_MODE,
       KEY_CURR_UNCAPPED_WEIGHT,
       KEY_VIRTUAL_SHARED_PROC_POOL_NAME,
       KEY_VIRTUAL_SHARED_PROC_POOL_ID,
       KEY_CURR_5250_CPW,
       KEY_PARTITION_MEMORY_MODE,
       KEY_CURR_MEM,
       KEY_ENTITLED_PARTITION_MEMORY_SIZE,
       KEY_MAPPED_PARTITION_MEMORY_SIZE,
       KEY_ACTUAL_PARTITION_SPACE_MEMORY,
       KEY_CURR_MEMORY_WEIGHT,
       KEY_RUN_MEMORY_WEIGHT,
       KEY_OVERAGE_ALLOTMENT_DIFF_SIZE,
       KEY_ENTITLED_CYCLES,
       KEY_CAPPED_CYCLES,
       KEY_UNCAPPED_CYCLES,
       KEY_SHARED_ACTIVE_CYCLES};

	/**
	 * The static block below fills this array with ALL_BASE_KEYS followed by LPAR_KEYS. The
	 * superclass is initialized before this class, so ALL_BASE_KEYS is already set when the block
	 * runs. For example, with 5 base keys the array has length 32, and the partition keys start at
	 * index 5.
	 */
	private static String[] s_lparKeys = null;
	static {
		s_lparKeys = new String[ALL_BASE_KEYS.length + LPAR_KEYS.length];
		System.arraycopy(ALL_BASE_KEYS, 0, s_lparKeys, 0, ALL_BASE_KEYS.length);
		System.arraycopy(LPAR_KEYS, 0, s_lparKeys, ALL_BASE_KEYS.length, LPAR_KEYS.length);
	}

	/**
	 * Holds the columns of a utilization sample. It differs from LPAR_KEYS by dropping the state,
	 * migration state and current memory weight keys, which this class fills only for the other
	 * event types.
	 */
	private static final String[] LPAR_SAMPLE_KEYS = new String[] 
      {KEY_SYS_TIME,
	   KEY_TIME_CYCLES,
       KEY_LPAR_NAME,
       KEY_LPAR_ID,
       KEY_CURR_PROC_MODE,
       KEY_CURR_PROC_UNITS,
       KEY_CURR_PROCS,
       KEY_CURR_SHARING_MODE,
       KEY_CURR_DONOR_MODE,
       KEY_CURR_UNCAPPED_WEIGHT,
       KEY_VIRTUAL_SHARED_PROC_POOL_NAME,
       KEY_VIRTUAL_SHARED_PROC_POOL_ID,
       KEY_CURR_5250_CPW,
       KEY_PARTITION_MEMORY_MODE,
       KEY_CURR_MEM,
       KEY_ENTITLED_PARTITION_MEMORY_SIZE,
       KEY_MAPPED_PARTITION_MEMORY_SIZE,
       KEY_ACTUAL_PARTITION_SPACE_MEMORY,
       KEY_RUN_MEMORY_WEIGHT,
       KEY_OVERAGE_ALLOTMENT_DIFF_SIZE,
       KEY_ENTITLED_CYCLES,
       KEY_CAPPED_CYCLES,
       KEY_UNCAPPED_CYCLES,
       KEY_SHARED_ACTIVE_CYCLES};

	/**
	 * Filled by the static block below as the base keys plus LPAR_SAMPLE_KEYS, in that order.
	 */
	private static String[] s_lparSampleKeys = null;
	static {
		s_lparSampleKeys = new String[ALL_BASE_KEYS.length + LPAR_SAMPLE_KEYS.length];
		System.arraycopy(ALL_BASE_KEYS, 0, s_lparSampleKeys, 0, ALL_BASE_KEYS.length);
		System.arraycopy(LPAR_SAMPLE_KEYS, 0, s_lparSampleKeys, ALL_BASE_KEYS.length, LPAR_SAMPLE_KEYS.length);
	}

	/**
	 * A state-change record carries only identity and state. The migration state has no column of
	 * its own because appendCSVRecord folds it into the state column.
	 */
	private static final String[] LPAR_STATE_CHANGE_KEYS = new String[] {KEY_LPAR_NAME,
                                                                         KEY_LPAR_ID,
                                                                         KEY_LPAR_STATE};

	/**
	 * Filled by the static block below as the base keys plus LPAR_STATE_CHANGE_KEYS.
	 */
	private static String[] s_lparStateChangeKeys = null;
	static {
		s_lparStateChangeKeys = new String[ALL_BASE_KEYS.length + LPAR_STATE_CHANGE_KEYS.length];
		System.arraycopy(ALL_BASE_KEYS, 0, s_lparStateChangeKeys, 0, ALL_BASE_KEYS.length);
		System.arraycopy(LPAR_STATE_CHANGE_KEYS, 0, s_lparStateChangeKeys, ALL_BASE_KEYS.length, LPAR_STATE_CHANGE_KEYS.length);
	}
	
	/**
	 * Holds the columns of a configuration change: the processor and memory settings, without any
	 * cycle counters or sample time.
	 */
	private static final String[] LPAR_CFG_CHANGE_KEYS = new String[] {KEY_LPAR_NAME,
		                                                               KEY_LPAR_ID,
		                                                               KEY_CURR_PROC_MODE,
		                                                               KEY_CURR_PROC_UNITS,
		                                                               KEY_CURR_PROCS,
		                                                               KEY_CURR_SHARING_MODE,
		                                                               KEY_CURR_UNCAPPED_WEIGHT,
		                                                               KEY_VIRTUAL_SHARED_PROC_POOL_NAME,
                                                                       KEY_VIRTUAL_SHARED_PROC_POOL_ID,
		                                                               KEY_CURR_5250_CPW,
		                                                               KEY_PARTITION_MEMORY_MODE,
		                                                               KEY_CURR_MEM,
		                                                               KEY_ENTITLED_PARTITION_MEMORY_SIZE,  
		                                                               KEY_CURR_MEMORY_WEIGHT};  

	/**
	 * Filled by the static block below as the base keys plus LPAR_CFG_CHANGE_KEYS.
	 */
	private static String[] s_lparCfgChangeKeys = null;
	static {
		s_lparCfgChangeKeys = new String[ALL_BASE_KEYS.length + LPAR_CFG_CHANGE_KEYS.length];
		System.arraycopy(ALL_BASE_KEYS, 0, s_lparCfgChangeKeys, 0, ALL_BASE_KEYS.length);
		System.arraycopy(LPAR_CFG_CHANGE_KEYS, 0, s_lparCfgChangeKeys, ALL_BASE_KEYS.length, LPAR_CFG_CHANGE_KEYS.length);
	}

	/**
	 * Sets only the "lpar" type name and leaves every partition property unset, so the caller must
	 * fill the bean through the setters.
	 */
	public PILparUtilEventDataBean() {
		super("lpar");
	}

	// event types used below: 4 = utilization sample, 1 = state change, 2 = configuration change
	public PILparUtilEventDataBean(UnsignedInt64 eventTime,
		   				           UnsignedInt64 sysTime,
		   				           UnsignedInt64 timeCycles,
		   				           String lparName,
		   				           UnsignedInt16 lparId,
		   				           UnsignedInt8 procMode,
		   				           UnsignedInt32 procUnits,
		   				           UnsignedInt16 procs,
		   				           UnsignedInt8 sharingMode,
		   				           UnsignedInt8 uncapWeight,
		   				           UnsignedInt16 cpwPercent,
		   				           UnsignedInt32 mem,
		   				           UnsignedInt64 entitledCycles,
		   				           UnsignedInt64 cappedCycles,
		   				           UnsignedInt64 uncappedCycles,
		   				           UnsignedInt64 sharedActiveCycles,
		   				           UnsignedInt8 donorMode,
		   				           UnsignedInt8 memMode,
		   				           UnsignedInt32 ioEntitledMem,
		   				           UnsignedInt64 mappedIoEntitledMem,
		   				           Integer overageAllotmentDiffSize,
		   				           UnsignedInt64 physRunMem,
		   				           UnsignedInt8 runMemWeight,
		   				           UnsignedInt8 sharedProcPoolId,
		   				           String sharedProcPoolName) {
		// Stores every value as passed, through setProperty directly. The null defaults and the
		// sign inversion in the setters therefore do not apply to values set here. The one
		// exception is sysTime, which goes through setSysTime and is stored as a formatted string;
		// a null sysTime there throws NullPointerException.
		super(eventTime, 4, "lpar");
		setSysTime(sysTime);
		setProperty(KEY_TIME_CYCLES, timeCycles);
		setProperty(KEY_LPAR_NAME, lparName);
		setProperty(KEY_LPAR_ID, lparId);
		setProperty(KEY_CURR_PROC_MODE, procMode);
		setProperty(KEY_CURR_PROC_UNITS, procUnits);
		setProperty(KEY_CURR_PROCS, procs);
		setProperty(KEY_CURR_SHARING_MODE, sharingMode);
		setProperty(KEY_CURR_UNCAPPED_WEIGHT, uncapWeight);
		setProperty(KEY_CURR_5250_CPW, cpwPercent);
		setProperty(KEY_CURR_MEM, mem);
		setProperty(KEY_ENTITLED_CYCLES, entitledCycles);
		setProperty(KEY_CAPPED_CYCLES, cappedCycles);
		setProperty(KEY_UNCAPPED_CYCLES, uncappedCycles);
		setProperty(KEY_SHARED_ACTIVE_CYCLES, sharedActiveCycles);
		setProperty(KEY_CURR_DONOR_MODE,donorMode);
		setProperty(KEY_PARTITION_MEMORY_MODE, memMode);
        setProperty(KEY_ENTITLED_PARTITION_MEMORY_SIZE, ioEntitledMem);
        setProperty(KEY_MAPPED_PARTITION_MEMORY_SIZE, mappedIoEntitledMem);
        setProperty(KEY_OVERAGE_ALLOTMENT_DIFF_SIZE, overageAllotmentDiffSize);
        setProperty(KEY_ACTUAL_PARTITION_SPACE_MEMORY, physRunMem);
        setProperty(KEY_RUN_MEMORY_WEIGHT, runMemWeight);
		setProperty(KEY_VIRTUAL_SHARED_PROC_POOL_ID, sharedProcPoolId);
		setProperty(KEY_VIRTUAL_SHARED_PROC_POOL_NAME, sharedProcPoolName);
	}

	public PILparUtilEventDataBean(UnsignedInt64 eventTime,
		   					       String lparName,
		   					       UnsignedInt16 lparId,
		   					       UnsignedInt8 state,
		   					       UnsignedInt8 migrationState) {
		   
		// Event type 1. The migration state is stored next to the state so that the state column
		// can show both together.
		super(eventTime, 1, "lpar");
		setProperty(KEY_LPAR_NAME, lparName);
		setProperty(KEY_LPAR_ID, lparId);
		setProperty(KEY_LPAR_STATE, state);
		setProperty(KEY_LPAR_MIGRATION_STATE, migrationState);
	}
	
	public PILparUtilEventDataBean(UnsignedInt64 eventTime, 
		                           String lparName, 
		                           UnsignedInt16 lparId, 
		                           UnsignedInt8 procMode,
		                           UnsignedInt32 procUnits,
		                           UnsignedInt16 procs,
		                           UnsignedInt8 sharingMode,
		                           UnsignedInt8 uncapWeight,
		                           UnsignedInt16 cpwPercent,
		                           UnsignedInt32 mem,
		                           UnsignedInt8 donorMode,
		                           UnsignedInt8 memMode,
		                           UnsignedInt32 ioEntitledMem,
		                           UnsignedInt8 memWeight,
		                           UnsignedInt8 sharedProcPoolId, 
		                           String sharedProcPoolName) {
		// Event type 2. memWeight goes under the current memory weight key, the only key that
		// appendCSVRecord writes solely for configuration changes.
		super(eventTime, 2, "lpar");
		setProperty(KEY_LPAR_NAME, lparName);
		setProperty(KEY_LPAR_ID, lparId);
		setProperty(KEY_CURR_PROC_MODE, procMode);
		setProperty(KEY_CURR_PROC_UNITS, procUnits);
		setProperty(KEY_CURR_PROCS, procs);
		setProperty(KEY_CURR_SHARING_MODE, sharingMode);
		setProperty(KEY_CURR_DONOR_MODE, donorMode);
		setProperty(KEY_CURR_UNCAPPED_WEIGHT, uncapWeight);
		setProperty(KEY_CURR_5250_CPW, cpwPercent);
		setProperty(KEY_CURR_MEM, mem);
		setProperty(KEY_PARTITION_MEMORY_MODE, memMode);
		setProperty(KEY_ENTITLED_PARTITION_MEMORY_SIZE, ioEntitledMem);
		setProperty(KEY_CURR_MEMORY_WEIGHT, memWeight);
		setProperty(KEY_VIRTUAL_SHARED_PROC_POOL_ID, sharedProcPoolId);
		setProperty(KEY_VIRTUAL_SHARED_PROC_POOL_NAME, sharedProcPoolName);           
	}

	/**
	 * Returns the shared static array itself rather than a copy. A caller that writes into it
	 * changes the column order for every later record built from these keys.
	 */
	public static String[] getLparKeys() {
		return s_lparKeys;
	}

	public static String[] getLparSampleKeys() {
		return s_lparSampleKeys;
	}

	public static String[] getLparStateChangeKeys() {
		return s_lparStateChangeKeys;
	}

	public static String[] getLparCfgChangeKeys() {
		return s_lparCfgChangeKeys;
	}
	
	/**
	 * Converts the raw time to a date-time string through the default DateFormatter before storing
	 * it. This is why getSysTime casts to String and not to UnsignedInt64. A null argument throws
	 * NullPointerException at longValue.
	 */
	public void setSysTime(UnsignedInt64 sysTime) {
		setProperty(KEY_SYS_TIME, DateFormatter.getDefaultInstance().formatDateTime(sysTime.longValue()));
	}

	public String getSysTime() {
		return (String)getProperty(KEY_SYS_TIME);
	}

	public void setTimeCycles(UnsignedInt64 timeCycles) {
		setProperty(KEY_TIME_CYCLES, timeCycles);
	}

	/**
	 * Casts the stored value. A value of another type stored under the same key throws
	 * ClassCastException here, and the same holds for the other typed getters.
	 */
	public UnsignedInt64 getTimeCycles() {
		return (UnsignedInt64)getProperty(KEY_TIME_CYCLES);
	}

	public void setLparName(String lparName) {
		setProperty(KEY_LPAR_NAME, lparName);
	}

	public String getLparName() {
		return (String)getProperty(KEY_LPAR_NAME);
	}

	public void setLparID(UnsignedInt16 lparId) {
		setProperty(KEY_LPAR_ID, lparId);
	}

	public UnsignedInt16 getLparID() {
		return (UnsignedInt16)getProperty(KEY_LPAR_ID);
	}

	public void setState(UnsignedInt8 state) {
		setProperty(KEY_LPAR_STATE, state);
	}

	public UnsignedInt8 getState() {
		// Returns the raw state code. appendCSVRecord turns it into text only when writing the
		// CSV.
		return (UnsignedInt8)getProperty(KEY_LPAR_STATE);
	}

	public UnsignedInt8 getMigrationState() {
		return (UnsignedInt8)getProperty(KEY_LPAR_MIGRATION_STATE);
	}

	public void setCurrProcMode(UnsignedInt8 procMode) {
		setProperty(KEY_CURR_PROC_MODE, procMode);
	}

	public UnsignedInt8 getCurrProcMode() {
		return (UnsignedInt8)getProperty(KEY_CURR_PROC_MODE);
	}

	public void setCurrProcUnits(UnsignedInt32 procUnits) {
		setProperty(KEY_CURR_PROC_UNITS, procUnits);
	}

	public UnsignedInt32 getCurrProcUnits() {
		return (UnsignedInt32)getProperty(KEY_CURR_PROC_UNITS);
	}

	public void setCurrProcs(UnsignedInt16 procs) {
		setProperty(KEY_CURR_PROCS, procs);
	}

	public UnsignedInt16 getCurrProcs() {
		return (UnsignedInt16)getProperty(KEY_CURR_PROCS);
	}

	public void setCurrSharingMode(UnsignedInt8 sharingMode) {
		setProperty(KEY_CURR_SHARING_MODE, sharingMode);
	}
	
	public UnsignedInt8 getCurrSharingMode() {
		return (UnsignedInt8)getProperty(KEY_CURR_SHARING_MODE);
	}
	
	public void setCurrDonorMode(UnsignedInt8 donorMode) {
		setProperty(KEY_CURR_DONOR_MODE, donorMode);
	}
	
	public UnsignedInt8 getCurrDonorMode() {
		return (UnsignedInt8)getProperty(KEY_CURR_DONOR_MODE);
	}
	
	public void setCurrUncappedWeight(UnsignedInt8 uncapWeight) {
		setProperty(KEY_CURR_UNCAPPED_WEIGHT, uncapWeight);
	}

	public UnsignedInt8 getCurrUncappedWeight() {
		return (UnsignedInt8)getProperty(KEY_CURR_UNCAPPED_WEIGHT);
	}

	public void setCurr5250CPW(UnsignedInt16 cpwPercent) {
		setProperty(KEY_CURR_5250_CPW, cpwPercent);
	}
	
	public UnsignedInt16 getCurr5250CPW() {
		return (UnsignedInt16)getProperty(KEY_CURR_5250_CPW);
	}

	public void setCurrMem(UnsignedInt32 mem) {
		setProperty(KEY_CURR_MEM, mem);
	}

	public UnsignedInt32 getCurrMem() {
		return (UnsignedInt32)getProperty(KEY_CURR_MEM);
	}

	public void setEntitledCycles(UnsignedInt64 entitledCycles) {
		setProperty(KEY_ENTITLED_CYCLES, entitledCycles);
	}

	public UnsignedInt64 getEntitledCycles() {
		return (UnsignedInt64)getProperty(KEY_ENTITLED_CYCLES);
	}

	public void setCappedCycles(UnsignedInt64 cappedCycles) {
		setProperty(KEY_CAPPED_CYCLES, cappedCycles);
	}

	public UnsignedInt64 getCappedCycles() {
		return (UnsignedInt64)getProperty(KEY_CAPPED_CYCLES);
	}

	public void setUncappedCycles(UnsignedInt64 uncappedCycles) {
		setProperty(KEY_UNCAPPED_CYCLES, uncappedCycles);
	}

	public UnsignedInt64 getUncappedCycles() {
		return (UnsignedInt64)getProperty(KEY_UNCAPPED_CYCLES);
	}
	
	public void setSharedActiveCycles(UnsignedInt64 sharedActiveCycles) {
		setProperty(KEY_SHARED_ACTIVE_CYCLES, sharedActiveCycles);
	}

	public UnsignedInt64 getSharedActiveCycles() {
		return (UnsignedInt64)getProperty(KEY_SHARED_ACTIVE_CYCLES);
	}
	
	public void setSharedProcPoolId(UnsignedInt8 sharedProcPoolId) {
		// A null pool id is stored as 0, so the pool id column shows 0 instead of a blank.
		if (null == sharedProcPoolId) {
			setProperty(KEY_VIRTUAL_SHARED_PROC_POOL_ID, new UnsignedInt8("0"));
		}
		else {
			setProperty(KEY_VIRTUAL_SHARED_PROC_POOL_ID, sharedProcPoolId);
		}
	}
	
	public UnsignedInt8 getSharedProcPoolId() {
		return (UnsignedInt8)getProperty(KEY_VIRTUAL_SHARED_PROC_POOL_ID);
	}
	
	public void setSharedProcPoolName(String sharedProcPoolName) {
		// A null pool name is stored as an empty string.
		if (null == sharedProcPoolName) {
			setProperty(KEY_VIRTUAL_SHARED_PROC_POOL_NAME, "");
		}
		else {
			setProperty(KEY_VIRTUAL_SHARED_PROC_POOL_NAME, sharedProcPoolName);
		}
	}
	
	public String getSharedProcPoolName() {
		return (String)getProperty(KEY_VIRTUAL_SHARED_PROC_POOL_NAME);
	}
	
	public void setPrevEntitledCycles(UnsignedInt64 prevEntitledCycles) {
		// The previous-sample setters and getters only hold values for callers; nothing in this
		// class reads them.
		m_prevEntitledCycles = prevEntitledCycles;
	}
	
	public void setPrevCappedCycles(UnsignedInt64 prevCappedCycles) {
		m_prevCappedCycles = prevCappedCycles;
	}
	
	public void setPrevUncappedCycles(UnsignedInt64 prevUncappedCycles) {
		m_prevUncappedCycles = prevUncappedCycles;
	}
	
	public void setPrevTimeCycles(UnsignedInt64 prevTimeCycles) {
		m_prevTimeCycles = prevTimeCycles;
	}

	public UnsignedInt64 getPrevEntitledCycles() {
		return m_prevEntitledCycles;
	}
	
	public UnsignedInt64 getPrevCappedCycles() {
		return m_prevCappedCycles;
	}
	
	public UnsignedInt64 getPrevUncappedCycles() {
		return m_prevUncappedCycles;
	}
	
	public UnsignedInt64 getPrevTimeCycles() {
		return m_prevTimeCycles;
	}
	
	public void setPartitionMemoryMode(UnsignedInt8 memMode) {
        // A null memory mode is stored as 255, so the memory-mode checks in appendCSVRecord always
        // find a value to unbox after this setter runs.
        if (null == memMode) {
            setProperty(KEY_PARTITION_MEMORY_MODE, new UnsignedInt8("255"));
        }
        else {
		setProperty(KEY_PARTITION_MEMORY_MODE, memMode);
        }
	}

	public UnsignedInt8 getPartitionMemoryMode() {
		return (UnsignedInt8)getProperty(KEY_PARTITION_MEMORY_MODE);
	}

    public void setEntitledPartitionMemorySize(UnsignedInt32 ioEntitledMem) {
        // A null size is stored as 0.
        if (null == ioEntitledMem) {
            setProperty(KEY_ENTITLED_PARTITION_MEMORY_SIZE, new UnsignedInt32("0"));
        }
        else {
            setProperty(KEY_ENTITLED_PARTITION_MEMORY_SIZE, ioEntitledMem);
        }
    }

    public UnsignedInt32 getEntitledPartitionMemorySize() {
        return (UnsignedInt32)getProperty(KEY_ENTITLED_PARTITION_MEMORY_SIZE);
    }

    public void setMappedPartitionMemorySize(
            UnsignedInt64 mappedIoEntitledMem) {
        // A null size is stored as 0.
        if (null == mappedIoEntitledMem) {
            setProperty(KEY_MAPPED_PARTITION_MEMORY_SIZE, new UnsignedInt64("0"));
        }
        else {
            setProperty(KEY_MAPPED_PARTITION_MEMORY_SIZE, mappedIoEntitledMem);
        }
    }

    public UnsignedInt64 getMappedPartitionMemorySize() {
        return (UnsignedInt64)getProperty(KEY_MAPPED_PARTITION_MEMORY_SIZE);
    }

    public void setOverageAllotmentDiffSize(
            Integer overageAllotmentDiffSize) {
        // A null value is stored as 0. Any other value is stored negated: for example, 512 is
        // stored as -512 and -64 as 64. getOverageAllotmentDiffSize returns the stored, negated
        // value.
        if (null == overageAllotmentDiffSize) {
            setProperty(KEY_OVERAGE_ALLOTMENT_DIFF_SIZE, new Integer("0"));
        }
        else {
            // stored with the sign inverted
            setProperty(KEY_OVERAGE_ALLOTMENT_DIFF_SIZE,
                    new Integer(-1 * overageAllotmentDiffSize.intValue()));
        }
    }

    public Integer getOverageAllotmentDiffSize() {
        return (Integer) getProperty(KEY_OVERAGE_ALLOTMENT_DIFF_SIZE);
    }

    public void setActualPartitionSpaceMemory(
            UnsignedInt64 physRunMem) {
        // A null size is stored as 0.
        if (null == physRunMem) {
            setProperty(KEY_ACTUAL_PARTITION_SPACE_MEMORY, new UnsignedInt64("0"));
        }
        else {
            setProperty(KEY_ACTUAL_PARTITION_SPACE_MEMORY, physRunMem);
        }
    }

    public UnsignedInt64 getActualPartitionSpaceMemory() {
        return (UnsignedInt64) getProperty(KEY_ACTUAL_PARTITION_SPACE_MEMORY);
    }

    public void setCurrMemoryWeight(UnsignedInt8 memWeight) {
        // A null weight is stored as 0.
        if (null == memWeight) {
            setProperty(KEY_CURR_MEMORY_WEIGHT, new UnsignedInt8("0"));
        }
        else {
        setProperty(KEY_CURR_MEMORY_WEIGHT, memWeight);
        }
    }

    public UnsignedInt8 getCurrMemoryWeight() {
        return (UnsignedInt8) getProperty(KEY_CURR_MEMORY_WEIGHT);
    } 

    public void setRunMemoryWeight(UnsignedInt8 runMemWeight){
        // A null weight is stored as 0.
        if (null == runMemWeight) {
            setProperty(KEY_RUN_MEMORY_WEIGHT, new UnsignedInt8("0"));
        }
        else {
        setProperty(KEY_RUN_MEMORY_WEIGHT, runMemWeight);
        }
    }

    public UnsignedInt8 getRunMemoryWeight() {
        return (UnsignedInt8) getProperty(KEY_RUN_MEMORY_WEIGHT);
    } 

	/**
	 * Creates a CSVRecord of this bean's data.
	 * @param keys the keys to write
	 * @param filtered whether to write only the keys relevant to the event type
	 * @param title the record title
	 * @return CSVRecord
	 */
	@Override
	protected CSVRecord getCSVRecord(String[] keys, boolean filtered, String title) {
		// The record is built by walking the keys in array order, so the order of the key array
		// passed in fixes the column order.
		CSVRecord rec = new CSVRecord(true, title);
		for (int i=0; i<keys.length; i++) {
			appendCSVRecord(rec, keys[i], filtered);
		}		
		return rec;
	}
	
	// a processor mode of 255 leaves the processor-related columns empty
	@Override
	protected void appendCSVRecord(CSVRecord rec, String key, boolean filtered) {
		// Reads the event type kept under "event_type" by the superclass and unboxes it, so the
		// property must be set before any record is built. Most branches below follow one pattern:
		// when unfiltered, every key yields a column, with the value or an empty string when the
		// value is null; when filtered, a key outside its event type appends nothing and the
		// column is left out of the record entirely.
		int eventType = ((Integer)getProperty("event_type")).intValue();
		if (KEY_SYS_TIME.equals(key)) {
			// The sample time is written only for utilization samples (type 4).
			if (!filtered || eventType == 4) {
				if (getProperty(KEY_SYS_TIME) != null) {
					CSVRecord.append(rec, key, getProperty(KEY_SYS_TIME), filtered);
				} else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
		} else	if (KEY_TIME_CYCLES.equals(key)) {
			if (!filtered || eventType == 4) {
				if (getProperty(KEY_TIME_CYCLES) != null) {
					CSVRecord.append(rec, key, getProperty(KEY_TIME_CYCLES), filtered);
				} else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
		} else if (KEY_LPAR_NAME.equals(key)) {
			// The name and id are appended for every event type, filtered or not, and are not
			// replaced by an empty string when null.
			CSVRecord.append(rec, key, getProperty(KEY_LPAR_NAME), filtered);
		} else if (KEY_LPAR_ID.equals(key)) {
			CSVRecord.append(rec, key, getProperty(KEY_LPAR_ID), filtered);
		} else if (KEY_LPAR_STATE.equals(key)) {
			// The state text comes from LparState.getStateString, which combines the state with
			// the migration state. A state-change record therefore shows both values in this one
			// column.
			if (!filtered || eventType == 1) {
				if (getProperty(KEY_LPAR_STATE) != null) {
					CSVRecord.append(rec, key, LparState.getStateString(getState(), getMigrationState()), filtered);
				} else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
		} else if (KEY_CURR_PROC_MODE.equals(key)) {
			// For samples and configuration changes, the processor mode is written as text from
			// getProcTypeString rather than as its numeric code.
			if (!filtered || eventType == 4 || eventType == 2) {
				if (getProperty(KEY_CURR_PROC_MODE) != null) {
					CSVRecord.append(rec, key, PILPARProfileDataBean.getProcTypeString((UnsignedInt8)getProperty(KEY_CURR_PROC_MODE)), filtered);
				} else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
		} else if (KEY_CURR_PROC_UNITS.equals(key)) {
			// Here && binds tighter than ||, so the condition reads !filtered || ((type 4 or 2) &&
			// mode != 255). For example, a filtered type-2 record with mode 255 appends no column,
			// while an unfiltered one reaches the inner check and gets an empty string. The mode
			// is tested again inside because the unfiltered path skips the outer mode test.
			if (!filtered || (eventType == 4 || eventType == 2) && 
				((UnsignedInt8)getProperty(KEY_CURR_PROC_MODE)).intValue() != 255) {
				if (getProperty(KEY_CURR_PROC_UNITS) != null && 
					((UnsignedInt8)getProperty(KEY_CURR_PROC_MODE)).intValue() != 255) {
					CSVRecord.append(rec, key, PIHMCCommandUtils.convertIntToFloatString((UnsignedInt32)getProperty(KEY_CURR_PROC_UNITS)), filtered);
				} else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
		} else if (KEY_CURR_PROCS.equals(key)) {
			if (!filtered || eventType == 4 || eventType == 2) {
				if (getProperty(KEY_CURR_PROCS) != null) {
					CSVRecord.append(rec, key, getProperty(KEY_CURR_PROCS), filtered);
				} else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
		} else if (KEY_CURR_SHARING_MODE.equals(key)) {
			if (!filtered || eventType == 4 || eventType == 2) {
				if (getProperty(KEY_CURR_SHARING_MODE) != null) {
					// The sharing-mode text depends on three stored values: the sharing mode, the
					// donor mode and the processor mode. The donor mode has no branch of its own
					// here and reaches the output only through this column.
					CSVRecord.append(rec, key, PILPARProfileDataBean.getSharingModeString((UnsignedInt8)getProperty(KEY_CURR_SHARING_MODE),
						 (UnsignedInt8)getProperty(KEY_CURR_DONOR_MODE), (UnsignedInt8)getProperty(KEY_CURR_PROC_MODE)), filtered);	 
				} else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
		} else if (KEY_CURR_UNCAPPED_WEIGHT.equals(key)) {
			// This follows the same pattern as the processor-units branch: the mode is checked
			// both outside and inside, and a mode of 255 yields an empty column when unfiltered
			// and no column when filtered.
			if (!filtered || (eventType == 4 || eventType == 2) &&
				((UnsignedInt8)getProperty(KEY_CURR_PROC_MODE)).intValue() != 255) {
				if (getProperty(KEY_CURR_UNCAPPED_WEIGHT) != null &&
					((UnsignedInt8)getProperty(KEY_CURR_PROC_MODE)).intValue() != 255) {
					CSVRecord.append(rec, key, getProperty(KEY_CURR_UNCAPPED_WEIGHT), filtered);
				} else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
		} else if (KEY_CURR_5250_CPW.equals(key)) {
			// The CPW percent is turned into a decimal string the same way as the processor units.
			if (!filtered || eventType == 4 || eventType == 2) {
				if (getProperty(KEY_CURR_5250_CPW) != null) {
					CSVRecord.append(rec, key, PIHMCCommandUtils.convertIntToFloatString(
									(UnsignedInt16)getProperty(KEY_CURR_5250_CPW)), filtered);
				} else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
		} else if (KEY_CURR_MEM.equals(key)) {
			if (!filtered || eventType == 4 || eventType == 2) {
				if (getProperty(KEY_CURR_MEM) != null) {
					CSVRecord.append(rec, key, getProperty(KEY_CURR_MEM), filtered);
				} else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
		} else if (KEY_ENTITLED_CYCLES.equals(key)) {
			// The entitled, capped and uncapped cycle counters belong only to utilization samples
			// (type 4).
			if (!filtered || eventType == 4) {
				if (getProperty(KEY_ENTITLED_CYCLES) != null) {
					CSVRecord.append(rec, key, getProperty(KEY_ENTITLED_CYCLES), filtered);
				} else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
		} else if (KEY_CAPPED_CYCLES.equals(key)) {
			if (!filtered || eventType == 4) {
				if (getProperty(KEY_CAPPED_CYCLES) != null) {
					CSVRecord.append(rec, key, getProperty(KEY_CAPPED_CYCLES), filtered);
				} else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
		} else if (KEY_UNCAPPED_CYCLES.equals(key)) {
			if (!filtered || eventType == 4) {
				if (getProperty(KEY_UNCAPPED_CYCLES) != null) {
					CSVRecord.append(rec, key, getProperty(KEY_UNCAPPED_CYCLES), filtered);
				} else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
		} else if (KEY_SHARED_ACTIVE_CYCLES.equals(key)) {
			// This branch follows a different pattern from the others. A value is written only
			// when it is non-null and the event is a sample, whether or not the record is
			// filtered. In every other case an empty column is appended only when unfiltered; for
			// example, a filtered state-change record gets no column here.
			if (getProperty(KEY_SHARED_ACTIVE_CYCLES) != null && 
				eventType == 4) {
				CSVRecord.append(rec, key, getProperty(KEY_SHARED_ACTIVE_CYCLES), filtered);
			} else if (!filtered) {
				CSVRecord.append(rec, key, "", filtered);
			}
		} else if (KEY_VIRTUAL_SHARED_PROC_POOL_NAME.equals(key)) {
			// The pool name and pool id follow the processor-mode-255 rule, in the same nested
			// form as the processor-units branch.
			if (!filtered || (eventType == 4 || eventType == 2) &&
			((UnsignedInt8)getProperty(KEY_CURR_PROC_MODE)).intValue() != 255) {
				if (getProperty(KEY_VIRTUAL_SHARED_PROC_POOL_NAME) != null &&
				    ((UnsignedInt8)getProperty(KEY_CURR_PROC_MODE)).intValue() != 255){
					
				     CSVRecord.append(rec, key,getProperty(KEY_VIRTUAL_SHARED_PROC_POOL_NAME),filtered);
				
				}
				else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
		} else if (KEY_VIRTUAL_SHARED_PROC_POOL_ID.equals(key)) {
			if (!filtered || (eventType == 4 || eventType == 2) &&
			((UnsignedInt8)getProperty(KEY_CURR_PROC_MODE)).intValue() != 255) {
				if (getProperty(KEY_VIRTUAL_SHARED_PROC_POOL_ID) != null &&
				    ((UnsignedInt8)getProperty(KEY_CURR_PROC_MODE)).intValue() != 255) {
				
					  CSVRecord.append(rec, key,getProperty(KEY_VIRTUAL_SHARED_PROC_POOL_ID),filtered);
				
				}
				else {
					CSVRecord.append(rec, key, "", filtered);
				}
			}
					
        } else if (KEY_PARTITION_MEMORY_MODE.equals(key)) {
                // The memory mode is written as text from getMemModeString, for samples and
                // configuration changes.
                if (!filtered || eventType == 4
                        || eventType == 2) {
                    if (getProperty(KEY_PARTITION_MEMORY_MODE) != null) {
                        CSVRecord.append(rec, key,
                                PILPARProfileDataBean.getMemModeString((UnsignedInt8)getProperty(KEY_PARTITION_MEMORY_MODE)),
										filtered);
                    }
                    else {
                        CSVRecord.append(rec, key, "", filtered);
                    }
                }
        } else if (KEY_ENTITLED_PARTITION_MEMORY_SIZE.equals(key)) {
                // The entitled memory size applies to samples and configuration changes, but only
                // when the memory mode is shared. The memory mode is cast and unboxed, so it must
                // be set whenever this test is evaluated.
                if (!filtered || (eventType == 4 
                		|| eventType == 2) 
                		&& LparMem.isMemModeShared(((UnsignedInt8)getProperty(KEY_PARTITION_MEMORY_MODE)).intValue())) {
                    if (getProperty(KEY_ENTITLED_PARTITION_MEMORY_SIZE) != null && 
                    		LparMem.isMemModeShared(((UnsignedInt8) getProperty(KEY_PARTITION_MEMORY_MODE)).intValue())) {
                    			
                        CSVRecord.append(rec, key,
                                getProperty(KEY_ENTITLED_PARTITION_MEMORY_SIZE), filtered);
                    }
                    else {
                        CSVRecord.append(rec, key, "", filtered);
                    }
                }
        } else if (KEY_MAPPED_PARTITION_MEMORY_SIZE.equals(key)) {
                // The mapped size, physical run memory, run memory weight and overage columns are
                // limited to samples (type 4) in shared memory mode. Outside that case a filtered
                // record omits them, and an unfiltered one gets empty strings.
                if (!filtered || (eventType == 4) && LparMem.isMemModeShared(((UnsignedInt8)getProperty(KEY_PARTITION_MEMORY_MODE)).intValue())) {
                        	if (getProperty(KEY_MAPPED_PARTITION_MEMORY_SIZE) != null && LparMem.isMemModeShared(((UnsignedInt8) getProperty(KEY_PARTITION_MEMORY_MODE)).intValue())) {
                        		CSVRecord.append(rec, key,
                                getProperty(KEY_MAPPED_PARTITION_MEMORY_SIZE), filtered);
                        	}
                        	else {
                        		CSVRecord.append(rec, key, "", filtered);
                   	}
             	}
          } else if (KEY_ACTUAL_PARTITION_SPACE_MEMORY.equals(key)) {
        	  if(!filtered || (eventType == 4) && LparMem.isMemModeShared(((UnsignedInt8)getProperty(KEY_PARTITION_MEMORY_MODE)).intValue())) {
        		  if(getProperty(KEY_ACTUAL_PARTITION_SPACE_MEMORY) != null && LparMem.isMemModeShared(((UnsignedInt8)getProperty(KEY_PARTITION_MEMORY_MODE)).intValue())) {
        			  CSVRecord.append(rec, key, getProperty(KEY_ACTUAL_PARTITION_SPACE_MEMORY), filtered);
        		  }
        		  else {
                  		CSVRecord.append(rec, key, "", filtered);
        		  }
        	  }
          } else if (KEY_RUN_MEMORY_WEIGHT.equals(key)) {
        	  if(!filtered || (eventType == 4) && LparMem.isMemModeShared(((UnsignedInt8)getProperty(KEY_PARTITION_MEMORY_MODE)).intValue())) {
        		  if(getProperty(KEY_RUN_MEMORY_WEIGHT) != null && LparMem.isMemModeShared(((UnsignedInt8)getProperty(KEY_PARTITION_MEMORY_MODE)).intValue())) {
        			  CSVRecord.append(rec, key, getProperty(KEY_RUN_MEMORY_WEIGHT), filtered);
        		  }
        		  else {
        			  CSVRecord.append(rec, key, "", filtered);
        		  }
        	  }
          } else if (KEY_OVERAGE_ALLOTMENT_DIFF_SIZE.equals(key)) {
              if(!filtered || (eventType == 4) && LparMem.isMemModeShared(((UnsignedInt8)getProperty(KEY_PARTITION_MEMORY_MODE)).intValue())) {
            	  if(getProperty(KEY_OVERAGE_ALLOTMENT_DIFF_SIZE) != null && LparMem.isMemModeShared(((UnsignedInt8)getProperty(KEY_PARTITION_MEMORY_MODE)).intValue())) {
            		  // Writes the stored value, which setOverageAllotmentDiffSize has already
            		  // negated when the value came through that setter.
            		  CSVRecord.append(rec, key, getProperty(KEY_OVERAGE_ALLOTMENT_DIFF_SIZE), filtered);
            	  }
            	  else{
            		  CSVRecord.append(rec, key, "", filtered);
            	  }
              }
          } else if (KEY_CURR_MEMORY_WEIGHT.equals(key)){
        	  // The current memory weight is the only column limited to configuration changes
        	  // (type 2), and it also requires shared memory mode.
        	  if(!filtered || (eventType == 2) && LparMem.isMemModeShared(((UnsignedInt8)getProperty(KEY_PARTITION_MEMORY_MODE)).intValue())){
        		  if(getProperty(KEY_CURR_MEMORY_WEIGHT) != null && LparMem.isMemModeShared(((UnsignedInt8)getProperty(KEY_PARTITION_MEMORY_MODE)).intValue())){
        		      CSVRecord.append(rec, key, getProperty(KEY_CURR_MEMORY_WEIGHT), filtered);
        		  }else{
        			  CSVRecord.append(rec, key, "", filtered);
        		  }
        	   }
        	
          } else {
        	  // Any key without a branch above goes to the base class. These include the base keys
        	  // and the migration state key.
        	  super.appendCSVRecord(rec, key, filtered);
          }
	}
	
	/**
	 * This method returns a String representation of this object in CSV Format.
	 * @return String 
	 */
	@Override
	public String toString(String[] keys, boolean filtered, String title) {
		// Builds a fresh record on every call and returns its text. The keys array decides both
		// which columns appear and their order.
		return getCSVRecord(keys, filtered, title).toString();
	}
}
