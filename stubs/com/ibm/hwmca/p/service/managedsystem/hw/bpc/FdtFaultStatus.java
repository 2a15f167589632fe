/*
 * Stand-in for class FdtFaultStatus of the bulk power controller (BPC) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.bpc;

public class FdtFaultStatus
{

    public static com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtFaultStatus evaluate(byte[] a0)
    {
        throw new UnsupportedOperationException("FdtFaultStatus.evaluate is not provided by the stand-in");
    }
}
