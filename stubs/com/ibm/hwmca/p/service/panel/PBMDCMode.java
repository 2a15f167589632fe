/*
 * Stand-in for class PBMDCMode of the platform repair and service procedures (FRUs, enclosures, procedure panels): properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.panel;

public class PBMDCMode
{

    public Object getTemplateName()
    {
        throw new UnsupportedOperationException("PBMDCMode.getTemplateName is not provided by the stand-in");
    }
}
