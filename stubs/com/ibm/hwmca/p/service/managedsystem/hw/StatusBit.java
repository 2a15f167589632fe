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

    public com.ibm.hwmca.p.service.managedsystem.hw.StatusBit isAvailableForAdd()
    {
        throw new UnsupportedOperationException("StatusBit.isAvailableForAdd is not provided by the stand-in");
    }

    public Object isAvailableForColdRepair()
    {
        throw new UnsupportedOperationException("StatusBit.isAvailableForColdRepair is not provided by the stand-in");
    }

    public boolean isAvailableForHotRepair()
    {
        throw new UnsupportedOperationException("StatusBit.isAvailableForHotRepair is not provided by the stand-in");
    }
}
