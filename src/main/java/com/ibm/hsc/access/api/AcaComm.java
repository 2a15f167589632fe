/*
 * Keeps a line-oriented command connection for one client to a server on the local host at port
 * 6288. The constructor calls doInit, which opens the socket and registers the client type to get
 * a client key. For type 0 only, doInit also starts an AcaEventThread that listens for events with
 * that key. sendRequest and getReply share the socket streams and m_lastRequest: a request is sent
 * first, and if the matching read hits end of stream, getReply reconnects and resends it. Finish
 * stops the event thread and closes the command socket.
 */
package com.ibm.hsc.access.api;

import com.ibm.hsc.access.common.AcaTrace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

public class AcaComm {
	private Socket m_evSocket	 = null;
	private Socket	   m_cmdSocket	 = null;
	
	
	private PrintWriter    m_cmdOut = null;
	private BufferedReader m_cmdIn  = null;

 	
	//For Communications this AccessClient is talking with.
 	private String m_clKey = null;   		
	private int m_clType;			//Type of Client 
    
	//Event handling Thread
	private AcaEventThread m_evThread = null;
	
	/**
	 * Last request sent; getReply resends it after a reconnect and clears it once a reply arrives.
	 */
	private String m_lastRequest = null;

  	// Sleep time between attempts to connect to the server.
  	private int m_sleepTime = 2500;  // 2.5 sec
  	
  	// Number of attempts to connect to the server.
  	private int m_numTry = 2;
    
//=============================================================
	
	protected void Finish() {
			AcaTrace.IN("AcaComm.Finish");
							
			//Finish the Event Thread
			if(m_evThread != null) {
				m_evThread.Finish();
				m_evThread = null;
			}
			// Closing here nulls the streams, so a later sendRequest would reconnect and register
			// again.
			resetCmdSocket();
	}

//============================================================
			
	private void doRegisterCmd() throws Exception {
		AcaTrace.IN("AcaClient:doRegisterCmd -----------------");
		
		// Registration request: the op code carries the client type and packRequest(1) builds the
		// message; the reply holds the key the event connection needs.
		AcaProtoClient cl = new AcaProtoClient();
		String req = null;
		
		cl.setOpCode(m_clType);
		cl.packRequest(1);
		req = cl.getRequestPkg();
			
		String reply = null;
		// Sending and reading under the object lock keeps another synchronized caller from putting
		// a request between this send and its reply line.
		synchronized (this) {
			sendRequest(req);
			reply = m_cmdIn.readLine();
		}
	
		if(reply == null) {
			AcaTrace.WARN("Null reply from RegisterCmd");
			// A plain Exception lands in doInit's generic handler, which retries and finally turns
			// it into an IOException.
			throw new Exception();
		}
					
		cl.unpackReply(reply);
		m_clKey = cl.getClientKey();
				
		AcaTrace.OUT("AcaClient:doRegisterCmd ----------------");
	}

//============================================================

	
	private void doInit(int type) throws IOException{
		// i counts failed attempts; a failure with i below m_numTry sleeps and retries, otherwise
		// the error is thrown. Example with m_numTry 1: the attempt at i=0 fails and sleeps 5 s,
		// then the attempt at i=1 fails and throws.
		int i = 0; 
		AcaTrace.IN("AcaClient:doInit type="+type);
		while(true) {
			try {	
				//Command Socket
				CreateCmdSocket();
				
				//Register this AccessClient on side Of ACM
			 	doRegisterCmd();
			 		 		 	
				//Create Thread to listen for the Event
		   	 	if(type == 0)  {
		   	 		// The old listener is finished first so a re-registration after a reconnect
		   	 		// leaves only one event thread, bound to the new key.
		   	 		if(m_evThread != null) {
		   	 			m_evThread.Finish();
		   	 		}
		   	 		m_evThread = new AcaEventThread(m_clKey);
					m_evThread.start();
		   	 	}
				break;
			}
			//This is Only for IOExceptions
			catch(IOException ioe) {
	    		if(i < m_numTry) {
	    			try{
	    				AcaTrace.WARN("IOException: Creating socket again i="+i);
	    				Thread.currentThread().sleep(m_sleepTime);
	    			}
	    			catch(Exception e1){
	    		
	    			}
	    		} 
	    		else{
	    			ioe.printStackTrace(AcaTrace.getOutWriter());
	    			throw ioe;
	    		}
	    	}
			catch(Exception e) {
				if(i < m_numTry) {
					try{
						AcaTrace.WARN("Exception: Creating socket again i="+i);
						Thread.currentThread().sleep(m_sleepTime);
					}
					catch(Exception e1){	
					}
				} 
				else{
					e.printStackTrace(AcaTrace.getOutWriter());
	    			// Non-IO failures, such as a null registration reply, reach callers as an
	    			// IOException.
	    			throw new IOException("Can't create socket");
				}
			}
			i++;
		}
	}
	
	public AcaComm(int clType) throws IOException {
		AcaTrace.IN("AcaComm clType="+clType);
		
		// Short lived clients become type 1 with fewer, slower retries
		if(clType == 2)	{
			clType = 1;
			m_numTry = 1;
			m_sleepTime = 5000;	
		} 	
		m_clType = clType;
		doInit(m_clType);
		AcaTrace.OUT("AcaComm");
	}
	
//============================================================

	private void resetCmdSocket() {
		AcaTrace.IN("resetCmdSocket");
		
		try  {
			if(m_cmdSocket != null) 
				{
					m_cmdSocket.close();
				}
		}
		catch(IOException ioe) {			
		}
		
		m_cmdOut = null;
		m_cmdIn = null;
		m_cmdSocket = null;
	}	
	
	private void CreateCmdSocket() throws IOException,Exception  {
		AcaTrace.IN("AcaClient:CreateCmdSocket");
		
		AcaTrace.DBG("Host=" + InetAddress.getLocalHost().getHostName());
		AcaTrace.DBG("IP  =" + InetAddress.getLocalHost().getHostAddress());
		AcaTrace.DBG("Port=6288");
		
		// Any previous connection is dropped before a new one opens, so retries do not leave
		// sockets open.
		resetCmdSocket();
		
		m_cmdSocket = new Socket("localhost.localdomain",6288);
		
		// Autoflush sends each println at once, which the request-then-readLine exchange depends
		// on.
		m_cmdOut = new PrintWriter(m_cmdSocket.getOutputStream(),true);
		m_cmdIn  = new BufferedReader(new InputStreamReader(m_cmdSocket.getInputStream()));
		
		
		
		AcaTrace.OUT("AcaClient:CreateCmdSocket");
	}
	
	
	
//----------------------------------------------------------------	
	
	protected void sendRequest(String output) throws IOException {
		AcaTrace.DBG("AcaClient:sendRequest="+output);
	
		// Streams are null before the first connect and after resetCmdSocket; reinitializing
		// registers again and may replace the client key.
		if(m_cmdOut == null) {
			AcaTrace.WARN("m_cmdOut == null. Client lost socket?");
			doInit(m_clType);
			AcaTrace.TRC("After doInit m_cmdOut == "+ m_cmdOut);
			if(m_cmdOut == null) {
				throw new IOException("Can't recover socket!");
			}
		}

		try {
			// Stored before sending so getReply can resend the same text if the reply stream turns
			// out to be closed.
			m_lastRequest = output;
			m_cmdOut.println(m_lastRequest);
		}
		catch(Exception e) {
			e.printStackTrace(AcaTrace.getOutWriter());
			//Try to init socket.
			AcaTrace.WARN("Got Exception: " + e.getMessage());
			doInit(m_clType);
			if(m_cmdOut == null) {
				throw new IOException("Get Exception: " + e.getMessage());
			}

			
			m_lastRequest = output;
			m_cmdOut.println(m_lastRequest);
		}	
	}
	
	protected String getReply() throws IOException {
		String reply = null;
		
		reply = m_cmdIn.readLine();
  		//If reply == null That Socket got Broken Down.	 
  		//We have to Re-Create the Socket 
	
		if( reply == null) {
			AcaTrace.ERR("AcaClien:getReply:Invalid Reply buffer.1!!!");
		}
			
		// A null line means the server closed the stream; this reconnects, which registers anew
		// and for type 0 restarts the event thread, then resends the saved request once and reads
		// again.
		if(reply == null) {
			String bkpReq = m_lastRequest;
			doInit(m_clType);
			m_cmdOut.println(bkpReq);
			reply = m_cmdIn.readLine();
		}

  		if( reply == null){
  			AcaTrace.ERR("AcaClien:getReply:Invalid Reply buffer.2!!!");
  			throw (new IOException("AcaClien:Invalid Reply!"));
  		}
		
		m_lastRequest = null;
		return (reply);
	}
	
	protected String getClKey() {
		return m_clKey;
	}
}
