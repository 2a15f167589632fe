/*
 * Response to a set-platform-IPL-parameters command that holds a status object and no data part.
 * The success check is delegated to that status, and the command name comes from the COMMAND_NAME
 * constant inherited through the implemented interface.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.SetPlatformIplParametersResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.SetPlatformIplParametersResponseStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a response from the FSP for a set platform IPL parameters command.
 * Only the command status is captured.
 */
public class PISetPlatformIplParametersResponse implements SetPlatformIplParametersResponse {
	
	private SetPlatformIplParametersResponseStatus responseStatus = null;
	
	public PISetPlatformIplParametersResponse( SetPlatformIplParametersResponseStatus responseStatus)
	{
		this.responseStatus = responseStatus;

	}
	
	public SetPlatformIplParametersResponseStatus getResponseStatus(){
		return responseStatus;
	}
	
	public boolean commandCompletedSuccessfully(){
		// Throws NullPointerException when the object was constructed with a null status.
		return responseStatus.commandCompletedSuccessfully();
	}

	public Map traceObjectAttributes(){
		
		// A HashMap holds the single responseStatus entry, so no ordering is needed.
		final Map map = new HashMap();

		map.put("responseStatus", responseStatus);
		
		return map;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.p.service.managedsystem.hw.SetPlatformIplParametersResponse#getCommandName()
	 */
	public FspCommandName getCommandName() {
		
		return COMMAND_NAME;
	}
}
