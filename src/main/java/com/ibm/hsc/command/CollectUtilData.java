package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;

import java.io.PrintStream;

public class CollectUtilData
{
	private PrintStream output;

    public CollectUtilData(boolean Routed)
    {   
        if(Routed)
            output = System.out;            // write output to stdout
        else
            output = ((ControllerThread)Thread.currentThread()).getOutputStream();

    }

	public static void main (String args[]) 
	{
		CollectUtilData cud = new CollectUtilData(true);
		System.exit(cud.process(args));
	}

            public static int entryMethod(String[] argv)
            {
                CollectUtilData cud = new CollectUtilData(false);
                return cud.process(argv);
            }



    private int process(String[] args)
	{
		String maIP = "localhost";
		int rc = 0;
		short j;

        try
		{
			PIHSCConsoleClient consoleClient = PIHSCClientObjectFactory.getInstance().createConsoleClient();
			if (args != null && args.length >= 1)
					j = Short.parseShort(args[0]);
			else
					j = 1;

			consoleClient.CollectUtilData(j);
		 
		        } 
 		catch(Exception e) 
		{
			rc = 1;
			e.printStackTrace();
        	// we'll return rc in a sec
	    }
		
		// standard return codes are 0 = ok, 1 = not ok
		if(rc == 0)
		     output.print('\u0000');
		else
		     output.print('\u0001');
	    
	    return rc;
        }
}
