/*
 * Stand-in for exception HardwareServerException of the service processor (FSP) command layer of a managed system: it carries the message (and cause) it is made with.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class HardwareServerException extends Exception
{

    public HardwareServerException(String message)
    {
        super(message);
    }
}
