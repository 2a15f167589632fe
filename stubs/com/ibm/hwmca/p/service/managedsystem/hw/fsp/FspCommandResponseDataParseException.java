/*
 * Stand-in for exception FspCommandResponseDataParseException of the service processor (FSP) command implementation: it carries the message (and cause) it is made with.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.fsp;

public class FspCommandResponseDataParseException extends Exception
{

    public FspCommandResponseDataParseException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public FspCommandResponseDataParseException(String message)
    {
        super(message);
    }
}
