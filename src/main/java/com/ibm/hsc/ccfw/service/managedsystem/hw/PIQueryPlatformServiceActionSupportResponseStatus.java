/*
 * Wraps the return code of the platform service action support query as a command status, tagged
 * with that query's command name.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.QueryPlatformServiceActionSupportResponseStatus;

public class PIQueryPlatformServiceActionSupportResponseStatus extends
		PIFspCommandResponseStatus implements
		QueryPlatformServiceActionSupportResponseStatus {
	
	private Integer rc = null;
	private Short reasonCode = null;
	PICmDataBean bean;
	
	/**
	 * Passed to the superclass, so the status reports this query's command name alongside the
	 * code.
	 */
	public static final FspCommandName COMMAND_NAME = FspCommandName.QUERY_PLATFORM_SERVICE_ACTION_SUPPORT;


	public PIQueryPlatformServiceActionSupportResponseStatus(Short rc) {
		super(COMMAND_NAME, rc);
		this.reasonCode = rc;
	}

}
