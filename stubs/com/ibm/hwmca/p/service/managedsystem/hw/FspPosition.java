/*
 * Stand-in for fixed set of values FspPosition of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class FspPosition implements java.io.Serializable
{
    public static final FspPosition FSP_A = new FspPosition("FSP_A");
    public static final FspPosition FSP_B = new FspPosition("FSP_B");

    private final String name;

    private FspPosition(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public static FspPosition valueOf(int code)
    {
        throw new UnsupportedOperationException("FspPosition.valueOf is not provided by the stand-in");
    }
}
