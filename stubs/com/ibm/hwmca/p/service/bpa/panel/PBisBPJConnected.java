/*
 * Stand-in for class PBisBPJConnected of the platform repair and service procedures (FRUs, enclosures, procedure panels): properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.bpa.panel;

public class PBisBPJConnected
{

    public void disableControl(String a0)
    {
        throw new UnsupportedOperationException("PBisBPJConnected.disableControl is not provided by the stand-in");
    }

    public Object getTemplateName()
    {
        throw new UnsupportedOperationException("PBisBPJConnected.getTemplateName is not provided by the stand-in");
    }

    public boolean isSecondRadioButtonSelected()
    {
        throw new UnsupportedOperationException("PBisBPJConnected.isSecondRadioButtonSelected is not provided by the stand-in");
    }
}
