package com.ibm.hsc.indication.client;

import java.net.ServerSocket;
import java.net.Socket;

/**
 * Opens the SSL connections of the event indication service: a client's to a server, and the
 * server's listening socket.
 */
public interface HSCSSLSocketCreator {

    public Socket createSSLSocket(String remoteHost, int port);

    public ServerSocket createSSLServerSocket(int port, int backlog);
}
