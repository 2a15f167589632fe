/*
 * Stand-in for the console framework's state of one panel sequence run: the properties the
 * sequence started with and those its panels set (the type PsxmlEngine.getContext returns).
 */
package com.ibm.hwmca.fw.panel.pseq;

import java.util.Properties;

public class PsxmlContext
{
    private final Properties properties;

    PsxmlContext(Properties properties)
    {
        this.properties = properties;
    }

    public Properties getProperties()
    {
        return properties;
    }
}
