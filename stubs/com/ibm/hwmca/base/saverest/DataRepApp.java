/*
 * Stand-in for the console framework's data replication application. It keeps the data level of
 * each customizable data set, which a change raises so that peer consoles fetch the set again.
 * Replication is enabled once peers are configured; this stand-in has no peer configuration, so
 * it is off.
 */
package com.ibm.hwmca.base.saverest;

import java.util.HashMap;
import java.util.Map;

public class DataRepApp
{
    private static final DataRepApp instance = new DataRepApp();

    private final Map<String, Long> levels = new HashMap<String, Long>();
    private boolean enabled;

    private DataRepApp()
    {
    }

    public static DataRepApp getDataRepApp()
    {
        return instance;
    }

    public boolean isDataRepEnabled()
    {
        return enabled;
    }

    /** Raises the data level of the data set named by key. */
    public synchronized void updateCustomDataLevel(String key)
    {
        Long level = levels.get(key);
        levels.put(key, level == null ? 1L : level + 1);
    }
}
