package com.ibm.hsc.common.util;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.ui.sys.updates.PIRVMethods;
import com.ibm.hsc.ccfw.pa.util.PAHscEventHandler;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hwmca.fw.HException;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

/*<p>
 * Description:  Class encapsulating the method(s) necessary to use PAHscEventHandler class.
 *
 */
public class RedundantFspUtil
{
	//  Globalization/NL_Extract:  Message text held in constant Strings...
	private static final String COMMAND_COMPLETED_SUCCESSFULLY_MSG
		= new String("The {0} completed successfully.");
	private static final String FAILOVER_TIMED_OUT_MSG
		= new String("The administrative failover process timed out.");
	private static final String VERIFY_FSP_CODE_LEVELS_MATCH_EXCEPTION_MSG
		= new String("Caught the following exception verifying if FSP code levels match:  {0}");
	private static final String SYNC_FSP_CODE_LEVELS_EXCEPTION_MSG
		= new String("Caught the following exception synchronizing FSP code levels:  {0}");
	private static final String FSP_NOT_READY_MSG
		= new String("The FSP is not ready for communications.");
	private static final String SYNC_FSP_CODE_LEVELS_FAILED_MSG
		= new String("The FSP code level synchronization failed to update code levels.");
	private static final String EVENT_SUBSCRIPTION_FAILED_MSG
		= new String("Administrative Failover could not be initiated.  A failure (rc={0}) occurred registering for asynchronous failover completion event notification.");

    //  Code side names passed to PIRVMethods...
    private final static String CODE_UPDATE_SOURCE_PRIMARY_FSP = "master";
    private final static String CODE_UPDATE_SOURCE_BACKUP_FSP = "slave";

	//  Used for trace messages...
	private static final TraceUtil TRACE_UTIL = TraceUtil.getTraceUtil();

	//  Trace masks...
	private static final String TRACE_MASKT = "XRVCMWRT";

	private static final String TRACE_MASKF = "XRVCMWRF";

	/**
 	 * Maximum amount of time (in seconds) to wait for asynchronous failover completion event.
	 * If no event is received within this amount of time, the API times out.
	 */
	private static final int MAX_FAILOVER_WAIT_SECONDS
		= 180;

	private PIHSCCECClient cecClient = null;
	private String strCecName = null;


	/**
	 * Constructs a RedundantFspUtil object used to get FSP information and to initiate
	 * administrative failover.
	 *
	 *@param host java.lang.String<br>Not used.
	 *@param cecName java.lang.String<br>The name of the cec whose information is to be gotten.
 	 *@param bUseSessionId boolean<br>Whether to use the sessionId for authentication.
 	 *@param strInputHmcIpAddress String<br>Not used.
	 *@exception com.ibm.hsc.common.exceptions.PIHscClientException<br>
	 *           and exception is thrown if a problem occurred.
	 */
	public RedundantFspUtil(String host, String cecName, boolean bUseSessionId,  String strInputHmcIpAddress) throws PIHscClientException
    {
		cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cecName, bUseSessionId);
		strCecName = cecName;
	}

	/**
	 * Constructs a RedundantFspUtil object used to get FSP information and to initiate
	 * administrative failover.
	 *
	 *@param cecName java.lang.String<br>The name of the cec whose information is to be gotten.
 	 *@param bUseSessionId boolean<br>Whether to use the sessionId for authentication.
	 *@exception com.ibm.hsc.common.exceptions.PIHscClientException<br>
	 *           and exception is thrown if a problem occurred.
	 */
	public RedundantFspUtil(String cecName, boolean bUseSessionId) throws PIHscClientException
    {
		cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(cecName, bUseSessionId);
		strCecName = cecName;
	}

	/**
	 * Initiates administrative failover.
	 * This method initiates administrative failover of
	 * the managed server from the current primary FSP to
	 * the backup FSP.
	 *
	 *@return CommandExecutionResult
	 *@exception com.ibm.hsc.common.exceptions.PIHscClientException<br>
	 *           and exception is thrown if a problem occurred that didn't allow initiation
	 *           of administrative failover.
	 */
    public CommandExecutionResult initiateAdministrativeFailover() throws PIHscClientException
    {
        TRACE_UTIL.traceMethod(
        	1,
        	TRACE_MASKT, "-> ",
        	TraceUtilFormat.SINGLE_LINE, "RedundantFspUtil", "initiateAdministrativeFailover",
        	TraceUtilVoid.INSTANCE);

		CommandExecutionResult cer = null;
		FspFailoverCompleteAsyncListener fspFailoverCompleteAsyncListener = new FspFailoverCompleteAsyncListener();
		// Subscribing happens before the failover command is issued so that a state change caused
		// by the command cannot arrive before the listener is registered.
		cer = fspFailoverCompleteAsyncListener.start();
		// When subscription fails, the failed start() result is returned unchanged and no failover
		// command is sent.
		if (cer.commandSucceeded())
		//  Yes - successfully subscribed for asynchronous failover complete event.
		{
            //  Issue the administrative failover command...
            try {
                cecClient.administrativeFailover();
            } catch (PIHscClientException hce)
            {
                String exId = hce.getHscExId();
                // These two exception ids are tolerated because completion is judged from the
                // asynchronous state-change event, not from this call; any other id propagates and
                // the subscription made by start() is left in place.
                if (exId.equals("1400") || exId.equals("0273"))
                {
                    //  Ignore exception and keep on waiting for the failover complete event...
                    String eid = "Ignoring exception from administrative failover ";
                    TRACE_UTIL.trace(2,
                    TRACE_MASKF, eid, hce);
                } else {
                    throw hce;
                }
            }			boolean bReturn = fspFailoverCompleteAsyncListener.waitForCompletion();
			fspFailoverCompleteAsyncListener.terminate();
			// The result's message is null when completion was observed, since only the timeout
			// paths set it.
			cer = new CommandExecutionResult(bReturn, fspFailoverCompleteAsyncListener.getFailoverCompleteMessage());
		}
        TRACE_UTIL.traceMethod(
       		1,
       		TRACE_MASKT, "<- ",
       		TraceUtilFormat.SINGLE_LINE, "RedundantFspUtil", "initiateAdministrativeFailover",
       		cer);
        return cer;
    }

    /*<p>
     *  Description:  Synchronizes the FSP code levels.
     *
     * @param bPrimary - whether the primary FSP is the code update source.
     */
    public CommandExecutionResult synchronizeCodeLevels(boolean bPrimary)
    {
        //  Methods used to query and synchronize the FSPs...
        PIRVMethods fspSync;
        final String METHOD_NAME = "synchronizeCodeLevels";

        TRACE_UTIL.traceMethod(
        	1,
        	TRACE_MASKT, "-> ",
        	TraceUtilFormat.SINGLE_LINE, "RedundantFspUtil", METHOD_NAME,
        	TraceUtilVoid.INSTANCE);
        boolean bCodeLevelsEqual = false;
        CommandExecutionResult cer = null;

        //  First, see if the FSP is ready for code update...
        cer = isFspReadyForCodeUpdate();
        // When the FSP never becomes ready, the readiness failure is returned and no comparison or
        // sync is attempted.
        if (cer.commandSucceeded())
        {
            //  Then, see if they are equal.  If not, synchronize them...
            String pid = "-- ";
            TRACE_UTIL.trace(2, TRACE_MASKF,
                pid, null, TraceUtilFormat.SINGLE_LINE, "executing fspSync.areCodeLevelsEqual()");
            fspSync = new PIRVMethods(strCecName, true);
            try
            {
                //  Synchronize the FSPs
                String sKey;
                // Chooses which FSP side is the code update source: the primary maps to "master",
                // the backup to "slave".
                sKey = bPrimary ?
                    CODE_UPDATE_SOURCE_PRIMARY_FSP :
                    CODE_UPDATE_SOURCE_BACKUP_FSP;
                fspSync.validateCodeSide(sKey);

                //  Are the code levels equal?
				bCodeLevelsEqual = fspSync.areCodeLevelsEqual();
                TRACE_UTIL.trace(2,
                				 TRACE_MASKF, pid, "bCodeLevelsEqual", TraceUtilFormat.SINGLE_LINE, new Boolean(bCodeLevelsEqual));
                if (!bCodeLevelsEqual)
                {
                    //  Synchronize the code levels from the source side...
                    try
                    {
                        fspSync.synchronizeFSPSides(sKey);
                    }
                    catch (HException hException)
                    {
                        StringBuffer msg = new StringBuffer(MessageFormat
                            .format(SYNC_FSP_CODE_LEVELS_EXCEPTION_MSG, new Object[] { hException }));
                        TRACE_UTIL.trace(2,
                                         TRACE_MASKF, "Caught exception verifying code levels match.", hException);
                        cer = new CommandExecutionResult(false, msg.toString());
                    }
                    // cer still holds the successful readiness result unless synchronizeFSPSides
                    // threw, so the levels are only compared again after a sync that completed
                    // without an exception.
                    if (cer.commandSucceeded())
                    {
                        TRACE_UTIL.trace(2,
                        				 TRACE_MASKF, pid, null, TraceUtilFormat.SINGLE_LINE, "Performing fsp code synchronization.");
                        //  Did it work?
						bCodeLevelsEqual = fspSync.areCodeLevelsEqual();
                        TRACE_UTIL.trace(2,
                        				 TRACE_MASKF, pid, "bCodeLevelsEqual", TraceUtilFormat.SINGLE_LINE, new Boolean(bCodeLevelsEqual));
                        // A sync that completes without an exception but leaves the levels unequal
                        // is still reported as a failure.
                        if (!bCodeLevelsEqual)
                        {
                            //  The code level update failed.
                            StringBuffer msg = new StringBuffer(SYNC_FSP_CODE_LEVELS_FAILED_MSG);
                            TRACE_UTIL.trace(2,
                            				 TRACE_MASKF, pid, null, TraceUtilFormat.SINGLE_LINE, msg);
                            cer = new CommandExecutionResult(false, msg.toString());
                        }
                    }
                }
            }
            catch (HException hException)
            {
                StringBuffer msg = new StringBuffer(MessageFormat
                    .format(VERIFY_FSP_CODE_LEVELS_MATCH_EXCEPTION_MSG,
                    	new Object[] { hException }));
                TRACE_UTIL.trace(2,
                		TRACE_MASKF, "Caught exception verifying code levels match.", hException);
                cer = new CommandExecutionResult(false, msg.toString());
            }

        }
        TRACE_UTIL.traceMethod(
        	1,
        	TRACE_MASKT, "<- ",
        	TraceUtilFormat.SINGLE_LINE, "RedundantFspUtil", METHOD_NAME, cer);
        return cer;
    }

	/**
	 * <p>
	 * Gets a value indicating whether this CEC is capable of FSP administrative failover.
	 *
	 *@return boolean<br>true=this CEC can perform administrative failover.
	 *@exception com.ibm.hsc.common.exceptions.PIHscClientException<br>
	 *           and exception is thrown if a problem occurred preventing determination
	 *           of the redundancy-related information.
	 */
    public boolean isFspFailoverCapable() throws PIHscClientException
    {
        TRACE_UTIL.traceMethod(
        	1,
        	TRACE_MASKT, "-> ",
        	TraceUtilFormat.SINGLE_LINE, "RedundantFspUtil", "isFspFailoverCapable",
        	TraceUtilVoid.INSTANCE);
		boolean bReturn = false;
 		String[] propertyKeys = {"sp_failover_capable"};
        // Only the failover-capable property is requested for the data bean.
        bReturn = cecClient.getCECDataBean(propertyKeys).isFspFailoverCapable();
        TRACE_UTIL.traceMethod(
        	1,
        	TRACE_MASKT, "-> ",
        	TraceUtilFormat.SINGLE_LINE, "RedundantFspUtil", "isFspFailoverCapable", new Boolean(bReturn));
        return bReturn;
    }

	/**
	 * Gets a value indicating whether FSP failover is enabled on this CEC.
	 *
	 *@return boolean<br>true=FSP failover is enabled.
	 *@exception com.ibm.hsc.common.exceptions.PIHscClientException<br>
	 *           and exception is thrown if a problem occurred preventing determination
	 *           of the redundancy-related information.
	 */
    public boolean isFspFailoverEnabled() throws PIHscClientException
    {
        TRACE_UTIL.traceMethod(
        	1,
        	TRACE_MASKT, "-> ",
        	TraceUtilFormat.SINGLE_LINE, "RedundantFspUtil", "isFspFailoverEnabled",
        	TraceUtilVoid.INSTANCE);
		boolean bReturn = false;
 		String[] propertyKeys = {"sp_failover_enabled"};
        bReturn = cecClient.getCECDataBean(propertyKeys).isFspFailoverEnabled();
        TRACE_UTIL.traceMethod(
        	1,
        	TRACE_MASKT, "-> ",
        	TraceUtilFormat.SINGLE_LINE, "RedundantFspUtil", "isFspFailoverEnabled", new Boolean(bReturn));
        return bReturn;
    }

    /**
     * Checks whether the FSP is ready for code update, waiting up to 30 minutes
     * (checking every 5 minutes) for it to become ready.
     */
    public CommandExecutionResult isFspReadyForCodeUpdate()
    {
    	TRACE_UTIL.traceMethod(
    		1,
    		TRACE_MASKT, "-> ",
    		TraceUtilFormat.SINGLE_LINE, "RedundantFspUtil", "isFspReady",
    		TraceUtilVoid.INSTANCE);
		boolean bReturn = false;
		CommandExecutionResult cer = null;
		PIRVMethods fspSync = new PIRVMethods(strCecName, true);
         // 6 checks 300000 ms apart, after one immediate check, give a wait of at most 30 minutes;
         // the trace reports (n+1)*5 minutes for each check.
         final long SLEEP_DURATION_MILLISECONDS = 300000;
         final int MAX_LOOP_CNT = 6;
         try
         {
                //  Check once before waiting
                if (fspSync.readyForUpdate())
                {
                    //  THe FSP is ready.
                    bReturn = true;
                    TRACE_UTIL.trace(2,
                    				 TRACE_MASKF,
                    				 "-- ", null, TraceUtilFormat.SINGLE_LINE, "FSP is ready without waiting.");
                }
                else
                 {
                     //  The FSP is not ready yet
                     bReturn = false;
                     TRACE_UTIL.trace(2,
                    		 TRACE_MASKF,
        				 "-- ", null, TraceUtilFormat.SINGLE_LINE, "FSP is not ready initially - need to wait.");
                 }
				int nLoopCnt = 0;
				while ((nLoopCnt < MAX_LOOP_CNT) && (!bReturn))
                {
                     try
                     {
                         // Interrupts are swallowed, so this method cannot be cut short by
                         // interruption; the next readiness check just happens early.
                         Thread.sleep(SLEEP_DURATION_MILLISECONDS);
                     }
                     catch (InterruptedException e)
                    {
                     }

                     if (fspSync.readyForUpdate())
                     {
                         //  Device is ready.
                         bReturn = true;
                         TRACE_UTIL.trace(2,
                        		 TRACE_MASKF,
        					 "-- ", null, TraceUtilFormat.SINGLE_LINE, "FSP ready after " + ((nLoopCnt +1) * 5) +  " minute wait.");
                     }
                     else
                    {
                        //  The FSP is not ready yet
                        TRACE_UTIL.trace(2,
                        		TRACE_MASKF,
        					 "-- ", null, TraceUtilFormat.SINGLE_LINE, "FSP NOT ready after " + ((nLoopCnt +1) * 5) +  " minute wait.");
                    }
					nLoopCnt = nLoopCnt + 1;
                }
                if (!bReturn)
                {
                   //  The FSP is not ready.
                   StringBuffer msg = new StringBuffer(FSP_NOT_READY_MSG);
                   cer = new CommandExecutionResult(bReturn, msg.toString());
                }
                else
                {
                    //  The FSP is ready for code update.
                    StringBuffer msg = new StringBuffer(MessageFormat
                                       .format(COMMAND_COMPLETED_SUCCESSFULLY_MSG,
                                      new Object[] { "isFspReady" }));
                    cer = new CommandExecutionResult(bReturn, msg.toString());
                }
            }
             catch (Exception Ex)
            {
                //  The FSP is not ready.
                StringBuffer msg = new StringBuffer(FSP_NOT_READY_MSG);
                cer = new CommandExecutionResult(false, msg.toString());
            }
		TRACE_UTIL.traceMethod(
				1,
				TRACE_MASKT, "-> ",
				TraceUtilFormat.SINGLE_LINE, "RedundantFspUtil", "isFspReady",
				cer);
		return cer;
	}

    /**
     * Returns whether the backup FSP is ready for failover.
     *
	 *@exception com.ibm.hsc.common.exceptions.PIHscClientException<br>
	 *           and exception is thrown if a problem occurred getting the redundant FSP information.
     */
    public boolean isBackupFspReadyForFailover() throws PIHscClientException
    {
        // Only a readiness value of 1 counts as ready.
        return (cecClient.getRedundantFspInfoExt().getReadiness() ==
				1);
    }

	/**
	 * FspFailoverCompleteAsyncListener implements PAHscEventListener and performs the function
	 * of listening for asynchronous events from the HMC in response to administrative failover
	 * having been initiated.
	 */
	private class FspFailoverCompleteAsyncListener implements PAHscEventListener
    {
		/*  Private member data:  */
		private Vector<HSCEvent> eventsReceived = new Vector<HSCEvent>();
		private String strFailoverCompleteMessage = null;
        private boolean bTerminated = true;
        private PAHscEventHandler heHandler = null;
        private int eventSubscriptionId;


		//  Constructor - sets the handler and asynchronous event listener...
		public FspFailoverCompleteAsyncListener()
        {
        	TRACE_UTIL.traceMethod(
        		1,
				TRACE_MASKT, "-> ",
				TraceUtilFormat.SINGLE_LINE, "FspFailoverCompleteAsyncListener", "ctor",
				TraceUtilVoid.INSTANCE);
			heHandler = PAHscEventHandler.buildHandler(this, new Hashtable<>());
        	TRACE_UTIL.traceMethod(
        		1,
				TRACE_MASKT, "<- ",
				TraceUtilFormat.SINGLE_LINE, "FspFailoverCompleteAsyncListener", "ctor",
				TraceUtilVoid.INSTANCE);
		}

		/*<p>
		 *  Description:  Waits for notification that FSP administrative failover completed.
         *
         *@return boolean - whether event was received and FSP failover completed successfully.
		 **/
		public synchronized boolean waitForCompletion()
	    {
        	TRACE_UTIL.traceMethod(
        		1,
				TRACE_MASKT, "-> ",
				TraceUtilFormat.SINGLE_LINE, "FspFailoverCompleteAsyncListener", "waitForCompletion",
				TraceUtilVoid.INSTANCE);
			int nTimeoutCnt = 0;
			long lWaitStartMillis = System.currentTimeMillis();
			boolean bFspFailoverComplete = false;
            while (!bFspFailoverComplete)
            {
				int nWaitCount = 0;
				// Each outer pass waits at most 20 waits of 30 seconds for an event, and none once
				// MAX_FAILOVER_WAIT_SECONDS have passed; a pass that ends with the queue empty ends
				// the whole wait with the timeout message.
				while ((nWaitCount < 20) && (nTimeoutCnt < MAX_FAILOVER_WAIT_SECONDS))
				{
                    if (eventsReceived.size() == 0)
                    //  Wait for an asynchronous event notification to be received.
                    {
                         try
                         {
		           	       TRACE_UTIL.trace(2,
							  TRACE_MASKF, "-- FspFailoverCompleteAsyncListener.waitForCompletion ",
							  null, TraceUtilFormat.SINGLE_LINE, "Waiting 30 seconds for async event.");
                            this.wait((long)   1000 * 30);
                         }
                         catch (InterruptedException e)
                         {
		           	        TRACE_UTIL.trace(2,
							  TRACE_MASKF, "-- FspFailoverCompleteAsyncListener.waitForCompletion ",
							  null, TraceUtilFormat.SINGLE_LINE, "Caught InterruptedException " + e);
                       }
                         nWaitCount = nWaitCount + 1;
                         nTimeoutCnt = (int) ((System.currentTimeMillis() - lWaitStartMillis) / 1000);
                     } else {
                        nWaitCount = 20;
                     }
                 }
				 if (eventsReceived.size() == 0)
				 //  Timed out
				 {
					 TRACE_UTIL.trace(2,
					  TRACE_MASKF, "-- FspFailoverCompleteAsyncListener.waitForCompletion ",
					  null, TraceUtilFormat.SINGLE_LINE, "Timed out waiting for asyncs.");
					 strFailoverCompleteMessage = FAILOVER_TIMED_OUT_MSG;
					 break;
				 } else {
					   //  Get the asynchronous event...
					   HSCEvent evtNext2Process = eventsReceived.lastElement();
					   TRACE_UTIL.trace(2,
					   TRACE_MASKF, "-- FspFailoverCompleteAsyncListener.waitForCompletion ",
					   "received eventType", TraceUtilFormat.SINGLE_LINE, evtNext2Process.getEventType()
					   + " (EventSubscription.EVENT_MODIFY_OBJECT)");
					   eventsReceived.removeElement(evtNext2Process);

					   //  Get the old and new property values...
					   RClientObject rOld = (RClientObject)evtNext2Process.getOldRObject();
					   RClientObject rNew = (RClientObject)evtNext2Process.getNewRObject();
					   Object ObjPropertyValueOld = rOld.getProperty("State");
					   Object ObjPropertyValueNew = rNew.getProperty("State");
					   // Events whose old or new object lacks a State property are dropped without
					   // changing the result, and the loop goes back to waiting.
					   if ((ObjPropertyValueOld != null) && (ObjPropertyValueNew != null))
					   {
							short sOldCecStateValue = ((UnsignedInt8) ObjPropertyValueOld).shortValue();
							short sNewCecStateValue = ((UnsignedInt8) ObjPropertyValueNew).shortValue();
							StringBuffer sMessage = new StringBuffer("sOldCecStateVAlue=");
							sMessage.append(sOldCecStateValue).append(",  sNewCecStateValue=").append(sNewCecStateValue);
							TRACE_UTIL.trace(2,
							TRACE_MASKF, "-- FspFailoverCompleteAsyncListener.waitForCompletion ", null,
							TraceUtilFormat.SINGLE_LINE, sMessage);
							//  Failover is complete once the CEC leaves state 33.
							bFspFailoverComplete = ((sOldCecStateValue == 33)
								&& (sNewCecStateValue != 33));
							TRACE_UTIL.trace(2,
							TRACE_MASKF, "-- FspFailoverCompleteAsyncListener.waitForCompletion ", "bFspFailoverComplete",
								TraceUtilFormat.SINGLE_LINE, new Boolean(bFspFailoverComplete));
							if (!bFspFailoverComplete)
							{
								// nTimeoutCnt holds the seconds elapsed since waiting began,
								// updated after each wait, and is compared with
								// MAX_FAILOVER_WAIT_SECONDS.
								if (nTimeoutCnt >= MAX_FAILOVER_WAIT_SECONDS)
								//  Return if enough time has elapsed.
								{
									TRACE_UTIL.trace(2,
										TRACE_MASKF, "-- FspFailoverCompleteAsyncListener.waitForCompletion",
										null, TraceUtilFormat.SINGLE_LINE, "Exceeded MAX_FAILOVER_WAIT_SECONDS="
										+ MAX_FAILOVER_WAIT_SECONDS);
									strFailoverCompleteMessage = FAILOVER_TIMED_OUT_MSG;
									break;
								}
							}
							else {
         						//  Yes - event received and indicates that CEC is done failing over.
								break;
							}
					} /*  endif(); */
				} /*  endif(); */
			} /*  endwhile(); */
	        TRACE_UTIL.traceMethod(
	        	1,
				TRACE_MASKT, "<- ",
				TraceUtilFormat.SINGLE_LINE, "FspFailoverCompleteAsyncListener", "waitForCompletion",
				new Boolean(bFspFailoverComplete));
			return bFspFailoverComplete;
        }


    	/*<p>
    	 *  Description:  Access method to get the failover complete message...
    	 *
    	 *@return Failover complete message.
    	 **/
	    public String getFailoverCompleteMessage()
	    {
        	TRACE_UTIL.traceMethod(
        		1,
				TRACE_MASKT, "<> ",
				TraceUtilFormat.SINGLE_LINE, "FspFailoverCompleteAsyncListener", "getFailoverCompleteMessage",
				strFailoverCompleteMessage);
        	return strFailoverCompleteMessage;
        }

		/*<p>
		 *  Description:  Handles an event received from the HMC.
		 *  If it's a EVENT_MODIFY_OBJECT, it's handled; otherwise, it's
		 *  not interesting.
		 *
         * @param event - the event received.
		 */
		@Override
		public synchronized void hscEventOccured(HSCEvent event)
	    {
			TRACE_UTIL.traceMethod(
				1,
				TRACE_MASKT, "--> ",
				TraceUtilFormat.SINGLE_LINE, "FspFailoverCompleteAsyncListener", "hscEventOccured",
				new String[]{"event"}, new Object[]{event},
				TraceUtilVoid.INSTANCE);
			int eventType = event.getEventType();
			if (!bTerminated)
			{
				if (eventType == 4)
				{
					// Events are queued only between start() and terminate(); before or after that
					// window, or for other event types, they are ignored.
					eventsReceived.insertElementAt(event, 0);
					// Wakes waitForCompletion, which waits on this same monitor; both methods are
					// synchronized, so the queue is not changed while the waiter is checking it.
					super.notify();
                }
            }
           	TRACE_UTIL.trace(2,
				TRACE_MASKF, "-- FspFailoverCompleteAsyncListener.hscEventOccured",
				"this.eventsReceived ", TraceUtilFormat.SINGLE_LINE, this.eventsReceived);
			TRACE_UTIL.traceMethod(
				1,
				TRACE_MASKT, "<-- ",
				TraceUtilFormat.SINGLE_LINE, "FspFailoverCompleteAsyncListener", "hscEventOccured",
				TraceUtilVoid.INSTANCE);
        }

		/*<p>
		 *  Description:  Terminates ability to receive asynchronous events by
		 *  removing the event subscription.  Call when no longer
		 *  listening for notifications.
		 */
		public synchronized void terminate()
	    {
			TRACE_UTIL.traceMethod(
				1,
				TRACE_MASKT, "--> ",
				TraceUtilFormat.SINGLE_LINE, "FspFailoverCompleteAsyncListener", "terminate",
				TraceUtilVoid.INSTANCE);
			// Unsubscribes with the id from start(); afterwards the id is set to -1 so it is not
			// reused.
			int eventUnsubscriptionId = heHandler.removeSubscription(eventSubscriptionId);
           	TRACE_UTIL.trace(2,
				TRACE_MASKF, "-- FspFailoverCompleteAsyncListener.start ",
				"eventUnsubscriptionId", TraceUtilFormat.SINGLE_LINE, new Integer(eventUnsubscriptionId));
			bTerminated = true;
			// Clearing the queue relies on bTerminated being set first, because hscEventOccured
			// only touches the queue while not terminated.
			eventsReceived = null;
			eventSubscriptionId = -1;
			TRACE_UTIL.traceMethod(
				1,
				TRACE_MASKT, "<-- ",
				TraceUtilFormat.SINGLE_LINE, "FspFailoverCompleteAsyncListener", "terminate",
				TraceUtilVoid.INSTANCE);
        }

		/*<p>
		 *  Description:  Activates the ability to receive asynchronous events.
		 *  Subscribes for the EVENT_MODIFY_OBJECT event type with the event handler.
		 */
		public synchronized CommandExecutionResult start()
	    {
			TRACE_UTIL.traceMethod(
				1,
				TRACE_MASKT, "--> ",
				TraceUtilFormat.SINGLE_LINE, "FspFailoverCompleteAsyncListener", "start",
				TraceUtilVoid.INSTANCE);
			  CommandExecutionResult cer = null;
			  eventSubscriptionId = heHandler.addSubscription(4, "IBMHSC_ComputerSystem");
	          TRACE_UTIL.trace(2,
	  			TRACE_MASKF, "-- FspFailoverCompleteAsyncListener.start ",
	  			"eventSubscriptionId", TraceUtilFormat.SINGLE_LINE, new Integer(eventSubscriptionId));
			  // A negative id means the subscription failed; that id is put into the failure
			  // message.
			  if (eventSubscriptionId >= 0)
			  //  Event subscribe was successful.
				 {
					 eventsReceived = new Vector<HSCEvent>();
					 bTerminated = false;
					 try {
						 // Pauses 10 seconds after subscribing before reporting success, and the
						 // success result is built in the finally block, so an interrupt still
						 // counts as success.
						 Thread.sleep(10000);
					 } catch (InterruptedException e)
                     {
                     } finally {
						 StringBuffer msg = new StringBuffer(MessageFormat
							.format(COMMAND_COMPLETED_SUCCESSFULLY_MSG,
							new Object[] { "PAHscEventHandler.addSubscription" }));
						 cer = new CommandExecutionResult(true, msg.toString());
					 }
				}
			  else
			  //  Event registration failed
			  {
				  StringBuffer msg = new StringBuffer(MessageFormat
					  .format(EVENT_SUBSCRIPTION_FAILED_MSG,
					  new Object[] { new Integer(eventSubscriptionId) }));
				  cer = new CommandExecutionResult(false, msg.toString());
			  }
			TRACE_UTIL.traceMethod(
				1,
				TRACE_MASKT, "<-- ",
				TraceUtilFormat.SINGLE_LINE, "FspFailoverCompleteAsyncListener", "start",
				cer);
			return cer;
        }
    }

}  /* End-of-Class(); */
