/*
 * Holds the fixed message texts that terminal sessions show for open, close, connection and
 * failure events. It also turns a one-byte control signal into a stop, start or restart of the
 * shared vterm log kept by VSerialPrintStream. Each recognised signal echoes its name to the given
 * stream before acting on the log.
 */
package com.ibm.hsc.vterm;

public class PIHSCVtermUtils
{

	/**
	 * The messages embed CR LF pairs, which move a terminal's cursor to the start of a new line
	 * before and after the text.
	 */
	public static final String VTY_INVALID_CONN = "\r\n Received invalid connection information, operation cancelled. \r\n";
	public static final String VTY_ALREADY_OPEN = "\r\n A terminal session is already open for this partition. \r\n " +
						    "Only one open session is allowed for a partition. \r\n Exiting.... ";
	public static final String VTY_OPEN_PENDING = "\r\n Open in progress  \r\n ";
	public static final String VTY_OPEN_FAIL = "\r\n Attempts to open the session failed. Please close the terminal and retry the open at a later time. \r\n  If the problem persists, Please contact IBM support. \r\n ";
	public static final String VTY_OPEN_COMPLETE = "\r\n Open Completed. \r\n  ";
	public static final String VTY_NO_CONN = "\r\n The connection to the server is not available. \r\n";
	/**
	 * Same text as VTY_NOT_CONNECTED, which ends with bare LF characters rather than CR LF pairs.
	 */
	public static final String VTY_NO_LONGER_OPEN = "\r\n\r\n This session is no longer connected. Please close this window.\n\n\n ";

	// sub-failure reasons for open
	public static final String VTY_FAIL_NOT_AVAIL = "\r\n The open failed. \r\n   -The state of the partition or managed server is not valid.\r\n";
	public static final String VTY_FAIL_NO_ACCESS = "\r\n The open failed. \r\n   -Unauthorized access. \r\n ";
	public static final String VTY_FAIL_RESERVE = "\r\n The open failed. \r\n   -The session is reserved for physical serial port communication. \r\n";
	public static final String VTY_FAIL_INTERNAL = "\r\n The open command failed. \r\n   -Internal error, unable to send command to the managed system.\r\n";
	public static final String VTY_FAIL_UNKNOWN =  "\r\n The open failed. \r\n   -The session may already be open on another management console \r\n   -The server may not be ready to accept connections. \r\n";


	// messages for failed close commands
	public static final String VTY_CLOSE_FAIL_PHYP = "\r\n The close command failed. \r\n   -The managed system rejected the close command. The system may be in an invalid state\r\n ";
	public static final String VTY_CLOSE_RESERVE = "\r\n The close command failed. \r\n   -The session is reserved for physical serial port communication. \r\n";
	public static final String VTY_CLOSE_INTERNAL = "\r\n The close command failed. \r\n   -Internal error, unable to send command to the managed system.\r\n";

	// message for communication errors
	public static final String VTY_ERR_COMMO = "\r\n Error in communication path to the partition \r\n";

	// message for a lost connection to the managed system
    public static final String VTY_SESSION_RETRY = "\r\n Lost connection to the Managed System... \r\n Attempting to reconnect \r\n ";

    public static final String VTY_FORCED_CLOSE = "\r\n\r\n\r\n This session was forced close by another user or HMC \r\n\n ";
    public static final String VTY_NOT_CONNECTED = "\r\n\r\n This session is no longer connected. Please close this window.\n\n\n ";

    //messages associated with connection opennings
    public static final String VTY_CONNECTION_CLOSED = "\r\n Connection has closed \r\n";
    public static final String VTY_CONNECTION_MADE = "\r\n The connection has been established \r\n Press enter key. \r\n";
    /**
     * Same text as VTY_OPEN_FAIL.
     */
    public static final String VTY_CONNECTION_FAILED = "\r\n Attempts to open the session failed. Please close the terminal and retry the open at a later time. \r\n  If the problem persists, Please contact IBM support. \r\n ";
    public static final String VTY_CONNECTION_FAILED_MORE = "\r\n The managed system must be in the Standby or Operating state before the connection can be opened. \r\n ";


	/**
	 * These codes are the ASCII digit characters, not the numbers 1 to 3: a signal byte of 49
	 * ('1') stops logging, while a byte of 1 falls through to the default case.
	 */
	private static final int VTY_STOP_LOGGING = '1';
	private static final int VTY_START_LOGGING = '2';
	private static final int VTY_RESTART_LOGGING = '3';

	/**
	 * Returns 0 for a recognised signal and 1 otherwise, and outStream must not be null. When
	 * outStream is a VSerialPrintStream, the stop message is logged because it is printed before
	 * logging stops. A start message sent while logging is stopped is dropped, because it is
	 * printed before logging resumes.
	 */
	public int processVtySig(byte sig, VSerialPrintStream outStream) {
		int rc = 1;
		// The byte prints as a signed decimal, so '2' prints as "sig =50".
		outStream.println("sig =" + sig);
		// The byte is widened with its sign kept, so values above 127 become negative and always
		// reach the default case.
		switch((int)sig) {
	 	case VTY_STOP_LOGGING:
	 		outStream.println("VTY_STOP_LOGGING");
	 		rc = 0;
	 		VSerialPrintStream.stopLogging();
	 		break;
  	 	case VTY_START_LOGGING:
	 		outStream.println("VTY_START_LOGGING");
  	 		VSerialPrintStream.startLogging();
	 		rc = 0;
  	 		break;
  	 	case VTY_RESTART_LOGGING:
	 		outStream.println("VTY_RESTART_LOGGING");
	 		VSerialPrintStream.restartLogger();
	 		rc = 0;
	 		break;
  	 	default:
  	 		outStream.println("processVtySig : NOT FOUND!!");
	 		rc = 1;
	 		break;

		}
		return rc;
	}

}
