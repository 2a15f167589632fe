/*
 * Stand-in for class FdtAsyncEventResponseDataImpl of the bulk power controller (BPC) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.bpc;

public class FdtAsyncEventResponseDataImpl implements FdtAsyncEventResponseData
{

    public FdtAsyncEventResponseDataImpl(com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtGeneralStatus generalStatus, com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtApplicationStatus applicationStatus, com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtFaultStatus faultStatus)
    {
    }

    public FdtAsyncEventResponseDataImpl()
    {
    }

    public static com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncEventResponseDataImpl parse(com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtControlReturn a0)
    {
        throw new UnsupportedOperationException("FdtAsyncEventResponseDataImpl.parse is not provided by the stand-in");
    }
}
