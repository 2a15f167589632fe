/*
 * Status half of the query-service-lock response. It passes a fixed command name and the FSP
 * return code to PIFspCommandResponseStatus and adds no state of its own.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryFspCMServiceLockResponseStatus;

public class PIQueryFspCMServiceLockResponseStatus extends
		PIFspCommandResponseStatus implements
		QueryFspCMServiceLockResponseStatus {

	public final static FspCommandName COMMAND_NAME = FspCommandName.ACQUIRE_FSP_CM_SERVICE_LOCK;

	public PIQueryFspCMServiceLockResponseStatus(Short fspRc) {

		super(COMMAND_NAME, fspRc);

	}

}
