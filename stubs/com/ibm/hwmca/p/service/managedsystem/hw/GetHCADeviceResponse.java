/*
 * Stand-in for interface GetHCADeviceResponse of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface GetHCADeviceResponse
{
    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName COMMAND_NAME = FspCommandName.GET_HCADEVICE;

    com.ibm.hwmca.p.service.managedsystem.hw.GetHCADeviceResponseData getResponseData();

    com.ibm.hwmca.p.service.managedsystem.hw.GetHCADeviceResponseStatus getResponseStatus();
}
