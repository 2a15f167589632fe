// Stand-in for the panel toolkit's selection event: the element whose selection changed.
package com.ibm.ui.framework;

import java.util.EventObject;

public class TaskSelectionEvent extends EventObject {
    private final String elementName;

    public TaskSelectionEvent(Object source, String elementName) {
        super(source);
        this.elementName = elementName;
    }

    public String getElementName() {
        return elementName;
    }
}
