package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChangeHMCFileSystem extends PIHSCFileSystem 
{
        protected static final String TRACE_MASKT = "CMDHMFST";

	/*================================== Instance Variables ===================================*/

	private String m_operation     = null;
	private String m_fileSystem    = null;
	private String m_size          = null;
	private String m_hours         = null;
	private String m_days          = null;
	
	private PrintStream m_out;
	private boolean m_writeStatus;

	private static HashMap m_validParms = new HashMap(7, .5f);
  
	static 
	{
		m_validParms.put("-o", null);
		m_validParms.put("-f", null);
		m_validParms.put("-s", null);
		m_validParms.put("-h", null);
		m_validParms.put("-d", null);
	}

	private String m_commandName = null;
	private HashMap m_inputParameters;

	/*================================== Constructors =========================================*/

	private ChangeHMCFileSystem( boolean aWriteStatus, PrintStream aOutputStream)
	{
		m_writeStatus = aWriteStatus;
		m_out = aOutputStream;
	}

	/*================================== Private Methods ======================================*/

	/**
	 * Do command.
	 * @throws PIHscClientException
	 */

	private void performCommand() throws PIHscClientException
	{
		checkParameters();
		
        	if (!ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters))
        	{
             		throw new PIHscClientException("350B", "AcaMessages", "350B"); 
        	}
		
		if (m_operation.equals("f"))
		{
		    if(m_fileSystem != null)
		    {
			deleteDataFS(m_fileSystem);
		    }
		    else
		    {
			for(int i=0; i<m_fileSysKeys.size(); i++)
			{
			    deleteDataFS((String)m_fileSysKeys.get(i));
			}
		    }

		}
		
		if (m_writeStatus)
		{
			m_out.print('\0');
		}
	}
	
	/**
	 * Remove files that match some criterion
	 *
	 * @param fsystem - i.e. "/var" 
	 */
	private void deleteDataFS(String fsystem) throws PIHscClientException
	{
	    String trace = "";
	    String[] xsendParms = new String[2];
	    
	    xsendParms[0] = "list";
	    String fileString = "";
	    int numFiles = 0;
	    
	    try
	    {
		numFiles = (new Integer(m_fileProperties.getProperty(fsystem+"Free-"+"-Count"
)).intValue());
	    }
	    catch(NumberFormatException nfe) 
	    {
			String[] xmsgParms = new String[1];
		xmsgParms[0] = fsystem+"Free-"+"-Count";  // send error property
			throw new PIHscClientException("8016", "PIHscCmdLineBundle", "PROPERTY_FILE_COUNT_ERROR", xmsgParms, null);
    	}	

			StringBuffer stringTime = new StringBuffer(" -l  -t -r ");

		    String fileSysName = fsystem + "Free-";
                    
		    stringTime.append(this.getFiles(fileSysName) + " ");
            
              	    if (fsystem.equals("/var"))
              	    {
                  	stringTime.append(this.getVARuriRemoveFile()); // get the exclude directory
              	    }
              	    xsendParms[1] = stringTime.toString();

			   
			    if(m_size != null)
			    {
				filesBySize(null, xsendParms, m_size, numFiles);
			    }
			   else if(m_hours != null)
			    {
				filesByHours(null, xsendParms, m_hours, numFiles);
			    }
			    else if(m_days != null)
			    {
				int hours = (new Integer(m_days)).intValue();
				hours = hours * 24;
				filesByHours(null, xsendParms, (new Integer(hours)).toString(), numFiles);
			    }
	}
			   

	/**
	 * Check parameters.
	 *
	 * @throws PIHscClientException
	 */

	private void checkParameters() throws PIHscClientException
	{
		String invalidParms = "";
		boolean found = false;
		
		// make sure that the size, hours and days parm are only specified once
		int opOptions = 0;
		if (m_size != null) {opOptions++;}
		if (m_hours != null) {opOptions++;}
		if (m_days != null) {opOptions++;}
		 
		if ((m_operation != null) && m_operation.equals("f"))
		{
			if ((m_size == null) && (m_hours == null) && (m_days == null))
			{
				String[] parmsArgs = new String[1];
				parmsArgs[0] = "-s | -h | -d";      // send and inform actual parms
				throw new PIHscClientException
					("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", parmsArgs, null);
			}
			
			if (opOptions > 1)
			{
				String[] parmsArgs = new String[1];
				parmsArgs[0] = "-s | -h | -d";      // send and inform actual parms
				throw new PIHscClientException
					("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", parmsArgs, null);
			}
			
			if (m_size != null)
			{
				try
				{
					int size = new Integer(m_size).intValue();
					if (size <= 0)
					{
						invalidParms = "-s";
					}
				}
				catch (NumberFormatException nfe) {invalidParms = "-s";}
			}
			
			if (m_hours != null)
			{
				try {new Integer(m_hours);}
				catch (NumberFormatException nfe){invalidParms = "-h";}
			}
			
			if (m_days != null)
			{
				try {new Integer(m_days);}
				catch (NumberFormatException nfe){invalidParms = "-d";}
			}
			
			if (invalidParms.length() > 0)
			{
				String[] parmsArgs = new String[1];
				parmsArgs[0] = invalidParms;
				throw new PIHscClientException
					("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", parmsArgs, null);
			}
			
			if (m_fileSystem != null)
			{
				for (int i = 0; i < m_fileSysKeys.size(); i++)
				{
					if (m_fileSystem.equals((String)m_fileSysKeys.get(i)))
					{
						found = true;
						break;
					}
				}
				
				if (!found)
				{
					String[] parmsArgs = new String[1];
					parmsArgs[0] = "-f";
					throw new PIHscClientException
						("8000", "PIHscCmdLineBundle", "INVALID_PARM_VALUE", parmsArgs, null);
				}
			}
			
			return;
			
		}
		else
		{
			// required parms weren't specified
			String[] parmsArgs = new String[1];
			parmsArgs[0] = "-o";
			throw new PIHscClientException
				("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", parmsArgs, null);
		}
	}

	/**
	 * Map parameters into variables.
	 * @param aInputParameters
	 * @throws PIHscClientException
	 */

	private void mapParameters(HashMap aInputParameters) throws PIHscClientException
	{
		m_inputParameters = aInputParameters;
        	m_operation = (String) aInputParameters.get("-o");                 
        	m_fileSystem = (String) aInputParameters.get("-f");               
        	m_size = (String) aInputParameters.get("-s");                           
        	m_hours = (String) aInputParameters.get("-h");                         
        	m_days = (String) aInputParameters.get("-d");        
	}
	
	public static void printHelp(PrintStream aOutputStream, boolean aWriteStatus)
	{
		if (aWriteStatus)
		{
			aOutputStream.print('\0');
		}
		
		String msgTxt = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "CHHMCFS_HELP");
		
		aOutputStream.println(msgTxt);
	}

	/**
	 * Runs the command with the arguments passed in by the router.
	 * 
	 * @param args command name followed by its arguments
	 * @param aOutputStream Results - written to the Output Stream
	 * @param aWriteStatus flag to write success and failures to aOutputStream
	 * @return int - return code - zero is success - non-zero otherwise
	 */
	public static int callCommandFromRouter(String[] args, PrintStream aOutputStream, boolean aWriteStatus)
	{
		String traceMethod = "callCommandFromRouter"; 
		CommandImpl.getArgCount(args);
		int rc = 0; 
		// anything other than 0 is an error anything 0 is success
		ChangeHMCFileSystem changehmcfs = null;
	      
		// Collect the arguments following the command name
		List argsList = new ArrayList( args.length);
		changehmcfs = new ChangeHMCFileSystem(aWriteStatus, aOutputStream);

		try
		{
			changehmcfs.m_commandName = args[0];
		
			for (int i = 1; i < args.length; i++)
			{
				argsList.add(args[i]);
			}
        	
        		HashMap parms = PIHMCCommandUtils.parseParameters(argsList, m_validParms);
        		changehmcfs.mapParameters(parms);
 
			if (!m_fileRead)
			{			
			   String[] xmsgParms = new String[1]; // send and inform actual file name
         			xmsgParms[0] = "/opt/hsc/data/FileSystem.properties";

         			throw new PIHscClientException("8016", "PIHscCmdLineBundle", "IO_EXCEPTION", xmsgParms, null);
        		} 
        		changehmcfs.performCommand();
		}
		catch (PIHscClientException e)
		{	
			if (aWriteStatus)
			{
				// Failed letter
				aOutputStream.print('\u0001');
			}

			e.printStackTrace(System.out);
			if ("8000".equals(e.getHscExId()))
			{
				aOutputStream.println(e.getMessage());
			}
			else if ("350B".equals(e.getHscExId())) 
			{
				aOutputStream.println(e.getMessage());
			}
			else
			{
				e.printStackTrace();
				String msg = e.getMessage();
				if(msg == null || msg.length() == 0)
					msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "8016");
				aOutputStream.println(msg);
			}
			rc = 1;
		}
 
              	return rc;
	} 
}
