/*
 * Stand-in for the console framework's tower: a named part of the console that the framework
 * starts (startTower) and stops (stopTower), and which names the object types its objects may
 * be grouped by (none of its own). Its plug-in file, TOWER_PLUGINS_PATH + getXMLFile() (the
 * tower's name with ".xml"), defines its tasks. A tower registers helper objects that supply
 * further properties of a class of managed objects (addClassInterfaceImpl).
 */
package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.HException;

import java.util.ArrayList;

public abstract class Tower
{
    /** The directory of the towers' plug-in files: the framework's data. */
    public static final String TOWER_PLUGINS_PATH = "/opt/ccfw/data/";

    private final String name;

    protected Tower(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public abstract void startTower() throws HException;

    public abstract void stopTower() throws HException;

    /** The file name of the tower's plug-in file in TOWER_PLUGINS_PATH. */
    public String getXMLFile()
    {
        return name + ".xml";
    }

    /** Registers impl as the supplier of the properties of iface for objects of objectClass. */
    public void addClassInterfaceImpl(Class objectClass, Class iface, Object impl)
    {
        ManagedObject.addClassInterfaceImpl(objectClass, iface, impl);
    }

    /** The names of the object types whose objects may be grouped. */
    public ArrayList getGroupableTypes()
    {
        return new ArrayList();
    }
}
