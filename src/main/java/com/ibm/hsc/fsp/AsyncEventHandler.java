package com.ibm.hsc.fsp;

import com.ibm.hsc.common.util.HardwareServerMessage;

/**
 * Interface to be implemented by async event hanlders
 * 
 */
public interface AsyncEventHandler {

	/**
	 * Called when an async. event is not special
	 */
	void handleEvent(HardwareServerMessage hsMsg);

	/**
	 * Called when an async. event is special
	 */
	boolean handleSpecialEvent(HardwareServerMessage hsMsg);

	/**
	 * Called when an error occurs while handling events
	 */
	void handleError(Throwable error);

	/**
	 * Registers the async even for the listener.
	 */
	void subscribe(FspSvrAsyncSubscription asyncSubscription);

	/**
	 * Unsubscribe for async. events and clear the async. message table
	 */
	void unsubscribe(FspSvrAsyncSubscription asyncSubscription);
	
	
}
