/*
 * Stand-in for class PBCommonPostInfoCenterIsolateQuery10 of the common service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.service.panel;

public class PBCommonPostInfoCenterIsolateQuery10
{

    private java.util.Map dataMapValue;

    public Object getTemplateName()
    {
        throw new UnsupportedOperationException("PBCommonPostInfoCenterIsolateQuery10.getTemplateName is not provided by the stand-in");
    }

    public boolean isFirstRadioButtonSelected()
    {
        throw new UnsupportedOperationException("PBCommonPostInfoCenterIsolateQuery10.isFirstRadioButtonSelected is not provided by the stand-in");
    }

    public boolean isThirdRadioButtonSelected()
    {
        throw new UnsupportedOperationException("PBCommonPostInfoCenterIsolateQuery10.isThirdRadioButtonSelected is not provided by the stand-in");
    }

    public void setDataMap(java.util.Map a0)
    {
        dataMapValue = a0;
    }
}
