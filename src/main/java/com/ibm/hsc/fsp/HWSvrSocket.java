package com.ibm.hsc.fsp;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.HSCVPD;
import com.ibm.hsc.common.util.HardwareServerMessage;
import com.ibm.hsc.common.util.HexDump;
import com.ibm.hsc.fsp.cmdhelpers.FspHardwareServerInfo;
import com.ibm.hsc.fsp.cmdhelpers.FspQueryData;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
 * Use this class to send and receive hardware server messages.
 * 
 */
public class HWSvrSocket extends Thread {
	
	// String
	private String mHostName = null;
	private String mHmcId = null;
	
	// Object
	private Socket mSocket = null;
	private DataInputStream mInStream;
	private FspConnListener mConnListener = null;  
	
	//Hashtable to save vport:HdwrDataHandler pair
	private Hashtable mInDataHandlers = new Hashtable();
	
	private static HWSvrSocket mInst = null;
	
	private boolean mInRestart = false; 

	/** Identifies the order of disconnects/commands being sent */
	private  static long mLastChangeCounter = 0;
	
	/** Returns the ordering counter for a sequence of messages state changes */
	public static synchronized long getLastChangeCount() {
		// Called under the class lock, so each caller gets a unique, increasing value; the first
		// call returns 1.
		mLastChangeCounter++;
		return mLastChangeCounter;
	}
	
	
	/* Returns the instance of HWSvrSocket
	 * example: 
	 * HWSvrSocket.createInstance() be called first. 
	 * then call HWSvrSocket.getInstance() to get the new inst. 
	 */
	public static synchronized HWSvrSocket getInstance() {
		return mInst;
	}
	
	/* create new instance of HWSvrSocket 
	 * example: 
	 * HWSvrSocket.createInstance() be called first. 
	 * then call HWSvrSocket.getInstance() to get the new inst. 
	 */
	public static synchronized HWSvrSocket createInstance(FspConnListener connListener) {
		// The instance is created only once. If the constructor throws, mInst stays null and a
		// later call tries again.
		if(mInst == null) {
			HMCLogger.log("HWSocket inst is null");
			try {
				mInst = new HWSvrSocket("localhost", connListener);
			} catch (Throwable th) {
				th.printStackTrace();
			}
		} else {
			HMCLogger.log("HWSocket inst is not null");
		}
		return mInst;
	}
	
	/**
	 * Create the socket to hardware server.
	 * 
	 * @param hostName of hardware server
	 * @param connListener the FSP connection listener
	 */
	private HWSvrSocket(String hostName, FspConnListener connListener) {
		mHostName = hostName;
		mConnListener = connListener;
		
		// The constructor blocks here until a round trip to the server on port 8877 succeeds.
		getHmcId();
	}
	
	/**
	 * The socket must exist before start(), because run() reads from mSocket right away.
	 */
	public void initialize() {
		createSocket();
		this.start();
	}
	
	public void addVport(int vport, FspInDataHandler inDataHandler) {
		HMCLogger.log("add vport " + vport + " inDataHandler " + inDataHandler);
		Integer vp = new Integer(vport);
		mInDataHandlers.put(vp, inDataHandler);
	}
	
	public FspInDataHandler getInDataHandler(int vport) {
		Integer vp = new Integer(vport);
		return (FspInDataHandler) mInDataHandlers.get(vp);
	}
	
	/**
	 * Returns model "*" serial, for example "M*S" for model M and serial S. Returns null when the
	 * VPD is absent or reading it throws.
	 */
	private String getLocalHmcId() {
		// only get the hmc id once
		if(mHmcId == null) {
			try {
				HSCVPD vpd = new HSCVPD();
				String modelNumber = null;
				String serialNumber = null;
				if (vpd != null && vpd.isVPDPresent()) {
					modelNumber = vpd.getHSCModel();
					serialNumber = vpd.getHSCSerialNumber();
					mHmcId = modelNumber.concat("*").concat(serialNumber);
					HMCLogger.log("HmcId: " + mHmcId);
				} else {
					HMCLogger.log("Cannot get hmc id. vpd: " + vpd );
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		return mHmcId;
	}
	
	/**
	 * Retries until a command round trip completes without throwing. The wait starts at 5000 ms
	 * and doubles while it is below 600000 ms: 5000, 10000, ... 320000, 640000, and then it stays
	 * at 640000 ms.
	 */
	public synchronized String getHmcId() {
		// only get the hmc id once
		if(mHmcId != null) {
			return mHmcId;
		}
		
		boolean end = false; 
		int wait = 5000;
		
		while(!end) {
			try {
				HMCLogger.log("bef create HWS socket for getting hmcid");
				if(mSocket == null) {
					// An existing socket is reused, so when this is called from createSocket the
					// same connection carries the later commands.
					mSocket = new Socket(mHostName, 8877);
				}
				
				HMCLogger.log("created HWS socket for getting hmcid");
				
				// Issue the query data

				//create the request 
		    	byte[] textBytes = {
		    		-85,-85,-85,-85,
		    		16,29,
		    		0,0,
		    		0,0,0,0,
		    		0,0,0,0,
		    		0,0,0,0,
		    		0,0,0,0,
		    		0,0,0,0,
		    		-1,-1,-1,-3,		// correlator, set by setCorrelator()
		    	};
		    	
		    	setCorrelator(textBytes);
				Vector resp = new Vector();
				//send the request to the hardware server through the
				// socket by using doHWCmd(byte[], Vector), check the reply,
				// if the minor code = 1e and major code = 10
				// get the hmcmtms from it
				doHWCmd(textBytes, resp);
				
				// If no 16/30 reply arrives, mHmcId stays null but the loop still ends; the VPD
				// value is then used instead.
				if (resp.size() > 0) {
					HardwareServerMessage hwReply = (HardwareServerMessage) resp.elementAt(0);
					int minor3 = hwReply.getMinorOpCode();
		       		int major3 = hwReply.getMajorOpCode();
					
		    		HMCLogger.log("major = " + major3 + " minor = " + minor3);
	
			    	if (major3 == 16 && minor3 == 30) {
			    		FspHardwareServerInfo fspHWInfo = new FspHardwareServerInfo(hwReply);
						mHmcId = fspHWInfo.getHmcMtms();
			    	} 
				} //if (resp.size() > 0) 
				
				// the request is done, continue the next step.
				end = true;
				
			} catch (Throwable th) {
				// try to reconnect the HW server
				try {
					// close the socket used for getting the hmcid
					if(mSocket != null) {
						mSocket.close();
					}
					
					Thread.currentThread().sleep(wait);
					if (wait < 600000) {
						wait = wait * 2;
					}
				} catch(Throwable innerTh) {
					innerTh.printStackTrace();
				}
				mSocket = null;
			}
	
		}
		
    	HMCLogger.log("the hmc id from hardware server: " + mHmcId);
    	HMCLogger.log("the local hmc id is: " + getLocalHmcId());
    	
    	// check the HW server, if no hmcid, get the hmc id from HMC system
    	if(mHmcId == null) {
    		mHmcId = getLocalHmcId();
    	}
		return mHmcId;
	}


	public FspInDataHandler removeVport(int vport) {
		HMCLogger.log("remove vport: " + vport);
		Integer vp = new Integer(vport);
		return (FspInDataHandler) mInDataHandlers.remove(vp);
	}
	
	/*
	 * Dispatch a hardware server message to the connection listener
	 * or to the data handler of its vport.
	 * @param hwReply
	 */
	private void processResponse(HardwareServerMessage hwReply) {
		try {
			HMCLogger.log("Entering processResponse...");
			
			int minor3 = hwReply.getMinorOpCode();
       		int major3 = hwReply.getMajorOpCode();
       		Integer vport = new Integer(hwReply.getVirtualPort());
       		HMCLogger.log("minor3= "+ minor3 +" major3= "+ major3 + " vport= " + vport);
       		
	       	// Every major 16 message goes to the vport 0 handler, whatever vport the message
	       	// carries.
	       	if(major3 == 16){
	    		// messages with major code 16 go to the dataHandler of vport 0
	    		HMCLogger.log("set vport to 0");
	    		vport = new Integer(0);
	    	} 
	    	
	    	FspInDataHandler dataHandler = (FspInDataHandler)mInDataHandlers.get(vport);
			
	    	if (dataHandler == null) {
	    		HMCLogger.log("inDataHandler is null");
	    	} 

	       	// New-vport notifications go to the connection listener even when no handler is
	       	// registered for the vport.
	       	if( major3 == 160 && minor3 == 119 || major3 == 160 && minor3 == 123 || major3 == 160 && minor3 == 137) {
	       		HMCLogger.log("##### found new vport");
	       		mConnListener.foundNewVport(hwReply);     		
	    	} else if (major3 == 16 && dataHandler != null) {
	    		dataHandler.handleInData(hwReply);
	    	}
	       	//if we already have created datahandler, we will use its handleInData() method
	    	//to handle the incoming data. 
	    	else if((major3 == 80 && (minor3 == 97 || minor3 == 98 || minor3 == 100
	    				|| minor3 == 101 || minor3 == 106 || minor3 == 107 || minor3 == 109
	    				|| minor3 == 110 || minor3 == 131 || minor3 == 132 || minor3 == 113
	    				|| minor3 == 114 || minor3 == 116 || minor3 == 117 || minor3 == 119
	    				|| minor3 == 120 || minor3 == 125 || minor3 == 126 || minor3 == 134
	    				|| minor3 == 135 || minor3 == 128 || minor3 == 129))
	    			|| (major3 == 160 && (minor3 == 131 || minor3 == 132))
	    			|| (major3 == 32 && (minor3 == 59 || minor3 == 60 || minor3 == 74 || minor3 == 75))
	    			|| (major3 == 16 && (minor3 == 65 || minor3 == 66))
	    			|| (major3 == 176 && minor3 == 0))	{
	    		
	    				//handleInData() will be defined in the corresponding classes. 
				if (dataHandler != null) {
	    			dataHandler.handleInData(hwReply);
	    		} else {
	    			HMCLogger.log("vport.intValue: " + vport.intValue());
	    			HMCLogger.log("vport: "+ vport + " is not in the managed table");
	    			HMCLogger.log("mInDataHandlers: "+ mInDataHandlers);
		    	}
	    	} //END else if
		} catch (Throwable th) {
			th.printStackTrace();
		}			
	}
	
	/**
	 * This function will be called by various FspNode datahandlers
	 * @param fspCmd   
	 */
	public void sendCommand(byte[] fspCmd) throws IOException {
		// This check throws a RuntimeException, not an IOException, so callers that catch only
		// IOException will not catch it.
		if (mInRestart) {
			throw new RuntimeException("reconnecting to hardware server");
		}
		synchronized (mSocket) {
			try {
				// send out the command
				mSocket.getOutputStream().write(fspCmd);
				mSocket.getOutputStream().flush();
				
			} catch(IOException e) {
				e.printStackTrace();
				// An InterruptedIOException is rethrown without tearing down the connection; any
				// other IOException restarts it first.
				if (!(e instanceof InterruptedIOException)) {
					restart(true);
				}
				throw e;
			}catch (Throwable th) {
				th.printStackTrace();
				//close the socket and re-create it
				restart(true);
				// Any other failure is reported to the caller as an IOException after the restart
				// has been queued.
				throw new IOException("sending down fsp command failed with exception " + th.getMessage());
			}
		} //synchronized (mSocket)
	}
	
	/*
	 * Create the socket to the hardware server.  and check connection data.
	 */
	private void createSocket() {
		
		// The first phase retries the connect with the same doubling wait as getHmcId. If any
		// setup step fails after connecting, the socket is closed, the loop waits a fixed 5000 ms,
		// and it reconnects from scratch.
		boolean end = false; 
		int wait = 5000;
		
		// check connection until the socket is created and get the conn data
		while(!end) {
			
			try {
				HMCLogger.log("bef created HW server socket");
				if (mSocket == null) {
					mSocket = new Socket(mHostName, 8877);
				}
			} catch (Throwable th) {
				// haven't been created socket successfully.
				th.printStackTrace();
				
				try {
					Thread.currentThread().sleep(wait);
					if (wait < 600000) {
						wait = wait * 2;
					}
				} catch(Throwable innerTh) {
					innerTh.printStackTrace();
				}
				
				// try to reconnect the HW server
				continue;
			} //try mSocket
			
			try {
					// the HW server socket has been created successfully. 
					HMCLogger.log("after created HW server socket");
					getHmcId();
					HMCLogger.log("after get the hmc id");
					regNewCecListener();	// register listener first.
					queryFspData();			
					
					HMCLogger.log("after init the socket");
					
					// create the socket successfully. 
					mConnListener.hardwareServerConnected();
					
					end = true;
				} catch (Throwable th) {
					th.printStackTrace();
					
					// close the socket before trying again.
					try {
						mSocket.close();
						
						Thread.currentThread().sleep(5000);
					} catch (Throwable innerTh) {
						innerTh.printStackTrace();
					}
										
					mSocket = null;
				}
		} //while	
	}
	
   	/**
	 * Query connection  data.
	 * 
	 */
	private void queryFspData() {

		// Issue the query connection data
		//  generate the requests 
    	byte[] textBytes = {
    		-85,-85,-85,-85,
    		16,32,
    		4,0,
    		0,0,0,0,
    		0,0,0,0,
    		0,0,0,0,
    		0,0,0,0,
    		0,0,0,0,
    		-1,-1,-1,-2,  // correlator, set by setCorrelator()
    		 0,0,0,0,
    	};

    	//create the mc ver req 
    	byte[] mcVerReqZeroCmd = 
    	{
    		-85,-85,-85,-85,
    		16,32,
    		0,0,
    		0,0,0,0,
    		0,0,0,0,
    		0,0,0,0,
    		0,0,0,0,
    		0,0,0,0,
    		-1,-1,-1,-2   // correlator, set by setCorrelator()
    	};

    	
    	byte[] queryCmdBytes = {32, 53};
    	byte[] connStateChgQueryCmdBytes = {33, 54};
    	byte[] connListQueryCmdBytes = {34, 55};
    	
    	byte[] vportBytes = {35, 56};
    	
    	byte[] vportMonitorBytes = {36, 57};
    	byte[] frameQueryCmdBytes = {37, 58};
    	
    	
		Vector resp = new Vector();
    	// Pass 0 uses the codes 32 to 37 and pass 1 uses 53 to 58; index i picks the matching code
    	// from each pair.
    	for(int i = 0 ; i < 2 ; i ++) {
        	textBytes[5] = queryCmdBytes[i];
        	setCorrelator(textBytes);
        	
        	Vector resp2 = new Vector();
        	
        	// The correlator is set twice; the second value is the one that is sent.
        	setCorrelator(textBytes);
        	doHWCmd(textBytes, resp2);	        
        	byte[] payload = null;
			
        	int req_handle = -1;
        	HMCLogger.log("listResp.size():" + resp2.size());
        	for (int j = 0; j < resp2.size(); j++) {				
        		
	        	HardwareServerMessage RecbfrRx = (HardwareServerMessage) resp2.elementAt(j);
	        	int minor2 = RecbfrRx.getMinorOpCode();
	        	int major2 = RecbfrRx.getMajorOpCode();
	        	HMCLogger.log("major = " + major2 + " minor = " + minor2);
				// Only the state-change reply supplies a payload. A list reply ends the scan with
				// the payload still null, so that pass sends no per-vport commands.
				if ( (major2 == 16) && (minor2 == connStateChgQueryCmdBytes[i]) )  {
					payload = RecbfrRx.getPayload();
	    			HMCLogger.log("vportPayload.length: " + payload.length);
	    			break;
				}
				else if ( (major2 == 16) && (minor2 == connListQueryCmdBytes[i]) )  {
	    			break;/* break the inner loop for j*/
				}
				
        	} // for (int j = 0; j < resp2.size(); j++) 

        	// The payload is split into 4-byte groups, and each group is copied into bytes 10 to
        	// 13 of one command. For example, a 10-byte payload gives count16 = 2, and the last 2
        	// bytes are ignored.
        	if( null != payload  && payload.length > 3) {
        	    mcVerReqZeroCmd[5] = vportBytes[i];
        		//suppose payload length is modulo 4, and has at least one int.
        		int count16 = payload.length >>2;
        		
        		for (int x = 0; x < count16; x++) {
        			mcVerReqZeroCmd[10] = payload[x*4 + 0]; 
        			mcVerReqZeroCmd[11] = payload[x*4 + 1]; 
        			mcVerReqZeroCmd[12] = payload[x*4 + 2]; 
        			mcVerReqZeroCmd[13] = payload[x*4 + 3]; 
        			
        			setCorrelator(mcVerReqZeroCmd);
           			// Replies from both passes accumulate in resp and are dispatched only after
           			// both passes finish.
           			doHWCmd(mcVerReqZeroCmd, resp);
        		} // for (int x = 0; x < count16; x++)
        	}
        	HMCLogger.log("resp.size1():" + resp.size());
	    
	    } //outer for(int i = 0 ;
	    	
	    // The flag is cleared here, before dispatch, so handlers reached through processResponse
	    // can already send commands.
	    mInRestart = false;
	    
		for (int k = 0; k < resp.size(); k ++) {
			HardwareServerMessage hwReply = (HardwareServerMessage) resp.elementAt(k);
			int minor3 = hwReply.getMinorOpCode();
       		int major3 = hwReply.getMajorOpCode();
       		HMCLogger.log("major1 = " + major3 + " minor1 = " + minor3);
			// Minor codes 36 and 57 are treated as new-vport reports. Codes 37 and 58 only end a
			// listing and are dropped.
			if ( major3 == 16 && ( minor3 == 36 || minor3 == 57) ) {
				HMCLogger.log("call mConnListener.foundNewVport");
				mConnListener.foundNewVport(hwReply);
			}else if (major3 == 16 && ( minor3 == 37 || minor3 == 58) ) {
				//do nothing
			} else {
				processResponse(hwReply);
			}
		}
	}

	/**
	 * Send a command to the hardware server and collect its responses until
	 * a response that ends the query arrives.
	 * 
	 * @param textBytes the command to send
	 * @param responses receives the responses; if null, only one response is read.
	 */
	private void doHWCmd(byte[] textBytes, Vector responses) {
		// Replies are read until a code pair 16/30-31, 33-34, 36-37, 54-55 or 57-58 arrives. With
		// responses null, exactly one reply is read and discarded. Exceptions are printed and
		// rethrown as a RuntimeException, so the callers can retry.
		HMCLogger.log("HS cmd: " + new HexDump(textBytes).toString());
		try {
			HMCLogger.log("send out HS cmd");
			//send the correlator to the hardware server in order to get the response for this
			//request. 
			mSocket.getOutputStream().write(textBytes);
			mSocket.getOutputStream().flush();

			HMCLogger.log("try to get the resp for async reg");

        	while (true)
			{
				//get the response from the hardware server.
		    	HardwareServerMessage hwReply = new HardwareServerMessage(mSocket.getInputStream());
				
				HMCLogger.log("got the resp: " + hwReply.toString());
           		if (responses == null) {
           			break;
           		}
				responses.addElement(hwReply);
				int minor3 = hwReply.getMinorOpCode();
	       		int major3 = hwReply.getMajorOpCode();
				HMCLogger.log("major2 = " + major3 + " minor2 = " + minor3);
				
				if ( major3 == 16 && minor3 == 36 || major3 == 16 && minor3 == 37) {
					break;
				}
				else if ( major3 == 16 && minor3 == 33 || major3 == 16 && minor3 == 34) {
					break;
				}
				else if ( major3 == 16 && minor3 == 57 || major3 == 16 && minor3 == 58) {
					break;
				}
				else if ( major3 == 16 && minor3 == 54 || major3 == 16 && minor3 == 55) {
					break;
				}
				else if ( major3 == 16 && minor3 == 30 || major3 == 16 && minor3 == 31) {
					break;
				}
        	}//END WHILE
		 
		} catch (Throwable th) {
			th.printStackTrace();
			throw new RuntimeException("hardware server command failed: " + th.getMessage());
		}
	}
	
	/**
	 * register a listener to hardware server to listen for connect state change
	 *
	 */
	private void regNewCecListener() {
		// Issue the register Listen events command 
    	byte[] textAsyncBytes = {
    		-85,-85,-85,-85,
    		32, 70,
    		0,0,
    		0,0,0,0,
    		0,0,0,0,
    		0,0,0,0,
    		0,0,0,0,
    		0,0,0,0,
    		-1,-1,-1,-1   // correlator, set by setCorrelator()
    	};

		HMCLogger.log("start HANDLING CONN REG");

    	setCorrelator(textAsyncBytes);
    	doHWCmd(textAsyncBytes, null);
	}
	
    public void setCorrelator(byte[] cmdBytes) {
		// Arrays shorter than 32 bytes are left unchanged. Otherwise the new id is written into
		// bytes 28 to 31.
		if (cmdBytes == null || cmdBytes.length < 32) {
			return;
		}
		
		int cmdCorr = FSPCMIdGenerator.getInstance().genReqId();
		
		// set the correlator in the request
		HardwareServerMessage.intToBytes(cmdCorr,cmdBytes,28); 
    }
    
    /*
     * clean up the socket
     */
    private void restart(boolean async) {
    	
    	HMCLogger.log("restart the HW socket");
    	
    	// A restart already in progress makes this call return without doing anything, so only the
    	// first failure triggers a cleanup.
    	if (mInRestart) {
    		synchronized(this) {
    			return;
    		}
    	}
    	
		// When async is true, the cleanup runs on a separate HWSvrConnCleanup thread, so the
		// sender that hit the error does not block while the socket is rebuilt.
		if(async) {
			//clean up connections in another thread
			HWSvrConnCleanup svrConnCleanup = new HWSvrConnCleanup(this);
			svrConnCleanup.start();
		}
		else {
			cleanup();
		}
    }

	/**
	 * Setting mInRestart first makes sendCommand reject new commands and makes run() sleep instead
	 * of reading. The finally block clears the flag even if reconnecting throws. createSocket
	 * blocks until the server is reachable again, so this method can hold the lock for a long
	 * time.
	 */
	synchronized void cleanup() {
		try {
			// mark re-start in progress
			mInRestart = true;
	
			// now close the socket - allows succeeding read operation to 
			// throw an exception
			try {
				if ( mSocket != null) {
					mSocket.close();
				}
			} catch (Throwable th) {
				th.printStackTrace();
			}
			
			mSocket = null;
			
			// now clean up any FSP node resources
			Enumeration handlers = mInDataHandlers.elements();
			while(handlers != null && handlers.hasMoreElements()) {

				FspInDataHandler handler = (FspInDataHandler) handlers.nextElement();
				
				try {
					// Each handler gets its own value from getLastChangeCount, so the disconnects
					// can be ordered against later commands.
					handler.disconnect(true, HWSvrSocket.getLastChangeCount());
				}catch(Throwable th) {
					th.printStackTrace();
				}
			} //while(handlers != null ...
	
			// Reconnecting also re-registers the listener and queries the vports again, so
			// handlers receive fresh foundNewVport notifications.
			createSocket();
			
		} finally {
			// mark re-start finished
			mInRestart = false;
		}
	}

    /**
     * continually look for responses from HW server
     */
    @Override
    public void run() {
    	HMCLogger.log("starts the listener thread");
    	InputStream inStream = null;

    	while (true) {
			
    		// While a restart is in progress, this checks again every 5000 ms.
    		if(mInRestart) {
    			try {
    				this.currentThread().sleep(5000);
    			}catch (Throwable th) {
    				th.printStackTrace();
    			}
    			continue;
    		}
    		
    		try {
				inStream = mSocket.getInputStream();
				HMCLogger.log("got the socket input stream: " + inStream);
				
			} catch (Throwable e) {
				e.printStackTrace();	
				restart(false);
				continue;
			}
			
			try {
				for (;;) {

					// read hardware server response
					HMCLogger.log("before listenning to HW socket");
					// This loop ends only on an exception. The listener is then told of the
					// disconnect, and the restart runs on this thread.
					HardwareServerMessage hwReply = new HardwareServerMessage(inStream);
					HMCLogger.log("hdwr_svr response = " + hwReply.toString());			
					processResponse(hwReply);
				}
			} catch (Throwable th) {
				th.printStackTrace();
				try {
					// Notify the fspconn listeners of the disconnect
					mConnListener.hardwareServerDisconnected();
				} catch (Throwable anyTh) {
					anyTh.printStackTrace();
				}
				restart(false);
			}
    	}
    }
    
    public void resendQueryData(FspQueryData queryCmd, int vPort) {
    	mConnListener.procMessage(queryCmd, vPort);	
    	
    }
}
