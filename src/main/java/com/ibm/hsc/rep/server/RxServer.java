/*
 * Runs one background listener that accepts TCP connections and passes each socket, wrapped in an
 * RxWorker, to the RxManager pool. A connection the pool cannot take is closed at once. The
 * synchronized static start keeps a second listener from being created, and main reads the port
 * and pool size from the command line.
 */
package com.ibm.hsc.rep.server;

import java.net.ServerSocket;
import java.net.Socket;

public class RxServer extends Thread
{
    public static final int DEFAULT_PORT = 6060;

    private static Thread		sServer = null;

    private int				mPort;
    private int				mPoolSize;

    public static boolean isRunning()
    {
	return sServer != null;
    }

    public static synchronized void start(int port, int poolSize)
    {
	if (sServer == null)
	{
	    sServer = new RxServer(port, poolSize);
	    sServer.start();
	}
	else
	    System.out.println("RxServer: already running");
    }

    private RxServer(int port, int poolSize)
    {
	mPort = port;
	mPoolSize = poolSize;
    }

    public void run()
    {
	ServerSocket listener = null;
	RxManager manager = null; // start worker thread pool

	try
	{
	    manager = RxManager.getInstance(mPoolSize);
	    // The backlog of 1000 lets pending connections queue while the loop hands off work. A
	    // failure here or while building the pool ends the listener thread.
	    listener = new ServerSocket(mPort, 1000);
	    System.out.println
		("RxServer: created the server socket from provider");
	}
	catch(Throwable e)
	{
	    e.printStackTrace();
	    return;
	}
	while(true)
	{
	    try
	    {
		Socket sk = null;
		System.out.println("RxServer: listening...");
		sk = listener.accept();
		// start a thread here from thread pool
		try
		{
		    RxWorker worker = new RxWorker(sk);
		    System.out.println
			("RxServer: starting worker.... socket=" + sk);
		    boolean bo = manager.start(worker);
		    // When the pool is full it returns false, so the socket is closed here instead of
		    // being left open with no worker.
		    if(!bo)
		    {
	    		sk.close();
			System.out.println("RxServer: max conn pool size reached");
		    }
		}// end try
		catch(Exception e)
		{
		    e.printStackTrace();
		}// end catch
	    }// end try
	    catch(Exception e)
	    {
		// Errors from accept are only logged, so the listener keeps looping.
		e.printStackTrace();
                System.err.println(e);
	    }// end catch
	}// end while
    }

    public static void main(String args[])
    {
	if (args.length < 1)
	{
	    System.out.println("Usage: RxServer port [thread_pool_size]");
	    return;
	}
       	int port = new Integer(args[0]).intValue();
	int poolSize = 20;
	if (args.length >= 2)
	{
	    poolSize = new Integer(args[1]).intValue();
	    // A size below 1, or no size argument, falls back to 20. A non-numeric argument throws
	    // NumberFormatException.
	    if (poolSize < 1)
		poolSize = 20;
	}
        start(port, poolSize);
    }
}
