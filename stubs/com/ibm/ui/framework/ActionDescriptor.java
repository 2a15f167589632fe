// Stand-in for the panel toolkit's descriptor of a menu action: name and title.
package com.ibm.ui.framework;

public class ActionDescriptor extends AbstractDescriptor {
    public ActionDescriptor(String name, String title) {
        super(name, title);
    }
}
