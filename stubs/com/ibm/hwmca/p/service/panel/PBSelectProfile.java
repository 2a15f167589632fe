/*
 * Stand-in for class PBSelectProfile of the platform repair and service procedures (FRUs, enclosures, procedure panels), a CommonDataBean of the service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.panel;

public class PBSelectProfile extends com.ibm.hwmca.fw.service.panel.CommonDataBean
{

    public String getEditBoxText()
    {
        throw new UnsupportedOperationException("PBSelectProfile.getEditBoxText is not provided by the stand-in");
    }
}
