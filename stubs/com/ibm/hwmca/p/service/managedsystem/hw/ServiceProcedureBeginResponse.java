/*
 * Stand-in for interface ServiceProcedureBeginResponse of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface ServiceProcedureBeginResponse
{
    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName COMMAND_NAME = FspCommandName.PHYP_SERVICE_PROCEDURE_BEGIN;

    boolean commandCompletedSuccessfully();

    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName getCommandName();

    String getCommandResponseMessage();

    com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureBeginResponseData getResponseData();

    com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureBeginResponseStatus getResponseStatus();

    Object traceObjectAttributes();
}
