/*
 * Stand-in for class PIDefaultBpaFru of the platform repair and service procedures (FRUs, enclosures, procedure panels): properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.bpa.fru;

public abstract class PIDefaultBpaFru
{

    private String redundancyStatusValue;

    public abstract void displayServiceEffect(Object a0) throws com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException;

    public com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance getHardwareInterface(Object a0)
    {
        throw new UnsupportedOperationException("PIDefaultBpaFru.getHardwareInterface is not provided by the stand-in");
    }

    public Object getProperties()
    {
        throw new UnsupportedOperationException("PIDefaultBpaFru.getProperties is not provided by the stand-in");
    }

    public void setRedundancyStatus(String a0)
    {
        redundancyStatusValue = a0;
    }
}
