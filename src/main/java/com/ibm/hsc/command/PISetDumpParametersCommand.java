package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCSysClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.snia.wbem.cim.UnsignedInt8;

/********************************************************************
 * Command Line Utility
 * This command sets the system/firmware dump parameters
 * on the specified managed system
 *********************************************************************/
public class PISetDumpParametersCommand	extends			CommandImpl
{
	private String				m_type;
	private String				m_managedSystem;
	private String				m_operation;
	private String				m_attribute;
	private String collectionPolicy;
	private String hardwarePolicy;
	private String hypPolicy;
	
	/**
	 * The three UnsignedInt8 fields hold the encoded policy codes that are passed to
	 * setDumpParameters; the String policy fields only keep the raw text the user typed.
	 */
	private UnsignedInt8 dumpCollectionPolicy;
	private UnsignedInt8 dumpHardwareContentPolicy;
	private UnsignedInt8 dumpHypContentPolicy;
	private String	 		     m_delimiter = ","; // keep the ',' delimiter
	private PIHSCCECClient		m_CECClient = null;
	private PrintStream			m_out;
	private boolean				m_writeStatus;
	private String              m_commandName = null;
	private HashMap	       m_inputParameters;
	
	private static HashMap			s_validParms = new HashMap();
	private static PIHSCClientObjectFactory s_factory = null;

	static
	{
		// define valid parameters for this command
		s_validParms.put("-m", null);
		s_validParms.put("-t",null);
		s_validParms.put("-o",null);
		s_validParms.put("-a",null);

		//create factory for creating objects
		s_factory = PIHSCClientObjectFactory.getInstance();
	}


	/********************************************************************
	 * Constructor
	 * @param client - PIHSCCECClient object
	 * @param out    - PrintStream, where the output goes
	 * @param writeStatus - boolean, whether to return a status code or not
	 *********************************************************************/
	private PISetDumpParametersCommand(PIHSCCECClient client, PrintStream out, boolean writeStatus){	   
		m_CECClient = client;
		m_out       = out;
		m_writeStatus = writeStatus;
		// Defaults are collection 0, hardware 0 and firmware 6, and they are sent unchanged for
		// any policy the -a list does not name, so "-a as_needed=1" alone sends 2, 0, 6.
		dumpCollectionPolicy = new UnsignedInt8((short)0);
		dumpHardwareContentPolicy = new UnsignedInt8((short)0);
		dumpHypContentPolicy = new UnsignedInt8((short)6);
		collectionPolicy = null;
		hardwarePolicy = null;
		hypPolicy = null;
	}


	/********************************************************************
	 * Create client for managed system
	 *
	 * @return PIHSCSysClient
	 *********************************************************************/
	private PIHSCSysClient createSysClient() throws PIHscClientException
	{		
		PIHSCSysClient sysClient = s_factory.createSysClient(m_managedSystem, false, 0);
		if (null == sysClient)
		{
			throw new PIHscClientException("8000", "HSCExceptionBundle", "8002", null, null);
		}

		return sysClient;
	} // end of createSysClient


	/********************************************************************
	 * Perform 'setdmpparms' set on the managed system
	 *********************************************************************/
	private void doSetDumpParameters() throws PIHscClientException{
		
		PIHSCSysClient sysClient = createSysClient();   
		sysClient.setDumpParameters(dumpCollectionPolicy, dumpHardwareContentPolicy, dumpHypContentPolicy);
		// write the status so CLCommandHandler can display output correctly
		if(m_writeStatus)
		{
		   // Clearing the flag makes sure the success status byte is written at most once for this
		   // command object.
		   m_writeStatus = false;
		   // A leading char 0 tells CLCommandHandler the command succeeded; error paths print char
		   // 1 instead.
		   m_out.print((char)0);
		}
	} // end of doSetDumpParameters

	/********************************************************************
	 * Perform operation - 'setdmpparms' for the managed system
	 *********************************************************************/
	private void performCommand() throws PIHscClientException
	{
		
		// Check that the user is allowed to execute this command 
		if (!ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters))
		{
			throw new PIHscClientException("350B", "AcaMessages", "350B");
		}

		// check parm values entered by user
		checkParameters();
                // check current state for CEC
		PICECDataBean cecBean = m_CECClient.getCECDataBean(new String[] {"state"});
		int state = cecBean.getCecState().intValue();
		
		// check for CEC state
		if(CecState.isConnected(state) == false || 
				CecState.isAuthorizationRequired(state) == true )
		{

			String[] values = {cecBean.getCECStateString()};
			throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "0237", values, null);
		} 
			
		// checkParameters has already rejected any operation other than "set", so this test always
		// passes when it is reached.
		if("set".equals(m_operation) ){
			doSetDumpParameters();
		}
		
	} 	// performCommand

	/********************************************************************
	 * check the input parameters for 'setdmpparms' operation
	 *********************************************************************/
	private void checkParameters() throws PIHscClientException
	{
		String missingParms = "";
		String invalidDataConfiguration = "";

		// Make sure required parms are specified
		if (m_managedSystem == null)
			missingParms += ", " + "-m";

		// The type comparison ignores case, but the operation below must be lowercase "set"
		// exactly; a wrong value is reported as a missing parameter.
		if (m_type == null || !"sys".equals(m_type.toLowerCase()) )
			missingParms += ", " + "-t";

		if (m_operation == null || !"set".equals(m_operation))
			missingParms += ", " + "-o";

		if (m_attribute == null )
			missingParms += ", " + "-a";

		// All missing or invalid flags are gathered first and reported together, for example "-m,
		// -a".
		if (missingParms.length() > 0)
		{
			// Get rid of leadin' ", "
			if (missingParms.startsWith(", "))
				missingParms = missingParms.substring(2, missingParms.length());

			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", 
											new String[] {missingParms}, null);
		}

		// check the attribute field
		CSVRecord r = new CSVRecord(m_attribute, true, m_delimiter);

		Iterator iter = r.iterator();
		while(iter.hasNext()){
			String temp = (String) iter.next();
			int i = temp.indexOf("=");
			if(i == -1){
			   throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
			}
			String key = temp.substring(0,i);
			String value = temp.substring(i+1);
			// A pair with an empty name or an empty value, such as "as_needed=", is rejected as
			// invalid configuration data.
			if(key.length() == 0 || value.length() == 0){			    
			   throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_CFG_DATA", null, null);
			}
			
			// The user's values are mapped to different device codes: as_needed=1 sends 2 and
			// as_needed=0 sends 1.
			if("as_needed".equals(key)){
			    collectionPolicy = value;
			    // set the attribute for dump collection policy
			    if("1".equals(collectionPolicy))
			    		dumpCollectionPolicy = new UnsignedInt8("2");
			    else if("0".equals(collectionPolicy))
			    		dumpCollectionPolicy = new UnsignedInt8("1");
			    else
			    	invalidDataConfiguration = temp;
			    	
			} else if("sys_hardware".equals(key)){
			    hardwarePolicy = value;
			    // set the attribute for HW content collection
			    if("auto".equals(hardwarePolicy))
			    		dumpHardwareContentPolicy = new UnsignedInt8("1");
			    else if("max".equals(hardwarePolicy))
			    		dumpHardwareContentPolicy = new UnsignedInt8("4");
			    else
			    	invalidDataConfiguration = temp;
			}else if("sys_firmware".equals(key)){
			    hypPolicy = value;
			    if("auto".equals(hypPolicy))
		    			dumpHypContentPolicy = new UnsignedInt8("0");
			    else if("max".equals(hypPolicy))
					dumpHypContentPolicy = new UnsignedInt8("1");
			    else if("io".equals(hypPolicy))
				    	dumpHypContentPolicy = new UnsignedInt8("2");
			    else if("virtualio".equals(hypPolicy))
					dumpHypContentPolicy = new UnsignedInt8("3");
			    else if("hps".equals(hypPolicy))
				    	dumpHypContentPolicy = new UnsignedInt8("4");
			    else if("hcaio".equals(hypPolicy))
					dumpHypContentPolicy = new UnsignedInt8("5");
			    else
			    	invalidDataConfiguration = temp;
			}else {
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE", new String[] {key}, null);
			}
			
			// The first bad value stops the parse; a later pair with the same key overwrites an
			// earlier one.
			if(invalidDataConfiguration.length() > 0){
			  throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_ATTRIBUTE_VALUE", 
												new String[] {invalidDataConfiguration}, null);
			}
			
		} // end of while loop		
	} // end of checkParameters


	/********************************************************************
	 * Map the parsed parameter data to fields in this command object
	 *
	 * @param inputParameters - HashMap containing parsed parms/values
	 *********************************************************************/
	 private void mapParameters(HashMap inputParameters)
	 {
		 //hold the input for later referencing
		 this.m_inputParameters = inputParameters;
		 // Copy parsed parameter values into command fields
		 m_managedSystem = (String) inputParameters.get("-m");
		 m_type = (String) inputParameters.get("-t");
		 m_operation = (String) inputParameters.get("-o");
		 m_attribute = (String)inputParameters.get("-a");		 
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
	
		String commandHelp;

		commandHelp = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "DUMP_HELP");
		out.println(commandHelp);
	}

	/********************************************************************
	 * Set the dump parameters using 'setdmpparms' 
	 *
	 * @param client PIHSCCECClient object
	 * @param args command arguments  
	 * @param out where output goes to 
	 * @param writeStatus if EXIT to be returned 
	 **********************************************************************/
	public static int callCommandFromRouter(PIHSCCECClient client, String[] args, PrintStream out, boolean writeStatus)
	{
		int retCode = 0;
		List argsColl = new ArrayList(args.length);

		// Instantiate command object
		PISetDumpParametersCommand cmd = new PISetDumpParametersCommand(client, out, writeStatus);
		// args[0] is the command name, used for the permission check; an empty args array throws
		// an ArrayIndexOutOfBoundsException here, outside the try block.
		cmd.m_commandName = args[0];

		try{
			// Get rid of command name that the front end adds for callCommand()
			for (int i = 1; i < args.length; i++)
				argsColl.add(args[i]);

			// Parse parameters string with commands parms hash and map inputs to fields in cmd object
			cmd.mapParameters(PIHMCCommandUtils.parseParameters(argsColl, s_validParms));

				// Execute command
			cmd.performCommand();
		}catch (PIHscClientException ex){
			if (writeStatus)
				out.print((char)1);

			// Print exception stack trace to stdout log
			ex.printStackTrace(System.out);

			// Print out exception message from initial server call
			if ("8000".equals(ex.getHscExId()))
				out.println(ex.getMessage());
			else if ("350B".equals(ex.getHscExId()))
				out.println(ex.getMessage());
			else
			{
				String exMsg = ex.getMessage();
				// Server exceptions with an empty message fall back to the generic 8016 text, so
				// the user never sees a blank line.
				if (exMsg == null || exMsg.length() == 0)
					exMsg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
				out.println(exMsg);
			}

			retCode = 1;
		}catch (RuntimeException ex){
			if (writeStatus)
				out.print((char)1);

			// Print exception stack trace to stdout log
			ex.printStackTrace(System.out);

			// Print out generic error message to stdout/stderr
			out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));

			retCode = 1;
		} // end of catch

		return retCode;
	} // end of callCommandFromRouter
	
	
} // end of PISetDumpParametersCommand
