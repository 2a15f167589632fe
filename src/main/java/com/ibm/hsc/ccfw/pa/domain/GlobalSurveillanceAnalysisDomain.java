package com.ibm.hsc.ccfw.pa.domain;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.base.pa.system.RemoteConsoleSystem;
import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.msgsvc.Message;
import com.ibm.hwmca.fw.util.msgsvc.PartitionedMessage;
import com.ibm.hwmca.fw.util.msgsvc.RemoteEntity;
import com.ibm.hwmca.p.pa.event.GlobalSurveillanceDataEvent;
import com.ibm.hwmca.p.pa.event.GlobalSurveillanceDomainAnalysisEvent;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.pa.event.AnalysisDomainAnalysisEvent;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>Title: GlobalSurveillanceAnalysisDomain</p> <p>Description: Domain
 * implementation for global surveillance analysis</p>
 */
public class GlobalSurveillanceAnalysisDomain extends SurveillanceAnalysisDomain {
	private static final String TRACE_MASKT = "PPAGSADT";
	private static final String TRACE_MASKF = "PPAGSADF";
	private static final String TRACE_MASKD = "PPAGSADD";

	/**
	 * Fixed id shared by every instance, so getDomain always resolves the single registered GSAD
	 * instance whatever id is asked for.
	 */
	public static final DomainIdentifier GSAD_DOMAINID = new DomainIdentifier("GSAD");

	/**
	 * Message partition name that handleMessage routes to handleSurveillanceProblem; any other
	 * partition goes to the superclass handler.
	 */
	public static final String MSG_PART_DP_DIAG = "DP_DIAG";


	/**
     * Default constructor
     */
    public GlobalSurveillanceAnalysisDomain() {
      Trace.trace(TRACE_MASKT, "<> GlobalSurveillanceAnalysisDomain.GlobalSurveillanceAnalysisDomain()");
    }

    /**
     * Constructor
     * 
     * @param domain
     */
    public GlobalSurveillanceAnalysisDomain(DomainIdentifier domain) {
      super(domain);
      
      Trace.trace(TRACE_MASKT, "<> GlobalSurveillanceAnalysisDomain.GlobalSurveillanceAnalysisDomain("+domain+")");
    }

    /**
     * Creates the actual instances that will do the work. For the
     * GlobalSurveillanceAnalysisDomain, there will be only one instance. The
     * instance will be created, then the superclass's instantiateDomains is
     * invoked to create the domain instances that have a remote console system
     * as an element of their monitored remote machine systems set.
     * 
     * @return java.util.Set
     */
    @Override
    protected Set instantiateDomains() {
      Trace.trace(TRACE_MASKF, "-> GlobalSurveillanceAnalysisDomain.instantiateDomains()");
      
      //build the GSAD instance and add it to the realInstanceSet
      realInstanceSet = new HashSet();
      try {
        Trace.trace(TRACE_MASKF, "building domain instance ["+GSAD_DOMAINID.getDID()+"]");
        // The working instance is built reflectively from the runtime class, so a subclass yields
        // an instance of itself; it needs a public no-argument constructor.
        GlobalSurveillanceAnalysisDomain instance = (GlobalSurveillanceAnalysisDomain)getClass().newInstance();
        instance.setDomainId(GSAD_DOMAINID);
        realInstanceSet.add(instance);
      }
      catch (Exception e) {
        // On failure the set stays empty and the superclass still runs, so startup goes on without
        // the GSAD instance.
        Trace.trace(TRACE_MASKF, e);
      }
      
      //invoke super's instantiateDomains method
      super.instantiateDomains();
      
      Trace.trace(TRACE_MASKF, "<- GlobalSurveillanceAnalysisDomain.instantiateDomains()");
      return realInstanceSet;
    }

    /**
     * Returns the registered GSAD domain.
     * 
     * @param domainId
     * @return com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain
     */
    @Override
    public DistributedAnalysisDomain getDomain(String domainId) {
      Trace.trace(TRACE_MASKT, "<> GlobalSurveillanceAnalysisDomain.getDomain("+domainId+")");
      
      // The argument is ignored; the lookup always uses GSAD_DOMAINID.
      return (DistributedAnalysisDomain)DomainManager.getDomainManager().get(GSAD_DOMAINID);
    }

    /**
     * Adds a remote console system that is not yet a participant and starts
     * problem data synchronization with it.
     * 
     * @param console
     */
    @Override
    protected void remoteConsoleAdd(RemoteConsoleSystem console) {
      Trace.trace(TRACE_MASKF, "-> GlobalSurveillanceAnalysisDomain.remoteConsoleAdd("+console+")");
      
      //if the console identified by the parameter is already configured, return
      if(getParticipants().contains(console)) {
        return;
      }
      
      //otherwise, invoke the superclass method and then initiate problem data
      //synchronization
      super.remoteConsoleAdd(console);
      
      //create a set of systems to receive synchronization data (the system 
      //identified in this method)
      Set set = new HashSet();
      set.add(console);
      beginProblemDataSynchronization(set);
      
      Trace.trace(TRACE_MASKF, "<- GlobalSurveillanceAnalysisDomain.remoteConsoleAdd()");
    }

    /**
     * This method parses an MTMS looking for the highest value and returns that
     * system as primary. The local console is the starting candidate, so it is
     * kept when the MTMS values tie.
     * 
     * @return com.ibm.hwmca.fw.pa.system.PASystem
     */
    @Override
    public PASystem getPrimary() {
      Trace.trace(TRACE_MASKT, "-> GlobalSurveillanceAnalysisDomain.getPrimary()");
      
      //compare the MTMS of each system to the value of the preceding
      //MTMS, if any; if the current system's MTMS value is greater
      //than the current maximal system's, replace the current variable
      //value with the current system
      PASystem primary = localConsole;
      // Locks the participants set so a concurrent add or remove cannot disturb the iteration.
      synchronized(getParticipants()) {
        PASystem maxSystem = null;
        Iterator iter = getParticipants().iterator();
        while(iter.hasNext()) {
          PASystem tmpSystem = (PASystem)iter.next();
          // Compares against the running maximum, not the previous element, so the result is the
          // overall largest MTMS.
          if(primary.getMTMS().compareTo(tmpSystem.getMTMS())<0) {
            primary = tmpSystem;
          }
        }
      }
      Trace.trace(TRACE_MASKT, "<- GlobalSurveillanceAnalysisDomain.getPrimary(): returns "+primary);
      return primary;
    }


    /**
     * Checks the partition of the message. If the partition is one we recognize,
     * do the appropriate action, else use super class method.
     * 
     * @param message - what we got from the other systems
     * @param remoteEntity - the source of the message
     * @return void
     */
    @Override
    protected void handleMessage(PartitionedMessage message, RemoteEntity remoteEntity) {
      Trace.trace(TRACE_MASKF, "-> GlobalSurveillanceAnalysisDomain.handleMessage("+message+", "+remoteEntity+")");
      
      //switch on partition, we process only some types, if that is not the
      //partition, call the super-class messaging handling system
      if( ((String)message.getPartition()).equals(MSG_PART_DP_DIAG) ) {
        Trace.trace(TRACE_MASKF, getDomainTrace(""));
        Trace.trace(TRACE_MASKF, "received remote problem for diagnosis");
        
        // The remote entity is not passed on; the source console is read from the rebuilt problem
        // instead.
        handleSurveillanceProblem(message);        
      }
      else {
        super.handleMessage(message, remoteEntity);
      }
      
      Trace.trace(TRACE_MASKF, "<- GlobalSurveillanceAnalysisDomain.handleMessage()");
    }

    /**
     * create a global surveillance event from the diagnosis data received from
     * the configured remote console systems
     * 
     * @param message
     */
    private void handleSurveillanceProblem(Message message) {
      Trace.trace(TRACE_MASKF, "-> GlobalSurveillanceAnalysisDomain.handleSurveillanceProblem("+message+")");
      
      //the primary check is made, but the problem is handled either way
      if(!isPrimary()) {
      }
      
      //got something, so let's try to rebuild it
      CommonProblem commonProblem = null;
      try {
        String rebuildString = (String)message.getPayload();
        // The payload is expected to start with one leading character followed by the class name
        // up to the first space; with no space indexOf gives -1 and substring throws, which the
        // catch below absorbs.
        int whereIsSpace = rebuildString.indexOf(" ");
        String rebuildClass = rebuildString.substring(1, whereIsSpace);

        //only problem types may be rebuilt from a remote payload
        Class problemClass = Class.forName(rebuildClass, false, getClass().getClassLoader());
        if(!CommonProblem.class.isAssignableFrom(problemClass)) {
          throw new IllegalArgumentException("not a problem class: "+rebuildClass);
        }

        commonProblem = (CommonProblem)
            XMLHelper.rebuildObject(rebuildString, rebuildClass);
        // Must run before any getter below, since the run-time fields are not part of the rebuilt
        // payload.
        commonProblem.localize();            //rebuild the run-time fields

        //make sure that the problem number is set to Integer.MIN_VALUE
        commonProblem.setProblemNumber(Integer.MIN_VALUE);


        //debug stuff
        Trace.trace(TRACE_MASKF, "sequence number:"+commonProblem.getSequenceNumber());
        Trace.trace(TRACE_MASKF, "reporting RemoteMachineSystem:"+commonProblem.getReportingRemoteMachineSystem());
        Trace.trace(TRACE_MASKF, "primary analyzing ConsoleSystem:"+commonProblem.getPrimaryAnalyzingConsoleSystem());
        Trace.trace(TRACE_MASKF, "failing system:"+commonProblem.getFailingSystem());
      }
      catch (Exception e) {
        Trace.trace(TRACE_MASKF, "could not rebuild problem");
        Trace.trace(TRACE_MASKF, e);
      }

      //nothing to post if the problem could not be rebuilt
      if(commonProblem == null) {
        Trace.trace(TRACE_MASKF, "<- GlobalSurveillanceAnalysisDomain.handleSurveillanceProblem()");
        return;
      }
      
      Trace.trace(TRACE_MASKF, "Post the event that we will create from the problem received");
      GlobalSurveillanceDataEvent gsade = new GlobalSurveillanceDataEvent(this);
      // The event is attributed to the primary analyzing console recorded in the problem.
      gsade.setSystem(commonProblem.getPrimaryAnalyzingConsoleSystem());
      gsade.setData(commonProblem);
      evtMgr.handleEvent(gsade);
      Trace.trace(TRACE_MASKF, "<- GlobalSurveillanceAnalysisDomain.handleSurveillanceProblem()");
    }

    /**
     * Returns true immediately
     * 
     * @return boolean
     */
    protected boolean synchronizeProblemDataDuringInitialization() {
      Trace.trace(TRACE_MASKF, "<> GlobalSurveillanceAnalysisDomain.synchronizeProblemDataDuringInitialization(): always returns true.");
      
      return true;
    }

    /**
     * Creates a GlobalSurveillanceDomainAnalysisEvent with the system to
     * analyze as the constructor argument and returns the created event
     * 
     * @param system
     * @return com.ibm.hwmca.xfw.pa.event.AnalysisDomainAnalysisEvent
     */
    public AnalysisDomainAnalysisEvent getSystemAnalysisEvent(Object system) {
      Trace.trace(TRACE_MASKT, "<> GlobalSurveillanceAnalysisDomain.getSystemAnalysisEvent("+system+")");
      
      return new GlobalSurveillanceDomainAnalysisEvent(system);
    }

    /**
     * create a primary global surveillance event with some initial data from the
     * received problem
     * 
     * @param problem
     * @return the created event
     */
    public static GlobalSurveillanceDataEvent createGSADE(CommonProblem problem) {
      Trace.trace(TRACE_MASKT, "-> GlobalSurveillanceAnalysisDomain.createGSADE("+problem+")");
      Trace.trace(TRACE_MASKF, "building GSADE");
      GlobalSurveillanceDataEvent event = new GlobalSurveillanceDataEvent(
          new String("GSAD creation"));
      event.setPrimaryAnalyzingConsoleSystem(
          problem.getPrimaryAnalyzingConsoleSystem());
      event.setReportingSystem(
          problem.getReportingRemoteMachineSystem());
      event.setFailingSystem(
          problem.getFailingSystem());
      event.setRefcode(
          problem.getRefcode());
      // Appends to the event's existing FRU list instead of replacing it.
      event.getFruList().addAll(problem.getParts());
      // Requires the problem to carry a primary data event; a null one throws here.
      event.setSystem(problem.getPrimaryDataEvent().getSystem());
      Trace.trace(TRACE_MASKT, "<- GlobalSurveillanceAnalysisDomain.createGSADE()");
      return event;
    }
}
