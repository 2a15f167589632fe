/*
 * A thread that accepts client connections on a port: 9197 by default, or the constructor's port
 * unless that is -1. It prefers an SSL server socket built by a creator class loaded by name, and
 * falls back to a plain ServerSocket. Each accepted socket gets a 500 ms read timeout, is wrapped
 * in a server-side HSCSocket and passed to the indication manager as a new HSCListener. close()
 * only sets a flag, which the loop checks before and after each accept.
 */
package com.ibm.hsc.indication.server;

import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.indication.client.HSCSSLSocketCreator;
import com.ibm.hsc.indication.client.HSCSocket;
import com.ibm.hsc.indication.client.IHSCSocket;

import java.net.ServerSocket;
import java.net.Socket;

public class HSCConnListener extends Thread {
  
  /**
   * port number for accepting new indication server connection.
   */
  private int mPort = 9197;
  private HSCEventIndicationMgr mEim;
  //this one will be set to true once close() is called
  //
  private boolean mStopped = false;
  public HSCConnListener(HSCEventIndicationMgr eim, int port) {
    mEim=eim;
    if (port != -1) {
      mPort = port;
    }
  }
  
  private HSCSSLSocketCreator getSSLSockCreator() {
	  try {
		return (HSCSSLSocketCreator)Class.forName("com.ibm.hsc.indication.client.HSCSSLSocketCreatorImpl").newInstance();
	} catch (Throwable e) {
		e.printStackTrace();
		HSCLogUtils.serverLog(e,HSCLogUtils._IndicationClassLogInfo);				
	}  
	return null;
};
  
  public void run() {
     ServerSocket sock = null;
      try{
          HSCSSLSocketCreator creator = getSSLSockCreator();
          sock = creator == null ? null : creator.createSSLServerSocket(mPort,1000);
          if (sock == null) {
              sock = new ServerSocket(mPort);
          }
          
        }catch (Throwable e) {
          e.printStackTrace(System.out);
          HSCLogUtils.serverLog(e,HSCLogUtils._IndicationClassLogInfo);        
          // If no server socket can be opened, the thread ends with a RuntimeException, because
          // the accept loop below needs sock.
          throw new RuntimeException(e.getMessage());
       }
      while (true) {
        try{
          System.out.println("bef accept");
          if (mStopped) {
             return;
          }
          Socket s = sock.accept();
          s.setSoTimeout(500);
          System.out.println("new connection accepted");
          IHSCSocket sockw = new HSCSocket(s,true);
          System.out.println("after created HSCSocket");
          if (mStopped) {
            sockw.close();
            return;
          }
          mEim.addListenerSite(new HSCListener(sockw));
        }catch (Throwable e) {
          e.printStackTrace(System.out);
          HSCLogUtils.serverLog(e,HSCLogUtils._IndicationClassLogInfo);        
        }
      }
   }

   void close() {
     mStopped = true;
   }
}
