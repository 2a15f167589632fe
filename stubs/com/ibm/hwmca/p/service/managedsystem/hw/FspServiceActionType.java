/*
 * Stand-in for fixed set of values FspServiceActionType of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class FspServiceActionType implements java.io.Serializable
{
    public static final FspServiceActionType ADD = new FspServiceActionType("ADD");
    public static final FspServiceActionType REPAIR = new FspServiceActionType("REPAIR");

    private final String name;

    private FspServiceActionType(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public byte getServiceActionTypeId()
    {
        throw new UnsupportedOperationException("FspServiceActionType.getServiceActionTypeId is not provided by the stand-in");
    }
}
