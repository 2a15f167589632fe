/*
 * Wraps the answer to the set anchor card status command. parse turns the bean's return code into
 * the status and attaches a data object that holds no state. Equality compares data and then
 * status through the interface getters. toString and hashCode both derive from the trace map, so
 * the hash follows the trace line.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.SetAnchorCardStatusResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.SetAnchorCardStatusResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.SetAnchorCardStatusResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Response to set anchor card status. Its trace label comes from the CEC state
 * response, not from this command.
 */
public class PISetAnchorCardStatusResponse implements SetAnchorCardStatusResponse {
		
	private SetAnchorCardStatusResponseData responseData = null;
	private PISetAnchorCardStatusResponseStatus responseStatus = null;
	
	public static PISetAnchorCardStatusResponse parse(PICmDataBean cmd) {
		PISetAnchorCardStatusResponse response = null;
		// shortValue narrows the bean code, so a code beyond the short range wraps rather than
		// failing.
		PISetAnchorCardStatusResponseStatus status = new PISetAnchorCardStatusResponseStatus(new Short(cmd.getRc().shortValue()));
		PISetAnchorCardStatusResponseData aRespData = null;
		aRespData = new PISetAnchorCardStatusResponseData();
		response = new PISetAnchorCardStatusResponse(status, aRespData);
		
		return response;
	}

	public PISetAnchorCardStatusResponse(PISetAnchorCardStatusResponseStatus responseStatus, SetAnchorCardStatusResponseData responseData) {	
		this.responseStatus = responseStatus;
		this.responseData = responseData;
	}
		

	@Override
	public SetAnchorCardStatusResponseStatus getResponseStatus() {
		return this.responseStatus;
	}
	
	@Override
	public SetAnchorCardStatusResponseData getResponseData() {
		return this.responseData;
	}
	
	/**
	 * Delegates to the status object, so a response built with a null status fails here.
	 */
	@Override
	public boolean commandCompletedSuccessfully() {
		return this.responseStatus.commandCompletedSuccessfully();
	}
	
	@Override
	public FspCommandName getCommandName() {
		// This returns the set anchor card status command name.
		return SetAnchorCardStatusResponse.COMMAND_NAME;
	}

	@Override
	public boolean equals(Object object) {
		// Any implementation of the interface can compare equal, not just this class, because the
		// comparison goes through getResponseData and getResponseStatus.
		boolean equals = object != null && object instanceof SetAnchorCardStatusResponse;
		if (equals) {
			// compare attributes
			// attribute responseData
			SetAnchorCardStatusResponseData responseData = ((SetAnchorCardStatusResponse)object).getResponseData();
			equals &= this.responseData == null ? responseData == null : this.responseData.equals(responseData);
			// attribute responseStatus
			if (equals) {
				SetAnchorCardStatusResponseStatus responseStatus = ((SetAnchorCardStatusResponse)object).getResponseStatus();
				equals &= this.responseStatus == null ? responseStatus == null : this.responseStatus.equals(responseStatus);
			}
		}
		return equals;
	}
	
	/**
	 * The hash is taken from the trace string, so it depends on how the status and data objects
	 * render into that line.
	 */
	@Override
	public int hashCode() {
		// a simple hash code is fine: toString() 
		return toString().hashCode();
	}
	
	@Override
	public String toString() {
		
		String aString = null;
		Map mapTmp = traceObjectAttributes();
		aString = TraceUtil.getTraceUtil().buildTraceLineFromArray("PIGetCecStateResponse=", mapTmp.entrySet().toArray(new Map.Entry[0]));
		return aString;
		
	}
	
	@Override
	public Map traceObjectAttributes() {
		Map map = new LinkedHashMap();
		map.put("responseStatus", this.responseStatus);
		map.put("responseData", this.responseData);
		return map;
	}
}
