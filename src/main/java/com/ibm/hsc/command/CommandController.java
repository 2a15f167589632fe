/*
 * Runs a local command listener. It reads thread-pool and log settings from a properties file,
 * opens a log, builds the worker pool, then accepts socket connections on a fixed port and passes
 * only those from the loopback address to ControllerThreadPool. It runs either standalone through
 * main or as a singleton thread from getCommandController, whose run calls main with stored
 * arguments. A static state value links the accept loop to waitCmdControllerReady and
 * stopCmdController, which wait on and notify the singleton's monitor.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.common.util.PIHscUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;
import java.util.Properties;

public class CommandController extends Thread
{
    /**
     * Remote addresses are compared as text, so a connection is served only when its address
     * string is exactly this value; any other form is closed.
     */
    private static final String LOCAL_HOST = "127.0.0.1";
    private static final int COMMAND_LISTENER_SOCKET = 6198;
    private static final String PROPERTIES_FILE = "/opt/hsc/data/CommandController.properties";
    private static final String PROPERTY_ERROR = "PROPRTY ERROR: ";
    private static final String DEFAULT_LOG_FILE = "/var/hsc/log/controller.log";
    private static final String DEV_NULL = "/dev/null";
    /**
     * These defaults apply when a thread property is absent or does not parse as an integer.
     */
    private static final int DEFAULT_INITIAL_THREADS = 5;
    private static final int DEFAULT_MAX_THREADS = 60;

    private static final String THREAD_MAX_PROPERTY = "thread.max";
    private static final String THREAD_INITIAL_PROPERTY = "thread.initial";
    private static final String LOG_FILE_PROPERTY = "log.file";

    private static CommandController sCmdCtrler = null;
    /**
     * The accept loop and stopCmdController write this value, and the readiness methods read it.
     */
    private static int sCmdCtrlerState = 0;

    private static 	PrintStream log;

    /**
     * Tries the configured path, then the default log path, then the null device, stopping at the
     * first that opens; a null argument skips straight to the default.
     */
    private static void openLogFile(String logFile)
    {
        FileOutputStream fs = null;

        if(null != logFile)
        {
            try
            {
                fs = new FileOutputStream(logFile);
            }
            catch(FileNotFoundException e)
            {
        		System.out.println("Unable to create controller log file: " + logFile);
        		System.out.println("Using default = " + DEFAULT_LOG_FILE);
                fs = null;
            }
        }

        if(null == fs)
        {
            try
            {
                fs = new FileOutputStream(DEFAULT_LOG_FILE);
            }
            catch(FileNotFoundException e)
            {
        	    System.out.println("Unable to create controller default log file: " + DEFAULT_LOG_FILE);
        	    // try again
        	    fs = null;
            }
        }


        if(null == fs)
        {
            try
            {
                fs = new FileOutputStream(DEV_NULL);
            }
            catch(FileNotFoundException e)
            {
                // DEV_NULL exists
            }
        }
    
		log = new PrintStream(fs);

       	long now = System.currentTimeMillis();
		Date date = new Date(now);
		log.println("Started: "+ date.toString() + " - " + now);
    }

    /**
     * Must run before acceptRequests, because it creates both the log stream and the thread pool
     * that the accept loop uses.
     */
    private static void readControllerProperties()
    {
        Properties cmdCtrlProps = new Properties();

        try 
        {
            // If loading fails, the properties stay empty, so every lookup below returns null and
            // all defaults apply, including the default log file.
            cmdCtrlProps.load(new FileInputStream(PROPERTIES_FILE));
        }
        catch(FileNotFoundException e)
        {
    		System.out.println("Controller properties file - not found: " + PROPERTIES_FILE);
        }
        catch(IOException e)
        {
    		System.out.println("Unable to load properties file - using defaults");
            // leave the props as is
        }

        openLogFile(cmdCtrlProps.getProperty(LOG_FILE_PROPERTY));

        int maxThreadCount, initialThreadCount;
        
           String maxVal = cmdCtrlProps.getProperty(THREAD_MAX_PROPERTY);
		
           if(null == maxVal)
           {
	            maxThreadCount = DEFAULT_MAX_THREADS;
	        }
    	    else
    	    {
    	        try
    	        {
    	            // Any integer is accepted here without a range check; only text that does not
    	            // parse falls back to the default.
    	            maxThreadCount = new Integer(maxVal);
    	        }
    	        catch(java.lang.NumberFormatException e)
        		{
	        	    log.println("PROPRTY ERROR: invalid max thread value: "+ maxVal +
				"Using default max thread value = " + DEFAULT_MAX_THREADS);
				maxThreadCount = DEFAULT_MAX_THREADS;
    		    }
    		}
    
        	String initialVal = cmdCtrlProps.getProperty(THREAD_INITIAL_PROPERTY);
    
        	if(null == initialVal)
        	{
	            initialThreadCount = DEFAULT_INITIAL_THREADS;
        	}
        	else
        	{
		        try
        		{
        		    initialThreadCount = new Integer(initialVal);
        		}
        		catch(java.lang.NumberFormatException e)
        		{
	    		        log.println("PROPERTY ERROR: invalid initial thread value: "+ initialVal +
				    "Using default initial thread value = " + DEFAULT_INITIAL_THREADS);
    			    initialThreadCount = DEFAULT_INITIAL_THREADS;
        		}
        	}
    
        	// For example, initial 10 with max 8 leaves both at 8.
        	if(initialThreadCount > maxThreadCount)
        	{
    	        log.println("PROPRTY ERROR: initial thread count is greater than maximum thread count");
        		log.println("Resetting initial thread = maximum thread = " + maxThreadCount);
	     
        		initialThreadCount = maxThreadCount;
	        }
     
        	log.println("Maximum Thread Count = " + maxThreadCount +
		        "\nInitial Thread Count = " + initialThreadCount);
         
        	// The pool must exist before any request is handed to newRequest in the accept loop.
        	ControllerThreadPool.create(initialThreadCount, maxThreadCount);
    }

    private static void acceptRequests()
    {
		ServerSocket serverSocket;
		int connect = 0;
        
	    try
	    {
			log.println("listening on port = " + COMMAND_LISTENER_SOCKET); 
        	// Binding the fixed port fails if it is already taken, for example by another
        	// controller instance.
        	serverSocket = new ServerSocket(COMMAND_LISTENER_SOCKET);
	    }
        catch(IOException e)
        {
		    log.println("ERROR: unable to open listener socket");
        	log.println(e.getMessage());
            e.printStackTrace(log);
            // With no singleton, this is a standalone run, so the state is set directly. Otherwise
            // stopCmdController sets it and wakes any thread blocked in waitCmdControllerReady.
            if(null == sCmdCtrler)
            {
                sCmdCtrlerState = 2;
            }
            else
            {
                sCmdCtrler.stopCmdController();
            }
            return;
		}    

        // the CommandController object may have already been initialized
        if(null == sCmdCtrler)
        {
            sCmdCtrlerState = 1;
        }
        else
        {
            // Locks the same object that waitCmdControllerReady waits on, so notifyAll wakes
            // callers blocked there.
            synchronized(sCmdCtrler)
            {
                sCmdCtrlerState = 1;
                sCmdCtrler.notifyAll();
            }
        }
        
        // The state is only read again after accept returns or throws, so a stop request takes
        // effect after the next connection attempt.
        while ( sCmdCtrlerState != 2)
        {
			try
			{
	            Socket request = serverSocket.accept();
				connect++;

            	// only allow connections to local host
            	java.net.InetAddress inetAddr = request.getInetAddress();
    
            	String connectedHost = inetAddr.getHostAddress();

            	// A non-loopback client gets its socket closed at once with no reply, and the
            	// rejection is logged with the time.
            	if(connectedHost.equals(LOCAL_HOST))
            	{
		            ControllerThreadPool.newRequest(request);
            	}
            	else
            	{
                	request.close();

			        log.println("CONNECTION REJECTED: " + connectedHost + "  " + new Date(System.currentTimeMillis()).toString());
            	}
			}
        	catch(IOException e)
        	{
			    log.println (e.getMessage());
            	e.printStackTrace(log);
        	}
        }
    }

    public static void main (String argv[]) 
    {
        	PIHscUtil.initHscUtil(4);
    
         	readControllerProperties();

        	// create the singleton instance of the mmpwd event handler
	    MMPwdEvtHandler.createMMPwdEvtHandler();

   	     // we never expect to get out of here (like ctrl C or something)

	        acceptRequests();

            // A standalone run ends the process. When started through the singleton thread, main
            // simply returns and the thread ends.
            if(sCmdCtrler == null)
            {
                System.exit(0);
            }
    }

    /**
     * Synchronized, so concurrent first calls create one instance. The argv of later calls is
     * ignored.
     */
    public static synchronized CommandController getCommandController(String[] argv)
    {
        if(null == sCmdCtrler)
        {
            sCmdCtrler = new CommandController(argv);
        }

        return sCmdCtrler;
    }

    private static String[] mArgs = new String[] { "CommandController" };
    
    private CommandController(String[] argv)
    {
        // A null argv keeps the default one-element array that holds the command name.
        if(argv != null)
        {
           CommandController.mArgs = argv;
        }
    }

    public boolean isCmdCtrlerReady()
    {
        // States: 0 before listening, 1 listening, 2 stop requested or listen failed. Ready means listening only,
        // so this turns false again after a stop.
        return sCmdCtrlerState == 1;  
    }

    public void waitCmdControllerReady()
    {
        synchronized(this)
        {
            // This re-checks after each wake-up and returns once the state leaves 0, which includes
            // a stop or a failed listen. Interrupts are ignored and the wait goes on.
            while (sCmdCtrlerState == 0)
            {
                try 
                {
                    wait();
                } 
                catch (InterruptedException ex)
                {
                }
            }
        }
    }


    @Override
    public void run()
    {
        // Starting the thread follows the same startup path as a standalone launch.
        main(mArgs);
    }

    public void stopCmdController()
    {
        synchronized(this)
        {
            // The accept loop and the readiness wait read state 2. Threads already handed requests
            // are not affected.
            sCmdCtrlerState = 2;

            this.notifyAll();
        }
    }


}
