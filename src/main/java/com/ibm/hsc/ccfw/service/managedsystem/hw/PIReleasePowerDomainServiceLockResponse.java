/*
 * Wraps the outcome of a release-power-domain-service-lock command as a status part and a data
 * part, both built in parse from the caller's location code and a PICmDataBean. The status gets
 * the bean's return code and the location code. The data reads the same return code again to
 * decide whether to collect additional-data entries. The response only stores the two parts and
 * forwards success checks to the status.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleasePowerDomainServiceLockResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleasePowerDomainServiceLockResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleasePowerDomainServiceLockResponseStatus;

import java.util.LinkedHashMap;
import java.util.Map;

public class PIReleasePowerDomainServiceLockResponse implements
		ReleasePowerDomainServiceLockResponse {

	private PIReleasePowerDomainServiceLockResponseData responseData = null;
	private PIReleasePowerDomainServiceLockResponseStatus responseStatus = null;

	
	public static final PIReleasePowerDomainServiceLockResponse parse(
			String systemUnderChassisLocCode, PICmDataBean picmDataBean) {
		// The return code read here goes to the status only; the data parse reads it from the bean
		// on its own.
		Short rc = new Short(picmDataBean.getRc().shortValue());
		PIReleasePowerDomainServiceLockResponseStatus fspCommandResponseStatus = new PIReleasePowerDomainServiceLockResponseStatus(
				systemUnderChassisLocCode, rc);
		PIReleasePowerDomainServiceLockResponseData fspCommandResponseData = PIReleasePowerDomainServiceLockResponseData
				.parse(systemUnderChassisLocCode, picmDataBean);

		return new PIReleasePowerDomainServiceLockResponse(fspCommandResponseStatus,
				fspCommandResponseData);
	}

	
	public PIReleasePowerDomainServiceLockResponse(
			PIReleasePowerDomainServiceLockResponseStatus responseStatusVal,
			PIReleasePowerDomainServiceLockResponseData responseDataVal) {
		this.responseStatus = responseStatusVal;
		this.responseData = responseDataVal;
	}

	public ReleasePowerDomainServiceLockResponseData getResponseData() {
		return this.responseData;
	}

	/**
	 * Returns the power domain service lock command name, the one that the status holds.
	 */
	public FspCommandName getCommandName() {
		return ReleasePowerDomainServiceLockResponse.COMMAND_NAME;
	}

	public ReleasePowerDomainServiceLockResponseStatus getResponseStatus() {
		return this.responseStatus;
	}

	/**
	 * Relies on a non-null status; a response built through the public constructor with a null
	 * status throws NullPointerException here.
	 */
	public boolean commandCompletedSuccessfully() {
		return this.responseStatus.commandCompletedSuccessfully();
	}

	public String getCommandResponseMessage() {
		return "deprecated"; 
	}

	public Map traceObjectAttributes() {
		Map map = new LinkedHashMap();
		map.put("responseStatus", this.responseStatus);
		map.put("responseData", this.responseData);

		return map;
	}

}
