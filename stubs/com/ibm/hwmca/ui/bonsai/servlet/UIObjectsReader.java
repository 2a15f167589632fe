/*
 * Stand-in for the console framework's reader of the properties the navigation tree shows of
 * managed objects, by short id (fw.util.ShortIdManager). A property is read through the object
 * manager (from the object, or from the provider of its class); the UI properties stand for: "UI-Status" the Status,
 * "UI-StatusAcceptable" StatusAcceptable, "UI-AttentionsExist" AttentionsExist,
 * "UI-OpenTaskShortId" and "UI-AttnTaskShortId" the short ids of OpenTaskObjectId and
 * AttentionTaskObjectId. A property the object has not is left out, as is an object that is gone.
 */
package com.ibm.hwmca.ui.bonsai.servlet;

import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.ShortIdManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UIObjectsReader
{
    /** For each short id whose object exists, the Map of its properties that could be read. */
    public Map getProperties(Set shortIds, Set propertyNames)
    {
        Map result = new HashMap();
        ShortIdManager sidm = ShortIdManager.getShortIdManager();
        for (Object sid : shortIds)
        {
            if (!(sidm.getValue((String) sid) instanceof HwmcaObject))
                continue;
            ObjectId id = sidm.getObjectId((String) sid);
            Map props = new HashMap();
            for (Object p : propertyNames)
            {
                String name = (String) p;
                try
                {
                    Object v = read(id, name);
                    if (v != null)
                        props.put(name, v);
                }
                catch (Exception e)
                {
                    // a property the object has not
                }
            }
            result.put(sid, props);
        }
        return result;
    }

    private static Object read(ObjectId id, String name)
    {
        ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
        if (name.equals("UI-OpenTaskShortId") || name.equals("UI-AttnTaskShortId"))
        {
            Object task = mom.getProperty(id, name.equals("UI-OpenTaskShortId") ? "OpenTaskObjectId" : "AttentionTaskObjectId");
            return task instanceof ObjectId ? ShortIdManager.getShortIdManager().add((ObjectId) task) : null;
        }
        return mom.getProperty(id, name.startsWith("UI-") ? name.substring(3) : name);
    }
}
