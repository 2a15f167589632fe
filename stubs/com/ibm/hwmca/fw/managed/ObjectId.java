/*
 * Stand-in for the console framework's id of a managed object: its ClassId and key properties.
 * toString() gives "package.Class" followed by "{key=value,...}" (keys in order), and the
 * constructor taking a String reads that form back.
 */
package com.ibm.hwmca.fw.managed;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ObjectId implements java.io.Serializable
{
    private final ClassId classId;
    private HashMap keys = new HashMap();

    public ObjectId(String packageName, String className)
    {
        classId = new ClassId(packageName, className);
    }

    /** Reads the form toString() writes. */
    public ObjectId(String text)
    {
        int b = text.indexOf('{');
        String full = b < 0 ? text : text.substring(0, b);
        int dot = full.lastIndexOf('.');
        classId = new ClassId(dot < 0 ? "" : full.substring(0, dot), full.substring(dot + 1));
        if (b >= 0 && text.endsWith("}") && text.length() > b + 2)
        {
            for (String kv : text.substring(b + 1, text.length() - 1).split(","))
            {
                int eq = kv.indexOf('=');
                if (eq > 0)
                    keys.put(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
    }

    public ClassId getClassId() { return classId; }
    public String getClassName() { return classId.getClassName(); }
    public String getFullClassName() { return classId.getFullClassName(); }

    public void setKeyProperty(String name, Object value)
    {
        keys.put(name, value);
    }

    public Object getKeyProperty(String name)
    {
        return keys.get(name);
    }

    public HashMap getKeyProperties()
    {
        return keys;
    }

    public void setKeyProperties(Map newKeys)
    {
        keys = new HashMap(newKeys);
    }

    public boolean equals(Object o)
    {
        return o instanceof ObjectId && ((ObjectId) o).classId.equals(classId) && ((ObjectId) o).keys.equals(keys);
    }

    public int hashCode()
    {
        return classId.hashCode() * 31 + keys.hashCode();
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder(classId.getFullClassName()).append('{');
        boolean first = true;
        for (Object e : new TreeMap(keys).entrySet())
        {
            Map.Entry me = (Map.Entry) e;
            if (!first)
                sb.append(',');
            sb.append(me.getKey()).append('=').append(me.getValue());
            first = false;
        }
        return sb.append('}').toString();
    }
}
