/*
 * Stand-in for the service framework's exception for a value that a state-transition variable
 * does not allow.
 */
package com.ibm.hwmca.fw.service.statetransition;

public class ValueException extends StateTransitionSupportException
{
    public ValueException(String message)
    {
        super(message);
    }
}
