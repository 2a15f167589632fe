/*
 * Stand-in for class PBCommonPostInfoCenterIsolateQuery50 of the common service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.service.panel;

public class PBCommonPostInfoCenterIsolateQuery50
{

    private java.util.Map dataMapValue;

    public Object getTemplateName()
    {
        throw new UnsupportedOperationException("PBCommonPostInfoCenterIsolateQuery50.getTemplateName is not provided by the stand-in");
    }

    public boolean isSecondRadioButtonSelected()
    {
        throw new UnsupportedOperationException("PBCommonPostInfoCenterIsolateQuery50.isSecondRadioButtonSelected is not provided by the stand-in");
    }

    public void setDataMap(java.util.Map a0)
    {
        dataMapValue = a0;
    }
}
