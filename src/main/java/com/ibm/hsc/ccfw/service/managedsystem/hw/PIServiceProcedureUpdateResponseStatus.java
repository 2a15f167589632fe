/*
 * Status for the PHYP service procedure update command: it only hands the fixed command name and
 * the given status code to the parent class, which holds them.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureUpdateResponseStatus;

public class PIServiceProcedureUpdateResponseStatus extends PIFspCommandResponseStatus implements ServiceProcedureUpdateResponseStatus {

	public static final FspCommandName COMMAND_NAME = FspCommandName.PHYP_SERVICE_PROCEDURE_UPDATE;


	public PIServiceProcedureUpdateResponseStatus(Short responseStatus) {
		super( COMMAND_NAME, responseStatus );
	}
	

}
