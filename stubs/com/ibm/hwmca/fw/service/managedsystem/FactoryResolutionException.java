/*
 * Stand-in for the service framework's exception for a factory name that a managed system has
 * no factory for.
 */
package com.ibm.hwmca.fw.service.managedsystem;

public class FactoryResolutionException extends Exception
{
    public FactoryResolutionException(String message)
    {
        super(message);
    }
}
