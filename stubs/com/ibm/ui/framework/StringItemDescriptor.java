// Stand-in for the panel toolkit's table cell holding a string (sorted as text).
package com.ibm.ui.framework;

public class StringItemDescriptor extends ItemDescriptor {
    public StringItemDescriptor(String name, String value) {
        super(name, value);
        setUserObject(value);
    }
}
