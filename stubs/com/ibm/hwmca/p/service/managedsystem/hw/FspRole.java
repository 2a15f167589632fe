/*
 * Stand-in for fixed set of values FspRole of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class FspRole implements java.io.Serializable
{
    public static final FspRole PRIMARY = new FspRole("PRIMARY");
    public static final FspRole SECONDARY = new FspRole("SECONDARY");

    private final String name;

    private FspRole(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public Object getFspRoleId()
    {
        throw new UnsupportedOperationException("FspRole.getFspRoleId is not provided by the stand-in");
    }

    public static FspRole valueOf(int code)
    {
        throw new UnsupportedOperationException("FspRole.valueOf is not provided by the stand-in");
    }
}
