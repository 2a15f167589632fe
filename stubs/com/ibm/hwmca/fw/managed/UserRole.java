/*
 * Stand-in for the console framework's user role: a named set of permitted objects (tasks and
 * the other objects a user with the role may use). Its object id has the key property "Name".
 * getRole finds a role of the object manager's inventory by name.
 */
package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.ui.UIInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class UserRole extends MomObject
{
    private final String roleName;
    private final Set<ObjectId> permitted = new HashSet<ObjectId>();

    public UserRole(String name, UIInfo uiInfo)
    {
        super(null, uiInfo);
        this.roleName = name;
        setObjectId(idOf(getClass(), "Name", name));
    }

    public String getName()
    {
        return roleName;
    }

    public void addPermittedObject(ObjectId objectId)
    {
        if (objectId != null)
        {
            synchronized (permitted)
            {
                permitted.add(objectId);
            }
            autoPersist();
        }
    }

    public Set getPermittedObjects()
    {
        synchronized (permitted)
        {
            return Collections.unmodifiableSet(new HashSet<ObjectId>(permitted));
        }
    }

    public boolean isObjectPermitted(ObjectId objectId)
    {
        synchronized (permitted)
        {
            return permitted.contains(objectId);
        }
    }

    /** The role of that name in the object manager's inventory, or null. */
    public static UserRole getRole(String name)
    {
        Set all = ManagedObjectManager.getManagedObjectManager().getInventory(new ClassId(UserRole.class));
        for (Iterator it = all.iterator(); it.hasNext();)
        {
            Object o = it.next();
            if (o instanceof UserRole && ((UserRole) o).getName().equals(name))
                return (UserRole) o;
        }
        return null;
    }
}
