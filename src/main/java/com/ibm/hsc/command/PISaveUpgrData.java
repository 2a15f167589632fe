package com.ibm.hsc.command;

import com.ibm.hmc.common.upgrade.SaveUpgradeData;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * This is the Command class for saving HMC upgrade data.
 * The Command is invoked from the command line.
 * </p>
 */
public class PISaveUpgrData extends CommandImpl
{
	/** 
	 * The valid parameters
	 */
	public static final String DISKDVD_PARAM = "diskdvd";
	public static final String DISK_PARAM = "disk";
    public static final String DISKUSB_PARAM = "diskusb";

	/** The input parameters */
	private SaveUpgradeData.MEDIA writeToMedia;
	
	/** The number of valid parameters for this command */
	private static final int NUM_VALID_PARMS = 1;

	/** The valid parameters */
	private HashMap m_validParms = new HashMap(NUM_VALID_PARMS + 2, 0.5f);

	private final String m_commandName = "saveupgdata";

	private HashMap m_inputParameters;
	
	/**
	 * Creates the command and registers its valid parameters.
	 */
	private PISaveUpgrData()
	{
		super();
		// The valid-parameter map belongs to each instance and is filled in the constructor, so it
		// must be built before parseParameters is called in main.
		m_validParms.put("-r", null);
	}

	/**
	 * This method processes the command
	 * @return a status integer. This may be used by the callers.
	 */
	public int performCommand() throws PIHscClientException
	{
		int rc = 0;
		
		// check if the user is authorized to invoke this command
		if(!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters))
		{
			throw new PIHscClientException("350B", "AcaMessages", "350B");
		}
		SaveUpgradeData db = new SaveUpgradeData();
		db.performCommand(writeToMedia);
		
		return rc;
	}

	/**
	 * This method maps the parameters from its string form into
	 * class data members used internally for program flow.
	 * @param inputParameters
	 * @param out PrintStream object, not used.
	 */
	public void mapParameters(HashMap inputParameters, PrintStream out) throws PIHscClientException
	{
		// HARD_DISK is only a starting value; a missing -r or an unknown value throws before
		// performCommand runs.
		writeToMedia = SaveUpgradeData.MEDIA.HARD_DISK;

		m_inputParameters = inputParameters;


		// The value is trimmed and compared case-sensitively, so "DVD" or "diskdvd " with inner
		// spacing changes are handled differently: only the exact trimmed words diskdvd, disk and
		// diskusb are accepted.
		String temp = (String)inputParameters.get("-r");
		if (temp != null)
		{
			temp = temp.trim();
			if (temp.equals(DISKDVD_PARAM)) {
				writeToMedia = SaveUpgradeData.MEDIA.DVD;
			}
			else if (temp.equals(DISK_PARAM)) {
				writeToMedia = SaveUpgradeData.MEDIA.HARD_DISK;
			}
            else if (temp.equals(DISKUSB_PARAM)) {
                writeToMedia = SaveUpgradeData.MEDIA.USB_KEY;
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
	 * This method prints the help text for this utility.
	 *
	 * @param out PrintStream object to write the help text to.
	 */
	public static void printHelp(PrintStream out)
	{
		out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "SAVEUPGRDATA_HELP_34"));
	}

	/**
	 * The main method that implements the command line method.
	 * <p>
         * @param args
         * @throws Exception
	 */
	public static void main(String[] args) throws Exception
	{
		int rc = 0;
		List parms = new ArrayList();
		boolean showHelp = false;
		int status = 0;
		PIHscUtil.initHscUtil(3);
       	PISaveUpgrData command = new PISaveUpgrData();

		try
		{
			//	 Process options
			for (int iCnt = 0; iCnt < args.length; iCnt++)
			{
				String arg = args[iCnt];
				parms.add(arg);
				if (arg.equals("--help"))
				{
					showHelp = true;
					printHelp(System.out);
					break;
				}
			}

			// With no arguments, only the help text is printed and the exit status stays 0.
			if (args.length == 0)
			{
				showHelp = true;
				printHelp(System.out);
			}
			if (!showHelp) {
				command.mapParameters( PIHMCCommandUtils.parseParameters(parms, command.m_validParms), System.out);
				rc = command.performCommand();
				//write command results
				command.printResults(rc, System.out);
			}
		} catch (PIHscClientException e)
		{
			if ("8000".equals(e.getHscExId())) {
				System.out.println(e.getMessage());
			}
			else if ("350B".equals(e.getHscExId())) {
				System.out.println(e.getMessage());
			}
			else {
				String message = e.getMessage();
				if (message == null) {
				   message = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
				}
				System.out.println(message);
			}
			status = 1;
		}
		// The event text holds "saveupgrdata" followed by the raw arguments, each with a leading
		// space; for example args {"-r","disk"} give "saveupgrdata -r disk".
		String[] msgArgs = new String[1];
		msgArgs[0] = "saveupgrdata";
		for (int ii = 0; ii < args.length; ii++) {
		   msgArgs[0] = msgArgs[0] + " " + args[ii];
		}
		// Event 2123 is logged on success and 2124 on failure. Help-only runs also log 2123, and a
		// failed log attempt never changes the exit status.
		if (status == 0) {
                try {
            	   HSCLogUtils.logSystemEvent((short) 2123, "HSCE2123", msgArgs, PIHscUtil.getOriginalUser());
				}
				catch (Throwable t) {
				   // Can't fail on failure to log system event
				}
		} else {
                try {
            	   HSCLogUtils.logSystemEvent((short) 2124, "HSCE2124", msgArgs, PIHscUtil.getOriginalUser());
				}
				catch (Throwable t) {
				   // Can't fail on failure to log system event
				}
		}
                System.exit(status);
	}
}
