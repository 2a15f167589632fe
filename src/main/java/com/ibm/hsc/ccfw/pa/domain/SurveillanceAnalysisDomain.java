package com.ibm.hsc.ccfw.pa.domain;

import com.ibm.hsc.ccfw.pa.event.SurveillanceNotificationDataEvent;
import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.base.pa.system.RemoteConsoleSystem;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.pa.util.LockAcquisitionException;
import com.ibm.hwmca.fw.pa.util.LockHeldException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystem;
import com.ibm.hwmca.xfw.pa.system.RemoteSystemManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * SurveillanceAnalysisDomain contains common code used by platform specific Surveillance domains.
 */
public abstract class SurveillanceAnalysisDomain extends DistributedAnalysisDomain {

    /*
     * The letter T at the end denotes a TRACE class and /or method.
     * The letter F at the end denotes method to Flow.
     * The letter D at the end denotes method to be heavily Detailed.
     */
    private static final String TRACE_MASKT = "PPASAD T";
    private static final String TRACE_MASKF = "PPASAD F";
    private static final String TRACE_MASKD = "PPASAD D";

    /**
     * Never read or written in this class; subclasses cannot reach it because it is private.
     */
    private boolean handleRSSEvent = false;

    /**
     * Machines reported gone by remoteMachineRemove. Entries leave this set when the machine is
     * added again or when getActiveRemoteMachines drops them from the monitored set.
     */
    protected Set inactiveRemoteMachines = new HashSet();

    /**
     * Consoles reported gone by remoteConsoleRemove and not yet added back. Readers get a copy
     * from getInactiveConsoles, and clearInactiveConsoles replaces the set outright.
     */
    private Set inactiveConsoles = new HashSet();

    /**
     * Looked up by name through DomainManager so this class holds no compile-time reference to
     * that domain type. If the lookup throws ClassNotFoundException, no console counts as a peer.
     */
    private static final String POWER_DOMAIN_CLASS = "com.ibm.hsc.ccfw.pa.domain.PowerAnalysisDomain";

    public static final String HMC_TO_FSP_FAILURE_PN = "SPNETWK";
    public static final String HMC_TO_FSP_LOCATION_SUFFIX = "-SP-LAN";
    public static final String HMC_TO_PART_FAILURE_PN = "PTNNTWK";
    public static final String HMC_TO_PART_LOCATION_SUFFIX = "-SPOT-LAN-CONNECTION";
    public static final String HMC_TO_PART_LOCATION_SUFFIX1 = "-PARTITION";
    public static final String HMC_TO_PART_LOCATION_SUFFIX2 = "-LAN-CONNECTION";
    public static final String HMC_TO_ALL_FAILURE_PN = "SYSNTWK";
    public static final String HMC_TO_ALL_LOCATION_SUFFIX = "-LAN-CONNECTIONS";

    /**
     * Constructor
     */
    public SurveillanceAnalysisDomain() {
        Trace.trace(TRACE_MASKT, "<> SurveillanceAnalysisDomain.SurveillanceAnalysisDomain()");
    }

    /**
     * Constructor
     *
     * @param identifier Contains domain id
     */
    public SurveillanceAnalysisDomain(final DomainIdentifier identifier) {
        super(identifier);
        Trace.trace(TRACE_MASKT, "<> SurveillanceAnalysisDomain.SurveillanceAnalysisDomain(" + identifier + ")");
    }

    /**
     * Set up the instance objects for this and relevant sub-classes.
     */
    @Override
    protected Set instantiateDomains() {
        Trace.trace(TRACE_MASKF, "-> SurveillanceAnalysisDomain.instantiateDomains()");

        // This instance is created only to supply the class used in the live-system lookup.
        RemoteMachineSystem rms = new RemoteMachineSystem();

        Set rmsSet =
                RemoteSystemManager.getRemoteSystemManager().getLiveSystems(rms.getClass());
        // The live set is copied once here, and each domain then gets its own clone of that copy.
        // Domains therefore never share a set, and removals made by one, as in
        // getActiveRemoteMachines, leave the others untouched.
        Set set = new HashSet(rmsSet);
        Iterator domainIterator = realInstanceSet.iterator();
        while (domainIterator.hasNext()) {
            DistributedAnalysisDomain sad = (DistributedAnalysisDomain) domainIterator.next();
            sad.setMonitoredRemoteMachineSystems((Set) ((HashSet) set).clone());
        }

        // The monitored sets are assigned before the inherited instantiation runs, so that step
        // already sees them.
        super.instantiateDomains();
        Trace.trace(TRACE_MASKF, "<- SurveillanceAnalysisDomain.instantiateDomains()");

        return realInstanceSet;
    }

    /**
     * Add a RemoteMachineSystem
     *
     * @param system The machine to add and mark active again
     */
    protected void remoteMachineAdd(final RemoteMachineSystem system) {
        Trace.trace(TRACE_MASKF, "-> SurveillanceAnalysisDomain.remoteMachineAdd(" + system + ")");

        // The outer lock on rmsSet is taken before the lock on inactiveRemoteMachines, the same
        // order getActiveRemoteMachines uses. Keeping that order avoids a lock-order deadlock
        // between the two methods.
        synchronized (rmsSet) {
            if (!rmsSet.contains(system)) {
                rmsSet.add(system);
            }

            // Adding the machine back cancels any earlier remove that getActiveRemoteMachines has
            // not yet processed.
            synchronized (inactiveRemoteMachines) {
                if (inactiveRemoteMachines.contains(system)) {
                    inactiveRemoteMachines.remove(system);
                }
            }
        }

        Trace.trace(TRACE_MASKF, "<- SurveillanceAnalysisDomain.remoteMachineAdd()");
    }

    /**
     * Remove a RemoteMachineSystem
     *
     * @param system The machine to mark inactive
     */
    protected void remoteMachineRemove(final RemoteMachineSystem system) {
        Trace.trace(TRACE_MASKF, "-> SurveillanceAnalysisDomain.remoteMachineRemove(" + system + ")");

        // Note - the entry is not removed from the rmsSet here; it is only
        // marked inactive and dropped later by getActiveRemoteMachines().

        synchronized (inactiveRemoteMachines) {
            // Only the inactive mark is set here; nothing leaves rmsSet until
            // getActiveRemoteMachines runs.
            if (!inactiveRemoteMachines.contains(system)) {
                inactiveRemoteMachines.add(system);
            }
        }

        Trace.trace(TRACE_MASKF, "<- SurveillanceAnalysisDomain.remoteMachineRemove()");
    }

    /**
     * Return the monitored remote machines after dropping the inactive ones
     * from it and from the rmsSet.
     *
     * @return java.util.Set
     */
    public Set getActiveRemoteMachines() {
        Trace.trace(TRACE_MASKT, "-> SurveillanceAnalysisDomain.getActiveRemoteMachines()");
        // Never used.
        Object rmsSetLock = null;

        Set rmsSet1;

        // The locks are taken in this order: rmsSet, then the monitored set, then
        // inactiveRemoteMachines. Any new code that takes more than one of these locks must follow
        // the same order.
        synchronized (rmsSet) {
            synchronized (getMonitoredRemoteMachineSystems()) {
                // This is the live monitored set, not a copy. Entries removed here are gone from
                // this domain's monitored set, and the caller gets that same set back.
                rmsSet1 = getMonitoredRemoteMachineSystems();
                Iterator j = rmsSet1.iterator();
                synchronized (inactiveRemoteMachines) {
                    while (j.hasNext()) {
                        RemoteMachineSystem rm = (RemoteMachineSystem) j.next();
                        if (inactiveRemoteMachines.contains(rm)) {
                            // The entry stays in inactiveRemoteMachines after this, so a later add
                            // of the same machine still has to clear it.
                            rmsSet.remove(rm);

                            // Go ahead and remove it from the return list too
                            j.remove();
                        }
                    }
                }
            }
        }

        Trace.trace(TRACE_MASKT, "<- SurveillanceAnalysisDomain.getActiveRemoteMachines()");

        return rmsSet1;
    }

    /**
     * Overrides the DistributedAnalysisDomain method. After the inherited handling,
     * the console is no longer considered inactive.
     *
     * @param console The console that was added
     */
    @Override
    protected void remoteConsoleAdd(final RemoteConsoleSystem console) {
        Trace.trace(TRACE_MASKF, "-> SurveillanceAnalysisDomain.remoteConsoleAdd(" + console + ")");
        // The inherited add runs first, and only then is the inactive mark cleared.
        super.remoteConsoleAdd(console);

        synchronized (inactiveConsoles) {
            if (inactiveConsoles.contains(console)) {
                inactiveConsoles.remove(console);
            }

        }

        Trace.trace(TRACE_MASKF, "<- SurveillanceAnalysisDomain.remoteConsoleAdd()");
    }

    /**
     * Remove a RemoteConsoleSystem. If it is a peer in one of our power domains a
     * notification is logged; afterwards the console is marked inactive.
     *
     * @param console Remove this one
     */
    @Override
    protected void remoteConsoleRemove(final RemoteConsoleSystem console) {
        Trace.trace(TRACE_MASKF, "-> SurveillanceAnalysisDomain.remoteConsoleRemove(" + console + ")");

        // A peer event is logged only when the console is both a participant of this domain and a
        // participant of some power domain. The check happens before the inherited remove, while
        // the console is still among the participants.
        synchronized (getParticipants()) {
            if (getParticipants().contains(console)) {
                // Check if this is a peer by seeing if a domain
                // that has this RCS as a participant is also a member of
                // our domains.
                if (isParticipantInOurDomains(console)) {
                    // Peer RCS is no longer responding, send message for analysis
                    peerToPeerEvent(console);
                }

            }
        }

        super.remoteConsoleRemove(console);
        // The console is marked inactive even when it was not a participant. A repeat remove
        // leaves a single entry.
        synchronized (inactiveConsoles) {
            if (!inactiveConsoles.contains(console)) {
                inactiveConsoles.add(console);
            }
        }

        Trace.trace(TRACE_MASKF, "<- SurveillanceAnalysisDomain.remoteConsoleRemove()");
    }

    /**
     * Indicate whether this Domain can handle synchronizing in the initial sync.
     * SurveillanceAnalysisDomain's always say no.
     *
     * @return boolean
     */
    protected boolean synchronizeDuringInitialization() {
        Trace.trace(TRACE_MASKF,
                "<> SurveillanceAnalysisDomain.synchronizeDuringInitialization(): always returns false");
        return false;
    }

    /**
     * Begin the process of primary console arbitration; a no-op for surveillance.
     */
    public void beginPrimaryArbitration() {
        Trace.trace(TRACE_MASKT,
                "<> SurveillanceAnalysisDomain.beginPrimaryArbitration(): For surveillance, this is a NO-OP, this function simply returns");
    }

    /**
     * The current primary is always accepted for surveillance.
     *
     * @return boolean
     */
    protected boolean isPrimaryAcceptible() {
        Trace.trace(TRACE_MASKF, "<> SurveillanceAnalysisDomain.isPrimaryAcceptible(): always returns true");
        return true;
    }

    /**
     * Acquire the arbitration lock; a no-op for surveillance.
     */
    protected void acquireArbitrationLock() throws LockAcquisitionException, LockHeldException {
        Trace.trace(TRACE_MASKF,
                "<> SurveillanceAnalysisDomain.acquireArbitrationLock(): For surveillance, this is a NO-OP, this function simply returns");
    }

    /**
     * release the arbitration lock; a no-op for surveillance.
     */
    protected void releaseArbitrationLock() throws LockAcquisitionException {
        Trace.trace(TRACE_MASKF,
                "<> SurveillanceAnalysisDomain.releaseArbitrationLock(): For surveillance, this is a NO-OP, this function simply returns");
    }

    /**
     * Determine who has the lock currently held; for surveillance this is the primary.
     *
     * @return PASystem
     */
    protected PASystem getArbitrationLockHolder() throws LockAcquisitionException {
        Trace.trace(TRACE_MASKF,
                "<> SurveillanceAnalysisDomain.getArbitrationLockHolder(): For surveillance, this always returns the primary console");
        return getPrimary();
    }

    /**
     * Log a notification that a peer console is no longer active
     *
     * @param console Console that has gone down
     */
    protected void peerToPeerEvent(final RemoteConsoleSystem console) {
        Trace.trace(TRACE_MASKF, "-> SurveillanceAnalysisDomain.peerToPeerEvent(" + console + ")");

        Trace.trace(TRACE_MASKF, "peer that is no longer active = " + console.getSystemName());

        SurveillanceNotificationDataEvent svdRCSNotActiveAsPeerNotification =
                new SurveillanceNotificationDataEvent();
        // Throws NullPointerException if the console domain is not registered under CAD_DOMAINID.
        ConsoleAnalysisDomain CAD = (ConsoleAnalysisDomain) DomainManager
                .getDomainManager().get(ConsoleAnalysisDomain.CAD_DOMAINID);
        svdRCSNotActiveAsPeerNotification.setEndPointA(CAD.getConsoleSystem());
        svdRCSNotActiveAsPeerNotification.setEndPointB(console);
        svdRCSNotActiveAsPeerNotification.setRefcode("B3030008");
        svdRCSNotActiveAsPeerNotification.setSvcEventText(new BaseMessageText("XPA7680"));
        svdRCSNotActiveAsPeerNotification.setTimeStamp(System.currentTimeMillis());

        svdRCSNotActiveAsPeerNotification.log();

        Trace.trace(TRACE_MASKF, "<- SurveillanceAnalysisDomain.peerToPeerEvent()");
    }

    /**
     * Gets a copy of the inactiveConsoles Set
     *
     * @return java.util.Set
     */
    public Set getInactiveConsoles() {
        Trace.trace(TRACE_MASKT, "-> SurveillanceAnalysisDomain.getInactiveConsoles()");
        synchronized (inactiveConsoles) {
            Trace.trace(TRACE_MASKT, "<- SurveillanceAnalysisDomain.getInactiveConsoles()");
            // The copy is taken under the lock, so callers can iterate it while this domain keeps
            // changing the original.
            return (Set) ((HashSet) inactiveConsoles).clone();
        }
    }

    /**
     * Resets the inactiveConsoles Set
     */
    public void clearInactiveConsoles() {
        Trace.trace(TRACE_MASKT, "-> SurveillanceAnalysisDomain.clearInactiveConsoles()");
        synchronized (inactiveConsoles) {
            // The set is replaced rather than cleared, so copies handed out earlier keep their
            // contents. A thread already waiting to lock the old set may then update that old set,
            // and the change is lost.
            inactiveConsoles = new HashSet();
        }
        Trace.trace(TRACE_MASKT, "<- SurveillanceAnalysisDomain.clearInactiveConsoles()");
    }

    /**
     * Determines whether the provided console is a participant
     * in a PowerAnalysisDomain of ours
     * What we do is use the DomainManager and query all the defined PowerAnalysisDomains.
     * We check the participants of each defined domain
     * to see if the provided console is in that set.
     *
     * @param console The console whose RemoteConsoleSystem representation has gone inactive
     * @return boolean true if console is a participant in a domain of ours
     */
    private boolean isParticipantInOurDomains(final RemoteConsoleSystem console) {
        Trace.trace(TRACE_MASKF, "-> SurveillanceAnalysisDomain.isParticipantInOurDomains(" + console + ")");
        boolean isParticipant = false;

        try {
            Set powerDomains = DomainManager.getDomainManager()
                    .getDomains(POWER_DOMAIN_CLASS);
            // A null or empty result means no power domains exist, and the console is then
            // reported as not a peer.
            if (powerDomains == null) {
                Trace.trace(TRACE_MASKF, "powerDomains == null");
                Trace.trace(TRACE_MASKF, "<- SurveillanceAnalysisDomain.isParticipantInOurDomains(): returns "
                        + isParticipant);
                return isParticipant;
            }
            Iterator powerDomainsIter = powerDomains.iterator();
            Trace.trace(TRACE_MASKF, "POWER_ANALYSIS_DOMAINS.size()=" + powerDomains.size());
            // The loop stops at the first power domain whose participants include the console.
            while (powerDomainsIter != null && powerDomainsIter.hasNext()
                    && !isParticipant) {
                Set participants = ((PowerAnalysisDomain) powerDomainsIter.next()).getParticipants();
                if (participants != null) {
                    Iterator partIter = participants.iterator();
                    while (partIter != null && partIter.hasNext() && !isParticipant) {
                        RemoteConsoleSystem rcs = (RemoteConsoleSystem) partIter.next();
                        // Matching uses equals, not identity, so a different instance describing
                        // the same console still counts.
                        if (console.equals(rcs)) {
                            Trace.trace(TRACE_MASKF, "RCS is a participant in one of our "
                                    + "POWER_ANALYSIS_DOMAINS");
                            isParticipant = true;
                        } else {
                            Trace.trace(TRACE_MASKF, "RCS is not a participant in one of our "
                                    + "POWER_ANALYSIS_DOMAINS");
                        }
                    }
                }
            }
        } catch (final ClassNotFoundException cnfe) {
            // The exception is traced and the method returns false, so the caller logs no peer
            // event.
            Trace.trace(TRACE_MASKF, cnfe);
        }

        Trace.trace(TRACE_MASKF, "<- SurveillanceAnalysisDomain.isParticipantInOurDomains(): returns "
                + isParticipant);

        return isParticipant;
    }
}
