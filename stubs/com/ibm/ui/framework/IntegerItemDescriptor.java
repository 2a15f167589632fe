// Stand-in for the panel toolkit's table cell holding an integer (sorted by value).
package com.ibm.ui.framework;

public class IntegerItemDescriptor extends ItemDescriptor {
    public IntegerItemDescriptor(String name, int value) {
        super(name, Integer.toString(value));
        setUserObject(Integer.valueOf(value));
    }
}
