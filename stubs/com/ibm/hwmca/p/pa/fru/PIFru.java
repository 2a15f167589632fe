/*
 * Stand-in for class PIFru of the platform problem analysis: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.pa.fru;

public class PIFru
{

    private String ccinValue;
    private Object enclosureSystemValue;
    private int fruClassValue;
    private String partNumberValue;
    private String replacementGroupValue;

    private final java.util.ArrayList locationList = new java.util.ArrayList();

    /** Adds a location code of the FRU; answers the location added. */
    public Object addLocation(String location)
    {
        locationList.add(location);
        return location;
    }

    public String getCCIN()
    {
        return ccinValue;
    }

    public int getFruClass()
    {
        return fruClassValue;
    }

    public com.ibm.hwmca.fw.util.LocalizableText getLocalizableDescription()
    {
        throw new UnsupportedOperationException("PIFru.getLocalizableDescription is not provided by the stand-in");
    }

    public com.ibm.hwmca.fw.util.LocalizableText getLocalizableFruClass()
    {
        throw new UnsupportedOperationException("PIFru.getLocalizableFruClass is not provided by the stand-in");
    }

    /** The location codes added, in order. */
    public java.util.ArrayList getLocationList()
    {
        return locationList;
    }

    public Object getPanelData()
    {
        throw new UnsupportedOperationException("PIFru.getPanelData is not provided by the stand-in");
    }

    public String getPartNumber()
    {
        return partNumberValue;
    }

    public long getReplacedTimeStamp()
    {
        throw new UnsupportedOperationException("PIFru.getReplacedTimeStamp is not provided by the stand-in");
    }

    public void setCCIN(String ccin)
    {
        ccinValue = ccin;
    }

    public void setEnclosureSystem(Object enclosureSystem)
    {
        enclosureSystemValue = enclosureSystem;
    }

    public void setFruClass(int fruClass)
    {
        fruClassValue = fruClass;
    }

    public void setPartNumber(String partNumber)
    {
        partNumberValue = partNumber;
    }

    public void setReplacementGroup(String replacementGroup)
    {
        replacementGroupValue = replacementGroup;
    }
}
