package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hsc.cecdiscover.server.HSCDiscoverFileHandler;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * This is the Command class for removing a managed system connection.
 * The Command is invoked from the command router.
 * </p>
 */


public class PIRemoveSystemConnection extends CommandImpl
{
    //-------------------------------------------------------------------------
	// CONSTANTS
	//-------------------------------------------------------------------------
    protected static final String TRACE_MASKT = "RMSYSCNT";
    protected static final String TRACE_MASKF = "RMSYSCNF";
    protected static final String TRACE_MASKD = "RMSYSCND";
    
    /** Set to true to show stack trace before exiting */
    protected static final boolean SHOW_STACK_TRACE = false;
    
    /** The number of valid parameters for PIRemoveSystemConnection:
     * --ip, -o, -m, -e
     * It is equivalent to the size of s_validParms 
     */
    private static final int NUM_VALID_PARMS = 4;
    
	//-------------------------------------------------------------------------
	// MEMBERS
	//-------------------------------------------------------------------------
    private String _ipAddress;
    private String _managedSystem;
    private String _frame;
    private String _rmType;

    
    /** The valid parameters */
    private static HashMap s_validParms = new HashMap(NUM_VALID_PARMS + 5, 0.5f);
    static
    {
        s_validParms.put("--ip", null);
        s_validParms.put("-m", null);
        s_validParms.put("-o", null);
        s_validParms.put("-e", null);

    }
    
    private static PIHSCClientObjectFactory s_clientFactory = PIHSCClientObjectFactory.getInstance();

    /* The streams and flags used for command line processing */
    private PrintStream _out;
    private boolean _writeStatus;
    private String m_commandName = null;
    private HashMap m_inputParameters;

    /**
     * Creates the command, which writes its output to the given stream.
     */
    private PIRemoveSystemConnection(PrintStream out, boolean writeStatus)
    {
        super();
        _out = out;
        _writeStatus = writeStatus;
    }
    
    /**
     * Maps the -o value to the short code passed to deleteOrResetCec: reset gives 1, remove gives
     * 2, forceRemove gives 3. Any other value, null included, falls back to 1, so "rediscover"
     * must be handled before this is reached.
     */
    private short rmTypeToShort(String optTypeStr)
    {
        int nOptType = 1;  // reset connection

        if ("reset".equals(optTypeStr)) {
            nOptType = 1;
        } else if ("remove".equals(optTypeStr)) {
            nOptType = 2;
        } else if ("forceRemove".equals(optTypeStr)) {
            nOptType = 3;
        }
        return (short)nOptType;
    }
    
    /**
     * Returns the status from isRemovedIP as an int; performCommand reads 0 as address not found
     * and 2 as an I/O failure, and takes any other value as success.
     */
    private int doRediscoverIPAddress()
    {
         HSCDiscoverFileHandler tempFile = new HSCDiscoverFileHandler();
         return tempFile.isRemovedIP(_ipAddress, true);
    }
    
    /**
     * The name sent is -m when set, else -e, else null; checkParameters already rejects -m or -e
     * together with --ip, so for an --ip request only the address is set.
     */
    private boolean doRemoveConnection(PIHSCConsoleClient cmdclnt) throws PIHscClientException
    {

        String name = null;
        if (_managedSystem != null)
            name = _managedSystem;
        else if (_frame != null)
            name = _frame;
        return cmdclnt.deleteOrResetCec(name, _ipAddress, rmTypeToShort(_rmType));
    }
    
    /* Equivalent of Perform()-- NO return status via exit(); exceptions are thrown instead */
    private void performCommand() throws PIHscClientException
    {       
    	boolean success;
        
        // The cluster check comes first, so in a cluster the command fails with 8017 before any
        // parameter or permission check is made.
        PIHSCConsoleClient cmdclnt = s_clientFactory.createConsoleClient();
        if(!cmdclnt.isHmcInCluster())
        {
            // do only for non-clustered HMC
			checkParameters();
		}
		else
        {
            // this operation is not supported in a cluster environment
			throw new PIHscClientException("8000", "HSCExceptionBundle", "8017", null, null);
        }
        
        // check if the user is authorized to invoke this command
        if(!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters))
        {
			throw new PIHscClientException("350B", "AcaMessages", "350B");
        }
        
        // Rediscover never calls deleteOrResetCec; it only works on the discovery file and
        // returns, so rmTypeToShort never sees "rediscover".
        if (_rmType.equals("rediscover")) {
        	int rediscoveryStatus = doRediscoverIPAddress();
        	if (rediscoveryStatus == 0)
        	{
        		throw new PIHscClientException("8000", "PIHscCmdLineBundle", "IP_ADDRESS_NOT_FOUND", new String[] {_ipAddress}, null);
        	}
        	if (rediscoveryStatus == 2)
        	{
        		// File I/O exception during the re-discover
            	throw new PIHscClientException("8000", "PIHscCmdLineBundle", "CONFIRMATION_IO_EXCEPTION", null, null);
        	}
			// The status byte 0 is written at most once, and clearing the flag keeps a later write
			// from adding a second one.
			if (_writeStatus)
			{
                _writeStatus = false;
                _out.print((char) 0);
			}
			return;
        }
        
        success = doRemoveConnection(cmdclnt);
        
        // When deleteOrResetCec returns false, an exception is thrown so the router reports the
        // failure.
        if (!success)
        {
            throw new PIHscClientException("8000", "HSCExceptionBundle", "8016", null, null);
        }
        if (_writeStatus ) {
            _writeStatus = false;
            _out.print((char) 0);
        }
    }

    
    /**
     * Check the value of rmType.
     * 
     * @param rmType
     *            the rmType to check
     * @return boolean indicating whether rmType is valid
     */
    private boolean validRmType(String rmType)
    {
        boolean valid = false;
        
        if (rmType == null)
            valid = false;
        else if ("reset".equals(rmType) || "remove".equals(rmType) ||
                 "forceRemove".equals(rmType) || "rediscover".equals(rmType))
            valid = true;
        
        return valid;
    }
    
    /**
     * Checks whether the parameters are valid. In case of error, an appropriate
     * exception is thrown stating which parameter is missing. If all the
     * parameters are satisfied, no action is taken.
     * 
     * @throws PIHscClientException
     */
    private void checkParameters() throws PIHscClientException 
    {  
        //check which parameter is missing
        //              -o parameter is required
        //              one of -m, --ip, -e is required; --ip cannot be combined with -m or -e
        String missingParm = "";
        
        // An -o value that is missing or outside reset, remove, forceRemove and rediscover is
        // reported as a missing -o.
        if ((_rmType == null) || !validRmType(_rmType)) {
            missingParm = "-o";
        }
        
        // Rediscover needs a non-empty --ip; if -o is also wrong, this overwrites it, so --ip is
        // the one reported.
        if ((_rmType != null) && (_rmType.equals("rediscover"))) {
            if ((_ipAddress == null) || (_ipAddress.length() < 1)) {
                missingParm = "--ip";
            }
        }
        
        if (missingParm.length() > 0)
        {
        	throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", new String[] {missingParm}, null);
        }
        
        // Rediscover works on an address only, so -m or -e with it is an invalid combination.
        if ((_rmType != null) && (_rmType.equals("rediscover"))) {
            if ((_managedSystem != null) || (_frame != null)) {
                missingParm = "-m | -e";
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_COMBINATION", new String[] {missingParm}, null);
            }
        }
        
        //mutually exclusive
        if (!((_managedSystem != null && _managedSystem.length() >=1) || 
        	  (_ipAddress != null && _ipAddress.length() >=1) || (_frame != null && _frame.length() >=1))) {
        	missingParm = "-m | --ip | -e";
        	throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", new String[] {missingParm}, null);
        }

        // The -e check below runs later and overwrites this value, so when -m, -e and --ip are all
        // given, "[-e | --ip]" is reported. -m together with -e is not rejected; -m then wins in
        // doRemoveConnection.
        if ((_managedSystem != null) && (_ipAddress != null))
            missingParm = "[-m | --ip]";

        if ((_frame != null) && (_ipAddress != null))
            missingParm = "[-e | --ip]";

        if (missingParm.length() > 0)
        {
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", new String[] {missingParm}, null);
		}
	}
    
    /**
     * This method maps the parameters from its string form into
     * class data members used internally for program flow.
     * 
     * @param inputParameters
     */
    private void mapParameters(HashMap inputParameters)
    {
    	m_inputParameters = inputParameters;
        // Keys that were not supplied read as null, and every check in checkParameters treats null
        // as absent.
        _ipAddress = (String)inputParameters.get("--ip");
        _rmType = (String)inputParameters.get("-o");
        _managedSystem = (String)inputParameters.get("-m");
        _frame = (String)inputParameters.get("-e");
    }
    
    /**
     * This method is called from Command Router to get help text for this utility.
     * 
     * @param out PrintStream object to write the help text to.
     * @param writeStatus whether a status character is written first
     */
    public static void printHelp(PrintStream out, boolean writeStatus)
    {
        final String methodName = "printHelp";
        logInfo(TRACE_MASKT, null, methodName, "-> out = " + out + ", status = " + writeStatus);
        if (writeStatus)
            out.print((char) 0);
        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RMSYSCONN_HELP"));
        logInfo(TRACE_MASKT, null, methodName, "<-");
    }

    /**
     * This method is used by command router to call this command
     * 
     * @param cecClient the CEC client, only traced.
     * @param argv arguments as a group of string, argv[0] is command name.
     * @param out PrintStream object for command output.
     * @param writeStatus whether a status character is written.
     *
     * @return status integer.
     */
    public static int callCommandFromRouter(PIHSCCECClient cecClient, String[] argv, PrintStream out, boolean writeStatus)
    {
        final String methodName = "callCommandFromRouter";
        int argc = getArgCount(argv);
        logInfo(TRACE_MASKT, null, methodName, "-> cecClient = " + cecClient + ", argc = " + argc + ", out = " + out + ", status = " + writeStatus);
        int status = 0;
        List parms = new ArrayList(argv.length);
        PIRemoveSystemConnection command = new PIRemoveSystemConnection(out, writeStatus);
        command.m_commandName = argv[0];

        try
        {
            // argv[0] is the command name, so parsing starts at index 1. An empty argv fails
            // earlier, at argv[0].
            for (int iCnt = 1; iCnt < argv.length; iCnt++)
            {
                parms.add(argv[iCnt]);
            }
           	command.mapParameters(PIHMCCommandUtils.parseParameters( parms, s_validParms));
            command.performCommand();
        } 
        catch (PIHscClientException e)
        {
            // Status byte 1 marks failure to the router; the caller gets return code 1 as well.
            if (writeStatus)
                out.print((char) 1);
            e.printStackTrace(System.out);
            out.println(e.getMessage());
            status = 1;
        } 
        catch (Throwable e)
        {
            if (writeStatus)
                out.print((char) 1);
            e.printStackTrace(System.out);
            String message = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
            out.println(message);
            status = 1;
        }
        logInfo(TRACE_MASKT, null, methodName, "<- (rc=" + status + ")");
        return status;
    }






}
