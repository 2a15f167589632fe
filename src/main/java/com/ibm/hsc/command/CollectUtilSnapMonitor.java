package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;

import java.io.PrintStream;

public class CollectUtilSnapMonitor
{
    private PrintStream output;

    public CollectUtilSnapMonitor(boolean Routed)
    {   
        if(Routed)
            output = System.out;            // write output to stdout
        else
            output = ((ControllerThread)Thread.currentThread()).getOutputStream();

    }

    public static void main(String args[])
    {
        CollectUtilSnapMonitor cusm = new CollectUtilSnapMonitor(true);
        while (true)
        {
            cusm.process(args);
            try {
                Thread.sleep(THIRTY_SECS);
            } catch (java.lang.InterruptedException e) { /* just start over */ }
        }
    }

    public static int entryMethod(String[] argv)
    {
        CollectUtilSnapMonitor cusm = new CollectUtilSnapMonitor(false); 

        while (true)
        {
            cusm.process(argv);
            try {
                Thread.sleep(THIRTY_SECS);
            } catch (java.lang.InterruptedException e) { /* just start over */ }
        }
    }


    private static final long THIRTY_SECS = (long) 30000;  // 30 seconds (as millisecs)

    private int process(String[] args)
    {
        int rc = 0;
        
        try
        {
            com.ibm.hmc.idp.client.PIHSCConsoleClient consoleClient = PIHSCClientObjectFactory.getInstance().createConsoleClient();
            consoleClient.CollectUtilData((short) 4);
        }
        catch(Exception e)
        {
             e.printStackTrace();
             rc = 1;
        }

        if(rc == 0)
        {
          output.print('\u0000');
        }
        else
        {
             // failed letter
          output.print('\u0001');
        }

        return rc;
    }
}
