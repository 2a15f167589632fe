/*
 * Stand-in for the service framework's exception of an effector that could not do its action.
 */
package com.ibm.hwmca.fw.service.statetransition;

public class EffectorException extends StateTransitionSupportException
{
    public EffectorException(String message)
    {
        super(message);
    }

    public EffectorException(Throwable cause)
    {
        super(cause);
    }
}
