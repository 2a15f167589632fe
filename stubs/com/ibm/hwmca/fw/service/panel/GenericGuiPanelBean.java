/*
 * Stand-in for the service framework's base of a procedure panel's data: the panel template it is
 * shown with (the stand-in names a template by the bean's class name), the data map the panel
 * reads, and the control the user ended the panel with (e.g. "ButtonPrevious").
 */
package com.ibm.hwmca.fw.service.panel;

import java.util.Map;

public class GenericGuiPanelBean
{
    private Map dataMap;
    private String elementName;

    public String getTemplateName()
    {
        String name = getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public Map getDataMap() { return dataMap; }
    public void setDataMap(Map dataMap) { this.dataMap = dataMap; }

    /** The control the panel was ended with. */
    public String getElementName() { return elementName; }
    public void setElementName(String elementName) { this.elementName = elementName; }
}
