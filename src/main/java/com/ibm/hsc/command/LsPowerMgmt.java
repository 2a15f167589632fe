package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Lists power saver settings for one managed system or for every system the console knows; the
 * status byte (0 or 1) goes ahead of the output when writeStatus is set.
 */
public class LsPowerMgmt extends CommandImpl
{

    //default delimiter
    private String m_delimiter = ",";

    //Input parameters
    private String m_resourceType;
    private String m_managedSystem;
    private boolean m_header; // boolean value indicating if header should be
                                                  // printed
    private String m_format;
    private HashMap m_inputParameters;

    private PIHSCConsoleClient m_consoleClient = null;
    private PIHSCCECClient m_cecClient = null;

    /**
     * Keys accepted by the parser for this command; values are left null because only the key set
     * is used.
     */
    private static HashMap s_validParms = new HashMap();
    static {
        s_validParms.put("-m", null);
        s_validParms.put("-r", null);
        s_validParms.put("-F", null);
        s_validParms.put("--header", null);
    }

    //The order of the validKeys matters. The attribute key order should match the order of the header keys
    private static final String CEC_VALID_KEYS[] = {"name", "type_model", "serial_num", "curr_power_saver_mode",
            "desired_power_saver_mode" };

    private PrintStream m_out;
    private boolean m_writeStatus;
    private String m_commandName = null;

    /**
     * The console client comes from the factory singleton; a failure there surfaces as
     * PIHscClientException before any parameter is parsed.
     */
    private LsPowerMgmt(PIHSCCECClient cecClient, PrintStream out, boolean writeStatus) throws PIHscClientException {
        m_cecClient = cecClient;

        m_consoleClient = PIHSCClientObjectFactory.getInstance().createConsoleClient();
        m_out = out;
        m_writeStatus = writeStatus;
    }

    /**
     * Method to parse the parameters and build the parameters table
     *
     * @param inputParameters
     *            parameters parsed by PIHMCCommandUtils.parseParameters
     *
     */
    private void mapParameters(HashMap inputParameters) {
        m_inputParameters = inputParameters;
        m_managedSystem = (String)inputParameters.get("-m");
        m_resourceType = (String)inputParameters.get("-r");
        m_format = (String)inputParameters.get("-F");
        // Presence alone turns the header on; the flag carries no value.
        m_header = inputParameters.get("--header") != null;

    }

    /**
     * A method to execute the display of resources
     *
     *@throws PIHscClientException any exception
     */
    private void performCommand() throws PIHscClientException {
        //Check for required and compatible parms
        checkParameters();

        String uid = this.getCurrentUser(); // The userid of the caller

        //Check for user/command permission
        if (!ciCheckPermit(uid, WUISUBSYS, m_commandName, m_inputParameters)) {
            throw new PIHscClientException("350B",
                                                              "AcaMessages",
                                                              "350B");
        }

        doSysList();
    }

    /**
     * Checks the parms related to required and compatible for syntax
     *
     * @throws PIHscClientException  any exception
     */
    private void checkParameters() throws PIHscClientException {

        // checking for the -r parameter
        // -r parameter is required and should accept only the sys parameter
        if (m_resourceType == null || !"sys".equals(m_resourceType)) {
            // Any -r other than exactly "sys", including a missing one, is reported as a missing
            // required parameter naming -r.
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", new String[] { "-r" }, null);
        } else {
          // Verify the optional parameters are compatible for the given parm values
          if (m_header && m_format == null)
              throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_HEADER_PARM", null, null);
        }
    }

    private void doSysList() throws PIHscClientException {
        // With no -F every key in CEC_VALID_KEYS is printed, in that order.
        String validKeys[] = CEC_VALID_KEYS;
        if (m_format != null && m_format.length() > 0) {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, CEC_VALID_KEYS, CEC_VALID_KEYS.length);
            // An empty delimiter from the format string falls back to a comma so the output
            // columns stay separated.
            if (m_delimiter.length() == 0)
                m_delimiter = ",";
            validKeys = PICmdOutputUtils.checkKeys(CEC_VALID_KEYS, m_format, m_delimiter);
        }
        Vector cecClientVector = null;

        // Without -m every system from the console is listed; with -m only the client passed in by
        // the router is used.
        if (m_managedSystem == null)
            cecClientVector = m_consoleClient.getCECs();
        else{
            cecClientVector = new Vector();
            cecClientVector.add(m_cecClient);
        }

        Vector attributeVector = null;
        // All valid keys are always fetched; the -F selection in validKeys is applied only when
        // printing.
        attributeVector = m_consoleClient.getCecDataBeans(cecClientVector, CEC_VALID_KEYS);
        // The last argument tells the printer whether the full default form is wanted, which is
        // true only when -F was not given.
        PICmdOutputUtils.printResults(m_out, m_writeStatus, attributeVector, validKeys, m_delimiter, m_header, m_format == null? true: false);
    }

    /**
     * printHelp
     *
     * @param out
     *            The output stream where the help text will be written.
     * @param writeStatus
     *            true if the flag indicating the success of the command should be written ahead of the output.
     */
    public static void printHelp(PrintStream out, boolean writeStatus) {
        if (writeStatus) {
            out.print( (char) 0);
        }
        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LSPWRMGMT_HELP"));
    }

    /**
     * Execute the ls power mgmt command from a router.
     *
     * @param cecClient
     *            client for the cec to perform the list function on.
     * @param argv
     *            the command word and parsed parameters.
     * @param out
     *            the stream where errors and output type data, if any, are to be written.
     * @param writeStatus
     *            true if completion rc is to be written to the out stream, false otherwise.
     * @return rc 0 if success and 1 for failures
     */
    public static int callCommandFromRouter(PIHSCCECClient cecClient, String[] argv, PrintStream out, boolean writeStatus) {
        // The return value is ignored here.
        getArgCount(argv);

        int rc = 0;
        List parmList = new ArrayList(argv.length);

        LsPowerMgmt cmd;
        try {
            cmd = new LsPowerMgmt(cecClient, out, writeStatus);
            // argv[0] is the command word and is used for the permission check; the rest are
            // parameters.
            cmd.m_commandName = argv[0];
            for (int i = 1; i < argv.length; i++) {
                parmList.add(argv[i]);
            }
            cmd.mapParameters(PIHMCCommandUtils.parseParameters(parmList, s_validParms));
            cmd.performCommand();
        }
        catch (PIHscClientException ex) {
            if (writeStatus) {
                out.print( (char) 1); // Return code 1 for error
                // rc is set to 1 again below whether or not writeStatus is set, so every failure
                // returns 1.
                rc = 1;
            }
            ex.printStackTrace(System.out);
            String exId = ex.getHscExId();
            // Syntax (8000) and permission (350B) errors print their message as is; other errors
            // fall back to the generic 8016 text when they carry no message.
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
            rc = 1;
        }
        catch (Exception ex) {
            if (writeStatus) {
                out.print( (char) 1); // Return code 1 for error
                rc = 1;
            }
            ex.printStackTrace(System.out);
            out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
            rc = 1;
        }
        return rc;
    }
}
