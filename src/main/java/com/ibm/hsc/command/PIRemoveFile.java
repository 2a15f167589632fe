package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.util.cmd.Command;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PIRemoveFile extends CommandImpl
{
	private String optype;
	private boolean kerberoskeyfile;
	private boolean ldapcacert;
		
	private static HashMap s_validParms = new HashMap();
	private HashMap m_inputParameters;

	private String m_commandName = null;

	// Output PrintStream
	private PrintStream m_out;

	// whether or not to write the status byte to the output stream
	private boolean m_writeStatus;
	


	private static final String KRBKEYFILE="krbkeyfile";
	private static final String LDAPCACERT="ldapcacert";


	static
	{
		s_validParms.put("-t", null); 
	}

	private PIRemoveFile(PrintStream out, boolean writeStatus)
	{
		m_out = out;
		m_writeStatus = writeStatus;
	}

	private int performCommand() throws PIHscClientException
	{
		
		int rc = 0;		
		StringBuffer cmdsb = new StringBuffer(1024);
		
		// check authorization
		if (!ciCheckPermit(getCurrentUser(),WUISUBSYS,m_commandName,m_inputParameters))
		    throw new PIHscClientException("350B", "AcaMessages",
						   "350B");


		if(kerberoskeyfile)		
			cmdsb.append("removekrbkeyfile");
		else if(ldapcacert)
			cmdsb.append("removeldapcacert");
		
		
		try {
			rc = Command.execAsRoot(cmdsb.toString()).getExitValue();
						
		} catch (Throwable t) {
			throw new PIHscClientException("8016","PIHscCmdLineBundle","COMMAND_LINE_ERROR",null, null);
		}

		if(rc!=0)
			throw new PIHscClientException("8016","PIHscCmdLineBundle","CANNOT_REMOVE_FILE");

		

		return rc;
	}

	private void mapParameters(HashMap inputParameters) throws PIHscClientException
	{
		 
		m_inputParameters = inputParameters;
		String[] args = new String[1];

		
		optype = (String)inputParameters.get("-t");
		
		kerberoskeyfile=false;
		
		if(optype!=null)
		{
		
			if(optype.equals(KRBKEYFILE) ){
				kerberoskeyfile=true;
				ldapcacert=false;
				
				return;
			}
			else if(optype.equals(LDAPCACERT) ){
				ldapcacert=true;
				kerberoskeyfile=false;
				return;
			}
			
			else 		
			{
				args[0]="-t";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					"REQUIRED_PARMS_ERROR", args, null);
			}
		
		}
		else
		{
		
			args[0]="-t";
			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					"REQUIRED_PARMS_ERROR", args, null);
		}
	}

	public static void printHelp(PrintStream out, boolean writeStatus)
	{
		if (writeStatus) out.print('\0');
		out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle","RMFILE_HELP"));

		 
	}


	/**
	 * This method will parse commandParms and verify each parm is valid and has been
	 * specified if it is required.
	 *
	 * Arguments:
	 *
	 * commandParms - parms from user in following format:
	 *                [0] = command name 
	 *                [1 thru n] = command options preceded by '-' and option arguments
	 * out          - output stream
	 * writeStatus  - flag indicating if status byte should be written to output
	 *
	 */
	public static int callCommandFromRouter(String[] commandParms, PrintStream out, boolean writeStatus)
	{
		int rc = 0;

		List parameterTokens = new ArrayList(commandParms.length);
		PIRemoveFile commandLine = new PIRemoveFile(out, writeStatus);
		commandLine.m_commandName = commandParms[0];
		
		try
		{
			// add all but commandName to list of parameters
			for (int i=1; i<commandParms.length; ++i)
				parameterTokens.add(commandParms[i]);
			
			HashMap inputParameters =
			PIHMCCommandUtils.parseParameters(parameterTokens, s_validParms);
			commandLine.mapParameters(inputParameters);

			rc = commandLine.performCommand();
			if(rc==0)
			   out.print('\0');
			else
			  out.print('\u0001');
		}
		catch(PIHscClientException hce)
		{
			if (writeStatus)
			{
				out.print('\u0001');
			}
			
			if("8000".equals(hce.getHscExId()))
			{
				out.println(hce.getMessage());
			}
			else if("350B".equals(hce.getHscExId()))
			{
			    out.println(hce.getMessage());
			}
			else
			{

		        
				String exceptionMsg = hce.getMessage();
				if (exceptionMsg == null || exceptionMsg.length() == 0)
					exceptionMsg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");

		

				out.println(exceptionMsg);
			}
			rc = 1;
		}
		catch (Exception e)
		{
			if (writeStatus)
			{
				out.print('\u0001');
			}
			
			out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
			rc = 1;
		}

 
		return rc;
	}

}
