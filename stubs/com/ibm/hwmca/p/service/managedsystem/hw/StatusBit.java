/*
 * Stand-in for fixed set of values StatusBit of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class StatusBit implements java.io.Serializable
{
    public static final StatusBit SET = new StatusBit("SET");

    private final String name;

    private StatusBit(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
