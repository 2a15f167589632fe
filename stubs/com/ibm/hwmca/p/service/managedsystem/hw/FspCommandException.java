/*
 * Stand-in for exception FspCommandException of the service processor (FSP) command layer of a managed system: it carries the message (and cause) it is made with.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class FspCommandException extends Exception
{

    public FspCommandException(Throwable cause)
    {
        super(cause);
    }

    public FspCommandException(String message)
    {
        super(message);
    }
}
