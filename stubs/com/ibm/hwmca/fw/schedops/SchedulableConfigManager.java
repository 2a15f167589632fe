/*
 * Stand-in for the console framework's configuration of the schedulable operations of each kind
 * of target. The configuration is the framework's data file /opt/ccfw/data/schedulables.properties,
 * one line a target class: "<target class name>=<descriptor class>[,<descriptor class> ...]"
 * (a nested descriptor is named with '$', e.g. ...PowerOnPSchedulable$Descriptor). A missing
 * file, or a class not named in it, has no schedulables; a descriptor that cannot be created is
 * traced and left out.
 */
package com.ibm.hwmca.fw.schedops;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import com.ibm.hwmca.fw.util.Trace;

public class SchedulableConfigManager
{
    static final String CONFIG_FILE = "/opt/ccfw/data/schedulables.properties";

    private SchedulableConfigManager()
    {
    }

    public static Collection getSchedulableDescriptors(String targetClassName)
    {
        Collection descriptors = new ArrayList();
        Properties config = new Properties();
        try (InputStream in = new FileInputStream(CONFIG_FILE))
        {
            config.load(in);
        }
        catch (IOException e)
        {
            return descriptors;
        }
        String names = config.getProperty(targetClassName);
        if (names == null)
            return descriptors;
        String[] classNames = names.split(",");
        for (int i = 0; i < classNames.length; i++)
        {
            String name = classNames[i].trim();
            if (name.length() == 0)
                continue;
            try
            {
                descriptors.add((SchedulableDescriptor) Class.forName(name).getDeclaredConstructor().newInstance());
            }
            catch (ReflectiveOperationException | ClassCastException | LinkageError e)
            {
                Trace.trace("SCHEDCFG", CONFIG_FILE + ": " + targetClassName + "=" + name, e);
            }
        }
        return descriptors;
    }
}
