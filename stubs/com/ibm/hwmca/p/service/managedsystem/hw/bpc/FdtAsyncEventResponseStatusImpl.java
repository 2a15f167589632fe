/*
 * Stand-in for class FdtAsyncEventResponseStatusImpl of the bulk power controller (BPC) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.bpc;

public class FdtAsyncEventResponseStatusImpl implements FdtAsyncEventResponseStatus
{
    private final BpcCommandReturnCode returnCode;

    public FdtAsyncEventResponseStatusImpl(com.ibm.hwmca.p.service.managedsystem.hw.bpc.BpcCommandReturnCode returnCode)
    {
        this.returnCode = returnCode;
    }

    public FdtAsyncEventResponseStatusImpl()
    {
        this(null);
    }

    public static com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncEventResponseStatus parse(com.ibm.hwmca.p.service.managedsystem.hw.bpc.BpcCommandReturnCode returnCode)
    {
        return new FdtAsyncEventResponseStatusImpl(returnCode);
    }

    public boolean commandCompletedSuccessfully()
    {
        return returnCode == BpcCommandReturnCode.COMMAND_SUCCESSFUL;
    }

    public String toString()
    {
        return String.valueOf(returnCode);
    }
}
