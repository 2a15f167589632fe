/*
 * Waits for an asynchronous activate or deactivate of a power domain to finish on the FSP, turning
 * incoming HSC events into progress updates and a final status on a shared response object. The
 * constructor builds a connection monitor from the machine type-model-serial text, subscribes to
 * one completion event chosen by the action and to the SRC progress event, then pauses ten
 * seconds. hscEventOccured runs on the event thread, queues each event and notifies.
 * waitForCompletion, called directly or through run, waits on the same monitor, drains the queue,
 * passes SRCs to the response, and stops at a completion event or a timeout. The response receives
 * the final code through endProgress and any failure through setFspCommandException.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.ccfw.pa.util.PAHscEventHandler;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.ccfw.service.cec.FspResponseStatus;
import com.ibm.hsc.common.util.PIFspConnectionMonitor;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hmc.common.util.Mtms;
import com.ibm.hwmca.p.service.managedsystem.fru.FspConnectionMonitor;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;
import com.ibm.hwmca.p.service.managedsystem.hw.FspRecoveryStatus;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.ServiceInterfaceTrace;
import com.ibm.hwmca.xfw.service.TraceFormat;
import com.ibm.hwmca.xfw.service.TraceReturnVoid;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

/*
 * Listener class for ACTIVATE POWER DOMAIN and DEACTIVATE POWER DOMAIN
 * Asyncronous FSP CCM events.
 * 
 */
public class PIServiceActionCMAsyncEventListener implements Runnable, PAHscEventListener {

	/**
	 * The constructor compares the action with these two values using equals; any other action
	 * text subscribes only to SRC events.
	 */
	public static String ACTIVATE = "ACTIVATE"; 
	public static String DEACTIVATE = "DEACTIVATE"; 
	/**
	 * Going by their use, the T mask traces method entry and exit, the F mask traces flow and
	 * events, and the D mask traces each five-second wait.
	 */
	private static final String TRACE_MASKT = "XRVPSAET";
	private static final String TRACE_MASKF = "XRVPSAEF";
	private static final String TRACE_MASKD = "XRVPSAED";
	/**
	 * Every progress report, result field and final status is written to this object;
	 * setResponseObject can swap it before the wait starts.
	 */
	private PIServiceActionCMAsyncEventResponse serviceActionResponse = null;
	// Connection Monitor instance - watches if the FSP is still there
	private FspConnectionMonitor fspConnectionMonitor = null;

	/**
	 * Trace control state passed to every PETrace call in this class.
	 */
	private HashMap hmTraceControl = new HashMap();
	/**
	 * hscEventOccured fills this queue and waitForCompletion drains it, and each locks it while
	 * touching it.
	 */
	private Collection colEventsReceived = Collections.synchronizedCollection(new Vector());
	private String strNewLocationCode = null;
	private PAHscEventHandler heHandler = null;
	/**
	 * Subscription ids kept for removal in the finally block of waitForCompletion; the id of the
	 * completion event that was not subscribed stays 0.
	 */
	private int srcEventId = 0;
	private int apdEventId = 0;
	private int deapdEventId = 0;
	
	/**
	 * mtmsText is parsed into an Mtms for the monitor; any failure while parsing or creating the
	 * monitor becomes an FspCommandException with a fixed message, and the original exception is
	 * not kept.
	 */
	public PIServiceActionCMAsyncEventListener( PIServiceActionCMAsyncEventResponse serviceActionResponse, String mtmsText, String action ) throws FspCommandException {
		PETrace.traceMethod(hmTraceControl, 1, TRACE_MASKT, "-> ", TraceFormat.SINGLE_LINE, "ServiceActionCMEventAsyncListener", "ctor", new String[] {"serviceActionResponse"},
				new Object[] {serviceActionResponse}, TraceReturnVoid.INSTANCE);
		this.serviceActionResponse = serviceActionResponse;
		try {
			Mtms mtms = Mtms.parse(mtmsText);
			this.fspConnectionMonitor = PIFspConnectionMonitor.getInstance(ServiceInterfaceTrace.FSP_CONNECTION_MONITOR.createInstance(ServiceInterfaceTrace.FSP_CONNECTION_MONITOR, mtms), mtmsText);
		} catch ( Exception e ) {
			throw new FspCommandException("error creating FSP Connection Monitor");
		}
		// The handler is built with this object as the listener, so subscribed events arrive in
		// hscEventOccured.
		heHandler = PAHscEventHandler.buildHandler(this, new HashMap());
		if ( action.equals( ACTIVATE ) ) {
			PETrace.petrace(hmTraceControl, TRACE_MASKF, "-- ServiceActionCMEventAsyncListener.ctor" +
				" -subscribe for Activate Complete events");
			
			// 307 is the event type that the switch in waitForCompletion treats as activate
			// completion.
			apdEventId = heHandler.addSubscription(307, "IBMHSC_ComputerSystem");
		}
		if ( action.equals( DEACTIVATE ) ) {
			PETrace.petrace(hmTraceControl, TRACE_MASKF, "-- ServiceActionCMEventAsyncListener.ctor" +
				" -subscribe for Deactivate Complete events");
			deapdEventId = heHandler.addSubscription(313, "IBMHSC_ComputerSystem");
		}
		PETrace.petrace(hmTraceControl, TRACE_MASKF, "-- ServiceActionCMEventAsyncListener.ctor" +
			" -subscribe for SRC events");
		
		// The SRC subscription is made for both actions, so progress is reported either way.
		srcEventId = heHandler.addSubscription(306, "IBMHSC_ComputerSystem");
		try {
			  // The constructor blocks for ten seconds after subscribing; an interrupt only
			  // shortens the pause, and events that arrive meanwhile are queued.
			  Thread.sleep(10000);
		  } catch ( InterruptedException e ) {}
		PETrace.traceMethod(hmTraceControl, 1, TRACE_MASKT, "<- ", TraceFormat.SINGLE_LINE, "ServiceActionCMEventAsyncListener", "ctor", TraceReturnVoid.INSTANCE);
	}
	
	
	
	/**
	 * The new object must be set before waitForCompletion runs, because that method reads the
	 * field throughout.
	 */
	public void setResponseObject( PIServiceActionCMAsyncEventResponse serviceActionResponse ) {
		this.serviceActionResponse = serviceActionResponse;
	}
	
	
	/*
	 * Wait for the FSP to complete the activate or deactivate power domain command.
	 * Completion is known from the async APD/DEAPD completion event, progress from the SRC event.
	 * A thrown exception is also stored in the response so that waitForCompletion there can rethrow it.
	 * Return FspResponseStatus 
	 *  
	 */
	public synchronized FspResponseStatus waitForCompletion() throws FspCommandException {
		PETrace.traceMethod(hmTraceControl, 1, TRACE_MASKT, "-> ", TraceFormat.SINGLE_LINE, "ServiceActionCMEventAsyncListener", "waitForCompletion", TraceReturnVoid.INSTANCE);
		
		boolean bDone = false;
		FspResponseStatus fspResponseStatus = null;
		int percentageComplete = 0;
		// The major and minor codes keep their last values across events, so each processSRC call
		// reports the latest of both.
		String majorSRC = "";
		String minorSRC = "";

		serviceActionResponse.startProgress();
		
		try {
		while ( bDone == false ) {
			// Up to 60 waits of five seconds each, so about five minutes without any event ends
			// with the timeout status; the loop leaves early once the queue is not empty, and it
			// re-checks the queue after spurious wakeups.
			for ( int i = 0; i < 60 && colEventsReceived.size() == 0 ; i++ ) {
				// Sleep to give time for async events to come in
				try { 
					// Check of the connection to the FSP is lost
					if ( this.fspConnectionMonitor.isPrimaryFspConnected() == false ) {
						// The connection is checked before every wait; the throw reaches the outer
						// catch, which wraps it and stores it in the response.
						FspCommandException fspCommandException = new FspCommandException("Connection lost to primary FSP");
						throw fspCommandException;
					}
					PETrace.petrace(hmTraceControl, TRACE_MASKD, "-- ServiceActionCMEventAsyncListener.waitForCompletion" +
											" waiting 5 seconds for async event.");
	    			// wait releases the lock on this object, which is the only time the
	    			// synchronized hscEventOccured can run and queue an event.
	    			wait( 5 * 1000 ); 
				} catch ( InterruptedException e ){
					PETrace.petrace(hmTraceControl, TRACE_MASKF, "-- ServiceActionCMEventAsyncListener.waitForCompletion" +
											" caught InterruptedException " + e);
					PETrace.petrace(hmTraceControl, TRACE_MASKF, "-- ServiceActionCMEventAsyncListener.waitForCompletion" +
											" - this.colEventsReceived " + colEventsReceived);
				}
			}
			synchronized ( colEventsReceived ) {
				// An empty queue here means all 60 waits passed without an event, so the result is
				// the 0x0007 status.
				if ( colEventsReceived.size() == 0 ) {
					PETrace.petrace(hmTraceControl, TRACE_MASKF, "ServiceActionCMEventAsyncListener.waitForCompletion " +
							"Timed out waiting for asyncs. percentageComplete=" + percentageComplete);
					bDone = true;
					fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0007;
				} else {
					Iterator iter = colEventsReceived.iterator();
					while ( iter.hasNext() ) {
						HSCEvent evt = (HSCEvent)iter.next();
						int eventId = evt.getEventType();
						PETrace.petrace(hmTraceControl, TRACE_MASKF, "-- ServiceActionCMEventAsyncListener.waitForCompletion evt " + evt);
						switch (eventId) {
						case 306:
							// EVENT_FSP_CCM_SRC_EVENT
							Map oldObj = ((Map)evt.getOldObject());
							// SRC_TYPE must be present as an Integer; type 1 takes the major
							// branch and any other value the minor branch.
							int srcType = ((Integer)oldObj.get("SRC_TYPE")).intValue();
							UnsignedInt32 failplid = (UnsignedInt32) oldObj.get("FAILURE_PLID");
							// A missing PLID or removal instruction defaults to 0, so the response
							// data always gets a value.
							if ( failplid == null ) {
								failplid = new UnsignedInt32(0l);
							}
							Short fruInstr = (Short)oldObj.get("FRU_REMOVE_INST");
							if ( fruInstr == null ) {
								fruInstr = new Short((short)0);
							}
							((PIServiceActionCMAsyncEventResponseData)serviceActionResponse.getResponseData()).setFailurePLID(failplid);
							((PIServiceActionCMAsyncEventResponseData)serviceActionResponse.getResponseData()).setFruRemovalInstruction(fruInstr);
							PETrace.petrace(hmTraceControl, TRACE_MASKF, "ServiceActionCMEventAsyncListener.waitForCompletion SRC_TYPE=" + srcType +
									" FailurePLID=" + failplid + " removeInstruction=" + fruInstr);
							if (srcType == 1) {
								// Major progress
								// Sometimes there is not a % complete
								if ( oldObj.get("PERCENTAGE") == null ){
									percentageComplete = 0;
								} else {
									percentageComplete = ((Short)oldObj.get("PERCENTAGE")).shortValue();
								}
								String strMajorSrc = (String) oldObj.get("SRC_DATA");
								
								int length = strMajorSrc.length();
								// The eight characters at indexes 34 through 41 of SRC_DATA are
								// taken as the code; shorter data throws, and the outer catch
								// turns that into an FspCommandException.
								majorSRC = strMajorSrc.substring(34,42);
								PETrace.petrace(hmTraceControl, TRACE_MASKF, "ServiceActionCMEventAsyncListener.waitForCompletion major progress SRC=" + majorSRC);
							} else {
								// minor Progress
								String strLastMinorSrc = (String)oldObj.get("SRC_DATA");
								int length = strLastMinorSrc.length();
								String strBuffer = strLastMinorSrc;
								
								byte[] strBytes = strBuffer.getBytes();
								PETrace.petrace(hmTraceControl, TRACE_MASKF, "strLastMinorSrc.length="+length);
								minorSRC = strLastMinorSrc.substring(34,42);
			
								PETrace.petrace(hmTraceControl, TRACE_MASKF, "ServiceActionCMEventAsyncListener.waitForCompletion minor progress SRC=" + minorSRC);
								
							}
			
							// Each SRC event causes exactly one processSRC call, which fans out to
							// the response's listeners.
							this.serviceActionResponse.processSRC( percentageComplete, majorSRC, minorSRC );
							
							break;
						case 307:
							// EVENT_FSP_CCM_APD_COMP_EVENT
							oldObj = ((Map)evt.getOldObject());
							PETrace.petrace(hmTraceControl, TRACE_MASKF, "-- ServiceActionCMEventAsyncListener.waitForCompletion " +
								"EVENT_FSP_CCM_APD_COMP_EVENT oldObject " + oldObj);
							UnsignedInt16 uintStatusCode = (UnsignedInt16)oldObj.get("STATUS");
							UnsignedInt16 uintRecoveryStatus = (UnsignedInt16)oldObj.get("RECOVERY_STATUS");
							UnsignedInt32 failurePlid = (UnsignedInt32) oldObj.get("FAILURE_PLID");
							if ( failurePlid == null ) {
								failurePlid = new UnsignedInt32(0l);
							}
							Short removeInstruction = (Short)oldObj.get("FRU_REMOVE_INST");
							if ( removeInstruction == null ) {
								removeInstruction = new Short((short)0);
							}
							
							PETrace.petrace(hmTraceControl, TRACE_MASKF, "-- ServiceActionCMEventAsyncListener.waitForCompletion " +
											"uintStatusCode " + uintStatusCode + " uintRecoveryStatus " + uintRecoveryStatus);
							// When valueOf returns null the status falls back to 0x0006, and a
							// null recovery status becomes COMMAND_FAILED.
							fspResponseStatus = FspResponseStatus.valueOf(uintStatusCode.intValue());
							if ( fspResponseStatus == null ) {
								fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0006;
							}
							FspRecoveryStatus fspRecoveryStatus = FspRecoveryStatus.valueOf(uintRecoveryStatus.intValue());
							if ( fspRecoveryStatus == null ) {
								fspRecoveryStatus = FspRecoveryStatus.COMMAND_FAILED;
							}
							// The new location code is copied only for activate completion.
							strNewLocationCode = (String)oldObj.get( "NEW_LOCATION_CODE" );
							((PIServiceActionCMAsyncEventResponseData)serviceActionResponse.getResponseData()).setNewLocationCode(strNewLocationCode);
							((PIServiceActionCMAsyncEventResponseData)serviceActionResponse.getResponseData()).setRecoveryStatus(fspRecoveryStatus);
							((PIServiceActionCMAsyncEventResponseData)serviceActionResponse.getResponseData()).setFailurePLID(failurePlid);
							((PIServiceActionCMAsyncEventResponseData)serviceActionResponse.getResponseData()).setFruRemovalInstruction(removeInstruction);
						
							// bDone only ends the outer loop, so later events in the same batch
							// are still handled and may overwrite the status.
							bDone = true;
							break;
						case 313:
							// EVENT_FSP_CCM_DEAPD_COMP_EVENT
							Map oldObject = ((Map)evt.getOldObject());
							
							PETrace.petrace(hmTraceControl, TRACE_MASKF, "-- ServiceActionCMEventAsyncListener.waitForCompletion " +
								"EVENT_FSP_CCM_DEAPD_COMP_EVENT oldObject " + oldObject);
							uintStatusCode = (UnsignedInt16)oldObject.get("STATUS");
							uintRecoveryStatus = (UnsignedInt16)oldObject.get("RECOVERY_STATUS");
							UnsignedInt32 uintPLID = (UnsignedInt32) oldObject.get("FAILURE_PLID");
							if ( uintPLID == null ) {
								uintPLID = new UnsignedInt32(0l);
							}
							Short instruction = (Short)oldObject.get("FRU_REMOVE_INST");
							if ( instruction == null ) {
								instruction = new Short((short)0);
							}
							PETrace.petrace(hmTraceControl, TRACE_MASKF, "-- ServiceActionCMEventAsyncListener.waitForCompletion " +
									"uintStatusCode " + uintStatusCode + " uintRecoveryStatus " + uintRecoveryStatus);
							fspResponseStatus = FspResponseStatus.valueOf(uintStatusCode.intValue());
							// Unlike the activate case, a null recovery status is passed to the
							// response data unchanged.
							fspRecoveryStatus = FspRecoveryStatus.valueOf(uintRecoveryStatus.intValue());
							if ( fspResponseStatus == null ) {
								fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0006;
							}
							((PIServiceActionCMAsyncEventResponseData)serviceActionResponse.getResponseData()).setRecoveryStatus(fspRecoveryStatus);
							((PIServiceActionCMAsyncEventResponseData)serviceActionResponse.getResponseData()).setFailurePLID(uintPLID);
							((PIServiceActionCMAsyncEventResponseData)serviceActionResponse.getResponseData()).setFruRemovalInstruction(instruction);
							bDone = true;
							break;
						default:
							PETrace.petrace(hmTraceControl, TRACE_MASKF, "ServiceActionCMEventAsyncListener.waitForCompletion " +
							"UNMAPPED event type received???");
							
						};	// end switch
					}
					// Events are cleared while both locks are held, and hscEventOccured cannot add
					// until the next wait, so no event is dropped between processing and clear.
					colEventsReceived.clear();
				}	
			}
		}
		} catch ( Throwable t ) {
			PETrace.trace(2, TRACE_MASKF, "<!- ServiceActionCMEventAsyncListener.waitForCompletion ", t, FspCommandException.class, hmTraceControl);
			// Any Throwable, including cast or substring errors, is wrapped and stored on the
			// response before rethrowing, so the response's own waitForCompletion can rethrow it
			// to its caller.
			FspCommandException fspCommandException = new FspCommandException(t);
			serviceActionResponse.setFspCommandException(fspCommandException);
			throw fspCommandException;
		} finally {
			try {
			// No status is set when an exception escaped, so the end code falls back to 0x0006;
			// endProgress then marks the response as ended.
			if ( fspResponseStatus == null ) {
				fspResponseStatus = FspResponseStatus.FSP_RESPONSE_STATUS_0x0006;
			}
			Short fspCommandCompletedRCid = new Short((short)fspResponseStatus.getFspResponseStatusId());
			this.serviceActionResponse.endProgress(fspCommandCompletedRCid);
			// Unsubscribe from the event
			heHandler.removeSubscription(srcEventId);
			heHandler.removeSubscription(apdEventId);
			heHandler.removeSubscription(deapdEventId);
			
			PETrace.petrace(hmTraceControl, TRACE_MASKF, "ServiceActionCMEventAsyncListener.waitForCompletion end progress complete");
			} catch ( Throwable t ) {
				//ignore
			}
		}
		
		PETrace.petrace(hmTraceControl, TRACE_MASKT, "<- ServiceActionCMEventAsyncListener.waitForCompletion " + fspResponseStatus);
		return fspResponseStatus;
	}


	
	/*
	 * 
	 * java.lang.Runnable method so that waitForCompletion can be run async in a thread
	 */
	public void run() {
		PETrace.traceMethod(hmTraceControl, 1, TRACE_MASKT, "-> ", TraceFormat.SINGLE_LINE, "ServiceActionCMEventAsyncListener", "run", TraceReturnVoid.INSTANCE);
		
		try {
			// endProgress is called again here with the same status, which rebuilds the status
			// object with the same code; exceptions are only traced because run cannot throw,
			// while the response still holds any stored exception.
			FspResponseStatus fspResponseStatus = waitForCompletion();
			Short fspCommandCompletedRCid = new Short((short)fspResponseStatus.getFspResponseStatusId());
			this.serviceActionResponse.endProgress(fspCommandCompletedRCid);
		} catch ( Exception e ) {
			PETrace.petrace(hmTraceControl, TRACE_MASKF, "-- Exception in ServiceActionCMEventAsyncListener.run: " + e);
			PETrace.petrace(hmTraceControl, TRACE_MASKF, e);
		}
		
		PETrace.traceMethod(hmTraceControl, 1, TRACE_MASKT, "<- ", TraceFormat.SINGLE_LINE, "ServiceActionCMEventAsyncListener", "run", TraceReturnVoid.INSTANCE);
	}
	
	
	/*
	 * 
	 * PAHscEventListener method invoked when any HSC event occurs on the SMS
	 */
	public synchronized void hscEventOccured(HSCEvent evt) {
		// Because the method is synchronized on this, it blocks until waitForCompletion is inside
		// wait or has returned, and notify wakes that single waiter.
		PETrace.traceMethod(hmTraceControl, 1, TRACE_MASKT, "-> ", TraceFormat.SINGLE_LINE, "ServiceActionCMEventAsyncListener", "hscEventOccured", new String[] {"evt"},
				new Object[] {new Integer(evt.getEventType())}, TraceReturnVoid.INSTANCE);
		synchronized( colEventsReceived ) {
			colEventsReceived.add(evt);
			PETrace.trace(hmTraceControl, 2, TRACE_MASKF, "-- ServiceActionCMEventAsyncListener.hscEventOccured", "this.colEventsReceived", TraceFormat.SINGLE_LINE, this.colEventsReceived);
		}
    	notify();
    	PETrace.traceMethod(hmTraceControl, 1, TRACE_MASKT, "<- ", TraceFormat.SINGLE_LINE, "ServiceActionCMEventAsyncListener", "hscEventOccured", TraceReturnVoid.INSTANCE);
    }

}
