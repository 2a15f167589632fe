/*
 * Stand-in for fixed set of values FspIPAddressDefaultConfigurationFlag of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class FspIPAddressDefaultConfigurationFlag implements java.io.Serializable
{
    public static final FspIPAddressDefaultConfigurationFlag DEFAULT = new FspIPAddressDefaultConfigurationFlag("DEFAULT");
    public static final FspIPAddressDefaultConfigurationFlag NOT_DEFAULT = new FspIPAddressDefaultConfigurationFlag("NOT_DEFAULT");
    public static final FspIPAddressDefaultConfigurationFlag UNKNOWN = new FspIPAddressDefaultConfigurationFlag("UNKNOWN");

    private final String name;

    private FspIPAddressDefaultConfigurationFlag(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public static com.ibm.hwmca.p.service.managedsystem.hw.FspIPAddressDefaultConfigurationFlag valueOf(int code)
    {
        throw new UnsupportedOperationException("FspIPAddressDefaultConfigurationFlag.valueOf is not provided by the stand-in");
    }

    public int getFspIPAddressDefaultConfigurationFlagId()
    {
        throw new UnsupportedOperationException("FspIPAddressDefaultConfigurationFlag.getFspIPAddressDefaultConfigurationFlagId is not provided by the stand-in");
    }
}
