/*
 * Stand-in for exception FspCommandException of the service processor (FSP) command layer of a managed system: it carries the message (and cause) it is made with.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class FspCommandException extends Exception
{

    public FspCommandException(Throwable a0)
    {
        super(a0);
    }

    public FspCommandException(String a0)
    {
        super(a0);
    }
}
