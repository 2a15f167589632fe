/*
 * Stand-in for the service framework's exception for a machine type, model and serial number
 * that name no managed system the framework knows.
 */
package com.ibm.hwmca.fw.service.managedsystem;

public class ManagedSystemResolutionException extends Exception
{
    public ManagedSystemResolutionException(String message)
    {
        super(message);
    }
}
