/*
 * Wraps the outcome of a power fault status request as a property bean. The constructor always
 * stores the return code and fault status as Integer properties, but stores the additional data,
 * component statuses and location codes only when they are present. The getters read each value
 * back by its PROP_ key. Component statuses and location codes are parallel arrays read with the
 * same index, and toString walks them up to the count taken from the status array.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PropertyBean;

/**
 * PowerFaultStatusRequestBean is data bean of power fault status information. 
 *
 */
public class PIPowerFaultStatusRequestBean extends PropertyBean
{

	private static final String PROP_RETURN_CODE				= "PROP_RETURN_CODE";
	private static final String PROP_FAULT_STATUS_CODE			= "PROP_FAULT_STATUS_CODE";
	private static final String PROP_ADDITIONAL_RETURN_DATA 	= "PROP_ADDITIONAL_RETURN_DATA";
	private static final String PROP_COMP_STATUSES 				= "PROP_COMP_STATUSES";
	private static final String PROP_COMP_LOC_CODES             = "PROP_COMP_LOC_CODES";
	
	/**
	 * Named values for the fault status; the constructor stores whatever int it is given without
	 * checking it against these.
	 */
	public static final int NO_FAULT_EXISTS = 0x00;
	public static final int FAULT_EXISTS = 0x01;
	public static final int FAULT_STATUS_UNKNOWN = 255;
	
	private static final String[] POWER_FAULT_DTATUS_REQ_KEYS = 
	{	
		PROP_RETURN_CODE, PROP_FAULT_STATUS_CODE, PROP_ADDITIONAL_RETURN_DATA,
		PROP_COMP_STATUSES, PROP_COMP_LOC_CODES
	};
	
	/**
	 * constructor for power fault status request bean.
	 * @param rc - return code.
	 * @param faultStaus - fault status code.
	 * @param additionalRetData - additional return data, error defined byte stream.
	 * @param compStatus - component status, array of integer. 
	 * @param compLocCodes - component location codes.
	 */
	public PIPowerFaultStatusRequestBean( int rc, int faultStaus, byte[] additionalRetData, 
		int[] compStatus, String[] compLocCodes )
	{
		super( POWER_FAULT_DTATUS_REQ_KEYS );
		
		setProperty( PROP_RETURN_CODE, new Integer( rc ) );
		setProperty( PROP_FAULT_STATUS_CODE, new Integer( faultStaus ) );		
		
		// A null additional data array, or a null or empty component array, is never stored, so
		// later reads must allow for no value under that key.
		if( additionalRetData != null )
			setProperty( PROP_ADDITIONAL_RETURN_DATA, additionalRetData );
		
		if( compStatus != null && compStatus.length > 0 )
			setProperty( PROP_COMP_STATUSES, compStatus );
		
		if( compLocCodes != null && compLocCodes.length > 0 )
			setProperty( PROP_COMP_LOC_CODES, compLocCodes );
	}
	
	public int getReturnCode()
	{
		// The constructor always sets this key, so the cast and unboxing work for any bean built
		// through it.
		return ( ( Integer ) getProperty( PROP_RETURN_CODE ) ).intValue();
	}
	
	public int getFaultStatus()
	{
		return ( ( Integer ) getProperty( PROP_FAULT_STATUS_CODE ) ).intValue();
	}
	
	public byte[] getAdditionalReturnData()
	{

		return (byte[]) getProperty( PROP_ADDITIONAL_RETURN_DATA );
	}

	public int getComponentEntryNum()
	{
		int[] status = (int[]) getProperty( PROP_COMP_STATUSES );
		
		// Yields 0 when no statuses were stored, which makes toString skip the per-component loop.
		if( status != null && status.length >= 1 )
			return status.length;
		else
			return 0;
	}
	
	public int getComponentStatus( int index )
	{
		int[] status = (int[]) getProperty( PROP_COMP_STATUSES );
		
		// The index is not range-checked here; -1 comes back only when no statuses were stored at
		// all.
		if( status != null && status.length >= 1 )
			return status[ index ];
		else
			return -1;
	}
	
	public String getComponentLocCode( int index )
	{
		String[] locCodes = (String[]) getProperty( PROP_COMP_LOC_CODES );
		
		// Read with the same index as getComponentStatus; null comes back only when no location
		// codes were stored.
		if( locCodes != null && locCodes.length >= 1 )
			return locCodes[ index ];
		else
			return null;
	}
	
	/**
	 * convert data to string.
	 */
	public String toString()
	{
		String ret = "";
		
		ret = "recode code: " + getReturnCode() + "\n";
		ret += "fault status: " + getFaultStatus() + "\n";
		
		if( getAdditionalReturnData() != null && getAdditionalReturnData().length >= 1 ) {
			ret += "additional rtn code data size: " + getAdditionalReturnData().length + "\n";
		}
		else {
			ret += "no additional rtn code data" + "\n";
		}
		
		// No newline follows the count, so the first component entry continues on this same line.
		ret += "component entry num: " + getComponentEntryNum();
		
		if( getComponentEntryNum() > 0 ) {
			
			for( int i = 0; i < getComponentEntryNum(); ++i ) {
				ret += "comp[" + i + "].status: " + getComponentStatus( i ) + " comp[" + i + 
					"].locCode: " + getComponentLocCode( i ) + "\n";
			}
		}
		
		return ret;
	}
}
