/*
 * Pairs a command status, handed to the parent class, with the CEC state returned by a
 * get-CEC-state command, and adds that state to the parent's trace attributes.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import java.util.Map;

public class PIFspGetCecStateResponse extends PIFspCommandResponse
{
	private PIFspGetCecStateResponseData getCecStateRespData = null;
	

	public PIFspGetCecStateResponse(PIFspCommandResponseStatus commandStatus, PIFspGetCecStateResponseData getCecStateRespData)
	{
		super(commandStatus);
		this.getCecStateRespData = getCecStateRespData;
	}


	/**
	 * Return the GetCecStateResponseData of this response
	 */
	public PIFspGetCecStateResponseData getCommandResponseData()
	{
		return getCecStateRespData;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hsc.ccfw.service.managedsystem.PIFspCommandResponse#traceObjectAttributes()
	 */
	public Map traceObjectAttributes() {
		Map map = super.traceObjectAttributes();
		
		// Adds the state, which may be null if constructed that way, to the map built by the
		// parent, so trace output shows both.
		map.put("getCecStateRespData", getCecStateRespData);
		
		return map;
	}

}
