package com.ibm.hsc.common.util;

import java.net.InetAddress;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

public class GetCipherList {

	public static String getCipherList() {

		String cipherListFromJSSE="";

		try {
			SSLServerSocketFactory sslF=(SSLServerSocketFactory)SSLServerSocketFactory.getDefault();
			// Binds fixed port 9999 on the local host address only to read the enabled suites; if
			// the port is taken, the exception is printed and an empty string is returned.
			SSLServerSocket sslS = (SSLServerSocket) sslF.createServerSocket(9999,2,InetAddress.getLocalHost());
			String[] cipherSuites = sslS.getEnabledCipherSuites();
			if(cipherSuites != null) {
				for(int i = 0; i < cipherSuites.length; i++) {
					// Suites are comma-joined without a trailing comma.
					cipherListFromJSSE=cipherListFromJSSE+cipherSuites[i];
					if(i + 1 < cipherSuites.length) {
						cipherListFromJSSE=cipherListFromJSSE+",";
					}
				}
			}
			// release the port so later calls can bind it again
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
