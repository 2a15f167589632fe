/*
 * Callback contract through which a session reports state changes with an int array, and incoming
 * bytes with their count, for a numbered session. It also defines the shared session-state codes
 * and internal failure codes.
 */
package com.ibm.hsc.vterm;

public interface VSerialSessionIfc
{
	/**
	 * Fields of an interface are implicitly public, static and final, so these codes are
	 * constants.
	 */
	public static int CLOSED_STATE = 1;
	public static int OPEN_PENDING = 2;
	public static int OPEN_STATE = 3;
	public static int ERROR_STATE = 4;
	public static int CLOSE_PENDING = 5;
	public static int RETRY_FAIL = 6;
	public static int UNKNOWN_STATE = 0xFFFF;

	// internal failure codes
	public static int FAIL_INTERNAL =0xFF;
	public static int FAIL_INTERNAL_HDWR_SOCK = 0xFE;
	public static int FAIL_INTERNAL_HDWR_RESTART = 0xFD;

	void sessionStateChanged( int sessionNbr, int[] data );
	void incomingData( byte[] buffer, int bufSize, int sessionNbr);
}
