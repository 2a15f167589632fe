package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * This is the Command class for: rstupgdata 
 * </p>
 */
public class PIRestoreUpgrData extends CommandImpl
{
	/** 
	 * The valid parameters
	 */
	public static final String DVD_PARAM = "dvd";
	
	/** The number of valid parameters for this command */
	private static final int NUM_VALID_PARMS = 1;

	/** The valid parameters */
	private static HashMap m_validParms = new HashMap(NUM_VALID_PARMS + 2, 0.5f);
	static
	{
		m_validParms.put("-r", null);
	}

	/** The input parameters */
	private boolean readFromDVD;

	/* The streams and flags used for command line processing */
	private PrintStream m_out;
	private boolean m_writeStatus;
	private String m_commandName = "rstupgdata";
	private HashMap m_inputParameters;

	/**
	 * Creates the command, which writes its output to the given stream.
	 */
	private PIRestoreUpgrData(PrintStream out, boolean writeStatus)
	{
		super();
		m_out = out;
		m_writeStatus = writeStatus;
	}

	/**
	 * This method processes the command
	 * @return a status integer. This may be used by the callers.
	 */
	public int performCommand() throws PIHscClientException
	{
		int rc=0;
		StringBuffer rstupgdletParms = new StringBuffer(1024);
		
		// check if the user is authorized to invoke this command
		if(!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters))
		{
			throw new PIHscClientException("350B", "AcaMessages", "350B");
		}

		CommandResult cmdResult = null;

		try {
			// The restore runs as root through SystemSettings; each exit code is turned into its
			// own message key below.
			cmdResult = Command.execAsRoot("SystemSettings rstupgdata on");
		}
		catch (Throwable t) {
			// Any failure to start the command is reported as COMMAND_LINE_ERROR with id 8016.
			throw new PIHscClientException("8016", "PIHscCmdLineBundle", "COMMAND_LINE_ERROR", null, null);
		}
		
		rc = cmdResult.getExitValue();
                // Only exit code 0 is success and writes status byte 0; codes 1 to 6 each have a
                // message key, and any other code is reported as unknown.
                if (rc==0) {
                   if (m_writeStatus)
                   {
                        m_writeStatus = false;
                        m_out.print((char) 0);
                   }
                }
                else if (rc==1) {
                   throw new PIHscClientException("8016", "PIHscCmdLineBundle", "RSTUPGRDATA_CP_FAILED", null, null);
                }
                else if (rc==2) {
                   throw new PIHscClientException("8016", "PIHscCmdLineBundle", "RSTUPGRDATA_NOMOUNT", null, null);
                }
                else if (rc==3) {
                   throw new PIHscClientException("8016", "PIHscCmdLineBundle", "RSTUPGRDATA_NOUPGRADEDATA", null, null);
                }
                else if (rc==4) {
                   throw new PIHscClientException("8016", "PIHscCmdLineBundle", "RSTUPGRDATA_UPGRADEDISK_MOUNTED", null, null);
                }
                else if (rc==5) {
                   throw new PIHscClientException("8016", "PIHscCmdLineBundle", "RSTUPGRDATA_NO_UPGR_MOUNT", null, null);
                }
                else if (rc==6) {
                   throw new PIHscClientException("8016", "PIHscCmdLineBundle", "RSTUPGRDATA_CMP_FAIL", null, null);
                }
                else {
                   throw new PIHscClientException("8016", "PIHscCmdLineBundle", "RSTUPGRDATA_UNKNOWN_ERR", null, null);
                }
		return rc;
	}

	/**
	 * This method maps the parameters from its string form into
	 * class data members used internally for program flow.
	 * @param inputParameters
	 */
	public void mapParameters(HashMap inputParameters) throws PIHscClientException
	{
		// -r is required and must be exactly "dvd" after trimming. The value only passes
		// validation and is never read later, because the restore command line is fixed.
		readFromDVD = false;

		m_inputParameters = inputParameters;


		String temp = (String)inputParameters.get("-r");
		if (temp != null)
		{
			if (temp.trim().equals(DVD_PARAM)) {
				readFromDVD = true;
			}
                        else {
			   throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_VALUE", new String[] {"-r"}, null);
                        }
		}
		else {
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", new String[] {"-r"}, null);
                }

	}
	
	/**
	 * This method would print the results of the command; nothing is printed.
	 * 
	 * @param rc exit code of the command
	 * @param stream output stream that becomes stdout
	 */
	public void printResults(int rc, PrintStream stream)
	{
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
		logInfo("TRACELGT", null, methodName, "-> out = " + out + ", status = " + writeStatus);
		if (writeStatus)
			out.print((char) 0);
		out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RSTUPGRDATA_HELP"));
		logInfo("TRACELGT", null, methodName, "<-");
	}

	/**
	 * This method is used by command router to call this command
	 * 
	 * @param argv arguments as a group of string, argv[0] is command name.
	 * @param out PrintStream object for command output.
	 * @param writeStatus whether a status character is written.
	 *
	 * @return status integer.
	 */
	public static int callCommandFromRouter(String[] argv, PrintStream out, boolean writeStatus)
	{
		final String methodName = "callCommandFromRouter";
		int argc = getArgCount(argv);
		logInfo("TRACELGT", null, methodName, "-> argc = " + argc + ", out = " + out + ", status = " + writeStatus);
		int status = 0;
		List parms = new ArrayList(argv.length);
		PIRestoreUpgrData command = new PIRestoreUpgrData(out, writeStatus);
		command.m_commandName = argv[0];

		try
		{
			for (int iCnt = 1; iCnt < argv.length; iCnt++)
			{
				parms.add(argv[iCnt]);
			}
			command.mapParameters(PIHMCCommandUtils.parseParameters( parms, m_validParms));
			status = command.performCommand();
		} catch (PIHscClientException e)
		{
			// Setting status to 0 here has no effect, because status is set to 1 further down on
			// every path through this block.
			if (writeStatus) {
				out.print((char) 1);
				status = 0;
			}
			e.printStackTrace(System.out);
			// Messages with id 8000 (usage) and 350B (permission) are printed as is. Others fall
			// back to the generic 8016 text when empty.
			if ("8000".equals(e.getHscExId())) {
				out.println(e.getMessage());
			}
			else if ("350B".equals(e.getHscExId())) {
				out.println(e.getMessage());
			}
			else {
				String message = e.getMessage();
				if (message == null || message.length() == 0)
				{
					message = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
				}
				out.println(message);
			}
			status = 1;
		} catch (Exception cf)
		{

			if (writeStatus) {
				out.print((char) 1);
			}

			cf.printStackTrace(System.out);
			out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
			status = 1;
		}
		logInfo("TRACELGT", null, methodName, "<- (rc=" + status + ")");
		return status;
	}

}
