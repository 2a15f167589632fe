/*
 * Holds the result of a query of platform service action support. parse builds a status from the
 * bean's RC and attaches parsed data only when that status reports success. getResponseData
 * therefore returns null for a failed command, so callers need to check
 * commandCompletedSuccessfully first. The remaining accessors return what parse stored.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryPlatformServiceActionSupportResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryPlatformServiceActionSupportResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryPlatformServiceActionSupportResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @see com.ibm.hwmca.p.service.managedsystem.hw.QueryPlatformServiceActionSupportResponse
 */
public class PIQueryPlatformServiceActionSupportResponse implements QueryPlatformServiceActionSupportResponse
    
{
    private PIQueryPlatformServiceActionSupportResponseStatus responseStatus = null;
    private PIQueryPlatformServiceActionSupportResponseData responseData = null;
    
    
    public final static PIQueryPlatformServiceActionSupportResponse parse( final PICmDataBean cmDataBeanIn )
    {
        PIQueryPlatformServiceActionSupportResponseData data = 
            PIQueryPlatformServiceActionSupportResponseData.parse( cmDataBeanIn );

        // The RC is narrowed to short and boxed for the status. A bean with no RC throws
        // NullPointerException here.
        Short fspRc = new Short( cmDataBeanIn.getRc().shortValue() );
        PIQueryPlatformServiceActionSupportResponseStatus responseStatus = 
            new PIQueryPlatformServiceActionSupportResponseStatus( fspRc );
        PIQueryPlatformServiceActionSupportResponse cmdResp = null;
        // On success the response gets data parsed from the bean. On failure it carries null data,
        // and the value parsed earlier in this method is not kept.
        if ( responseStatus.commandCompletedSuccessfully() )
        {   
            data = PIQueryPlatformServiceActionSupportResponseData.parse( cmDataBeanIn );
            cmdResp = new PIQueryPlatformServiceActionSupportResponse( responseStatus, data );
        }
        else
        {
            cmdResp = new PIQueryPlatformServiceActionSupportResponse( responseStatus, null );
        }
        return( cmdResp );
    }
    
    
    /**
     * The public constructor accepts null data, which is the same state parse produces for a
     * failed RC.
     */
    public PIQueryPlatformServiceActionSupportResponse(
            PIQueryPlatformServiceActionSupportResponseStatus responseStatusIn,
            PIQueryPlatformServiceActionSupportResponseData responseDataIn )
    {
        responseStatus = responseStatusIn;
        responseData = responseDataIn;
    }


    /**
     * @see com.ibm.hwmca.p.service.managedsystem.hw.FspCommandResponse#getCommandName()
     */
    public FspCommandName getCommandName()
    {
        // The name comes from the interface constant, not from the status.
        return( QueryPlatformServiceActionSupportResponse.COMMAND_NAME );
    }


    /**
     * @see com.ibm.hwmca.p.service.managedsystem.hw.FspCommandResponse#getResponseData()
     */
    public QueryPlatformServiceActionSupportResponseData getResponseData()
    {
        return( responseData );
    }


    /**
     * @see com.ibm.hwmca.p.service.managedsystem.hw.FspCommandResponse#getResponseStatus()
     */
    public QueryPlatformServiceActionSupportResponseStatus getResponseStatus()
    {
        return( responseStatus );
    }


    /**
     * @see com.ibm.hwmca.p.service.managedsystem.hw.FspCommandResponse#commandCompletedSuccessfully()
     */
    public boolean commandCompletedSuccessfully()
    {
        // Success is decided by the stored status alone, so a response built with a null status
        // throws NullPointerException here.
        return( responseStatus.commandCompletedSuccessfully() ); 
    }
    
    
    /**
	 * Trace individual context attributes.
	 */
	public java.util.Map traceObjectAttributes()
	{
		// The LinkedHashMap keeps status before data, and the data entry is null for a failed
		// command.
		Map attributes = new LinkedHashMap();
		attributes.put( "responseStatus", responseStatus );
		attributes.put( "responseData", responseData );
		return( attributes );
	}
}
