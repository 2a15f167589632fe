package com.ibm.hsc.filesvr;

import java.net.ServerSocket;
import java.net.Socket;
import java.text.DateFormat;
import java.util.Date;

/**
 * File Server 
*/

/**
 * FsServer (Network side)
 * 
 * This is the base server object.  
 * For now, it should not do much more 
 * than show how to build the server 
 * side listen/accept infrastructure.
*/
public class FsServer extends FsConnection {	
	
	public static final int FILE_SERVER_PORT = 2125;
	
	/**
	 * main
	 * 
	 * Main entry into the file server code
	 * Sets up the server socket to be on port 2125 and
	 * starts a thread for each accepted client
	 * connection.
	 * 
	 * 	@param args is the passed in command line arguements
	 */
	public static void main(String[] args) {
		
		FsOptions			xFsOptionSee = null;
		
		// Process input arguements setting global trace flags
		
		xFsOptionSee = FsSystem.processArgs(args);
		
		if (!(xFsOptionSee.helpSelected()) && (xFsOptionSee.isValid())) {
		
			//  program started printing
				
			if (FsSystem.isTraceOn()) {
			
				System.out.println("File Server listening on port " + FILE_SERVER_PORT + " at " + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new Date()));
			}	
					
			try {
				
				ServerSocket	xSocket = new ServerSocket(FILE_SERVER_PORT);
								
				// Repeat forever
				
				while (true) {
					
					try {
						
						// Accept a client connection
											
						Socket socket = xSocket.accept();
						
						// Create a listener thread for the accepted client
						
						new FsServer(socket).start();
					} catch (Exception ex) {
						
						System.out.println("FsServer.main: Exception caught");
						ex.printStackTrace();
						if (xSocket.isClosed()) {
							break;
						}
					}
				}
			} catch (Exception ex) {
					
				System.out.println("FsServer.main: Exception caught");
				ex.printStackTrace();
			}
		} else {
			
			xFsOptionSee.printServerHelp();
		}
	}

	
	/**
	 * FsServer (Network side) Constructor
	 * 
	 * Constructs and initializes the server component.
	 * Sets up the socket to talk to the client.
	 * Sets up the data structures that will keep track of the network connection, 
	 * requests and request information.
	 *
	 * 	@param socket is the (network transaction) socket
	 */
	public FsServer(Socket socket) throws FsException
	{
		super(socket);
		
		trace("FsServer.main: connection received");
	}

	/**
	 * run
	 * 
	 * Thread run command for a network connection
	 * It waits for requests, interprets/executes them, 
	 * and sends a reply back.
	 */
	public void run() {
		
		// While the connection is open
		
		while(isOpen()) {
			
			try {
				
				// Get a packet
				
				trace("FsServer.run: waiting for a packet");
				FsPacket		xPacket			= readPacket();
				if (xPacket != null) {
					
					// Build a response packet
					
					trace("FsServer.run: building response to packet received");
					FsPacket		xResponseSee	= xPacket.getResponsePacket();
				
					// See if the response was built properly
					
					if (xResponseSee != null) {
		
						// Send the response back across network
						
						writePacket(xResponseSee);
						
					} else {
						
						trace("FsServer.run: no valid response to packet found");
					}	
				}	
				
			} catch (FsException e) {
	
				// Decode the exception; 513 means the connection is broken
				
				if (e.getId() != 513) {
					
					trace("FsServer.run: Exception caught", e);
				} else {
					
					// Bail out of loop
					break;
				}	
			} 
		}
				
		// Clean up anything open for this connection
				
		close();
	
		trace("FsServer.run: connection closed\n\n");
	}	
}
