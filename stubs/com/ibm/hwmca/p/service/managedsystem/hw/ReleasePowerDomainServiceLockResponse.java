/*
 * Stand-in for interface ReleasePowerDomainServiceLockResponse of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface ReleasePowerDomainServiceLockResponse
{
    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName COMMAND_NAME = FspCommandName.RELEASE_POWER_DOMAIN_SERVICE_LOCK;
}
