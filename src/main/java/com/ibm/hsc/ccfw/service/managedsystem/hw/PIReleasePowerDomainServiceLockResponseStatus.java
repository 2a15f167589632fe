/*
 * Status part of a release-power-domain-service-lock response. It passes the fixed command name
 * and the given return code to PIFspCommandResponseStatus, and keeps the location code for
 * getLocationCode.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleasePowerDomainServiceLockResponseStatus;

public class PIReleasePowerDomainServiceLockResponseStatus extends
		PIFspCommandResponseStatus implements ReleasePowerDomainServiceLockResponseStatus {

	private boolean byForce;
	private FruType fruType = null;
	private String locationCode = null;
	public static final FspCommandName COMMAND_NAME = FspCommandName.RELEASE_POWER_DOMAIN_SERVICE_LOCK;

	
	/**
	 * The location code is stored as given, so a null is kept and later returned by
	 * getLocationCode.
	 */
	public PIReleasePowerDomainServiceLockResponseStatus(String locationCode,
			Short returnCode) {
		super(COMMAND_NAME, returnCode);
		this.locationCode = locationCode;
	}
		
	public final String getLocationCode(){
		return this.locationCode;
	}

}
