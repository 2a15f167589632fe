/*
 * Builds SSL client and server socket factories once, when the class loads, from a PKCS#12
 * keystore named by system properties. If that setup throws, the stack trace is printed, and each
 * socket-creating method then throws IOException through assertValidity instead of using the unset
 * factories.
 */
package com.ibm.hsc.security;

import com.ibm.net.ssl.SSLContext;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;

import org.snia.wbemcmd.xml.SocketProvider;

/**
 * This class provides a socket provider used for WBEM protection based on the PKCS#12 implementation
 *
 */
public class PKCS12SocketProvider extends SocketProvider
{
	private static SSLSocketFactory socketFactory;
	private static SSLServerSocketFactory serverSocketFactory;
	/**
	 * Starts true and is cleared only by the static initializer's catch, so a failed setup lasts
	 * for the life of the loaded class.
	 */
	private static boolean isValid = true;

	static {
		try {
			// Read only once at class load, so setting these properties later has no effect.
			String keyStore = System.getProperty("javax.net.ssl.keyStore");
			String keyStorePassword = System.getProperty("javax.net.ssl.keyStorePassword");
			SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init("PKCS#12", keyStore, keyStorePassword);
			socketFactory = sslContext.getSocketFactory();
			serverSocketFactory = sslContext.getServerSocketFactory();
		}
		catch( Exception e )
		{
			e.printStackTrace();
			isValid = false;
		}
	}

	void assertValidity() throws IOException {
		if( !isValid )
			throw new IOException( "SSL Socket Factory Initialization Failed" );
	}

	public String getHTTPType() {
		return "https";
	}

	public Socket createSocket(InetAddress address, int port) throws IOException {
		assertValidity();
		return socketFactory.createSocket( address, port );
	}

	public ServerSocket createServerSocket(int port, int backlog) throws IOException {
		assertValidity();
		return serverSocketFactory.createServerSocket( port, backlog );
	}

	public Socket createSocketWrapper( Socket socket, String host, int port ) throws IOException {
		assertValidity();
		// Passing true means closing the returned SSL socket also closes the wrapped socket.
		return socketFactory.createSocket( socket, host, port, true );
	}
}
