package com.ibm.hmc.ui.sys.updates;

import java.util.EventListener;

/**
 * This interface defines the methods that an implementor must provide
 * in order to process events thrown by this updater.
 */
public interface PIUpdaterListener extends EventListener {

	/**
	 * Used to report updater progress information back to the caller.
	 * Callee should not throw an exception or the result is indeterminate.
	 * 
	 * @param piUpdaterEvent status for the caller
	 */
    public void operationProgressing( PIUpdaterEvent piUpdaterEvent );


	/**
	 * Called upon completion of the operation.
	 * @param piUpdaterEvent results of the operation for the caller
	 */
    public void operationCompleted(PIUpdaterEvent piUpdaterEvent);
	
}
