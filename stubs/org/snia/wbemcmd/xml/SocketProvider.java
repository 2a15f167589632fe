// Stand-in for the CIM transport's socket provider: makes the client, server and wrapping sockets;
// getProvider() gives the one GlobalConfig.SocketProvider names.
package org.snia.wbemcmd.xml;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.snia.wbemcfg.GlobalConfig;

public abstract class SocketProvider {
    private static SocketProvider provider;

    public abstract String getHTTPType();

    public abstract Socket createSocket(InetAddress address, int port) throws IOException;

    public abstract ServerSocket createServerSocket(int port, int backlog) throws IOException;

    public abstract Socket createSocketWrapper(Socket socket, String host, int port) throws IOException;

    /** The configured provider, made once; null when it cannot be loaded. */
    public static synchronized SocketProvider getProvider() {
        if (provider == null) {
            try {
                provider = (SocketProvider) Class.forName(GlobalConfig.SocketProvider).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                System.err.println("SocketProvider: cannot load " + GlobalConfig.SocketProvider + ": " + e);
            }
        }
        return provider;
    }
}
