/*
 * Stand-in for the console framework's listener to the tree of managed objects of some classes:
 * told the new tree when objects of those classes enter or leave the inventory.
 */
package com.ibm.hwmca.fw.managed;

public interface ManagedObjectTreeListener
{
    void treeChanged(ManagedObjectTree tree);
}
