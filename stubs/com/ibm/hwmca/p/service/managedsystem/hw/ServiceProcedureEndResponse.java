/*
 * Stand-in for interface ServiceProcedureEndResponse of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface ServiceProcedureEndResponse
{
    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName COMMAND_NAME = FspCommandName.PHYP_SERVICE_PROCEDURE_END;

    boolean commandCompletedSuccessfully();

    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName getCommandName();

    com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureEndResponseData getResponseData();

    com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureEndResponseStatus getResponseStatus();

    Object traceObjectAttributes();
}
