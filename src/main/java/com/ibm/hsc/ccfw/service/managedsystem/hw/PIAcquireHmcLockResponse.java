/*
 * Pairs a status with lock data for an HMC lock acquire command. Unlike the FSP lock response
 * there is no parse method here: the caller builds the status and data and passes them to the
 * constructor. The success check, command name and trace map all come from those two fields or the
 * interface constant.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.AcquireHmcLockResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.AcquireHmcLockResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.AcquireHmcLockResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;

import java.util.HashMap;
import java.util.Map;

public class PIAcquireHmcLockResponse implements AcquireHmcLockResponse {

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//  Member data
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	private PIAcquireHmcLockResponseData responseData = null;
	private AcquireHmcLockResponseStatus responseStatus = null;
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//  Constructors
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public PIAcquireHmcLockResponse (
		AcquireHmcLockResponseStatus status,
		PIAcquireHmcLockResponseData data){
		
		// Neither argument is checked; a null status makes commandCompletedSuccessfully throw
		// NullPointerException, while a null data simply comes back from getResponseData.
		responseData = data;
		responseStatus = status;
	}

	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//  Public methods
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		
	public AcquireHmcLockResponseData getResponseData() {
		return responseData;
	}

	public boolean commandCompletedSuccessfully() {
		return responseStatus.commandCompletedSuccessfully();
	}

	public AcquireHmcLockResponseStatus getResponseStatus(){
		return responseStatus;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//  Public methods from Traceable
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public Map traceObjectAttributes(){
		// A plain HashMap gives no ordering guarantee, so the trace may list data and status in
		// either order, unlike the FSP response, which uses LinkedHashMap.
		Map map = new HashMap();
		
		map.put("responseData", responseData);
		map.put("responseStatus", responseStatus);

		return map;
	}
	
	public FspCommandName getCommandName()
	{
		return COMMAND_NAME;
	}

}
