// Stand-in for the Swing panel toolkit's table cell descriptor: the toolkit's ItemDescriptor.
package com.ibm.ui.framework.swing;

public class ItemDescriptor extends com.ibm.ui.framework.ItemDescriptor {
    public ItemDescriptor(String name, String title) {
        super(name, title);
    }
}
