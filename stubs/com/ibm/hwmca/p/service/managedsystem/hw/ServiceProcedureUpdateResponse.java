/*
 * Stand-in for interface ServiceProcedureUpdateResponse of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface ServiceProcedureUpdateResponse
{
    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName COMMAND_NAME = FspCommandName.PHYP_SERVICE_PROCEDURE_UPDATE;

    boolean commandCompletedSuccessfully();

    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName getCommandName();

    String getCommandResponseMessage();

    com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureUpdateResponseData getResponseData();

    com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureUpdateResponseStatus getResponseStatus();

    Object traceObjectAttributes();
}
