/*
 * Stand-in for class LocationCodeTranslationInputData of the bulk power controller (BPC) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw.bpc;

public class LocationCodeTranslationInputData
{
    private final com.ibm.hwmca.fw.util.LocationCode locationCode;

    public LocationCodeTranslationInputData(com.ibm.hwmca.fw.util.LocationCode locationCode)
    {
        this.locationCode = locationCode;
    }
}
