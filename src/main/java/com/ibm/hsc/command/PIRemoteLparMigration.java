package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Remote partition migration command implementation.
 */

public class PIRemoteLparMigration extends CommandImpl {

	// inputs from command
	private String m_managedSystem;
	private String m_operation;
	private String m_filename;
	private UnsignedInt16 m_detailLevel;
	private UnsignedInt16 m_timeout;
	private String m_verbose;

	// passed in parms
	private PIHSCCECClient m_CECClient = null;
	/**
	 * Never assigned in this class; all operations go through m_CECClient.
	 */
	private PIHSCLPARClient m_lparClient = null;
	private Vector m_input;

	private String m_delimiter = ",";

	private String m_commandName = null; // Used for AIM permissions

	private HashMap m_inputParameters;

	private PrintStream m_outStream;
	private boolean m_writeStatus;

	private static final String MIGRATE = "m";
	private static final String RECOVER = "r";
	private static final String STOP = "s";
	private static final String VALIDATE = "v";
	private static final String QUERY = "q";
	/**
	 * Used when -d is not given; mapParameters accepts -d only in the range 0 to 5.
	 */
	private static final int DEFAULT_DETAIL_LEVEL = 1;
	/**
	 * Assigned to m_timeout when -w is absent for migrate and validate, but the timeout is not
	 * passed to either client call.
	 */
	private static final int DEFAULT_WAIT_VALUE = 3;

	private static PIHSCClientObjectFactory s_factory = null;
	private static HashMap s_validParms = new HashMap();

	static {
		s_validParms.put("-m", null);
		s_validParms.put("-o", null);
		s_validParms.put("-f", null);
		s_validParms.put("-d", null);
		s_validParms.put("-w", null);
		s_validParms.put("-v", null);
		s_factory = PIHSCClientObjectFactory.getInstance();
	}

	/**
	 * Private constructor for command.
	 * 
	 * @param aCECClient
	 *            The proxy client for the command.
	 */
	private PIRemoteLparMigration(PIHSCCECClient aCECClient, PrintStream outStream, boolean writeStatus) {
		m_CECClient = aCECClient;
		m_outStream = outStream;
		m_writeStatus = writeStatus;
	}

	/**
	 * Performs the "s" -stop operation for remote migration.
	 * 
	 * @throws PIHscClientException
	 */
	private void doAbort() throws PIHscClientException {
		// The stop operation prints nothing on success and leaves the exit code at 0.
		m_CECClient.abortRemote(m_filename);
	}

	/**
	 * Performs the "m" -migrate operation for remote migration.
	 * 
	 * @throws PIHscClientException
	 */
	private int doMigration() throws PIHscClientException {
		int exitCode = 1;
		if (m_detailLevel == null) {
			m_detailLevel = new UnsignedInt16(DEFAULT_DETAIL_LEVEL);
		}
		if (m_timeout == null) {
			m_timeout = new UnsignedInt16(DEFAULT_WAIT_VALUE);
		}
		String response = m_CECClient.remoteValidateAndMigrate(m_filename, m_detailLevel);
		int status = 0;
		exitCode = status;
		// A NUL status byte is written here only when the router asked for status.
		if (m_writeStatus) {
			m_outStream.print((char) 0);
		}
		m_outStream.print(response);
		return exitCode;
	}

	/**
	 * Performs the "r" -recover operation for remote migration.
	 * 
	 * @throws PIHscClientException
	 */
	private int doRecover() throws PIHscClientException {
		if (m_detailLevel == null) {
			m_detailLevel = new UnsignedInt16(DEFAULT_DETAIL_LEVEL);
		}
		String response = m_CECClient.recoverRemote(m_filename, m_detailLevel);
		int exitCode = 0;
		if (m_writeStatus) {
			m_outStream.print((char) 0);
		}
		m_outStream.print(response);
		return exitCode;
	}

	/**
	 * Performs the "q" -query operation for remote migration.
	 * 
	 * @throws PIHscClientException
	 */
	private int doQuery() throws PIHscClientException {
		if (m_detailLevel == null) {
			m_detailLevel = new UnsignedInt16(DEFAULT_DETAIL_LEVEL);
		}
		String response = m_CECClient.queryRemote(m_filename, m_detailLevel);
		int exitCode = 0;
		if (m_writeStatus) {
			m_outStream.print((char) 0);
		}
		m_outStream.print(response);
		return exitCode;
	}

	/**
	 * Performs the "v" -validate operation for remote migration.
	 * 
	 * @throws PIHscClientException
	 */
	private int doValidation() throws PIHscClientException {
		int exitCode = 1;
		if (m_detailLevel == null) {
			m_detailLevel = new UnsignedInt16(DEFAULT_DETAIL_LEVEL);
		}
		if (m_timeout == null) {
			m_timeout = new UnsignedInt16(DEFAULT_WAIT_VALUE);
		}
		String response = m_CECClient.remoteValidateOnly(m_filename, m_detailLevel);
		if (m_writeStatus) {
			m_outStream.print((char) 0);
		}
		// Validation ends its response with a newline, unlike migrate, recover and query, which
		// print it as is.
		m_outStream.println(response);
		return 0;
	}

	/**
	 * Executes the command after parsing all the input parameters
	 * 
	 * @throws PIHscClientException
	 *             If a failure occurs while executing the command
	 */
	private int performCommand() throws PIHscClientException {
		int exitCode = 0;
		// Perform an AIM check to see if they are permitted to use this command
		if (!ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters)) {
			throw new PIHscClientException("350B", "AcaMessages", "350B");
		}
		checkParameters();

		if (STOP.equals(m_operation)) {
			doAbort();
		} else if (MIGRATE.equals(m_operation)) {
			exitCode = doMigration();
		} else if (RECOVER.equals(m_operation)) {
			exitCode = doRecover();
		} else if (VALIDATE.equals(m_operation)) {
			exitCode = doValidation();
		} else if (QUERY.equals(m_operation)) {
			// The query result code is discarded; query always returns 0 through exitCode.
			doQuery();
		}
		return exitCode;
	}

	/**
	 * Check to see that the required parameters are not duplicated and are set
	 * correctly
	 */
	private void checkParameters() throws PIHscClientException {
		String invalidParms = "";

		// Check required parameters
		if (m_operation == null || (MIGRATE.equals(m_operation) == false && VALIDATE.equals(m_operation) == false
				&& STOP.equals(m_operation) == false && RECOVER.equals(m_operation) == false
				&& QUERY.equals(m_operation) == false)) {
			invalidParms += ", -o";
		}

		if (m_managedSystem == null || m_managedSystem.length() == 0) {
			invalidParms += ", -m";
		}

		if (m_filename == null) {
			invalidParms += ", -f";
		}

		if (invalidParms.length() > 0) {
			// Take off the leading comma
			if (invalidParms.startsWith(", ")) {
				invalidParms = invalidParms.substring(2, invalidParms.length());
			}
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR",
					new String[] { invalidParms }, null);
		}

		// -d and -w are rejected for stop, recover and query, and accepted only for migrate and
		// validate.
		if (STOP.equals(m_operation) || RECOVER.equals(m_operation) || QUERY.equals(m_operation)) {
			if (m_detailLevel != null) {
				invalidParms += ", -d";
			}
			if (m_timeout != null) {
				invalidParms += ", -w";
			}

		}
		if (invalidParms.length() > 0) {
			// Take off the leading comma
			if (invalidParms.startsWith(", ")) {
				invalidParms = invalidParms.substring(2, invalidParms.length());
			}
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_COMBINATION",
					new String[] { invalidParms }, null);
		}
	}

	/**
	 * Set the parameters from the hash map class variables
	 * 
	 * @param inputParms
	 */
	private void mapParameters(HashMap inputParms) throws PIHscClientException {
		m_inputParameters = inputParms;

		m_managedSystem = (String) inputParms.get("-m");
		m_operation = (String) inputParms.get("-o");
		m_filename = (String) inputParms.get("-f");

		m_verbose = (String) inputParms.get("-v");

		// parse -detail parameters
		String detailLevel = (String) inputParms.get("-d");
		if (detailLevel != null) {
			String invalidParms[] = null;
			try {
				m_detailLevel = new UnsignedInt16(detailLevel);
				// The UnsignedInt16 constructor rejects non-numeric and out-of-range text with
				// NumberFormatException; values 6 to 65535 are rejected here, so -d is limited to
				// 0 through 5.
				if (m_detailLevel.intValue() > 5) {
					invalidParms = new String[] { "-d" };
				}
			} catch (NumberFormatException e) {
				invalidParms = new String[] { "-d" };
			}

			if (invalidParms != null) {
				// A bad -d or -w is reported through REQUIRED_PARMS_ERROR, naming the flag.
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", invalidParms,
						null);
			}
		}
		String timeout = (String) inputParms.get("-w");
		if (timeout != null) {
			try {
				// Any 16-bit unsigned value is accepted for -w; no further range is enforced.
				m_timeout = new UnsignedInt16(timeout);
			} catch (NumberFormatException e) {
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR",
						new String[] { "-w" }, null);
			}
		}

	}

	public static void printHelp(PrintStream outputStream, boolean isStatusRequired) {
		if (isStatusRequired) {
			// Help prints only the status byte, followed by a newline; no help text is written.
			outputStream.println((char) 0);
		}

	}

	public static int callCommandFromRouter(PIHSCCECClient aCECClient, String[] parms, PrintStream outputStream,
			boolean isStatusRequired) {
		getArgCount(parms);
		int returnCode = 0;
		List cmdLineList = new ArrayList(parms.length);
		PIRemoteLparMigration cmd = new PIRemoteLparMigration(aCECClient, outputStream, isStatusRequired);

		try {
			cmd.m_commandName = parms[0];
			for (int i = 1; i < parms.length; i++) {
				cmdLineList.add(parms[i]);
			}
			HashMap inputParms = PIHMCCommandUtils.parseParameters(cmdLineList, s_validParms);
			cmd.mapParameters(inputParms);
			returnCode = cmd.performCommand();
		} catch (Throwable e) {
			// Print stack trace to system out for debugging
			e.printStackTrace(System.out);
			if (isStatusRequired) {
				outputStream.print((char) 1);
			}
			String message = e.getMessage();
			if (message == null || message.length() == 0) {
				message = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
			}
			// The failure message is printed without a trailing newline.
			outputStream.print(message);
			returnCode = 1;
		}

		return returnCode;
	}
}
