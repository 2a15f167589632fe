/*
 * Stand-in for the console framework's role item: one node of a role tree, named by a key and a
 * localizable name, marked as a permission (a granted task or resource) or as a grouping node.
 * Children are added and read as tree nodes.
 */
package com.ibm.hwmca.base.userprof;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

public class RoleItem extends DefaultMutableTreeNode
{
    private final String key;
    private final LocalizableText name;
    private boolean permissionItem;

    public RoleItem(String key, LocalizableText name)
    {
        this.key = key;
        this.name = name;
    }

    public String getKey()
    {
        return key;
    }

    public LocalizableText getName()
    {
        return name;
    }

    public boolean isPermissionItem()
    {
        return permissionItem;
    }

    public void setPermissionItem(boolean permissionItem)
    {
        this.permissionItem = permissionItem;
    }

    /** The child items, in order. */
    public List getChildren()
    {
        List list = new ArrayList();
        for (int i = 0; i < getChildCount(); i++)
            list.add(getChildAt(i));
        return list;
    }

    public String toString()
    {
        return key;
    }
}
