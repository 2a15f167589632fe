/*
 * Stand-in for fixed set of values FspIPAddressConfigurationType of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class FspIPAddressConfigurationType implements java.io.Serializable
{
    public static final FspIPAddressConfigurationType DYNAMIC = new FspIPAddressConfigurationType("DYNAMIC");
    public static final FspIPAddressConfigurationType STATIC = new FspIPAddressConfigurationType("STATIC");
    public static final FspIPAddressConfigurationType UNKNOWN = new FspIPAddressConfigurationType("UNKNOWN");

    private final String name;

    private FspIPAddressConfigurationType(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public static com.ibm.hwmca.p.service.managedsystem.hw.FspIPAddressConfigurationType valueOf(byte code)
    {
        throw new UnsupportedOperationException("FspIPAddressConfigurationType.valueOf is not provided by the stand-in");
    }

    public int getFspIPAddressConfigurationTypeId()
    {
        throw new UnsupportedOperationException("FspIPAddressConfigurationType.getFspIPAddressConfigurationTypeId is not provided by the stand-in");
    }
}
