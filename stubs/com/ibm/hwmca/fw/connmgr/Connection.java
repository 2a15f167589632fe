/*
 * Stand-in for the console framework's connection: a byte stream over a socket.
 */
package com.ibm.hwmca.fw.connmgr;

import java.io.IOException;
import java.net.Socket;

public class Connection
{
    private final Socket socket;

    public Connection(Socket socket)
    {
        this.socket = socket;
    }

    public Socket getSocket()
    {
        return socket;
    }

    public void close() throws IOException
    {
        socket.close();
    }
}
