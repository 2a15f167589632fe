/*
 * Wraps the outcome of an FSP CM service lock acquire command as a status plus optional data. The
 * static parse reads the FSP_RC return code from a PropertyBean and always builds a status from it
 * and the caller's FRU type and location code. It builds a data object only for return code 0x1F.
 * Success checks go to the status, and tracing exposes both parts in a fixed order.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.p.service.managedsystem.hw.AcquireFspCMServiceLockResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.AcquireFspCMServiceLockResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.AcquireFspCMServiceLockResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIAcquireFspCMServiceLockResponse implements AcquireFspCMServiceLockResponse {
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//  Member data
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	private PIAcquireFspCMServiceLockResponseData responseData = null;
	private PIAcquireFspCMServiceLockResponseStatus responseStatus = null;
	

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//  Constructors
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	static final PIAcquireFspCMServiceLockResponse parse(PropertyBean bean,
			FruType fruType, String locationCode ) 
	{
		// FSP_RC must be present and boxed as a Short; a missing value makes intValue below throw
		// NullPointerException, and any other type makes this cast throw ClassCastException.
		Short returnCode = (Short) bean.getProperty("FSP_RC");
		
		PIAcquireFspCMServiceLockResponseStatus status = 
			new PIAcquireFspCMServiceLockResponseStatus(fruType, locationCode, returnCode);
		PIAcquireFspCMServiceLockResponseData data = null;
		// For any other code the data stays null, so getResponseData returns null; for example a
		// return code of 0 yields a status but no data.
		if (returnCode.intValue() == 0x1F)
			data = PIAcquireFspCMServiceLockResponseData.parse(bean);

		return new PIAcquireFspCMServiceLockResponse(status, data);
	}
	
	public PIAcquireFspCMServiceLockResponse(
		PIAcquireFspCMServiceLockResponseStatus status,
		PIAcquireFspCMServiceLockResponseData data)
	{
		responseStatus = status;
		responseData = data;
	}

	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//  Public methods
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public AcquireFspCMServiceLockResponseData getResponseData() {

		return responseData;
	}
	
	public AcquireFspCMServiceLockResponseStatus getResponseStatus(){
		return responseStatus;
	}

	public FspCommandName getCommandName() {
		return AcquireFspCMServiceLockResponse.COMMAND_NAME;
	}

	/**
	 * Relies on responseStatus being non-null, which parse guarantees but the public constructor
	 * does not check.
	 */
	public boolean commandCompletedSuccessfully() {
		return responseStatus.commandCompletedSuccessfully();
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//  Public methods from Traceable
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public Map traceObjectAttributes()
	{
		// LinkedHashMap keeps insertion order, so the trace lists status before data; null values
		// are stored as they are.
		Map map = new LinkedHashMap();

		map.put( "responseStatus", responseStatus);
		map.put( "responseData", responseData);

		return map;
	}
}
