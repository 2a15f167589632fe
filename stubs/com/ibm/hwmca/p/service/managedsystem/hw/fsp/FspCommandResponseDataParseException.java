/*
 * Stand-in for exception FspCommandResponseDataParseException of the service processor (FSP) command implementation: it carries the message (and cause) it is made with.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.fsp;

public class FspCommandResponseDataParseException extends Exception
{

    public FspCommandResponseDataParseException(String a0, Throwable a1)
    {
        super(a0, a1);
    }

    public FspCommandResponseDataParseException(String a0)
    {
        super(a0);
    }
}
