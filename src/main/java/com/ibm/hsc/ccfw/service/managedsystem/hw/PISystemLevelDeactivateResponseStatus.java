/*
 * Wraps the short return code of a system-level deactivate command as a typed response status,
 * passing a fixed command name and that code to the shared FSP command response status superclass,
 * which holds both.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.SystemLevelDeactivateResponseStatus;

public class PISystemLevelDeactivateResponseStatus extends PIFspCommandResponseStatus implements SystemLevelDeactivateResponseStatus {

    //
    // Public static final Fields
    //
    public static final FspCommandName COMMAND_NAME = FspCommandName.PHYP_SERVICE_PROCEDURE_END;

    //
    // Public Constructors
    //
    public PISystemLevelDeactivateResponseStatus(Short aShortReturnCode) {
        super(COMMAND_NAME, aShortReturnCode);
    }
}
