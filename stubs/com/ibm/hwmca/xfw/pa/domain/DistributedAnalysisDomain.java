/*
 * Stand-in for class DistributedAnalysisDomain of the common problem-analysis framework: properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.domain;

public abstract class DistributedAnalysisDomain
{
    protected Object localConsole;
    protected Object performingSynchronization;
    protected Object realInstanceSet;
    protected Object rmsSet;
    protected Object synchDataLock;

    private boolean initializedValue;
    private java.util.Set monitoredRemoteMachineSystemsValue;
    private com.ibm.hwmca.fw.pa.system.PASystem primaryValue;

    public DistributedAnalysisDomain(com.ibm.hwmca.fw.domain.DomainIdentifier a0)
    {
    }

    protected DistributedAnalysisDomain()
    {
    }

    public void beginProblemDataSynchronization(Object a0)
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.beginProblemDataSynchronization is not provided by the stand-in");
    }

    public void beginSynchronization()
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.beginSynchronization is not provided by the stand-in");
    }

    public void builderSetup(Object a0)
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.builderSetup is not provided by the stand-in");
    }

    public com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain getDomain(String a0)
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.getDomain is not provided by the stand-in");
    }

    public Object getDomainId()
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.getDomainId is not provided by the stand-in");
    }

    public Object getDomainTrace(String a0)
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.getDomainTrace is not provided by the stand-in");
    }

    public Object getInitialTimeoutEvent(Object a0)
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.getInitialTimeoutEvent is not provided by the stand-in");
    }

    public int getInitialWait()
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.getInitialWait is not provided by the stand-in");
    }

    public Object getInitializationTimeoutEvent(Object a0)
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.getInitializationTimeoutEvent is not provided by the stand-in");
    }

    public Object getInitializationWait()
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.getInitializationWait is not provided by the stand-in");
    }

    public Object getMonitoredRemoteMachineSystems()
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.getMonitoredRemoteMachineSystems is not provided by the stand-in");
    }

    public Object getParticipants()
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.getParticipants is not provided by the stand-in");
    }

    public com.ibm.hwmca.fw.pa.system.PASystem getPrimary()
    {
        return primaryValue;
    }

    public abstract Object instantiateDomains();

    public boolean isInitialized()
    {
        return initializedValue;
    }

    public boolean isPrimary()
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.isPrimary is not provided by the stand-in");
    }

    public void remoteConsoleAdd(Object a0)
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.remoteConsoleAdd is not provided by the stand-in");
    }

    public void remoteConsoleRemove(Object a0)
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.remoteConsoleRemove is not provided by the stand-in");
    }

    public void remove()
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.remove is not provided by the stand-in");
    }

    public void setInitialized(boolean a0)
    {
        initializedValue = a0;
    }

    public void setMonitoredRemoteMachineSystems(java.util.Set a0)
    {
        monitoredRemoteMachineSystemsValue = a0;
    }

    public void setPrimary(com.ibm.hwmca.fw.pa.system.PASystem a0)
    {
        primaryValue = a0;
    }
}
