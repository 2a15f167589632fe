package com.ibm.hsc.client;

import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.hsc.common.util.CSVRecord;
import com.ibm.hsc.common.util.DateFormatter;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;

/**
 * Bean for shared pool utilization when processor utilization data event
 * occurs.
 */

public class PIPoolUtilEventDataBean extends PIUtilEventDataBean {

	public static final String KEY_SYS_TIME = "sys_time";

	public static final String KEY_TIME_CYCLES = "time_cycles";

	public static final String KEY_POOL_ID = "shared_proc_pool_id";

	public static final String KEY_CFG_PROC_UNITS = "configurable_pool_proc_units";

	public static final String KEY_CURR_AVAIL_PROC_UNITS = "curr_avail_pool_proc_units";

	public static final String KEY_BORROWED_PROC_UNITS = "borrowed_pool_proc_units";

	public static final String KEY_TOTAL_CYCLES = "total_pool_cycles";

	public static final String KEY_UTILIZED_CYCLES = "utilized_pool_cycles";

	protected static final String[] POOL_KEYS = {
		KEY_SYS_TIME,
		KEY_TIME_CYCLES,
		KEY_POOL_ID,
		KEY_CFG_PROC_UNITS,
		KEY_CURR_AVAIL_PROC_UNITS,
		KEY_BORROWED_PROC_UNITS,
		KEY_TOTAL_CYCLES,
		KEY_UTILIZED_CYCLES
	};

	protected static final String[] POOL_CLI_KEYS = {
		KEY_SYS_TIME,
		KEY_TIME_CYCLES,
		KEY_POOL_ID,
		KEY_CFG_PROC_UNITS,
		KEY_CURR_AVAIL_PROC_UNITS,
		KEY_BORROWED_PROC_UNITS,
		KEY_TOTAL_CYCLES,
		KEY_UTILIZED_CYCLES
	};

	private static String[] s_poolKeys;
    
	/**
	 * Builds the full key list once: the inherited base keys first, then the pool keys, so a CSV
	 * row lists base columns ahead of pool columns.
	 */
	static
	{
		String[] keys = new String[ALL_BASE_KEYS.length + POOL_KEYS.length];
		System.arraycopy(ALL_BASE_KEYS, 0, keys, 0, ALL_BASE_KEYS.length);
		System.arraycopy(POOL_KEYS, 0, keys, ALL_BASE_KEYS.length, POOL_KEYS.length);
		s_poolKeys = keys;
	}

	protected String 	      m_cecTime;            // Formatted system time of the device.

	protected UnsignedInt64   m_timeCycles;         // The time when the performance data was sampled.

	protected UnsignedInt16   m_poolID;             // Shared processor pool ID

	protected UnsignedInt32   m_cfgProcUnits;       // Number of configurable processor units that are in this shared pool

	protected UnsignedInt32   m_currAvailProcUnits; // Current number of available processor units in the shared pool

	protected UnsignedInt32   m_borrowedProcUnits;  // Number of processor units borrowed in this shared pool

	protected UnsignedInt64   m_totalCycles;        // Number of elapsed cycles in the shared pool

	protected UnsignedInt64   m_utilizedCycles;     // Number of non-wait cycles in the shared pool 

	protected UnsignedInt64   m_prevUtilizedCycles;

	protected UnsignedInt64   m_prevTotalCycles;

	protected UnsignedInt64   m_prevTimeCycles;

	// ------------------------------------------------------------------------

	/**
	 * Creates a new PIPoolUtilEventDataBean. 
	 */

	public PIPoolUtilEventDataBean()
	{
		// Leaves every pool field null, so each pool column writes an empty value until its setter
		// is called.
		super( "pool" );
	}

    /**
	 * Creates a new PIPoolUtilEventDataBean.
	 * 
	 * @param time time stamp of this event.
	 * @param cecTime System time of the device
	 * @param timeCycles time of cycles
	 * @param poolID shared processor pool ID
	 * @param cfgProcUnits Number of configurable processor units in this shared pool
	 * @param currAvailProcUnits Number of available processor units in this shared pool
	 * @param borrowedProcUnits number of borrowed processor units
	 * @param totalCycles Number of elapsed cycles in the shared pool
	 * @param utilizedCycles Number of non-wait cycles in the shared pool
	 */

	public PIPoolUtilEventDataBean( UnsignedInt64 time, UnsignedInt64 cecTime, UnsignedInt64 timeCycles, 
			UnsignedInt16 poolID, UnsignedInt32 cfgProcUnits, UnsignedInt32 currAvailProcUnits,
		    UnsignedInt32 borrowedProcUnits, UnsignedInt64 totalCycles, UnsignedInt64 utilizedCycles )
	{
		// The cecTime argument is formatted into a date-time string at once, and only that string
		// is kept.
		super( time, 4, "pool" );

		setSysTime( cecTime );
		
		this.m_timeCycles = timeCycles;
		
		this.m_poolID = poolID;
			
        this.m_cfgProcUnits = cfgProcUnits;
        
		this.m_currAvailProcUnits = currAvailProcUnits;
		
		this.m_borrowedProcUnits = borrowedProcUnits;
		
		this.m_totalCycles = totalCycles;
		
		this.m_utilizedCycles = utilizedCycles;
		
		// The previous-sample values start as null; only the setPrev methods fill them in.
		m_prevUtilizedCycles = null;
		m_prevTotalCycles = null;
		m_prevTimeCycles = null;
	}
	
	public void setPoolID( UnsignedInt16 poolID )
	{
		this.m_poolID = poolID;
	}
	
	/**
	 * Throws NullPointerException when no pool ID has been set, for example on a bean built with
	 * the empty constructor.
	 */
	public String getPoolID()
	{
		return this.m_poolID.intValue() + "";
	}

	/**
	 * Returns a copy, so callers cannot change the shared key list.
	 */
	public static String[] getPoolKeys()
	{
		return s_poolKeys.clone();
	}
	
	/**
	 * Returns the same keys as getPoolKeys.
	 */
	public static String[] getPoolSampleKeys()
	{
		return s_poolKeys.clone();
	}
	
	/**
	 * cecTime must not be null. The formatted string, not the raw value, is what goes into the CSV
	 * output.
	 */
	public void setSysTime( UnsignedInt64 cecTime )
	{
		m_cecTime =	DateFormatter.getDefaultInstance().formatDateTime( cecTime.longValue() );
	}
	
	public String getSysTime()
	{
		return m_cecTime;
	}

	public void setTimeCycles( UnsignedInt64 timeCycles )
	{
		this.m_timeCycles = timeCycles;
	}

	public UnsignedInt64 getTimeCycles()
	{
		return this.m_timeCycles;
	}
	
	public void setCfgProcUnits( UnsignedInt32 cfgProcUnits )
	{
		this.m_cfgProcUnits = cfgProcUnits;
	}

	public UnsignedInt32 getCfgProcUnits()
	{
		return this.m_cfgProcUnits;
	}

	public void setCurrAvailProcUnits( UnsignedInt32 currAvailProcUnits )
	{
		this.m_currAvailProcUnits = currAvailProcUnits;
	}

	public UnsignedInt32 getCurrAvailProcUnits()
	{
		return this.m_currAvailProcUnits;
	}

	public void setBorrowedProcUnits( UnsignedInt32 borrowedProcUnits )
	{
		this.m_borrowedProcUnits = borrowedProcUnits;
	}

	public UnsignedInt32 getBorrowedProcUnits()
	{
		return this.m_borrowedProcUnits;
	}

	public void setTotalCycles( UnsignedInt64 totalCycles )
	{
		this.m_totalCycles = totalCycles;
	}

	public UnsignedInt64 getTotalCycles()
	{
		return this.m_totalCycles;
	}

	public void setUtilizedCycles( UnsignedInt64 utilizedCycles )
	{
		this.m_utilizedCycles = utilizedCycles;
	}

	public UnsignedInt64 getUtilizedCycles()
	{
		return this.m_utilizedCycles;
	}
	public void setPrevTotalCycles( UnsignedInt64 totalCycles )
	{
		this.m_prevTotalCycles = totalCycles;
	}

	public UnsignedInt64 getPrevTotalCycles()
	{
		return this.m_prevTotalCycles;
	}

	public void setPrevUtilizedCycles( UnsignedInt64 utilizedCycles )
	{
		this.m_prevUtilizedCycles = utilizedCycles;
	}

	public UnsignedInt64 getPrevUtilizedCycles()
	{
		return this.m_prevUtilizedCycles;
	}
	
	public void setPrevTimeCycles( UnsignedInt64 timeCycles )
	{
		this.m_prevTimeCycles = timeCycles;
	}

	public UnsignedInt64 getPrevTimeCycles()
	{
		return this.m_prevTimeCycles;
	}
	
	/**
	 * Appends one field for each key, in the order given; keys this class does not handle go to
	 * the superclass.
	 */
	protected CSVRecord getCSVRecord( String[] keys, boolean isUnicode, String delimiter )
	{
		CSVRecord record = new CSVRecord( true, delimiter );
		for ( int i = 0; i < keys.length; i++ ) {
			appendCSVRecord( record, keys[ i ], isUnicode );
		}
		
		return record;
	}

	/**
	 * A null field still writes the key with an empty value, so the column count stays fixed.
	 */
	protected void appendCSVRecord( CSVRecord record, String key, boolean isUnicode )
	{
		if ( KEY_SYS_TIME.equals( key ) ) {
			
		    if (this.m_cecTime != null) {
		    	
				CSVRecord.append( record, key, this.m_cecTime,  
						isUnicode );
		    } else {
				CSVRecord.append( record, key, "",  
					isUnicode );
		    }
			
		} else if ( KEY_TIME_CYCLES.equals( key ) ) {
		    	
		    if (this.m_timeCycles != null) {
				CSVRecord.append( record, key, this.m_timeCycles,  
						isUnicode );
			} else {
				CSVRecord.append( record, key, "",  
					isUnicode );
			}
		} else if ( KEY_POOL_ID.equals( key ) ) {
			// The pool ID is written only when isUnicode is false; otherwise the column is left
			// out entirely.
			if( !isUnicode  )
			{   
				if (this.m_poolID != null) {
					CSVRecord.append( record, key, this.m_poolID,  
						isUnicode );
				} else {
					CSVRecord.append( record, key, "",  
						isUnicode );
				}
			}
		} else if ( KEY_CFG_PROC_UNITS.equals( key ) ) {
			// Processor-unit counts are stored as integers and written through
			// convertIntToFloatString.
			if (this.m_cfgProcUnits != null) {
				
				// Convert this from integer to string:  
						
			    CSVRecord.append( record, key, PIHMCCommandUtils.convertIntToFloatString( this.m_cfgProcUnits ), 
						 isUnicode );
			} else {
				CSVRecord.append( record, key, "",  
					isUnicode );
			}
		} else if ( KEY_CURR_AVAIL_PROC_UNITS.equals( key ) ) {
			if (this.m_currAvailProcUnits != null) {
				
				// Convert this from integer to string:

			    CSVRecord.append( record, key, PIHMCCommandUtils.convertIntToFloatString( this.m_currAvailProcUnits ),  
					isUnicode );
	                    
			} else {
				CSVRecord.append( record, key, "",  
					isUnicode );
			}
		} else if ( KEY_BORROWED_PROC_UNITS.equals( key ) ) {
			if (this.m_borrowedProcUnits != null) {
				
				// Convert this from integer to string:
				
				CSVRecord.append( record, key, PIHMCCommandUtils.convertIntToFloatString( this.m_borrowedProcUnits ),  
					isUnicode );
			} else {
				CSVRecord.append( record, key, "",  
					isUnicode );
			}
		} else if ( KEY_TOTAL_CYCLES.equals( key ) ) {
			if (this.m_totalCycles != null) {
				
				CSVRecord.append( record, key, this.m_totalCycles,  
					isUnicode );
			} else {
				CSVRecord.append( record, key, "", 
					isUnicode );
			}
		} else if ( KEY_UTILIZED_CYCLES.equals( key ) ) {
			if (this.m_utilizedCycles != null) {
				
				CSVRecord.append( record, key, this.m_utilizedCycles,  
					isUnicode );
			} else {
				CSVRecord.append( record, key, "",  
					isUnicode );
			} 
		} else {
			// Any key not matched above is passed to PIUtilEventDataBean.
			super.appendCSVRecord( record, key, isUnicode );
		}
	}

	/**
	 * isLocale is passed on as the isUnicode flag of getCSVRecord.
	 */
	public String toString( String[] keys, boolean isLocale, String delimiter )
	{
		return getCSVRecord( keys, isLocale, delimiter ).toString();
	}

	public String toString()
	{
		// Uses isUnicode true, so the pool ID column is left out of this output.
		return "[" + toString( getPoolKeys(), true, "," ) + "]";
	}
}
