package com.ibm.hsc.ccfw.service.cec;
import com.ibm.hsc.ccfw.pa.util.PAHscEventHandler;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.common.util.PETraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenance;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.managedsystem.DefaultServiceableElementMaintenance;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

public abstract class PICECConcurrentMaintenance extends DefaultServiceableElementMaintenance implements ServiceableElementMaintenance, PAHscEventListener
{

	protected static final PETraceUtil PETRACE_UTIL = PETraceUtil.getTraceUtil();

	protected class FSPAsyncListener implements PAHscEventListener
	{

		private Collection eventsReceived = Collections.synchronizedCollection(new Vector()); 
		private String newLocationCode = null;

		/**
		 * Set only from a completion event; stays null until one is processed.
		 */
		public String getNewLocationCode() 
		{
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<> ", TraceUtilFormat.SINGLE_LINE,
					"FSPAsyncListener", "getNewLocationCode", TraceUtilVoid.INSTANCE);
			return newLocationCode;
		}

		private PAHscEventHandler heHandler = null;
		private int srcEventId1, srcEventId2;

		public FSPAsyncListener() {
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "-> ", TraceUtilFormat.SINGLE_LINE,
					"FSPAsyncListener", "FSPAsyncListener", TraceUtilVoid.INSTANCE);
			// Subscribes to event types 306 and 307; the ids are kept so the finally block of
			// waitForCompletion can remove both.
			heHandler = PAHscEventHandler.buildHandler(this, new Hashtable());
			// Progress SRC events and completion events of the computer system.
			srcEventId1 = heHandler.addSubscription(306, "IBMHSC_ComputerSystem");
			srcEventId2 = heHandler.addSubscription(307, "IBMHSC_ComputerSystem");
			// Allow time for handler to subscribe to the indication.
			try {Thread.sleep(10000);} catch (InterruptedException e) {}
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "-> ", TraceUtilFormat.SINGLE_LINE,
					"FSPAsyncListener", "FSPAsyncListener", TraceUtilVoid.INSTANCE);
		}

		/**
		 * Blocks the caller until the completion event, a timeout or enough progress codes arrive,
		 * and returns the resulting status, which can be null if the loop stops on the
		 * progress-code count alone.
		 */
		public synchronized FspResponseStatus waitForCompletion(int numProgressCodesExpected) throws ServiceableElementMaintenanceException
		{
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "-> ", TraceUtilFormat.SINGLE_LINE,
					"FSPAsyncListener", "waitForCompletion", 
					new String[] {"numProgressCodesExpected"},
					new Object[] {new Integer(numProgressCodesExpected)}, TraceUtilVoid.INSTANCE);	
			FspResponseStatus status = null;
			int numProgressCodesReceived = 0;
			String majorProgressSrc = "none received";
			String minorProgressSrc = "none received";
			boolean bContinue = false;

			startProgress();
			try
			{				
				// Show the resource as active even when no progress codes are expected.
				int percentComplete = 1;
				updateProgress(numProgressCodesExpected, percentComplete, majorProgressSrc, minorProgressSrc);
				
				do
				{
					for (int waitCount = 0; waitCount < 60 ; waitCount++) 
					{
						if (eventsReceived.size() == 0) {
							try {
								PETrace.petrace(userData, "XRVCMWRD",
									"FSPAsyncListener.waitForCompletion waiting 30 seconds for async event."); 
								// wait releases this listener's monitor, so hscEventOccured can
								// queue an event and notify; up to 60 waits of 30 seconds gives at
								// most 30 minutes before a timeout is declared.
								wait(30000);
							} catch (InterruptedException e) {
								PETrace.petrace(userData, "XRVCMWRF",
									"FSPAsyncListener.waitForCompletion caught InterruptedException "+e);
								PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  
										"FSPAsyncListener.waitForCompletion - this.colEventsReceived", 
										TraceUtilFormat.MULTI_LINE,  eventsReceived);
							}
						} else
							break;
					}
					synchronized (eventsReceived) {
						if(eventsReceived.size() == 0) {
							PETrace.petrace(userData, "XRVCMWRF",
									"FSPAsyncListener.waitForCompletion Timed out waiting for asyncs. "+
									"numProgressCodesExpected="+numProgressCodesExpected+",numProgressCodesReceived="+numProgressCodesReceived);
							// An empty queue after the whole wait loop means no event came in
							// time; 0x0007 is returned and the loop ends.
							status = FspResponseStatus.FSP_RESPONSE_STATUS_0x0007;
							bContinue = true;
						} else
						{
							for (Iterator itrEvents = eventsReceived.iterator(); itrEvents.hasNext();)
							{
								HSCEvent evt = (HSCEvent) itrEvents.next();
								int eventType = evt.getEventType();
								PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  
										"FSPAsyncListener.waitForCompletion evt", TraceUtilFormat.SINGLE_LINE,  evt);
								if(eventType == 306) {
									Map oldObject = (Map) evt.getOldObject();
									int intSrcType = ((Integer) oldObject.get("SRC_TYPE")).intValue();
									PETrace.petrace(userData, "XRVCMWRF",
											"FSPAsyncListener.waitForCompletion SRC_TYPE="+intSrcType);
									// Only SRC_TYPE 1 counts toward numProgressCodesReceived; any
									// other type just updates the minor SRC text.
									if (intSrcType == 1) {
										numProgressCodesReceived++;
										String resultArea = (String) oldObject.get("SRC_DATA");
										// Characters 40 to 70 of SRC_DATA are kept as the progress
										// SRC; a shorter SRC_DATA throws
										// StringIndexOutOfBoundsException, which the catch below
										// rethrows as a ServiceableElementMaintenanceException.
										majorProgressSrc = resultArea.substring(40, 71);
										PETrace.petrace(userData, "XRVCMWRF",
												"FSPAsyncListener.waitForCompletion major progress SRC="+majorProgressSrc);
									} else  {
										String resultArea = (String) oldObject.get("SRC_DATA");
										minorProgressSrc = resultArea.substring(40, 71);
										PETrace.petrace(userData, "XRVCMWRF",
												"FSPAsyncListener.waitForCompletion minor progress SRC="+minorProgressSrc);
									}
								} else if(eventType == 307) {
									Map oldObject = (Map) evt.getOldObject();
									PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  
											"FSPAsyncListener.waitForCompletion EVENT_FSP_CCM_APD_COMP_EVENT oldObject", TraceUtilFormat.SINGLE_LINE,  oldObject);
									UnsignedInt16 uintStatusCode = (UnsignedInt16) oldObject.get("STATUS");
									PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  
											"FSPAsyncListener.waitForCompletion uintStatusCode", TraceUtilFormat.SINGLE_LINE,  uintStatusCode);
									status = FspResponseStatus.valueOf(uintStatusCode.intValue());
									// A STATUS value with no matching FspResponseStatus is
									// reported as 0x0006 so callers never see a null status once a
									// completion event arrives.
									if (status == null) status = FspResponseStatus.FSP_RESPONSE_STATUS_0x0006;
									newLocationCode = (String) oldObject.get("NEW_LOCATION_CODE");
									bContinue = true;
								} else {
									PETrace.petrace(userData, "XRVCMWRF",
											"FSPAsyncListener.waitForCompletion UNMAPPED event type received???");
								}
								updateProgress(numProgressCodesExpected, numProgressCodesReceived, majorProgressSrc, minorProgressSrc);
							}
							// Clearing inside the same synchronized block means an event added
							// after the iteration cannot be lost between the scan and the clear.
							eventsReceived.clear();
						}
					}	
				} while (bContinue == false && numProgressCodesReceived <= numProgressCodesExpected);
			}
			catch (Throwable e)
			{
				PETrace.petrace(userData, "XRVCMWRF",
						"FSPAsyncListener.waitForCompletion exception caught: "+e);
				PETrace.petrace(userData, e);
				if (e instanceof ServiceableElementMaintenanceException)
				{
					throw (ServiceableElementMaintenanceException) e;
				}
				else
				{
					throw new ServiceableElementMaintenanceException(e);
				}
			} finally {
				// Subscriptions are removed on every exit path, so a listener instance serves one
				// waitForCompletion call; calling it again would find no subscriptions.
				try {
					heHandler.removeSubscription(srcEventId1);
					heHandler.removeSubscription(srcEventId2);
				} catch (Exception e) {
					PETrace.petrace(userData, "XRVCMWRF",
							"FSPAsyncListener.waitForCompletion exception removing event registration substriptions: "+e);
					PETrace.petrace(userData, "XRVCMWRF", e);
				}
				try {
					endProgress();
					PETrace.petrace(userData, "XRVCMWRF",
							"FSPAsyncListener.waitForCompletion end progress complete");
				} catch (Throwable e) {}
			}
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<- ", TraceUtilFormat.SINGLE_LINE,
					"FSPAsyncListener", "waitForCompletion", status);
			return status;
		}

		/**
		 * Synchronized on the listener so notify is legal and reaches a thread parked in
		 * waitForCompletion.
		 */
		public synchronized void hscEventOccured(HSCEvent evt)
		{
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<> ",  
					TraceUtilFormat.SINGLE_LINE, "FSPAsyncListener", "hscEventOccured", 
					new String[] {"evt"},  new Object[] {evt}, TraceUtilVoid.INSTANCE);
			synchronized(eventsReceived) {
				eventsReceived.add(evt);
				PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  
						"hscEventOccurred - this.colEventsReceived", TraceUtilFormat.MULTI_LINE,  eventsReceived);
			}
			notify();
		}
	}

	protected class PhypStatusChangeListener implements PAHscEventListener
	{
		
		private String strCmCommand = null;
		private Collection colEventsReceived = Collections.synchronizedCollection(new Vector()); 
		private PhypAsyncCompletionResult phypAsyncCompletionChgResult = null;

		private PAHscEventHandler heHandler = null;
		private int srcEventId;

		/**
		 * The command string is stored only to label the completion result; construction blocks 10
		 * seconds so the type-310 subscription is active before any work starts.
		 */
		public PhypStatusChangeListener(String strCmCommand) {
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "--> ctor ", TraceUtilFormat.SINGLE_LINE,
					"PhypStatusChgAsyncListener", "PhypStatusChgAsyncListener", 
					new String[] {"strCMCommand"}, new Object[] {strCmCommand}, TraceUtilVoid.INSTANCE);
			this.strCmCommand = strCmCommand;

			heHandler = PAHscEventHandler.buildHandler(this, new Hashtable());
			// PHYP call status percentage events of the computer system.
			srcEventId = heHandler.addSubscription(310, "IBMHSC_ComputerSystem");
			// Allow time for handler to subscribe to the indication.
			try {Thread.sleep(10000);} catch (InterruptedException e) {}
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<-- ctor ", TraceUtilFormat.SINGLE_LINE,
					"PhypStatusChgAsyncListener", "PhypStatusChgAsyncListener", 
					TraceUtilVoid.INSTANCE);
		}

		/**
		 * Waits until PHYP reports completion, failure, a timeout or loss of service capability;
		 * read the outcome afterwards through getPhypAsyncCompletionResult.
		 */
		public synchronized void waitForCompletion() throws ServiceableElementMaintenanceException
		{
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "-> ", 
					TraceUtilFormat.SINGLE_LINE, "PhypStatusChgAsyncListener", "waitForCompletion", 
					TraceUtilVoid.INSTANCE);	
			boolean successQualified = false;
			int progressCount = 0;
			int percentComplete = 0;
			startProgress();
			try
			{
				updateProgress(percentComplete);

				boolean asyncsCompleted = false;
				do
				{
					try {
						// Each wait lasts at most 5 minutes; with no event in that time the wait
						// is reported as timed out with return code 32767.
						wait(300000);
					} catch (InterruptedException e) {
						PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  null, TraceUtilFormat.SINGLE_LINE,
								"PhypStatusChgAsyncListener.waitForCompletion caught InterruptedException "+e);
						PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",
								"PhypStatusChgAsyncListener number of colEventsReceived", TraceUtilFormat.MULTI_LINE,  
								colEventsReceived.size());		
					}
					
					synchronized(colEventsReceived) {

						// The service-action state is checked before any queued event, so losing
						// connection or state ends the wait even if progress events are pending;
						// 32766 marks no connection and 32765 the wrong state.
						if (canPerformServiceAction(userData) == false) {
							asyncsCompleted = true;
							if (isHmcConnectedToManagedSystem(0, userData) == false) {
								phypAsyncCompletionChgResult = new PhypAsyncCompletionResult(strCmCommand, 32766,
										PICmPhypRc.PHYP_RC_NO_CONNECTION.getMessageText((String) null).getBytes());
							} else {
								phypAsyncCompletionChgResult = new PhypAsyncCompletionResult(strCmCommand, 32765,  
										PICmPhypRc.PHYP_RC_WRONG_STATE.getMessageText((String) null).getBytes());
							}
						} else if(colEventsReceived.size() == 0) {
							PETrace.petrace(userData, "XRVCMWRF",
									"PhypStatusChgAsyncListener.waitForCompletion Timed out waiting for asyncs. "+
									"percentComplete="+percentComplete+".");
							asyncsCompleted = true;
							phypAsyncCompletionChgResult = new PhypAsyncCompletionResult(strCmCommand, 32767, null);
						}
						else {
							for (Iterator itrEvents = colEventsReceived.iterator(); itrEvents.hasNext();) {
								HSCEvent hscEvent = (HSCEvent) itrEvents.next();
								PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  
										"PhypStatusChgAsyncListener.waitForCompletion  hscEvent", TraceUtilFormat.MULTI_LINE,  hscEvent);		
								int evtType = hscEvent.getEventType();
								PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  
										"PhypStatusChgAsyncListener.waitForCompletion evtType", TraceUtilFormat.SINGLE_LINE,  evtType);		
								if(evtType == 310) {
									Hashtable htStatusChg = (Hashtable) hscEvent.getOldObject();
									PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  
											"PhypStatusChgAsyncListener.waitForCompletion htStatusChg", TraceUtilFormat.MULTI_LINE,  htStatusChg);		
	
									int returnCode = ((Integer) htStatusChg.get("RETURN_CODE")).intValue();
									byte[] addlReturnCodeData = (byte []) htStatusChg.get("ADDL_RETURN_CODE_DATA");
	
									// Return codes above 511 end the wait at once as a failure
									// result carrying the additional data.
									if (returnCode > 511)
									{
										asyncsCompleted = true;
										phypAsyncCompletionChgResult = new PhypAsyncCompletionResult(strCmCommand, 
												returnCode, addlReturnCodeData);
									} else {
										// A nonzero code of 511 or less still lets progress
										// continue, but the final result is marked
										// success-qualified.
										if(returnCode != 0) {
											successQualified = true;
										}
										// PERCENTAGE is expected as a Short; another type throws
										// ClassCastException and ends the wait through the catch
										// below.
										percentComplete = ((Short) htStatusChg.get("PERCENTAGE")).intValue();
										updateProgress(percentComplete);
	
										// Only exactly 100 percent completes successfully; the
										// result is built with return code 0 whatever code the
										// last event carried.
										if(percentComplete == 100)
										{
											asyncsCompleted = true;
											phypAsyncCompletionChgResult =
												new PhypAsyncCompletionResult(strCmCommand, 0, addlReturnCodeData);
											phypAsyncCompletionChgResult.setSuccessQualified(successQualified);
										}
	
										PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  
												"asyncsCompleted", TraceUtilFormat.SINGLE_LINE,  new Boolean(asyncsCompleted));		
										PETRACE_UTIL.trace(userData, 2, "XRVCMWRF", "-- ",  
												"percentComplete", TraceUtilFormat.SINGLE_LINE,  new Integer(percentComplete));		
									}
								}
								else
								{
									PETrace.petrace(userData, "XRVCMWRF",
											"PhypStatusChgAsyncListener.waitForCompletion UNMAPPED event type received???");
								}
							}
							// Remove events from collection.
							colEventsReceived.clear();
						}
	
					}


				} while (!asyncsCompleted);
			}
			catch (Throwable e)
			{
				PETrace.petrace(userData, "XRVCMWRF",
						"PhypStatusChgAsyncListener.waitForCompletion exception caught: "+e);
				PETrace.petrace(userData, e);
				if (e instanceof ServiceableElementMaintenanceException)
				{
					throw (ServiceableElementMaintenanceException) e;
				}
				else
				{
					throw new ServiceableElementMaintenanceException(e);
				}
			} finally {
				try {
					heHandler.removeSubscription(srcEventId);
				} catch (Exception e) {
					PETrace.petrace(userData, "XRVCMWRF",
							"PhypStatusChgAsyncListener.waitForCompletion exception removing event registration substription: "+e);
					PETrace.petrace(userData, "XRVCMWRF", e);
				}
				try {
					endProgress();
					PETrace.petrace(userData, "XRVCMWRF",
							"PhypStatusChgAsyncListener.waitForCompletion end progress complete");
				} catch (Throwable e) {}
			}
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<- ", TraceUtilFormat.SINGLE_LINE,
					"PhypStatusChgAsyncListener", "waitForCompletion", TraceUtilVoid.INSTANCE);
		}

		public synchronized void hscEventOccured(HSCEvent evt)
		{
			PETRACE_UTIL.traceMethod(userData, 1, "XRVCMWRT", "<> ",  
					TraceUtilFormat.MULTI_LINE, "PhypStatusChgAsyncListener", "hscEventOccured", 
					new String[] {"evt"},  new Object[] {evt}, TraceUtilVoid.INSTANCE);
			synchronized(colEventsReceived) {
				colEventsReceived.add(evt);
				// Notify is issued while holding the listener monitor taken by the synchronized
				// method, which Object.notify requires.
				notify();
			}
		}

		/**
		 * Null until waitForCompletion has set a result.
		 */
		public PhypAsyncCompletionResult getPhypAsyncCompletionResult()
		{
			return phypAsyncCompletionChgResult;
		}

	}


}
