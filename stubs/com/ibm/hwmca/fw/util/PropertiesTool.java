/*
 * Stand-in for the console framework's reader of custom properties files that pair an interface
 * with the class implementing it for a kind of managed object ("interface=implementing class",
 * one pair a line). readCustomProperties gives the Map of interface (Class) to an instance of its
 * implementing class, or null when the file cannot be read; a pair whose classes cannot be loaded
 * or created is traced and left out.
 */
package com.ibm.hwmca.fw.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PropertiesTool
{
    private PropertiesTool()
    {
    }

    public static Map readCustomProperties(String path)
    {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(path))
        {
            p.load(in);
        }
        catch (IOException e)
        {
            Trace.trace("PROPTOOL", "cannot read " + path, e);
            return null;
        }
        Map result = new HashMap();
        for (String name : p.stringPropertyNames())
        {
            String implName = p.getProperty(name).trim();
            try
            {
                Class iface = Class.forName(name.trim());
                Object impl = Class.forName(implName).getDeclaredConstructor().newInstance();
                if (!iface.isInstance(impl))
                {
                    Trace.trace("PROPTOOL", path + ": " + implName + " does not implement " + name);
                    continue;
                }
                result.put(iface, impl);
            }
            catch (ReflectiveOperationException | LinkageError e)
            {
                Trace.trace("PROPTOOL", path + ": " + name + "=" + implName, e);
            }
        }
        return result;
    }
}
