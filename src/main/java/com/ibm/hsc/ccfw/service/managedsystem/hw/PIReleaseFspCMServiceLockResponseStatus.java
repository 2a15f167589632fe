/*
 * Status of a release of the FSP CM service lock. The fixed release command name and the FSP
 * return code go to PIFspCommandResponseStatus. The FRU type, location code and force flag the
 * caller released with are kept alongside, so they can be read back from the status.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseFspCMServiceLockResponseStatus;

public class PIReleaseFspCMServiceLockResponseStatus extends
		PIFspCommandResponseStatus implements ReleaseFspCMServiceLockResponseStatus {

	private FruType fruType = null;

	private String locationCode = null;

	private boolean byForce;

	/**
	 * The release status is tagged with the release command name.
	 */
	public final static FspCommandName COMMAND_NAME = FspCommandName.RELEASE_FSP_CM_SERVICE_LOCK;

	public PIReleaseFspCMServiceLockResponseStatus(final FruType ft,
			final String loc, final boolean force, final Short fspRc) {

		super(COMMAND_NAME, fspRc);

		this.fruType = ft;

		this.locationCode = loc;

		this.byForce = force;

	}

	public boolean getByForce() {

		return byForce;
	}

	/**
	 * getFruType and getLocationCode are final, so a subclass cannot change what they return.
	 */
	public final FruType getFruType() {

		return fruType;
	}

	public final String getLocationCode() {

		return locationCode;
	}

}
