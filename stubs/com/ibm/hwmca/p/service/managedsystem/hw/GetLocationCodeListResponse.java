/*
 * Stand-in for interface GetLocationCodeListResponse of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface GetLocationCodeListResponse
{
    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName COMMAND_NAME = FspCommandName.GET_LOCATION_CODE_LIST;

    boolean commandCompletedSuccessfully();

    com.ibm.hwmca.p.service.managedsystem.hw.GetLocationCodeListResponseData getResponseData();

    com.ibm.hwmca.p.service.managedsystem.hw.GetLocationCodeListResponseStatus getResponseStatus();
}
