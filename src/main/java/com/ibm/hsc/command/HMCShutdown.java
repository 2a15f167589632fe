package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PIHscUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HMCShutdown extends CommandImpl {
    protected static final String TRACE_MASKT = "HMCSTDWT";
    protected static final String TRACE_MASKF = "HMCSTDWF";
    protected static final String TRACE_MASKD = "HMCSTDWD";
    private boolean _reboot = false;
    /**
     * With no -t given, mapParameters throws, so this default of 1 is never passed to the shutdown
     * thread.
     */
    private int _timeout = 1;
    private PrintStream m_outStream;
    private boolean m_writeStatus;
    private String m_commandName = null;
    private HashMap m_inputParameters;
    private Thread m_shutdownThread = null;
    private static final String NOW_PARAM = "now";

    // Parameters
    private static PIHSCClientObjectFactory s_factory = null; // client object factory singleton
    private static HashMap s_validParms;

    public HMCShutdown(PrintStream out, boolean writeStatus)
    {
         m_outStream = out;
         m_writeStatus = writeStatus;
    }

    static {
        // Only the keys of this map are used here as the set of accepted flags; the values are all
        // null.
        s_validParms = new HashMap();
        s_validParms.put("-r", null);
        s_validParms.put("-t", null);

        s_factory = PIHSCClientObjectFactory.getInstance();
    }

    /**
     * Override
     * See interface <code>Command</code>
     *
     * @throws PIHscClientException
     */
    public void performCommand() throws PIHscClientException
    {
    	final String methodName = "performCommand";
        logInfo(TRACE_MASKT, null, methodName, "->");
        // Callers that never set a command name, such as main, are checked under "hmcshutdown".
        if (m_commandName == null)
            m_commandName = "hmcshutdown";
        // The permission check uses the command name and the raw parameter map, so mapParameters
        // must run before this method.
        if (!ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, this.m_inputParameters))
        {   
            throw new PIHscClientException("350B", "AcaMessages", "350B");           
        }
        logInfo(TRACE_MASKT, null,methodName, "<> command = "+m_commandName);
    	PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance();
    	try{
    	PIHSCConsoleClient client = factory.createConsoleClient();
    	ConsoleShutdownThread cst = new ConsoleShutdownThread(client, m_outStream, _timeout, _reboot);

        // The shutdown runs on its own thread, so performCommand returns as soon as the thread
        // starts and reports no outcome from the shutdown itself.
        m_shutdownThread = new Thread(cst);
        m_shutdownThread.start();
        
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
        
    }

    /**
     * Override.
     * See class <code>CommandImpl</code>
     *
     * @param p HashMap containing the command parameters that were passed into the server.
     * @throws PIHscClientException
     */
    public void mapParameters(HashMap p) throws PIHscClientException
    {
        String parmValue = null;
        String missingParm = null;
        String[] missingParms = null;
        boolean throwPIHMCPIHscClientException = false;
        m_inputParameters = p;
        parmValue = (String)p.get("-r");
        if (parmValue != null)
           _reboot = parmValue.equals("");
        parmValue = (String)p.get("-t");
        if (parmValue != null)
        {
        	// "now" maps to a timeout of 0; any other value must parse as an int, with no range
        	// check, so negative values are kept as given.
        	if(parmValue.equals(NOW_PARAM))
        		_timeout = 0;
        	else
        	{
                try
                {
                    _timeout = Integer.parseInt(parmValue);
                }
                catch (NumberFormatException e)
                {
                    throwPIHMCPIHscClientException = true;
                }
        	}
        }

        // A missing -t and a non-numeric -t both end here and report -t as a required parameter.
        if (null == parmValue || throwPIHMCPIHscClientException)
        {
            missingParm = "-t";
            missingParms = new String[1];
            missingParms[0] = missingParm;
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                     "REQUIRED_PARMS_ERROR", missingParms, null);
        }
    }

    public void printResults() {
    }

    /**
     * Override
     * See Interface <code>CommandImpl</code>
     *
     * @param out PrintStream to print the help information to
     * @param writeStatus <code>boolean</code> If true, a status byte of 0 will
     *                    be prepended to the help string
     */

    public static void printHelp(PrintStream out, boolean writeStatus)
    {
    	final String methodname = "printHelp";
    	logInfo(TRACE_MASKT, null,methodname, "-> out = " +out+", status = "+writeStatus);

    	if (writeStatus)
    		out.print((char)0x00);
        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "HMCSHUTDOWN_HELP"));
        logInfo(TRACE_MASKT, null,methodname, "<-");
    }

    /**
     * Override
     * See interface <code>CommandImpl</code>
     *
     */
    public void printHelp()
    {
    	System.out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "HMCSHUTDOWN_HELP"));
    }
    private void tempDisconnectAllFsps(){
    	}
    /**
     * Creates the shutdown flag file, holding the current time
     */
    public void createShutdownFlag(){
    	// Any failure while writing the flag is swallowed, so a missing or stale flag file never
    	// stops the shutdown.
    	try {
    		String filename = "/var/hsc/tmp/.utilizationHmcFlag";
    		File file = new File(filename);
    		// Removing an existing file first leaves the file holding just the one long written
    		// below.
    		if(file.exists()){
    			file.delete();
    		}
    		FileOutputStream fo = new FileOutputStream(filename);
    		DataOutputStream file_out = new DataOutputStream(fo);
    		// The flag holds a single 8-byte big-endian long: the current time in milliseconds
    		// since the epoch.
    		file_out.writeLong(System.currentTimeMillis());
    		file_out.close();
    		fo.close();
    	}catch(Throwable e){
    	}
    }

    /**
     * Entry point for the shell
     *
     * @param args String[] of arguments (here listed as command line arguments)
     *
     */

    public static int callCommandFromRouter(String args[], PrintStream out, boolean writeStatus)
    {
    	final String methodname = "callCommandFromRouter";
    	int argc = CommandImpl.getArgCount(args);// will give the number of arguments
    	logInfo(TRACE_MASKT, null,  methodname,"->  argc = "+argc+", out = "+out+", status = "+writeStatus);
        String arg;
//      Initialization of Arguments.
        int rc = 0;
        System.out.println("CMD :: HMCSHUTDOWN callCommandFromRouter() ->");
        boolean executed = false;
        List inputParms = new ArrayList();

        //creting a class object
        HMCShutdown dc = new HMCShutdown(out, writeStatus);
        // The flag file is written before the arguments are read, so it is rewritten even for
        // --help or for arguments that fail validation.
        dc.createShutdownFlag();


        try
        {
            // the first argument is the command name
            if (args.length > 0)
                dc.m_commandName = args[0];
//          Main For loop to go thru arguments and prepares input List
            for (int i = 1; i < args.length; i++)
            {
                arg = args[i];
                System.out.println("CMD :: HMCSHUTDOWN args[" + i + "] = " + arg);
                inputParms.add(arg);
                // --help anywhere among the parameters prints help and skips the command, even if
                // other parameters come before it.
                if (arg.equals("--help"))
                {
                    printHelp(out, writeStatus);
                    executed = true;
                    break;
                }
            }

            // With no arguments at all the help text is printed instead of running the command.
            if (args.length  == 0)
            {
                printHelp(out, writeStatus);
                executed = true;
            }

            if (!executed)
            {
                //Parse Parameter will do the common parts (if validation completes successfully)
                dc.mapParameters(PIHMCCommandUtils.parseParameters(inputParms, s_validParms));
                dc.performCommand();
            }
        }
        catch (PIHscClientException e)
        {
            e.printStackTrace();
            String msg = e.getMessage();
            if (msg == null)
                msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
            // With writeStatus on, the status byte 0x01 goes out before the message; printHelp
            // writes 0x00 instead, so the reader can tell help from failure.
            if (writeStatus)
            {
                out.print((char)0x01);
                rc = 1;  // ABNORMAL (good = 0)
            }
            out.println(msg);
            // rc is 1 on every handled failure, whether or not a status byte was written.
            rc = 1;
        }

        System.out.println("CMD :: HMCSHUTDOWN : callCommandFromRouter() <- (rc = " + rc + ")");
        logInfo(TRACE_MASKT, null,  methodname,"<- (rc = " + rc + ")");
        return rc;
    }

  /**
   * Main conmmand handler (Shell), this method will be invoked from Command line.
   *
   * @param args A String[] containing the command line arguments
   *
   */
  public static void main(String[] args)
  {
      // main runs outside the router, so it starts the utility layer itself before doing any work.
      PIHscUtil.initHscUtil(3);
        String arg;
        boolean executed = false;
        List inputParms = new ArrayList();

        //creting a class object
        HMCShutdown dc = new HMCShutdown(null, false);
        dc.createShutdownFlag();


        try
        {
        		for (int i = 0; i < args.length; i++)
        		{
        			arg = args[i];
        			inputParms.add(arg);
        			if (arg.equals("--help")) {
        				dc.printHelp();
        				executed = true;
        				break;
        			}
        		}
        		if (args.length  == 0)
        		{
        			dc.printHelp();
        			executed = true;
        	}
        	if (!executed) {
            //Parse Parameter will do the common parts (if validation completes successfully)
        		dc.mapParameters(PIHMCCommandUtils.parseParameters(inputParms, s_validParms));
        		dc.performCommand();
        		if (dc.m_shutdownThread != null)
        			dc.m_shutdownThread.join();
        	}
        }
        catch (PIHscClientException e)
        {
            e.printStackTrace();
            String msg = e.getMessage();
            if (msg == null)
                msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
//          Error Condition here
            System.out.println(msg);
            // A validation or permission failure exits with 1; the exit(0) after the try block
            // runs once the shutdown thread has finished.
            System.exit(1);
        }
        catch (Throwable t)
        {
            
            t.printStackTrace();
            System.out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR"));
            System.exit(1);
        }
        // Normal flow
        System.exit(0);
    } // main
  
}// End of Class HMCShutdown
