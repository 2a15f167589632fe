// Stand-in for the panel toolkit's action event: the task manager it came from, the element
// acted on and the action command.
package com.ibm.ui.framework;

import java.util.EventObject;

public class TaskActionEvent extends EventObject {
    private final String elementName;
    private final String actionCommand;
    private String currentElement;

    public TaskActionEvent(Object source, String elementName, String actionCommand) {
        super(source);
        this.elementName = elementName;
        this.actionCommand = actionCommand;
        this.currentElement = elementName;
    }

    public String getElementName() {
        return elementName;
    }

    public String getActionCommand() {
        return actionCommand;
    }

    /** The element that had the focus when the action happened. */
    public String getCurrentElement() {
        return currentElement;
    }

    public String toString() {
        return getClass().getName() + "[element=" + elementName + ",command=" + actionCommand + "]";
    }
}
