/*
 * Stand-in for fixed set of values ResourcePresenceFlag of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class ResourcePresenceFlag implements java.io.Serializable
{
    public static final ResourcePresenceFlag UNKNOWN = new ResourcePresenceFlag("UNKNOWN");

    private final String name;

    private ResourcePresenceFlag(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public static ResourcePresenceFlag valueOf(int code)
    {
        throw new UnsupportedOperationException("ResourcePresenceFlag.valueOf is not provided by the stand-in");
    }
}
