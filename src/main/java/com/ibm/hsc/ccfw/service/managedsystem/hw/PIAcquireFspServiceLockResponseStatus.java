package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.AcquireFspServiceLockResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;

/**
 * FspHw plug-in for AcquireFspServiceLockResponseStatus
 * 
 * @see com.ibm.hsc.ccfw.service.managedsystem.hw.PIFspCommandResponseStatus
 */
public class PIAcquireFspServiceLockResponseStatus extends PIFspCommandResponseStatus implements AcquireFspServiceLockResponseStatus {
	private String locationCode = null;
	private FruType fruType = null;
	/**
	 * This constant is passed to the superclass, so it ties every status of this type to the
	 * acquire FSP lock command.
	 */
	public static final FspCommandName COMMAND_NAME = FspCommandName.ACQUIRE_FSP_SERVICE_LOCK;
	
	/**
	 * Set up response status for acquire FSP service lock.
	 * @param fruType the FRU type associated with the response
	 * @param locationCode the location code associated with the response
	 * @param rc the return code from the request
	 */
	public PIAcquireFspServiceLockResponseStatus (FruType fruType, String locationCode, Short rc) {
		super (COMMAND_NAME, rc);
		this.locationCode = locationCode;
		this.fruType = fruType;
	}
	
	/**
	 * Get the FRU type of the FRU associated with the response.
	 * @return the fru type
	 */
	public FruType getFruType() {
		return this.fruType;
	}
	
	/**
	 * Get the location code associated with the response.
	 * @return the associated location code
	 */
	public String getLocationCode() {
		return this.locationCode;
	}
}
