/*
 * Checked exception offering the four standard Exception constructors, each passing its message,
 * cause or both straight to the superclass without adding state.
 */
package com.ibm.hsc.common.util;

public class PIFspConnectionMonitorInstantiationException extends Exception {

	public PIFspConnectionMonitorInstantiationException() {
		super();
	}


	public PIFspConnectionMonitorInstantiationException(final String message) {
		super(message);
	}


	public PIFspConnectionMonitorInstantiationException(final String message, final Throwable cause) {
		super(message, cause);
	}


	public PIFspConnectionMonitorInstantiationException(final Throwable cause) {
		super(cause);
	}

}
