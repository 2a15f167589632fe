/*
 * Holds the return-code status of a get-CEC-state command, fixing the command name so callers
 * supply only the return code.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetCecStateResponseStatus;

public class PIGetCecStateResponseStatus extends PIFspCommandResponseStatus implements
		GetCecStateResponseStatus {
	
	/**
	 * Passed to the superclass by every instance.
	 */
	public final static FspCommandName COMMAND_NAME = FspCommandName.GET_CEC_STATE;

	/**
	 * 
	 * @param rc
	 */
	public PIGetCecStateResponseStatus(Short rc) {
		super(COMMAND_NAME, rc);
	}

}
