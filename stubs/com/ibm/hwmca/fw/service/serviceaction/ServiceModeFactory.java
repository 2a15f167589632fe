/*
 * Stand-in for the service framework's factory of service modes: makes the service mode of a
 * service action from the action's data.
 */
package com.ibm.hwmca.fw.service.serviceaction;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;

import java.util.Map;

public interface ServiceModeFactory
{
    ServiceMode create(Map userData) throws ServiceableElementMaintenanceException;
}
