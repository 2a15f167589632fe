/*
 * Stand-in for class FspResponseStatus of the service processor (FSP) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class FspResponseStatus
{
    public static final Object COMMAND_FAILED_0x0006 = null;
    public static final Object COMMAND_TIMEOUT_0x0007 = null;
    public static final Object NO_ERROR_0x0000 = null;

    public Object getFspResponseStatusId()
    {
        throw new UnsupportedOperationException("FspResponseStatus.getFspResponseStatusId is not provided by the stand-in");
    }

    public Object toHexNumberString()
    {
        throw new UnsupportedOperationException("FspResponseStatus.toHexNumberString is not provided by the stand-in");
    }

    public Short toShort()
    {
        throw new UnsupportedOperationException("FspResponseStatus.toShort is not provided by the stand-in");
    }

    public static com.ibm.hwmca.p.service.managedsystem.hw.ISeriesFspmOSIplMode valueOf(Short a0)
    {
        throw new UnsupportedOperationException("FspResponseStatus.valueOf is not provided by the stand-in");
    }
}
