/*
 * Stand-in for fixed set of values GXPlusAddAvailabilityModifier of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class GXPlusAddAvailabilityModifier implements java.io.Serializable
{
    public static final GXPlusAddAvailabilityModifier ADD_OTHER_FRUS_FIRST = new GXPlusAddAvailabilityModifier("ADD_OTHER_FRUS_FIRST");
    public static final GXPlusAddAvailabilityModifier INVALID_FRU_STATE = new GXPlusAddAvailabilityModifier("INVALID_FRU_STATE");
    public static final GXPlusAddAvailabilityModifier PENDING_SERVICE_ACTION = new GXPlusAddAvailabilityModifier("PENDING_SERVICE_ACTION");

    private final String name;

    private GXPlusAddAvailabilityModifier(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
