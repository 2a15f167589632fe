/*
 * Stand-in for fixed set of values ResourceConcurrencyFlag of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class ResourceConcurrencyFlag implements java.io.Serializable
{
    public static final ResourceConcurrencyFlag UNKNOWN = new ResourceConcurrencyFlag("UNKNOWN");

    private final String name;

    private ResourceConcurrencyFlag(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public static com.ibm.hwmca.p.service.managedsystem.hw.ResourceConcurrencyFlag valueOf(int code)
    {
        throw new UnsupportedOperationException("ResourceConcurrencyFlag.valueOf is not provided by the stand-in");
    }
}
