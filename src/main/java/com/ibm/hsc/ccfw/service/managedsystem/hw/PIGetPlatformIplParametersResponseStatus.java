/*
 * Wraps a status code from an FSP command response, tagging it with the GET_NODE_CONFIG command
 * name through the PIFspCommandResponseStatus base.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetPlatformIplParametersResponseStatus;

public class PIGetPlatformIplParametersResponseStatus extends
		PIFspCommandResponseStatus implements
		GetPlatformIplParametersResponseStatus {

	public static final FspCommandName COMMAND_NAME = FspCommandName.GET_NODE_CONFIG;

	public PIGetPlatformIplParametersResponseStatus(Short statusCode) {
		// Only the status code varies between instances; the command name is always COMMAND_NAME.
		super(COMMAND_NAME, statusCode);
	}

}
