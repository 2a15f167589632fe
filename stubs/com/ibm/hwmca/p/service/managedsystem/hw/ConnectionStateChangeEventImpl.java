/*
 * Stand-in for class ConnectionStateChangeEventImpl of the service processor (FSP) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class ConnectionStateChangeEventImpl
{

    public ConnectionStateChangeEventImpl(com.ibm.hwmca.p.service.managedsystem.hw.FspRole a0, com.ibm.hwmca.p.service.managedsystem.hw.ConnectionState a1, com.ibm.hwmca.p.service.managedsystem.hw.ConnectionState a2)
    {
    }

    public ConnectionStateChangeEventImpl()
    {
    }
}
