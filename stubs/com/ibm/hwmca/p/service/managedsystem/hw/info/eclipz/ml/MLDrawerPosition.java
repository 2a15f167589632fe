/*
 * Stand-in for fixed set of values MLDrawerPosition of the location information of a managed system's hardware (enclosures, FRUs, service processors): each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.info.eclipz.ml;

public final class MLDrawerPosition implements java.io.Serializable
{
    public static final MLDrawerPosition DRAWER1 = new MLDrawerPosition("DRAWER1");
    public static final MLDrawerPosition DRAWER2 = new MLDrawerPosition("DRAWER2");
    public static final MLDrawerPosition UNKNOWN = new MLDrawerPosition("UNKNOWN");

    private final String name;

    private MLDrawerPosition(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
