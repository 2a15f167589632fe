// Stand-in for the panel toolkit's descriptor of one choice of a drop-down or list: name and title.
package com.ibm.ui.framework;

public class ValueDescriptor extends AbstractDescriptor {
    public ValueDescriptor(String name, String title) {
        super(name, title);
    }
}
