/*
 * Stand-in for the console framework's applet proxy: it lets an applet reach a connection. It
 * listens on a loopback port for one applet, which sends the proxy's token first (4 bytes, big
 * endian); then the applet's bytes and the connection's are copied to each other until either
 * ends. waitForConnectionEnd() waits for that end; close() ends the proxy and the connection.
 */
package com.ibm.hwmca.fw.connmgr;

import com.ibm.hwmca.fw.soo.StreamProxy;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;

public class AppletProxy
{
    private final Connection connection;
    private final ServerSocket server;
    private final int token = new SecureRandom().nextInt();
    private final Thread worker;

    public AppletProxy(Connection connection) throws IOException
    {
        this.connection = connection;
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        worker = new Thread("AppletProxy")
        {
            public void run()
            {
                serve();
            }
        };
        worker.start();
    }

    private void serve()
    {
        try
        {
            while (true)
            {
                Socket applet = server.accept();
                int sent;
                try
                {
                    sent = new DataInputStream(applet.getInputStream()).readInt();
                }
                catch (IOException e)
                {
                    applet.close();
                    continue;
                }
                if (sent != token)
                {
                    applet.close();
                    continue;
                }
                server.close();
                StreamProxy proxy = new StreamProxy(applet, connection.getSocket());
                proxy.start();
                proxy.join();
                return;
            }
        }
        catch (IOException | InterruptedException e)
        {
            // the proxy ends
        }
    }

    public int getAppletToken()
    {
        return token;
    }

    public int getAppletPort()
    {
        return server.getLocalPort();
    }

    public void waitForConnectionEnd() throws InterruptedException
    {
        worker.join();
    }

    public void close()
    {
        try
        {
            server.close();
        }
        catch (IOException e)
        {
            // already closed
        }
        try
        {
            connection.close();
        }
        catch (IOException e)
        {
            // already closed
        }
    }
}
