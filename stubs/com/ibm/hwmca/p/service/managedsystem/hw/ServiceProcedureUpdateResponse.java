/*
 * Stand-in for interface ServiceProcedureUpdateResponse of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface ServiceProcedureUpdateResponse
{

    boolean commandCompletedSuccessfully();

    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName getCommandName();

    String getCommandResponseMessage();

    com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureUpdateResponseData getResponseData();

    com.ibm.hwmca.p.service.managedsystem.hw.ServiceProcedureUpdateResponseStatus getResponseStatus();

    Object traceObjectAttributes();
}
