/*
 * Stand-in for fixed set of values SecondaryStatusCodeOrigin of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class SecondaryStatusCodeOrigin implements java.io.Serializable
{
    public static final SecondaryStatusCodeOrigin NONE = new SecondaryStatusCodeOrigin("NONE");

    private final String name;

    private SecondaryStatusCodeOrigin(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
