/*
 * Stand-in for the service framework's factory of the maintenance object for a serviceable
 * element, given the service action's data (userData).
 */
package com.ibm.hwmca.fw.service.managedsystem;

import java.util.Map;

public interface ServiceableElementMaintenanceFactory
{
    ServiceableElementMaintenance create(ServiceableElement serviceableElement, Map userData)
        throws ServiceableElementMaintenanceException;
}
