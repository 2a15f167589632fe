package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;

import java.io.PrintStream;

/**
 * Requests a purge of utilization data through the console client
 */
public class UtilizationPurge
{

    // output location
    private PrintStream output;

    /**
     * This class defines the UtilizationPurge
     *
     * @param console If true, we are running from the command line
     */

    public UtilizationPurge(boolean console)
    {

        if (console)
        {
            // console
            output = System.out;
        }
        else
        {
            // controller
            ControllerThread controller = (ControllerThread) Thread.currentThread();
            output = controller.getOutputStream();
        }
    } // end constructor()

    /**
     * Start the utilization purge.
     *
     * @param args the command arguments
     */
    public static void main (String []args)
    {
        UtilizationPurge instance = new UtilizationPurge(true);
        System.exit(instance.process(args));
    }

    /**
     * Execute this command
     *
     * @param args
     */

    public static int entryMethod (String[] args)
    {
	UtilizationPurge instance = new UtilizationPurge(false);
        return instance.process(args);
    }

    /**
     * Request a purge of the utilization data. The first argument is
     * passed on if given, otherwise an empty string is used.
     *
     * @param args the command arguments
     */
    private int process (String[] args)
    {
	    String hmcName = "localhost";
	    int rc = 0;

        try {
             PIHSCConsoleClient hmccClient = PIHSCClientObjectFactory.getInstance().createConsoleClient();
             if (args != null && args.length>=1) {
                 hmccClient.UtilizationPurge(args[0]);
             } else {
                 hmccClient.UtilizationPurge("");
             }
         } catch (Exception ex) {
             ex.printStackTrace();
             rc = 1;
         }

         if (rc == 0) {
             output.print('\0');
         } else {
             output.print('\u0001');
         }
         return rc;
     }  // end process
} // end UtilizationPurge
