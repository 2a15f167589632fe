package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetGXPlusConfigRequestData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetGXPlusConfigResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetGXPlusConfigResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetGXPlusConfigResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pairs a "Get GXPlus Config" response status with its data. It cannot be built by parse, because
 * the data parser always throws.
 */
public class PIGetGXPlusConfigResponse 
    implements GetGXPlusConfigResponse
{

    private PIGetGXPlusConfigResponseData responseData = null;
    private PIGetGXPlusConfigResponseStatus responseStatus = null;
        

    
    /**
     * Returns an <code>PIGetGXPlusConfigResponse</code> command response instance built 
     * from the command data bean.
     * <p>
     * @param serviceActionConcurrency - the <code>ServiceActionConcurrency</code> class 
     *        instance passed on to the response data parser.
     * @param fruType - the <code>FruType</code> class instance associated with the command.
     * @param rspData - the <code>PICmDataBean</code> that holds the response data and 
     *        return code of the command.
     * @return A <code>PIGetGXPlusConfigResponse</code> instance.
     * <p>
     */
    public static final PIGetGXPlusConfigResponse parse(ServiceActionConcurrency serviceActionConcurrency, FruType fruType, PICmDataBean rspData) {
    	// The data is parsed before the status, so the UnsupportedOperationException from the data
    	// parser stops parse before any status is built.
    	PIGetGXPlusConfigResponseData responseData = PIGetGXPlusConfigResponseData.parse(rspData, serviceActionConcurrency);
    	
        // The return code is narrowed to short; values outside the short range wrap.
        Short responseStatusShort = new Short(rspData.getRc().shortValue());        
        PIGetGXPlusConfigResponseStatus responseStatus = new PIGetGXPlusConfigResponseStatus(responseStatusShort);
        
    	return new PIGetGXPlusConfigResponse(responseStatus, responseData);
    }

    
    /**
     * No null checks are made; commandCompletedSuccessfully needs a non-null status.
     */
    public PIGetGXPlusConfigResponse( PIGetGXPlusConfigResponseStatus responseStatus, PIGetGXPlusConfigResponseData responseData) 
    {
        this.responseStatus = responseStatus;
        this.responseData = responseData;
    }

    
	/**
	 * Returns the response data contained in this command response.
	 * <p>
	 * @return a <code>GetGXPlusConfigResponseData</code> class instance that specifies the 
	 *         response data contained in this command response.
	 * <p>
	 */
	@Override
	public GetGXPlusConfigResponseData getResponseData() 
	{
		return this.responseData;
	}
    

    /**
     * Return the response status from this command response.
     * <p>
     * @return the response status from this command response.
     * <p>
     */
    public GetGXPlusConfigResponseStatus getResponseStatus()
    {
        // The cast is redundant, because the field type already implements
        // GetGXPlusConfigResponseStatus.
        return (GetGXPlusConfigResponseStatus)this.responseStatus;
    }

    /**
     * Determine whether the command completed successfully.
     * <p>
     * @return boolean {@code true} if the command completed successfully; {@code false} if the command did not complete successfully.
     * <p>
     */
    @Override
    public boolean commandCompletedSuccessfully() {
    	return this.responseStatus.commandCompletedSuccessfully();
    }


	public Map traceObjectAttributes() {
		
		// Construct a new map that contains the current instance data.
		Map traceMap = new LinkedHashMap();	
		traceMap.put("responseStatus", this.responseStatus);
		traceMap.put("responseData", this.responseData);
		
		return traceMap;
	}


	public GetGXPlusConfigRequestData getRequestData() {
		
		// Request data is not kept, so this accessor always throws.
		throw new UnsupportedOperationException("The 'getRequestData' method is not yet supported.");
	}


    /**
     * Returns the command name for this HMC to FSP command and response object.
     * <p>
     * @return A <code>FspCommandName</code> class instance that specifies the 
     *         command name for this HMC to FSP command and response object.
     * <p>
     */
    public FspCommandName getCommandName() {
        return GetGXPlusConfigResponse.COMMAND_NAME;
    }


}
