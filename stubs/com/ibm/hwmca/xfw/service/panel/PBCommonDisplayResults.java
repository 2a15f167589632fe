/*
 * Stand-in for class PBCommonDisplayResults of the common service framework, a ResultsAnd3ButtonGroupDataBean of the service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.service.panel;

public class PBCommonDisplayResults extends com.ibm.hwmca.fw.service.panel.ResultsAnd3ButtonGroupDataBean
{

    public PBCommonDisplayResults(String a0, String a1, String a2, String a3)
    {
    }

    public PBCommonDisplayResults()
    {
    }

    public boolean isDelayButtonSelected()
    {
        throw new UnsupportedOperationException("PBCommonDisplayResults.isDelayButtonSelected is not provided by the stand-in");
    }

    public boolean isProceedButtonSelected()
    {
        throw new UnsupportedOperationException("PBCommonDisplayResults.isProceedButtonSelected is not provided by the stand-in");
    }

    public boolean isRetryButtonSelected()
    {
        throw new UnsupportedOperationException("PBCommonDisplayResults.isRetryButtonSelected is not provided by the stand-in");
    }
}
