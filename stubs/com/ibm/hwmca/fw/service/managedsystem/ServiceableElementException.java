/*
 * Stand-in for the service framework's exception for a serviceable element whose service action
 * cannot be prepared or carried out.
 */
package com.ibm.hwmca.fw.service.managedsystem;

public class ServiceableElementException extends Exception
{
    public ServiceableElementException(String message)
    {
        super(message);
    }

    public ServiceableElementException(Throwable cause)
    {
        super(cause);
    }
}
