/*
 * Stand-in for class PBBandCEnclosureActivateCages10 of the platform repair and service procedures (FRUs, enclosures, procedure panels): properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.io.bandc.panel;

public class PBBandCEnclosureActivateCages10
{

    private Integer[] cageButtonStatesValue;
    private String descriptionValue;
    private String locationValue;
    private String resultsValue;

    public Object getTemplateName()
    {
        throw new UnsupportedOperationException("PBBandCEnclosureActivateCages10.getTemplateName is not provided by the stand-in");
    }

    public boolean isFirstRadioButtonSelected()
    {
        throw new UnsupportedOperationException("PBBandCEnclosureActivateCages10.isFirstRadioButtonSelected is not provided by the stand-in");
    }

    public boolean isSecondRadioButtonSelected()
    {
        throw new UnsupportedOperationException("PBBandCEnclosureActivateCages10.isSecondRadioButtonSelected is not provided by the stand-in");
    }

    public boolean isThirdRadioButtonSelected()
    {
        throw new UnsupportedOperationException("PBBandCEnclosureActivateCages10.isThirdRadioButtonSelected is not provided by the stand-in");
    }

    public void setCageButtonStates(Integer[] a0)
    {
        cageButtonStatesValue = a0;
    }

    public void setDescription(String a0)
    {
        descriptionValue = a0;
    }

    public void setInitialButtonSelection()
    {
        throw new UnsupportedOperationException("PBBandCEnclosureActivateCages10.setInitialButtonSelection is not provided by the stand-in");
    }

    public void setLocation(String a0)
    {
        locationValue = a0;
    }

    public void setResults(String a0)
    {
        resultsValue = a0;
    }
}
