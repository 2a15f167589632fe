/*
 * Stand-in for class FspBootMinorType of the service processor (FSP) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class FspBootMinorType
{

    public static FspBootMinorType valueOf(int code)
    {
        throw new UnsupportedOperationException("FspBootMinorType.valueOf is not provided by the stand-in");
    }
}
