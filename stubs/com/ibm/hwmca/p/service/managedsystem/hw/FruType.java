/*
 * Stand-in for fixed set of values FruType of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class FruType implements java.io.Serializable
{
    public static final FruType GXPLUS_ADAPTER = new FruType("GXPLUS_ADAPTER");

    private final String name;

    private FruType(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public int getFruTypeId()
    {
        throw new UnsupportedOperationException("FruType.getFruTypeId is not provided by the stand-in");
    }

    public static FruType valueOf(Integer code)
    {
        throw new UnsupportedOperationException("FruType.valueOf is not provided by the stand-in");
    }
}
