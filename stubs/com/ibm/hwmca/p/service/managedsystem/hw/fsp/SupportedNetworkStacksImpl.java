/*
 * Stand-in for class SupportedNetworkStacksImpl of the service processor (FSP) command implementation: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.fsp;

public class SupportedNetworkStacksImpl
{

    public static com.ibm.hwmca.p.service.managedsystem.hw.SupportedNetworkStacks create(byte a0)
    {
        throw new UnsupportedOperationException("SupportedNetworkStacksImpl.create is not provided by the stand-in");
    }
}
