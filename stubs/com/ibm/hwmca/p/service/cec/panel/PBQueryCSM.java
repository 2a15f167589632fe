/*
 * Stand-in for class PBQueryCSM of the platform repair and service procedures (FRUs, enclosures, procedure panels): properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.cec.panel;

public class PBQueryCSM
{

    public void disablePreviousButton()
    {
        throw new UnsupportedOperationException("PBQueryCSM.disablePreviousButton is not provided by the stand-in");
    }

    public Object getTemplateName()
    {
        throw new UnsupportedOperationException("PBQueryCSM.getTemplateName is not provided by the stand-in");
    }

    public boolean isFirstRadioButtonSelected()
    {
        throw new UnsupportedOperationException("PBQueryCSM.isFirstRadioButtonSelected is not provided by the stand-in");
    }
}
