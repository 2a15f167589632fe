/*
 * Turns the short return code of a system-level verify command into a typed response status by
 * passing it, together with a fixed command name, to the shared FSP command response status
 * superclass.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.SystemLevelVerifyResponseStatus;

public class PISystemLevelVerifyResponseStatus extends PIFspCommandResponseStatus implements SystemLevelVerifyResponseStatus {

    //
    // Public static final Fields
    //
    public static final FspCommandName COMMAND_NAME = FspCommandName.PHYP_SERVICE_PROCEDURE_END;

    //
    // Public Constructors
    //
    public PISystemLevelVerifyResponseStatus(Short aShortReturnCode) {
        super(COMMAND_NAME, aShortReturnCode);
    }
}
