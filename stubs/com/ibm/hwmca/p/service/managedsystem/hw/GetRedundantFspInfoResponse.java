/*
 * Stand-in for interface GetRedundantFspInfoResponse of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface GetRedundantFspInfoResponse
{
    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName COMMAND_NAME = FspCommandName.GET_REDUNDANT_FSP_INFO;

    boolean commandCompletedSuccessfully();

    com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInfoResponseData getResponseData();

    com.ibm.hwmca.p.service.managedsystem.hw.GetRedundantFspInfoResponseStatus getResponseStatus();
}
