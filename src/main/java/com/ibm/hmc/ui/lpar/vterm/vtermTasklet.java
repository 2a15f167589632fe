/*
 * Connects a client to a terminal service on the local machine. A START request opens a socket to
 * that service, then starts an Acceptor thread that waits for the client's tasklet connection and
 * hands both sockets to a StreamProxy. An END request closes the service socket. The request
 * thread and the Acceptor thread share the socket and connection fields, so START must come before
 * the Acceptor reads vtermSocket. Every request is answered with noAction.
 */
package com.ibm.hmc.ui.lpar.vterm;

import com.ibm.hwmca.fw.soo.StreamProxy;
import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.tasklet.TaskletConnection;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.net.Socket;

public class vtermTasklet extends Tasklet
{
	private TaskletConnection conn;
	/**
	 * Set by START and closed by END; a later START replaces it without closing the earlier one.
	 */
	private Socket vtermSocket = null;
	/**
	 * Port of the local terminal service, always reached on the loopback address.
	 */
	private final static int VTERM_PORT = 9735;
	
	private static final String TRACE_MASKD = "XVTTSL D";
	private static final String TRACE_MASKF = "XVTTSL F";
	private static final String TRACE_MASKT = "XVTTSL T";
	
	public vtermTasklet()
	{
		Trace.trace(TRACE_MASKT, "<-> vtermTasklet()");
	}
	
	public void init(Object arg0) throws TaskletException 
	{
		Trace.trace(TRACE_MASKT, "<-> vtermTasklet.init()");
	}

	public void logException(Throwable t) 
	{
		Trace.trace(TRACE_MASKT, "-> vtermTasklet.logException(Throwable)");		
		Trace.trace(TRACE_MASKT, "<- vtermTasklet.logException(Throwable)");		
	}

	public void service(TaskletRequest request, TaskletResponse response) throws TaskletException {
		Trace.trace(TRACE_MASKT, "-> vtermTasklet.service(TaskletRequest, TaskletResponse)");		

		try
		{
			// Anything other than "START" or "END", or no CMD at all, falls through to noAction.
			String cmd = (String)request.getData("CMD");
			
			// START opens the local vterm connection, END closes it
			if (cmd != null)
			{
				if (cmd.equals("START"))
				{
					Trace.trace(TRACE_MASKF, "SessionTasklet: Start session");
					
					// The socket connects here, before the Acceptor starts, so the thread always
					// sees an open socket or none; a refused connection ends the request in the
					// outer catch.
					vtermSocket = new Socket("127.0.0.1", VTERM_PORT);
					// Waiting for the client is left to a new thread so that service() can return
					// before the client connects.
					new Acceptor().start();
				}
				else if (cmd.equals("END"))
				{
					Trace.trace(TRACE_MASKF, "SessionTasklet: end session");
					
					try
					{
						// With no earlier START the field is still null, and the resulting
						// NullPointerException reaches the outer catch.
						vtermSocket.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}	
			}

			// take no action
			response.noAction();			
		}
		catch (Exception e)
		{
			// Checked and unchecked failures alike are wrapped, so callers see only
			// TaskletException.
			Trace.trace(TRACE_MASKF, "Exception in service method: " + e.getMessage());
			throw new TaskletException(e);
		}
		
		Trace.trace(TRACE_MASKT, "<- vtermTasklet.service(TaskletRequest, TaskletResponse)");				
	}
	
    /**
     * Thread that waits for one client connection, then pairs it with the socket already opened to
     * the terminal service.
     */
    class Acceptor extends Thread
    {
    	Acceptor()
    	{
    		super("vtermTasklet: Acceptor thread");
    	}
    	
    	public void run()
    	{
    		try 
    		{
    			// Blocks until a client attaches under this connection name; the result is kept in
    			// the outer field conn.
    			conn = accept("VTERM_TASKLET_CONN");
    			Trace.trace(TRACE_MASKF, "established connection from client");		
    			 
    			Socket fromClient, toClient;    			
    			
    			fromClient = conn.getConnection().getSocket();
    			
    			toClient = vtermSocket;
    			
    			// StreamProxy copies data in both directions, client on one side and terminal
    			// service on the other.
    			StreamProxy myStreamProxy = new StreamProxy(fromClient, toClient);
   			
    			// run() ends after starting the proxy, so the copying continues on the proxy's own
    			// thread.
    			myStreamProxy.start();
                
    		}
    		catch (Exception e)
    		{
    			Trace.trace(TRACE_MASKF, "Exception establishing connection from client: " + e.getMessage());		
    		}
    	}
    }
 
}
