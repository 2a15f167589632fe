/*
 * Holds the status and data of an asynchronous service action command and lets a caller wait for
 * it to end. The parse methods build it from a property bag or a data bean, and the event listener
 * then calls startProgress, processSRC for each progress event, setFspCommandException on failure
 * and endProgress at the end. Registered SRC listeners receive the start and progress callbacks in
 * the order they were added, and waitForCompletion polls the end flag and the stored exception
 * that the listener thread sets.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.p.service.managedsystem.hw.ActivatePowerDomainResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ActivationReason;
import com.ibm.hwmca.p.service.managedsystem.hw.AsynchResponseSrcListener;
import com.ibm.hwmca.p.service.managedsystem.hw.FruType;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionCMEventAsyncResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionCMEventAsyncResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.ServiceActionCMEventAsyncResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.SrcEventObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Response of an asynchronous service action command, updated by the
 * async event listener with progress SRCs and the final status.
 */

public class PIServiceActionCMAsyncEventResponse implements ServiceActionCMEventAsyncResponse {
	
	/**
	 * Set only by endProgress and read by the polling in waitForCompletion.
	 */
	private  boolean bProgressEnded = false;
	// Used to store the FspCommandException if the async asyncListener.waitForCompletion threw an exception
	private FspCommandException fspCommandException = null;
    private Vector vSrcEventListeners = new Vector();
	private PIServiceActionCMAsyncEventResponseData responseData = null;
	private PIServiceActionCMAsyncEventResponseStatus responseStatus = null;
	
	/**
	 * RC must be stored as a Short and NUM_PROGRESS_CODES as an Integer, or the casts throw.
	 */
	static final PIServiceActionCMAsyncEventResponse parse(FruType fruType,
            ActivationReason activationReason, String locationCode,
            PropertyBean mcaProperties) {

        Short rc =(Short)mcaProperties.getProperty("RC");

        PIServiceActionCMAsyncEventResponseStatus status =
            new PIServiceActionCMAsyncEventResponseStatus(fruType, activationReason, locationCode, rc);
        
        Integer numProgressEvents = (Integer)mcaProperties.getProperty("NUM_PROGRESS_CODES");

        PIServiceActionCMAsyncEventResponseData data =
            new PIServiceActionCMAsyncEventResponseData(numProgressEvents);

        return new PIServiceActionCMAsyncEventResponse( status, data );
     }

    /**
     * This variant has no activation reason and always starts with a progress count of 0.
     */
    static final PIServiceActionCMAsyncEventResponse parse( FruType fruType, String locationCode, PICmDataBean piCmDataBean ) {
    	
    	Short rc = new Short(piCmDataBean.getRc().shortValue());
    	    	
    	PIServiceActionCMAsyncEventResponseStatus status = new PIServiceActionCMAsyncEventResponseStatus( fruType, locationCode, rc );
    	
    	Integer numProgressEvents = new Integer(0);
    	
    	PIServiceActionCMAsyncEventResponseData data =
            new PIServiceActionCMAsyncEventResponseData(numProgressEvents);

        return new PIServiceActionCMAsyncEventResponse( status, data );
    }

    /**
     * Status and data stay null here, so commandCompletedSuccessfully and endProgress would
     * dereference null until they are set.
     */
    public PIServiceActionCMAsyncEventResponse() {
	}
	
	public PIServiceActionCMAsyncEventResponse( PIServiceActionCMAsyncEventResponseStatus responseStatus, PIServiceActionCMAsyncEventResponseData responseData ) {
		this.responseStatus = responseStatus;
		this.responseData = responseData;
	}

	public ServiceActionCMEventAsyncResponseData getResponseData() {
		return responseData;
	}

	public ServiceActionCMEventAsyncResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void addProgressSRCListener( AsynchResponseSrcListener evlListener) {
		vSrcEventListeners.add(evlListener);
	}

	/* waitForThis is the timeout in seconds; polls every 30 seconds until progress has ended */
	public boolean waitForCompletion(int waitForThis) throws FspCommandException {
		boolean bCompleted = false;
		for ( int i = 0; i < waitForThis/30 && bProgressEnded == false && fspCommandException == null; i++ ) {
	      	try {
				Thread.sleep( 30000 );
			} catch (InterruptedException e) {
				// Stop waiting
				i = waitForThis/30;
			} 
		}
		if ( bProgressEnded ) {
			bCompleted = true;
		}
		if ( this.fspCommandException != null ) {
			throw this.fspCommandException;
		}
		return bCompleted;
	}

	public Map traceObjectAttributes() {
		Map objAttributesMap = new LinkedHashMap();
	
		objAttributesMap.put("responseStatus", responseStatus);
		objAttributesMap.put("responseData", responseData);
		
		return objAttributesMap;
	}

	public FspCommandName getCommandName() {
		// The activate power domain command name is returned whatever action the listener waited
		// for.
		return ActivatePowerDomainResponse.COMMAND_NAME;
	}

	public boolean commandCompletedSuccessfully() {
		return responseStatus.commandCompletedSuccessfully();
	}
	
	void startProgress() {
		Iterator evtListeners = vSrcEventListeners.iterator();
		while ( evtListeners.hasNext() ) {
			((AsynchResponseSrcListener)evtListeners.next()).startProgress();
		}
	}
	
	void endProgress( Short fspCommandCompletedRCid ) {
		bProgressEnded = true;
		// Fru type, activation reason and location code are kept, and only the return code is
		// replaced with the completion code.
		this.responseStatus = new PIServiceActionCMAsyncEventResponseStatus( this.responseStatus.getFruType(), this.responseStatus.getActivationReason(),
				this.responseStatus.getLocationCode(), fspCommandCompletedRCid );
	}
	
	void setFspCommandException( FspCommandException fspCommandException ) {
		this.fspCommandException = fspCommandException;
	}
	
	void processSRC( int percentageComplete, String major_src, String minor_src ) {

	    // One event object is built and shared by all listeners for this SRC.
	    SrcEventObject srcEvtObj = new  SrcEventObject(this, percentageComplete, major_src, minor_src);
		// Iterate through the listeners and invoke their progressCodeChanged operation
	    Iterator evtListeners = vSrcEventListeners.iterator();
	    while ( evtListeners.hasNext() ) {
	    	((AsynchResponseSrcListener)evtListeners.next()).progressCodeChanged( srcEvtObj );
		}
		
	}
	
	
}
