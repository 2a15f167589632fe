/*
 * Lists the cipher suites enabled on a server socket from the default JSSE factory as one
 * comma-separated string, and prints it when run directly.
 */
package com.ibm.hsc.common.util;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

public class GetCipherList {

	/**
	 * On any failure the stack trace is printed and the text built so far, possibly empty, is
	 * returned.
	 */
	public static String getCipherList() {

		String cipherListFromJSSE="";

		try {
			SSLServerSocketFactory sslF=(SSLServerSocketFactory)SSLServerSocketFactory.getDefault();
			// Creates an unbound server socket only to read the enabled suites; no port is bound.
			SSLServerSocket sslS = (SSLServerSocket) sslF.createServerSocket();
			String[] cipherSuites = sslS.getEnabledCipherSuites();
			if(cipherSuites != null) {
				for(int i = 0; i < cipherSuites.length; i++) {
					cipherListFromJSSE=cipherListFromJSSE+cipherSuites[i];
					// A comma goes only between entries, never after the last.
					if(i + 1 < cipherSuites.length) {
						cipherListFromJSSE=cipherListFromJSSE+",";
					}
				}
			}
			// release the socket
			sslS.close();

		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return cipherListFromJSSE;


	}

	public static void main( String[] args ) {
			System.out.println(getCipherList());
	}
 }
