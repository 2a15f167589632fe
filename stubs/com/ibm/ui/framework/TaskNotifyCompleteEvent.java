// Stand-in for the panel toolkit's input-complete event: the element and the value entered.
package com.ibm.ui.framework;

import java.util.EventObject;

public class TaskNotifyCompleteEvent extends EventObject {
    private final String elementName;
    private final String value;

    public TaskNotifyCompleteEvent(Object source, String elementName, String value) {
        super(source);
        this.elementName = elementName;
        this.value = value;
    }

    public String getElementName() {
        return elementName;
    }

    public String getValue() {
        return value;
    }
}
