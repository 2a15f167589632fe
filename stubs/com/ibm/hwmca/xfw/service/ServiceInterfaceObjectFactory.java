/*
 * Stand-in for the service framework's factory of service interfaces: it creates the object that
 * serves an interface (a service processor, its connection monitor, ...) for one managed system,
 * named by its machine type, model and serial number. The console's factory implements it.
 */
package com.ibm.hwmca.xfw.service;

import com.ibm.hmc.common.util.Mtms;

public interface ServiceInterfaceObjectFactory
{
    Object createInterface(Class interfaceClass, Mtms mtms) throws ServiceInterfaceCreationException;
}
