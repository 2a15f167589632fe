/*
 * Stand-in for class DefaultFru of the common service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.service.managedsystem.fru;

public class DefaultFru
{

    public static void displayCommonPanelSequence(java.util.List panels, java.util.Map userData)
    {
        throw new UnsupportedOperationException("DefaultFru.displayCommonPanelSequence is not provided by the stand-in");
    }

    public static Object displayPanelSequence(com.ibm.hwmca.fw.service.managedsystem.ServiceableElement element, Object sequence, java.util.Map userData)
    {
        throw new UnsupportedOperationException("DefaultFru.displayPanelSequence is not provided by the stand-in");
    }

    public com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance getHardwareInterface(java.util.Map userData)
    {
        throw new UnsupportedOperationException("DefaultFru.getHardwareInterface is not provided by the stand-in");
    }
}
