/*
 * Stand-in for fixed set of values FspRecoveryStatus of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class FspRecoveryStatus implements java.io.Serializable
{
    public static final FspRecoveryStatus COMMAND_FAILED = new FspRecoveryStatus("COMMAND_FAILED");

    private final String name;

    private FspRecoveryStatus(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public static com.ibm.hwmca.p.service.managedsystem.hw.FspRecoveryStatus valueOf(int code)
    {
        throw new UnsupportedOperationException("FspRecoveryStatus.valueOf is not provided by the stand-in");
    }
}
