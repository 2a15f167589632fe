/*
 * Stand-in for the console framework's navigation tree ("bonsai") node: a node under a key, with
 * its parent and its children in order. getCopy makes a copy of a node under another parent,
 * with copies of its children when asked (copyChildren).
 */
package com.ibm.hwmca.ui.bonsai.earth;

import java.util.ArrayList;
import java.util.List;

public abstract class BonsaiTreeNode implements java.io.Serializable
{
    private final String xmlKey;
    private final BonsaiTreeNode parent;
    private final List<BonsaiTreeNode> children = new ArrayList<BonsaiTreeNode>();

    protected BonsaiTreeNode(String xmlKey, BonsaiTreeNode parent)
    {
        this.xmlKey = xmlKey;
        this.parent = parent;
    }

    public String getXMLKey() { return xmlKey; }
    public BonsaiTreeNode getParent() { return parent; }

    public synchronized List getChildren()
    {
        return new ArrayList<BonsaiTreeNode>(children);
    }

    public synchronized void addChild(BonsaiTreeNode child)
    {
        children.add(child);
    }

    public synchronized void removeAllChildren()
    {
        children.clear();
    }

    /** Adds copies (with their children) of the other node's children to this node. */
    protected synchronized void copyChildren(BonsaiTreeNode other)
    {
        for (Object c : other.getChildren())
            children.add(((BonsaiTreeNode) c).getCopy(this, true));
    }

    public abstract BonsaiTreeNode getCopy(BonsaiTreeNode parent, boolean copyChildren);

    public String toString()
    {
        return xmlKey;
    }
}
