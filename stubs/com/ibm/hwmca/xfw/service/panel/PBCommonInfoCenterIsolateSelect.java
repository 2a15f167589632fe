/*
 * Stand-in for class PBCommonInfoCenterIsolateSelect of the common service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.service.panel;

public class PBCommonInfoCenterIsolateSelect
{

    private java.util.Map dataMapValue;

    public Object getTemplateName()
    {
        throw new UnsupportedOperationException("PBCommonInfoCenterIsolateSelect.getTemplateName is not provided by the stand-in");
    }

    public boolean isSecondRadioButtonSelected()
    {
        throw new UnsupportedOperationException("PBCommonInfoCenterIsolateSelect.isSecondRadioButtonSelected is not provided by the stand-in");
    }

    public void setDataMap(java.util.Map a0)
    {
        dataMapValue = a0;
    }
}
