package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.FspServiceActionType;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryServiceActionFruDependenciesResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryServiceActionFruDependenciesResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryServiceActionFruDependenciesResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionConcurrency;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pairs the status of a FRU dependencies query with its data. The data is present only when the
 * command succeeded.
 */
public class PIQueryServiceActionFruDependenciesResponse implements QueryServiceActionFruDependenciesResponse{
	private PIQueryServiceActionFruDependenciesResponseStatus responseStatus = null;
	private PIQueryServiceActionFruDependenciesResponseData responseData = null;
	
	/**
	 * This is a fsp client internal parsing method.
	 * A new instance of the object is returned on every call.
	 * 
	 * @param fspResponse
	 *                The data bean holding the server response 
	 * @return
	 *                The newly created PIQueryServiceActionFruDependenciesResponse object that contains the server response.
	 */	  
	public static final PIQueryServiceActionFruDependenciesResponse parse(PICmDataBean fspResponse, FruType fruType, ServiceActionConcurrency serviceActionConcurrency, FspServiceActionType serviceActionType){


		// The return code is narrowed to a short. Values outside the short range wrap around.
		Short rc = new Short(fspResponse.getRc().shortValue());
		PIQueryServiceActionFruDependenciesResponseStatus tempResponseStatus =
							new PIQueryServiceActionFruDependenciesResponseStatus(rc);
		
		PIQueryServiceActionFruDependenciesResponseData cmdResponseData = null;
		PIQueryServiceActionFruDependenciesResponse cmdResponse = null;

		if (tempResponseStatus.commandCompletedSuccessfully()){
			// The data is parsed only on success, so a failed response leaves
			// getResponseData returning null.
			cmdResponseData = PIQueryServiceActionFruDependenciesResponseData.parse(fspResponse, fruType, serviceActionConcurrency, serviceActionType);
			cmdResponse = new PIQueryServiceActionFruDependenciesResponse (tempResponseStatus, cmdResponseData);
		}else {
			cmdResponse = new PIQueryServiceActionFruDependenciesResponse (tempResponseStatus, cmdResponseData); 
		}
		
		return cmdResponse;			
	}

	public PIQueryServiceActionFruDependenciesResponse (PIQueryServiceActionFruDependenciesResponseStatus responseStatus, PIQueryServiceActionFruDependenciesResponseData responseData) {
		this.responseStatus = responseStatus;
		this.responseData = responseData;
	}

	public QueryServiceActionFruDependenciesResponseData getResponseData() {
		return this.responseData;
	}

	public FspCommandName getCommandName() {
		// This returns the FRU dependencies command name.
		return QueryServiceActionFruDependenciesResponse.COMMAND_NAME;
	}

	public QueryServiceActionFruDependenciesResponseStatus getResponseStatus() {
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
