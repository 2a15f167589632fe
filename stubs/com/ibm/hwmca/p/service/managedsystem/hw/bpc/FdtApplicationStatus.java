/*
 * Stand-in for class FdtApplicationStatus of the bulk power controller (BPC) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.bpc;

public class FdtApplicationStatus
{

    public static com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtApplicationStatus evaluate(byte[] a0)
    {
        throw new UnsupportedOperationException("FdtApplicationStatus.evaluate is not provided by the stand-in");
    }
}
