/*
 * Wraps the response code of a get-redundant-FSP-information command, handing it with that
 * command's fixed name to the shared response-status base class.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInfoResponseStatus;

public class PIGetRedundantFspInfoResponseStatus 
extends PIFspCommandResponseStatus
implements GetRedundantFspInfoResponseStatus {

	public static final FspCommandName COMMAND_NAME = FspCommandName.GET_REDUNDANT_FSP_INFORMATION;
	
    public PIGetRedundantFspInfoResponseStatus(
    		Short responseCode) {
        // The command name is fixed, so instances differ only by their response code.
        super(COMMAND_NAME, responseCode);
    }
    
}
