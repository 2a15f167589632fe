/*
 * Status for an HCA device query: the class constant fixes the command name, and only the numeric
 * status code varies per instance, passed straight to the superclass.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.GetHCADeviceResponseStatus;

public class PIGetHCADeviceResponseStatus extends PIFspCommandResponseStatus
        implements
            GetHCADeviceResponseStatus {
    public static final FspCommandName COMMAND_NAME = FspCommandName.CONFIG_NETWORK_INTERFACE;

    public PIGetHCADeviceResponseStatus(Short statusCode) {
        super(COMMAND_NAME, statusCode);
    }

}
