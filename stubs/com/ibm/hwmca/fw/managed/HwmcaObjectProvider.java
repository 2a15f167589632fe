/*
 * Stand-in for the console framework's provider of managed objects: it answers for the objects of
 * the classes it was registered for with the object manager (inventory, objects, properties,
 * property change listeners), so that they need not live in the manager's own inventory.
 */
package com.ibm.hwmca.fw.managed;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface HwmcaObjectProvider
{
    HwmcaObject get(ObjectId objectId);

    Set getInventory(ClassId classId);

    Set getInventory(ClassId[] classIds);

    Set getInventoryObjectIds();

    Set getInventoryObjectIds(ClassId classId);

    Set getInventoryObjectIds(ClassId[] classIds);

    Set<HwmcaObject> getInventoryByTargetIds(Set<String> targetIds);

    Object getProperty(ObjectId objectId, String propertyName);

    Map getProperties(ObjectId objectId, String[] propertyNames);

    Object[] getProperties(ObjectId objectId, String[] propertyNames, Object[] toBeFilled);

    /** Maps each ObjectId of the list to the Map of its properties. */
    Map getProperties(List objectIds, String[] propertyNames);

    void setProperty(ObjectId objectId, String propertyName, Object value);

    void setProperties(ObjectId objectId, Map propertyValues);

    void addPropertyChangeListener(ObjectId objectId, PropertyChangeListener listener);

    void addPropertyChangeListener(ObjectId objectId, String propertyName, PropertyChangeListener listener);

    void removePropertyChangeListener(ObjectId objectId, PropertyChangeListener listener);

    void removePropertyChangeListener(ObjectId objectId, String propertyName, PropertyChangeListener listener);
}
