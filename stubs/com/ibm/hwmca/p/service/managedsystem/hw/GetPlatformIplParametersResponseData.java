/*
 * Stand-in for interface GetPlatformIplParametersResponseData of the service processor (FSP) command layer of a managed system: the console's classes implement it, or receive it; it holds the members they call through it.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public interface GetPlatformIplParametersResponseData
{

    Object getCecLogicalMemoryBlockSizeNextIpl();

    Object getISeriesFspmOSIplModeNextPowerOn();

    Object getPhypIplStateNextIpl();

    Object getPlatformIplSideNextIpl();

    Object getPlatformIplSpeedNextIpl();

    Object getPlatformIplSpeedOverrideNextIpl();

    Object getRpaFspmPartitionBootModeNextIpl();

    Object getSystemOperatingModeNextPowerOn();
}
