/*
 * Stand-in for the service framework's exception of an element-level activate that failed.
 */
package com.ibm.hwmca.fw.service.managedsystem;

public class ActivateException extends Exception
{
    public ActivateException(Throwable cause)
    {
        super(cause);
    }
}
