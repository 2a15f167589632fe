/*
 * Holds one shared processor pool's ID and its current, pending and configurable processor units
 * as properties keyed by the KEY_ constants, and renders them as a delimited record. The value
 * constructor chains to the no-arg one, so the superclass receives the extended key set before any
 * value is set. toString(keys, ...) writes only the keys it recognises, in the caller's order, and
 * passes each unit count through convertIntToFloatString. It leaves out the pool ID whenever
 * isLocale is true.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.hsc.common.util.CSVRecord;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Class for storing Processor Pool information.
 */
public class PIProcessorPoolDataBean extends PIDataBean
{

	public static final String KEY_POOL_ID                  = "shared_proc_pool_id";
	public static final String KEY_POOL_CURR_AVAIL_PROCUNITS    = "curr_avail_pool_proc_units";
	public static final String KEY_POOL_PEND_AVAIL_PROCUNITS    = "pend_avail_pool_proc_units";
	public static final String KEY_POOL_CONFIGURABLE_POOL_PROCUNITS		= "configurable_pool_proc_units";
	
	/**
	 * Default column order is ID, configurable, current, pending; toString follows the order of
	 * the array it is given, not the order of these constants.
	 */
	private static String[] s_defaultKeys =
	{
		KEY_POOL_ID,
		KEY_POOL_CONFIGURABLE_POOL_PROCUNITS,
		KEY_POOL_CURR_AVAIL_PROCUNITS,
		KEY_POOL_PEND_AVAIL_PROCUNITS
	};  

	// extended keys set
	private static String[] s_extendedKeys = s_defaultKeys;
	
	
	/**
	 * Creates a new PIProcessorPoolDataBean
	 */
	public PIProcessorPoolDataBean()
	{
		super( s_extendedKeys );
	}
			
	/**
	 * 
	 * @param poolId
	 * @param curAvailUnits
	 * @param pendAvailUnits
	 * @param configurablePoolUnits
	 */
	public PIProcessorPoolDataBean( UnsignedInt8  poolId,
									UnsignedInt32 curAvailUnits, 
									UnsignedInt32 pendAvailUnits,									
									UnsignedInt32 configurablePoolUnits
								  )
	{
		this();
		setProperty( KEY_POOL_ID, poolId );
	
		setProperty( KEY_POOL_CURR_AVAIL_PROCUNITS, curAvailUnits );

		setProperty( KEY_POOL_PEND_AVAIL_PROCUNITS, pendAvailUnits );

		setProperty( KEY_POOL_CONFIGURABLE_POOL_PROCUNITS, configurablePoolUnits );
	}


	
	//----------------------------------------------------------------------------
	// PIDataBean methods
	//----------------------------------------------------------------------------
	public static String[] getDefaultKeys()
	{
		// A clone is returned so a caller editing the result cannot change the shared static
		// array, which both key getters use.
		return s_defaultKeys.clone();
	}

	public static String[] getExtendedKeys()
	{
		return s_extendedKeys.clone();
	}
	
	/**
	 * Same as getDefaultKeys here, because the extended set is the default array.
	 */
	public String[] getAllKeys()
	{
		return getExtendedKeys();
	}

	public UnsignedInt32 getCurAvailableProcUnits()
	{		
		// Each getter casts to the type the value constructor stores for that key; poolId is an
		// UnsignedInt8, not a 32-bit value.
		return  (UnsignedInt32)getProperty( KEY_POOL_CURR_AVAIL_PROCUNITS );
	}

    public UnsignedInt32 getPendAvailableProcUnits()
    {       
        return  (UnsignedInt32)getProperty( KEY_POOL_PEND_AVAIL_PROCUNITS );
    }

    public UnsignedInt32 getConfigurableProcUnits()
    {
    	return (UnsignedInt32)getProperty(KEY_POOL_CONFIGURABLE_POOL_PROCUNITS);    	
    }
    
    public UnsignedInt8 getPoolID()
    {
    	return (UnsignedInt8)getProperty( KEY_POOL_ID );
    }
	
    public String toString( String[] keys, boolean isLocale, String delimiter )
    {
        CSVRecord record = new CSVRecord( true, delimiter );
        
		for ( int i = 0; i < keys.length; i++ ) 
		{       
			String key = keys[ i ];
			// Keys that match none of the four branches add nothing, so unknown keys are dropped
			// silently.
			if ( KEY_POOL_ID.equals ( key ) )
			{
				// The pool ID column is written only when isLocale is false. For example,
				// toString() passes true with the four default keys and gets just three values:
				// configurable, current, pending.
				if( !isLocale  ) {
					
					CSVRecord.append( record,
							  key,
							  (UnsignedInt8)getProperty( KEY_POOL_ID ),
							  isLocale );
				}
			} else if ( KEY_POOL_CURR_AVAIL_PROCUNITS.equals( key ) )
			{
				// convert current available processor units to a decimal string

				UnsignedInt32 currAvailProcUnits = (UnsignedInt32)getProperty( KEY_POOL_CURR_AVAIL_PROCUNITS );
								
				// Unit counts are stored as integers and are written through
				// convertIntToFloatString rather than appended raw.
				CSVRecord.append( record,
								  key,
								  PIHMCCommandUtils.convertIntToFloatString( currAvailProcUnits ),
								  isLocale );
			} else if ( KEY_POOL_PEND_AVAIL_PROCUNITS.equals( key ) )
			{
				// convert pending available processor units to a decimal string

				UnsignedInt32 pendAvailProcUnits = (UnsignedInt32)getProperty( KEY_POOL_PEND_AVAIL_PROCUNITS );
								
				CSVRecord.append( record,
								  key,
								  PIHMCCommandUtils.convertIntToFloatString( pendAvailProcUnits ),
								  isLocale );
			} else if ( KEY_POOL_CONFIGURABLE_POOL_PROCUNITS.equals( key ) )
			{
				// convert configurable processor units to a decimal string

				UnsignedInt32 configurablePoolUnits = (UnsignedInt32)getProperty( KEY_POOL_CONFIGURABLE_POOL_PROCUNITS );
								
				CSVRecord.append( record,
								  key,
								  PIHMCCommandUtils.convertIntToFloatString( configurablePoolUnits ),
								  isLocale );
			} 
			
		}
        return record.toString();    
    }

	public String toString()
	{
		// Brackets wrap a comma-delimited record built with isLocale true, so this form never
		// shows the pool ID.
		return "[" + toString( s_extendedKeys, true, "," ) + "]";
	}
}
