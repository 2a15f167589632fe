/*
 * Stand-in for fixed set of values SystemType of the location information of a managed system's hardware (enclosures, FRUs, service processors): each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.info;

public final class SystemType implements java.io.Serializable
{
    public static final SystemType L4 = new SystemType("L4");

    private final String name;

    private SystemType(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public static Object fromMtms(String mtms)
    {
        throw new UnsupportedOperationException("SystemType.fromMtms is not provided by the stand-in");
    }
}
