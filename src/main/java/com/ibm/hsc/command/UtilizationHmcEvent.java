package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;

import java.io.PrintStream;

/**
 * Passes a utilization HMC event to the console client
 */
public class UtilizationHmcEvent
{
    private static final char GOOD_STATUS = 0;
    // error status
    private static final char ERROR_STATUS = 1;
    // if true, then issue return code followed by output
    private boolean writeStatus;

    // output location
    private PrintStream output;

    /**
     * This class defines the UtilizationHmcEvent
     *
     * @param console If true, we are running from the command line
     */

    public UtilizationHmcEvent(boolean console)
    {

        // Console mode writes to standard out; controller mode needs the current thread to be a
        // ControllerThread or the cast fails.
        if (console)
        {
            // console
            writeStatus = false;
            output = System.out;
        }
        else
        {
            // controller
            writeStatus = true;
            ControllerThread controller = (ControllerThread) Thread.currentThread();
            output = controller.getOutputStream();
        }
    } // end constructor()

    /**
     * Start setting HMCEvent values.
     *
     * @param args the command arguments
     */
    public static void main (String []args)
    {
        UtilizationHmcEvent instance = new UtilizationHmcEvent(true);
        System.exit(instance.process(args));
    }

    /**
     * Execute this command
     *
     * @param args
     */

    public static int entryMethod (String[] args)
    {
	UtilizationHmcEvent instance = new UtilizationHmcEvent(false);
        return instance.process(args);
    }

    /**
     * Pass the event and the session numbers to the console client.
     *
     * @param args the command arguments
     */
    private int process (String[] args)
    {
		String hmcName = "localhost";
        int rc = 0;

        try {
             PIHSCConsoleClient hmccClient = PIHSCClientObjectFactory.getInstance().createConsoleClient();
			 // At least one argument, the event number, is required; none gives rc 1 without
			 // calling the client.
			 if (args != null && args.length>=1 )	
			{
			     // The event must fit a short, -32768 to 32767; a non-numeric or larger value
			     // throws and gives rc 1.
			     short  event = Short.parseShort(args[0]);

                 // Missing session numbers default to 0, so "5" sends (5, 0, 0) and "5 12" sends
                 // (5, 12, 0).
                 long partitionhmcsession = 0 ;
                 long hbahmcsession = 0 ;
 
                 if (args.length >= 2) {
                    partitionhmcsession = Long.parseLong(args[1]);
                 }
 
                 if (args.length >= 3) {
                    hbahmcsession = Long.parseLong(args[2]);
                 }
			     hmccClient.UtilizationHmcEvent(event, partitionhmcsession, hbahmcsession);
			}  else {
                 rc = 1;
         }
        } catch (Exception ex) {
             ex.printStackTrace();
             rc = 1;
        }
        // One status char is printed after the call: 0 on success, 1 on any failure.
        if (rc == 0) {
            output.print(GOOD_STATUS);
        } else {
            output.print(ERROR_STATUS);
        }
        return rc;
    }  // end process
} // end UtilizationHmcEvent
