/*
 * Status of a set-FRU-identify-indicator-state command. The fixed command name and the FSP return
 * code go to PIFspCommandResponseStatus. The location code, requested indicator state and request
 * type passed by the caller are stored for read-back.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.IdentifyIndicatorRequestType;
import com.ibm.hwmca.p.service.managedsystem.hw.IdentifyIndicatorState;
import com.ibm.hwmca.p.service.managedsystem.hw.SetFruIdentifyIndicatorStateResponseStatus;

public class PISetFruIdentifyIndicatorStateResponseStatus extends
		PIFspCommandResponseStatus implements
		SetFruIdentifyIndicatorStateResponseStatus {

	private String locationCode = null;

	private IdentifyIndicatorState identifyIndicatorState = null;

	private IdentifyIndicatorRequestType requestType = null;

	public final static FspCommandName COMMAND_NAME = FspCommandName.SET_FRU_IDENTIFY_INDICATOR_STATE;

	/**
	 * fspRc is last in the parameter list but is handed to the superclass first, because Java
	 * requires the super call to come before the field assignments.
	 */
	public PISetFruIdentifyIndicatorStateResponseStatus(
			final String locationCode,
			final IdentifyIndicatorState identifyIndicatorState,
			final IdentifyIndicatorRequestType requestType, final Short fspRc) {

		super(COMMAND_NAME, fspRc);

		this.locationCode = locationCode;

		this.requestType = requestType;

		this.identifyIndicatorState = identifyIndicatorState;

	}

	public IdentifyIndicatorState getIdentifyIndicatorState() {

		return identifyIndicatorState;
	}

	public String getLocationCode() {

		return locationCode;
	}

	public IdentifyIndicatorRequestType getRequestType() {

		return requestType;
	}

}
