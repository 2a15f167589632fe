package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.InitiateAFOResponseStatus;

/**
 * The IBM i response status  returned when issuing a "Initiate a Failover" command.
 *
 */
public class PIInitiateAFOResponseStatus
extends PIFspCommandResponseStatus
implements InitiateAFOResponseStatus
{
    /**
     * The command name passed to the base status is GET_REDUNDANT_FSP_INFORMATION, not an AFO
     * name, so status objects of this class report that command.
     */
    public static final FspCommandName COMMAND_NAME = FspCommandName.GET_REDUNDANT_FSP_INFORMATION;
    /**
     * Create new PIInitiateAFOResponseStatus object.
     * @param returnCode the status return code obtained from PI as a Short
     */
    public PIInitiateAFOResponseStatus(Short returnCode)
    {
        // The return code is kept as the boxed Short given, null included.
        super(COMMAND_NAME, returnCode);
    }
}
