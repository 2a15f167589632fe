/*
 * Stand-in for the service framework's exception of an external data access that cannot be made.
 */
package com.ibm.hwmca.fw.service.extdata;

public class ExternalDataAccessException extends Exception
{
    public ExternalDataAccessException(String message)
    {
        super(message);
    }
}
