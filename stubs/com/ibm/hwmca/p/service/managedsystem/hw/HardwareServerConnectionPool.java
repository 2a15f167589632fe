/*
 * Stand-in for interface HardwareServerConnectionPool of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface HardwareServerConnectionPool
{

    void freeConnection(com.ibm.hwmca.p.service.managedsystem.hw.HardwareServerConnection connection);

    com.ibm.hwmca.p.service.managedsystem.hw.HardwareServerConnection getConnection();
}
