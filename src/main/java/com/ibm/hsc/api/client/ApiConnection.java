/*
 * Line-based client for one request and reply over a TCP socket. open connects and wraps the
 * socket streams, send writes one request line and flushes it, getRC reads the first reply line as
 * an integer code, and getXML gathers every later line. Calls must follow that order, since getRC
 * and getXML share one reader and its read position.
 */
package com.ibm.hsc.api.client;

import com.ibm.hmc.logger.HMCLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

public class ApiConnection
{

  public final static int DEFAULT_PORT = 6061;

  String m_hostname;
  int m_port;
  Socket m_sock;
  PrintWriter m_Out;
  BufferedReader m_In;

  public ApiConnection(String hostname)
  {
    m_hostname = hostname;
    m_port = DEFAULT_PORT;
  }

  public ApiConnection(String hostname, int port)
  {
    m_hostname = hostname;
    m_port = port;
  }

  public void open() throws Exception
  {

    HMCLogger.log("ApiConnection Open");

    m_sock = new Socket(m_hostname, m_port);
    HMCLogger.log("ApiConnection socket: " + m_sock);

    // Neither wrapper names a charset, so both use the platform default.
    m_In = new BufferedReader(new InputStreamReader(m_sock
        .getInputStream()));
    m_Out = new PrintWriter(m_sock.getOutputStream());
  }

  public void send(String reqobj) throws Exception
  {
    HMCLogger.log("??????? sending out req object: " + reqobj);
    m_Out.println(reqobj);
    m_Out.flush();
  }

  public int getRC() throws IOException
  {
    String rcLine = m_In.readLine();
    return Integer.parseInt(rcLine);
  }

  public String getXML() throws IOException
  {

    String rawstr = "";
    String line;

    // The loop ends only when the peer closes its side, and each line, the last one included, gets
    // a trailing newline.
    while ((line = m_In.readLine()) != null)
    {
      rawstr += line + "\n";
    }

    HMCLogger.log("getXML: " + rawstr);
    
    return rawstr;
  }

  public void close()
  {
    try
    {

      // If open was never called the socket is null, and the resulting exception is caught and
      // logged like a failed close.
      m_sock.close();

    } catch (Exception e3)
    {
      HMCLogger.log("ApiConnect: failed to close socket");
    }
  }

}
