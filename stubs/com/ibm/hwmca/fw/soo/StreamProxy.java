/*
 * Stand-in for the console framework's stream proxy: a thread that copies the bytes of each of two
 * sockets to the other until either side ends, then closes both.
 */
package com.ibm.hwmca.fw.soo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class StreamProxy extends Thread
{
    private final Socket a;
    private final Socket b;

    public StreamProxy(Socket a, Socket b)
    {
        super("StreamProxy");
        this.a = a;
        this.b = b;
    }

    public void run()
    {
        Thread back = new Thread("StreamProxy back")
        {
            public void run()
            {
                copy(b, a);
            }
        };
        back.start();
        copy(a, b);
        try
        {
            back.join();
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    private void copy(Socket from, Socket to)
    {
        byte[] buf = new byte[8192];
        try
        {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) >= 0)
            {
                out.write(buf, 0, n);
                out.flush();
            }
        }
        catch (IOException e)
        {
            // one side has gone: end both below
        }
        finally
        {
            close(a);
            close(b);
        }
    }

    private static void close(Socket s)
    {
        try
        {
            s.close();
        }
        catch (IOException e)
        {
            // already closed
        }
    }
}
