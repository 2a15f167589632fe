/*
 * Pairs a release-HMC-lock status with its optional data. There is no parse here, so callers build
 * it through the constructor from objects they already hold. The command name comes from the
 * COMMAND_NAME constant inherited through the implemented interface, and the success check is
 * delegated to the status.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseHmcLockResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseHmcLockResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseHmcLockResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIReleaseHmcLockResponse implements ReleaseHmcLockResponse {

	private ReleaseHmcLockResponseStatus responseStatus = null;

	private PIReleaseHmcLockResponseData responseData = null;
	
	public PIReleaseHmcLockResponse(final ReleaseHmcLockResponseStatus responseStatus,
			final PIReleaseHmcLockResponseData responseData) {
		
		this.responseStatus = responseStatus;

		this.responseData = responseData;
	}

	public ReleaseHmcLockResponseData getResponseData() {
		
		return responseData;
	}

	/**
	 * Return tracing attributes
	 */
	public Map traceObjectAttributes(){
		
		// LinkedHashMap keeps responseStatus ahead of responseData in trace output.
		final Map map = new LinkedHashMap();

		map.put("responseStatus", responseStatus);

		map.put("responseData", responseData);

		return map;
	}

	public FspCommandName getCommandName() {
		
		return COMMAND_NAME;
	}

	public ReleaseHmcLockResponseStatus getResponseStatus() {
		
		return responseStatus;
	}

	public boolean commandCompletedSuccessfully() {
		
		// Throws NullPointerException when the object was constructed with a null status.
		return responseStatus.commandCompletedSuccessfully();
	}

}
