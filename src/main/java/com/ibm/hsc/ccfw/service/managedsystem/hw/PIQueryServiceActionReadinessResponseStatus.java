/*
 * Wraps the return code of a service action readiness query as a command status, passing the
 * readiness command name and the code to the superclass, which the response consults for success.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryServiceActionReadinessResponseStatus;

public class PIQueryServiceActionReadinessResponseStatus extends PIFspCommandResponseStatus implements
		QueryServiceActionReadinessResponseStatus {
	private Integer rc = null;
	private Short reasonCode = null;
	PICmDataBean bean;
	public static final FspCommandName COMMAND_NAME = FspCommandName.QUERY_SERVICE_ACTION_READINESS;

	public PIQueryServiceActionReadinessResponseStatus(Short rc) {
		super(COMMAND_NAME, rc);
		this.reasonCode = rc;
	}
}
