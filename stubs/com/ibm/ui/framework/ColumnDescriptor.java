// Stand-in for the panel toolkit's descriptor of a table column: name, heading, width.
package com.ibm.ui.framework;

public class ColumnDescriptor extends AbstractDescriptor {
    private boolean sortable = true;
    private int defaultWidth;

    public ColumnDescriptor(String name, String title) {
        super(name, title);
    }

    public ColumnDescriptor(String name, String title, boolean sortable) {
        super(name, title);
        this.sortable = sortable;
    }

    public void setDefaultWidth(int defaultWidth) {
        this.defaultWidth = defaultWidth;
    }
}
