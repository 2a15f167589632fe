package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.FodObject;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PIFoDCodeInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class PIVetList extends CommandImpl {
	protected static final String TRACE_MASKT = "LISTVETT";
	protected static final String TRACE_MASKF = "LISTVETF";
	protected static final String TRACE_MASKD = "LISTVETD";
	protected static final boolean SHOW_STACK_TRACE = false;
	private static final int NUM_VALID_PARMS = 5;

	// command parameters
	private String m_function;
	private String m_managedSystem;
	private String m_listType;
	private String m_format;
	private boolean m_header;
	private HashMap m_validParms = new HashMap (11, 0.5f);
	private PIHSCCECClient m_CECClient = null;
	private FodObject m_fodClient = null;
	private String m_delimiter = ",";

	// the PrintStream to which to output
	private PrintStream m_out;
	// a flag, whether to write the result status to the output (or not)
	private boolean m_writeStatus;

	// valid listTypes
	private static final String LIST_CODE = "code";
	private static final String LIST_HISTORY = "hist";

	// the only non-null value supported for the "-f" parameter
	private static final String ADVANCED_VIRTUALIZATION_FUNCTION = "advirt";

	private String m_commandName = null;

	// input Parameters for ciCheckPermit
	private HashMap m_inputParameters;

	/**
	 * Constructor
	 */
	private PIVetList(PIHSCCECClient cecClient, PrintStream out,
			boolean writeStatus) {
		m_CECClient = cecClient;
		m_out = out;
		m_writeStatus = writeStatus;
		m_validParms.put("-m", null);
		m_validParms.put("-f", null);
		m_validParms.put("-t", null);
		m_validParms.put("-F", null);
		m_validParms.put("--header", null);
	}

	private void doCodeInfoList()  throws PIHscClientException {
		// if no format, then default output keys are used
		String[] outputKeys = PIFoDCodeInfoDataBean.getDefaultKeys();
		if (m_format != null && m_format.length() > 0) {
			// if there is a format, check for valid entries
			m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, outputKeys, outputKeys.length);
			// if no delimiter, use default
			if (0 == m_delimiter.length()) {
				m_delimiter = ","; //$NON-NLS-1$
			}
			outputKeys = PICmdOutputUtils.checkKeys(outputKeys, m_format, m_delimiter);
		}

		// get the code info
		PIFoDCodeInfoDataBean dataBean = m_fodClient.GetFoDOrderInfo(3);
		List foDCodeInfoDataBeans = new LinkedList();
		foDCodeInfoDataBeans.add(dataBean);

		// print the results
		PICmdOutputUtils.printResults(m_out, m_writeStatus, foDCodeInfoDataBeans, outputKeys, m_delimiter, m_header,
				m_format == null);
	}

	private void doHistoryList()  throws PIHscClientException {
		String[] outputKeys;
		String[] defaultKeys = {"time_stamp", "entry"};

		if (m_format != null && m_format.length() > 0) {

			// if there is a format, check for valid entries
			m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, defaultKeys, defaultKeys.length);
			// if no delimiter, use default
			if (0 == m_delimiter.length()) {
				m_delimiter = ","; //$NON-NLS-1$
			}
			outputKeys = PICmdOutputUtils.checkKeys(defaultKeys, m_format, m_delimiter);
		} else {
			// if no format, then default output keys are used
			outputKeys = defaultKeys;
		}

		// get the history log
		Vector foDHistoryLog = m_fodClient.getFoDHistoryLog();

		// print the results
		PICmdOutputUtils.printResults(m_out, m_writeStatus, foDHistoryLog, outputKeys, m_delimiter, m_header, m_format == null);
	}

	private void performCommand() throws PIHscClientException
	{

		checkParameters();

		if (!ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters)) {
			throw new PIHscClientException(
					"350B",
					"AcaMessages",
					"350B");
		}

		// create the FodObject for this command
		m_fodClient = m_CECClient.getFodObject();

		// if listing code information, do that
		if (LIST_CODE.equals(m_listType)) {
			doCodeInfoList();
		} else {
			doHistoryList();
		}
	}

	private void checkParameters() throws PIHscClientException {

		// Check that all required arguments were provided.
		String missingParms = "";

		if (m_managedSystem == null || m_managedSystem.length() == 0) {
			missingParms += ", " + "-m"; //$NON-NLS-1$
		}
		if ((m_listType == null) || (!LIST_CODE.equals(m_listType) &&
				!LIST_HISTORY.equals(m_listType))) {
			missingParms += ", " + "-t"; //$NON-NLS-1$
		}

		if (missingParms.length() > 0) {
			// chop off the begining ", " sequence if present.
			if(missingParms.startsWith(", ")) {
				missingParms = missingParms.substring(2, missingParms.length());
			}

			String[] missingParmsParms = new String[] { missingParms };
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"REQUIRED_PARMS_ERROR",
					missingParmsParms, null);
		}

		if (m_header && (m_format == null)) {
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"INVALID_HEADER_PARM",
					null, null);
		}

		if (m_function != null && !ADVANCED_VIRTUALIZATION_FUNCTION.equals(m_function)) {

			String[] invalidParmParms = new String[] { "-f" };
			throw new PIHscClientException(
					"8000",
					"PIHscCmdLineBundle",
					"INVALID_PARM",
					invalidParmParms,
					null);
		}
	}

	private void mapParameters(
			HashMap inputParameters) {

		m_inputParameters = inputParameters;

		m_managedSystem = (String) inputParameters.get(
				"-m");
		m_function = (String) inputParameters.get(
				"-f");
		m_listType = (String) inputParameters.get(
				"-t");
		m_format = (String) inputParameters.get(
				"-F");

		// for the header, we just need to check if it's specified, not what value
		// may also have been specified
		String dummyHeaderValue = null;
		dummyHeaderValue = (String) inputParameters.get(
				"--header");
		m_header = ((dummyHeaderValue != null) ? true : false);
	}

	/**
	 * Print the help for this command
	 *
	 * @param out the PrintStream used to print the help
	 * @param write whether to write the status to the PrintStream
	 */
	public static void printHelp(PrintStream out, boolean write) {
		final String METHOD_NAME= "printHelp"; //$NON-NLS-1$

		logInfo(TRACE_MASKT, null, METHOD_NAME,
				"-> out = " + out + ", status = " + write); //$NON-NLS-1$ //$NON-NLS-2$

		if(write) {
			out.print('\0');
		}

		// get the helptext and print it.
		String helpText = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
				"LSVET_HELP");
		out.println(helpText);

		logInfo(TRACE_MASKT, null, METHOD_NAME, "<-"); //$NON-NLS-1$
	}

	public static int callCommandFromRouter(PIHSCCECClient cecClient, String[] argv, PrintStream out,
			boolean writeStatusHeaders) {
		final String METHOD_NAME= "callCommandFromRouter"; //$NON-NLS-1$
		final int argc = getArgCount(argv);
		logInfo(TRACE_MASKT, null,METHOD_NAME, "-> cecClient = " + cecClient + ", argc = " + argc
				+ ", out = " + out + ", status = " + writeStatusHeaders); //$NON-NLS-1$

		int rc = 0;

		// convert the argument list to a list so it can be parsed.
		final List arglist = new ArrayList(argv.length);
		final PIVetList cmd = new PIVetList(cecClient, out, writeStatusHeaders);
		cmd.m_commandName = argv[0];

		try {
			// start at arg[1], as arg[0] is just the command name
			for (int i = 1; i < argv.length; i++)	{
				arglist.add(argv[i]);
			}

			// parse the args out into a map
			final HashMap inputParms = PIHMCCommandUtils.parseParameters(arglist, cmd.m_validParms);

			// map the parsed values to the 'command' object
			cmd.mapParameters(inputParms);

			// execute the command
			cmd.performCommand();

		} // PIHscClientException handler block
		catch (PIHscClientException he) {
			// need to identify this as a failure exit

			if (writeStatusHeaders) {
				out.print('\u0001');
			}
			/**
			 * dump the stack trace to System.out. The syntax error is
			 * a different problem than the show stack trace issue...
			 */
			if (SHOW_STACK_TRACE || true) {
				he.printStackTrace(System.out);
			}

			// print the error message
			if("8000".equals(he.getHscExId())) {
				out.println(he.getMessage());
			} else if("350B".equals(he.getHscExId())) {
				out.println(he.getMessage());
			} else {
				String msg = he.getMessage();
				if(null == msg || 0 == msg.length()) {
					msg = HSCResourceBundleUtil.getMessage(
							"HSCExceptionBundle",
							"8016");
				}
				out.println(msg);
			}

			rc = 1;

		} // handler block for other exceptions
		catch (Exception e) {
			if (writeStatusHeaders) {
				out.print('\u0001');
			}
			/**
			 * dump the stack trace to System.out. Even though it should
			 * be an internal error, there is apparently still a chance
			 * we could get here...
			 */
			if (SHOW_STACK_TRACE || true) {
				e.printStackTrace(System.out);
			}
			out.println(HSCResourceBundleUtil.getMessage(
					"HSCExceptionBundle",
					"8016"));

			rc = 1;

		} // all exceptions handled---
		logInfo(TRACE_MASKT, null,METHOD_NAME, "<- (rc=" + rc + ")");

		return rc;
	}
}
