/*
 * Stand-in for the console framework's class configuration entry of its XML configuration: the
 * named values the entry gives to the class it configures.
 */
package com.ibm.hwmca.fw.util.xml;

import java.util.Hashtable;
import java.util.Map;

public class ClassConfigData
{
    private final Map configData;

    public ClassConfigData(Map configData)
    {
        this.configData = configData == null ? new Hashtable() : configData;
    }

    /** The entry's named values (name to String value). */
    public Map getConfigData()
    {
        return configData;
    }
}
