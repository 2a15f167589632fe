/*
 * Stand-in for class EnabledNetworkStacksImpl of the service processor (FSP) command implementation: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.fsp;

public class EnabledNetworkStacksImpl
{

    public static com.ibm.hwmca.p.service.managedsystem.hw.EnabledNetworkStacks create(byte a0)
    {
        throw new UnsupportedOperationException("EnabledNetworkStacksImpl.create is not provided by the stand-in");
    }
}
