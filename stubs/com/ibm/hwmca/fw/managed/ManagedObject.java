/*
 * Stand-in for the console framework's managed object: an object the console manages, known by
 * its ObjectId, with named properties. getProperty/setProperty reach a property "Xyz" through the
 * object's getXyz()/isXyz() and setXyz(value), then through the helper objects registered for its
 * class with addClassInterfaceImpl (their getXyz(object)). The framework's own properties (root,
 * children, groupable, busy, locked, status with the supported and acceptable statuses,
 * auto-persist, ...) are kept here; changes are sent to the object's property change listeners,
 * with the ObjectId as the event source, and to the object manager's listeners. A plain managed
 * object lives in memory only: its autoPersist() has no store to write to (MomObject's writes to
 * the persistence manager). setAutoPersist returns the object's property change monitor, which a
 * caller holds while it makes several changes.
 */
package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.attn.AttentionID;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.ui.UIProperties;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ManagedObject implements HwmcaObject, Cloneable, java.io.Serializable
{
    /** Per class: the helper objects that supply further properties, by the interface they serve. */
    private static final Map<Class, Map<Class, Object>> CLASS_INTERFACE_IMPLS = new HashMap<Class, Map<Class, Object>>();

    protected transient ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();

    private ObjectId objectId;
    private boolean persistent;
    private boolean autoPersist = true;
    private boolean upgradeData;
    private boolean root;
    private boolean groupable;
    private boolean busy;
    private boolean locked;
    private Status status;
    private Set supportedStatus = new HashSet();
    private Set acceptableStatus = new HashSet();
    private String lastTaskName;
    private Object lastTaskReport;
    private UIInfo uiInfo;
    private List children = new ArrayList();
    private List attentions = new ArrayList();
    private transient Object propertyChangeMonitor = new Object();
    private transient PropertyChangeSupport changeSupport;

    protected ManagedObject()
    {
    }

    protected ManagedObject(ObjectId objectId)
    {
        this.objectId = objectId;
    }

    public ObjectId getObjectId() { return objectId; }
    public void setObjectId(ObjectId objectId) { this.objectId = objectId; }

    public boolean isPersistent() { return persistent; }
    public void setPersistent(boolean persistent) { this.persistent = persistent; }
    public boolean isAutoPersist() { return autoPersist; }
    public Object setAutoPersist(boolean autoPersist)
    {
        this.autoPersist = autoPersist;
        return getPropertyChangeMonitor();
    }
    public boolean isUpgradeData() { return upgradeData; }
    public void setUpgradeData(boolean upgradeData) { this.upgradeData = upgradeData; }

    public boolean isRoot() { return root; }

    public void setRoot(boolean root)
    {
        boolean old = this.root;
        this.root = root;
        firePropertyChange("Root", old, root);
    }

    public boolean isGroupable() { return groupable; }
    public void setGroupable(boolean groupable) { this.groupable = groupable; }

    public boolean isBusy() { return busy; }

    public void setBusy(boolean busy)
    {
        boolean old = this.busy;
        this.busy = busy;
        firePropertyChange("Busy", old, busy);
    }

    public boolean isLocked() { return locked; }

    public void setLocked(boolean locked)
    {
        boolean old = this.locked;
        this.locked = locked;
        firePropertyChange("Locked", old, locked);
    }

    public String getLastTaskName() { return lastTaskName; }
    public void setLastTaskName(String name) { lastTaskName = name; }
    public Object getLastTaskReport() { return lastTaskReport; }
    public void setLastTaskReport(Object report) { lastTaskReport = report; }

    /** The id the console's tasks address this object by. */
    public String getTargetId()
    {
        return objectId == null ? null : objectId.toString();
    }

    /** The task opened when the object is opened; none by default. */
    public ObjectId getOpenTaskObjectId() { return null; }
    /** The task opened for the object's attentions; none by default. */
    public ObjectId getAttentionTaskObjectId() { return null; }

    /** The object's status; none until one is set. */
    public Status getStatus() { return status; }

    public void setStatus(Status status)
    {
        Status old = this.status;
        this.status = status;
        firePropertyChange("Status", old, status);
    }

    /** The statuses the object can have and those that are no reason for concern. */
    public Set getSupportedStatus() { return new HashSet(supportedStatus); }
    public void setSupportedStatus(Set statuses) { supportedStatus = statuses == null ? new HashSet() : new HashSet(statuses); }
    public Set getAcceptableStatus() { return new HashSet(acceptableStatus); }
    public void setAcceptableStatus(Set statuses) { acceptableStatus = statuses == null ? new HashSet() : new HashSet(statuses); }

    /** Whether the object's Status (if it has one) is one of its acceptable statuses. */
    public boolean isStatusAcceptable()
    {
        try
        {
            Object status = getProperty("Status");
            return status == null || getAcceptableStatus().contains(status);
        }
        catch (NoSuchMethodException e)
        {
            return true;
        }
        catch (InvocationTargetException e)
        {
            return false;
        }
    }

    /** The object's name: its UIInfo name, else its ObjectId. */
    public String getName()
    {
        return uiInfo != null ? uiInfo.getName() : String.valueOf(objectId);
    }

    public UIInfo getUIInfo() { return uiInfo; }

    public void setUIInfo(UIInfo uiInfo)
    {
        UIInfo old = this.uiInfo;
        this.uiInfo = uiInfo;
        firePropertyChange("UIInfo", old, uiInfo);
    }

    public UIProperties getUIProperties()
    {
        return new ManagedObjectUIProperties();
    }

    /* ---------------- children ---------------- */

    public List getChildren()
    {
        synchronized (children)
        {
            return new ArrayList(children);
        }
    }

    public boolean containsChild(ObjectId child)
    {
        synchronized (children)
        {
            return children.contains(child);
        }
    }

    public void addChild(ObjectId child)
    {
        synchronized (children)
        {
            children.add(child);
        }
        fireContainerPropertyAdd("Children", new ObjectId[] { child });
        autoPersist();
    }

    public void addChildren(Collection newChildren)
    {
        if (newChildren == null)
            return;
        synchronized (children)
        {
            children.addAll(newChildren);
        }
        fireContainerPropertyAdd("Children", newChildren.toArray(new ObjectId[newChildren.size()]));
        autoPersist();
    }

    public boolean removeChild(ObjectId child)
    {
        boolean removed;
        synchronized (children)
        {
            removed = children.remove(child);
        }
        if (removed)
        {
            fireContainerPropertyRemove("Children", new ObjectId[] { child });
            autoPersist();
        }
        return removed;
    }

    public boolean removeChildren(Collection gone)
    {
        List removed = new ArrayList();
        synchronized (children)
        {
            for (Iterator i = gone.iterator(); i.hasNext(); )
            {
                Object c = i.next();
                if (children.remove(c))
                    removed.add(c);
            }
        }
        if (removed.isEmpty())
            return false;
        fireContainerPropertyRemove("Children", removed.toArray(new ObjectId[removed.size()]));
        autoPersist();
        return true;
    }

    public void removeAllChildren()
    {
        ObjectId[] old;
        synchronized (children)
        {
            old = (ObjectId[]) children.toArray(new ObjectId[children.size()]);
            children.clear();
        }
        fireContainerPropertyRemove("Children", old);
        autoPersist();
    }

    public void setChildren(Collection newChildren)
    {
        List old;
        synchronized (children)
        {
            old = new ArrayList(children);
            children.clear();
            if (newChildren != null)
                children.addAll(newChildren);
        }
        firePropertyChange("Children", old, getChildren());
        autoPersist();
    }

    /* ---------------- attentions ---------------- */

    public void addAttention(Attention attention)
    {
        synchronized (attentions)
        {
            attentions.add(attention);
        }
        fireContainerPropertyAdd("Attentions", attention);
    }

    public void addAttentions(Collection newAttentions)
    {
        synchronized (attentions)
        {
            attentions.addAll(newAttentions);
        }
        fireContainerPropertyAdd("Attentions", newAttentions);
    }

    public boolean removeAttention(Attention attention)
    {
        boolean removed;
        synchronized (attentions)
        {
            removed = attentions.remove(attention);
        }
        if (removed)
            fireContainerPropertyRemove("Attentions", attention);
        return removed;
    }

    public boolean removeAttentions(Collection gone)
    {
        boolean removed;
        synchronized (attentions)
        {
            removed = attentions.removeAll(gone);
        }
        if (removed)
            fireContainerPropertyRemove("Attentions", gone);
        return removed;
    }

    public void removeAllAttentions()
    {
        List old;
        synchronized (attentions)
        {
            old = new ArrayList(attentions);
            attentions.clear();
        }
        fireContainerPropertyRemove("Attentions", old);
    }

    public List getAttentions()
    {
        synchronized (attentions)
        {
            return new ArrayList(attentions);
        }
    }

    public Attention getAttention(AttentionID id)
    {
        return null;
    }

    public boolean isAttentionsExist()
    {
        return !getAttentions().isEmpty();
    }

    /* ---------------- properties by name ---------------- */

    /**
     * Registers a helper object that supplies properties to the objects of a class: a property
     * "Xyz" the object itself has no getter for is read through the helper's getXyz(object).
     */
    protected static void addClassInterfaceImpl(Class objectClass, Class iface, Object impl)
    {
        synchronized (CLASS_INTERFACE_IMPLS)
        {
            Map<Class, Object> m = CLASS_INTERFACE_IMPLS.get(objectClass);
            if (m == null)
                CLASS_INTERFACE_IMPLS.put(objectClass, m = new LinkedHashMap<Class, Object>());
            m.put(iface, impl);
        }
    }

    public Object getProperty(String propertyName) throws NoSuchMethodException, InvocationTargetException
    {
        Method m = getter(getClass(), propertyName);
        if (m != null)
            return invoke(m, this);
        for (Object impl : helpers())
        {
            for (Method hm : impl.getClass().getMethods())
            {
                if (hm.getName().equals("get" + propertyName) && hm.getParameterCount() == 1
                    && hm.getParameterTypes()[0].isInstance(this))
                    return invoke(hm, impl, this);
            }
        }
        throw new NoSuchMethodException(getClass().getName() + " has no property " + propertyName);
    }

    public Map getProperties(String[] propertyNames) throws NoSuchMethodException, InvocationTargetException
    {
        Map result = new HashMap();
        for (String name : propertyNames)
            result.put(name, getProperty(name));
        return result;
    }

    public void setProperty(String propertyName, Object value) throws NoSuchMethodException, InvocationTargetException
    {
        for (Method m : getClass().getMethods())
        {
            if (m.getName().equals("set" + propertyName) && m.getParameterCount() == 1
                && (value == null ? !m.getParameterTypes()[0].isPrimitive() : accepts(m.getParameterTypes()[0], value)))
            {
                invoke(m, this, value);
                return;
            }
        }
        throw new NoSuchMethodException(getClass().getName() + " cannot set property " + propertyName);
    }

    public void setProperties(Map propertyValues) throws NoSuchMethodException, InvocationTargetException
    {
        for (Iterator i = propertyValues.entrySet().iterator(); i.hasNext(); )
        {
            Map.Entry e = (Map.Entry) i.next();
            setProperty((String) e.getKey(), e.getValue());
        }
    }

    private List<Object> helpers()
    {
        List<Object> result = new ArrayList<Object>();
        synchronized (CLASS_INTERFACE_IMPLS)
        {
            for (Class c = getClass(); c != null; c = c.getSuperclass())
            {
                Map<Class, Object> m = CLASS_INTERFACE_IMPLS.get(c);
                if (m != null)
                    result.addAll(m.values());
            }
        }
        return result;
    }

    private static Method getter(Class c, String propertyName)
    {
        for (String prefix : new String[] { "get", "is" })
        {
            try
            {
                Method m = c.getMethod(prefix + propertyName);
                if (m.getReturnType() != void.class)
                    return m;
            }
            catch (NoSuchMethodException e)
            {
                // try the next form
            }
        }
        return null;
    }

    private static boolean accepts(Class type, Object value)
    {
        if (!type.isPrimitive())
            return type.isInstance(value);
        return (type == boolean.class && value instanceof Boolean) || (type == int.class && value instanceof Integer)
            || (type == long.class && value instanceof Long) || (type == short.class && value instanceof Short)
            || (type == byte.class && value instanceof Byte) || (type == char.class && value instanceof Character)
            || (type == double.class && value instanceof Double) || (type == float.class && value instanceof Float);
    }

    private static Object invoke(Method m, Object target, Object... args) throws InvocationTargetException, NoSuchMethodException
    {
        try
        {
            m.setAccessible(true);
            return m.invoke(target, args);
        }
        catch (IllegalAccessException e)
        {
            throw new NoSuchMethodException(m + " is not accessible");
        }
    }

    /* ---------------- property change ---------------- */

    /** The monitor held while a change and its event go together. */
    protected Object getPropertyChangeMonitor()
    {
        synchronized (this)
        {
            if (propertyChangeMonitor == null)
                propertyChangeMonitor = new Object();
            return propertyChangeMonitor;
        }
    }

    private synchronized PropertyChangeSupport support()
    {
        if (changeSupport == null)
            changeSupport = new PropertyChangeSupport(this);
        return changeSupport;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        support().addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        support().addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        support().removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        support().removePropertyChangeListener(propertyName, listener);
    }

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        if (oldValue != null && oldValue.equals(newValue))
            return;
        // an object being made has no id yet: it is the source itself
        fire(new PropertyChangeEvent(objectId != null ? objectId : this, propertyName, oldValue, newValue));
    }

    protected void firePropertyChange(String propertyName, int oldValue, int newValue)
    {
        firePropertyChange(propertyName, Integer.valueOf(oldValue), Integer.valueOf(newValue));
    }

    protected void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
    {
        firePropertyChange(propertyName, Boolean.valueOf(oldValue), Boolean.valueOf(newValue));
    }

    /** An addition to a container property: no old value, the added items as the new one. */
    protected void fireContainerPropertyAdd(String propertyName, Object added)
    {
        fire(new PropertyChangeEvent(objectId, propertyName, null, added));
    }

    /** A removal from a container property: the removed items as the old value, no new one. */
    protected void fireContainerPropertyRemove(String propertyName, Object removed)
    {
        fire(new PropertyChangeEvent(objectId, propertyName, removed, null));
    }

    private void fire(PropertyChangeEvent event)
    {
        PropertyChangeSupport s = changeSupport;
        if (s != null)
            s.firePropertyChange(event);
        ManagedObjectManager.getManagedObjectManager().propertyChanged(event);
    }

    /** Writes the object to the framework's store when it is persistent and auto-persisting. */
    protected void autoPersist()
    {
        // objects live in memory only: there is no store to write to
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        mom = ManagedObjectManager.getManagedObjectManager();
    }

    public Object clone() throws CloneNotSupportedException
    {
        ManagedObject copy = (ManagedObject) super.clone();
        copy.children = new ArrayList(getChildren());
        copy.attentions = new ArrayList(getAttentions());
        copy.changeSupport = null;
        copy.propertyChangeMonitor = new Object();
        return copy;
    }

    public String toString()
    {
        return getClass().getName() + "[" + objectId + "]";
    }
}
