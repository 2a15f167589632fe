/*
 * Waits for one asynchronous FDT event from the HSC and turns it into an FdtAsyncEventResponse.
 * initialize must run first: it stores the timeout and trace data, subscribes this object for
 * event type 315 on IBMHSC_Frame, then pauses. hscEventOccured queues each incoming event and
 * notifies the monitor. waitForCompletion waits in WAIT_INTERVAL steps until an event arrives, the
 * response is canceled or the timeout runs out, then decodes the payload, drops the subscription
 * and returns a new response. run performs that wait and copies the result into
 * serviceActionResponse.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.ccfw.pa.util.PAHscEventHandler;
import com.ibm.hsc.ccfw.pa.util.PAHscEventListener;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;
import com.ibm.hwmca.p.service.managedsystem.hw.HardwareServerConnection;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.BpcCommandReturnCode;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtApplicationStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncEventListener;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncEventResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncEventResponseDataImpl;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncEventResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncEventResponseStatusImpl;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtControlReturn;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtFaultStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtGeneralStatus;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.TraceFormat;
import com.ibm.hwmca.xfw.service.TraceReturnVoid;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class PIFdtAsyncEventListener implements FdtAsyncEventListener, Runnable, PAHscEventListener{
    
    /**
     * Carries the progress, cancel and exception state during the wait. initialize replaces it
     * with a fresh object, and setResponseObject can swap in the caller's object.
     */
    private FdtAsyncEventResponse serviceActionResponse = null;
    private HardwareServerConnection hwsConnection = null; 
    /**
     * Subscription handle, removed in the finally block of waitForCompletion; it stays -1 until
     * initialize subscribes.
     */
    private int mwuEventId = -1;
    
    private static final String TRACE_MASKT = "XRVPSAET";
    private static final String TRACE_MASKF = "XRVPSAEF";
    private static final String TRACE_MASKD = "XRVPSAED";
        
    /**
     * Total wait in milliseconds, split into WAIT_INTERVAL steps; for example, 60000 gives at most
     * 12 waits of 5 seconds.
     */
    private int timeout = 0; 

    // All dynamic data required for tracing is kept in the map.
    private Map userData = null; 
    /**
     * Filled by hscEventOccured and drained by waitForCompletion. The synchronized wrapper guards
     * single calls, but iterating it still needs an explicit lock on the collection.
     */
    private Collection colEventsReceived = Collections.synchronizedCollection((Collection) new Vector());
    private PAHscEventHandler heHandler = null;

    // Wait interval between checks for completion.  5 seconds.
    private static final int  WAIT_INTERVAL = 5000;

    /**
     * Builds a response directly from a control return, with the status parsed from its return
     * code and the data from the whole object, without waiting for any event.
     */
    public FdtAsyncEventResponse parseResponse(FdtControlReturn fcr) {
        PIFdtAsyncEventResponseImpl response = null;
        FdtAsyncEventResponseStatus status = FdtAsyncEventResponseStatusImpl.parse(fcr.getReturnCode());
        FdtAsyncEventResponseDataImpl data = FdtAsyncEventResponseDataImpl.parse(fcr);
        response = new PIFdtAsyncEventResponseImpl(status, data);
        return response;
    }
    
     /**
     * Initialize local variables.
     * To manage the async flows, this class subscribes for async FDT hsc events.
     */
    public void initialize(FdtAsyncEventResponse serviceActionResponse, HardwareServerConnection hwsConnection, String inTargetSerial, int timeout, Map userData) throws FspCommandException {

        PETrace.traceMethod(userData, 1, 
                            TRACE_MASKT, "--> ", TraceFormat.SINGLE_LINE, 
                            "FdtAsyncEventListener", "ctor", 
                            new String[]{ "serviceActionResponse" }, 
                            new Object[]{ serviceActionResponse },
                            TraceReturnVoid.INSTANCE);
        
        // A new object is stored instead of the argument, so progress and cancel state start
        // cleared.
        this.serviceActionResponse = new PIFdtAsyncEventResponseImpl();
        this.hwsConnection = hwsConnection;
        this.timeout = timeout;
        this.userData = userData;        
                    
        // Subscribe for Async event.
        heHandler = PAHscEventHandler.buildHandler(this, new HashMap());
    
        PETrace.petrace(this.userData, TRACE_MASKF, "-- FdtAsyncEventListener.ctor -subscribe for FDT events");
        
        // Subscribes to event type 315 only; the switch in waitForCompletion decodes that type and
        // logs any other type as unmapped.
        mwuEventId = heHandler.addSubscription(315, "IBMHSC_Frame");

        // give Hsc some time
        try  {Thread.sleep(10000);}
        catch (InterruptedException e) { }

        // An interrupt during the pause is swallowed, so initialize still returns normally, with
        // the interrupt flag cleared.
        PETrace.traceMethod(this.userData, 1, 
                            TRACE_MASKT, "<-- ", TraceFormat.SINGLE_LINE, 
                            "FdtAsyncEventListener", "ctor", 
                            TraceReturnVoid.INSTANCE);
        
    }
    
     /**
     * Set the response object.
     *
     *  @param serviceActionResponse is the response object containing the fspCommandExeption (if any)
     */
    public void setResponseObject(FdtAsyncEventResponse serviceActionResponse) {         
    	// Call this before waitForCompletion or run if cancel and progress should go to the
    	// caller's object, since both methods read this field.
    	this.serviceActionResponse = serviceActionResponse;
    }
    
 
    /**
     * Waits for the async FDT event, or until the timeout or a cancel.
     * @return com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncEventResponse
     */
    public synchronized com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncEventResponse waitForCompletion() throws FspCommandException {

        PETrace.traceMethod(userData, 1, 
                            TRACE_MASKT, "--> ", TraceFormat.SINGLE_LINE, 
                            "FdtAsyncEventListener", "waitForCompletion", 
                            TraceReturnVoid.INSTANCE);

        // Stays false after a batch made only of unmapped events, so the outer loop starts a full
        // new timeout wait.
        boolean bComplete = false;
        FdtAsyncEventResponseDataImpl responseData = null;
        FdtAsyncEventResponseStatusImpl responseStatus = null;
        
        // Let the user know we are starting....
        serviceActionResponse.startProgress();

        try {
            while (!bComplete) {
                // Now wait until the timeout occurs ....
                int i;                    

                // Each pass waits up to WAIT_INTERVAL and stops early once an event is queued or
                // the response is canceled. A cancel is seen only after a wait ends or a notify
                // arrives. With a timeout below 5000 the loop runs zero times and the result is
                // decided at once.
                for (i = 0; i < timeout / WAIT_INTERVAL && colEventsReceived.size() == 0 && !serviceActionResponse.canceled(); i++) {
                    try {
                        PETrace.petrace(userData, TRACE_MASKF, "-- FdtAsyncEventListener.waitForCompletion waiting " + (WAIT_INTERVAL / 1000) + " seconds for async event.");
                        // Sleep now
                        this.wait(WAIT_INTERVAL);
                    } 
                    catch (InterruptedException ex) {
                        PETrace.petrace(userData, TRACE_MASKF, "-- FdtAsyncEventListener.waitForCompletion caught InterruptedException " + ex);
                        PETrace.petrace(userData, TRACE_MASKF, "-- FdtAsyncEventListener.waitForCompletion - this.colEventsReceived " + colEventsReceived);
                    }
                } // end for
                // The collection lock is required for iterating the synchronized wrapper. Adders
                // are also held off by this method's own monitor, which is released only inside
                // wait.
                synchronized (colEventsReceived) {

                    // A cancel takes precedence over queued events; the result then has null data
                    // and the no-error status.
                    if (serviceActionResponse.canceled()) {
                        PETrace.petrace(userData, TRACE_MASKF, "FdtAsyncEventListener.waitForCompletion canceled by user. " );
                        responseStatus = new FdtAsyncEventResponseStatusImpl(BpcCommandReturnCode.EXT_COMM_ERROR_NO_ERROR);
                        bComplete = true;
                    }   
                    else if (colEventsReceived.size() == 0) {
                        // Reached when every wait ran out with nothing queued; the read-timeout
                        // status is returned with null data.
                        PETrace.petrace(userData, TRACE_MASKF, "FdtAsyncEventListener.waitForCompletion Timed out waiting for asyncs. " );
                        responseStatus = new FdtAsyncEventResponseStatusImpl(BpcCommandReturnCode.EXT_COMM_ERROR_READ_TIMEOUT);
                        bComplete = true;
                    }
                    else {
                        // process the received events
                        java.util.Iterator i1 = colEventsReceived.iterator();
                        while (i1.hasNext()) {
                            // Every queued event is visited, so if several type-315 events
                            // arrived, the status and data of the last one are kept.
                            HSCEvent evt = (HSCEvent) i1.next();
                            int evtType = evt.getEventType();

                            PETrace.petrace(userData, TRACE_MASKF, "-- FdtAsyncEventListener.waitForCompletion evt " + evt);

                            switch (evtType) {
                                // The payload from getOldObject must hold at least 32 bytes; a
                                // shorter array makes arraycopy throw, and the outer catch turns
                                // that into an FspCommandException.
                                case 315:
                                    responseStatus = new FdtAsyncEventResponseStatusImpl(BpcCommandReturnCode.COMMAND_SUCCESSFUL);
                                    byte[] payload = ((byte[]) evt.getOldObject());
                                    String payloadString = "";
                                    // Reuses i from the wait loop. Each byte is sign-extended
                                    // before hex formatting, so 0x0A logs as a and 0xFF logs as
                                    // ffffffff.
                                    for (i = 0; i < payload.length; i++) {
                                        payloadString += (Integer.toHexString(new Byte(payload[i]).intValue()) + ",");
                                    }
                                    PETrace.petrace(userData, TRACE_MASKF, "-- FdtAsyncEventListener.waitForCompletion payload=[" + payloadString + "]");

                                    byte[] genStatus = new byte[4];
                                    PETrace.petrace(userData, TRACE_MASKF, "-- FdtAsyncEventListener.waitForCompletion copying General Status");
                                    // Bytes 0 to 3 hold the general status.
                                    System.arraycopy(payload, 0, genStatus, 0, 4);

                                    byte[] appStatus = new byte[4];
                                    PETrace.petrace(userData, TRACE_MASKF, "-- FdtAsyncEventListener.waitForCompletion copying Application Status");
                                    // Bytes 4 to 7 hold the application status.
                                    System.arraycopy(payload, 4, appStatus, 0, 4);

                                    byte[] faultStatus = new byte[24];
                                    PETrace.petrace(userData, TRACE_MASKF, "-- FdtAsyncEventListener.waitForCompletion copying Fault Status");
                                    // Bytes 8 to 31 hold the fault status.
                                    System.arraycopy(payload, 8, faultStatus, 0, 24);
                                    
                                    FdtGeneralStatus generalStatus = FdtGeneralStatus.evaluate(genStatus);
                                    FdtApplicationStatus applicationStatus = FdtApplicationStatus.evaluate(appStatus);
                                    FdtFaultStatus fault =  FdtFaultStatus.evaluate(faultStatus);
                                    responseData = new FdtAsyncEventResponseDataImpl(generalStatus, applicationStatus, fault);
                                    bComplete = true;
                                    break;
                                
                                default:
                                    // Other event types leave status and data unchanged and do not
                                    // end the wait.
                                    PETrace.petrace(userData, TRACE_MASKF, "FdtAsyncEventListener.waitForCompletion UNMAPPED event type received???");
                                    break;
                            }
                        }
                        // now clear the received events
                        colEventsReceived.clear();
                    }
               }
            } // end while     
        }
        catch (Throwable t) {
            // Any failure, such as a short payload, is wrapped and recorded on
            // serviceActionResponse, where PIFdtAsyncEventResponseImpl.waitForCompletion rethrows
            // it, and is then thrown to the caller.
            PETrace.trace(2, TRACE_MASKF, "<!- FdtAsyncEventListener.waitForCompletion ", t, FspCommandException.class, userData);
            FspCommandException fspCommandException = new FspCommandException(t);
            serviceActionResponse.setFspCommandException(fspCommandException);
            throw fspCommandException;
        }
        finally {
            // Cleanup runs on every exit path. Errors here are swallowed, so they cannot replace
            // the return value or an exception already in flight.
            try {
                // If status never set to anything, it must have been a exception path   
                if (responseStatus == null)
                   responseStatus = new FdtAsyncEventResponseStatusImpl(BpcCommandReturnCode.BPA_FSP_ERROR);  
                serviceActionResponse.endProgress();
                heHandler.removeSubscription(mwuEventId);
                PETrace.petrace(userData, TRACE_MASKF, "FdtAsyncEventListener.waitForCompletion end progress complete");
            }
            catch (Throwable t) {
                // nothing to do if we have an exception here
            }
        }
        

        // Returns a new object; run copies its status and data into serviceActionResponse.
        PIFdtAsyncEventResponseImpl returnResponse = new PIFdtAsyncEventResponseImpl(responseStatus, responseData); 
 
        PETrace.petrace(userData, TRACE_MASKT, "<- FdtAsyncEventListener.waitForCompletion " + returnResponse);
      
        return returnResponse;
    }

    public void run()  {

        PETrace.traceMethod(userData, 1, 
                            TRACE_MASKT, "-> ", TraceFormat.SINGLE_LINE, 
                            "FdtAsyncEventListener", "run", 
                            TraceReturnVoid.INSTANCE);
        
        // Set status' in the response and endProgress
        try {
        	// Blocks for the whole wait, because it calls waitForCompletion directly.
        	FdtAsyncEventResponse response = waitForCompletion();
            serviceActionResponse.setResponseData(response.getResponseData());
            serviceActionResponse.setResponseStatus(response.getResponseStatus());
            // endProgress already ran in the finally block of waitForCompletion, before data and
            // status were copied; this second call reaches listeners with both set.
            serviceActionResponse.endProgress();
        }
        catch (Throwable e) {           
            // An exception from waitForCompletion is already recorded on serviceActionResponse, so
            // run only traces it.
            PETrace.petrace(userData , TRACE_MASKF,"-- Exception in FdtAsyncEventListener.run: " + e );
        }

        PETrace.traceMethod(userData, 1, 
                            TRACE_MASKT, "<-- ", TraceFormat.SINGLE_LINE, 
                            "FdtAsyncEventListener", "run", 
                            TraceReturnVoid.INSTANCE);
    }
 
 
    /**
     * Synchronized on this so that notify is legal; the call blocks while waitForCompletion holds
     * the monitor outside wait.
     */
    public synchronized void hscEventOccured(HSCEvent evt) {
        PETrace.traceMethod(userData, 1, 
                            TRACE_MASKT, "--> ", TraceFormat.SINGLE_LINE, 
                            "FdtAsyncEventListener", "hscEventOccured", 
                            new String[]{ "evt" },
                            new Object[]{ new Integer(evt.getEventType())},
                            TraceReturnVoid.INSTANCE);
        synchronized (colEventsReceived) {
            // Events of every type are queued; filtering happens in waitForCompletion.
            colEventsReceived.add(evt);
            PETrace.trace(userData, 2, 
                          TRACE_MASKF, "-- FdtAsyncEventListener.hscEventOccured", "this.colEventsReceived", TraceFormat.SINGLE_LINE, colEventsReceived);
        }
        // Wakes the waiting thread and cuts its current 5-second wait short.
        this.notify();
        PETrace.traceMethod(userData, 1, 
                            TRACE_MASKT, "<-- ", TraceFormat.SINGLE_LINE, 
                            "FdtAsyncEventListener", "hscEventOccured", 
                            TraceReturnVoid.INSTANCE);
                            
    }



}
