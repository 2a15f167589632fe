/*
 * Stand-in for interface QueryPlatformServiceActionSupportResponseData of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface QueryPlatformServiceActionSupportResponseData
{
    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName COMMAND_NAME = FspCommandName.QUERY_PLATFORM_SERVICE_ACTION_SUPPORT;
    boolean getConcAddFruSupport(DeviceSupportRole role);

    boolean getConcRepairFruSupport(DeviceSupportRole role);
}
