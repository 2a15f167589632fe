/*
 * Stand-in for fixed set of values ServiceActionReadinessReason of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class ServiceActionReadinessReason implements java.io.Serializable
{
    public static final ServiceActionReadinessReason ALLOWED = new ServiceActionReadinessReason("ALLOWED");
    public static final ServiceActionReadinessReason PLATFORM_DOESNT_SUPPORT = new ServiceActionReadinessReason("PLATFORM_DOESNT_SUPPORT");

    private final String name;

    private ServiceActionReadinessReason(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public static ServiceActionReadinessReason valueOf(int code)
    {
        throw new UnsupportedOperationException("ServiceActionReadinessReason.valueOf is not provided by the stand-in");
    }
}
