/*
 * Stand-in for the console framework's action event of a web panel model: the element acted on
 * (a button) and its action command.
 */
package com.ibm.hwmca.fw.servlet.pmod.event;

public class ModelActionEvent extends java.util.EventObject
{
    private final String elementName;
    private final String actionCommand;

    public ModelActionEvent(Object source, String elementName, String actionCommand)
    {
        super(source);
        this.elementName = elementName;
        this.actionCommand = actionCommand;
    }

    public String getElementName() { return elementName; }

    public String getActionCommand() { return actionCommand; }

    public String toString()
    {
        return "ModelActionEvent[" + elementName + ", " + actionCommand + "]";
    }
}
