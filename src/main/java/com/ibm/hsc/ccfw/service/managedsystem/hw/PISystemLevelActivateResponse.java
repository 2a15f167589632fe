/*
 * Holds the status and data of a system level activate command exactly as given to the
 * constructor, so callers build both parts themselves. Success is read from the status. The trace
 * map lists status before data because a LinkedHashMap keeps insertion order.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.SystemLevelActivateResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.SystemLevelActivateResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.SystemLevelActivateResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

public class PISystemLevelActivateResponse implements SystemLevelActivateResponse {
	
	private PISystemLevelActivateResponseData responseData = null;
	private PISystemLevelActivateResponseStatus responseStatus = null;

	
	public PISystemLevelActivateResponse(PISystemLevelActivateResponseStatus responseStatus, PISystemLevelActivateResponseData responseData) {
		this.responseStatus = responseStatus;
		this.responseData = responseData;
	}
	
	@Override
	@SuppressWarnings("SE_BAD_FIELD")
	public SystemLevelActivateResponseData getResponseData()  {
		return this.responseData;
	}
	
	@Override
	@SuppressWarnings("SE_BAD_FIELD")
	public SystemLevelActivateResponseStatus getResponseStatus()  {
		return this.responseStatus;
	}

	/**
	 * Requires a non-null status; the data object is not consulted.
	 */
	@Override
	public boolean commandCompletedSuccessfully() {
		return this.responseStatus.commandCompletedSuccessfully();
	}
	
	/**
	 * This method returns HMC's trace objects attributes Map.
	 * 
	 * @return traceObjectAttributes the Map of trace objects attributes.
	 */
	@Override
	public Map traceObjectAttributes()  {
		Map map = new LinkedHashMap();
		map.put("responseStatus", this.responseStatus);
		map.put("responseData", this.responseData);
		return map;
	}

	/**
	 * COMMAND_NAME is not declared in this class, so it resolves to the constant of the
	 * implemented interface.
	 */
	@Override
	public FspCommandName getCommandName() {
		return COMMAND_NAME;
	}
}
