package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConnectionClient;
import com.ibm.hsc.cecdiscover.server.HSCDiscoverFileHandler;
import com.ibm.hsc.client.PIConnectionDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/********************************************************************
* Command Line Utility
* The 'lssysconn' class returns information related to connections
* and the NON-DISCOVER list 
*********************************************************************/
public class PISystemConnectionList  extends    CommandImpl
{
	private String					   m_resourceType;
	private String					   m_format;
	private boolean					 m_header;
	private PIHSCConnectionClient		m_connectionClient = null;
	private String	 		   m_delimiter = ","; // keep the ',' delimiter
	private String                  m_commandName = null;
	private HashMap	              m_inputParameters;
	 
	private PrintStream				           m_out;
	private boolean					               m_writeStatus;
	
	/**
	 * These two keys are the only output fields available for the non-discover list.
	 */
	private final static String			KEY_IP_ADDRESS = "ipaddr";
	private final static String			KEY_HOSTNAME = "hostname";
	
	private static PIHSCClientObjectFactory s_factory = null;
	
	private static HashMap s_validParms;
	

	static
	{
		s_factory = null;
		s_validParms = new HashMap();
		s_validParms.put("-r", null);
		s_validParms.put("-F", null);
		s_validParms.put("--header", null);

		//create factory for creating objects
		s_factory = PIHSCClientObjectFactory.getInstance();

	}
	
	
	private static final String[] s_nonDiscoverKeys = {KEY_IP_ADDRESS,KEY_HOSTNAME};
    
	/********************************************************************
	* Constructor
	*
	* @param out    - PrintStream, where the output goes
	* @param writeStatus - boolean, whether to return a status code or not
	*********************************************************************/
	private PISystemConnectionList(PrintStream out, boolean writeStatus){	   
		m_out       = out;
		m_writeStatus = writeStatus;
	}

	/********************************************************************
	 * Perform operation - list the non-discover entries
	 *
	 *********************************************************************/
	private void doNondiscoverList() throws PIHscClientException
	{  
		String[] keys = null;
		
		// A non-empty -F sets both the field list and the delimiter; an empty delimiter falls back
		// to a comma.
		if(m_format != null && m_format.length() > 0){			
	   		 // for delimiter
			m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, 
					                                  s_nonDiscoverKeys,
									  s_nonDiscoverKeys.length);
			if(m_delimiter.length() == 0){
			    m_delimiter = ",";
			}
	        // Check and retrieve valid keys
			keys = PICmdOutputUtils.checkKeys(s_nonDiscoverKeys,
			                                      m_format, m_delimiter);	
		}
		else if(m_format != null){
				keys = s_nonDiscoverKeys;
		}
        else {
        		keys = new String[] {KEY_IP_ADDRESS};
        }
		
		// fetch the non-discover list
		HSCDiscoverFileHandler fileObj = new HSCDiscoverFileHandler();
		Vector dataBeans = fileObj.getNonDiscoverList(keys);
		// Get Enumeration when input is vector or ArrayList
		Enumeration beans = dataBeans.elements();

		// print the results
		PICmdOutputUtils.printResults(m_out, 
				                                      m_writeStatus, beans, keys, m_delimiter,
				                                      m_header,
				                                      (m_format == null));

	} // end of doNondiscoverList
	
	/********************************************************************
	 * Perform operation - retrieve attributes for the connection objects
	 *
	 *********************************************************************/
	private void doConnectionObjList() throws PIHscClientException
	{   

		String[] keys = null;
		
		// With no -F, or an empty one, all connection keys are printed.
		if(m_format != null && m_format.length() > 0){			
	   		 // for delimiter
			m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, 
					PIConnectionDataBean.getCLIKeys(),
					PIConnectionDataBean.getCLIKeys().length);
			if(m_delimiter.length() == 0){
			    m_delimiter = ",";
			}
	        // Check and retrieve valid keys
			keys = PICmdOutputUtils.checkKeys(PIConnectionDataBean.getCLIKeys(),
			                                      m_format, m_delimiter);	
		}
		else {
			keys = PIConnectionDataBean.getCLIKeys();
		}

		// fetch the connection object list
		Vector dataBeans = m_connectionClient.getConnectionDataBeans(keys);

		// Get Enumeration when input is vector or ArrayList
		Enumeration beans = dataBeans.elements();

		// print the results
		PICmdOutputUtils.printResults(m_out, 
					m_writeStatus, beans, keys, m_delimiter,
				    m_header,
				   (m_format == null));			

	} // end of doConnectionObjList

	/********************************************************************
	* Perform 'lssysconn' operation.
	*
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
		
		// The "nondiscover" list is read from the local discover file; "all" asks the connection
		// client for its data beans.
		if("nondiscover".equals(m_resourceType))
		    doNondiscoverList();
		else {
		    m_connectionClient = s_factory.createConnectionClient();
		    doConnectionObjList();
		}
		
	} 	// performCommand


	/********************************************************************
	* check the input parameters for 'lssysconn' operation
	*********************************************************************/
	private void checkParameters() throws PIHscClientException
	{
		String missingParms = "";

		// Make sure required parms are specified
		if (m_resourceType == null ||
			        !("all".equals(m_resourceType) ||
					"nondiscover".equals(m_resourceType)))
			missingParms += ", " + "-r";

		if (missingParms.length() > 0)
		{
			// Get rid of leadin' ", "
			if (missingParms.startsWith(", "))
				missingParms = missingParms.substring(2, missingParms.length());

			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", 
					new String[] {missingParms}, null);
		}

		// --header parameter does not make sense if format is null
		if (m_header && m_format == null)
		{
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_HEADER_PARM", null, null); 
		}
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
		m_resourceType = (String) inputParameters.get("-r");
				
		m_format = (String) inputParameters.get("-F");
		// --header is a flag whose presence is all that matters; its value is ignored.
		m_header = (inputParameters.get("--header") != null);
	} // end of mapParameters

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
		String commandHelp = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LSSYSCONN_HELP");
		out.println(commandHelp);
	}
	
	/********************************************************************
	* Non-interactive / simple command execution from front end
	*
	* @param   args		command arguments
	* @param   out		where output goes to
	* @param   writeStatus if EXIT to be returned
	**********************************************************************/
	public static int callCommandFromRouter(String[] args, 
			PrintStream out, boolean writeStatus)
	{                               
		getArgCount(args);
		int parmIdx = 0;        // start index of parms passed to cmd
		int retCode = 0;
		
		List argsColl = new ArrayList(args.length);

		// Instantiate command object
		PISystemConnectionList cmd = new PISystemConnectionList(out, writeStatus);
		cmd.m_commandName = args[parmIdx];

		try{
			// Get rid of command name that the front end adds for callCommand()
			for (int i = 1; i < args.length; i++)
				argsColl.add(args[i]);

			// Parse parameters string with commands parms hash and map inputs to fields in cmd object
			HashMap inputParmMap = PIHMCCommandUtils.parseParameters(argsColl, s_validParms);

			cmd.mapParameters(inputParmMap);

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

	} // end callCommandFromRouter
	
	
} // end PISystemConnectionList class
