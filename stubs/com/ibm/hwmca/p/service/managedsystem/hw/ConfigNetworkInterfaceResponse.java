/*
 * Stand-in for interface ConfigNetworkInterfaceResponse of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface ConfigNetworkInterfaceResponse
{
    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName COMMAND_NAME = FspCommandName.CONFIG_NETWORK_INTERFACE;

    com.ibm.hwmca.p.service.managedsystem.hw.ConfigNetworkInterfaceResponseData getResponseData();

    com.ibm.hwmca.p.service.managedsystem.hw.ConfigNetworkInterfaceResponseStatus getResponseStatus();
}
