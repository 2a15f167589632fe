/*
 * Stand-in for class PBCSMAssignDHCP of the platform repair and service procedures (FRUs, enclosures, procedure panels): properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.cec.panel;

public class PBCSMAssignDHCP
{

    public void disablePreviousButton()
    {
        throw new UnsupportedOperationException("PBCSMAssignDHCP.disablePreviousButton is not provided by the stand-in");
    }

    public Object getTemplateName()
    {
        throw new UnsupportedOperationException("PBCSMAssignDHCP.getTemplateName is not provided by the stand-in");
    }
}
