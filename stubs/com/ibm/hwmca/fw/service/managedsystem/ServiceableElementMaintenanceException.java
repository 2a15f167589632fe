/*
 * Stand-in for the service framework's exception for a maintenance step (service lock, activate,
 * deactivate, verify, identify) on a serviceable element that failed.
 */
package com.ibm.hwmca.fw.service.managedsystem;

public class ServiceableElementMaintenanceException extends Exception
{
    public ServiceableElementMaintenanceException(String message)
    {
        super(message);
    }

    public ServiceableElementMaintenanceException(Throwable cause)
    {
        super(cause);
    }
}
