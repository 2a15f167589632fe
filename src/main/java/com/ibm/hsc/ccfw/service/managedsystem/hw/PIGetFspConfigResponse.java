/*
 * Builds the result of a get-FSP-config command from a property bean and exposes its status and
 * data. parse reads the return code from the bean's RC property, wraps it with the query purpose
 * in a status object, and asks that status whether the command succeeded. The rest of the bean is
 * parsed into response data only on success; otherwise the data stays null. Callers should check
 * commandCompletedSuccessfully before using getResponseData.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetFspConfigResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.GetFspConfigResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.GetFspConfigResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryPurpose;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIGetFspConfigResponse implements GetFspConfigResponse {
	
    private PIGetFspConfigResponseStatus responseStatus = null;
	private PIGetFspConfigResponseData responseData = null;
	
	/**
	 * package private static constructor
	 * 
	 * @param queryPurpose
	 * @param bean
	 * @return a reference to a PIGetFspConfigResponse instance
	 */
	static final PIGetFspConfigResponse parse(QueryPurpose queryPurpose, PropertyBean bean){
	    // The RC property must hold a Short or the cast throws ClassCastException; a null value is
	    // handed to the status as is.
	    Short rc = (Short)bean.getProperty("RC");
	    PIGetFspConfigResponseStatus responseStatus =
	        new PIGetFspConfigResponseStatus(queryPurpose, rc);
	    PIGetFspConfigResponse response = null;
	    if (responseStatus.commandCompletedSuccessfully()){
	    	PIGetFspConfigResponseData responseDataReturned = PIGetFspConfigResponseData.parse(bean);
	    	response = new PIGetFspConfigResponse(responseStatus, responseDataReturned);
	    }else{
	    	// A failed command keeps no data, so getResponseData returns null for it.
	    	response = new PIGetFspConfigResponse(responseStatus, null);
	    }
		return response;
	}
	
	/**
	 * 
	 * @param responseStatus
	 * @param responseData
	 */
	public PIGetFspConfigResponse(PIGetFspConfigResponseStatus responseStatus, 
	        PIGetFspConfigResponseData responseData) {
	    this.responseStatus = responseStatus;
		this.responseData = responseData;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.GetFspConfigResponse#getResponseData()
	 */
	public GetFspConfigResponseData getResponseData() {
		return responseData;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.GetFspConfigResponse#getCommandName()
	 */
	public FspCommandName getCommandName() {
		return GetFspConfigResponse.COMMAND_NAME;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.GetFspConfigResponse#getResponseStatus()
	 */
	public GetFspConfigResponseStatus getResponseStatus() {
		return responseStatus;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.GetFspConfigResponse#commandCompletedSuccessfully()
	 */
	public boolean commandCompletedSuccessfully() {
		// Delegates to the status, so a response built with a null status throws
		// NullPointerException here.
		return responseStatus.commandCompletedSuccessfully();
	}

	public Map traceObjectAttributes() {
		// LinkedHashMap keeps insertion order, so traces list the status before the data.
		Map map = new LinkedHashMap();	
		map.put("responseStatus",this.responseStatus);
		map.put("responseData",this.responseData);
		return map;
	}

}
