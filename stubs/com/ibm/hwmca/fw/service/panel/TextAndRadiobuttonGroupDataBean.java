/*
 * Stand-in for the service framework's procedure panel of text and a group of radio buttons: the
 * group title, the button titles, and the selection as the names of the selected buttons
 * ("RadioButton1", "RadioButton2" ...).
 */
package com.ibm.hwmca.fw.service.panel;

import java.util.Arrays;

public class TextAndRadiobuttonGroupDataBean extends CommonDataBean
{
    private String buttongroupTitle;
    private final String[] radioButtonTitles = new String[4];
    private String[] buttongroupSelection = new String[0];

    public String getButtongroupTitle() { return buttongroupTitle; }
    public void setButtongroupTitle(String title) { buttongroupTitle = title; }

    public void setRadioButton1Title(String title) { radioButtonTitles[0] = title; }
    public void setRadioButton2Title(String title) { radioButtonTitles[1] = title; }
    public void setRadioButton3Title(String title) { radioButtonTitles[2] = title; }
    public void setRadioButton4Title(String title) { radioButtonTitles[3] = title; }

    public String getRadioButtonTitle(int number) { return radioButtonTitles[number - 1]; }

    public String[] getButtongroupSelection() { return buttongroupSelection; }

    public void setButtongroupSelection(String[] selection)
    {
        buttongroupSelection = selection == null ? new String[0] : selection;
    }

    protected boolean isRadioButtonSelected(int number)
    {
        return Arrays.asList(buttongroupSelection).contains("RadioButton" + number);
    }

    public boolean isFirstRadioButtonSelected() { return isRadioButtonSelected(1); }
    public boolean isSecondRadioButtonSelected() { return isRadioButtonSelected(2); }
    public boolean isThirdRadioButtonSelected() { return isRadioButtonSelected(3); }
}
