/*
 * Wraps a FRU dependency query's return code as a command status, and the constructor hands the
 * constant command name and the code to the superclass.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryServiceActionFruDependenciesResponseStatus;

public class PIQueryServiceActionFruDependenciesResponseStatus extends PIFspCommandResponseStatus implements
		QueryServiceActionFruDependenciesResponseStatus {
	public static final FspCommandName COMMAND_NAME = FspCommandName.QUERY_SERVICE_ACTION_READINESS;

	public PIQueryServiceActionFruDependenciesResponseStatus(Short rc) {
		super(COMMAND_NAME, rc);
	}
}
