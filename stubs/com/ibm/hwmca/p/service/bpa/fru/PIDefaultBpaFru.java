/*
 * Stand-in for class PIDefaultBpaFru of the platform repair and service procedures (FRUs, enclosures, procedure panels): a serviceable element whose properties and redundancy status are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.bpa.fru;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;

import java.util.HashMap;
import java.util.Map;

public abstract class PIDefaultBpaFru implements ServiceableElement
{

    private final Map properties = new HashMap();

    private String redundancyStatusValue;

    public void displayServiceEffect(Map userData) throws com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException
    {
        throw new UnsupportedOperationException("PIDefaultBpaFru.displayServiceEffect is not provided by the stand-in");
    }

    public com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance getHardwareInterface(Map userData)
    {
        throw new UnsupportedOperationException("PIDefaultBpaFru.getHardwareInterface is not provided by the stand-in");
    }

    public Object getProperty(String name)
    {
        return properties.get(name);
    }

    public Map getProperties()
    {
        return properties;
    }

    public void setRedundancyStatus(String redundancyStatus)
    {
        redundancyStatusValue = redundancyStatus;
    }
}
