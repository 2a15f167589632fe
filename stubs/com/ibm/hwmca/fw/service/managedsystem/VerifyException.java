/*
 * Stand-in for the service framework's exception of a verify step of a service action that
 * found the system not repaired (or could not tell).
 */
package com.ibm.hwmca.fw.service.managedsystem;

public class VerifyException extends Exception
{
    public VerifyException(String message)
    {
        super(message);
    }
}
