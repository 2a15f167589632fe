/*
 * Status of a release of the HMC lock. The fixed release-HMC-lock command name and the FSP return
 * code go to PIFspCommandResponseStatus, and the HMC lock type passed in is kept for
 * getHmcLockType.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.HmcLockType;
import com.ibm.hwmca.p.service.managedsystem.hw.ReleaseHmcLockResponseStatus;

public class PIReleaseHmcLockResponseStatus extends
		PIFspCommandResponseStatus implements ReleaseHmcLockResponseStatus {

	private HmcLockType hmcLockType = null;

	private boolean byForce;

	public final static FspCommandName COMMAND_NAME = FspCommandName.RELEASE_HMC_LOCK; 

	/**
	 * The parameter has the same name as the HmcLockType type, so inside this body that name
	 * refers to the parameter.
	 */
	public PIReleaseHmcLockResponseStatus(HmcLockType HmcLockType,
			Short fspRc) {
		
		super(COMMAND_NAME, fspRc);
		
		this.hmcLockType = HmcLockType;

		this.byForce = byForce;
	}

	public boolean getByForce() {

		return byForce;
	}

	public HmcLockType getHmcLockType() {

		return hmcLockType;
	}

}
