/*
 * Stand-in for the service framework's exception for a managed system whose configuration
 * (its factories and FRU types) cannot be read.
 */
package com.ibm.hwmca.fw.service.managedsystem.config;

public class ManagedSystemConfigException extends Exception
{
    public ManagedSystemConfigException(String message)
    {
        super(message);
    }
}
