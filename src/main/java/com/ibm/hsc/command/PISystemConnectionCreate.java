package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hsc.cecdiscover.server.HSCCECDiscoveryMgr;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/********************************************************************
 * Command Line Utility
 * The PISystemConnectionCreate, 'mksysconn' class implements making 
 * connections to cec's and frames
 **********************************************************************/
public class PISystemConnectionCreate extends InteractiveCmdImpl
{
	private static final int    NUM_VALID_PARMS  = 5;
	private String					    _ipAddress;
	private String						_passwd;
	private String						_ignorePasswd;
	private String 						_autoDiscovery;
	private String	        m_resourceType;
	private PrintStream			  _out;
	private boolean				    _writeStatus;
	private String              m_commandName = null;
	private HashMap	       m_inputParameters;
	

	/**
	 * The capacity is twice the number of parameters plus one, with a 0.5 load factor, so the five
	 * entries never cause a rehash.
	 */
	private static HashMap			s_validParms = new HashMap(NUM_VALID_PARMS * 2 + 1, .5f);
	private static PIHSCClientObjectFactory s_clientFactory = null;

	static
	{
		// define valid parameters for this command
		s_validParms.put("--ip", null);
		s_validParms.put("--passwd", null);
		s_validParms.put("--ignorepasswd", null);
		s_validParms.put("-r", null);
		s_validParms.put("-o", null);

		//create factory for creating objects
		s_clientFactory = PIHSCClientObjectFactory.getInstance();
	}

	/********************************************************************
	 * Constructor
	 *
	 * @param out    - PrintStream, where the output goes
	 * @param writeStatus - boolean, whether to return a status code or not
	 *********************************************************************/
	private PISystemConnectionCreate(PrintStream out, boolean writeStatus){	   
		_out = out;
		_writeStatus = writeStatus;
	}
	
	/********************************************************************
	 * Add the connection to the managed system or frame
	 *
	 * @param client - PIHSCConsoleClient object
	 *********************************************************************/
	private void doConnectionCreate(PIHSCConsoleClient client) throws PIHscClientException
	{   
		// Only "sys" or "frame" reach this point after checkParameters, so the -1 default never
		// survives.
		int frameType = -1;
		
		// Set frame type
		if ("sys".equals(m_resourceType))
			frameType = 0;
		else if ("frame".equals(m_resourceType))
			frameType = 1;
	
		client.addManagedSystem(_ipAddress, (short) frameType, _passwd);
	}


	/********************************************************************
	 * purge content of .removed file
	 *********************************************************************/
	private void purgeRemoveFile() throws PIHscClientException
	{
		// The "-o auto" mode only clears the .removed file; a SecurityException is turned into
		// FILE_NOT_DELETABLE.
		try { HSCCECDiscoveryMgr removeFileThread = HSCCECDiscoveryMgr.getInstance();
			  removeFileThread.deleteRemovedFile();
		}catch (SecurityException secure){
			 System.out.println("Security exception deleteing .removed file ");
			 secure.printStackTrace(System.out);
			 throw new PIHscClientException("8000", "PIHscCmdLineBundle", "FILE_NOT_DELETABLE", null, null);
		}		
	}
	
	/********************************************************************
	 * Perform operation - purge the .removed file or create the connection
	 *********************************************************************/
	private void performCommand() throws PIHscClientException
	{
		PIHSCConsoleClient	     client = null;
		
		// Check that the user is allowed to execute this command 
		if (!ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters))
		{
			throw new PIHscClientException("350B", "AcaMessages", "350B");
		}
			
		// Purge content of .removed file
		if(_autoDiscovery != null ){		
		    purgeRemoveFile();
		    if(_writeStatus)
		    {
		    		_writeStatus = false;
		    		_out.print((char)0);
		    }	 
		    return;
		}
		// create client from factory object 
		client = s_clientFactory.createConsoleClient();
		
		// Adding a connection is refused while this HMC is in a cluster, and this is checked
		// before any parameters are validated.
		if (client.isHmcInCluster())
		{
			throw new PIHscClientException("8000", "HSCExceptionBundle", "8017", null, null);
		}

		// check parm values entered by user
		checkParameters();
		
		doConnectionCreate(client);

		if(_writeStatus)
		{
			_writeStatus = false;

			_out.print((char)0);
		}
	} 	// performCommand

	
	/********************************************************************
	 * check the input parameters for 'mksysconn' operation
	 *********************************************************************/
	private void checkParameters() throws PIHscClientException
	{
		if (_ipAddress == null || _ipAddress.length() < 1)
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", 
					                                  new String[] {"--ip"}, null);

		// An explicit but empty --passwd is rejected; leaving --passwd out altogether leads to a
		// prompt instead.
		if (_passwd != null && _passwd.length() < 1)
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", 
												   new String[] {"--passwd"}, null);

		// -r defaults to "sys" when it is omitted; any value other than sys or frame is rejected.
		if (m_resourceType == null)
		    m_resourceType = "sys";
		else if (!("sys".equals(m_resourceType) ||
				   "frame".equals(m_resourceType)))
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", 
				   									new String[] {"-r"}, null);

		// if passwd arg was not provided then prompt for it
		if (_passwd == null && _ignorePasswd == null)
			promptForPasswd();
	
	} // end of checkParameters


	/********************************************************************
	 * method to get the writestatus fields so that the final return
	 * statement can be executed
	 *
	 *********************************************************************/
	private boolean getWriteStatus()
	{
		return _writeStatus;
	}
	
	/********************************************************************
	 * Map the parsed parameter data to fields in this command object
	 *
	 * @param inputParameters - HashMap containing parsed parms/values
	 *********************************************************************/
	 private void mapParameters(HashMap inputParameters)throws PIHscClientException
	 {
		//hold the input for later referencing
		this.m_inputParameters = inputParameters;
		// Copy parsed parameter values into command fields
	    m_resourceType = (String)inputParameters.get("-r");
		_ipAddress = (String)inputParameters.get("--ip");

		_passwd = (String) inputParameters.get("--passwd");
		_ignorePasswd = (String) inputParameters.get("--ignorepasswd");
		_autoDiscovery = (String) inputParameters.get("-o");
		// With -o present, only "auto" is accepted, and the --passwd/--ignorepasswd conflict check
		// is skipped.
		if(_autoDiscovery != null ){
		   if(!_autoDiscovery.equals("auto")){
		   	String[] value = {"-o " + _autoDiscovery};
		   	throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM",
				   									value, null);
		   }
		   return;
		}
		else if(_passwd != null && _ignorePasswd != null){
           	String[] value = {"--passwd, --ignorepasswd"};
        	throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS",
    												value, null);
		}
	}


	/********************************************************************
	 * Prompts the user to enter the passwd used during adding the connection.
	 *********************************************************************/
	 private void promptForPasswd()
	{
	    try 
		{
			String writeDevice = System.getProperty("HMCtty.name");
			String sttyID = this.getSttyId();
			
			if (sttyID != null)
				writeDevice = sttyID;
			
			String readDevice = null;
			BufferedReader readReader = null;
			
			InputStream readInputStream = this.getInputStream();
			
			PrintStream writeStream = null;
			
			// With an stty id, the prompt goes to the command's own stream; without one, it uses
			// System.in and System.out. The password itself is always read from the command's
			// input stream.
			if (sttyID != null)
			{
				readDevice = writeDevice;
				readReader = new BufferedReader(new InputStreamReader(readInputStream));
				writeStream = this._out;
			}
			else
			{
				readReader = new BufferedReader(new InputStreamReader(System.in));
				writeStream = System.out;
			}
	
			String prompt = null;
	
			// prompt for connection password
			prompt = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "ENTER_HMC_ACCESS_PASSWORD");
			this.writeMessage(6, writeStream, prompt);
			_passwd = this.readInput(readInputStream);
		} 
		catch (Exception e) 
		{
			// Any failure while prompting is only logged, which leaves _passwd null.
			e.printStackTrace();
		}
	}

	/********************************************************************
	 * Print help as provided in the resourcebundle HLP file
	 *
	 * @param out    - PrintStream, where the output goes
	 * @param writeStatus - boolean, whether to return a status code or not
	 *********************************************************************/
	public static void printHelp(PrintStream out, boolean writeStatus)
	{
		//write the status so CLCommandHandler can display output correctly
		if(writeStatus)
		{
			out.print((char)0);
		}
		 String commandHelp = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "MKSYSCONN_HELP");
		out.println(commandHelp);
	}

	/********************************************************************
	 * Interactive command execution from front end
	 *
	 * @param client    client object
	 * @param args		command arguments
	 * @param in		program input stream
	 * @param out		where output goes to
	 * @param writeStatus if EXIT to be returned
	 * @param sttyId	save STTY id
	 **********************************************************************/
	public static int callCommandFromRouter(Object client, String[] args, InputStream in,
								   PrintStream out, boolean writeStatus, String sttyId)
	{                               
		getArgCount(args);
		int retCode = 0;
		
		List argsColl = new ArrayList(args.length);

		// Instantiate command object
		PISystemConnectionCreate cmd = new PISystemConnectionCreate(out, writeStatus);
		cmd.setSttyId(sttyId);
		cmd.setInputStream(in);
		cmd.m_commandName = args[0];

		try {
			// Get rid of command name that the front end adds for callCommand()
			for (int i = 1; i < args.length; i++)
				argsColl.add(args[i]);

			// Parse parameters string with commands parms hash and map inputs to fields in cmd object
			HashMap inputParmMap = PIHMCCommandUtils.parseParameters(argsColl, s_validParms);

			cmd.mapParameters(inputParmMap);

			// Execute command
			cmd.performCommand();

		} catch (PIHscClientException ex) {
			// The status flag is read through the command object, because performCommand clears it
			// once char 0 has been written; this keeps a second status byte from being printed.
			if (cmd.getWriteStatus())
				out.print((char) 1);

			// Print exception stack trace to stdout log
			ex.printStackTrace();

			out.println(ex.getMessage());

			retCode = 1;
		} catch (RuntimeException ex) {
			if (cmd.getWriteStatus())
				out.print((char) 1);

			// Print exception stack trace to stdout log
			ex.printStackTrace();

			// Print out generic error message to stdout/stderr
			out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));

			retCode = 1;
		} // end of catch

		return retCode;

	} // end callCommandFromRouter
} // end class PISystemConnectionCreate
