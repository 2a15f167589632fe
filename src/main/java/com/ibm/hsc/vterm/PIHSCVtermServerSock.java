/*
 * Accepts terminal connections on TCP port 9735 and hands each accepted socket to a new
 * PIHSCVtermPacketThread, passing along the shared logger. If the /var/hsc/vterm/vtermon marker
 * file exists, every connection is allowed. Otherwise a connection is allowed only when the peer's
 * address equals the local address it arrived on; any other client gets a text notice and is
 * closed. Debug logging is on only when the debug marker file exists at startup.
 */
package com.ibm.hsc.vterm;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class PIHSCVtermServerSock implements Runnable
{
	/**
	 * Stays null unless the debug marker file exists when run starts, and this same reference is
	 * handed to every packet thread.
	 */
	public static VSerialPrintStream loggerFile = null;
	File dbg = new File("/var/hsc/log/.DEBUG_VTERM");

	public void run()
	{


		if (dbg.exists())
		{
			loggerFile = new VSerialPrintStream( null );
			loggerFile.println(" loggerfile open");
			loggerFile.println("vterm server started");
		}
		// Create a new server socket
		ServerSocket server;
		try
		{
			server = new ServerSocket(9735);
			Socket           client;
			DataOutputStream out;
			// Set once before the loop, so creating or deleting the debug marker later does not
			// change this server's logging.
			boolean dbOn = false;
			File propFile = new File("/var/hsc/vterm/vtermon");

			if (dbg.exists())
			{
				dbOn = true;
				loggerFile.println("Server listening at " + InetAddress.getLocalHost()
						+ " on port " + server.getLocalPort() );
			}

			client = null;
			out = null;
			while (true)
			{
				// Wait for a new connection.
				if (dbOn) loggerFile.println("** start of ServerSocket loop");

				client = server.accept();
				if (dbOn) loggerFile.println("** a new thread connected. " + "Using port " + client.getLocalPort());
				// Checked for every accepted socket, so creating or removing the marker file
				// changes the policy for the next connection without a restart.
				if (propFile.exists()) {
					if (dbOn) loggerFile.println("Found prop file, allow connection ");
					new Thread(new PIHSCVtermPacketThread(client,loggerFile)).start();
					continue;
				}


				InetAddress inetAddr = client.getInetAddress();
				InetAddress localAddr = client.getLocalAddress();
				String lh = new String (localAddr.getHostAddress());
				String rh = new String (inetAddr.getHostAddress());

				if (dbOn) loggerFile.println("** a new thread connected. " + "Using address " + inetAddr.getHostAddress());
				if (dbOn) loggerFile.println("** The local address is " + localAddr.getHostAddress());

				if (lh.equals(rh)) {
					if (dbOn) loggerFile.println("found match, start new thread");
					new Thread(new PIHSCVtermPacketThread(client,loggerFile)).start();
				} else {
					// reject remote connection;
					try {
						out = new DataOutputStream(client.getOutputStream());

						if (dbOn) loggerFile.println( "rejecting connection remote connection");
						// writeChars emits each character as two bytes, high byte first.
						out.writeChars("\r\n The destination system is not allowing connections \r\n \r\n See the HMC System Configuration to enable \r\n\r\n");
						out.flush();
						out.close();
						client.close();
					} catch (IOException ioe) {
						if (dbOn) loggerFile.println("rejected connection closed early: " + ioe);
						// Closes the socket here as well, so it is not left open when writing the
						// notice fails partway.
						try { client.close(); } catch (IOException ignored) { }
					}
					continue;
				}

			}  // end of while loop
		} catch (Exception e)
		{
			// Any exception, including failure to bind the port, ends run, and the server stops
			// listening for good.
			e.printStackTrace();
		}
	}



}
