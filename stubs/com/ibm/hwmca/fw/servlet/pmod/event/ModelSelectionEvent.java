/*
 * Stand-in for the console framework's selection event of a web panel model: the element whose
 * selection changed.
 */
package com.ibm.hwmca.fw.servlet.pmod.event;

public class ModelSelectionEvent extends java.util.EventObject
{
    private final String elementName;

    public ModelSelectionEvent(Object source, String elementName)
    {
        super(source);
        this.elementName = elementName;
    }

    public String getElementName() { return elementName; }
}
