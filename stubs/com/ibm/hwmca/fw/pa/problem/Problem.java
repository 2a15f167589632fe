/*
 * Stand-in for the console framework's problem (a serviceable event found by problem analysis):
 * it is known by a unique key given when it is created.
 */
package com.ibm.hwmca.fw.pa.problem;

import java.util.UUID;

public class Problem implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private final String uniqueKey = UUID.randomUUID().toString();

    public String getUniqueKey()
    {
        return uniqueKey;
    }
}
