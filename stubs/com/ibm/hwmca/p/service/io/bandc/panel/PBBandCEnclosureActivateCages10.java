/*
 * Stand-in for class PBBandCEnclosureActivateCages10 of the platform repair and service procedures (FRUs, enclosures, procedure panels), a ResultsAnd3ButtonGroupDataBean of the service framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.p.service.io.bandc.panel;

public class PBBandCEnclosureActivateCages10 extends com.ibm.hwmca.fw.service.panel.ResultsAnd3ButtonGroupDataBean
{

    private Integer[] cageButtonStatesValue;

    public void setCageButtonStates(Integer[] cageButtonStates)
    {
        cageButtonStatesValue = cageButtonStates;
    }

    public void setInitialButtonSelection()
    {
        throw new UnsupportedOperationException("PBBandCEnclosureActivateCages10.setInitialButtonSelection is not provided by the stand-in");
    }
}
