/*
 * Wraps the short return code of a system-level activate command as a typed response status,
 * tagging it with a fixed command name before handing both to the shared FSP command response
 * status superclass.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.SystemLevelActivateResponseStatus;

public class PISystemLevelActivateResponseStatus extends PIFspCommandResponseStatus implements SystemLevelActivateResponseStatus {

    //
    // Public static final Fields
    //
    public static final FspCommandName COMMAND_NAME = FspCommandName.PHYP_SERVICE_PROCEDURE_END;

    //
    // Public Constructors
    //
    public PISystemLevelActivateResponseStatus(Short aShortReturnCode) {
        super(COMMAND_NAME, aShortReturnCode);
    }
}
