/*
 * Stand-in for interface ServiceProcedureEndResponseData of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface ServiceProcedureEndResponseData
{
    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName COMMAND_NAME = FspCommandName.PHYP_SERVICE_PROCEDURE_END;

    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName getCommandName();

    int getRepeatNum();

    Object traceObjectAttributes();
}
