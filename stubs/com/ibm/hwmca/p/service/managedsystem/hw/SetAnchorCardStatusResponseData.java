/*
 * Stand-in for interface SetAnchorCardStatusResponseData of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface SetAnchorCardStatusResponseData
{
    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName COMMAND_NAME = FspCommandName.SET_ANCHOR_CARD_STATUS;

    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName getCommandName();

    Object traceObjectAttributes();
}
