/*
 * Stand-in for class PlatformIplParameters of the service processor (FSP) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class PlatformIplParameters
{

    public PlatformIplParameters(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7)
    {
    }

    public com.ibm.hwmca.p.service.managedsystem.hw.CecLogicalMemoryBlockSize getCecLmbSize()
    {
        throw new UnsupportedOperationException("PlatformIplParameters.getCecLmbSize is not provided by the stand-in");
    }

    public com.ibm.hwmca.p.service.managedsystem.hw.ISeriesFspmOSIplMode getISeriesFspmOSIplMode()
    {
        throw new UnsupportedOperationException("PlatformIplParameters.getISeriesFspmOSIplMode is not provided by the stand-in");
    }

    public com.ibm.hwmca.p.service.managedsystem.hw.PhypIplState getPhypIplState()
    {
        throw new UnsupportedOperationException("PlatformIplParameters.getPhypIplState is not provided by the stand-in");
    }

    public com.ibm.hwmca.p.service.managedsystem.hw.PlatformIplSpeed getPlatformIplSpeed()
    {
        throw new UnsupportedOperationException("PlatformIplParameters.getPlatformIplSpeed is not provided by the stand-in");
    }

    public com.ibm.hwmca.p.service.managedsystem.hw.PlatformIplSpeedOverride getPlatformIplSpeedOverride()
    {
        throw new UnsupportedOperationException("PlatformIplParameters.getPlatformIplSpeedOverride is not provided by the stand-in");
    }

    public com.ibm.hwmca.p.service.managedsystem.hw.RpaFspmPartitionBootMode getRpaFspmPartitionBootMode()
    {
        throw new UnsupportedOperationException("PlatformIplParameters.getRpaFspmPartitionBootMode is not provided by the stand-in");
    }

    public com.ibm.hwmca.p.service.managedsystem.hw.SystemOperatingMode getSystemOperatingMode()
    {
        throw new UnsupportedOperationException("PlatformIplParameters.getSystemOperatingMode is not provided by the stand-in");
    }
}
