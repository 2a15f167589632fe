/*
 * Stand-in for fixed set of values CoolantType of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class CoolantType implements java.io.Serializable
{
    public static final CoolantType AIR_COOLED = new CoolantType("AIR_COOLED");
    public static final CoolantType WATER_COOLED = new CoolantType("WATER_COOLED");

    private final String name;

    private CoolantType(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public static com.ibm.hwmca.p.service.managedsystem.hw.CoolantType evaluate(byte code)
    {
        throw new UnsupportedOperationException("CoolantType.evaluate is not provided by the stand-in");
    }
}
