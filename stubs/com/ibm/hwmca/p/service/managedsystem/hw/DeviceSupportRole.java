/*
 * Stand-in for class DeviceSupportRole of the service processor (FSP) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class DeviceSupportRole
{

    public int getRoleId()
    {
        throw new UnsupportedOperationException("DeviceSupportRole.getRoleId is not provided by the stand-in");
    }

    public static com.ibm.hwmca.p.service.managedsystem.hw.DeviceSupportRole valueOf(int code)
    {
        throw new UnsupportedOperationException("DeviceSupportRole.valueOf is not provided by the stand-in");
    }
}
