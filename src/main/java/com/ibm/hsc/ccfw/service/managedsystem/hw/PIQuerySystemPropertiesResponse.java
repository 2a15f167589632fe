/*
 * Builds the system properties query result from a data bean by pairing a status, made from the
 * bean's error type, with coolant data parsed from the same bean. commandCompletedSuccessfully
 * defers to that status object, while the data is reached through getResponseData.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PIQuerySysPropDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.QuerySystemPropertiesResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.QuerySystemPropertiesResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.QuerySystemPropertiesResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIQuerySystemPropertiesResponse implements QuerySystemPropertiesResponse{

	private PIQuerySystemPropertiesResponseData responseData = null;
	private PIQuerySystemPropertiesResponseStatus responseStatus = null; 

	public static final PIQuerySystemPropertiesResponse parse(PIQuerySysPropDataBean fspResponse){
		// Unlike the readiness and dependency responses, the data here is parsed before and
		// regardless of the status, so the bean's coolant list is read even when the error type
		// signals failure.
		PIQuerySystemPropertiesResponseData tempResponseData = 
		PIQuerySystemPropertiesResponseData.parse(fspResponse);
		// The int error type is narrowed to short, keeping only its low 16 bits, before it becomes
		// the status code.
		Short rc = new Short((short)fspResponse.getErrorType());
		PIQuerySystemPropertiesResponseStatus tempResponseStatus =
		new PIQuerySystemPropertiesResponseStatus(rc);

		return new PIQuerySystemPropertiesResponse(tempResponseStatus, tempResponseData);
	}

	public PIQuerySystemPropertiesResponse(PIQuerySystemPropertiesResponseStatus responseStatus,
			PIQuerySystemPropertiesResponseData responseData){
		this.responseStatus = responseStatus;
		this.responseData = responseData;
	}


	public QuerySystemPropertiesResponseData getResponseData() {
		return this.responseData;
	}

	public QuerySystemPropertiesResponseStatus getResponseStatus() {
		return this.responseStatus;
	}

	public boolean commandCompletedSuccessfully() {
		return this.responseStatus.commandCompletedSuccessfully();
	}

	public Map traceObjectAttributes() {
		LinkedHashMap hm = new LinkedHashMap();
		hm.put("responseStatus", this.responseStatus);
		hm.put("responseData", this.responseData);
		return hm;
	}

	public FspCommandName getCommandName() {
		return QuerySystemPropertiesResponse.COMMAND_NAME;
	}
}
