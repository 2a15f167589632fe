/*
 * Stand-in for interface AssignHCAResourcesResponse of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface AssignHCAResourcesResponse
{
    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName COMMAND_NAME = FspCommandName.ASSIGN_HCA_RESOURCES;

    com.ibm.hwmca.p.service.managedsystem.hw.AssignHCAResourcesResponseData getResponseData();

    com.ibm.hwmca.p.service.managedsystem.hw.AssignHCAResourcesResponseStatus getResponseStatus();
}
