/*
 * Stand-in for a variable of the service framework's state-transition context: a named value
 * that decides the procedure's next transition; setValue refuses a value the variable does not
 * allow with ValueException.
 */
package com.ibm.hwmca.fw.service.statetransition;

public interface Variable
{
    String getValue();

    void setValue(String value) throws ValueException;
}
