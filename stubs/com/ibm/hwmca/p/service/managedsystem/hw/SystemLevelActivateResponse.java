/*
 * Stand-in for interface SystemLevelActivateResponse of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface SystemLevelActivateResponse
{
    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName COMMAND_NAME = FspCommandName.SYSTEM_LEVEL_ACTIVATE;

    boolean commandCompletedSuccessfully();

    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName getCommandName();

    com.ibm.hwmca.p.service.managedsystem.hw.SystemLevelActivateResponseData getResponseData();

    com.ibm.hwmca.p.service.managedsystem.hw.SystemLevelActivateResponseStatus getResponseStatus();

    Object traceObjectAttributes();
}
