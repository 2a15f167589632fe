package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryServiceActionReadinessResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryServiceActionReadinessResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryServiceActionReadinessResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pairs the status of a readiness query with its data. The data is present only when the command
 * succeeded.
 */
public class PIQueryServiceActionReadinessResponse implements QueryServiceActionReadinessResponse{
	private PIQueryServiceActionReadinessResponseStatus responseStatus = null;
	private PIQueryServiceActionReadinessResponseData responseData = null;
	
	/**
	 * This is a fsp client internal parsing method.
	 * A new instance of the object is returned on every call.
	 * 
	 * @param fspResponse
	 *                The data bean holding the server response 
	 * @return
	 *                The newly created PIQueryServiceActionReadinessResponse object that contains the server response.
	 */	  
	public static final PIQueryServiceActionReadinessResponse parse(PICmDataBean fspResponse){


		Short rc = new Short(fspResponse.getRc().shortValue());
		PIQueryServiceActionReadinessResponseStatus tempResponseStatus =
							new PIQueryServiceActionReadinessResponseStatus(rc);
		
		PIQueryServiceActionReadinessResponseData cmdResponseData = null;
		PIQueryServiceActionReadinessResponse cmdResponse = null;

		if (tempResponseStatus.commandCompletedSuccessfully()){
			// The data is parsed on success only. On failure, getResponseData returns null.
			cmdResponseData = PIQueryServiceActionReadinessResponseData.parse(fspResponse);
			cmdResponse = new PIQueryServiceActionReadinessResponse (tempResponseStatus, cmdResponseData);
		}else {
			cmdResponse = new PIQueryServiceActionReadinessResponse (tempResponseStatus, cmdResponseData); 
		}
		
		return cmdResponse;			
	}

	public PIQueryServiceActionReadinessResponse (PIQueryServiceActionReadinessResponseStatus responseStatus, PIQueryServiceActionReadinessResponseData responseData) {
		this.responseStatus = responseStatus;
		this.responseData = responseData;
	}

	public QueryServiceActionReadinessResponseData getResponseData() {
		return this.responseData;
	}

	public FspCommandName getCommandName() {
		// This returns the readiness command name.
		return QueryServiceActionReadinessResponse.COMMAND_NAME;
	}

	public QueryServiceActionReadinessResponseStatus getResponseStatus() {
		return this.responseStatus;
	}

	public boolean commandCompletedSuccessfully() {
		return this.responseStatus.commandCompletedSuccessfully();
	}

	public Map traceObjectAttributes() {
		LinkedHashMap hm = new LinkedHashMap ();
		hm.put("responseStatus", this.responseStatus);
		hm.put("responseData", this.responseData);
		return hm;
	}

}
