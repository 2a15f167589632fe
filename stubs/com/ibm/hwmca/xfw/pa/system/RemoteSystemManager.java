/*
 * Stand-in for class RemoteSystemManager of the common problem-analysis framework: the remote
 * systems the providers track, known by unique key. A system is known and live from the time a
 * provider adds it until it removes it; a change updates the known instance in place.
 */
package com.ibm.hwmca.xfw.pa.system;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RemoteSystemManager
{
    private static final RemoteSystemManager instance = new RemoteSystemManager();

    private final Map<String, RemoteSystem> known = new LinkedHashMap<String, RemoteSystem>();
    private final Map<String, RemoteSystem> live = new LinkedHashMap<String, RemoteSystem>();

    public static RemoteSystemManager getRemoteSystemManager()
    {
        return instance;
    }

    synchronized void add(RemoteSystem system)
    {
        known.put(system.getUniqueKey(), system);
        live.put(system.getUniqueKey(), system);
    }

    synchronized void remove(RemoteSystem system)
    {
        known.remove(system.getUniqueKey());
        live.remove(system.getUniqueKey());
    }

    /** Updates the known instance of the system from the given one, or adds it. */
    public synchronized void changeLiveSystem(RemoteSystem system) throws com.ibm.hwmca.fw.HException
    {
        RemoteSystem current = known.get(system.getUniqueKey());
        if (current == null)
            add(system);
        else
        {
            current.liveUpdate(system);
            live.put(current.getUniqueKey(), current);
        }
    }

    /** The known instance equal to the given system, or null. */
    public synchronized RemoteSystem getKnownSystem(RemoteSystem system)
    {
        return system == null ? null : known.get(system.getUniqueKey());
    }

    public synchronized RemoteSystem getLiveSystem(RemoteSystem system)
    {
        return system == null ? null : live.get(system.getUniqueKey());
    }

    /** The known systems that are instances of the given class. */
    public synchronized Set getKnownSystems(Class c)
    {
        return select(known, c);
    }

    public synchronized Set getLiveSystems(Class c)
    {
        return select(live, c);
    }

    public synchronized Set getLiveSystems()
    {
        return select(live, RemoteSystem.class);
    }

    private static Set select(Map<String, RemoteSystem> systems, Class c)
    {
        Set<RemoteSystem> result = new LinkedHashSet<RemoteSystem>();
        for (RemoteSystem s : systems.values())
            if (c.isInstance(s))
                result.add(s);
        return result;
    }
}
