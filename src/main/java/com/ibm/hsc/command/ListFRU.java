/*
 * Lists hardware controller data for one managed system. callCommandFromRouter drops the command
 * name, parses the remaining flags against s_validParms, copies them into fields and calls
 * performCommand. performCommand checks the user's permission and the flags. It then rejects a
 * system that is not connected or needs authorization, and prints node controller dump rows for -t
 * nsp or FSP rows for -t sp. All text goes to one PrintStream, and when writeStatus is set a
 * status character goes there too: 1 before an error message, 0 for success. Failures arrive as
 * PIHscClientException and become a printed message and exit status 1.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCSysClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIFSPControllerInfoBean;
import com.ibm.hsc.client.PINodeControllerDumpInfoBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListFRU extends CommandImpl {

	/**
	 * Value of -t; checkParameters accepts only "nsp" or "sp", and performCommand branches on it.
	 */
	private String m_type = null;

	private String m_managedSystem = null;

	private PrintStream m_out;

	private static HashMap s_validParms = new HashMap();

	private String m_format = null;

	private boolean m_header = false;

	private boolean m_writeStatus;

	private String m_commandName = null;

	/**
	 * The parsed flag map as a whole, kept so ciCheckPermit sees the exact input of this call.
	 */
	private HashMap m_inputParameters;
	
	private PIHSCCECClient m_CECClient = null;

	static {
		s_validParms.put("-F", null); // null says don't care
		s_validParms.put("--header", null);
		s_validParms.put("-t", null);
		s_validParms.put("-m", null);
		
	}
	
	/**
	 * Shared factory that performCommand uses to wrap the CEC client in a system client.
	 */
	private static PIHSCClientObjectFactory  s_factory = null;
	static {
		s_factory = PIHSCClientObjectFactory.getInstance();
	}
	

	private String m_delimiter = ",";
	/**
	 * Private, so the only instances are the ones callCommandFromRouter creates; the CEC client
	 * and the stream stay the same for the whole command.
	 */
	private ListFRU(PIHSCCECClient cecClient, PrintStream out, boolean
			writeStatus) {
			m_CECClient = cecClient;
			m_out = out;
			m_writeStatus = writeStatus;
	}

	private void performCommand() throws PIHscClientException {

		// Permission is checked before the flags, so a user without permission gets 350B even when
		// the flags are bad.
		if (!ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS,
				m_commandName, m_inputParameters)) {
			throw new PIHscClientException(
					"350B",
					"AcaMessages", "350B");
		}

		checkParameters();
		// Only the state attribute is requested, because the connection check below needs nothing
		// else.
		PICECDataBean cecbean = m_CECClient.getCECDataBean(new String[]{"state"});
		int state = cecbean.getCecState().intValue();
		// A disconnected system, or one waiting for authorization, is rejected with message 0237
		// before any controller query. The message is filled in with its readable state string.
		if (!CecState.isConnected(state)
				|| CecState.isAuthorizationRequired(state)) {
			String[] replacements = new String[1];
			replacements[0] = 	cecbean.getCECStateString(); 
			throw new PIHscClientException("8000",
					"HSCCIMExceptionBundle",
					"0237", replacements, null);
		}
		// The system client wraps the same CEC client; only the nsp branch uses it.
		PIHSCSysClient sysClient = s_factory.createSysClient(m_CECClient);
		// checkParameters has already limited m_type to nsp or sp, so exactly one branch runs.
		if ("nsp".equals(m_type)) {
			displayNodeControllerInfo(sysClient);
		} else if ("sp".equals(m_type)) {
			displayFSPInfo(m_CECClient);
		}

	}

	/**
	 * 
	 * @param sysClient
	 * @throws PIHscClientException
	 */
	private void displayNodeControllerInfo(PIHSCSysClient sysClient)
			throws PIHscClientException {
		// Rows are printed against every key of PINodeControllerDumpInfoBean unless -F narrows the
		// list in printResults.
		String[] nodeDataAttr = PINodeControllerDumpInfoBean
				.getValidKeys();

		ArrayList al = new ArrayList();
		al = sysClient.queryNodeControllerDump();

		printResults(al, nodeDataAttr);
	}

	/**
	 * 
	 * @param cecClient
	 * @throws PIHscClientException
	 */
	private void displayFSPInfo(PIHSCCECClient cecClient)
			throws PIHscClientException {
		String[] fspDataAttr = PIFSPControllerInfoBean.getValidKeys();

		ArrayList al = new ArrayList();
		al = cecClient.queryFSPInfo();
		printResults(al, fspDataAttr);
		// The status byte 0 is written at most once. printResults has written it and cleared the
		// flag, so this block does not emit it a second time.
		if (m_writeStatus) {
			m_writeStatus = false;
			m_out.print((char) 0);
		}
	}

	/**
	 * 
	 * @param formatedfspBeans
	 * @param keys
	 * @throws PIHscClientException
	 */
	private void printResults(ArrayList formatedfspBeans, String[] keys)
			throws PIHscClientException {
		String[] validList = keys;
		// An empty -F value skips delimiter and key selection here. It still counts as given in
		// the last printer argument, m_format == null.
		if (m_format != null && m_format.length() > 0) {//user specifed the  certain fields and format,
			// The delimiter is derived from the -F string, and an empty result falls back to a
			// comma.
			m_delimiter = PICmdOutputUtils.getFormatDelimiter(
					m_format, keys, keys.length);
			if (m_delimiter.length()==0)
				m_delimiter = ",";
			// checkKeys narrows the key list to the fields named in -F, split on that delimiter.
			validList = PICmdOutputUtils.checkKeys(keys,
					m_format, m_delimiter);
		}
			PICmdOutputUtils.printResults(m_out, m_writeStatus,
				formatedfspBeans, validList, m_delimiter, m_header,
				m_format == null);
			// The printer has written the status byte; it is not written again.
			m_writeStatus = false;
	}

	/**
	 * 
	 * @throws PIHscClientException
	 */
	private void checkParameters() throws PIHscClientException {

		String wrongParm = null;

		// -t is required and must be nsp or sp; a missing or other value gives
		// REQUIRED_PARMS_ERROR naming -t. --header is allowed only together with -F.
		if (null != m_type) {
			if ("nsp".equals(m_type) || "sp".equals(m_type)) {

				if (m_header && m_format == null) {
					throw new PIHscClientException(
							"8000",
							"PIHscCmdLineBundle",
							"INVALID_HEADER_PARM",
							null,
							null);
				}
			} else {
				String[] replacements = new String[1];
				replacements[0] = "-t";
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle",
						"REQUIRED_PARMS_ERROR",
						replacements,
						null);
			}
		} else {
			String[] replacements = new String[1];
			replacements[0] = "-t";
			throw new PIHscClientException("8000",
					"PIHscCmdLineBundle",
					"REQUIRED_PARMS_ERROR",
					replacements, null);
		}
	}

	/**
	 * 
	 * @param in
	 */
	private void mapParameters(HashMap in) {

		m_inputParameters = in;

		// --header is on when the parsed map holds a non-null value for it. Absent -F, -t and -m
		// leave their fields null.
		m_header = in.get("--header") != null;
		m_format = (String) in.get("-F");
		m_type = (String) in.get("-t");
		m_managedSystem = (String) in.get("-m");

	}

	/**
	 * With writeStatus, the success status character 0 is written before the help text.
	 */
	public static void printHelp(PrintStream out, boolean writeStatus) {
		if (writeStatus)
			out.print((char) 0);
		out.println(HSCResourceBundleUtil.getMessage(
				"PIHscCmdLineBundle", "LSFRU_HELP"));
	}

	public static int callCommandFromRouter(PIHSCCECClient cecClient, String[] args,
			PrintStream out, 
			boolean writeStatus) {
		int exitStatus = 0;

		List pList = new ArrayList(args.length);
		ListFRU command = new ListFRU(cecClient,out,writeStatus);
		// args[0] must be the command name, which the permission check uses. It is read before the
		// try, so an empty array raises ArrayIndexOutOfBoundsException to the caller.
		command.m_commandName = args[0];

		try {
			// strip off the command from the parms
			for (int cc = 1; cc < args.length; cc++) {
				pList.add(args[cc]);
			}
			HashMap inParms = PIHMCCommandUtils.parseParameters(
					pList, s_validParms);

			command.mapParameters(inParms);
			command.performCommand();

		} catch (PIHscClientException hme) {
			// On a client error, status character 1 is written before the message.
			if (writeStatus)
				out.print((char) 1);

			// Usage errors (8000) and permission denials (350B) print only their message. Other
			// ids also print a stack trace and fall back to the generic 8016 text when the message
			// is empty.
			if ("8000".equals(hme.getHscExId())) {
				out.println(hme.getMessage());
			} else if("350B".equals(hme.getHscExId())){
				out.println(hme.getMessage());
			}else {
				hme.printStackTrace();
				String message = hme.getMessage();
				if (message == null || message.length() == 0) {
					message = HSCResourceBundleUtil.getMessage(
							"PIHscCmdLineBundle", "8016");
				}
				out.println(message);
			}
			// Only a caught PIHscClientException gives 1; any other exception propagates out of
			// this method.
			exitStatus = 1;
		}

		return exitStatus;
	}
}
