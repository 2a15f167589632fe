/*
 * Stand-in for interface AcquirePowerDomainServiceLockResponse of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface AcquirePowerDomainServiceLockResponse
{
    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName COMMAND_NAME = FspCommandName.ACQUIRE_POWER_DOMAIN_SERVICE_LOCK;

    boolean commandCompletedSuccessfully();

    com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName getCommandName();
}
