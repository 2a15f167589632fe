/*
 * Stand-in for interface GetCecStateResponse of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface GetCecStateResponse
{
    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName COMMAND_NAME = FspCommandName.GET_CEC_STATE;

    boolean commandCompletedSuccessfully();

    com.ibm.hwmca.p.service.managedsystem.hw.GetCecStateResponseData getResponseData();

    com.ibm.hwmca.p.service.managedsystem.hw.GetCecStateResponseStatus getResponseStatus();
}
