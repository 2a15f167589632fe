/*
 * Stand-in for the console framework's managed object manager: the in-memory inventory of the
 * console's managed objects. Objects are added to it directly, or are answered for by providers
 * registered for their classes; get() finds an object in the inventory, then among the objects
 * already fetched from providers (the referenced objects), then asks the provider of its class
 * and keeps the answer until removeReferencedObject. A task object (Task) is answered for a user
 * only when one of the user's roles grants it (User.isObjectPermitted of the user the manager
 * knows by the current context's user id), so a user holds the tasks of the user's roles; the
 * console's own work (a system context) holds them all. Property reads, writes and listeners of an
 * object go to the object itself or to its provider. Listeners registered with the manager get
 * the property changes of the objects of their classes and, when they asked for it, inventory
 * additions and removals (property "Inventory": the added ids as the new value, the removed ids
 * as the old value); tree listeners get the new tree of their classes on each inventory change.
 * The methods and classes given full access or no permission check are recorded; this stand-in
 * checks no other permissions.
 */
package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ManagedObjectManager
{
    public static final String INVENTORY_PROPERTY = "Inventory";

    private static final String TRACE_ID = "MOMGRT";
    private static ManagedObjectManager instance;

    private final ObjectId objectId = new ObjectId("com.ibm.hwmca.fw.managed", "ManagedObjectManager");
    private final Map<ObjectId, HwmcaObject> inventory = new LinkedHashMap<ObjectId, HwmcaObject>();
    private final Map<ObjectId, HwmcaObject> referenced = new HashMap<ObjectId, HwmcaObject>();
    private final Map<ClassId, HwmcaObjectProvider> providers = new LinkedHashMap<ClassId, HwmcaObjectProvider>();
    private final List<Registration> listeners = new ArrayList<Registration>();
    private final List<Registration> treeListeners = new ArrayList<Registration>();
    private final Map<String, Set<String>> fullAccessMethods = new HashMap<String, Set<String>>();
    private final Set<ClassId> skipPermission = new HashSet<ClassId>();

    /** A listener with what it asked for: classes (null: all), object and property (null: any). */
    private static final class Registration
    {
        final Object listener;
        final boolean addRemove;
        final ClassId[] classIds;
        final ObjectId objectId;
        final String propertyName;

        Registration(Object listener, boolean addRemove, ClassId[] classIds, ObjectId objectId, String propertyName)
        {
            this.listener = listener;
            this.addRemove = addRemove;
            this.classIds = classIds;
            this.objectId = objectId;
            this.propertyName = propertyName;
        }

        boolean covers(ObjectId id)
        {
            if (objectId != null)
                return objectId.equals(id);
            return classIds == null || matches(id.getClassId(), classIds);
        }
    }

    private ManagedObjectManager()
    {
    }

    public static synchronized ManagedObjectManager getManagedObjectManager()
    {
        if (instance == null)
            instance = new ManagedObjectManager();
        return instance;
    }

    /** The manager's own id. */
    public ObjectId getObjectId()
    {
        return objectId;
    }

    private static boolean matches(ClassId classId, ClassId[] wanted)
    {
        for (ClassId w : wanted)
        {
            if (w.equals(classId) || isInstance(classId, w))
                return true;
        }
        return false;
    }

    /* ---------------- inventory ---------------- */

    public void add(HwmcaObject anObject)
    {
        synchronized (this)
        {
            inventory.put(anObject.getObjectId(), anObject);
            referenced.remove(anObject.getObjectId());
        }
        fireInventoryAdd(anObject.getObjectId());
    }

    public void add(Collection objects)
    {
        List ids = new ArrayList();
        synchronized (this)
        {
            for (Iterator i = objects.iterator(); i.hasNext(); )
            {
                HwmcaObject o = (HwmcaObject) i.next();
                inventory.put(o.getObjectId(), o);
                referenced.remove(o.getObjectId());
                ids.add(o.getObjectId());
            }
        }
        fireInventoryAdd(ids);
    }

    public void remove(ObjectId objectId)
    {
        boolean removed;
        synchronized (this)
        {
            removed = inventory.remove(objectId) != null;
            referenced.remove(objectId);
        }
        if (removed)
            fireInventoryRemove(objectId);
    }

    public void remove(Collection objectIds)
    {
        List ids = new ArrayList();
        synchronized (this)
        {
            for (Iterator i = objectIds.iterator(); i.hasNext(); )
            {
                ObjectId id = (ObjectId) i.next();
                if (inventory.remove(id) != null)
                    ids.add(id);
                referenced.remove(id);
            }
        }
        if (!ids.isEmpty())
            fireInventoryRemove(ids);
    }

    public void addProvider(HwmcaObjectProvider provider, ClassId aClassId)
    {
        synchronized (this)
        {
            providers.put(aClassId, provider);
        }
    }

    public void addProvider(HwmcaObjectProvider provider, Collection classIds)
    {
        for (Iterator i = classIds.iterator(); i.hasNext(); )
            addProvider(provider, (ClassId) i.next());
    }

    public synchronized void removeProvider(HwmcaObjectProvider provider)
    {
        providers.values().removeIf(p -> p == provider);
        referenced.values().removeIf(o -> provider.equals(providerFor(o.getObjectId().getClassId())));
    }

    /** The classes a provider is registered for. */
    synchronized ClassId[] getClassIds(HwmcaObjectProvider provider)
    {
        List<ClassId> ids = new ArrayList<ClassId>();
        for (Map.Entry<ClassId, HwmcaObjectProvider> e : providers.entrySet())
        {
            if (e.getValue() == provider)
                ids.add(e.getKey());
        }
        return ids.toArray(new ClassId[ids.size()]);
    }

    private static boolean isInstance(ClassId classId, ClassId of)
    {
        try
        {
            return classId.isInstanceOf(of.getFullClassName());
        }
        catch (com.ibm.hwmca.fw.HException e)
        {
            return false;
        }
    }

    private synchronized HwmcaObjectProvider providerFor(ClassId classId)
    {
        HwmcaObjectProvider p = providers.get(classId);
        if (p != null)
            return p;
        for (Map.Entry<ClassId, HwmcaObjectProvider> e : providers.entrySet())
        {
            if (isInstance(classId, e.getKey()))
                return e.getValue();
        }
        return null;
    }

    /** Provider and registered class for each provided class that is one of the wanted ones. */
    private synchronized Map<ClassId, HwmcaObjectProvider> providersOf(ClassId[] wanted)
    {
        Map<ClassId, HwmcaObjectProvider> result = new LinkedHashMap<ClassId, HwmcaObjectProvider>();
        for (Map.Entry<ClassId, HwmcaObjectProvider> e : providers.entrySet())
        {
            if (wanted == null || matches(e.getKey(), wanted))
                result.put(e.getKey(), e.getValue());
        }
        return result;
    }

    /** The object of the id (none for no id; a task none when the current user is not granted it). */
    public HwmcaObject get(ObjectId objectId)
    {
        if (objectId == null)
            return null;
        HwmcaObjectProvider p;
        HwmcaObject o;
        synchronized (this)
        {
            o = inventory.get(objectId);
            if (o == null)
                o = referenced.get(objectId);
            p = o == null ? providerFor(objectId.getClassId()) : null;
        }
        if (o != null)
            return grantedTask(o);
        if (p == null)
            return null;
        o = p.get(objectId);
        if (o != null)
        {
            synchronized (this)
            {
                referenced.put(objectId, o);
            }
        }
        return grantedTask(o);
    }

    /**
     * A task object is held for a user only when one of the user's roles grants it (the user as
     * the object manager knows it: an unknown user has none); the console's own work (a system
     * context) has every task.
     */
    private static HwmcaObject grantedTask(HwmcaObject o)
    {
        if (!(o instanceof Task))
            return o;
        UserContext context = UserContext.getCurrentUserContext();
        if (context.isSystem())
            return o;
        User user = User.getUser(context.getUserid());
        boolean granted = user != null && user.isObjectPermitted(o.getObjectId());
        Trace.trace(TRACE_ID, "task " + o.getObjectId() + " for " + context.getUserid() + ": " + (granted ? "granted" : "not granted"));
        return granted ? o : null;
    }

    public HwmcaObject getReferencedObject(ObjectId objectId)
    {
        synchronized (this)
        {
            HwmcaObject o = referenced.get(objectId);
            if (o != null)
                return o;
        }
        return get(objectId);
    }

    public synchronized void removeReferencedObject(ObjectId anObjectId)
    {
        referenced.remove(anObjectId);
    }

    public synchronized void removeReferencedObject(Collection objectIds)
    {
        referenced.keySet().removeAll(objectIds);
    }

    public Set getInventory()
    {
        return getInventory((ClassId[]) null);
    }

    public Set getInventory(ClassId aClassId)
    {
        return getInventory(new ClassId[] { aClassId });
    }

    public Set getInventory(ClassId[] aClassIds)
    {
        Set result = new HashSet();
        synchronized (this)
        {
            for (HwmcaObject o : inventory.values())
            {
                if (aClassIds == null || matches(o.getObjectId().getClassId(), aClassIds))
                    result.add(o);
            }
        }
        for (Map.Entry<ClassId, HwmcaObjectProvider> e : providersOf(aClassIds).entrySet())
            result.addAll(e.getValue().getInventory(e.getKey()));
        return result;
    }

    public Set getInventoryObjectIds()
    {
        return getInventoryObjectIds((ClassId[]) null);
    }

    public Set getInventoryObjectIds(ClassId aClassId)
    {
        return getInventoryObjectIds(new ClassId[] { aClassId });
    }

    public Set getInventoryObjectIds(ClassId[] aClassIds)
    {
        Set result = new HashSet();
        synchronized (this)
        {
            for (ObjectId id : inventory.keySet())
            {
                if (aClassIds == null || matches(id.getClassId(), aClassIds))
                    result.add(id);
            }
        }
        for (Map.Entry<ClassId, HwmcaObjectProvider> e : providersOf(aClassIds).entrySet())
            result.addAll(e.getValue().getInventoryObjectIds(new ClassId[] { e.getKey() }));
        return result;
    }

    public ManagedObjectTree getManagedObjectTree(ClassId[] aClassIds)
    {
        Map<ObjectId, List> children = new LinkedHashMap<ObjectId, List>();
        for (Iterator i = getInventory(aClassIds).iterator(); i.hasNext(); )
        {
            HwmcaObject o = (HwmcaObject) i.next();
            Object c = null;
            try
            {
                c = o.getProperty("Children");
            }
            catch (NoSuchMethodException | InvocationTargetException e)
            {
                // an object without children
            }
            children.put(o.getObjectId(), c instanceof List ? new ArrayList((List) c) : new ArrayList());
        }
        return new ManagedObjectTree(aClassIds, children);
    }

    public void dumpInventory()
    {
        for (Iterator i = getInventoryObjectIds().iterator(); i.hasNext(); )
            Trace.trace(TRACE_ID, "inventory: " + i.next());
    }

    /* ---------------- properties ---------------- */

    private HwmcaObject registered(ObjectId id)
    {
        synchronized (this)
        {
            return inventory.get(id);
        }
    }

    private HwmcaObjectProvider provider(ObjectId id)
    {
        HwmcaObjectProvider p = providerFor(id.getClassId());
        if (p == null)
            throw new NoSuchObjectIdException(String.valueOf(id));
        return p;
    }

    public Object getProperty(ObjectId anObjectId, String aPropertyName)
    {
        HwmcaObject o = registered(anObjectId);
        if (o == null)
            return provider(anObjectId).getProperty(anObjectId, aPropertyName);
        try
        {
            return o.getProperty(aPropertyName);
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

    public Map getProperties(ObjectId anObjectId, String[] aPropertyNames)
    {
        if (registered(anObjectId) == null)
            return provider(anObjectId).getProperties(anObjectId, aPropertyNames);
        Map result = new HashMap();
        for (String name : aPropertyNames)
            result.put(name, getProperty(anObjectId, name));
        return result;
    }

    public Object[] getProperties(ObjectId anObjectId, String[] aPropertyNames, Object[] toBeFilled)
    {
        Map values = getProperties(anObjectId, aPropertyNames);
        Object[] result = toBeFilled != null && toBeFilled.length >= aPropertyNames.length ? toBeFilled : new Object[aPropertyNames.length];
        for (int i = 0; i < aPropertyNames.length; i++)
            result[i] = values == null ? null : values.get(aPropertyNames[i]);
        return result;
    }

    /** Maps each ObjectId of the list to the Map of its properties. */
    public Map getProperties(List anObjectIdList, String[] aPropertyNames)
    {
        Map result = new HashMap();
        for (Iterator i = anObjectIdList.iterator(); i.hasNext(); )
        {
            ObjectId id = (ObjectId) i.next();
            result.put(id, getProperties(id, aPropertyNames));
        }
        return result;
    }

    public void setProperty(ObjectId anObjectId, String aPropertyName, Object aValue)
    {
        HwmcaObject o = registered(anObjectId);
        if (o == null)
        {
            provider(anObjectId).setProperty(anObjectId, aPropertyName, aValue);
            return;
        }
        try
        {
            o.setProperty(aPropertyName, aValue);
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

    public void setProperties(ObjectId anObjectId, Map aPropertyId2Value)
    {
        if (registered(anObjectId) == null)
        {
            provider(anObjectId).setProperties(anObjectId, aPropertyId2Value);
            return;
        }
        for (Iterator i = aPropertyId2Value.entrySet().iterator(); i.hasNext(); )
        {
            Map.Entry e = (Map.Entry) i.next();
            setProperty(anObjectId, (String) e.getKey(), e.getValue());
        }
    }

    /* ---------------- listeners ---------------- */

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        addPropertyChangeListener(listener, false, (ClassId[]) null);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener, boolean receiveAddRemoveFlag)
    {
        addPropertyChangeListener(listener, receiveAddRemoveFlag, (ClassId[]) null);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener, boolean receiveAddRemoveFlag, ClassId aClassId)
    {
        addPropertyChangeListener(listener, receiveAddRemoveFlag, new ClassId[] { aClassId });
    }

    public void addPropertyChangeListener(PropertyChangeListener listener, boolean receiveAddRemoveFlag, ClassId[] aClassIds)
    {
        synchronized (listeners)
        {
            listeners.add(new Registration(listener, receiveAddRemoveFlag, aClassIds, null, null));
        }
    }

    /**
     * Listens to one property (null: all) of one object, through the object or its provider. For
     * an object the manager cannot find yet, incompleteInformationAllowed keeps the listener here
     * for the changes that reach the manager; otherwise NoSuchObjectIdException.
     */
    public void addPropertyChangeListener(ObjectId anObjectId, String aPropertyName, PropertyChangeListener listener, boolean incompleteInformationAllowed)
    {
        HwmcaObject o = registered(anObjectId);
        HwmcaObjectProvider p = o == null ? providerFor(anObjectId.getClassId()) : null;
        if (o != null)
        {
            if (aPropertyName == null)
                o.addPropertyChangeListener(listener);
            else
                o.addPropertyChangeListener(aPropertyName, listener);
        }
        else if (p != null)
            p.addPropertyChangeListener(anObjectId, aPropertyName, listener);
        else if (incompleteInformationAllowed)
        {
            synchronized (listeners)
            {
                listeners.add(new Registration(listener, false, null, anObjectId, aPropertyName));
            }
        }
        else
            throw new NoSuchObjectIdException(String.valueOf(anObjectId));
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        synchronized (listeners)
        {
            listeners.removeIf(r -> r.listener == listener && r.objectId == null);
        }
    }

    public void removePropertyChangeListener(ObjectId anObjectId, String aPropertyName, PropertyChangeListener aListener)
    {
        HwmcaObject o = registered(anObjectId);
        HwmcaObjectProvider p = o == null ? providerFor(anObjectId.getClassId()) : null;
        if (o != null)
        {
            if (aPropertyName == null)
                o.removePropertyChangeListener(aListener);
            else
                o.removePropertyChangeListener(aPropertyName, aListener);
        }
        else if (p != null)
        {
            if (aPropertyName == null)
                p.removePropertyChangeListener(anObjectId, aListener);
            else
                p.removePropertyChangeListener(anObjectId, aPropertyName, aListener);
        }
        synchronized (listeners)
        {
            listeners.removeIf(r -> r.listener == aListener && anObjectId.equals(r.objectId)
                && (aPropertyName == null ? r.propertyName == null : aPropertyName.equals(r.propertyName)));
        }
    }

    public void addManagedObjectTreeListener(ClassId[] aClassIds, ManagedObjectTreeListener listener, boolean receiveAddRemoveFlag)
    {
        synchronized (treeListeners)
        {
            treeListeners.add(new Registration(listener, receiveAddRemoveFlag, aClassIds, null, null));
        }
    }

    /** A property change of a managed object (the event's source is its ObjectId). */
    void propertyChanged(PropertyChangeEvent event)
    {
        if (!(event.getSource() instanceof ObjectId))
            return;
        ObjectId id = (ObjectId) event.getSource();
        List<Registration> regs;
        synchronized (listeners)
        {
            regs = new ArrayList<Registration>(listeners);
        }
        for (Registration r : regs)
        {
            if (r.covers(id) && (r.propertyName == null || r.propertyName.equals(event.getPropertyName())))
                ((PropertyChangeListener) r.listener).propertyChange(event);
        }
    }

    public void fireInventoryAdd(ObjectId objectId)
    {
        fireInventoryAdd(Collections.singletonList(objectId));
    }

    public void fireInventoryAdd(Collection objectIds)
    {
        fireInventory(objectIds, true);
    }

    public void fireInventoryRemove(ObjectId objectId)
    {
        fireInventoryRemove(Collections.singletonList(objectId));
    }

    public void fireInventoryRemove(Collection objectIds)
    {
        fireInventory(objectIds, false);
    }

    private void fireInventory(Collection objectIds, boolean added)
    {
        if (objectIds == null || objectIds.isEmpty())
            return;
        List<Registration> regs;
        synchronized (listeners)
        {
            regs = new ArrayList<Registration>(listeners);
        }
        for (Registration r : regs)
        {
            if (!r.addRemove || r.objectId != null)
                continue;
            List<ObjectId> mine = new ArrayList<ObjectId>();
            for (Object id : objectIds)
            {
                if (r.covers((ObjectId) id))
                    mine.add((ObjectId) id);
            }
            if (mine.isEmpty())
                continue;
            ObjectId[] ids = mine.toArray(new ObjectId[mine.size()]);
            ((PropertyChangeListener) r.listener).propertyChange(
                new PropertyChangeEvent(objectId, INVENTORY_PROPERTY, added ? null : ids, added ? ids : null));
        }
        synchronized (treeListeners)
        {
            regs = new ArrayList<Registration>(treeListeners);
        }
        for (Registration r : regs)
        {
            for (Object id : objectIds)
            {
                if (r.covers((ObjectId) id))
                {
                    ((ManagedObjectTreeListener) r.listener).treeChanged(getManagedObjectTree(r.classIds));
                    break;
                }
            }
        }
    }

    /* ---------------- access ---------------- */

    /** Records a method of a class that every user may call. */
    public void addFullAccessMethod(String className, String methodName) throws NullPointerException, IllegalStateException
    {
        if (className == null || methodName == null)
            throw new NullPointerException("class and method name are required");
        synchronized (fullAccessMethods)
        {
            fullAccessMethods.computeIfAbsent(className, k -> new HashSet<String>()).add(methodName);
        }
    }

    public void removeFullAccessMethod(String className, String methodName) throws NullPointerException, IllegalStateException
    {
        if (className == null || methodName == null)
            throw new NullPointerException("class and method name are required");
        synchronized (fullAccessMethods)
        {
            Set<String> m = fullAccessMethods.get(className);
            if (m != null)
                m.remove(methodName);
        }
    }

    /** Records a class whose objects need no permission. */
    public void addSkipPermission(ClassId classId) throws NullPointerException, IllegalStateException
    {
        if (classId == null)
            throw new NullPointerException("class id is required");
        synchronized (skipPermission)
        {
            skipPermission.add(classId);
        }
    }

    public void removeSkipPermission(ClassId classId) throws NullPointerException, IllegalStateException
    {
        if (classId == null)
            throw new NullPointerException("class id is required");
        synchronized (skipPermission)
        {
            skipPermission.remove(classId);
        }
    }
}
