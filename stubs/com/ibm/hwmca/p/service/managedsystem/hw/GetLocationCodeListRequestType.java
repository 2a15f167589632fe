/*
 * Stand-in for fixed set of values GetLocationCodeListRequestType of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class GetLocationCodeListRequestType implements java.io.Serializable
{
    public static final GetLocationCodeListRequestType ALL_SYSTEM_LOCATION_CODES = new GetLocationCodeListRequestType("ALL_SYSTEM_LOCATION_CODES");
    public static final GetLocationCodeListRequestType ENCLOSURES_ONLY = new GetLocationCodeListRequestType("ENCLOSURES_ONLY");
    public static final GetLocationCodeListRequestType SPECIFIED_ENCLOSURE_AND_DESCENDANTS = new GetLocationCodeListRequestType("SPECIFIED_ENCLOSURE_AND_DESCENDANTS");
    public static final GetLocationCodeListRequestType SPECIFIED_LOCATION_CODE = new GetLocationCodeListRequestType("SPECIFIED_LOCATION_CODE");
    public static final GetLocationCodeListRequestType SYSTEM_LOCATION_CODE = new GetLocationCodeListRequestType("SYSTEM_LOCATION_CODE");

    private final String name;

    private GetLocationCodeListRequestType(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
