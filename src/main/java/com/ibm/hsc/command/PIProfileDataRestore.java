/*
 * Restores profile data for a managed system from the command line. callCommandFromRouter builds
 * an instance around the CEC client, collects the arguments after the command name and maps -f, -m
 * and -l into fields. performCommand then validates them, checks the user's permission and passes
 * the restore type and the resolved file to profileDataOps. A bare file name is looked up under a
 * default directory named first by the serial number, then by the full mtms. When writeStatus is
 * set, one status byte comes before any output: '\0' on success and '\001' on failure, with
 * failures also returning 1.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class PIProfileDataRestore extends CommandImpl {

	protected static final String TRACE_MASKT = "RSTPROFT";
	protected static final String TRACE_MASKF = "RSTPROFF";
	protected static final String TRACE_MASKD = "RSTPROFD";
	protected static final boolean SHOW_STACK_TRACE = false;

	private static final int NUM_VALID_PARMS = 3;
	private static final String DEFAULT_RESTORE_FILE_PATH = "/var/hsc/profiles/";
	
	private String m_fileName;
	private String m_managedSystem;
	private String m_restoreType;
	private String mtms;
	private String serialNumber;
	private String newFileName;
	private short restoreTypeShort;

	/**
	 * Keys are the accepted flags, all with null values; the map is handed to
	 * PIHMCCommandUtils.parseParameters together with the argument list.
	 */
	private HashMap m_validParms = new HashMap(NUM_VALID_PARMS + 4, 0.5f);
	private PIHSCCECClient m_CECClient = null;
	private PrintStream m_out;
	private boolean m_writeStatus;
	private String m_commandName = null;
	private HashMap m_inputParameters;

	private PIProfileDataRestore (PIHSCCECClient cecClient, PrintStream out,
			boolean writeStatus) {

		m_CECClient = cecClient;
		m_out = out;
		m_writeStatus = writeStatus;
		// build a list of valid input parameters
		m_validParms.put("-f", null);
		m_validParms.put("-m", null);
		// restore type
		m_validParms.put("-l", null);
		// get the mtms
		mtms = m_CECClient.getIntName();
		// strip down to the serial number
		serialNumber = mtms.substring(mtms.indexOf("*") + 1, mtms.length());
	}

	private void performCommand() throws PIHscClientException {

		Vector m_fileNames = new Vector();

		// verify valid parameters and that they make sense
		checkParameters();
		// check permissions
		if (!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName,
				m_inputParameters))
			throw new PIHscClientException("350B", "AcaMessages",
					"350B");
		
		// For restore type 4 no -f is allowed, so newFileName is still null and the vector carries
		// a single null entry.
		m_fileNames.add(newFileName);
		
		// checkParameters has already parsed this string and may have rewritten a 4 into "5", so
		// the client receives 5 in that case.
		restoreTypeShort = new Short(m_restoreType).shortValue();
		
		m_CECClient.profileDataOps(restoreTypeShort, m_fileNames);

		// normal exit
		if (m_writeStatus) {
			// Clearing the flag keeps the status byte from being written more than once by this
			// instance.
			m_writeStatus = false;
			m_out.print('\0');
		}
	}

	private void checkParameters() throws PIHscClientException {

		// Missing flags are joined with ", ", so when both are absent the message argument is "-m,
		// -l".
		String missingParms = "";
		
		// make sure that we received all the required parms
		if (null == m_managedSystem || m_managedSystem.length() == 0)
			missingParms = missingParms + "-m";
		if (null == m_restoreType || m_restoreType.length() == 0) {
			if (missingParms.length() != 0)
				missingParms = missingParms + ", ";
			missingParms = missingParms + "-l";
		}
		if (missingParms.length() > 0) {
			String args[] = { missingParms };
			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					"REQUIRED_PARMS_ERROR", args, null);
		}
		
		short restoreType;
		try {
			restoreType = Short.parseShort(m_restoreType);
		} catch (NumberFormatException e) {
			String args[] = { "-l" };
			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
			"REQUIRED_PARMS_ERROR", args, null);
		}
		// Type 4 is sent on as 5 and must not name a file, types 1 to 3 require -f, and any other
		// number is reported as a bad -l value.
		if (restoreType == 4) {
			m_restoreType = new Short((short) 5).toString();
			if (null != m_fileName) {
				String args[] = { "-f" };
				throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						"INVALID_PARM", args, null);
			}
		} else if (restoreType == 1
				|| restoreType == 3
				|| restoreType == 2 ) {
			if (null == m_fileName) {
				String args[] = { "-f" };
				throw new PIHscClientException("8000", "PIHscCmdLineBundle",
						"REQUIRED_PARMS_ERROR", args, null);				
			}
		} else {
			String args[] = { "-l" };
			throw new PIHscClientException("8000", "PIHscCmdLineBundle",
					"REQUIRED_PARMS_ERROR", args, null);
		}

		if (m_fileName != null) {
			File restoreFile = null;
			boolean usingSN = false;
			
			// A name with no '/' is a bare name; for example "prof1" with serial "123" becomes
			// "/var/hsc/profiles/123/prof1".
			if (m_fileName.indexOf("/") == -1) {
				// no base path so we'll try to add one
				newFileName = DEFAULT_RESTORE_FILE_PATH + serialNumber + "/" + m_fileName;
				usingSN = true;
			} else {
				newFileName = m_fileName;
			}
			// check that the file exists
			restoreFile = new File(newFileName);
			if (!restoreFile.exists()) {
				// retry in the directory named by the full mtms
				if (usingSN) {
					// Only bare names get this second try, under the directory named by the full
					// mtms; a path containing '/' is checked once.
					newFileName = DEFAULT_RESTORE_FILE_PATH + mtms + "/" + m_fileName;
					restoreFile = new File(newFileName);
				}
				if (!restoreFile.exists()) {
					throw new PIHscClientException("8000", "PIHscCmdLineBundle", "CANNOT_FIND_FILE_ERROR", null, null);
				}
			}
		}
	}

	private void mapParameters(HashMap inputParms) {

		// copy of the inputs for checking permissions
		m_inputParameters = inputParms;

		m_fileName = (String) inputParms.get("-f");
		m_managedSystem = (String) inputParms.get("-m");
		m_restoreType = (String) inputParms.get("-l");
	}

	public static void printHelp(PrintStream out, boolean writeStatus) {

		final String METHOD = "printHelp";

		logInfo(TRACE_MASKT, null, METHOD, "-> out = " + out + ", status = "
				+ writeStatus);

		// The success byte goes before the help text, so a caller reading the status sees it
		// first.
		if (writeStatus)
			out.print('\0');
		out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
				"RSTPROFDATA_HELP"));

		logInfo(TRACE_MASKT, null, METHOD, "<-");
	}

	public static int callCommandFromRouter(PIHSCCECClient cecClient,
			String argv[], PrintStream out, boolean writeStatus) {

		final String METHOD = "callCommandFromRouter";

		int argc = getArgCount(argv);
		logInfo(TRACE_MASKT, null, METHOD, "-> cecClient = " + cecClient
				+ ", argc = " + argc + ", out = " + out + ", status = "
				+ writeStatus);

		// return code, also logged on exit
		int tempRc = 0;

		List parmList = new ArrayList(argv.length);
		PIProfileDataRestore dataRestore = new PIProfileDataRestore(cecClient, out, writeStatus);

		// argv must have at least one element; its first entry is the command name used in the
		// permission check.
		dataRestore.m_commandName = argv[0];

		// collect the parameters following the command name
		try {
			for (int i = 1; i < argv.length; i++) {
				parmList.add(argv[i]);
			}

			// parse and map the parameters, then run the command
			dataRestore.mapParameters(PIHMCCommandUtils.parseParameters(
					parmList, dataRestore.m_validParms));
			dataRestore.performCommand();
		} catch (PIHscClientException e) {

			// something went wrong so write the one byte status
			// if needed
			if (writeStatus) {
				// Only the local flag is cleared here; the failure byte is written once, before
				// any message text.
				writeStatus = false;
				out.print('\001');
			}
			e.printStackTrace(System.out);
			// Messages for 8000 (parameter errors) and 350B (permission denied) are printed as-is;
			// for any other id an empty or null message is replaced by bundle entry 8016.
			if ("8000".equals(e.getHscExId())) {
				out.println(e.getMessage());
			} else if ("350B".equals(e.getHscExId())) {
				out.println(e.getMessage());
			} else {
				String message = e.getMessage();
				if (message == null || message.length() == 0) {
					message = HSCResourceBundleUtil
							.getMessage("HSCExceptionBundle", "8016");
				}
				out.println(message);
			}
			tempRc = 1;
		} catch (RuntimeException e) {
			// something went very very wrong so display as much info as
			// possible

			// if needed, write a non-zero status
			if (writeStatus) {
				writeStatus = false;
				out.print('\001');
			}
			// Unexpected runtime failures print a generic command line error instead of the
			// exception text, and also return 1.
			e.printStackTrace(System.out);
			// print the message
			out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle",
					"COMMAND_LINE_ERROR"));
			// set the fail return code
			tempRc = 1;
		}
		logInfo(TRACE_MASKT, null, METHOD, "<- (rc=" + tempRc + ")");
		
		return tempRc;
	}

}
