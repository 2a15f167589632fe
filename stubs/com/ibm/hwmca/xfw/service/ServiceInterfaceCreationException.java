/*
 * Stand-in for the service framework's exception for a service interface (of a managed system's
 * hardware) that its object factory could not create.
 */
package com.ibm.hwmca.xfw.service;

public class ServiceInterfaceCreationException extends Exception
{
    public ServiceInterfaceCreationException(String message)
    {
        super(message);
    }

    public ServiceInterfaceCreationException(Throwable cause)
    {
        super(cause);
    }
}
