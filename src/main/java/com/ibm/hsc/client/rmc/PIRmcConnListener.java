package com.ibm.hsc.client.rmc;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/*
 * This class is the listener for the migration  client connections.
 * Listen on port 9267 
 */
public class PIRmcConnListener extends Thread {

        /**
         * A port argument of -1 selects this default port.
         */
        public static final int RMC_EVENT_PORT = 9267;

	private int m_Port = 0;
	private ServerSocket m_Socket = null;
	
	private boolean m_listening = false;
	protected long mCreationTime =0;
	private PIRmcEventMgr mRmcEvMgr = null;


	public PIRmcConnListener(int port, PIRmcEventMgr rmcEvMgr) throws IOException {
		TRC("-->> port=" + port);

		mRmcEvMgr = rmcEvMgr;

		mCreationTime = System.currentTimeMillis();

		if (port == -1) {
		    port = RMC_EVENT_PORT;
		}
		m_Port = port;
		   

		try {
			TRC("Create RMC listening Sockets port="+port);

			// Create the ServerSocket
			if (m_Socket == null) {
					// The constructor starts the thread only after the socket is bound. A bind
					// failure is rethrown, and no thread is started.
					m_Socket = new ServerSocket(port);
					// With a 50-second accept timeout, the loop wakes regularly. The timeout is
					// swallowed silently so the loop keeps polling m_listening.
					m_Socket.setSoTimeout(50000);//Timeout after 50 seconds
					m_listening = true;

					start();  //start listening
				}
		} catch (IOException e) {
			e.printStackTrace(System.out);
			WARN("Got IOException: " + e.getMessage());
			WARN("Can't listen to " + m_Port);
			WARN("--- Is there another ACM Server running?");
			throw e;
		}

	}

	// This blocks for a connection.  So, we run it in it's own thread.
	public void run() {
		TRC("->> run(). is running! m_listening="+m_listening);

		// m_listening is never cleared in the shown code, so the loop runs for the life of the
		// process.
		while (m_listening) {
			// Do not print anything here

			try {
				Socket s = m_Socket.accept();

                TRC("----------- Got a client CMD Socket");

				// Only accept connections from the local host.
				String addr = s.getInetAddress().getHostAddress();
				TRC("Rmc Client IP= "+addr);
				// Only IPv4 loopback is accepted. An IPv6 loopback connection ("0:0:0:0:0:0:0:1")
				// is closed and refused.
				if(!addr.equals("127.0.0.1")) {
					TRC("Invalid RMC connection Host="+addr);
					s.close();
					continue;
				}

				// Pass the socket to the Rmc Event Mgr
				mRmcEvMgr.setSocket(s);
				
			} catch (SocketException se) {
			    se.printStackTrace();
				WARN("Got SocketException: " + se.getMessage());

			} catch (SocketTimeoutException e) {
			    //Do not print anything here
			} catch (Exception e) {
				e.printStackTrace();
				WARN("RMC socket Got Exception: " + e.getMessage());
			}
		}

		TRC("<<- run()!");
	}
	
	private static void TRC(String s) {
		System.out.println("PIRmcConnListener." + s);
	}

	private void WARN(String s) {
		System.out.println("WARN: PIRmcConnListener." + s);
	}

	
	public void printStatus() {
		TRC("-------- Start Print Indication RMC Server Status");

		TRC("m_Port=" + m_Port);
		TRC("mCreationTime=" + mCreationTime);
		TRC("m_listening=" + m_listening);

		// print the Rmc Event Mgr
		TRC("mRmcEvMgr=");
		mRmcEvMgr.printStatus();

	}

}
