/*
 * Stand-in for interface NodeConfigStructure of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface NodeConfigStructure
{

    com.ibm.hwmca.fw.util.LocationCode getNodeLocationCode();

    com.ibm.hwmca.p.service.managedsystem.hw.NodeStatusBitmask getNodeStatusBitmask();
}
