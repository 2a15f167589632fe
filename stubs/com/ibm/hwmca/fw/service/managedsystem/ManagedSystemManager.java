/*
 * Stand-in for the service framework's manager of managed systems, which resolves a machine type,
 * model and serial number to the managed system the framework configured for it. The console
 * runs without the framework's managed-system configuration, so no system is known and each
 * request ends in ManagedSystemResolutionException, naming the system asked for.
 */
package com.ibm.hwmca.fw.service.managedsystem;

import com.ibm.hwmca.fw.service.managedsystem.config.ManagedSystemConfigException;

public class ManagedSystemManager
{
    private static final ManagedSystemManager MANAGER = new ManagedSystemManager();

    private ManagedSystemManager()
    {
    }

    public static ManagedSystemManager getManager()
    {
        return MANAGER;
    }

    public ManagedSystem getManagedSystem(String machineType, String model, String serialNumber)
        throws ManagedSystemResolutionException, ManagedSystemConfigException
    {
        throw new ManagedSystemResolutionException("No managed system " + machineType + "-" + model + "*" + serialNumber
            + " is known to the service framework");
    }
}
