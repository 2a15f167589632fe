/*
 * Serves one client socket as a request/reply loop. Each non-empty line read is unpacked by an
 * ApiProtoServer, which then packs a reply; the reply line, followed by any XML document, is
 * written and flushed. The loop runs while m_listening is true, and Finish clears that flag and
 * closes the socket. Finish runs on a masked number of 0x1000, after five null or empty reads, or
 * on any exception; for a non-socket exception a reply with return code 7 is sent first.
 */
package com.ibm.hsc.api.server;

import com.ibm.hsc.api.common.ApiTrace;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;

public class ApiWorker
{
	private Socket             m_socket;
	private PrintWriter        m_Out		 = null;
	private BufferedReader     m_In          = null;
	private ApiProtoServer     m_Proto		 = null;
	private Boolean     m_listening       = false;

	/*
	 * constructor
	 */
	public ApiWorker(Socket socket)
	{
		m_socket      = socket;
	}

	public void Finish() 
	{
		ApiTrace.IN("ApiWorker Finish!");
		// Cleared before closing so run leaves its loop after the current pass. A close from
		// another thread while run waits in readLine makes that read throw, and run handles it.
		m_listening = false;
		try {
			m_socket.close();
		} catch (Exception e) {
			e.printStackTrace(ApiTrace.getOutWriter());
			ApiTrace.WARN("Finish Got Exception: " + e.getMessage());
		}
	}
	 
	/*
	 *   Handle Socket connection
	 */
	public void run()
	{
		String inMsg;
		// Counts null or empty reads over the whole connection and is never reset, so the fifth
		// one calls Finish.
		int missingInputCount = 0;
		int maskedNum = 0;

		ApiTrace.TRC("ApiWorker: socket="+m_socket);
		m_listening = true;
		
		try {
			m_Out = new PrintWriter(m_socket.getOutputStream());
			m_In = new BufferedReader( new InputStreamReader(m_socket.getInputStream()));
			m_Proto = new ApiProtoServer(); 
			DataOutputStream out = new DataOutputStream(m_socket.getOutputStream());
		
			while (m_listening) {
				ApiTrace.TRC("ApiWorker readLine");
				
				if ((inMsg=m_In.readLine())!=null && inMsg.length()!=0) {
					ApiTrace.TRC("ApiWorker inMsg: "+inMsg);
					
					m_Proto.unpackRequest(inMsg);
					
					ApiTrace.TRC("ApiWorker packreply: ");
					m_Proto.packReply();
					
					// send the single line of data to HMC
					m_Out.println(m_Proto.getReplyPkg());
					ApiTrace.TRC("getReplyPkg: "+m_Proto.getReplyPkg());
					
					// send XML (if present) to HMC
					Document document = m_Proto.getXML();
					if (document != null) {
						OutputFormat of = new OutputFormat(document);
				       	of.setIndenting(true);
				 		// Written to the same writer after the reply line, indented, before the
				 		// single flush below.
				 		new XMLSerializer(m_Out, of).serialize(document);
					}
					
					// push the reply out to HMC
					m_Out.flush();
					
					// see if connection is still alive
					maskedNum = m_Proto.getMaskedNum();
					// 0x1000 asks to drop the connection; the reply is already flushed, so the
					// client gets it before the socket closes.
					ApiTrace.TRC("maskedNum: "+maskedNum);
					
					// if the return code indicates, close the socket
					if (maskedNum == 0x1000)  {
						ApiTrace.TRC("Force close!!!");
						Finish();
					}
					
				} else {					
					missingInputCount++;
					ApiTrace.TRC("missing input: "+missingInputCount);
					if (missingInputCount >= 5) {
						Finish();
					}
				}
			}
		} 
		catch (SocketException e) {
			e.printStackTrace(ApiTrace.getOutWriter());
			ApiTrace.WARN("Got SocketException: " + e.getMessage());
			Finish();
		}
		catch (Exception e) {
			e.printStackTrace(ApiTrace.getOutWriter());
			ApiTrace.WARN("Got Exception1: " + e.getMessage());
			
			// Tell HMC we failed
			m_Proto.setReturnCode(7);
			
			// Sends the packed failure reply on the same writer; if this also fails it is only
			// logged, and Finish still runs.
			try {
				m_Proto.packReply();
				m_Out.println(m_Proto.getReplyPkg());
				m_Out.flush();
				
			} catch (Exception e2) {
				e2.printStackTrace(ApiTrace.getOutWriter());
				ApiTrace.WARN("Got Exception2: " + e2.getMessage());
			}
			Finish();
		}
		ApiTrace.TRC("ApiWorker: finished.");
	}

}
