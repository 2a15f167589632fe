/*
 * Stand-in for fixed set of values IndicatorPresenceFlag of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class IndicatorPresenceFlag implements java.io.Serializable
{
    public static final IndicatorPresenceFlag UNKNOWN = new IndicatorPresenceFlag("UNKNOWN");

    private final String name;

    private IndicatorPresenceFlag(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public static IndicatorPresenceFlag valueOf(int code)
    {
        throw new UnsupportedOperationException("IndicatorPresenceFlag.valueOf is not provided by the stand-in");
    }
}
