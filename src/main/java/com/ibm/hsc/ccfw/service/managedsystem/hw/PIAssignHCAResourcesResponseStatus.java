/*
 * Status for the HCA-resource assignment command. It ties each return code to the shared
 * COMMAND_NAME constant, which PIAssignHCAResourcesResponseData also reads, and leaves evaluation
 * to PIFspCommandResponseStatus.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.AssignHCAResourcesResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;

public class PIAssignHCAResourcesResponseStatus extends PIFspCommandResponseStatus
    implements AssignHCAResourcesResponseStatus
{
public static final FspCommandName COMMAND_NAME = FspCommandName.ASSIGN_HCA_RESOURCES;

	/**
	 * @param returnCode java.lang.Short
	 */
	public PIAssignHCAResourcesResponseStatus(java.lang.Short returnCode) {
		super(COMMAND_NAME, returnCode);
	}

}
