package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.CSVRecord;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * List system attention LED status.
 */
public class PILEDList extends CommandImpl {

    protected static final String TRACE_MASKT = "LISTLEDT"; // Trace mask

    protected static final String TRACE_MASKF = "LISTLEDF"; // Function trace mask

    protected static final String TRACE_MASKD = "LISTLEDD"; // Detailed trace mask

    protected static final boolean SHOW_STACK_TRACE = false;

    // Number of allowed parameters
    private static final int NUM_VALID_PARMS = 6;

    // Fields for this command's parameters
    private boolean m_header;

    private String m_format;

    private String m_filter;

    private String m_resourceType;

    private String m_managedSystem;

    private String m_type;

    // Parameter descriptors
    private HashMap m_validParms = new HashMap(13, (float) 0.5);

    private PIHSCCECClient m_cecClient = null; // Target client

    private String m_delimiter = ",";

    private String[] m_filterPartNames = null;

    private String[] m_filterPartIDs = null;

    // Output
    private PrintStream m_outStream;

    // Include status on output
    private boolean m_writeStatus;

    private String m_commandName = null;

    private HashMap m_inputParameters;

    /**
     * Create an instance of PILEDList command.
     * 
     * @param cecClient PIHSCCECClient
     * @param outStream PrintStream
     * @param writeStatus boolean
     */
    private PILEDList(PIHSCCECClient cecClient, PrintStream outStream, boolean writeStatus) {
        // Store client and output stream
        m_cecClient = cecClient;
        m_outStream = outStream;
        m_writeStatus = writeStatus;
        // Initialize parameter tables
        m_validParms.put("-F", null);
        m_validParms.put("--filter", null);
        m_validParms.put("--header", null);
        m_validParms.put("-m", null);
        m_validParms.put("-r", null);
        m_validParms.put("-t", null);
    }

    /**
     * Do the system attention LED list command.
     * 
     * @exception PIHscClientException Command has failed.
     */
    private void doSystemAttentionList() throws PIHscClientException {
        String[] keys = null;
        String[] filterEntries = null;
        Vector ledInfo = new Vector();
        // Validate that the CEC can handle the System Attention LED command
        PICECDataBean bean = m_cecClient.getCECDataBean(new String[] { "state" });
        // The allowed states differ by type: phys and virtualsys need a connected CEC that does
        // not require authorization, while virtuallpar needs state 17 or a running CEC.
        int cecState = bean.getCecState().intValue();
        // Check for system type phys or virtualsys
        if (m_type.equals("phys") || m_type.equals("virtualsys")) {
            // Check CEC state - must be connected and not require authorization
            if (CecState.isConnected(cecState) && !CecState.isAuthorizationRequired(cecState)) {
            }
            else {
                // CEC must be connected
                String[] subs = new String[] { // Substitutions for exception
                    bean.getCECStateString() };
                throw new PIHscClientException("8000", "HSCCIMExceptionBundle",
                                               "0237", subs, null);
            }
        }
        else {
            // Check CEC state - state 17 or running
            if (cecState != 17 && !CecState.isRunning(cecState)) {
                throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "9010",
                                               null, null);
            }
        }
        if (m_type.equals("phys")) {
            PILEDDataBean ledData = m_cecClient.getSALEDInfo("phys");
            ledInfo.add(ledData);
        }
        else if (m_type.equals("virtualsys")) {
            PILEDDataBean ledData = m_cecClient.getSALEDInfo("virtualsys");
            ledInfo.add(ledData);
        }
        else if (m_type.equals("virtuallpar")) {
            // Filter arrays are set only by parseFilter, which rejects having both, so at most one
            // is non-null here; IDs take precedence when choosing the error message id and the
            // lookup mode.
            if (null != m_filterPartNames || null != m_filterPartIDs) {
                String EX_ID_3 = null;
                if (m_filterPartIDs != null) {
                    filterEntries = m_filterPartIDs;
                    EX_ID_3 = "8011";
                }
                else {
                    filterEntries = m_filterPartNames;
                    EX_ID_3 = "8012";
                }
                // Retrieve the LPARs that are specified in the filter only
                // and check whether they really exist
                Vector lpars = m_cecClient.getLPARDataBeans(filterEntries, keys,
                                                            m_filterPartIDs != null);
                // An empty result means none of the requested partitions exist, so the first
                // filter entry is reported; the per-entry check below names the specific missing
                // one when only some are found.
                if (0 >= lpars.size()) {
                    String[] subs = new String[] { // Substitutions for exception
                        filterEntries[0] };
                    throw new PIHscClientException("8000", "HSCExceptionBundle",
                                                   EX_ID_3, subs, null);
                }
                ArrayList partitionNames = new ArrayList();
                // Names are compared by user-defined name, IDs by the string form of the LPAR ID,
                // so an ID filter like "03" will not match an ID stored as 3.
                for (int i = 0; i < lpars.size(); i++) {
                    PILPARDataBean lpar = (PILPARDataBean) lpars.get(i);
                    if (null != m_filterPartNames) {
                        partitionNames.add(lpar.getUserDefinedName());
                    }
                    else {
                        partitionNames.add(lpar.getLparID().toString());
                    }
                }
                // For each filter entry check whether the partition exists
                for (int i = 0; i < filterEntries.length; i++) {
                    // Every requested entry must be present; a single unknown entry fails the
                    // whole command before any output is printed.
                    if (!partitionNames.contains(filterEntries[i])) {
                        String[] subs = new String[] { // Substitutions for exception
                            filterEntries[i] };
                        throw new PIHscClientException("8000", "HSCExceptionBundle",
                                                       EX_ID_3, subs, null);
                    }
                }
            }
            // With no filter, filterEntries stays null and this call gets a null list; the boolean
            // tells it whether entries are partition IDs rather than names.
            PILEDDataBean virtLedInfo = m_cecClient.getVirtualPartitionSALEDInfo(filterEntries,
                                                                          m_filterPartIDs != null);
            ledInfo.add(virtLedInfo);
        }
        // Determine which columns to output
        String[] outputKeys = null;
        String[] columns = null;
        if (m_type.equals("virtuallpar")) {
            columns = PILEDDataBean.LPAR_KEYS;
        }
        else {
            columns = PILEDDataBean.SYS_KEYS;
        }
        if (m_format != null && m_format.length() > 0) {
            // An empty delimiter from the format falls back to a comma so checkKeys always splits
            // on something.
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, columns, columns.length);
            if (m_delimiter.length() == 0) { // Use comma delimiter
                m_delimiter = ",";
            }
            outputKeys = PICmdOutputUtils.checkKeys(columns, m_format, m_delimiter);
        }
        else { // Default to all columns
            outputKeys = columns;
        }
        // Format and print the data
        PICmdOutputUtils.printResults(m_outStream, m_writeStatus, ledInfo, outputKeys, m_delimiter,
                                      m_header, (m_format == null));
    }

    /**
     * Do the command. Determine the target sub system and run those commands.
     * 
     * @exception PIHscClientException Command has failed.
     */
    private void performCommand() throws PIHscClientException {

        // Validate and assign the parameters
        checkParameters();
        // Validate the user has permission to run this command
        if (!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters)) {
            throw new PIHscClientException("350B", "AcaMessages", "350B");
        }
        // Dispatch the command based on the resource type
        if ("sa".equals(m_resourceType)) {
            doSystemAttentionList();
        }
    }

    /**
     * Parse the filter parameter and construct the correct filter data.
     * 
     * @param filterList - Filter list from the filter parm of --filter
     */
    private void parseFilter(String filterList) throws PIHscClientException {
        String KEY_VALUE_SEP = "=";
        // Fields are split on commas by CSVRecord, then each value is split on commas again by
        // parseList, so a multi-valued filter must be quoted, e.g. "lpar_names=a,b" as one field.
        Iterator iterator = new CSVRecord(filterList, true, ",")
            .iterator();
        while (iterator.hasNext()) {
            String field = (String) iterator.next();
            int sep = field.indexOf(KEY_VALUE_SEP);
            if (sep == -1) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                               "INVALID_FILTER", null, null);
            }
            // Guards keep substring in range: "=x" yields an empty key and "x=" an empty value,
            // and both are rejected below.
            String key = (sep == 0) ? "" : field.substring(0, sep);
            String value = (sep == field.length() - 1) ? "" : field.substring(sep + 1);
            if (key.length() == 0 || value.length() == 0) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                               "INVALID_FILTER", null, null);
            }
            else if ("lpar_names".equals(key)) {
                // Repeating the same filter key overwrites the earlier list instead of merging it.
                m_filterPartNames = PIHMCCommandUtils.parseList(value, ",");
            }
            else if ("lpar_ids".equals(key)) {
                m_filterPartIDs = PIHMCCommandUtils.parseList(value, ",");
            }
            else {
                String[] subs = new String[] { // Substitutions for exception
                    key };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                               "INVALID_FILTER_NAME", subs, null);
            }
        }
        // Names and IDs cannot be combined because the lookup takes a single list and one mode
        // flag.
        if (m_filterPartNames != null && m_filterPartIDs != null) {
            // Mutual exclusive filter names
            String[] subs = new String[] { // Substitutions for exception
                "lpar_names, lpar_ids" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "MUTUALLY_EXCLUSIVE_FILTER_NAMES", subs, null);
        }
    }

    // Validate the parameters against the subset of possibilities for this command
    private void validateParameterValues() throws PIHscClientException {
        if (m_resourceType != null && !m_resourceType.equals("sa")) {
            String[] subs = new String[] { // Substitutions for exception
                "sa" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "INVALID_LED_RESOURCE_TYPE", subs, null);
        }
        if (m_type != null && !(m_type.equals("phys")
                                || m_type.equals("virtuallpar")
                                || m_type.equals("virtualsys"))) {
            String[] subs = new String[] { // Substitutions for exception
                "phys, virtuallpar, virtualsys" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "INVALID_LED_TYPE", subs, null);
        }
        // m_type is non-null here because checkParameters rejects a missing -t before calling this
        // method.
        if (m_filter != null) {
            if (m_type.equals("phys") || m_type.equals("virtualsys")) {
                String[] subs = new String[] { // Substitutions for exception
                    "--filter" };
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                               "INVALID_PARM_COMBINATION", subs, null);
            }
            else {
                // Parse the --filter value for possible combinations
                parseFilter(m_filter);
            }
        }
    }

    // Verify the parameters (present, and range) for this command
    private void checkParameters() throws PIHscClientException {
        String badParms = null;
        String missingParms = new String();
        if ((m_resourceType == null) || (m_resourceType.length() == 0)) {
            missingParms += ", -r";
        }
        if ((m_managedSystem == null) || (m_managedSystem.length() == 0)) {
            missingParms += ", -m";
        }
        if ((m_type == null) || (m_type.length() == 0)) {
            missingParms += ", -t";
        }
        // Each missing flag is appended with a leading ", "; removing the first separator gives
        // e.g. "-r, -t".
        if (missingParms.length() > 0) {
            if (missingParms.startsWith(", ")) {
                missingParms = missingParms.substring(2, missingParms.length());
            }
            String[] subs = new String[] { // Substitutions for exception
                missingParms };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                           "REQUIRED_PARMS_ERROR", subs, null);
        }
        validateParameterValues();
        // Check the headers flag
        if (m_header) {
            if (m_format == null) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                                               "INVALID_HEADER_PARM", null, null);
            }
        }
    }

    /**
     * Map the parameters into the locations expected by the methods
     * 
     * @param args HashMap - name,value pairs
     */
    private void mapParameters(HashMap args) {
        m_inputParameters = args;
        m_managedSystem = (String) args.get("-m");
        m_resourceType = (String) args.get("-r");
        m_type = (String) args.get("-t");
        m_format = (String) args.get("-F");
        // --header takes no value, so only whether the key is present matters.
        m_header = (String) args.get("--header") != null;
        m_filter = (String) args.get("--filter");
    }

    /**
     * Display help text for lsled command.
     * 
     * @param out PrintStream
     * @param writeStatus boolean
     */
    public static void printHelp(PrintStream out, boolean writeStatus) {
        final String methodName = "printHelp";
        logInfo(TRACE_MASKT, null, methodName, "-> out = " + out + ", status = " + writeStatus);
        if (writeStatus) { // Write status first
            // With status output enabled, a leading NUL byte marks success and \001 marks failure,
            // so the caller can read the result before the text.
            out.print('\0'); // Success
        }
        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LSLED_HELP"));
        logInfo(TRACE_MASKT, null, methodName, "<-");
    }

    /**
     * Entry point for running this command through the Command Router.
     * 
     * @param cecClient PIHSCCECClient
     * @param args String[]
     * @param out PrintStream
     * @param writeStatus boolean
     * @return int 0 if successful, 1 for failure.
     */
    public static int callCommandFromRouter(PIHSCCECClient cecClient, String[] args,
                                            PrintStream out, boolean writeStatus) {
        final String methodName = "callCommandFromRouter";
        int argc = getArgCount(args);
        logInfo(TRACE_MASKT, null, methodName, "-> cecClient = " + cecClient + ", argc = " + argc
                                               + ", out = " + out + ", writeStatus = "
                                               + writeStatus);
        int returnCode = 0;
        List commandArgs = new ArrayList(args.length);
        // Allocate an instance of this command to use the internal logic
        PILEDList command = new PILEDList(cecClient, out, writeStatus);
        // args[0] is the command name, used for the permission check; args must not be empty or
        // this throws before the try block.
        command.m_commandName = args[0];
        try {
            // Parse the command arguments
            int i = 1;
            // Everything after the command name is passed to the parser, which accepts only the
            // keys registered in m_validParms.
            while (i < args.length) {
                commandArgs.add(args[i]);
                i += 1;
            }
            HashMap parsedArgs = PIHMCCommandUtils.parseParameters(commandArgs,
                                                                   command.m_validParms);
            command.mapParameters(parsedArgs);
            command.performCommand();
        }
        catch (PIHscClientException cimExc) {
            if (writeStatus) {
                out.print('\001'); // failure
            }
            cimExc.printStackTrace(System.out);
            boolean validPrintableException = false;
            // Messages with id 8000 or 350B are already user-ready and printed as they are; other
            // ids print their own message, or the generic 8016 text when that is empty.
            validPrintableException = "8000".equals(cimExc.getHscExId());
            if (validPrintableException) {
                out.println(cimExc.getMessage());
            }
            else if ("350B".equals(cimExc.getHscExId())) {
                out.println(cimExc.getMessage());
            }
            else {
                String msg = cimExc.getMessage();
                if ((msg == null) || (msg.length() == 0)) {
                    msg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
                }
                out.println(msg);
            }
            returnCode = 1;
        }
        catch (Exception exc) {
            if (writeStatus) {
                out.print('\001'); // failure
            }
            exc.printStackTrace(System.out);
            out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
            returnCode = 1;
        }
        logInfo(TRACE_MASKT, null, methodName, "<- (rc=" + returnCode + ")");
        return returnCode;
    }
}
