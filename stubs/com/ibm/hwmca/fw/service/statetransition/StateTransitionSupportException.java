/*
 * Stand-in for the service framework's base exception of the state-transition support (context,
 * variables, effectors).
 */
package com.ibm.hwmca.fw.service.statetransition;

public class StateTransitionSupportException extends Exception
{
    public StateTransitionSupportException(String message)
    {
        super(message);
    }

    public StateTransitionSupportException(Throwable cause)
    {
        super(cause);
    }
}
