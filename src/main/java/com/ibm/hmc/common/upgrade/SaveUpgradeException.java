package com.ibm.hmc.common.upgrade;

/**
 * Exception that carries an exception raised by a failing subsystem during the
 * save upgrade processing.
 */
public class SaveUpgradeException extends Exception {

	/** This is the actual exception thrown by the subsystem that we need to remember. */
	public Throwable detail;

	/**
	 * Construct a new exception with the specified detail message.
     *
	 * @param s the detail message
     */
	public SaveUpgradeException (String s) {
		super(s);
	}

	/**
	 * Construct a new exception with the specified detail message and subsystem exception.
     *
	 * @param s the detail message
	 * @param t the subsystem exception.
     */	 
	public SaveUpgradeException (String s, Throwable t) {
		super(s);
		// The cause is kept only in the public detail field and is not passed to super, so
		// getCause() returns null.
		detail = t;
	}
	
	/**
	 * Construct a new exception with no detail information.
	 */
	public SaveUpgradeException() {
		super();
	}

}
