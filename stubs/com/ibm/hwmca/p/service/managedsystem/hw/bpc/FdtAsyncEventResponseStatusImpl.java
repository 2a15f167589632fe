/*
 * Stand-in for class FdtAsyncEventResponseStatusImpl of the bulk power controller (BPC) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.bpc;

public class FdtAsyncEventResponseStatusImpl
{

    public FdtAsyncEventResponseStatusImpl(com.ibm.hwmca.p.service.managedsystem.hw.bpc.BpcCommandReturnCode a0)
    {
    }

    public FdtAsyncEventResponseStatusImpl()
    {
    }

    public static com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncEventResponseStatus parse(com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncEventResponseStatus a0)
    {
        throw new UnsupportedOperationException("FdtAsyncEventResponseStatusImpl.parse is not provided by the stand-in");
    }
}
