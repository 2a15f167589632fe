package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Performs some operations (dump and clear) on LPAR configuration data.
 */
public class PILPARConfigOps extends InteractiveCmdImpl {

	// Tracing masks
	protected static final String TRACE_MASKT = "OPLPCFGT";//opLparCfg trace
	protected static final String TRACE_MASKF = "OPLPCFGF";
	protected static final String TRACE_MASKD = "OPLPCFGD";

	// Controls whether or not to display a stack trace when reporting exceptions
	protected static final boolean SHOW_STACK_TRACE = false;

	private static final String DUMP_OPERATION = "dump";
	private static final String CLEAR_OPERATION = "clear";

	// The maximum number of valid parameters.
	private static final int NUM_VALID_PARMS = 2;

	// Command parameters
	private String m_managedSystem;
	private String m_operation;

	// Map of valid command options and parameters.
	private HashMap m_validParms = new HashMap(5, 0.5f);

	private PIHSCCECClient m_CECClient = null;

	private PrintStream m_out;
	private boolean m_writeStatus;

	private String m_commandName = null;
	private HashMap m_inputParameters;

	private PILPARConfigOps(PIHSCCECClient client, PrintStream out, boolean writeStatus) {
		super();

		m_CECClient = client;
		m_out = out;
		m_writeStatus = writeStatus;

		m_validParms.put("-m", null);
		m_validParms.put("-o", null);
	}

	/**
	 * Returns 0 when the user confirms and the clear is requested, 1 when the user declines.
	 */
	private int doClearOperation() throws PIHscClientException {
		final String method = "doClearOperation";
		logInfo(TRACE_MASKT, null, method, "->");

		int rc;

		String prompt = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LPCFGOP_CLEAR_CONFIRMATION");
		boolean confirmed = doConfirmation(prompt, getInputStream(), m_out);
		logInfo(TRACE_MASKT, null, method, "confirmed = " + confirmed);

		// Only a confirmed clear touches the CEC; a declined prompt returns 1 without calling the
		// client.
		if (confirmed) {
			// Clear the LPAR configuration.
			m_CECClient.clearLPARConfiguration();
			rc = 0;
		} else {
			// Canceled by user.
			rc = 1;
		}

		if (m_writeStatus) {
			// The status byte is written at most once per command; clearing the flag here stops
			// the exception handler in callCommandFromRouter from writing a second, failure byte
			// after a success byte was already sent.
			m_writeStatus = false;
			if (confirmed) {
				// write success to system console
				m_out.print((char)0x00);
			} else {
				// write failure to system console
				m_out.print((char)0x01);
			}
		}

		logInfo(TRACE_MASKT, null, method, "<- (rc=" + rc + ")");
		return rc;
	}

	private void doDumpOperation() throws PIHscClientException {
		final String method = "doDumpOperation";
		logInfo(TRACE_MASKT, null, method, "->");

		// Dump the LPAR configuration.
		String fileName = m_CECClient.dumpLPARConfigImage();

		String msg = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "LPAR_CONFIG_DUMP_SUCCESS", "", new String[] { fileName });

		if (m_writeStatus) {
			// Clearing the flag before printing means a later exception cannot add a failure byte
			// after this success byte.
			m_writeStatus = false;
			// write success to system console
			m_out.print((char)0x00);
		}
		m_out.println(msg);

		logInfo(TRACE_MASKT, null, method, "<-");
	}

	private boolean getWriteStatus() {
		return m_writeStatus;
	}

	private int performCommand() throws PIHscClientException {
		final String method = "performCommand";
		logInfo(TRACE_MASKT, null, method, "->");

		int rc = 0;

		// Check for all required parameters.
		checkParameters();

		// Check if the user has the permission to use this command.
		if (!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters)) {
			throw new PIHscClientException("350B", "AcaMessages", "350B");
		}

		// Clear requires CEC state 17; dump also accepts a running CEC.
		int cecState = m_CECClient.getCECDataBean(new String[] { "state" }).getCecState().intValue();
		if (CLEAR_OPERATION.equals(m_operation)) {
			// Clear is allowed only in CEC state 17, the same value dump also accepts; any other
			// state fails with message 0227 before the user is prompted.
			if (cecState != 17) {
				Object[] subst = null;
				Throwable desc = null;
				throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "0227", subst, desc);
			}
			rc = doClearOperation();
		} else if (DUMP_OPERATION.equals(m_operation)){
			// Dump is allowed in state 17 or any state CecState.isRunning accepts; anything else
			// fails with message 9010.
			if (cecState != 17 && !CecState.isRunning(cecState)) {
				Object[] subst = null;
				Throwable desc = null;
				throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "9010", subst, desc);
			}
			doDumpOperation();
		}

		logInfo(TRACE_MASKT, null, method, "<- (rc=" + rc + ")");
		return rc;
	}

    /**
     * Check all parameters to make sure that required parameters have been specified and other rules have been
     *	followed.
     */
    private void checkParameters() throws PIHscClientException {
    	final String method = "checkParameters";
    	logInfo(TRACE_MASKT, null, method, "->");

        // Check for required parameters.
        String message = "";
        if (m_managedSystem == null || m_managedSystem.length() == 0) {
        	message = message + ", -m";
        }
        // The -o value must be exactly "dump" or "clear" (case-sensitive); a missing or unknown
        // value is reported the same way as a missing option.
        if (m_operation == null || !(DUMP_OPERATION.equals(m_operation) || CLEAR_OPERATION.equals(m_operation))) {
        	message = message + ", -o";
        }
        if (message.length() > 0) {
	        // Each missing option is appended with a leading ", ", so dropping the first two
	        // characters yields for example "-m, -o" when both are missing.
	        if (message.startsWith(", ")) {
        		message = message.substring(2, message.length());
        	}
        	String[] msgVars = new String[] { message };
            Object[] subst = msgVars;
        	Throwable desc = null;
        	throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", subst, desc);
        }

        logInfo(TRACE_MASKT, null, method, "<-");
    }

    /**
     * Extract parameters from the input parameter map and assign to local variables.
     *
     * @param parameters
     * 			parsed command line parameters
     */
    private void mapParameters(HashMap parameters) {
    	final String method = "mapParameters";
    	logInfo(TRACE_MASKT, null, method, "->");

    	// The whole map is kept because the permission check receives all parsed parameters, not
    	// just -m and -o.
    	m_inputParameters = parameters;
    	m_managedSystem = (String)parameters.get("-m");
    	m_operation = (String)parameters.get("-o");

    	logInfo(TRACE_MASKT, null, method, "<-");
    }

	/**
	 * Prints help information based on PILPARConfigOps command/arguments.
	 *
	 * @param out
	 * 			stream the help text is written to
	 * @param status
	 * 			true, write return codes to system console
	 *			false, do NOT write return codes to system console
	 */
	public static void printHelp(PrintStream out, boolean status) {
		String method = "printHelp";
		logInfo(TRACE_MASKT, null, method, "-> out = " + out + ", status = " + status);

		// Help always counts as success, so the success byte is written before the text whenever
		// status reporting is on.
		if (status) {
			// write success to system console
			out.print((char)0x00);
		}
		out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LPCFGOP_HELP"));

		logInfo(TRACE_MASKT, null, method, "<-");
	}

	/**
	 * Performs the operation to clear or dump LPAR configuration on the CEC.
	 *
	 * @param argv
	 * 			- the command name followed by its arguments
	 * @param out
	 *			- write messages to output stream, out
	 * @param status
	 * 			true, write return codes to system console
	 *			false, do NOT write return codes to system console
	 * @return 0 on success, 1 on failure or cancellation
	 */
	public static int callCommandFromRouter(PIHSCCECClient cecClient, String[] argv, InputStream in, PrintStream out, boolean status, String sttyId) {
		final String method = "callCommandFromRouter";
		int argc = getArgCount(argv);
		logInfo(TRACE_MASKT, null, method, "-> cecClient = " + cecClient + ", argc = " + argc + ", in = " + in + ", out = " + out + ", status = " + status + ", sttyId = " + sttyId);

		int rc = 0;

		// Change the array of String objects into a list to pass into the parser.
		List parms = new ArrayList(argv.length);

		PILPARConfigOps pilPARFilesOps = new PILPARConfigOps(cecClient, out, status);
		pilPARFilesOps.setSttyId(sttyId);
		pilPARFilesOps.setInputStream(in);
		pilPARFilesOps.m_commandName = argv[0];	// save off the command name

		try {
			// Change the array of String objects into a list to pass into the parser.
			for (int i = 1; i < argv.length; i++) {
				parms.add(argv[i]);
			}

			// Only the keys put in m_validParms by the constructor, -m and -o, are accepted by the
			// parser.
			HashMap parameters = PIHMCCommandUtils.parseParameters(parms, pilPARFilesOps.m_validParms);
			pilPARFilesOps.mapParameters(parameters);
			rc = pilPARFilesOps.performCommand();
		} catch (PIHscClientException e) {
			// Reads the flag rather than the status argument, because a handler that already wrote
			// a success byte has cleared it.
			if (pilPARFilesOps.getWriteStatus()) {
				// write failure to system console
				out.print((char)0x01);
			}
			// Errors with id 8000 or 350B carry a ready message; other ids fall back to message
			// 8016 when their own message is null or empty.
			if ("8000".equals(e.getHscExId())) {
				out.println(e.getMessage());
			} else if ("350B".equals(e.getHscExId())) {
				out.println(e.getMessage());
			} else {
				// unknown error
				String message = e.getMessage();
				if (message == null || message.length() == 0) {
					message = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
				}
				out.println(message);
			}
			rc = 1;
		} catch(Exception ex) { // catch all other exceptions ...
			ex.printStackTrace();

			if (pilPARFilesOps.getWriteStatus()) {
				// write failure to hsc console
				out.print((char)0x01);
			}
			out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
			rc = 1;
		}

		logInfo(TRACE_MASKT, null, method, "<- (rc=" + rc + ")");
		return rc;
	}
}
