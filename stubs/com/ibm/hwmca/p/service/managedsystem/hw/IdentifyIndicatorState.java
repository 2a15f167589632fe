/*
 * Stand-in for fixed set of values IdentifyIndicatorState of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class IdentifyIndicatorState implements java.io.Serializable
{
    public static final IdentifyIndicatorState IDENTIFY = new IdentifyIndicatorState("IDENTIFY");
    public static final IdentifyIndicatorState INDICATOR_OFF = new IdentifyIndicatorState("INDICATOR_OFF");
    public static final IdentifyIndicatorState UNKNOWN = new IdentifyIndicatorState("UNKNOWN");

    private final String name;

    private IdentifyIndicatorState(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public int getIdentifyIndicatorStateId()
    {
        throw new UnsupportedOperationException("IdentifyIndicatorState.getIdentifyIndicatorStateId is not provided by the stand-in");
    }
}
