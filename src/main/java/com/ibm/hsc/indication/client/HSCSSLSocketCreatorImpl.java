package com.ibm.hsc.indication.client;

import com.ibm.hsc.security.PKCS12ClientSocketProvider;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.snia.wbemcfg.GlobalConfig;
import org.snia.wbemcmd.xml.SocketProvider;

/**
 * This class creates SSL sockets, according to security properties.
 */
public class HSCSSLSocketCreatorImpl implements HSCSSLSocketCreator
{
	/**
	 * Create SSL client socket
	 */
	public Socket createSSLSocket(String remoteHost, int port)
	{
		SocketProvider spSock = SocketProvider.getProvider();
		try
		{
			if (spSock == null)
				return null;
			InetAddress addr = InetAddress.getByName(remoteHost);
			// a PKCS12 socket is constructed if the configured socket provider
			// is PKCS12, otherwise the default socket provider is used.
			if (GlobalConfig.SocketProvider.indexOf("PKCS12") >= 0)
			{
				PKCS12ClientSocketProvider psock =
				PKCS12ClientSocketProvider.getInstance();
				return psock.createSocket(addr, port);
			}
			else
			{
				return spSock.createSocket(addr, port);
			}
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Create SSL server socket
	 */
	public ServerSocket createSSLServerSocket(int port, int backlog)
	{
		SocketProvider spSock = SocketProvider.getProvider();
		try
		{
			if (spSock == null)
				return null;
			return spSock.createServerSocket(port, backlog);
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			return null;
		}
	}
}
