/*
 * Stand-in for interface GetPlatformIplParametersResponse of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface GetPlatformIplParametersResponse
{
    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName COMMAND_NAME = FspCommandName.GET_PLATFORM_IPL_PARAMETERS;

    boolean commandCompletedSuccessfully();

    com.ibm.hwmca.p.service.managedsystem.hw.GetPlatformIplParametersResponseData getResponseData();

    com.ibm.hwmca.p.service.managedsystem.hw.GetPlatformIplParametersResponseStatus getResponseStatus();
}
