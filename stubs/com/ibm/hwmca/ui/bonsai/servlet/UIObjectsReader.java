/*
 * Stand-in for the console framework's reader of the properties the navigation tree shows of
 * managed objects, by short id (fw.util.ShortIdManager). A property is read from the object
 * through the object manager; the UI properties stand for: "UI-Status" the Status,
 * "UI-StatusAcceptable" StatusAcceptable, "UI-AttentionsExist" AttentionsExist,
 * "UI-OpenTaskShortId" and "UI-AttnTaskShortId" the short ids of OpenTaskObjectId and
 * AttentionTaskObjectId. A property the object has not is left out, as is an object that is gone.
 */
package com.ibm.hwmca.ui.bonsai.servlet;

import com.ibm.hwmca.fw.managed.HwmcaObject;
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
            Object o = sidm.getValue((String) sid);
            if (!(o instanceof HwmcaObject))
                continue;
            Map props = new HashMap();
            for (Object p : propertyNames)
            {
                String name = (String) p;
                try
                {
                    Object v = read((HwmcaObject) o, name);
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

    private static Object read(HwmcaObject o, String name) throws Exception
    {
        if (name.equals("UI-OpenTaskShortId") || name.equals("UI-AttnTaskShortId"))
        {
            Object id = o.getProperty(name.equals("UI-OpenTaskShortId") ? "OpenTaskObjectId" : "AttentionTaskObjectId");
            return id instanceof ObjectId ? ShortIdManager.getShortIdManager().add((ObjectId) id) : null;
        }
        if (name.startsWith("UI-"))
            return o.getProperty(name.substring(3));
        return o.getProperty(name);
    }
}
