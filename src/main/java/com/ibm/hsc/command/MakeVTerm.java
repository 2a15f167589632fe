package com.ibm.hsc.command;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Prints the connection string a client needs to open a virtual terminal to one partition: host,
 * port, partition name, session id and LPAR name, separated by spaces.
 */
public class MakeVTerm extends CommandImpl {

    protected static final String TRACE_MASKT = "MKVTERMT";
    protected static final String TRACE_MASKF = "MKVTERMF";
    protected static final String TRACE_MASKD = "MKVTERMD";

    protected static final boolean SHOW_STACK_TRACE = false;
    private static final int NUM_VALID_PARMS = 3;

    private String m_managedSystem, m_partitionName, m_partitionID;
    private static final String vts_port = "9735";
    private static final String session_id = "0";
    private PrintStream m_outStream;
    private boolean m_writeStatus;

    /**
     * Sized with load factor 0.5 so the three keys fit without a rehash.
     */
    private HashMap m_validParms = new HashMap(NUM_VALID_PARMS * 2 + 1, (float) .5);
    private PIHSCClientObjectFactory m_factory = null;
    private PIHSCCECClient m_CECClient = null;
    private PIHSCLPARClient m_LPARClient = null;
    private static String s_hostName = null;
    private String m_commandName = null;
    private HashMap m_inputParameters;

    static {
        try {
            // If the lookup fails, s_hostName stays null and the output line starts with "null".
            s_hostName = InetAddress.getLocalHost().getHostName();
        }
        catch (Exception ex) {}
    }

    private MakeVTerm(PIHSCCECClient cecClient, PrintStream out, boolean writeStatus) {
        m_CECClient = cecClient;
        m_outStream = out;
        m_writeStatus = writeStatus;

        m_validParms.put("-m", null);
        m_validParms.put("-p", null);
        m_validParms.put("--id", null);
    }

    /**
     * Checks the parms
     *
     * @throws PIHscClientException
     *             the PIHSC client exception
     *
     */
    private void checkParameters() throws PIHscClientException {

        if (m_managedSystem == null || m_managedSystem.length() == 0) {
            String[] msgArgs = new String[] {
                               "-m"};
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", msgArgs, null);
        }

        // Check for partition name and ID
        if ( (m_partitionName == null || m_partitionName.length() == 0) &&
            (m_partitionID == null || m_partitionID.length() == 0)) {
            String[] msgArgs = new String[] {
                               "-p | --id"};
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", msgArgs, null);
        }

        //Check to see if both partition name and ID are not to be specified at same time
        if (m_partitionID != null && m_partitionName != null) {
            String[] msgArgs = new String[] {
                               "[-p | --id]"};
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS", msgArgs, null);
        }

        // State 17 is accepted as well as any running state; everything else is rejected with
        // 9010.
        int state = m_CECClient.getCECDataBean(new String[] { "state"}).getCecState().intValue();
        if (state != 17 && !com.ibm.hmc.common.cec.CecState.isRunning(state))
            throw new PIHscClientException("8000", "HSCCIMExceptionBundle", "9010", null, null);

        if (m_partitionName != null) {
            // The boolean tells the factory whether the second argument is a partition id (true)
            // or a name (false).
            m_LPARClient = m_factory.createLPARClient(m_managedSystem, m_partitionName, false);
        }
        else {
            m_LPARClient = m_factory.createLPARClient(m_managedSystem, m_partitionID, true);
        }

        // A null client means no partition matched, and the error names the value the user gave.
        if (m_LPARClient == null) {
            if (m_partitionName != null) {
                throw new PIHscClientException("8000", "HSCExceptionBundle", "8012", new String[] {m_partitionName
                }, null);
            }
            else {
                throw new PIHscClientException("8000", "HSCExceptionBundle", "8011", new String[] {m_partitionID
                }, null);
            }
        }
    }

    /**
     * Starts up the making of the VTERM.
     *
     * @param output
     *            the stream used to write data to the client.
     *
     * @throws PIHscClientException
     *             the PIHSC client exception
     *
     */
    private void performCommand(PrintStream output) throws PIHscClientException {

        String uid = this.getCurrentUser(); // The userid of the caller

        //Check for user/command permission
        if (!ciCheckPermit(uid, WUISUBSYS, m_commandName, m_inputParameters)) {
            throw new PIHscClientException("350B", "AcaMessages", "350B");
        }

        // The factory must be set before checkParameters, which creates the LPAR client through
        // it.
        m_factory = PIHSCClientObjectFactory.getInstance();
        checkParameters();

        //get the cec and partition names
        String cecName = m_CECClient.getIntName();
        String partitionName = m_LPARClient.getIntName();

        String lpar = m_LPARClient.getIntName();
        // Names without '*' are qualified as partition*system so the terminal server can find the
        // partition.
        if (partitionName.indexOf('*') == -1)
            partitionName += "*" + cecName;

        String value = s_hostName + " " + vts_port + " " + partitionName + " " + session_id + " " +
                       lpar;

        // The success byte is written only when writeStatus is set, as in printHelp.
        if (m_writeStatus) {
            output.print( (char) 0);
        }
        output.println(value);

    }

    /**
     * Parses the parameters and stores values
     *
     * @param inputParameters
     *            parameters parsed by PIHMCCommandUtils.parseParameters
     * @param out
     *            the stream used to write data to the client.
     *
     * @throws PIHscClientException
     *             the PIHSC client exception
     *
     */
    private void mapParameters(HashMap inputParameters, PrintStream out) throws PIHscClientException {
        m_inputParameters = inputParameters;
        m_managedSystem = (String) inputParameters.get("-m");
        m_partitionName = (String) inputParameters.get("-p");
        m_partitionID = (String) inputParameters.get("--id");
    }

    /**
     * Prints the help message
     *
     * @param out
     *            The output stream where the help text will be written.
     * @param writeStatus
     *            true if the flag indicating the success of the command should be written ahead of the
     *            output.
     */
    public static void printHelp(PrintStream out, boolean writeStatus) {
        final String method = "printHelp";

        logInfo(TRACE_MASKT, null, method, "-> out = " + out + ", status = " + writeStatus);
        if (writeStatus) {
            out.print( (char) 0);
        }
        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "MKVTERM_HELP"));
        logInfo(TRACE_MASKT, null, method, "<-");
    }

    /**
     * Execute the mkvterm command from within cluster for a CEC.
     *
     * @param cecClient
     *            client for the cec that will be running the vterm
     * @param argv
     *            the command word and parsed parameters.
     * @param out
     *            the stream where errors and output type data, if any, are to be written.
     * @param writeStatus
     *            true if completion rc is to be written to the out stream, false otherwise.
     * @return rc 0 if success and 1 for failures
     *
     */
    public static int callCommandFromRouter(PIHSCCECClient cecClient, String[] argv, PrintStream out,
                                            boolean writeStatus) {

        final String method = "callCommandFromRouter";

        int argc = getArgCount(argv);
        int rc = 0;

        logInfo(TRACE_MASKT, null, method, "-> cecClient = " + cecClient + ", argc = " + argc +
                     ", out = " + out + ", writeStatus = " + writeStatus);

        List parmList = new ArrayList(argv.length);
        MakeVTerm cmd = new MakeVTerm(cecClient, out, writeStatus);
        // The constructor runs outside the try block; argv must have at least one element or this
        // throws before any status byte is written.
        cmd.m_commandName = argv[0];
        try {
            for (int i = 1; i < argv.length; i++) {
                parmList.add(argv[i]);
            }

            cmd.mapParameters(PIHMCCommandUtils.parseParameters(parmList, cmd.m_validParms), out);
            cmd.performCommand(out);
        }
        catch (PIHscClientException ex) {
            if (writeStatus) {
                out.print( (char) 1); // Return code 1 for error
                rc = 1;
            }

            if (SHOW_STACK_TRACE) {
                ex.printStackTrace(System.out);
            }

            String exId = ex.getHscExId();
            if ("8000".equals(exId)) {
                out.println(ex.getMessage());
            }
            else if ("350B".equals(exId)) {
                out.println(ex.getMessage());
            }
            else {
                String exMessage = ex.getMessage();
                if (exMessage == null || exMessage.length() == 0) {
                    exMessage = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
                }
                out.println(exMessage);
            }
            // Every failure returns 1; only the status byte depends on writeStatus.
            rc = 1;
        }
        catch (Exception ex) {
            if (writeStatus) {
                out.print( (char) 1); // Return code 1 for error
                rc = 1;
            }

            if (SHOW_STACK_TRACE) {
                ex.printStackTrace(System.out);
            }

            out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
            rc = 1;
        }

        logInfo(TRACE_MASKT, null, method, "<- (rc=" + rc + ")");
        return rc;

    }
}
