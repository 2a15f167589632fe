/*
 * Stand-in for the service framework's results panel with a group of four radio buttons.
 */
package com.ibm.hwmca.fw.service.panel;

public class ResultsAnd4ButtonGroupDataBean extends ResultsAnd3ButtonGroupDataBean
{
    public boolean isFourthRadioButtonSelected() { return isRadioButtonSelected(4); }
}
