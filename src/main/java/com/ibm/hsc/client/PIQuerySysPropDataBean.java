package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PropertyBean;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Data bean holding the error type and coolant list of a system property query.
 */


public class PIQuerySysPropDataBean extends PropertyBean
{
	
	private static final String PROP_ERROR_TYPE = "PROP_ERROR_TYPE";
	private static final String PROP_COOLANT = "PROP_COOLANT";
	
	/**
	 * Both properties are optional; the empty constructor sets neither.
	 */
	private static final String[] SYS_PROP_REQ_KEYS = { PROP_ERROR_TYPE, PROP_COOLANT };			
	
	/**
	 * Constructor taking error type and coolant list
	 * @param errorType
	 * @param coolant
	 */
	public PIQuerySysPropDataBean( int errorType, UnsignedInt8[] coolant )
	{
		super( SYS_PROP_REQ_KEYS );
		
		setProperty(PROP_ERROR_TYPE, Integer.valueOf(errorType));
		
		// The coolant array is stored as given and may be null.
		setProperty(PROP_COOLANT, coolant);
	}
	
	public PIQuerySysPropDataBean()
	{
		super( SYS_PROP_REQ_KEYS );
	}
	/**
	 * Gets error type
	 * @return Error type
	 */
	public int getErrorType()
	{
		// Throws NullPointerException on a bean built with the empty constructor, because the
		// error type is never set.
		return ((Integer) getProperty(PROP_ERROR_TYPE)).intValue();
	}

	/**
	 * Gets coolant
	 * @return Coolant, UnsignedInt8[]
	 */
	public UnsignedInt8[] getCoolantList()
	{
		return (UnsignedInt8[]) getProperty(PROP_COOLANT);
	}
	
	public String toString()
	{
		// Always returns an empty string; neither property appears in it.
		return "";
	}
	
}
