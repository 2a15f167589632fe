/*
 * Holds the status of an asynchronous event answer tied to ACTIVATE_POWER_DOMAIN, adding the FRU
 * type, activation reason and location code to the command status kept by the parent class. Both
 * constructors first pass the fixed command name and the raw status up, then store the extra
 * fields, which are private and have no setters here.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.ActivationReason;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionCMEventAsyncResponseStatus;

public class PIServiceActionCMAsyncEventResponseStatus extends PIFspCommandResponseStatus implements ServiceActionCMEventAsyncResponseStatus {

	private FruType fruType = null;
	private ActivationReason activationReason = null;
	private String locationCode = null;
	public static final FspCommandName COMMAND_NAME = FspCommandName.ACTIVATE_POWER_DOMAIN;


	public PIServiceActionCMAsyncEventResponseStatus(FruType fruType, ActivationReason activationReason, String locationCode, Short responseStatus) {
		super( COMMAND_NAME, responseStatus );
		this.fruType = fruType;
		this.activationReason = activationReason;
		this.locationCode = locationCode;
	}

	/**
	 * Constructor with locationCode instead of activationReason.
	 * @param responseStatus
	 */
	public PIServiceActionCMAsyncEventResponseStatus(FruType fruType, String locationCode, Short responseStatus) {
		// The activation reason stays null with this constructor, so getActivationReason returns
		// null for objects built this way.
		super( COMMAND_NAME, responseStatus );
		this.fruType = fruType;
		this.locationCode = locationCode;
	}

	public final ActivationReason getActivationReason() {
		return activationReason;
	}

	@Override
	public final FruType getFruType() {
		return fruType;
	}

	@Override
	public final String getLocationCode() {
		return locationCode;
	}

	

}
