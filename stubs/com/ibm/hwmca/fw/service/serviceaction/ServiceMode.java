/*
 * Stand-in for the service framework's service mode of a managed system: set before a service
 * action works on the system, reset after it; each tells whether it succeeded.
 */
package com.ibm.hwmca.fw.service.serviceaction;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;

public interface ServiceMode
{
    boolean setServiceMode() throws ServiceableElementMaintenanceException;

    boolean resetServiceMode() throws ServiceableElementMaintenanceException;
}
