/*
 * Stand-in for class HardwareServerObjectFactoryImpl of the service processor (FSP) command layer
 * of a managed system: the framework's factory of the hardware server's virtual ports and
 * connection pools. The framework's port list and connection pools are not here, so each
 * request ends in a HardwareServerException saying so (the callers' "no hardware server" path).
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

import com.ibm.hmc.common.util.Mtms;
import com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor;

import java.util.Set;

public class HardwareServerObjectFactoryImpl implements HardwareServerObjectFactory
{
    private static HardwareServerException none(String what)
    {
        return new HardwareServerException("HardwareServerObjectFactoryImpl." + what + ": no framework hardware server connection in the stand-in");
    }

    public Set<BpaFspConnectionPort> createBpaFspConnectionPorts() throws HardwareServerException
    {
        throw none("createBpaFspConnectionPorts");
    }

    public CecFspConnectionPort createCecFspConnectionPort(int vport) throws HardwareServerException
    {
        throw none("createCecFspConnectionPort");
    }

    public CecFspConnectionPort createCecFspConnectionPort(Mtms mtms, FspRole role) throws HardwareServerException
    {
        throw none("createCecFspConnectionPort");
    }

    public Set<CecFspConnectionPort> createCecFspConnectionPorts() throws HardwareServerException
    {
        throw none("createCecFspConnectionPorts");
    }

    public HardwareServerConnectionPool createHardwareServerConnectionPool(BpaFspConnectionPort port) throws HardwareServerException
    {
        throw none("createHardwareServerConnectionPool");
    }

    public HardwareServerConnectionPool createHardwareServerConnectionPool(CecFspConnectionPort port) throws HardwareServerException
    {
        throw none("createHardwareServerConnectionPool");
    }

    public HardwareServerRedundantFspConnectionPool createHardwareServerConnectionPool(FspConnectionMonitor monitor, CecFspConnectionPort primary, CecFspConnectionPort secondary) throws HardwareServerException
    {
        throw none("createHardwareServerConnectionPool");
    }
}
