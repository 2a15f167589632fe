package com.ibm.hsc.ccfw.pa.domain;

import com.ibm.hsc.ccfw.pa.system.PICecFsp;
import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.fw.domain.Domain;
import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.pa.util.LockAcquisitionException;
import com.ibm.hwmca.fw.pa.util.LockHeldException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.domain.RioTopologyReader;
import com.ibm.hwmca.p.pa.event.RioDomainAnalysisEvent;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.pa.event.AnalysisDomainAnalysisEvent;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * <p>Title: RioAnalysisDomain</p>
 * <p>Description: Event ingest and handling domain for RIO events</p>
 */
public class RioAnalysisDomain extends DistributedAnalysisDomain {
    private static final String TRACE_MASKT = "PPARIADT";
    private static final String TRACE_MASKF = "PPARIADF";
    private static final String TRACE_MASKD = "PPARIADD";

    /**
     * Default constructor
     */
    public RioAnalysisDomain() {
        Trace.trace(TRACE_MASKT,"-> RioAnalysisDomain.RioAnalysisDomain()");
        //there is no domain-specific initialization to do, so the domain is
        //marked initialized right away
        setInitialized(true);
    }

    /**
     * Constructor
     *
     * @param domain
     */
    public RioAnalysisDomain(DomainIdentifier domain) {
        super(domain);
        Trace.trace(TRACE_MASKT,"-> RioAnalysisDomain.RioAnalysisDomain("+
            domain+")");

        //there is no domain-specific initialization to do, so the domain is
        //marked initialized right away
        setInitialized(true);
        Trace.trace(TRACE_MASKT,"<- RioAnalysisDomain.RioAnalysisDomain()");
    }

    /**
     * Creates the actual instances that will do the work. For the
     * RioAnalysisDomain, there will be one instance per RIO loop id from the
     * RIO topology, plus a default loop instance.
     *
     * @return java.util.Set
     */
    @Override
    protected Set instantiateDomains() {
      Trace.trace(TRACE_MASKF,"-> RioAnalysisDomain.instantiateDomains()");

      //build the RIO Loop domain instances and add them to a realInstanceSet
      realInstanceSet = new HashSet();
      try {
        //get all of the domains for this object
        realInstanceSet = getDomainSet();
      }
      catch(Exception e){
        Trace.trace(TRACE_MASKF,e);
      }

      //invoke super's instantiateDomains method
      super.instantiateDomains();

      Trace.trace(TRACE_MASKF,"<- RioAnalysisDomain.instantiateDomains()");

      return realInstanceSet;
    }

    /**
     * Always returns null.
     *
     * @param domainId
     * @return com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain
     */
    @Override
    public DistributedAnalysisDomain getDomain(String domainId) {
      Trace.trace(TRACE_MASKF,"<> RioAnalysisDomain.getDomain("+domainId+"): "+
          "always returns null.");
      // Callers must handle null; no lookup by id is done.
      return null;
    }

    /**
     * Returns a set of RioAnalysisDomains, one for each RIO domain id known to
     * the RIO topology, plus a default domain.
     *
     * @return the set of domains
     * @throws java.lang.Exception
     */
    private Set getDomainSet() throws Exception {
        Trace.trace(TRACE_MASKF,"-> RioAnalysisDomain.getDomainSet()");
        Set containedDomains = new HashSet(); //this will be returned
        //first we call the RioTopologyReader to get the loop ids
        String[] rioDomainIds = RioTopologyReader.getRioDomainIds();

        //go through that list and create a RioAnalysisDomain for each Id
        //these domains are identical to this domain except for the fact that
        //they specify that they are "dependent" on on a certain machine
        for(int i=0; i<rioDomainIds.length; i++) {
            //create a RioAnaylsisDomain
            RioAnalysisDomain dependentDomain = (RioAnalysisDomain)
              getClass().newInstance();
            //add the Id
            dependentDomain.setDomainId(new DomainIdentifier(rioDomainIds[i]));
            //set the CECs on the loop as the monitored remote machine systems
            Set mdSet = new HashSet();
            // Each CEC returned by getCecsOnLoop goes in as its own element of the set.
            List cecsOnLoop = RioTopologyReader.getCecsOnLoop(rioDomainIds[i]);
            if(cecsOnLoop != null) {
              mdSet.addAll(cecsOnLoop);
            }
            dependentDomain.setMonitoredRemoteMachineSystems(mdSet);
            //add the RioAnalysisDomain to the containedDomains
            containedDomains.add(dependentDomain);

      Trace.trace(TRACE_MASKF,"build a domain for "+rioDomainIds[i]);
        }

        //if the length of rioDomainIds is 0 then something is wrong---for now
        //we'll just output something to say that we received none
        if(rioDomainIds.length == 0) {
          Trace.trace(TRACE_MASKF,"got no domains back from the RIO topology");
        }
        //add the Default loop
        RioAnalysisDomain defaultDomain = (RioAnalysisDomain)
          getClass().newInstance();
        //add the Id
        HMC hmc = HMC.getHMC();
        // The default id ends with the console's model, type and serial so it is unique per
        // console.
        defaultDomain.setDomainId(new DomainIdentifier("RIO DEFAULT"+
            hmc.getMachineModel()+hmc.getMachineType()+hmc.getMachineSerial()));
        //add the RioAnalysisDomain to the containedDomains
        containedDomains.add(defaultDomain);
        Trace.trace(TRACE_MASKF,"add a default RIO loop");

        //return the set
        Trace.trace(TRACE_MASKF,"<- RioAnalysisDomain.getDomainSet()");
        return containedDomains;
    }

    /**
     * @param system
     * @return the list of RIO loop ids
     */
    private List getRioLoopsForSystem(RemoteMachineSystem system) {
      Trace.trace(TRACE_MASKF,"-> RioAnalysisDomain.getRioLoopsForSystem("+system+")");
      // Replaced below on every path; the empty list is never returned.
      List returnList = Collections.EMPTY_LIST;

      //for now, just return a set of the first n possible RIO loops
      final int rioLoopsPerSystem = 16;
      final int rioBaseId = 1668;

      returnList = new ArrayList(rioLoopsPerSystem);
      for(int i=0; i<rioLoopsPerSystem; i++) {
        // Ids are consecutive decimal strings: for base 1668 and 16 loops, "1668" through "1683".
        returnList.add(Integer.toString(i+rioBaseId));
      }

      Trace.trace(TRACE_MASKF,"<- RioAnalysisDomain.getRioLoopsForSystem()");
      return returnList;
    }

    /**
     * When a CEC is added, rebuilds and initializes the domain instances and
     * stores them as one element of the realInstanceSet.
     *
     * @param remoteMachine
     */
    protected void remoteMachineAdd(RemoteMachineSystem remoteMachine) {
      Trace.trace(TRACE_MASKF,"-> RioAnalysisDomain.remoteMachineAdd("+remoteMachine+")");
      //if our RemoteMachineSystem is a CEC, then we need to re-build the
      //realInstanceSet from the RIO topology
      if(remoteMachine instanceof PICecFsp) {
        try {
          // All instances are rebuilt from the current topology, not only those for the added CEC.
          Set instanceSet = getDomainSet();
          for(Iterator oldIter = realInstanceSet.iterator(); oldIter.hasNext();) {
            Object instance = oldIter.next();
            Set oldSet = (instance instanceof Set) ? (Set)instance :
              Collections.singleton(instance);
            for(Iterator iter2 = oldSet.iterator(); iter2.hasNext();) {
              Object object = iter2.next();
              if(object instanceof RioAnalysisDomain) {
                ((RioAnalysisDomain)object).remove();
              }
            }
          }
          for(Iterator iter = instanceSet.iterator(); iter.hasNext();) {
            RioAnalysisDomain domain = (RioAnalysisDomain)iter.next();
            builderSetup(domain);
            // Each instance gets builder setup and is initialized before it is published in
            // realInstanceSet.
            domain.initialize();
          }
          realInstanceSet.clear();
          // Stores the new set as a single nested element, which remoteMachineRemove handles
          // through its Set branch.
          realInstanceSet.add(instanceSet);
        }
        catch(Exception e) {
          Trace.trace(TRACE_MASKF,"Exception caught building domain");
          Trace.trace(TRACE_MASKF, e);
        }
      }
      Trace.trace(TRACE_MASKF,"<- RioAnalysisDomain.remoteMachineAdd()");
    }

    /**
     * Remove a RemoteMachineSystem to the participants set. If the "machine"
     * to remove is a CEC, and a RIODomain builder would have attempted to built
     * a domain for this, then we should remove this domain.
     *
     * @param remoteMachine
     */
    protected void remoteMachineRemove(RemoteMachineSystem remoteMachine) {
      Trace.trace(TRACE_MASKF,"-> RioAnalysisDomain.remoteMachineRemove("+remoteMachine+")");
      //if our RemoteMachineSystem is a CEC, then we need to remove the domains
      //that were built for this machine
      if(remoteMachine instanceof PICecFsp) {
        // Locks realInstanceSet so the concurrent rebuild and removal cannot interleave while
        // iterating.
        synchronized(realInstanceSet) {
          for(Iterator iter=realInstanceSet.iterator(); iter.hasNext();) {
            Object instance = iter.next();
            if(instance instanceof RioAnalysisDomain) {
              if(matchDomain((RioAnalysisDomain)instance, remoteMachine)) {
                // Removed through the iterator before calling remove on the domain, so iteration
                // stays valid.
                iter.remove();
                ((RioAnalysisDomain)instance).remove();
              }
            }
            else if(instance instanceof Set) {
              // Covers the nested set stored by remoteMachineAdd.
              for(Iterator iter2=((Set)instance).iterator(); iter2.hasNext();) {
                Object object = iter2.next();
                if(object instanceof RioAnalysisDomain) {
                  if(matchDomain((RioAnalysisDomain)object, remoteMachine)) {
                    iter2.remove();
                    ((RioAnalysisDomain)object).remove();
                  }
                }
              }
            }
          }
        }
      }
      Trace.trace(TRACE_MASKF,"<- RioAnalysisDomain.remoteMachineRemove()");
    }

    /**
     * @param domain
     * @param machine
     * @return true if the domain id starts with the machine's system name
     */
    boolean matchDomain(RioAnalysisDomain domain, RemoteMachineSystem machine) {
      Trace.trace(TRACE_MASKF,"-> RioAnalysisDomain.matchDomain("+domain
              +", "+machine+")");
      //if the domain's DomainID startswith the machine's name, then return true
      if(domain.getDomainId().getDID().startsWith(machine.getSystemName())) {
        Trace.trace(TRACE_MASKF,"removing domain instance ["+
            domain.getDomainId().getDID()+"]");
        Trace.trace(TRACE_MASKF,"<- RioAnalysisDomain.matchDomain(): "+
            "returns true");
        return true;
      }
      Trace.trace(TRACE_MASKF,"<- RioAnalysisDomain.matchDomain(): "+
          "returns false");
      return false;
    }

    /**
     * This method returns the primary console system for the primary
     * console analysis domain if the primary console analysis domain exists;
     * else it returns null.
     */
    @Override
    public PASystem getPrimary() {
        Trace.trace(TRACE_MASKT,"-> RioAnalysisDomain.getPrimary()");

        ConsoleAnalysisDomain primaryConsoleAnalysisDomain =
            (ConsoleAnalysisDomain)DomainManager.getDomainManager()
            .get(ConsoleAnalysisDomain.CAD_DOMAINID);

        // Without a registered console analysis domain there is no primary, and
        // getArbitrationLockHolder returns null too.
        if(primaryConsoleAnalysisDomain == null) {
          Trace.trace(TRACE_MASKF,"ConsoleAnalysisDomain == null, returning null");
          Trace.trace(TRACE_MASKT,"<- RioAnalysisDomain.getPrimary(): returns null");
          return null;
        }
        Trace.trace(TRACE_MASKT,"<- RioAnalysisDomain.getPrimary()");
        return primaryConsoleAnalysisDomain.getConsoleSystem();
    }

    /**
     * Returns false immediately.  RioAnalysisDomains do not synchronize during
     * initialization of the domain.
     */
    protected boolean synchronizeDuringInitialization() {
      Trace.trace(TRACE_MASKF,"<> RioAnalysisDomain.synchronizeDuringInitialization(): "+
          "always returns false");
      // The loop instances skip synchronization while the domain initializes.
      return false;
    }

    /**
     * This is a NO-OP
     */
    public void beginPrimaryArbitration() {
      Trace.trace(TRACE_MASKT,"<> RioAnalysisDomain.beginPrimaryArbitration(): "+
          "This method is a NO-OP, it simply returns");
      return;
    }

    /**
     * Returns true immediately
     *
     * @return boolean
     */
    protected boolean isPrimaryAcceptible() {
      Trace.trace(TRACE_MASKF,"<> RioAnalysisDomain.isPrimaryAcceptible(): "+
          "always returns true");
      // Any primary is accepted, since arbitration does not run here.
      return true;
    }

    /**
     * This is a NO-OP
     *
     * @throws com.ibm.hwmca.fw.pa.util.LockAcquisitionException
     */
    protected void acquireArbitrationLock()
            throws
            LockAcquisitionException, LockHeldException {
      Trace.trace(TRACE_MASKF,"<> RioAnalysisDomain.acquireArbitrationLock(): "+
          "This method is a NO-OP, it simply returns");
    }

    /**
     * This is a NO-OP
     *
     * @throws com.ibm.hwmca.fw.pa.util.LockAcquisitionException
     */
    protected void releaseArbitrationLock() throws LockAcquisitionException {
      Trace.trace(TRACE_MASKF,"<> RioAnalysisDomain.releaseArbitrationLock(): "+
          "This method is a NO-OP, it simply returns");
    }

    /**
     * This always returns the primary console system, since we're a NO-OP in
     * the arbitration lock.
     *
     * @throws com.ibm.hwmca.fw.pa.util.LockAcquisitionException
     */
    protected PASystem getArbitrationLockHolder()
            throws LockAcquisitionException {
      Trace.trace(TRACE_MASKF,"<> RioAnalysisDomain.getArbitrationLockHolder(): "+
          "this method always returns the primary"+
          "console.");
      // The lock holder is always the current primary console, or null when no console domain
      // exists.
      return getPrimary();
    }

    /**
     * Creates a RioDomainAnalysisEvent with the system to analyze as the
     * constructor argument and returns the created event
     *
     * @param system
     * @return com.ibm.hwmca.xfw.pa.event.AnalysisDomainAnalysisEvent
     */
    public AnalysisDomainAnalysisEvent getSystemAnalysisEvent(Object system) {
      Trace.trace(TRACE_MASKF,"<> RioAnalysisDomain.getSystemAnalysisEvent("+
          system+")");
      return new RioDomainAnalysisEvent(system);
    }

    /**
     * This method overrides DistributedAnalysisDomain's isPrimary. It returns
     * the isPrimary value of the last CEC domain found for the CECs on this
     * loop, or true if none is found.
     */
    @Override
    public boolean isPrimary() {
      Trace.trace(TRACE_MASKT,"-> RioAnalysisDomain.isPrimary()");
      //get the machine name for the cec being monitored
      String domainId = getDomainId().getDID();

      // Defaults to true when the loop has no CECs or no matching CEC domain is registered.
      boolean isPrimary = true;
      // The domain id itself is used as the loop id in the topology lookup.
      List machines = RioTopologyReader.getCecsOnLoop(domainId);
      if(machines != null) {
        for(Iterator iter = machines.iterator(); iter.hasNext();) {
          String machine = (String)iter.next();
          String machineToLookFor = getMachineName(machine);
          Trace.trace(TRACE_MASKF,"the machine to look for is "+machineToLookFor);
          //search the domains for one that should match this cec
          Domain returnDomain = foundDomain(machineToLookFor);
          if(returnDomain == null) {
            //we didn't find the domain
          }
          else if(returnDomain instanceof DistributedAnalysisDomain) {
              Trace.trace(TRACE_MASKF,"found the cec domain. Return it's value");
            // Each found CEC domain overwrites the result, so the last match in list order
            // decides.
            isPrimary = ((DistributedAnalysisDomain)returnDomain).isPrimary();
          }
        }
      }
      Trace.trace(TRACE_MASKT,"<- RioAnalysisDomain.isPrimary(): returns "+
          isPrimary);

      return isPrimary;
    }

    /**
     * @param machine
     * @return the machine name with each '*' replaced by '-'
     */
    public static String getMachineName(String machine) {
      Trace.trace(TRACE_MASKT,"-> RioAnalysisDomain.getMachineName("+machine+")");
      String returnString = machine;
      machine.replace('-', '/');
      // Only this replacement reaches the result; for "A*B" the result is "A-B".
      returnString = machine.replace('*','-');
      Trace.trace(TRACE_MASKT,"<- RioAnalysisDomain.getMachineName(): returns "+
          returnString);
      return returnString;
    }

    /**
     * Looks for a domain who's id would correspond to the machine, if it exists
     * returns it, else returns null
     *
     * @param machine
     * @return the domain, or null
     */
    private Domain foundDomain(String machine) {
      Trace.trace(TRACE_MASKF,"-> RioAnalysisDomain.foundDomain("+machine+")");
      Domain returnDomain = null;
      // A null result means no domain is registered under that id.
      returnDomain = DomainManager.getDomainManager().get(new DomainIdentifier(machine));
      Trace.trace(TRACE_MASKF,"<- RioAnalysisDomain.foundDomain(): returns "+
          returnDomain);
      return returnDomain;
    }
}
