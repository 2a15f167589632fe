/*
 * Stand-in for the service framework's factory of service interfaces: it creates the object that
 * serves an interface (a service processor, its connection monitor, ...) for one managed system,
 * named by its machine type, model and serial number (apart, as one MTMS string, or as an Mtms).
 * The console's factories implement it.
 */
package com.ibm.hwmca.xfw.service;

import com.ibm.hmc.common.util.Mtms;

public interface ServiceInterfaceObjectFactory
{
    Object createInterface(Class interfaceClass, String machineType, String model, String serialNumber) throws ServiceInterfaceCreationException;

    Object createInterface(Class interfaceClass, String mtms) throws ServiceInterfaceCreationException;

    /** The interface for the system the Mtms names: its machine type, model and serial number. */
    default Object createInterface(Class interfaceClass, Mtms mtms) throws ServiceInterfaceCreationException
    {
        return createInterface(interfaceClass, mtms.getMachineType(), mtms.getModel(), mtms.getSerialNumber());
    }
}
