/*
 * Stand-in for fixed set of values CageId of the bulk power controller (BPC) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.bpc;

public final class CageId implements java.io.Serializable
{
    public static final CageId CAGE_ID_FE = new CageId("CAGE_ID_FE");

    private final String name;

    private CageId(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
