/*
 * Stand-in for interface GetCecStateResponseData of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface GetCecStateResponseData
{
    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName COMMAND_NAME = FspCommandName.GET_CEC_STATE;

    com.ibm.hwmca.p.service.managedsystem.hw.CecStateSummary getCecStateSummary();

    com.ibm.hwmca.p.service.managedsystem.hw.CurrentCecPowerState getCurrentCecPowerState();

    com.ibm.hwmca.p.service.managedsystem.hw.CurrentCecRunState getCurrentCecRunState();
}
