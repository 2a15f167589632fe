/*
 * Stand-in for fixed set of values CecStateSummary of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class CecStateSummary implements java.io.Serializable
{
    public static final CecStateSummary FSP_ERROR = new CecStateSummary("FSP_ERROR");

    private final String name;

    private CecStateSummary(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
