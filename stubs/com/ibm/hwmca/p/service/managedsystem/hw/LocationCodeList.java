/*
 * Stand-in for class LocationCodeList of the service processor (FSP) command layer of a managed system: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public class LocationCodeList
{

    public LocationCodeList(com.ibm.hwmca.p.service.managedsystem.hw.GetLocationCodeListRequestType a0, Object a1)
    {
    }

    public LocationCodeList(java.util.Map a0)
    {
    }

    public LocationCodeList(Object a0, java.util.Map a1)
    {
    }

    public java.util.SortedMap getEnclosureDependantsLocationCodeInfo()
    {
        throw new UnsupportedOperationException("LocationCodeList.getEnclosureDependantsLocationCodeInfo is not provided by the stand-in");
    }

    public com.ibm.hwmca.p.service.managedsystem.hw.LocationCodeList getLocationCodeList()
    {
        throw new UnsupportedOperationException("LocationCodeList.getLocationCodeList is not provided by the stand-in");
    }

    public com.ibm.hwmca.p.service.managedsystem.hw.LocationCodeStructure getSystemLocationCodeInfo()
    {
        throw new UnsupportedOperationException("LocationCodeList.getSystemLocationCodeInfo is not provided by the stand-in");
    }
}
