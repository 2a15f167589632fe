/*
 * Stand-in for the console framework's configuration of a problem-analysis event generator: its
 * settings as name/value pairs.
 */
package com.ibm.hwmca.fw.pa.config;

import java.util.Map;

public class EventGeneratorData
{
    private final Map configData;

    public EventGeneratorData(Map configData)
    {
        this.configData = configData;
    }

    public Map getConfigData()
    {
        return configData;
    }
}
