/*
 * Stand-in for class UpdaterMap of the console's base code-update support: the updaters waiting
 * on a request, by request id.
 */
package com.ibm.hwmca.base.updates;

import java.util.HashMap;
import java.util.Map;

import com.ibm.hwmca.xfw.updates.Updater;

public class UpdaterMap
{
    private static final Map map = new HashMap();

    /** Registers the updater under the request id; returns the updater it replaces, or null. */
    public static synchronized Updater register(String id, Updater updater)
    {
        return (Updater) map.put(id, updater);
    }

    /** Removes and returns the updater registered under the request id, or null. */
    public static synchronized Updater deregister(String id)
    {
        return (Updater) map.remove(id);
    }
}
