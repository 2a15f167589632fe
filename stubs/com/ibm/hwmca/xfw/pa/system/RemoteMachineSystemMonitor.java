/*
 * Stand-in for class RemoteMachineSystemMonitor of the common problem-analysis framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.system;

public abstract class RemoteMachineSystemMonitor
{
    protected Object communicationMap;
    protected Object rsm;
    protected Object setLock;
    protected Object systemSet;

    public RemoteMachineSystemMonitor(java.util.Map a0)
    {
    }

    protected RemoteMachineSystemMonitor()
    {
    }

    public void buildCommunicationMap(Object a0)
    {
        throw new UnsupportedOperationException("RemoteMachineSystemMonitor.buildCommunicationMap is not provided by the stand-in");
    }

    public Object getMonitorCfgMap()
    {
        throw new UnsupportedOperationException("RemoteMachineSystemMonitor.getMonitorCfgMap is not provided by the stand-in");
    }

    public abstract void log(com.ibm.hwmca.xfw.pa.event.DistributedDataEvent a0);

    public abstract void remoteSystemStateChanged(com.ibm.hwmca.xfw.pa.system.RemoteSystemStateEvent a0);

    public void synchronizeSystems(Object a0)
    {
        throw new UnsupportedOperationException("RemoteMachineSystemMonitor.synchronizeSystems is not provided by the stand-in");
    }
}
