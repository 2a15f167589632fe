package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.SRCEntry;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * Handles the lsrefcode command: lists reference codes for a managed system (-r sys) or for its
 * partitions (-r lpar), one row per SRC entry, printed through PICmdOutputUtils.
 */
public class PIRefCodeList extends CommandImpl {
	// inputs from command
	private String m_resourceType;
	private String m_managedSystem;
	private String m_numEntriesString;
	private String m_filter;
	private String m_format;
	private boolean m_header;

	// parsed and validated inputs
	private int m_numEntries = 0;
	/**
	 * Holds the raw -s value ("p" or "s") until checkParameters runs, then always holds "PRIMARY"
	 * or "SECONDARY", including when -s was not given.
	 */
	private String m_fspLocCode = null;

	/**
	 * At most one of these two is non-null after checkParameters, because giving both lpar_ids and
	 * lpar_names is rejected.
	 */
	private String filterPartIds[] = null;
	private String filterPartNames[] = null;

	// passed in parms
	private PIHSCCECClient m_CECClient = null;

	private String m_delimiter = ",";

	private String m_commandName = null; // Used for AIM permissions

	private HashMap m_inputParameters;

	private PrintStream m_out;
	private boolean m_writeStatus;

	private static PIHSCClientObjectFactory s_factory = null;

	/**
	 * Only these flags are accepted by parseParameters; the values are unused, so only the keys
	 * matter.
	 */
	private static HashMap s_validParms = new HashMap();
	static {
		s_validParms.put("-m", null);
		s_validParms.put("-r", null);
		s_validParms.put("-n", null);
		s_validParms.put("--filter", null);
		s_validParms.put("-F", null);
		s_validParms.put("--header", null);
		s_validParms.put("-s", null);
		s_factory = PIHSCClientObjectFactory.getInstance();
	}

	/**
	 * Private constructor for command.
	 * 
	 * @param aCECClient
	 *            The proxy client for the command.
	 */
	private PIRefCodeList(PIHSCCECClient aCECClient, PrintStream out, boolean writeStatus) {
		m_CECClient = aCECClient;
		m_out = out;
		m_writeStatus = writeStatus;
	}

	/**
	 * Performs the lsrefcode command for the -r sys option.
	 */
	private void doSysRefCodeList() throws PIHscClientException {
		String[] internalKeys = { "refcode_num", "refcode", "word2", "word3", "word4", "word5", "word6", "word7",
				"word8", "word9", "fru_call_out_loc_codes" };
		String printKeys[];
		if (m_format != null && m_format.length() > 0) {
			m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, internalKeys, internalKeys.length);
			// An empty delimiter from the -F string falls back to a comma so that checkKeys and
			// printResults always have a separator to split and join on.
			if (m_delimiter.length() == 0) {
				m_delimiter = ",";
			}
			printKeys = PICmdOutputUtils.checkKeys(internalKeys, m_format, m_delimiter);
		} else {
			printKeys = internalKeys;
		}

		Vector results = new Vector();
		// An -n of 1 and an absent -n (left at 0) both take the single current-SRC path; only -n 2
		// or more asks for history.
		if (m_numEntries <= 1) { // m_numEntries defaults to 0 if nothing set on
									// command line
			SRCEntry srcEntry = m_CECClient.getCurrentSRCInfo(m_fspLocCode);
			results.addElement(srcEntry);
		} else {
			// This call replaces the empty vector, so results holds exactly what the client
			// returns for entries 0 through m_numEntries.
			results = m_CECClient.getMultipleSRCInfo(0, m_numEntries, m_fspLocCode);
		}

		// Print the results
		PICmdOutputUtils.printResults(m_out, m_writeStatus, results.elements(), printKeys, m_delimiter, m_header,
				m_format == null);
	}

	/**
	 * Performs the lsrefcode command for the -r lpar option.
	 */
	private void doPartitionRefCodeList() throws PIHscClientException {
		PIHSCLPARClient lparClient = null;
		String[] targetNames = null;
		boolean namesAreIds = false;

		Vector combinedRefCodeVector = new Vector();
		String[] printKeys;
		String[] internalKeys = { "lpar_name", "lpar_id", "time_stamp", "refcode", "word2", "word3", "word4", "word5",
				"word6", "word7", "word8", "word9", "fru_call_out_loc_codes" };

		if (m_format != null && m_format.length() > 0) {
			m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, internalKeys, internalKeys.length);
			if (m_delimiter.length() == 0) {
				m_delimiter = ",";
			}
			printKeys = PICmdOutputUtils.checkKeys(internalKeys, m_format, m_delimiter);
		} else {
			printKeys = internalKeys;
		}

		// If no input parm specified, then get the names of all the partitions
		// and store in targetNames.
		if (filterPartIds != null) {
			// Partition ids given with --filter are passed as ids; names given with --filter are
			// passed as names, so namesAreIds stays false for them.
			targetNames = filterPartIds;
			namesAreIds = true;
		} else if (filterPartNames != null) {
			targetNames = filterPartNames;
		} else {
			// Get all the partitions for target cec and place the partition
			// identifiers in targetNames.
			Vector partitionNameVector = m_CECClient.getPartitionNames();
			targetNames = new String[partitionNameVector.size()];
			for (int i = 0; i < targetNames.length; i++) {
				String[] nameInfo = (String[]) partitionNameVector.elementAt(i);
				targetNames[i] = nameInfo[0];
			}
			// With no filter, the first element of each getPartitionNames entry is used and
			// treated as an id; sorting makes the output order stable across runs.
			namesAreIds = true;
			// Sort the array
			Arrays.sort(targetNames);
		}

		// Loop through list of partitions and print their reference codes.
		for (int i = 0; i < targetNames.length; i++) {
			lparClient = null;

			try {
				if (namesAreIds) {
					lparClient = s_factory.createLPARClient(m_managedSystem, targetNames[i], true);
				} else {
					lparClient = s_factory.createLPARClient(m_managedSystem, targetNames[i], false);
				}
			} catch (PIHscClientException e) {
				// A partition that was not asked for by name or id is skipped when its client
				// cannot be built, so one bad partition does not stop the full listing; an
				// explicitly requested one rethrows.
				if (filterPartIds == null && filterPartNames == null) {
					// An error occurred retrieving attributes about a
					// partition which is not specified on the command line
					continue;
				}
				throw e;
			}

			if (lparClient == null) {
				continue;
			}

			SRCEntry currentSRC = lparClient.getCurrentSRCInfo();
			if (currentSRC == null) {
				continue;
			}
			combinedRefCodeVector.add(currentSRC);

			if (m_numEntries > 1) {
				Vector refCodeVector = null;
				// The sequence number is read as an unsigned 32-bit value and widened to long, so
				// values above Integer.MAX_VALUE stay positive before the subtraction.
				long srcSeqNum = (new UnsignedInt32(currentSRC.getSrcSeqNum())).longValue();
				// The current SRC is already in the list, so history starts one below its sequence
				// number and asks for one fewer entry; with -n 5 and sequence 100 this fetches 4
				// entries starting at 99.
				refCodeVector = lparClient.getMultipleSRCInfo(srcSeqNum - 1, m_numEntries - 1);
				if (refCodeVector != null) {
					combinedRefCodeVector.addAll(refCodeVector);
				}
			}
		}

		// Print the results
		PICmdOutputUtils.printResults(m_out, m_writeStatus, combinedRefCodeVector.elements(), printKeys, m_delimiter,
				m_header, m_format == null);
	}

	/**
	 * Executes the command after parsing all the input parameters
	 */
	private void performCommand() throws PIHscClientException {

		// Parameters are validated before the permission check, so malformed input is reported
		// even to a user who lacks permission.
		checkParameters();

		// Perform an AIM check to see if they are permitted to use this command
		if (!ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName, m_inputParameters)) {
			throw new PIHscClientException("350B", "AcaMessages", "350B");
		}

		// Check the state of the managed system before performing specific
		// command operation
		PICECDataBean cecDataBean = m_CECClient.getCECDataBean(new String[] { "state" });
		// The state is fetched once and used for both resource types; each type then applies its
		// own readiness test.
		int cecState = cecDataBean.getCecState().intValue();
		if ("sys".equals(m_resourceType)) {
			if (!CecState.isConnected(cecState) || CecState.isAuthorizationRequired(cecState)) {
				String[] segments = new String[1];
				segments[0] = cecDataBean.getCECStateString();
				throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "0237", segments, null);
			}
			doSysRefCodeList();

		} else // -r = lpar
		{

			/*
			 * The purpose of this code block is to throw a PIHscClientException
			 * with message ID = 9010 to get the correct message displayed.
			 */
			if ((cecState != 17) && (!CecState.isRunning(cecState))) {
				throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "9010", null, null);
			}

			doPartitionRefCodeList();
		}
	}

	/**
	 * Check to see that the required parameters exist and that any parameters
	 * with limited values have a valid value
	 */
	private void checkParameters() throws PIHscClientException {
		String invalidParms = "";

		// Check required parameters
		if (m_managedSystem == null || m_managedSystem.length() == 0) {
			invalidParms += ", -m";
		}

		// -r must be exactly "sys" or "lpar"; the comparison is case-sensitive.
		if (m_resourceType == null || ("sys".equals(m_resourceType) == false && "lpar".equals(m_resourceType) == false)) {
			invalidParms += ", -r";
		}

		if (invalidParms.length() > 0) {
			// Take off the leading comma
			if (invalidParms.startsWith(", ")) {
				// Missing flags are gathered with a leading ", " and it is stripped once, so "-m,
				// -r" is reported when both are missing.
				invalidParms = invalidParms.substring(2, invalidParms.length());
			}
			String[] segments = new String[1];
			segments[0] = invalidParms;
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", segments, null);
		}

		// Check non-required parameters
		if (m_numEntriesString != null) {
			try {
				m_numEntries = Integer.parseInt(m_numEntriesString);
				// -n must parse as an int of at least 1; zero, negatives and non-numbers all give
				// INVALID_PARM_VALUE.
				if (m_numEntries < 1) {
					invalidParms += "-n";
				}
			} catch (NumberFormatException e) {
				invalidParms += "-n";
			}

			if (invalidParms.length() > 0) {
				String[] segments = new String[1];
				segments[0] = invalidParms;
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_VALUE", segments, null);
			}
		}

		// Parse the filter list
		if (m_filter != null) {
			// --filter applies only to partitions and is rejected outright for -r sys before the
			// filter string is parsed.
			if ("sys".equals(m_resourceType)) {
				String[] segments = new String[2];
				segments[0] = "--filter";
				segments[1] = m_resourceType;
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_FOR_RESOURCE", segments,
						null);
			}

			String[] validKeys = { "lpar_ids", "lpar_names" };
			HashMap filterMap = PIHMCCommandUtils.parseFilter(m_filter, validKeys);
			String lparIdList = (String) filterMap.get("lpar_ids");
			String lparNameList = (String) filterMap.get("lpar_names");

			if (lparIdList != null && lparNameList != null) {
				String[] segments = new String[1];
				segments[0] = "lpar_ids, lpar_names";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_FILTER_NAMES",
						segments, null);
			}

			if (lparIdList != null) {
				filterPartIds = PIHMCCommandUtils.parseList(lparIdList, ",");
			}

			if (lparNameList != null) {
				filterPartNames = PIHMCCommandUtils.parseList(lparNameList, ",");
			}
		}

		// --header is only meaningful with -F, since the default output has no column header to
		// suppress or show.
		if (m_header && m_format == null) {
			throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_HEADER_PARM", null, null);
		}

		if (m_fspLocCode != null) {
			if ("lpar".equals(m_resourceType)) {
				String[] segments = new String[2];
				segments[0] = "-s";
				segments[1] = m_resourceType;
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_FOR_RESOURCE", segments,
						null);
			}

			if ("p".equals(m_fspLocCode) == false && "s".equals(m_fspLocCode) == false) {
				String[] segments = new String[1];
				segments[0] = "-s";
				throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_VALUE", segments, null);
			}
		}

		// After validation, "p" or no -s maps to PRIMARY and "s" maps to SECONDARY.
		if (m_fspLocCode != null && !m_fspLocCode.equals("p")) {
			m_fspLocCode = "SECONDARY";
		} else {
			m_fspLocCode = "PRIMARY";
		}
	}

	/**
	 * Set the parameters from the hash map class variables
	 * 
	 * @param inputParms
	 */
	private void mapParameters(HashMap inputParms) {
		m_inputParameters = inputParms;
		m_managedSystem = (String) inputParms.get("-m");
		m_resourceType = (String) inputParms.get("-r");
		m_numEntriesString = (String) inputParms.get("-n");
		m_filter = (String) inputParms.get("--filter");
		m_format = (String) inputParms.get("-F");
		m_fspLocCode = (String) inputParms.get("-s");
		// --header is a bare flag; its presence, not its value, sets m_header.
		m_header = ((String) inputParms.get("--header") != null);
	}

	/**
	 * Prints the lsrefcode command help message to the outputStream.
	 */
	public static void printHelp(PrintStream outputStream, boolean isStatusRequired) {
		if (isStatusRequired) {
			// When the router wants a status, a leading NUL byte marks success and a byte of value
			// 1 marks failure, written before any text.
			outputStream.print((char) 0);
		}

		outputStream.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LSREFCODE_HELP"));
	}

	/**
	 * Interface for the command router used to invoke a job from the command
	 * router.
	 * 
	 * @param aCECClient
	 *            The CEC client interface
	 * @param parms
	 *            The parameters for the command
	 * @param outputStream
	 *            The stream used to write output
	 * @param isStatusRequired
	 *            Flag for indicating if return code is required
	 * @return The return code for the command
	 */
	public static int callCommandFromRouter(PIHSCCECClient aCECClient, String[] parms, PrintStream outputStream,
			boolean isStatusRequired) {
		getArgCount(parms);
		int returnCode = 0;

		List cmdLineList = new ArrayList(parms.length);
		PIRefCodeList refCodeListCmd = new PIRefCodeList(aCECClient, outputStream, isStatusRequired);
		// parms[0] is the command name used for the permission check; options start at index 1.
		refCodeListCmd.m_commandName = parms[0];
		try {
			for (int i = 1; i < parms.length; i++) {
				cmdLineList.add(parms[i]);
			}
			HashMap inputParms = PIHMCCommandUtils.parseParameters(cmdLineList, s_validParms);
			refCodeListCmd.mapParameters(inputParms);

			refCodeListCmd.performCommand();
		} catch (PIHscClientException e) {
			if (isStatusRequired) {
				outputStream.print((char) 1);
			}
			// Print stack trace to system out for debugging
			e.printStackTrace(System.out);

			// Exceptions with id 8000 or 350B carry a user-facing message and are printed as is;
			// others fall back to the generic 8016 message when their text is empty.
			if ("8000".equals(e.getHscExId())) {
				outputStream.println(e.getMessage());
			} else if ("350B".equals(e.getHscExId())) {
				outputStream.println(e.getMessage());
			} else {
				String message = e.getMessage();
				if (message == null || message.length() == 0) {
					message = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
				}
				outputStream.println(message);
			}

			returnCode = 1;
		} catch (Exception e) {
			if (isStatusRequired) {
				outputStream.print((char) 1);
			}
			// Print stack trace to system out for debugging
			e.printStackTrace(System.out);

			// Always print an internal error here
			outputStream.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
			returnCode = 1;
		}

		return returnCode;
	}
}
