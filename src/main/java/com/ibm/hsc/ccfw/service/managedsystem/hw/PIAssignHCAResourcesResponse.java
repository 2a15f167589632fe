package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hwmca.p.service.managedsystem.hw.AssignHCAResourcesResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.AssignHCAResourcesResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.AssignHCAResourcesResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * CCFW hardware plug-in for AssignHCAResourcesResponse
 */
public class PIAssignHCAResourcesResponse implements AssignHCAResourcesResponse {
	private PIAssignHCAResourcesResponseData responseData = null;
	private PIAssignHCAResourcesResponseStatus responseStatus = null;
	
	/**
	 * Parse a response from the firmware into response-specific data and status.
	 * 
	 * @param cmDataBean	The low-level response data from the firmware
	 * @return				The parsed response data and status
	 */
	public static PIAssignHCAResourcesResponse parse (PICmDataBean cmDataBean) {
		PIAssignHCAResourcesResponse returnValue = null;
		
		// The status carries only the return code; the data object is always built empty, with
		// nothing taken from the bean.
		PIAssignHCAResourcesResponseStatus status = new PIAssignHCAResourcesResponseStatus (new Short (cmDataBean.getRc().shortValue()));
		PIAssignHCAResourcesResponseData data = new PIAssignHCAResourcesResponseData();
		
		returnValue = new PIAssignHCAResourcesResponse (status, data);
		
		return returnValue;
	}
	
	/**
	 * Construct the response data object.
	 * 
	 * @param responseStatus	The status returned by HMC/FSP for the request
	 * @param responseData		The data returned by HMC/FSP for the request
	 */
	public PIAssignHCAResourcesResponse (PIAssignHCAResourcesResponseStatus responseStatus, 
											    PIAssignHCAResourcesResponseData responseData) {
        this.responseStatus = responseStatus;
        this.responseData = responseData;
	}

	/**
	 * Get the response status
	 * 
	 * @return	The AssignHCAResourcesResponseStatus object
	 */
	public AssignHCAResourcesResponseStatus getResponseStatus() {
		return this.responseStatus;
	}

	/**
	 * Get the response data
	 * 
	 * @return	The AssignHCAResourcesResponseData object
	 */
	public AssignHCAResourcesResponseData getResponseData() {
		return this.responseData;
	}

	/**
	 * Determine whether or not the command completed successfully
	 */
	public boolean commandCompletedSuccessfully() {
		return this.responseStatus.commandCompletedSuccessfully();
	}

	/**
	 * Return the command name.
	 * 
	 * @return	The command name
	 */
	public FspCommandName getCommandName() {
        // Reports the assign HCA resources command name.
        return AssignHCAResourcesResponse.COMMAND_NAME;
    }

	/**
	 * Determine whether this object is equal to the one provided
	 * @param object	The object to which to compare this one for equality
	 * @return	true if the provided object is the same as this one
	 */
	public boolean equals(java.lang.Object object) {
    	// Only AssignHCAResourcesResponse instances can compare equal, and then only when their
    	// status and data are equal.
    	boolean isEqual = object != null && object instanceof AssignHCAResourcesResponse;
        if (isEqual) {
        	AssignHCAResourcesResponseData rdTmp = ((AssignHCAResourcesResponse) object).getResponseData();
        	isEqual &= responseData == null ? rdTmp == null : responseData.equals(rdTmp);
        	if (isEqual) {
	        	AssignHCAResourcesResponseStatus rsTmp = ((AssignHCAResourcesResponse) object).getResponseStatus();
	        	isEqual &= responseStatus == null ? rsTmp == null : responseStatus.equals(rsTmp);
        	}
        } 
        
        return isEqual;
    }

	/**
	 * Return the hashcode of this object
	 * 
	 * @return	The object's hashcode
	 */
	public int hashCode() {
    	// The hash is derived from the trace string, so it changes whenever the traced status or
    	// data text changes.
    	return toString().hashCode();
    }
    
	/**
	 * Return a String representation of this object
	 * 
	 * @return	The String representation 
	 */
	public String toString() {
    	Map m = traceObjectAttributes();
    	// The trace prefix is PIGetCecStateResponse, not this class's name.
    	String s = TraceUtil.getTraceUtil().buildTraceLineFromArray("PIGetCecStateResponse=", 
                                          m.entrySet().toArray(
                                                new Map.Entry[0])); 
    	return s;
    }

	/**
	 * Return a map of trace attributes
	 * 
	 * @return The trace attributes
	 */
	public Map traceObjectAttributes() {
		Map map = new LinkedHashMap();
        map.put("responseStatus", this.responseStatus);
        map.put("responseData", this.responseData);
		return (map);
	}
}
