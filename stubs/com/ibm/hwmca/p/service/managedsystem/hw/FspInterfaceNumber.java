/*
 * Stand-in for class FspInterfaceNumber of the service processor (FSP) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class FspInterfaceNumber
{

    public static com.ibm.hwmca.p.service.managedsystem.hw.FspInterfaceNumber valueOf(int code)
    {
        throw new UnsupportedOperationException("FspInterfaceNumber.valueOf is not provided by the stand-in");
    }

    public int getFspInterfaceNumberId()
    {
        throw new UnsupportedOperationException("FspInterfaceNumber.getFspInterfaceNumberId is not provided by the stand-in");
    }
}
