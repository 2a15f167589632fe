// Stand-in for the panel toolkit's tree-table node: a tree node with the cells of its row.
package com.ibm.ui.framework;

public class TreeTableNodeDescriptor extends NodeDescriptor {
    private ItemDescriptor[] columnData;

    public TreeTableNodeDescriptor(String name, String title, ItemDescriptor[] columnData) {
        super(name, title);
        this.columnData = columnData;
    }

    public TreeTableNodeDescriptor(String name, String title, ItemDescriptor[] columnData, String imageSrc,
            String imageSrcOpened) {
        this(name, title, columnData);
        setImageSrc(imageSrc);
        setImageSrcOpened(imageSrcOpened);
    }

    public ItemDescriptor[] getColumnData() {
        return columnData;
    }
}
