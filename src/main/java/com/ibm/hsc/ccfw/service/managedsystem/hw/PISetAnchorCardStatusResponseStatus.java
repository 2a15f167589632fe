/*
 * Status of the set anchor card status command, built either from a return code or from a caught
 * exception. The exception form records the exception and passes the fixed code 0xFF to the parent
 * class, while the code form stores no exception.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.SetAnchorCardStatusResponseStatus;

public class PISetAnchorCardStatusResponseStatus  extends PIFspCommandResponseStatus implements SetAnchorCardStatusResponseStatus {

	public static final FspCommandName COMMAND_NAME = FspCommandName.SET_ANCHOR_CARD_STATUS;
	private Throwable exception;

	public PISetAnchorCardStatusResponseStatus(Exception ex) {
		super( COMMAND_NAME, new Short((short)0xFF) );
		this.exception = ex;
	}

	public PISetAnchorCardStatusResponseStatus(Short responseStatus) {
		super( COMMAND_NAME, responseStatus );
		this.exception = null;
	}
	
	
}
