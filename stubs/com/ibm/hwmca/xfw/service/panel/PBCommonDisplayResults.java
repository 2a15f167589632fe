/*
 * Stand-in for class PBCommonDisplayResults of the common service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.service.panel;

public class PBCommonDisplayResults
{

    private String[] buttongroupSelectionValue;
    private String descriptionValue;
    private String locationValue;
    private String radioButton3TitleValue;
    private String resultsValue;

    public PBCommonDisplayResults(String a0, String a1, String a2, String a3)
    {
    }

    public PBCommonDisplayResults()
    {
    }

    public void disableControl(String a0)
    {
        throw new UnsupportedOperationException("PBCommonDisplayResults.disableControl is not provided by the stand-in");
    }

    public Object getTemplateName()
    {
        throw new UnsupportedOperationException("PBCommonDisplayResults.getTemplateName is not provided by the stand-in");
    }

    public void hideCancelButton()
    {
        throw new UnsupportedOperationException("PBCommonDisplayResults.hideCancelButton is not provided by the stand-in");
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

    public void setButtongroupSelection(String[] a0)
    {
        buttongroupSelectionValue = a0;
    }

    public void setDescription(String a0)
    {
        descriptionValue = a0;
    }

    public void setLocation(String a0)
    {
        locationValue = a0;
    }

    public void setRadioButton3Title(String a0)
    {
        radioButton3TitleValue = a0;
    }

    public void setResults(String a0)
    {
        resultsValue = a0;
    }
}
