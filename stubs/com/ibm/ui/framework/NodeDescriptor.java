// Stand-in for the panel toolkit's descriptor of a tree node: name, title, leaf flag, images.
package com.ibm.ui.framework;

public class NodeDescriptor extends AbstractDescriptor {
    private boolean leaf;
    private boolean expandRequested;
    private String imageSrcOpened;

    public NodeDescriptor() {
        super(null, null);
    }

    public NodeDescriptor(String name, String title) {
        super(name, title);
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public void setExpandRequested(boolean expandRequested) {
        this.expandRequested = expandRequested;
    }

    public void setImageSrcOpened(String imageSrcOpened) {
        this.imageSrcOpened = imageSrcOpened;
    }
}
