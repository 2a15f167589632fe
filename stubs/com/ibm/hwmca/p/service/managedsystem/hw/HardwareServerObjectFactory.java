/*
 * Stand-in for interface HardwareServerObjectFactory of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

import java.util.Set;

public interface HardwareServerObjectFactory
{

    Set<BpaFspConnectionPort> createBpaFspConnectionPorts() throws HardwareServerException;

    com.ibm.hwmca.p.service.managedsystem.hw.CecFspConnectionPort createCecFspConnectionPort(int vport) throws HardwareServerException;

    com.ibm.hwmca.p.service.managedsystem.hw.CecFspConnectionPort createCecFspConnectionPort(com.ibm.hmc.common.util.Mtms mtms, com.ibm.hwmca.p.service.managedsystem.hw.FspRole role) throws HardwareServerException;

    Set<CecFspConnectionPort> createCecFspConnectionPorts() throws HardwareServerException;

    com.ibm.hwmca.p.service.managedsystem.hw.HardwareServerConnectionPool createHardwareServerConnectionPool(com.ibm.hwmca.p.service.managedsystem.hw.BpaFspConnectionPort port) throws HardwareServerException;

    com.ibm.hwmca.p.service.managedsystem.hw.HardwareServerConnectionPool createHardwareServerConnectionPool(com.ibm.hwmca.p.service.managedsystem.hw.CecFspConnectionPort port) throws HardwareServerException;

    com.ibm.hwmca.p.service.managedsystem.hw.HardwareServerRedundantFspConnectionPool createHardwareServerConnectionPool(com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor a0, com.ibm.hwmca.p.service.managedsystem.hw.CecFspConnectionPort a1, com.ibm.hwmca.p.service.managedsystem.hw.CecFspConnectionPort a2) throws HardwareServerException;
}
