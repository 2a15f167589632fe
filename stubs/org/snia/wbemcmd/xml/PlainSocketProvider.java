// Stand-in for the CIM transport's plain (unencrypted) socket provider, the one cim.properties
// names as org.snia.wbemcmd.xml.PlainSocketProvider.
package org.snia.wbemcmd.xml;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class PlainSocketProvider extends SocketProvider {
    public String getHTTPType() {
        return "http";
    }

    public Socket createSocket(InetAddress address, int port) throws IOException {
        return new Socket(address, port);
    }

    public ServerSocket createServerSocket(int port, int backlog) throws IOException {
        return new ServerSocket(port, backlog);
    }

    public Socket createSocketWrapper(Socket socket, String host, int port) {
        return socket;
    }
}
