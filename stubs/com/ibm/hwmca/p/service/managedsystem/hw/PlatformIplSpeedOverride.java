/*
 * Stand-in for class PlatformIplSpeedOverride of the service processor (FSP) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class PlatformIplSpeedOverride
{

    public Object getPlatformIplSpeedOverrideId()
    {
        throw new UnsupportedOperationException("PlatformIplSpeedOverride.getPlatformIplSpeedOverrideId is not provided by the stand-in");
    }

    public static PlatformIplSpeedOverride valueOf(int code)
    {
        throw new UnsupportedOperationException("PlatformIplSpeedOverride.valueOf is not provided by the stand-in");
    }
}
