/*
 * Stand-in for class DistributedAnalysisDomain of the common problem-analysis framework: a domain analysed together by several consoles (its participants), one of them primary, over the remote machine systems it monitors; properties set on it are kept and read back; an operation that needs the framework or the hardware behind it is not provided here and says so.
 */
package com.ibm.hwmca.xfw.pa.domain;

public abstract class DistributedAnalysisDomain extends com.ibm.hwmca.fw.domain.Domain
{
    /** This console's system, the one its console analysis domain holds. */
    protected com.ibm.hwmca.fw.pa.system.PASystem localConsole = ((com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain) com.ibm.hwmca.fw.domain.DomainManager
            .getDomainManager().get(com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain.CAD_DOMAINID)).getConsoleSystem();
    protected boolean performingSynchronization;
    /** The event manager the domain hands its events to. */
    protected com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventManager evtMgr = new com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventManager();
    /** The domains this domain instantiated. */
    protected java.util.Set realInstanceSet = new java.util.HashSet();
    /** The remote machine systems this domain monitors. */
    protected java.util.Set rmsSet = new java.util.HashSet();
    protected final Object synchDataLock = new Object();

    private boolean initializedValue;
    private final java.util.Set participants = java.util.Collections.synchronizedSet(new java.util.HashSet());
    private com.ibm.hwmca.fw.pa.system.PASystem primaryValue;

    public DistributedAnalysisDomain(com.ibm.hwmca.fw.domain.DomainIdentifier domainId)
    {
        super(domainId);
    }

    protected DistributedAnalysisDomain()
    {
    }

    /**
     * A domain with an id is made known to the domain manager; the domain class the framework's
     * configuration names (made with no id) instantiates its domains and initializes each.
     */
    public void initialize()
    {
        if (getDomainId() != null)
        {
            super.initialize();
            return;
        }
        for (java.util.Iterator i = new java.util.ArrayList(instantiateDomains()).iterator(); i.hasNext();)
            ((com.ibm.hwmca.fw.domain.Domain) i.next()).initialize();
    }

    public void beginProblemDataSynchronization(java.util.Set consoles)
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.beginProblemDataSynchronization is not provided by the stand-in");
    }

    public void beginSynchronization()
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.beginSynchronization is not provided by the stand-in");
    }

    public void builderSetup(com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain a0)
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.builderSetup is not provided by the stand-in");
    }

    /** The initialized domain of this domain's class whose id is the given one, or null. */
    public com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain getDomain(String domainId)
    {
        com.ibm.hwmca.fw.domain.Domain d = com.ibm.hwmca.fw.domain.DomainManager.getDomainManager().get(new com.ibm.hwmca.fw.domain.DomainIdentifier(domainId));
        return d != null && d.getClass() == getClass() ? (DistributedAnalysisDomain) d : null;
    }

    /** The domain of this domain's class for the system's MTMS. */
    public com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain getDomain(com.ibm.hwmca.xfw.pa.system.RemoteMachineSystem system)
    {
        return getDomain(system.getMTMS());
    }


    /** The id this domain's messages travel under: the domain's class and its id. */
    public String getDomainMessageId()
    {
        return getClass().getName() + ":" + getDomainId();
    }

    /** Sends the message to every console taking part in this domain. */
    public void broadcastMessage(com.ibm.hwmca.fw.util.msgsvc.PartitionedMessage message) throws com.ibm.hwmca.fw.HException
    {
        com.ibm.hwmca.fw.util.msgsvc.MessageService.getMessageService().publishToRemote(message, new java.util.HashSet(participants), false);
    }

    /** Sends this console's view of the domain's primary to the one console, under the partition. */
    protected void publishPrimaryData(com.ibm.hwmca.base.pa.system.RemoteConsoleSystem console, String partition)
    {
        com.ibm.hwmca.fw.util.msgsvc.MessageService.getMessageService().publishToRemote(
                new com.ibm.hwmca.fw.util.msgsvc.PartitionedMessage(getDomainMessageId(), partition, primaryValue), java.util.Collections.singleton(console), false);
    }

    /**
     * Handles a message of this domain from another console: "PART_DAD_PRIME_GONE" clears the
     * primary, "PART_DAD_PRIME_UPDATE" takes the primary it carries; other partitions are left to
     * the subclasses.
     */
    protected void handleMessage(com.ibm.hwmca.fw.util.msgsvc.PartitionedMessage message, com.ibm.hwmca.fw.util.msgsvc.RemoteEntity sender)
    {
        if ("PART_DAD_PRIME_GONE".equals(message.getPartition()))
            setPrimary(null);
        else if ("PART_DAD_PRIME_UPDATE".equals(message.getPartition()))
            setPrimary((com.ibm.hwmca.fw.pa.system.PASystem) message.getPayload());
    }

    public String getDomainTrace(String message)
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.getDomainTrace is not provided by the stand-in");
    }

    public com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent getInitialTimeoutEvent(com.ibm.hwmca.xfw.pa.ar.CommonServiceAnalysisRoutine routine)
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.getInitialTimeoutEvent is not provided by the stand-in");
    }

    public int getInitialWait()
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.getInitialWait is not provided by the stand-in");
    }

    public com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent getInitializationTimeoutEvent(com.ibm.hwmca.xfw.pa.ar.CommonServiceAnalysisRoutine routine)
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.getInitializationTimeoutEvent is not provided by the stand-in");
    }

    public int getInitializationWait()
    {
        throw new UnsupportedOperationException("DistributedAnalysisDomain.getInitializationWait is not provided by the stand-in");
    }

    public java.util.Set getMonitoredRemoteMachineSystems()
    {
        return rmsSet;
    }

    public void addMonitoredRemoteMachineSystem(com.ibm.hwmca.xfw.pa.system.RemoteMachineSystem system)
    {
        synchronized (rmsSet)
        {
            rmsSet.add(system);
        }
    }

    public void removeMonitoredRemoteMachineSystem(com.ibm.hwmca.xfw.pa.system.RemoteMachineSystem system)
    {
        synchronized (rmsSet)
        {
            rmsSet.remove(system);
        }
    }

    /** The consoles taking part in this domain. */
    public java.util.Set getParticipants()
    {
        return participants;
    }

    public com.ibm.hwmca.fw.pa.system.PASystem getPrimary()
    {
        return primaryValue;
    }

    /** The domains instantiated for this domain class. */
    protected java.util.Set instantiateDomains()
    {
        return realInstanceSet;
    }

    public boolean isInitialized()
    {
        return initializedValue;
    }

    /** Whether this console is the domain's primary. */
    public boolean isPrimary()
    {
        return primaryValue != null && primaryValue.equals(localConsole);
    }

    protected void remoteConsoleAdd(com.ibm.hwmca.base.pa.system.RemoteConsoleSystem console)
    {
        participants.add(console);
    }

    protected void remoteConsoleRemove(com.ibm.hwmca.base.pa.system.RemoteConsoleSystem console)
    {
        participants.remove(console);
    }


    public void setInitialized(boolean initialized)
    {
        initializedValue = initialized;
    }

    public void setMonitoredRemoteMachineSystems(java.util.Set monitoredRemoteMachineSystems)
    {
        rmsSet = monitoredRemoteMachineSystems;
    }

    public void setPrimary(com.ibm.hwmca.fw.pa.system.PASystem primary)
    {
        primaryValue = primary;
    }
}
