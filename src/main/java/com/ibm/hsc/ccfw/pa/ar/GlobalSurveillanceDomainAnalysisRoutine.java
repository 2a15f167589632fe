/*
 * Folds the incidents in one analysis pool into a single problem when failures are reported
 * through more than one console. analyze groups each incident by the MTMS of its primary analyzing
 * console, then by the MTMS of its failing system. If more than one console appears,
 * getFailingSystems merges the failing systems, and their kinds choose a refcode, serviceable
 * event text and network part. The first incident's problem is then updated and the other
 * incidents are removed from the pool. With a single console the pool is left as it is, and
 * setSupportingInfo copies endpoints and refcode into the supporting surveillance info.
 */
package com.ibm.hsc.ccfw.pa.ar;

import com.ibm.hsc.ccfw.pa.domain.GlobalSurveillanceAnalysisDomain;
import com.ibm.hwmca.base.pa.system.RemoteConsoleSystem;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.pa.incident.IncidentPool;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.event.GlobalSurveillanceDomainAnalysisEvent;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.p.pa.problem.SupportingSurveillanceInfo;
import com.ibm.hwmca.xfw.pa.ar.AnalysisDomainAnalysisRoutine;
import com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystem;
import com.ibm.hwmca.xfw.pa.system.RemotePartitionSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Analysis routine used for the "Global Surveillance Data Monitoring" Analysis Domain.
 */

public class GlobalSurveillanceDomainAnalysisRoutine extends AnalysisDomainAnalysisRoutine
	implements ProblemAnalysisEventListener {


	private static final String			TRACE_MASKT		   = "PPAGSART",
										TRACE_MASKF		   = "PPAGSARF",					
										TRACE_MASKD		   = "PPAGSARD";

	public GlobalSurveillanceDomainAnalysisRoutine() 
   	{
		Trace.trace (TRACE_MASKT,  "<> GlobalSurveillanceDomainAnalysisRoutine.GlobalSurveillanceDomainAnalysisRoutine()");  
	}
	
	
	/**
	 * Expects the event to be a GlobalSurveillanceDomainAnalysisEvent, since the cast below has no
	 * type check.
	 */
	public void analyze(ProblemAnalysisEvent event) 
	{
		Trace.trace( TRACE_MASKT, "-> GlobalSurveillanceDomainAnalysisRoutine.analyze(" + event + ") 06/09/2008");

		// The cast through Object compiles whatever the event type is; an event of any other type
		// throws ClassCastException here at run time.
		GlobalSurveillanceDomainAnalysisEvent gsadEvent = (GlobalSurveillanceDomainAnalysisEvent)(Object)event;
		String gsadRefcode = null;
		BaseMessageText gsadSE = null;

		// Looks up the pool by the event's id and changes it in place; the caller sees the merged
		// result in the same pool.
		IncidentPool gsadPool = getAnalyzingIncidentPool(gsadEvent.getIncidentPoolId());

		Trace.trace( TRACE_MASKF, "GSAD pool size = " + gsadPool.size());
		
		// nothing to analyze in an empty pool
		if(gsadPool.size() > 0){
			
			GlobalSurveillanceAnalysisDomain gsad = (GlobalSurveillanceAnalysisDomain) DomainManager.getDomainManager().get(GlobalSurveillanceAnalysisDomain.GSAD_DOMAINID);
			
			Set activeConsoles = gsad.getParticipants();
			Set activeRemotes = gsad.getActiveRemoteMachines();
			Set inactiveConsoles = gsad.getMonitoredRemoteMachineSystems();
			
			Trace.trace( TRACE_MASKF, "activeConsoles.size()=" + activeConsoles.size());
			Trace.trace( TRACE_MASKF, "activeRemotes.size()=" + activeRemotes.size());
			Trace.trace( TRACE_MASKF, "inactiveConsoles.size()=" + inactiveConsoles.size());

			// build a hashMap of hashMaps that is keyed
			// on the primary analyzing HMC. The values of mapOfremotePopulation
			// are hashMaps keyed on the MTMS of each of the
			// machines which were observed to fail.
			HashMap mapOfremotePopulation = new HashMap();

			Trace.trace( TRACE_MASKF, "This Domain is considered primary do Analysis Here");

			Iterator gsadProblemIT = gsadPool.iterator();
			while(gsadProblemIT.hasNext()){
				CommonServiceIncident cInc = (CommonServiceIncident)gsadProblemIT.next();
				CommonProblem gsadProb = cInc.getProblem();
				Trace.trace( TRACE_MASKF, "problem from pool " + gsadProb.getPrimaryAnalyzingConsoleSystem().getMTMS());
			
				// Two-level grouping: console MTMS maps to a map of failing-system MTMS to system.
				// A duplicate failing MTMS under the same console keeps the first system seen.
				// Example: incidents (C1,S1), (C1,S1), (C2,S2) give {C1:{S1}, C2:{S2}}, which has
				// size 2 and so takes the multi-console path.
				if(mapOfremotePopulation.containsKey(gsadProb.getPrimaryAnalyzingConsoleSystem().getMTMS())){
					HashMap remoteMap = (HashMap)mapOfremotePopulation.get(gsadProb.getPrimaryAnalyzingConsoleSystem().getMTMS());
					if(!remoteMap.containsKey(gsadProb.getFailingSystem().getMTMS())){
						remoteMap.put(gsadProb.getFailingSystem().getMTMS(), gsadProb.getFailingSystem());
					}
				} else {
					HashMap remoteMap = new HashMap();
					remoteMap.put(gsadProb.getFailingSystem().getMTMS(), gsadProb.getFailingSystem());
					mapOfremotePopulation.put(gsadProb.getPrimaryAnalyzingConsoleSystem().getMTMS(), remoteMap);
				}
			}

			// look to see what should be done with the incidents received
			if(mapOfremotePopulation.size() > 1){
				Trace.trace( TRACE_MASKF, "mulitple hmcs with failures");

				HashMap failedRemotes = getFailingSystems(mapOfremotePopulation);
				
				// This check only traces. With one failing system the refcode and text stay null
				// and the part and suffix stay empty strings.
				if(failedRemotes.size() == 1){
					Trace.trace( TRACE_MASKF, "mulitple hmcs with failures to single systems");
				} 
				
				PIFru machFru = new PIFru();
				machFru.setFruClass(12);
				String machinePart = "";
				String locationSuffix = "";
				// Counts each failing system by its runtime type, then tests the counts in order:
				// all machines, then all partitions, then all consoles. Any mix falls to the last
				// branch. Example: two partitions and one machine give pCount 2 and rCount 1,
				// neither equal to 3, so the refcode is B3030007 with part SYSNTWK.
				if(failedRemotes.size() > 1){
					Trace.trace( TRACE_MASKF, "mulitple hmcs with failures to multiple systems");
					int cCount = 0;
					int rCount = 0;
					int pCount = 0;
					for(Iterator remoteKeys = failedRemotes.keySet().iterator(); remoteKeys.hasNext(); ) {
						Object nextKey = remoteKeys.next();
						PASystem remote = (PASystem)failedRemotes.get(nextKey);
						if(remote instanceof RemoteMachineSystem){
							rCount++;
						}
						if(remote instanceof RemoteConsoleSystem){
							cCount++;
						}
						if(remote instanceof RemotePartitionSystem){
							pCount++;
						}
					}
					
					if(failedRemotes.size() == rCount){
						Trace.trace( TRACE_MASKF, "mulitple hmcs with failures to multiple Squadrons systems");
						gsadRefcode = "B3030006";
						gsadSE = new BaseMessageText("XPA7690");
						machinePart = "HMCMTWK";
						locationSuffix = "-SPOT-LAN-CONNECTION";
					} else if(failedRemotes.size() == pCount){
						Trace.trace( TRACE_MASKF, "mulitple hmcs with failures to multiple Partitions systems");
						gsadRefcode = "B3030003";
						gsadSE = new BaseMessageText("XPA7691");
						machinePart = "PTNNTWK";
						locationSuffix = "-SPOT-LAN-CONNECTION";
					} else if(failedRemotes.size() == cCount){
						Trace.trace( TRACE_MASKF, "mulitple hmcs with failures to multiple console systems");
						gsadRefcode = "B3030009";
						gsadSE = new BaseMessageText("XPA7692");
						machinePart = "HMCMTWK";
						locationSuffix = "-SPOT-LAN-CONNECTION";
					} else {
						Trace.trace( TRACE_MASKF, "mulitple hmcs with failures to multiple systems");
						gsadRefcode = "B3030007";
						gsadSE = new BaseMessageText("XPA7690");
						machinePart = "SYSNTWK";
						locationSuffix = "-LAN-CONNECTIONS";
					}

				}

				PIProblem hmcFailures = null;
				
				// the first problem in the pool becomes the primary problem
				Iterator problemIT = gsadPool.iterator();
				// Takes the first incident from this iterator as the primary. The same iterator is
				// reused at the loop further down, so that loop sees only the incidents after the
				// primary.
				if(problemIT.hasNext()){
					Trace.trace( TRACE_MASKF, "set prime problem with first on incident pool");
					CommonServiceIncident  cInc = (CommonServiceIncident)problemIT.next();
					hmcFailures = (PIProblem)cInc.getProblem();
					
					if(hmcFailures != null){
						if (gsadRefcode != null)hmcFailures.setRefcode(gsadRefcode);
					
						if (gsadSE != null)hmcFailures.setServiceableEventText(gsadSE);
					
						// Built after the refcode is set, so this info carries the new refcode
						// whenever one was chosen.
						SupportingSurveillanceInfo ssi = new SupportingSurveillanceInfo();
    					setSupportingInfo(ssi, hmcFailures);
    				
						hmcFailures.setSupportingSurvInfo(ssi);
					}
				}
				
				// Returns without removing anything from the pool and without running the final
				// trace loop.
				if(hmcFailures == null){
					Trace.trace( TRACE_MASKF, "seems impossible, but somehow there is no problem in pool we are handling");
					Trace.trace( TRACE_MASKT, "<- GlobalSurveillanceDomainAnalysisRoutine.analyze(): returns");
					return;
				}
				
				// The location is the failing MTMS followed by the suffix. When only one system
				// failed, the suffix is empty, so the part number is "" and the location is the
				// bare MTMS.
				machFru.setPartNumber(machinePart);
				if(hmcFailures.getFailingSystem() != null){
					machFru.addLocation(hmcFailures.getFailingSystem().getMTMS() + locationSuffix);
				} else {
					machFru.addLocation(locationSuffix);
				}
				
				hmcFailures.addPart(machFru);
				
				Trace.trace( TRACE_MASKF, "prime is set, now loop through remainder");
				ArrayList removableIncidents = new ArrayList();
				
				while(problemIT.hasNext()){
					Trace.trace( TRACE_MASKF, "gsadPool has more than one incident, add it ssi and add to removable List");
					CommonServiceIncident  cInc = (CommonServiceIncident)problemIT.next();
					CommonProblem problem = cInc.getProblem();
					SupportingSurveillanceInfo ssi = new SupportingSurveillanceInfo();
					setSupportingInfo(ssi, (PIProblem)problem);
					
					// Called once for each remaining incident on the same primary problem, each
					// time with info built from that incident's problem.
					hmcFailures.setSupportingSurvInfo(ssi);

					removableIncidents.add(cInc);
				}		
				
				Trace.trace( TRACE_MASKF, "removableIncidents.size() = " + removableIncidents.size());		
				
					// Removal is held in a separate list so the pool is not changed while
					// problemIT is still walking it. Afterwards only the primary incident is left.
					for(Iterator removeLoop = removableIncidents.iterator(); removeLoop.hasNext(); ){
	   					Trace.trace( TRACE_MASKF, "removing from gsad pool");
						gsadPool.remove((CommonServiceIncident)removeLoop.next());
					}
				
			} else {
				Trace.trace( TRACE_MASKF, "single hmc with failures let the LocalAnalysis problems flow");
			}
			
			
			StringBuffer analysisSummary = new StringBuffer();
			// Traces whatever is still in the pool. That is just the primary after a merge, or
			// every incident when a single console reported.
			for (Iterator it = gsadPool.iterator() ; it.hasNext(); )
   			{
   				// trace the problems remaining in the pool
   				CommonServiceIncident curIncident = (CommonServiceIncident)it.next();
    			CommonProblem curProb = curIncident.getProblem();
    			Trace.trace( TRACE_MASKF, "GSAD problem to open primaryAnalyzing = " + curProb.getPrimaryAnalyzingConsoleSystem().getMTMS());
    			Trace.trace( TRACE_MASKF, "GSAD problem to open reportingSystem = " + curProb.getReportingRemoteMachineSystem().getMTMS());
    			Trace.trace( TRACE_MASKF, "GSAD problem to open failingSystem = " + curProb.getFailingSystem().getMTMS());
   			}
		}
		Trace.trace( TRACE_MASKT,  "<- GlobalSurveillanceDomainAnalysisRoutine.analyze()");
	}
	
	
	/**
	 * Returns the union of all inner maps, keyed by failing MTMS. The first system seen for a key
	 * wins, and the order depends on HashMap iteration. Example: {C1:{S1}, C2:{S1,S2}} gives
	 * {S1,S2}, size 2.
	 */
	private HashMap getFailingSystems(HashMap populationMapOfMaps) {
		Trace.trace( TRACE_MASKF,  "-> GlobalSurveillanceDomainAnalysisRoutine.getFailingSystems(" + populationMapOfMaps + ")");

		HashMap failingMap = new HashMap();
		
		int iii = 0;
		
		for(Iterator iterator = populationMapOfMaps.keySet().iterator(); iterator.hasNext();){
			String nextMapKey = (String)iterator.next();
			
			// each of the values are also hashmaps
			HashMap specificPopulationMap = (HashMap)populationMapOfMaps.get(nextMapKey);
			
			for(Iterator specificMapIt = specificPopulationMap.keySet().iterator(); specificMapIt.hasNext();){
				Object nextKey = specificMapIt.next();				
				if(!failingMap.containsKey(nextKey)){
					failingMap.put(nextKey, specificPopulationMap.get(nextKey));
				}
			}
		}	
		
		Trace.trace( TRACE_MASKF,  "<- GlobalSurveillanceDomainAnalysisRoutine.getFailingSystems()");
		
		return failingMap;
		
	}

	/**
	 * Copies the reporting system as endpoint A, the failing system as endpoint B, and the
	 * refcode. Null values are skipped, and a null problem leaves the info untouched.
	 */
	protected void setSupportingInfo(SupportingSurveillanceInfo ssi, PIProblem problem) 
	{
		Trace.trace( TRACE_MASKF,  "-> GlobalSurveillanceDomainAnalysisRoutine.setSupportingInfo(" + ssi + ", " + problem + ")");

		if (problem == null)
		{
			Trace.trace( TRACE_MASKF,  "<- GlobalSurveillanceDomainAnalysisRoutine.setSupportingInfo(): problem == null, returns");
			return;
		}
		if (problem.getReportingRemoteMachineSystem() != null) ssi.setEndPointA(problem.getReportingRemoteMachineSystem());
		if (problem.getFailingSystem() != null) ssi.setEndPointB(problem.getFailingSystem());

		if (problem.getRefcode() != null) ssi.setRefcode(problem.getRefcode());
		
		Trace.trace( TRACE_MASKF,  "<- GlobalSurveillanceDomainAnalysisRoutine.setSupportingInfo()");
	}
	

}
