/*
 * Stand-in for the service framework's effector: an action the state-transition engine fires on
 * a transition of a service procedure, with the procedure's context.
 */
package com.ibm.hwmca.fw.service.statetransition;

public interface Effector
{
    void fire(Context context) throws ValueException, EffectorException;
}
