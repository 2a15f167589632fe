/*
 * Status for the interface-capabilities command, carrying only a return code that it passes with
 * GET_INTERFACE_CAPABILITIES to the shared PIFspCommandResponseStatus base.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetInterfaceCapabilitiesResponseStatus;

public class PIGetInterfaceCapabilitiesResponseStatus extends PIFspCommandResponseStatus implements GetInterfaceCapabilitiesResponseStatus {
    public static final FspCommandName COMMAND_NAME = FspCommandName.GET_INTERFACE_CAPABILITIES;

    public PIGetInterfaceCapabilitiesResponseStatus(Short returnCode) {
        super(COMMAND_NAME, returnCode);
    }
}
