/*
 * Holds the outcome of an asynchronous FDT command and relays progress to registered listeners.
 * startProgress and endProgress call each FdtAsyncResponseListener in the order it was added,
 * setFspCommandException records a failure, and setCanceled sets a flag that
 * PIFdtAsyncEventListener polls. waitForCompletion lets another thread block until endProgress
 * runs or an exception is recorded.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hwmca.p.service.managedsystem.hw.ActivatePowerDomainResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException;
import com.ibm.hwmca.p.service.managedsystem.hw.FspCommandName;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncEventResponse;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncEventResponseData;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncEventResponseDataImpl;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncEventResponseStatus;
import com.ibm.hwmca.p.service.managedsystem.hw.bpc.FdtAsyncResponseListener;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class PIFdtAsyncEventResponseImpl
    implements FdtAsyncEventResponse
{
private boolean bProgressEnded = false;
private FspCommandException fspCommandException = null;
private Vector vEventListeners = new Vector();

private FdtAsyncEventResponseStatus responseStatus = null;
private FdtAsyncEventResponseData responseData = null;
private boolean cancel = false;

public PIFdtAsyncEventResponseImpl() {
	super(); 
}

public PIFdtAsyncEventResponseImpl(FdtAsyncEventResponse response) {
}


public PIFdtAsyncEventResponseImpl(FdtAsyncEventResponseStatus responseStatus, FdtAsyncEventResponseDataImpl responseData) {
	super();
	this.responseStatus = responseStatus;
	this.responseData = responseData;
}


public FdtAsyncEventResponseData getResponseData() {
	return responseData;
}

public FdtAsyncEventResponseStatus getResponseStatus() {
	return responseStatus;
}

public void setResponseData(FdtAsyncEventResponseData responseData) {
	this.responseData = responseData;
}

public void setResponseStatus(FdtAsyncEventResponseStatus responseStatus) {
	this.responseStatus = responseStatus;
}

/**
 * @return boolean true if the command completed successfully
 */
public boolean commandCompletedSuccessfully() {
	// Throws NullPointerException if no status was set, as after the no-argument constructor.
	return responseStatus.commandCompletedSuccessfully();
}



public void addListener(FdtAsyncResponseListener listener) {
	vEventListeners.add(listener);
}


public boolean waitForCompletion(int timeout) throws FspCommandException {
	// Sleep 30 second increments until the command completes
	boolean bComplete = false;
	int i;
	// Sleeps in 30-second steps, so timeout counts seconds: 120 gives four sleeps, at most 120
	// seconds. Below 30 there are no sleeps and the current state is returned at once.
	for (i = 0; i < timeout / 30;  i++) {
		// Checked before each sleep, so completion during the last sleep is caught only by the
		// test after the loop.
		if (bProgressEnded || fspCommandException!= null)
			break;
		try {
			// An interrupt sets i to the loop bound, which ends the wait.
			Thread.sleep(30000);
		}
		catch (InterruptedException e) {
			// stop waiting
			i = timeout / 30;
		}
	}
	if (bProgressEnded)
		bComplete = true;	
	// A recorded exception is thrown even when endProgress also ran, so it takes precedence over
	// returning true.
	if (fspCommandException != null)
		throw fspCommandException;
	return bComplete;    
}

/**
    * Returns the command name corresponding to this response.
    *
    * @return  FspCommandName
    */
public FspCommandName getCommandName() {
	return ActivatePowerDomainResponse.COMMAND_NAME;
}

public void startProgress() {

    for (Iterator i = vEventListeners.iterator() ; i.hasNext(); ) {
		FdtAsyncResponseListener listener = (FdtAsyncResponseListener) i.next();
		listener.startProgress();
	}
}

public void endProgress() {
	// Set before the listeners run, so a thread in waitForCompletion may see completion before
	// every listener has been told.
	bProgressEnded = true;

	for (Iterator i = vEventListeners.iterator(); i.hasNext(); ) {
		FdtAsyncResponseListener listener = (FdtAsyncResponseListener) i.next();
		listener.endProgress();
    }
}

/**
 * @param fspCommandException com.ibm.hwmca.p.service.managedsystem.hw.FspCommandException
 */
public void setFspCommandException(FspCommandException fspCommandException) {
	this.fspCommandException = fspCommandException;
}

/**
 * Indicates if the proceeding command has been canceled.
 *
 * @return boolean true if the command has been canceled
 */
public boolean canceled() {
	// Setting this wakes no waiter, so PIFdtAsyncEventListener sees a cancel only when its current
	// wait interval ends.
	return cancel;
}

public void setCanceled(boolean cancel) {
	this.cancel = cancel;
}  

public Map traceObjectAttributes() {
    Map map = new LinkedHashMap();
    map.put("responseData", responseData);
    map.put("responseStatus", responseStatus);
    return map;
}
}
