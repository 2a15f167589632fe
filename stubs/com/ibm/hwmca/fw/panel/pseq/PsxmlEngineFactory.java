/*
 * Stand-in for the console framework's factory of panel sequence engines: one engine per
 * sequence resource (a class-path name with dots) and its starting properties.
 */
package com.ibm.hwmca.fw.panel.pseq;

import java.util.Properties;

public class PsxmlEngineFactory
{
    public PsxmlEngine getEngine(String resource, Properties properties)
    {
        return new PsxmlEngine(resource, properties);
    }
}
