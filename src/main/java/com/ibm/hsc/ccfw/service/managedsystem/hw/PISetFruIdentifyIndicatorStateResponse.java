/*
 * Pairs the status and data of a set-FRU-identify-indicator-state command. The success check is
 * delegated to the status, and the command name comes from the COMMAND_NAME constant inherited
 * through the implemented interface.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.SetFruIdentifyIndicatorStateResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.SetFruIdentifyIndicatorStateResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.SetFruIdentifyIndicatorStateResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

public class PISetFruIdentifyIndicatorStateResponse implements SetFruIdentifyIndicatorStateResponse {

	private SetFruIdentifyIndicatorStateResponseStatus responseStatus = null;

	private PISetFruIdentifyIndicatorStateResponseData responseData = null;
	
	static final PISetFruIdentifyIndicatorStateResponse parse(PropertyBean props){
		
		return null;
	}
	
	public SetFruIdentifyIndicatorStateResponseStatus getResponseStatus() {
		
		return responseStatus;
	}

	public boolean commandCompletedSuccessfully() {
		
		// Throws NullPointerException when the object was constructed with a null status.
		return responseStatus.commandCompletedSuccessfully();
	}

	/**
	 * The status is typed by its interface, but the data must be the concrete
	 * PISetFruIdentifyIndicatorStateResponseData. getResponseData widens it back to the interface
	 * type.
	 */
	public PISetFruIdentifyIndicatorStateResponse(final SetFruIdentifyIndicatorStateResponseStatus responseStatus,
			final PISetFruIdentifyIndicatorStateResponseData responseData) {
		
		this.responseStatus = responseStatus;
		
		this.responseData = responseData;
	}

	public SetFruIdentifyIndicatorStateResponseData getResponseData() {
		
		return responseData;
	}

	public FspCommandName getCommandName() {
		
		return COMMAND_NAME;
	}

	public Map traceObjectAttributes() {
		
		// LinkedHashMap keeps responseStatus ahead of responseData in trace output.
		final Map map = new LinkedHashMap();
		
		map.put("responseStatus", responseStatus);
		
		map.put("responseData", responseData);
		
		return map;
	}
}
