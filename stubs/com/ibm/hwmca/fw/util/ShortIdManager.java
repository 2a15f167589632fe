/*
 * Stand-in for the console framework's short id manager: gives each object id it is asked to
 * add a short text id (the same one on each add), and resolves a short id back to the object id,
 * to the object the managed object manager holds under it, and to that object's Status property.
 */
package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;

import java.util.HashMap;
import java.util.Map;

public class ShortIdManager
{
    private static final ShortIdManager MANAGER = new ShortIdManager();

    private final Map<ObjectId, String> shortIds = new HashMap<ObjectId, String>();
    private final Map<String, ObjectId> objectIds = new HashMap<String, ObjectId>();
    private int next = 1;

    public static ShortIdManager getShortIdManager()
    {
        return MANAGER;
    }

    /** The object id's short id, a new one when it has none yet. */
    public synchronized String add(ObjectId objectId)
    {
        String shortId = shortIds.get(objectId);
        if (shortId == null) {
            shortId = Integer.toString(next++);
            shortIds.put(objectId, shortId);
            objectIds.put(shortId, objectId);
        }
        return shortId;
    }

    /** The object id's short id, null when it was never added. */
    public synchronized String getShortId(ObjectId objectId)
    {
        return shortIds.get(objectId);
    }

    public synchronized ObjectId getObjectId(String shortId)
    {
        return objectIds.get(shortId);
    }

    /** The object held under the short id's object id, null when there is none. */
    public Object getValue(String shortId)
    {
        ObjectId objectId = getObjectId(shortId);
        return objectId == null ? null : ManagedObjectManager.getManagedObjectManager().get(objectId);
    }

    /** The Status property of the short id's object, null when it has none. */
    public Status getStatus(String shortId)
    {
        Object object = getValue(shortId);
        if (!(object instanceof HwmcaObject)) {
            return null;
        }
        try {
            Object status = ((HwmcaObject) object).getProperty("Status");
            return status instanceof Status ? (Status) status : null;
        }
        catch (Exception e) {
            return null;
        }
    }
}
