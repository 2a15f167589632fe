/*
 * Stand-in for class NetworkInterfaceLinkStatus of the service processor (FSP) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class NetworkInterfaceLinkStatus
{

    public static com.ibm.hwmca.p.service.managedsystem.hw.NetworkInterfaceLinkStatus evaluate(byte code)
    {
        throw new UnsupportedOperationException("NetworkInterfaceLinkStatus.evaluate is not provided by the stand-in");
    }
}
