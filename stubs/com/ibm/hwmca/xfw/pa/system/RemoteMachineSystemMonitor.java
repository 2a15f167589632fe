/*
 * Stand-in for class RemoteMachineSystemMonitor of the common problem-analysis framework: the base
 * of a monitor of remote machine systems. It keeps the monitored systems, whether each could
 * communicate (by unique key), follows their state changes and writes their data events to the
 * console log; the framework's log listener hands those logged as errors on to the event
 * generators. Sending the system list to other consoles is not provided here: with no other
 * console known there is no one to send it to, with one it says so.
 */
package com.ibm.hwmca.xfw.pa.system;

import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEventLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class RemoteMachineSystemMonitor implements RemoteSystemStateListener, DistributedDataEventLogger
{
    protected Map communicationMap = new HashMap();
    protected RemoteSystemManager rsm = RemoteSystemManager.getRemoteSystemManager();
    protected final Object setLock = new Object();
    protected Set systemSet = new HashSet();

    private Map monitorCfgMap;

    public RemoteMachineSystemMonitor(Map config)
    {
        monitorCfgMap = config;
    }

    protected RemoteMachineSystemMonitor()
    {
    }

    /** Records for each system whether it can communicate now. */
    public void buildCommunicationMap(Set systems)
    {
        communicationMap = new HashMap();
        for (Iterator i = systems.iterator(); i.hasNext();)
        {
            RemoteSystem s = (RemoteSystem) i.next();
            communicationMap.put(s.getUniqueKey(), Boolean.valueOf(s.canCommunicate()));
        }
    }

    public Map getMonitorCfgMap()
    {
        return monitorCfgMap;
    }

    public abstract void log(DistributedDataEvent event);

    /** Records whether the system of the event can communicate now. */
    public void remoteSystemStateChanged(RemoteSystemStateEvent evt)
    {
        RemoteSystem s = evt.getRemoteSystem();
        if (s != null)
            communicationMap.put(s.getUniqueKey(), Boolean.valueOf(s.canCommunicate()));
    }

    /** Starts the monitor; this one has nothing of its own to start. */
    public void start()
    {
    }

    public void synchronizeSystems(Set systems)
    {
        if (rsm.getLiveSystems(com.ibm.hwmca.base.pa.system.RemoteConsoleSystem.class).isEmpty())
            return;
        throw new UnsupportedOperationException("RemoteMachineSystemMonitor.synchronizeSystems is not provided by the stand-in");
    }

    protected void log(DistributedDataEvent event, PASystem system, LogAttributes attributes)
    {
        log(event, system, attributes, null);
    }

    /** Writes the event, its system and refcode, to the console log (under the component name). */
    protected void log(DistributedDataEvent event, PASystem system, LogAttributes attributes, String component)
    {
        Log entry = new Log((byte) 0, (byte) (attributes.isError() ? 1 : 0), (short) 0, component, null, null, null,
                            event + " system=" + system + " refcode=" + event.getRefcode());
        entry.log(attributes);
        if (attributes.isError())
            com.ibm.hwmca.xfw.pa.util.LogListener.getLogListener().logged(event);
    }
}
