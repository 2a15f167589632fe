package com.ibm.hmc.logger;

/**
 * Receives the failures of an appender's writer, so that a failing log never throws into the
 * code that logs.
 */
public interface ErrorHandler {

	/**
	 * @param message
	 *            what failed
	 * @param e
	 *            the exception of the failure
	 * @param errorCode
	 *            a code for the kind of failure (1: write, 2: flush, 3: close)
	 */
	public void error(String message, Exception e, int errorCode);
}
