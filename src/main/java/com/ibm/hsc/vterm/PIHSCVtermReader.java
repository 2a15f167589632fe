package com.ibm.hsc.vterm;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;

class PIHSCVtermReader implements VSerialSessionIfc {

	private DataOutputStream vtermoutsoc  = null; 
	private Socket socket = null;
	private PIHSCVtermPacketThread writethread;
	private VSerialPrintStream loggerFile  ;
	private int openTryCount  = 0; 
	public static final int MAX_FILESIZE = 800 * 1024;  // log file will wrap after reaching this size
	public static final int MAX_OPEN_ATTEMPTS = 10;
	public static final int FAIL_INVALID_OP = 1; // The open command is invalid for the server.
	public static final int FAIL_INVALID = 16; // Invalid Session ID was specified (or this session has terminated).
	public static final int FAIL_MAX = 18; // The maximum number of connections have already been opened for this server.
	public static final int FAIL_NOT_AVAIL = 19; // Operation is not available for managed system or partition state.
	public static final int FAIL_PHYP_CLOSE = 20; // The session failed to close properly in the hypervisor.
	public static final int FAIL_INVAL_LPARID = 21; // Invalid LPAR ID was specified.
	public static final int FAIL_AUTHORITY = 25; // The client did not have the authority to open a connection for this LPAR.
	public static final int FAIL_PHYP_RESERVE = 38; // The system is reserved for physical serial port communication.
	public static final int FAIL_RESOURCE_RESERVED = 53; // Operation may not proceed because the resource is reserved.
	public static final int FAIL_INTERNAL = 255; // MCA cmd/ctl internal error, unable to send open or close to managed system
	private int sessionClosed =  0 ; // used to count (keep from double message) for closed connection
	private boolean closeSent = false;
	
	protected final static HashMap<Integer, String> m_stateMap = new HashMap<Integer, String>();

	static {
		m_stateMap.put(1, "CLOSED_STATE");
		m_stateMap.put(2, "OPEN_PENDING");
		m_stateMap.put(3, "OPEN_STATE");
		m_stateMap.put(4, "ERROR_STATE");
		m_stateMap.put(5, "CLOSE_PENDING");
		m_stateMap.put(6, "RETRY_FAIL");
		m_stateMap.put(65535, "UNKNOWN_STATE");
	}

	
	//constructor
	public PIHSCVtermReader( PIHSCVtermPacketThread wThread) {
		super();
		this.vtermoutsoc = wThread.vtermoutsoc;
		this.socket = wThread.socket;
		writethread = wThread;
		loggerFile = writethread.loggerFile;
	}

	public int currentState = 1; // closed
	public int failMsg = 0; // failure reason returned from mca
	
	// return current state
	public int getState() {
		return currentState;
	}
	
	public int getFailType() {
		return failMsg;
	}
	
	public void setCurrentState(int state) {
		PIHSCVtermPacketThread.logVTMessage ("setCurrentState changing from "
				+ currentState + " to " + state, writethread.lparId,  writethread.cfgString);
		currentState = state;
		return;
	}
	
	public int getOpenCount() {
		return openTryCount;
	}
	
	public void setOpenCount(int i) {
		openTryCount = i;
	}
	
	public void IFCTraceLog(String x)
	{
		PIHSCVtermPacketThread.logVTMessage(x);
	}
	
	// close was sent on this connection, others will ignore it... 
	public void setCloseSent() {
		closeSent= true;
	}
	
	public boolean getCloseSent() {
		return closeSent;
	}
	
	// Method for normal sessions
	public void sessionStateChanged(int newState, int[] parms) {
		PIHSCVtermPacketThread.logVTMessage ("state changing from "
				+ m_stateMap.get(currentState) + " to " + m_stateMap.get(newState), writethread.lparId,  writethread.cfgString);

		if (parms != null) {
			PIHSCVtermPacketThread.logVTMessage (" params are " + parms, writethread.lparId,  writethread.cfgString);
			for (int i = 0; i < parms.length; i++) {
				PIHSCVtermPacketThread.logVTMessage(" error parm[" + i + "] = 0x"
						+ Integer.toHexString(parms[i]));
			}

		}
		// Dont change status if in RETRY
		if (currentState != 6) currentState = newState;

		stateSwitch:
		switch (newState) {
		case 1:	// closed: client close case
			// when the HS closes the  connection, the parms that are
			// passed to handler is always null
			PIHSCVtermPacketThread.logVTMessage("VSerialSessionIfc.CLOSED_STATE : Connection has closed", writethread.lparId,  writethread.cfgString);
				VTsessionMessage("\r\n Connection has closed \r\n");
			if (writethread.helper != null)
			{
				// cant retry if not open
				writethread.unSetRetryConnection();

				if (!closeSent)
				{
					PIHSCVtermPacketThread.logVTMessage("Close 2", writethread.lparId,  writethread.cfgString);
					closeSent = true;
					// have the helper call HS with a close
					writethread.helper.close(writethread.vport, writethread._lparId,writethread._sessionId, false);
				}
			}
			VTsessionMessage("\r\n\r\n This session is no longer connected. Please close this window.\n\n\n ");
			writethread.helper = null; // show it has been closed
			break;
		case 2:	// open pending
			PIHSCVtermPacketThread.logVTMessage("OPEN_PENDING : session open pending", writethread.lparId,  writethread.cfgString);
			break;
		case 3:	// open
			PIHSCVtermPacketThread.logVTMessage("OPEN_STATE : session open", writethread.lparId,  writethread.cfgString);
			break;
		case 4: // expected errors
			PIHSCVtermPacketThread.logVTMessage("ERROR_STATE ", writethread.lparId,  writethread.cfgString);
			  // must have a param passed in...
			if (parms != null) {
				for (int i = 0; i < parms.length; i++) {
					PIHSCVtermPacketThread.logVTMessage(" error parm[" + i + "] = 0x"
							+ Integer.toHexString(parms[i]), writethread.lparId,  writethread.cfgString);
				}

				switch (parms[0]) {
				// the close failed; ignored while a retry is running
				case 9: // HS_MIN_VSERIAL_CLOSE_FAILURE
					PIHSCVtermPacketThread.logVTMessage("HS_MIN_VSERIAL_CLOSE_FAILURE", writethread.lparId,  writethread.cfgString);
					if (writethread.retryConn)
					{
						PIHSCVtermPacketThread.logVTMessage("HS_MIN_VSERIAL_CLOSE_FAILURE in RETRY, ignore", writethread.lparId,  writethread.cfgString);
						break;
					}
					switch (parms[1]) {
					case FAIL_INTERNAL:
						PIHSCVtermPacketThread.logVTMessage("HS_MIN_VSERIAL_CLOSE ** FAIL INTERNAL** , call stopSocket Listener", writethread.lparId,  writethread.cfgString);
						VTsessionMessage("\r\n The close command failed. \r\n   -Internal error, unable to send command to the managed system.\r\n");
						break;
					case FAIL_PHYP_RESERVE:
						VTsessionMessage("\r\n The close command failed. \r\n   -The session is reserved for physical serial port communication. \r\n");	
						break;
					case FAIL_PHYP_CLOSE:    
						VTsessionMessage("\r\n The close command failed. \r\n   -The managed system rejected the close command. The system may be in an invalid state\r\n ");
						break;
					case FAIL_INVALID:
					case FAIL_NOT_AVAIL:
					case FAIL_INVAL_LPARID:
						// log it
						PIHSCVtermPacketThread.logVTMessage("HS_MIN_VSERIAL_CLOSE_FAILURE reason = " + parms[1], writethread.lparId,  writethread.cfgString);
						break;
					default:
						// log it
						PIHSCVtermPacketThread.logVTMessage("HS_MIN_VSERIAL_CLOSE_FAILURE error not caught parms[1] = " + parms[1], writethread.lparId,  writethread.cfgString);
						break;
					}
					break; // end of HS_MIN_VSERIAL_CLOSE_FAILURE close failure

				// open failure: decide whether the open may still be retried
				case 6: // HS_MIN_VSERIAL_OPEN_FAILURE
					PIHSCVtermPacketThread.logVTMessage("HS_MIN_VSERIAL_OPEN_FAILURE openTryCount= " +openTryCount, writethread.lparId,  writethread.cfgString);
					PIHSCVtermPacketThread.logVTMessage("HS_MIN_VSERIAL_OPEN_FAILURE parms[1] = " + parms[1], writethread.lparId,  writethread.cfgString);
					String m = null;
					failMsg = parms[1];
					switch (parms[1]) {		
					// these failures are not retryable - any we cant retry should set open count to 10
					// and provide the reason for the failure
					case FAIL_RESOURCE_RESERVED: // 53: resource reserved
					case FAIL_PHYP_RESERVE: // 38: physical serial port in use
						m = "\r\n The open failed. \r\n   -The session is reserved for physical serial port communication. \r\n";
						openTryCount = MAX_OPEN_ATTEMPTS;
						break;
					case FAIL_INVALID: // 16: invalid vserial id
						openTryCount = MAX_OPEN_ATTEMPTS;
						break;
					case FAIL_AUTHORITY: // 25: lacks authority to connect
						m = "\r\n The open failed. \r\n   -Unauthorized access. \r\n ";
						openTryCount = MAX_OPEN_ATTEMPTS;
						break;
					case FAIL_MAX: // 18 max connection count reached
						openTryCount = MAX_OPEN_ATTEMPTS;
						m = "\r\n A terminal session is already open for this partition. \r\n Only one open session is allowed for a partition. \r\n Exiting.... ";
						break;
					case FAIL_INTERNAL: // 255: internal: this may be bad...
						openTryCount = MAX_OPEN_ATTEMPTS;
						m = "\r\n The open command failed. \r\n   -Internal error, unable to send command to the managed system.\r\n";
						PIHSCVtermPacketThread.logVTMessage("HS_MIN_VSERIAL_OPEN ** FAIL INTERNAL** , call stopSocket Listener", writethread.lparId,  writethread.cfgString);
						break;
					case FAIL_INVALID_OP: // 1:  MSP server off line, wrong partition state
					case FAIL_NOT_AVAIL: // 19: LPAR state not open
						if ( !writethread.retryConn )
						{ 
							openTryCount = MAX_OPEN_ATTEMPTS;
						
							m = "\r\n The open failed. \r\n   -The state of the partition or managed server is not valid.\r\n";
						}
						break;
					default:
						m = "\r\n The open failed. \r\n   -The session may already be open on another management console \r\n   -The server may not be ready to accept connections. \r\n";
						PIHSCVtermPacketThread.logVTMessage("HS_MIN_VSERIAL_OPEN_FAILURE  not caught parms[1] = " + parms[1], writethread.lparId,  writethread.cfgString);
						if ( !writethread.retryConn )
						{ 							
							openTryCount = MAX_OPEN_ATTEMPTS;
						}
						break;
					}
					// final point of failure: did we fall off the bottom with own error, or the default
					if (openTryCount == MAX_OPEN_ATTEMPTS)
					{
						if (m == null)
						{
							m = "\r\n The open failed. \r\n   -The session may already be open on another management console \r\n   -The server may not be ready to accept connections. \r\n";
						}
						VTsessionMessage(m);
					}
					break;
		

				// a second forced close is ignored once a close was sent
				case 124: // HS_MIN_VSERIAL_CHANGE_ASYNC
					PIHSCVtermPacketThread.logVTMessage("HS_MIN_VSERIAL_CHANGE_ASYNC in handler", writethread.lparId,  writethread.cfgString);
					switch (parms[1]) {
					case 0:
						PIHSCVtermPacketThread.logVTMessage("VSerial state down", writethread.lparId,  writethread.cfgString);
						VTsessionMessage("\r\n Lost connection to the Managed System... \r\n Attempting to reconnect \r\n ");
						
						PIHSCVtermPacketThread.logVTMessage("HS_MIN_VSERIAL_CHANGE_ASYNC Start RETRY interrupt lparid =" + writethread.lparId);
						
						// if helper exists and not in
						// retry allow retry 
				        if ((writethread.helper != null) && (!writethread.getRetryConnection()))
				        {
							// should exist so call HS with close
				        	if (!closeSent)
				        	{
								PIHSCVtermPacketThread.logVTMessage("Close 3", writethread.lparId,  writethread.cfgString);
								closeSent = true;
								writethread.helper.close(writethread.vport, writethread._lparId,writethread._sessionId, false);
				        	}
							// make sure doesnt enter more than once - it would currently open multiple threads.
				        	writethread.setRetryConnection();
							new PIHSCVtermRetry(writethread, this);
							new Thread(new PIHSCVtermRetry(writethread, this)).start();
				        }
				        // now ready to allow future retries
				        closeSent = false;
						break;
					// the connection was forced down - close down
					case 1:
						if (closeSent)
						{
							PIHSCVtermPacketThread.logVTMessage("HS_MIN_VSERIAL_CHANGE_ASYNC: Close already sent, ignore ", writethread.lparId,  writethread.cfgString);
						}
						else
						{	
						PIHSCVtermPacketThread.logVTMessage("HS_MIN_VSERIAL_CHANGE_ASYNC: VSerial forced closed event ", writethread.lparId,  writethread.cfgString);
						VTsessionMessage("\r\n\r\n\r\n This session was forced close by another user or HMC \r\n\n ");
						// if open not sent  do not close it...
						if (writethread.helper != null)
						{
							writethread.unSetRetryConnection();

							PIHSCVtermPacketThread.logVTMessage("Close 4", writethread.lparId,  writethread.cfgString);
							closeSent = true;
							// close connection due do unexpected close
							writethread.helper.close(writethread.vport, writethread._lparId,writethread._sessionId, false);
						} 
						VTsessionMessage("\r\n\r\n This session is no longer connected. Please close this window.\n\n\n ");
						writethread.helper = null; // show its closed
						}
						break;
					default:
						PIHSCVtermPacketThread.logVTMessage("***HS_MIN_VSERIAL_CHANGE_ASYNC: Unknown parm=" + parms[1], writethread.lparId,  writethread.cfgString);					
					}
					break;
				
				// listing the vserial sessions failed
				case 3: // HS_MIN_VSERIAL_LIST_FAILURE
					PIHSCVtermPacketThread.logVTMessage("HS_MIN_VSERIAL_LIST_FAILURE", writethread.lparId,  writethread.cfgString);
					VTsessionMessage("\r\n Error in communication path to the partition \r\n");
					break;

				// the FW got an error it did not expect
				case 98: // HS_MIN_FSP_ERR
					PIHSCVtermPacketThread.logVTMessage("HS_MIN_FSP_ERR", writethread.lparId,  writethread.cfgString);
					VTsessionMessage("\r\n Error in communication path to the partition \r\n");
					break;
				// the write to the partition failed
				case 12: // HS_MIN_VSERIAL_WRITE_FAILURE
					switch (parms[1]) {
					case FAIL_INTERNAL:	
						if (writethread.helper == null || !writethread.helper.getHWSocketState())
						{
							PIHSCVtermPacketThread.logVTMessage("HS_MIN_VSERIAL_WRITE_FAILURE ** FAIL INTERNAL** , call stopSocket Listener", writethread.lparId,  writethread.cfgString);
							break;
						}
					default:
						PIHSCVtermPacketThread.logVTMessage("HS_MIN_VSERIAL_WRITE_FAILURE PARM not caught parms[1]=" + parms[1], writethread.lparId,  writethread.cfgString);					
						VTsessionMessage("\r\n Error in communication path to the partition \r\n");
					}
					break;

				case 255: // Internal or FW error 255
					switch (parms[1]) {
					case 0xfe: // FAIL_INTERNAL_HDWR_SOCK: The hardware socket is shutdown (like EOF)
						PIHSCVtermPacketThread.logVTMessage("FAIL_INTERNAL_HDWR_SOCK: Connection lost hardware server", writethread.lparId,  writethread.cfgString);
						VTsessionMessage("\r\n Error in communication path to the partition \r\n");
						break;
					case 0xfd:
						break;
					default:
						PIHSCVtermPacketThread.logVTMessage("ERROR_STATE: FAIL_INTERNAL: Unknown Internal error = " + parms[1], writethread.lparId,  writethread.cfgString);	
						break stateSwitch;
					}
					// start a retry unless one is already running
					if ((writethread.helper != null) && (!writethread.getRetryConnection()))
					{
						VTsessionMessage("\r\n Lost connection to the Managed System... \r\n Attempting to reconnect \r\n ");
						writethread.setRetryConnection();
						new PIHSCVtermRetry(writethread, this);
						new Thread(new PIHSCVtermRetry(writethread, this)).start();
					}
					break;
				default:
					PIHSCVtermPacketThread.logVTMessage("*** ERROR_STATE: Unknown parm  = parms[1]", writethread.lparId,  writethread.cfgString);
					
				}
			}
			else {
				PIHSCVtermPacketThread.logVTMessage("*** ERROR_STATE : Recieved error with Null parms", writethread.lparId,  writethread.cfgString);
			}
			break;

        case 5:	// close pending
			PIHSCVtermPacketThread.logVTMessage(" session close pending", writethread.lparId,  writethread.cfgString);
			break;
        case 6:	// retry failed
			PIHSCVtermPacketThread.logVTMessage(" session close pending", writethread.lparId,  writethread.cfgString);
			break;
		default:
			PIHSCVtermPacketThread.logVTMessage(" unknown session state=" +newState, writethread.lparId,  writethread.cfgString);
			break;

		}
		if (parms != null) {
			for (int i = 0; i < parms.length; i++) {
				PIHSCVtermPacketThread.logVTMessage("State change:  error parm[" + i + "] = 0x"
						+ Integer.toHexString(parms[i]), writethread.lparId,  writethread.cfgString);
			}

		} else {
			PIHSCVtermPacketThread.logVTMessage (" No params sent for state change", writethread.lparId,  writethread.cfgString);
		}
		return;

	}

	
	 // Sends a message to the user's terminal
	public void  VTsessionMessage(String message) {
		try {
			PIHSCVtermPacketThread.logVTMessage ("Sending to user:" + message, writethread.lparId,  writethread.cfgString);
			byte[] data = message.getBytes();
			vtermoutsoc.write(data);
			vtermoutsoc.flush();
		} catch (IOException e) {
			if(writethread.debugOn)
				PIHSCVtermPacketThread.logVTMessage ("VTsessionMessage ** Io Excption ", writethread.lparId,  writethread.cfgString);		
		}
		return;
	}

	/**
	 * Callback to handle incoming data for the vterm session.
	 */
	public void incomingData(byte[] data, int offset, int length) {
		String bytemesg ;
		int writeCount = 0 ;// used to count number of times file wrapped.
		
		// no data to write  so just return with no changes to count on number of 0 reads
		// if session closed from client just return
		if (sessionClosed > 0)   return ;
		if (length == 0) return;
		try {
			bytemesg = new String(data, offset, length);
			vtermoutsoc.write(data, offset, length);
			vtermoutsoc.flush();
			// If in debug mode log it
			if (writethread.debugOn)
				PIHSCVtermPacketThread.logVTMessage("From FSP: " + bytemesg, writethread.lparId,  writethread.cfgString);

			if (writethread.logit) {

				// handle wrap
				if (writethread.outFile.getFilePointer() > MAX_FILESIZE) {
					writethread.outFile.seek(0L) ;
					writeCount++ ;
					writethread.pwriter.println("This log has wrapped " + writeCount + " time(s).\r\n\r\n");
				}

				// write the file, keeping only printable characters, tab and CR
				for (int i = 0; i < bytemesg.length(); i++) {
					char cTest = bytemesg.charAt(i);
					if ((cTest >= ' ' && cTest <= '~') ||  // 0x20 - 0x7e printable ascii
						 cTest == '\t' || cTest == '\r')  // tab and cr
					{
						if( cTest == '\r'){				// put carraige return at the End of the line
							writethread.pwriter.println(cTest);
						}
						else {
							writethread.pwriter.print(cTest);
						}
					}		
					writethread.pwriter.flush();
				}
			} // end of logit
		} catch (Throwable t) {
			// we get here due to connection closing on other end
			if (writethread.debugOn) PIHSCVtermPacketThread.logVTMessage(" Reader: connection closed", writethread.lparId,  writethread.cfgString);
			String message = "\r\n Connection has closed \r\n";
			// if client side close just return. Set close flag and check at beginning
			sessionClosed++;
			
			VTsessionMessage(message);
			
			if (writethread.helper != null)
			{	
				writethread.unSetRetryConnection();
				if (!closeSent)
				{
					PIHSCVtermPacketThread.logVTMessage("Close 1", writethread.lparId,  writethread.cfgString);
					closeSent = true;
					writethread.helper.close(writethread.vport, writethread._lparId,writethread._sessionId, false);
				}
			}
			
			writethread.cleanup(); // needs to close to user
		}
	}
}
