/*
 * Stand-in for the console framework's group of managed objects: a managed object of its own,
 * named and with its UIInfo, whose children are the grouped objects. Its ObjectId is its class
 * with the name as key "Name".
 */
package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.ui.UIInfo;

public class ManagedObjectGroup extends ManagedObject
{
    private final String name;

    public ManagedObjectGroup(String name, UIInfo uiInfo)
    {
        this.name = name;
        ObjectId id = new ObjectId(new ClassId(getClass()).getPackageName(), getClass().getSimpleName());
        id.setKeyProperty("Name", name);
        setObjectId(id);
        setUIInfo(uiInfo);
    }

    public String getName() { return name; }
}
