/*
 * Stand-in for class RemoteMachineSystemProvider of the common problem-analysis framework: the base
 * of a provider of remote machine systems. It keeps the systems it tracks by key and tells the
 * remote system manager of each system it adds, changes or removes.
 */
package com.ibm.hwmca.xfw.pa.system;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public abstract class RemoteMachineSystemProvider
{
    /** The provider's class configuration, as handed to the constructor. */
    protected com.ibm.hwmca.fw.util.xml.ClassConfigData ccData;
    protected boolean providerInitialized;

    private final Map<String, RemoteSystem> tracked = new LinkedHashMap<String, RemoteSystem>();

    protected RemoteMachineSystemProvider()
    {
    }

    protected RemoteMachineSystemProvider(com.ibm.hwmca.fw.util.xml.ClassConfigData ccData)
    {
        this.ccData = ccData;
    }

    public void addRemoteSystem(String key, RemoteSystem system)
    {
        addRemoteSystem(key, system, false);
    }

    public void addRemoteSystem(String key, RemoteSystem system, boolean live)
    {
        synchronized (tracked)
        {
            tracked.put(key, system);
        }
        RemoteSystemManager.getRemoteSystemManager().add(system);
    }

    public void changeRemoteSystem(String key, RemoteSystem system, boolean live)
    {
        synchronized (tracked)
        {
            RemoteSystem current = tracked.get(key);
            if (current == null)
                tracked.put(key, system);
            else if (current != system)
                current.liveUpdate(system);
        }
        try
        {
            RemoteSystemManager.getRemoteSystemManager().changeLiveSystem(system);
        }
        catch (com.ibm.hwmca.fw.HException e)
        {
            com.ibm.hwmca.fw.util.Trace.trace("RemoteMachineSystemProvider", "changeRemoteSystem " + key, e);
        }
    }

    public void removeRemoteSystem(String key, boolean live)
    {
        RemoteSystem system;
        synchronized (tracked)
        {
            system = tracked.remove(key);
        }
        if (system != null)
            RemoteSystemManager.getRemoteSystemManager().remove(system);
    }

    /** The systems this provider tracks. */
    public Set getTrackedSystems()
    {
        synchronized (tracked)
        {
            return new LinkedHashSet<RemoteSystem>(tracked.values());
        }
    }
}
