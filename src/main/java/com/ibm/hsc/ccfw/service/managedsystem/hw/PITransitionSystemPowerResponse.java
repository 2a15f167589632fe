/*
 * Wraps the status returned for a transition-system-power command as a response object. The status
 * is supplied at construction, and the success check and trace output both read from it.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.TransitionSystemPowerResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.TransitionSystemPowerResponseStatus;

import java.util.HashMap;
import java.util.Map;

public class PITransitionSystemPowerResponse implements TransitionSystemPowerResponse
{
	private TransitionSystemPowerResponseStatus responseStatus = null;
	
	public PITransitionSystemPowerResponse(
			TransitionSystemPowerResponseStatus argResponseStatus)
	{
		responseStatus = argResponseStatus;
	}
	
	public FspCommandName getCommandName()
	{
		return TransitionSystemPowerResponse.COMMAND_NAME;
	}
	
	public TransitionSystemPowerResponseStatus getResponseStatus()
	{
		return responseStatus;
	}
	
	/**
	 * Delegates to the held status, so a response built with a null status throws
	 * NullPointerException here.
	 */
	public boolean commandCompletedSuccessfully()
	{
		return responseStatus.commandCompletedSuccessfully();
	}
	
	/**
	 * Builds a fresh map on each call, holding one entry under the key "responseStatus" for trace
	 * output.
	 */
	public Map traceObjectAttributes()
	{
		Map objectAttributes = new HashMap();
		objectAttributes.put("responseStatus", responseStatus);
		return objectAttributes;
	}

}
