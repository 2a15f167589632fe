/*
 * Stand-in for fixed set of values ReleaseReason of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class ReleaseReason implements java.io.Serializable
{
    public static final ReleaseReason RELEASE_CANCEL = new ReleaseReason("RELEASE_CANCEL");

    private final String name;

    private ReleaseReason(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public Object getReleaseReasonId()
    {
        throw new UnsupportedOperationException("ReleaseReason.getReleaseReasonId is not provided by the stand-in");
    }
}
