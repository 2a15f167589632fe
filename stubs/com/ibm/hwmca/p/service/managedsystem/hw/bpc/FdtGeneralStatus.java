/*
 * Stand-in for class FdtGeneralStatus of the bulk power controller (BPC) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.bpc;

public class FdtGeneralStatus
{

    public static com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtGeneralStatus evaluate(byte[] a0)
    {
        throw new UnsupportedOperationException("FdtGeneralStatus.evaluate is not provided by the stand-in");
    }
}
