package com.ibm.hsc.client;

import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.CSVRecord;

import java.util.List;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Class for storing information about I/O slots defined in a profile.
 * 
 */
public class PIProfileIOSlotDataBean extends PIDataBean
{
	public static final String KEY_DRC_INDEX      = "drc_index"; 
	public static final String KEY_IO_POOL_ID     = "slot_io_pool_id";
	public static final String KEY_IO_REQUIRED   = "is_required";
	
	/**
	 * Text for the no-pool and required columns; "1" means required and "0" means desired.
	 */
	public static final String STRING_NO_IO_POOL				= "none";
	public static final String STRING_NOT_REQUIRED				= "0";
	public static final String STRING_REQUIRED				    = "1";
	
	/**
	 * Short codes used by the short-flag constructor; any value other than REQUIRED is stored as
	 * desired.
	 */
	public static final short DESIRED = 0;
	public static final short REQUIRED = 1;
	
	public static final String DRC_INDEX       = "DRC index";
	public static final String PHYS_LOC_CODE   = "physical location code";
	
	private static String[] s_defaultKeys = {KEY_DRC_INDEX,
											 KEY_IO_POOL_ID,
											 KEY_IO_REQUIRED};
	// extended keys set
	private static String[] s_extendedKeys = s_defaultKeys;
		
	/*****************************************************
	 Constructor for empty bean 
	 *****************************************************/
	public PIProfileIOSlotDataBean()
	{
		super( s_extendedKeys );
	}
	
	/*****************************************************
	 Constructor for variables
	 *****************************************************/
	public PIProfileIOSlotDataBean( UnsignedInt32 drc,
									UnsignedInt16 IOPoolId,
									short required )
	{
		this();
		setProperty( KEY_DRC_INDEX,    drc );
		setProperty( KEY_IO_POOL_ID,   IOPoolId );
		setProperty( KEY_IO_REQUIRED, required == REQUIRED ? Boolean.TRUE : Boolean.FALSE );
	}

	/*****************************************************
	 Constructor taking the required flag as a boolean
	 *****************************************************/
	public PIProfileIOSlotDataBean( UnsignedInt32 drc,
									UnsignedInt16 IOPoolId,
									boolean required )
	{
		this();
		setProperty( KEY_DRC_INDEX,    drc );
		setProperty( KEY_IO_POOL_ID,   IOPoolId );
		setProperty( KEY_IO_REQUIRED, required ? Boolean.TRUE : Boolean.FALSE );
	}

	/*****************************************************
	 Constructor taking the required flag as a string;
	 "r" (any case) means required
	 *****************************************************/
	public PIProfileIOSlotDataBean( UnsignedInt32 drc,
									UnsignedInt16 IOPoolId,
									String required )
	{
		this();
		setProperty( KEY_DRC_INDEX,    drc );
		setProperty( KEY_IO_POOL_ID,   IOPoolId );
		// required must not be null; any value other than "r" or "R" means desired.
		setProperty( KEY_IO_REQUIRED, required.equalsIgnoreCase( "r" ) ? Boolean.TRUE : Boolean.FALSE );
	}

	/*****************************************************
	 * Creates profile I/O slot data beans from the given
	 * parallel lists and puts them into the map, keyed
	 * by DRC index.
	  *****************************************************/
	protected static void createBeansFromProfileData( List drcIndexes, 
											   List IOPoolIds, 
											   List requiredFlags, 
											   Map beans )
	{
		for ( int i = 0; i < drcIndexes.size(); i++ ) {
			UnsignedInt32 drc = ( UnsignedInt32 ) drcIndexes.get( i );
			UnsignedInt16 IOPoolId = ( UnsignedInt16 ) IOPoolIds.get( i );
			String required = ( String ) requiredFlags.get( i );
			PIProfileIOSlotDataBean bean = new PIProfileIOSlotDataBean( drc, IOPoolId, required );
			beans.put( drcIndexes.get( i ), bean );  // keyed by drc
		}
	}

	/*****************************************************
	 @Return Default Profile I/O slot keys
	  *****************************************************/
	public static String[] getDefaultKeys()
	{
		return s_defaultKeys.clone();
	}

	/*****************************************************
	 @Return Extended Profile I/O slot keys
	  *****************************************************/
	public static String[] getExtendedKeys()
	{
		return s_extendedKeys.clone();
	}

	/*****************************************************
	 @Return physical location code string
	  *****************************************************/
	public String getPhysLocCode()
	{
		// PHYS_LOC_CODE is not in this bean's key set and no method here sets it.
		return (String) getProperty( PHYS_LOC_CODE );
	}

	/*****************************************************
	 @Return I/O slot DRC Index
	  *****************************************************/
	public UnsignedInt32 getDrcIndex()
	{
		return (UnsignedInt32) getProperty( KEY_DRC_INDEX );
	}

	public UnsignedInt16 getIoPoolId()
	{
		return (UnsignedInt16) getProperty( KEY_IO_POOL_ID );
	}

	/*****************************************************
	 @return I/O slot Required
	  *****************************************************/
	public UnsignedInt8 getIsRequired()
	{
		// Calls isRequired, which throws NullPointerException if the flag was never set.
		return isRequired() ? REQUIRED_UINT : DESIRED_UINT;
	}

	/*****************************************************
	 * @return true if I/O slot is required; 
	 *		   false if it is desired.
	 *****************************************************/
	public boolean isRequired()
	{
		// Throws NullPointerException when the flag is unset; getIsRequiredString handles null
		// instead.
		return ( (Boolean) getProperty( KEY_IO_REQUIRED ) ).booleanValue();
	}
	
	/*****************************************************
	 * Sets I/O slot DRC Index for this device
	 * @param DRC Index
	 *****************************************************/
	public void setDrcIndex( UnsignedInt32 value )
	{
         setProperty( KEY_DRC_INDEX, value );
	}

	/*****************************************************
	 * Sets I/O slot Pool Id for this device
	 * @param Pool Id
	 *****************************************************/
	public void setIoPoolId( UnsignedInt16 value )
	{
         setProperty( KEY_IO_POOL_ID, value );
	}

	
	/*****************************************************
	 * Sets required flag for this I/O slot.
 	 *****************************************************/
		
	public void setIsRequired( boolean value )
	{
		Boolean boolVal = null;

				boolVal = value ? Boolean.TRUE : Boolean.FALSE;

		setProperty( KEY_IO_REQUIRED, boolVal );
		
	}
	
	/*****************************************************
	 * Sets required flag for this I/O slot; 1 means required.
	 *****************************************************/
    public void setIsRequired(UnsignedInt8 value)
    {
        // value must not be null; only 1 means required, and every other value means desired.
        Boolean boolVal = null;
        short shortval = value.shortValue();  
           if(1 == shortval)
           {
           	boolVal = true;
           	setProperty(KEY_IO_REQUIRED, boolVal );
           }
           else
           {
           	boolVal = false;
           	setProperty(KEY_IO_REQUIRED, boolVal);	
           }
    }
	
	/*****************************************************
	 * Converts an I/O slot data bean to string for the given keys.
	  *****************************************************/
	public String toString( String[] keys, boolean isLocale, String delimiter )
	{
		CSVRecord record = new CSVRecord( true, delimiter );

		for ( int i = 0; i < keys.length; i++ ) {
			String key = keys[ i ];
			if ( KEY_DRC_INDEX.equals( key ) ) {
				// The DRC index is written as 8 hex digits, for example 0x2101000A becomes
				// "2101000A".
				CSVRecord.append( record,
							      key,
							      ByteUtilities.toHexString( ( UnsignedInt32 ) getProperty( KEY_DRC_INDEX ), 8 ),             // one keyval pair added to the record
							      isLocale );
			} else  if ( KEY_IO_POOL_ID.equals( key ) ) {
					CSVRecord.append( record,
							  		  key,
							  		  getProperty( KEY_IO_POOL_ID ),             // another
							  		  isLocale );
			} else if ( KEY_IO_REQUIRED.equals( key ) ) {                        
				CSVRecord.append( record,
						          key,
						          getIsRequiredString(),                       // and another is added to form keyval pair in the record 
						          isLocale );
			} 
		}
		return record.toString();
	}

	/*****************************************************
	 * toStringForProf method to convert an I/O slot data bean to string for CLI only.
	  *****************************************************/
	public String toStringForProf()
	{
		// Slash-separated fields for the profile CLI: DRC in hex, then pool ID, then the required
		// flag.
		CSVRecord record = new CSVRecord( true, "/" );

		record.add( ByteUtilities.toHexString( ( UnsignedInt32 ) getProperty( KEY_DRC_INDEX ), 8 ) );

		UnsignedInt16 ioPoolIdVal = (UnsignedInt16) getProperty( KEY_IO_POOL_ID );
		if (ioPoolIdVal != null)
		{

			// 65535 means the slot is in no I/O pool
			if (ioPoolIdVal.intValue() == 65535)
			{
				record.add( STRING_NO_IO_POOL );				
				
			} else record.add(  ioPoolIdVal);	
		}else {
			record.add( STRING_NO_IO_POOL );
		}

		record.add( getIsRequiredString() );                        

		return record.toString(); 
	}

	/******************************************************
	 * 
	 * @return a string indicates this I/O pool slot is
	 * required, desired, or undefined.
	 ******************************************************/
	protected String getIsRequiredString()
	{
		// Returns an empty string when no flag was set, so the column is still present.
		Boolean isRequired = (Boolean) getProperty( KEY_IO_REQUIRED );

		if ( isRequired == null ) {
			return "";
		}

		return isRequired.booleanValue() ? STRING_REQUIRED
									     : STRING_NOT_REQUIRED;
	}
}
