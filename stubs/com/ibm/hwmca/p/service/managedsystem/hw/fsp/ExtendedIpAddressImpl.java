/*
 * Stand-in for class ExtendedIpAddressImpl of the service processor (FSP) command implementation: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.fsp;

public class ExtendedIpAddressImpl
{

    public static com.ibm.hwmca.p.service.managedsystem.hw.ExtendedIpAddress evaluate(byte addressConfigType, String prefixLength, String ipAddress)
    {
        throw new UnsupportedOperationException("ExtendedIpAddressImpl.evaluate is not provided by the stand-in");
    }
}
