/*
 * Holds the result of a query of the FSP service lock. parse reads the RC from the CEC data bean
 * into a status object and parses the lock data from the same bean. The accessors return those two
 * parts. The data is parsed whatever the RC says, while
 * PIQueryPlatformServiceActionSupportResponse keeps data only on success.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryFspServiceLockResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryFspServiceLockResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryFspServiceLockResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @see com.ibm.hwmca.p.service.managedsystem.hw.QueryFspServiceLockResponse
 */
public class PIQueryFspServiceLockResponse implements QueryFspServiceLockResponse 
{
    private PIQueryFspServiceLockResponseData responseData = null;
    private QueryFspServiceLockResponseStatus responseStatus = null;
    
    
    public final static PIQueryFspServiceLockResponse parse( final PICmDataBean cmDataBeanIn )
    {
        // The bean's RC is narrowed to short and boxed for the status. A bean with no RC throws
        // NullPointerException here.
        Short fspRc = new Short( cmDataBeanIn.getRc().shortValue() );
        PIQueryFspServiceLockResponseStatus responseStatus = 
            new PIQueryFspServiceLockResponseStatus( fspRc );
        // If the bean's location code does not parse, this throws IllegalArgumentException and no
        // response object is built.
        PIQueryFspServiceLockResponseData data = 
            PIQueryFspServiceLockResponseData.parse( cmDataBeanIn );
        return( new PIQueryFspServiceLockResponse( responseStatus, data ) );
    }
    
    
    public PIQueryFspServiceLockResponse( 
            QueryFspServiceLockResponseStatus responseStatusIn,
            PIQueryFspServiceLockResponseData responseDataIn )
    {
        responseStatus = responseStatusIn;
        responseData = responseDataIn;
    }
    
    
    /**
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.FspCommandResponse#commandCompletedSuccessfully()
	 */
	public boolean commandCompletedSuccessfully() 
	{
		// Success is decided by the status object alone. The lock data plays no part.
		return( responseStatus.commandCompletedSuccessfully() );
	}

	
	/**
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.FspCommandResponse#getCommandName()
	 */
	public FspCommandName getCommandName() 
	{
	    // The name comes from the interface constant, not from the stored status.
	    return( QueryFspServiceLockResponse.COMMAND_NAME );
	}

	
	/**
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.FspCommandResponse#getResponseStatus()
	 */
	public QueryFspServiceLockResponseStatus getResponseStatus()
	{
		return( responseStatus );
	}

	
	/**
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.FspCommandResponse#getResponseData()
	 */
	public QueryFspServiceLockResponseData getResponseData()
	{
		return( responseData );
	}


	/**
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.QueryFspServiceLockResponse#
	 * getCommandResponseMessage()
	 */
	public String getCommandResponseMessage() 
	{
		// This text is fixed and does not depend on the RC or the data.
		return( "deprecated" );
	}

	
	/**
	 * Trace individual context attributes.
	 */
	public java.util.Map traceObjectAttributes()
	{
		// The LinkedHashMap keeps status before data in the trace output.
		Map attributes = new LinkedHashMap();
		attributes.put( "responseStatus", responseStatus );
		attributes.put( "responseData", responseData );
		return( attributes );
	}
}
