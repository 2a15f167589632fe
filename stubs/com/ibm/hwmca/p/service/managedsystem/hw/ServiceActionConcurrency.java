/*
 * Stand-in for fixed set of values ServiceActionConcurrency of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class ServiceActionConcurrency implements java.io.Serializable
{
    public static final ServiceActionConcurrency CONCURRENT_OPERATION = new ServiceActionConcurrency("CONCURRENT_OPERATION");

    private final String name;

    private ServiceActionConcurrency(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public byte getServiceActionConcurrencyId()
    {
        throw new UnsupportedOperationException("ServiceActionConcurrency.getServiceActionConcurrencyId is not provided by the stand-in");
    }

    public static ServiceActionConcurrency valueOf(int code)
    {
        throw new UnsupportedOperationException("ServiceActionConcurrency.valueOf is not provided by the stand-in");
    }
}
