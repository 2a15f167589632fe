/*
 * Stand-in for the console framework's panel tasklet of its own tasks (the older name of the
 * panel tasklet, kept for tasklets built on it): a PanelTasklet that also looks up the managed
 * objects its task's target ids name, in the managed object manager.
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;

import java.lang.reflect.Array;

public class HwmcaPanelTasklet extends PanelTasklet
{
    /** The object of the id, or null when the managed object manager knows none. */
    public Object getObjectForId(ObjectId id)
    {
        return id == null ? null : ManagedObjectManager.getManagedObjectManager().get(id);
    }

    /** The objects of the ids, in an array of the given class; an object that is none of that class is left out. */
    public Object[] getObjectsForIds(ObjectId[] ids, Class type)
    {
        java.util.List found = new java.util.ArrayList();
        for (int i = 0; ids != null && i < ids.length; i++)
        {
            Object o = getObjectForId(ids[i]);
            if (o != null && type.isInstance(o))
                found.add(o);
        }
        return found.toArray((Object[]) Array.newInstance(type, found.size()));
    }
}
