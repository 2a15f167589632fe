package com.ibm.hsc.ccfw.pa.ar;

import com.ibm.hsc.ccfw.pa.event.SurveillanceNotificationDataEvent;
import com.ibm.hwmca.base.pa.ar.DistributedDataEventAnalysisRoutine;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventListener;
import com.ibm.hwmca.fw.pa.incident.IncidentPool;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.event.GlobalSurveillanceDataEvent;
import com.ibm.hwmca.p.pa.event.PelDataEvent;
import com.ibm.hwmca.p.pa.event.PelNodeManagerDataEvent;
import com.ibm.hwmca.p.pa.event.SaelDataEvent;
import com.ibm.hwmca.p.pa.incident.PIIncident;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.domain.DistributedAnalysisDomain;
import com.ibm.hwmca.xfw.pa.event.CommonDataEvent;
import com.ibm.hwmca.xfw.pa.event.DistributedDataEvent;
import com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.pa.system.RemotePartitionSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
	This class is the "Problem Inventory (PI)" specialized class that is used
	during the initial problem determination to perform a series of related methods
	to perform analysis of incoming data events and determine if there is an initial
	client notifiable incident, if there is, then it will be forwarded to the next stage. 

 */

public class InitialSurveillanceDomainAnalysisRoutine extends DistributedDataEventAnalysisRoutine implements ProblemAnalysisEventListener {
	
	private static final String TRACE_MASKT = "PPAISART";	// Trace tag used to trace this class when "Trace Advanced" is enabled.
	private static final String TRACE_MASKF = "PPAISARF";	// Trace tag used to trace this class when "Trace Function" is enabled.
	private static final String TRACE_MASKD = "PPAISARD";	// Trace tag used to trace this class when "Trace Details" is enabled.
	private static final String OS_400 = "OS400";
	private boolean trumped = false;
/**
	 * Time interval passed on when looking for pools that trump a surveillance error.
	 */
	private long timeInterval = 0 * 60 * 1000;

	public InitialSurveillanceDomainAnalysisRoutine() {
		super ();
		Trace.trace ( TRACE_MASKT, "<> InitialSurveillanceDomainAnalysisRoutine.InitialSurveillanceDomainAnalysisRoutine 12/05/2007" );
	}
/**
This method does initial analysis of problem incidents.
@param the_event, the ProblemAnalysisEvent object reporting the problem.
@see com.ibm.hwmca.fw.pa.event.ProblemAnalysisEvent
@see com.ibm.hwmca.xfw.pa.event.CommonDataEvent
@see com.ibm.hwmca.xfw.pa.event.DistributedDataEvent
@see com.ibm.hwmca.base.pa.ar.DistributedDataEventAnalysisRoutine
@see com.ibm.hwmca.p.pa.problem.PIProblem
@see com.ibm.hwmca.xfw.pa.incident.CommonServiceIncident
*/
	public void analyze ( ProblemAnalysisEvent the_event ) {
			
		Trace.trace( TRACE_MASKT, "-> InitialSurveillanceDomainAnalysisRoutine.analyze("+the_event+")" );

		//new event, process the new event.
		if ( the_event instanceof PelNodeManagerDataEvent ) {
		  Trace.trace( TRACE_MASKF, "event instanceof PelNodeManagerDataEvent" );
		  Trace.trace ( TRACE_MASKF, "Don't analyze PelNodeManagerDataEvent events here!" );
		  Trace.trace( TRACE_MASKT, "<- InitialSurveillanceDomainAnalysisRoutine.analyze(): returns");
		  return;
		}
		// Every event other than a PelNodeManagerDataEvent is cast to DistributedDataEvent
		// unchecked, so any other event type arriving here throws ClassCastException.
		DistributedDataEvent ourEvent = (DistributedDataEvent) the_event;
		DistributedAnalysisDomain eventDomain = (DistributedAnalysisDomain) getEventDomain ( ourEvent );
		//If we couldn't obtain the domain from our domain manager, there was a problem
		if ( eventDomain == null ) {
			Trace.trace ( TRACE_MASKF, "eventDomain == null, cannot obtain domain for event" );
			Log log = new Log ( (byte) -86, (byte) 70, (short) 0, "PA EVT DSCRD", null, null, null, null );
			log.add ( (byte) 3, "could not find domain for event: " + ourEvent.getDomainId().getDID() );
			log.log();
			Trace.trace( TRACE_MASKT, "<- InitialSurveillanceDomainAnalysisRoutine.analyze(): return point 1");
			return;
		}	
		// FSP or PHYP error: discard this event
		if ( ourEvent.isPhypFspSurvEvent() ) {
			Trace.trace ( TRACE_MASKF, "FSP/PHYP issue clean up our pool and go on" );
			Trace.trace ( TRACE_MASKF, "ourEvent.isPhypFspSurvEvent(), fsp/phyp error discard" );
			Log log = new Log ( (byte) -86, (byte) 70, (short) 0, "PA EVT DSCRD", null, null, null, null );
			log.add ( (byte) 3, "fsp/phyp error clean pool and discard this event: " + ourEvent.getDomainId().getDID() );
			log.log();
			Trace.trace( TRACE_MASKT, "<- InitialSurveillanceDomainAnalysisRoutine.analyze(): return point 2");
			return;
		}	
		//If this is a Surveillance error, then we will allow it through as long as no other pool for the same system has pending incidents
		else if ( ourEvent instanceof SurveillanceNotificationDataEvent 
					  || ( ourEvent instanceof PelDataEvent &&
							   ((PelDataEvent)ourEvent).isSurveillanceError()) 
					  || ( ourEvent instanceof SaelDataEvent &&
							   ((SaelDataEvent)ourEvent).isSurveillanceError() )) {
			Trace.trace ( TRACE_MASKF, "Surveillance need to look for pools with the same system" );
			Trace.trace ( TRACE_MASKF, "Discard this Surveillance Error if those exist" );
			  
			// With timeInterval at zero, the pool search is given the string "0" as its interval.
			// A surveillance error is dropped as soon as any pool returned for the same MTMS holds
			// at least one incident.
			if (ifTrumped (ourEvent, timeInterval)) {
			  Trace.trace ( TRACE_MASKF, "Trumped problem event exists in other pools for the system in this event" );
			  Log log = new Log ( (byte) -86, (byte) 70, (short) 0, "PA EVT DSCRD", null, null, null, null );
			  log.add ( (byte) 3, "trumped event problems for this even exist in other pools: " + ourEvent.getDomainId().getDID() );
			  log.log();
			  Trace.trace( TRACE_MASKT, "<- InitialSurveillanceDomainAnalysisRoutine.analyze(): return point 3");
			  return;
			}
		//don't process attentions that are just positive messages
		if ( ourEvent.getRefcode() == null || ourEvent.getRefcode().length() == 0) {
			Trace.trace ( TRACE_MASKF, "Surveillance event with null or empty refcode usually was a positive message rather than failure" );
			if ( ourEvent instanceof SurveillanceNotificationDataEvent ) {
			  Trace.trace ( TRACE_MASKF, "error Reason "+((SurveillanceNotificationDataEvent)ourEvent).getFailureReason() );
		    }
			// Failure reason 4099 is the case traced as the HMC reconnecting. Pending incidents
			// whose failing system has the same MTMS as endPointB are cancelled and removed from
			// every pending pool whose id contains this event's pool id.
			if ( ourEvent instanceof SurveillanceNotificationDataEvent &&
					((SurveillanceNotificationDataEvent)ourEvent).getFailureReason() == 4099) {
				Trace.trace ( TRACE_MASKF, "HMC connect ok need to work on removing events for same system" );
				// Cancel and remove pending incidents whose failing system is the reconnected endPointB
				synchronized (_pendingPoolMap) {
					for (Object key : _pendingPoolMap.keySet()) {
						String poolId = (String) key;
						Trace.trace (TRACE_MASKF, "event.poolId "+ourEvent.getIncidentPoolId()+" this pool "+poolId);
						if ( poolId.indexOf(ourEvent.getIncidentPoolId())!= -1 ) {
							IncidentPool aPool = (IncidentPool)_pendingPoolMap.get(poolId);
							Iterator j = aPool.iterator();
							// Matches are gathered first and removed after the iterator is done,
							// so the pool is never changed while it is being iterated.
							ArrayList<CommonServiceIncident> removeList = new ArrayList<CommonServiceIncident>();
							while (j.hasNext()) {
								CommonServiceIncident element = (CommonServiceIncident) j.next();
								// This cast to SurveillanceNotificationDataEvent holds because the
								// enclosing test already required that type for reason 4099.
								if (((SurveillanceNotificationDataEvent)ourEvent).getEndPointB() != null && element.getProblem().getFailingSystem().getMTMS().equals(((SurveillanceNotificationDataEvent)ourEvent).getEndPointB().getMTMS())) {
									removeList.add(element);
									element.cancel();
									Trace.trace (TRACE_MASKF, "add incident to remove list ");
								} 
							}
							for (CommonServiceIncident element: removeList) {
								aPool.remove(element);
								Trace.trace (TRACE_MASKF, "actual removal of incident ");
							}
						}
					}
				}
			}
			Log log = new Log ( (byte) -86, (byte) 70, (short) 0, "PA EVT DSCRD", null, null, null, null );
			log.add ( (byte) 3, "Surveillance event with null or empty refcode usually was a positive message rather than failure: " + ourEvent.getDomainId().getDID() );
			log.log();
			Trace.trace( TRACE_MASKT, "<- InitialSurveillanceDomainAnalysisRoutine.analyze(): return point 4");
			return;
		} else {
			// processEvent is expected to leave its result in the inherited field anIncident. That
			// field is checked straight after the call, before anything else reads it.
			processEvent(ourEvent);
			//If the anIncident is null, we've got problem
			if (anIncident == null) {
				Trace.trace ( TRACE_MASKF, "anIncident == null, couldn't create incident" );
				Log log = new Log ( (byte) -86, (byte) 70, (short) 0, "PA EVT DSCRD", null, null, null, null );
				log.add ( (byte) 3, "couldn't create incident" );
				log.log();
				Trace.trace( TRACE_MASKT, "<- InitialSurveillanceDomainAnalysisRoutine.analyze(): return point 5");
				return;
			}
			PIProblem ourProblem = (PIProblem) anIncident.getProblem();
			if ( ourProblem == null ) {
				Trace.trace ( TRACE_MASKF, "ourProblem == null, couldn't create problem" );
				Log log = new Log ( (byte) -86, (byte) 70, (short) 0, "PA EVT DSCRD", null, null, null, null );
				log.add ( (byte) 3, "couldn't create problem" );
				log.log();
				Trace.trace( TRACE_MASKT, "<- InitialSurveillanceDomainAnalysisRoutine.analyze(): return point 6");
				return;
			}
			//It is surve error just set it here for safety
			ourProblem.setSurveillanceProblem(true);
			String refcode = ourProblem.getRefcode();
			// A refcode of at least eight characters with no dash is treated as an SRC and
			// anything else as an SRN. For example, "B3030011" gives "9100 SRCB3030011".
			if ( refcode.length() >= 8 && refcode.indexOf("-") == -1 ) {
				ourProblem.setSymptomString("9100 SRC"+refcode);
			} else {
				ourProblem.setSymptomString("9100 SRN"+refcode);
			}
			
			ourProblem.setServiceableEventCreationTimestamp( System.currentTimeMillis() );
			ourProblem.setFirstReportedTimestamp(ourEvent.getFirstReportedTime());
			// The last reported time is set equal to the creation time taken just above, so the
			// two timestamps always start out identical.
			ourProblem.setLastReportedTimestamp(ourProblem.getServiceableEventCreationTimestamp());
			ourProblem.setFailingSystem(ourEvent.getFailingEnclosureSystem());
			
			ourProblem.setServiceableEventText(ourEvent.getSvcEventText());
			ourProblem.setEventSeverity(ourEvent.getEventSeverity());
			ourProblem.setReplicatable(false);
			ourProblem.addAssociatedCECSystem(ourEvent.getAssociatedSystemList());
			LocalizableText aNotification = ourEvent.getNotificationType ();
			if ( aNotification != null ) {
				ourProblem.setNotificationType( aNotification );
				boolean notify = false;
				boolean callHome = false;
				// XPA7801 turns on customer notification only, while XPA7800 turns on both
				// notification and call home. Any other notification type leaves both flags false.
				BaseMessageText severity1 = new BaseMessageText( "XPA7801" );
				BaseMessageText severity2 = new BaseMessageText( "XPA7800" );
				if ( aNotification.equals( severity1 ) ) {
					notify = true;
				} else if ( aNotification.equals( severity2 ) ) {
					notify = true;
					callHome = true;
				}
				ourProblem.setNotifyCustomer(notify);
				ourProblem.setCallHome(callHome);
			} else {
				// When the event has no notification type, the problem falls back to XPA7801
				// behaviour: the customer is notified and no call home is made.
				ourProblem.setNotificationType ( new BaseMessageText( "XPA7801" ) );
				ourProblem.setCallHome(false);
				ourProblem.setNotifyCustomer(true);
			}
				  
			ourProblem.setPlatformLogID(ourEvent.getPlatformLogID());
			ourProblem.setSubsystemID(ourEvent.getSubsystemID());
			ourProblem.setHMCLocale(ourEvent.getHMCLocales());
			ourProblem.setNlsMessages(ourEvent.getNLSMessages());
			ourProblem.addParts(ourEvent.getFruList());


			ourProblem.setServiceableEventText(ourEvent.getSvcEventText());
			// Only SurveillanceNotificationDataEvent is handled in this branch. A
			// GlobalSurveillanceDataEvent cannot reach here, because the else-if that handles it
			// is attached to the outer surveillance test.
			if ( !(ourEvent instanceof PelDataEvent || ourEvent instanceof SaelDataEvent) ) {
			  if ( ourEvent instanceof SurveillanceNotificationDataEvent ) {
				Trace.trace ( TRACE_MASKF, "setFailing hmcFailingAdapter with event info: " + ((SurveillanceNotificationDataEvent) ourEvent).getHmcFailingAdapter());
				ourProblem.setHmcFailingAdapter(((SurveillanceNotificationDataEvent) ourEvent).getHmcFailingAdapter());
				ourProblem.setRefcode( ourEvent.getRefcode() );
				// A notification without endPointA is discarded even though an incident was
				// already built. No reporting system could be set for it, and it is never
				// reported.
				if (((SurveillanceNotificationDataEvent)ourEvent).getEndPointA()== null) {
					Trace.trace ( TRACE_MASKF, "Surveillance error discarded - SurveillanceNotificationEvent without endPointA" );
					Log log = new Log ( (byte) -86, (byte) 70, (short) 0, "PA EVT DSCRD", null, null, null, null );
					log.add ( (byte) 3, "SurveillanceNotificationEvent without endPointA: " + ourEvent.getDomainId().getDID() );
					log.log();
					Trace.trace( TRACE_MASKT, "<- InitialSurveillanceDomainAnalysisRoutine.analyze(): return point 7");
					return;
				}
				ourProblem.setReportingRemoteMachineSystem(((SurveillanceNotificationDataEvent)ourEvent).getEndPointA());
				//set firstReportedTimestamp with the surveillance timestamp, or now if the event has none
				if (((SurveillanceNotificationDataEvent)ourEvent).getTimeStamp()==0) {
					ourProblem.setFirstReportedTimestamp(System.currentTimeMillis());
				} else {
					ourProblem.setFirstReportedTimestamp(((SurveillanceNotificationDataEvent)ourEvent).getTimeStamp());
				}

				//the failing system is endPointB when present, otherwise endPointA
				if (((SurveillanceNotificationDataEvent)ourEvent).getEndPointB()!=null) {
					ourProblem.setFailingSystem(((SurveillanceNotificationDataEvent)ourEvent).getEndPointB()); 
					Trace.trace ( TRACE_MASKF, "surveillanceEvent.getRefcode="+((SurveillanceNotificationDataEvent)ourEvent).getRefcode() + " failureReason ="+((SurveillanceNotificationDataEvent)ourEvent).getFailureReason() );
					  if ( ( ((SurveillanceNotificationDataEvent)ourEvent).getEndPointB ()) instanceof RemotePartitionSystem ) {
						Trace.trace ( TRACE_MASKF, "failing system endPointB instanceof RemotePartitionSystem" );
					  } else {
						Trace.trace ( TRACE_MASKF, "failing system endPointB not instanceof RemotePartitionSystem" );
					  }
					Trace.trace ( TRACE_MASKF, "failing system endPointB.getMOSystemName()" + ((SurveillanceNotificationDataEvent)ourEvent).getEndPointB().getMOSystemName() + "class of " + ((SurveillanceNotificationDataEvent)ourEvent).getEndPointB().getClass().getName() );
				} else {
					ourProblem.setFailingSystem(((SurveillanceNotificationDataEvent)ourEvent).getEndPointA());
					Trace.trace ( TRACE_MASKF, "failing system endPointA.getMOSystemName()" + ((SurveillanceNotificationDataEvent)ourEvent).getEndPointA().getMOSystemName() + "class of " + ((SurveillanceNotificationDataEvent)ourEvent).getEndPointA().getClass().getName() );
				}

				//Determine whether this problem supports the getSRC command.
				PIDDEAnalysisRoutine.determineSupportsSRCLookup( ourProblem );
			  }
			} 
			else {  
				// PEL and SAEL surveillance errors get their refcode from the subsystem id. An id
				// with no mapping yields an empty refcode.
				ourProblem.setRefcode( subsystemIdToRefcode ( ourEvent.getSubsystemID() ) ); 
				 
				//Specific data for SaelDataEvent and PelDataEvent
				if ( ourEvent instanceof SaelDataEvent ) {
					SaelDataEvent sael = (SaelDataEvent)ourEvent;
					ourProblem.setPartitionID(sael.getPartitionID());
					ourProblem.setPartitionName(sael.getPartitionName());
					ourProblem.setPartitionHostName(sael.getPartitionHostName());
					ourProblem.setPartitionOSType(sael.getPartitionOSType());
					ourProblem.setClusterSystem(sael.getClusterSystem());
					ourProblem.setSwitchNetworkID(sael.getHPSNetworkID());
					ourProblem.setErrorLogLabelID(sael.getErrorLogLabel());
					ourProblem.setEED(sael.getEED());
					ourProblem.setSequenceNumber(sael.getSeqNum());
					// For OS400 partitions the system log id comes from the error log label, and
					// for every other OS type it comes from getSystemLogId.
					if ( sael.getPartitionOSType() != null && sael.getPartitionOSType().equals(OS_400) ) {
						Trace.trace ( TRACE_MASKF, "OS_400 sael set systemLogId with errorLogLabel " + sael.getErrorLogLabel() );
						ourProblem.setSystemLogID(sael.getErrorLogLabel());
					} else {
						Trace.trace ( TRACE_MASKF, "non OS/400 sael set systemLogId with getSystemLogId " + sael.getSystemLogId() );
						ourProblem.setSystemLogID(sael.getSystemLogId());
					}
					if( sael.getSymptomString() != null && (!sael.getSymptomString().equals("")) ) {
						ourProblem.setSymptomString(sael.getSymptomString());
					}
					ourProblem.setFirstReportedTimestamp( sael.timeStringToLong( sael.getSaelFirstReportedTime() ) );
					// When the SAEL reports that it has already called home, call home is switched
					// off so the problem does not call home a second time.
					if ( ourProblem.isCallHome() && sael.getCalledHome() != 0 ) {
						ourProblem.setCallHome ( false );
					}
				} else if ( ourEvent instanceof PelDataEvent ) {
					PelDataEvent pel = (PelDataEvent)ourEvent;
					if ( pel.getFailingPartitionID() != null ) {
						ourProblem.setFailingPartitionID( pel.getFailingPartitionID() );
					}
					if ( pel.getFailingPartitionName() != null ) {
						ourProblem.setFailingPartitionName( pel.getFailingPartitionName() );
					}
				}

				//This will determine if this PelDataEvent supports the getSRC command.
				PIDDEAnalysisRoutine.determineSupportsSRCLookup( ourProblem );
			}
		}
		} else if ( ourEvent instanceof GlobalSurveillanceDataEvent ) {
			// processEvent leaves the incident for this event in the inherited field anIncident.
			processEvent(ourEvent);
			if (anIncident == null) {
				Trace.trace ( TRACE_MASKF, "anIncident == null, couldn't create incident" );
				Log log = new Log ( (byte) -86, (byte) 70, (short) 0, "PA EVT DSCRD", null, null, null, null );
				log.add ( (byte) 3, "couldn't create incident" );
				log.log();
				Trace.trace( TRACE_MASKT, "<- InitialSurveillanceDomainAnalysisRoutine.analyze(): return point 5");
				return;
			}
			anIncident.setProblem( (CommonProblem) ourEvent.getData() );
		} else {
			Trace.trace ( TRACE_MASKF, "Non-Surveillance error, discarded" );
			Trace.trace( TRACE_MASKT, "<- InitialSurveillanceDomainAnalysisRoutine.analyze(): return point 8");
			return;
		}

		int timeToWait = eventDomain.getInitialWait();
		Trace.trace ( TRACE_MASKF, "time to wait = " + timeToWait );
		// The initial wait is read a second time rather than reusing timeToWait, but both calls
		// give the value that was traced.
		reportIncident(ourEvent, anIncident, eventDomain.getInitialTimeoutEvent(this), eventDomain.getInitialWait());

		Trace.trace( TRACE_MASKT, "<- InitialSurveillanceDomainAnalysisRoutine.analyze()");
	}
	/**Maps a surveillance subsystem id to its refcode.
	    @param subsystemId The subsystem id
	   @return The refcode, or an empty string if the id has none
	 */
	private String subsystemIdToRefcode (int subsystemId) {
	   	
	   	Trace.trace ( TRACE_MASKF, "-> InitialSurveillanceDomainAnalysisRoutine.subsystemIdToRefcode("+subsystemId+")" );
	   	
		String target = new String ("");
	   	
		if (subsystemId == 122) {
			target = "B3030011";
		} else if (subsystemId == 123) {
			target = "B3030012";
		} else if (subsystemId == 124) {
			target = "B3030001";
		} else if (subsystemId == 125) {
		  target = "B3030002";
		} else if (subsystemId == 127) {
		  target = "B3030008";
		}
		Trace.trace ( TRACE_MASKF, "<- InitialSurveillanceDomainAnalysisRoutine.subsystemIdToRefcode(): returns "+target );
		return target;
	}
	/**
	 * Discard this surve error if other pools for the event's system
	 * within the time interval still hold pending incidents
	 * @return boolean true if trumped
	 */
	private boolean ifTrumped (DistributedDataEvent anEvent, long timeInterval) {
		Trace.trace ( TRACE_MASKF, "<- InitialSurveillanceDomainAnalysisRoutine.ifTrumped("+anEvent+", "+timeInterval );
		boolean ignore = false;
		//find all pools with same system and time interval
		ArrayList aPools = getPools(anEvent.getSystem().getMTMS(), new Long(timeInterval).toString() );
		  //If aPools == null then there is not problem posted so move on
		if (aPools != null) {
			for (int i=0; i< aPools.size(); i++) {
				IncidentPool anIncidentPool = (IncidentPool) aPools.get(i);
				Trace.trace ( TRACE_MASKF, "pool from all pools = "+anIncidentPool.getPoolId() + " size = " + anIncidentPool.size() );
				//There are problems pending for this system, so the surve error is not needed
				if (anIncidentPool.size()>0) {
					Trace.trace ( TRACE_MASKF, "pool.size() > 0" );
					ignore = true;
					Trace.trace ( TRACE_MASKF, "<- InitialSurveillanceDomainAnalysisRoutine.ifTrumped(): returns true" );
					return true;
				}
			}
		}
		Trace.trace ( TRACE_MASKF, "<- InitialSurveillanceDomainAnalysisRoutine.ifTrumped(): returns ignore=" + ignore );
		return ignore;
	}
/**
 * Every incident this routine creates is a PIIncident, which is why analyze can cast its problem
 * to PIProblem.
 */
protected CommonServiceIncident instantiateIncident( CommonDataEvent anEvent ) throws HException {
	  Trace.trace( TRACE_MASKF, "<> InitialSurveillanceDomainAnalysisRoutine.instantiateIncident(" + anEvent + "): returns new PIIncident()" );
	  return (CommonServiceIncident) new PIIncident ();
}
}
