/*
 * Stand-in for interface HardwareServerConnection of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface HardwareServerConnection
{

    void sendRequest(com.ibm.hwmca.p.service.managedsystem.hw.HwsBpaDataQueryRequest request, com.ibm.hwmca.p.service.managedsystem.hw.HwsBpaDataQueryResponse response);
}
