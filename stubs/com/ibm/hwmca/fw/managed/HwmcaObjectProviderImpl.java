/*
 * Stand-in for the console framework's base of object providers. A subclass gives the objects
 * (get) and the inventory of its classes (getInventory(ClassId[])); from those this base answers
 * the other inventory questions, reads and writes properties through the objects, and keeps the
 * property change listeners of each provided object by its ObjectId. Changes fired here go to
 * that object's listeners and to the object manager's listeners.
 */
package com.ibm.hwmca.fw.managed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class HwmcaObjectProviderImpl implements HwmcaObjectProvider
{
    private final Map<ObjectId, PropertyChangeSupport> listeners = new HashMap<ObjectId, PropertyChangeSupport>();

    protected HwmcaObjectProviderImpl()
    {
    }

    public abstract HwmcaObject get(ObjectId objectId);

    public abstract Set getInventory(ClassId[] classIds);

    public Set getInventory(ClassId classId)
    {
        return getInventory(new ClassId[] { classId });
    }

    public Set getInventoryObjectIds(ClassId[] classIds)
    {
        Set ids = new HashSet();
        for (Iterator i = getInventory(classIds).iterator(); i.hasNext(); )
            ids.add(((HwmcaObject) i.next()).getObjectId());
        return ids;
    }

    public Set getInventoryObjectIds(ClassId classId)
    {
        return getInventoryObjectIds(new ClassId[] { classId });
    }

    /** The ids of the objects of every class this provider is registered for. */
    public Set getInventoryObjectIds()
    {
        return getInventoryObjectIds(ManagedObjectManager.getManagedObjectManager().getClassIds(this));
    }

    /** The provided objects whose target id (the ObjectId's text) is among the given ones. */
    public Set<HwmcaObject> getInventoryByTargetIds(Set<String> targetIds)
    {
        Set<HwmcaObject> result = new HashSet<HwmcaObject>();
        for (Iterator i = getInventoryObjectIds().iterator(); i.hasNext(); )
        {
            ObjectId id = (ObjectId) i.next();
            if (targetIds.contains(id.toString()))
            {
                HwmcaObject o = get(id);
                if (o != null)
                    result.add(o);
            }
        }
        return result;
    }

    private HwmcaObject object(ObjectId objectId)
    {
        HwmcaObject o = get(objectId);
        if (o == null)
            throw new NoSuchObjectIdException(String.valueOf(objectId));
        return o;
    }

    public Object getProperty(ObjectId objectId, String propertyName)
    {
        try
        {
            return object(objectId).getProperty(propertyName);
        }
        catch (NoSuchMethodException e)
        {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        catch (InvocationTargetException e)
        {
            throw new IllegalStateException(String.valueOf(e.getCause()), e.getCause());
        }
    }

    public Map getProperties(ObjectId objectId, String[] propertyNames)
    {
        Map result = new HashMap();
        for (String name : propertyNames)
            result.put(name, getProperty(objectId, name));
        return result;
    }

    public Object[] getProperties(ObjectId objectId, String[] propertyNames, Object[] toBeFilled)
    {
        Object[] values = toBeFilled != null && toBeFilled.length >= propertyNames.length ? toBeFilled : new Object[propertyNames.length];
        for (int i = 0; i < propertyNames.length; i++)
            values[i] = getProperty(objectId, propertyNames[i]);
        return values;
    }

    public Map getProperties(List objectIds, String[] propertyNames)
    {
        Map result = new HashMap();
        for (Iterator i = objectIds.iterator(); i.hasNext(); )
        {
            ObjectId id = (ObjectId) i.next();
            result.put(id, getProperties(id, propertyNames));
        }
        return result;
    }

    public void setProperty(ObjectId objectId, String propertyName, Object value)
    {
        try
        {
            object(objectId).setProperty(propertyName, value);
        }
        catch (NoSuchMethodException e)
        {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        catch (InvocationTargetException e)
        {
            throw new IllegalStateException(String.valueOf(e.getCause()), e.getCause());
        }
    }

    public void setProperties(ObjectId objectId, Map propertyValues)
    {
        for (Iterator i = propertyValues.entrySet().iterator(); i.hasNext(); )
        {
            Map.Entry e = (Map.Entry) i.next();
            setProperty(objectId, (String) e.getKey(), e.getValue());
        }
    }

    private PropertyChangeSupport support(ObjectId objectId, boolean create)
    {
        synchronized (listeners)
        {
            PropertyChangeSupport s = listeners.get(objectId);
            if (s == null && create)
                listeners.put(objectId, s = new PropertyChangeSupport(objectId));
            return s;
        }
    }

    public void addPropertyChangeListener(ObjectId objectId, PropertyChangeListener listener)
    {
        support(objectId, true).addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(ObjectId objectId, String propertyName, PropertyChangeListener listener)
    {
        if (propertyName == null)
            support(objectId, true).addPropertyChangeListener(listener);
        else
            support(objectId, true).addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(ObjectId objectId, PropertyChangeListener listener)
    {
        PropertyChangeSupport s = support(objectId, false);
        if (s != null)
            s.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(ObjectId objectId, String propertyName, PropertyChangeListener listener)
    {
        PropertyChangeSupport s = support(objectId, false);
        if (s != null)
            s.removePropertyChangeListener(propertyName, listener);
    }

    public void firePropertyChange(ObjectId objectId, String propertyName, Object oldValue, Object newValue)
    {
        if (oldValue != null && oldValue.equals(newValue))
            return;
        fire(new PropertyChangeEvent(objectId, propertyName, oldValue, newValue));
    }

    public void firePropertyChange(ObjectId objectId, String propertyName, int oldValue, int newValue)
    {
        firePropertyChange(objectId, propertyName, Integer.valueOf(oldValue), Integer.valueOf(newValue));
    }

    public void firePropertyChange(ObjectId objectId, String propertyName, boolean oldValue, boolean newValue)
    {
        firePropertyChange(objectId, propertyName, Boolean.valueOf(oldValue), Boolean.valueOf(newValue));
    }

    public void fireContainerPropertyAdd(ObjectId objectId, String propertyName, Object added)
    {
        fire(new PropertyChangeEvent(objectId, propertyName, null, added));
    }

    public void fireContainerPropertyRemove(ObjectId objectId, String propertyName, Object removed)
    {
        fire(new PropertyChangeEvent(objectId, propertyName, removed, null));
    }

    private void fire(PropertyChangeEvent event)
    {
        PropertyChangeSupport s = support((ObjectId) event.getSource(), false);
        if (s != null)
            s.firePropertyChange(event);
        ManagedObjectManager.getManagedObjectManager().propertyChanged(event);
    }
}
