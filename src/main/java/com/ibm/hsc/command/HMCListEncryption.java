package com.ibm.hsc.command;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.client.PIHMCStringDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hwmca.fw.util.cmd.Command;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class HMCListEncryption extends CommandImpl {
    private static final String WEBUI_PARAM = "webui";
    private static final String CURRENT_PARAM = "c";
    private static final String AVAIL_PARAM = "a";
    private static final String HMC_CIPHER = "hmccipher";
    private static final String CENCRYPTION_FORMAT = "curr_encryptions";
    private static final String AENCRYPTION_FORMAT = "avail_encryptions";
    private static final String[] validEncryption = {"curr_encryptions"};
    private static final String[] availEncryption = {"avail_encryptions"};

    private String config = "";
    private String currentCipherList = "";
    private String encType = "";
    private PrintStream m_outStream;
    private boolean m_writeStatus;
    private static Map m_validParms;
    private Vector taskletOutput;
    private String[] validKeys;
    private String[] actualKeys;
    private boolean m_header;
    private String m_delimiter = ",";
    private String m_format = null;
    private PrintStream output;

    static {
        m_validParms = new HashMap(6, 0.5F);

        m_validParms.put(HMCCommandUtils.CONFIG_PARAM, null);
        m_validParms.put(HMCCommandUtils.TYPE_PARAM, null);
        m_validParms.put(HMCCommandUtils.FORMAT_PARAM, null);
        m_validParms.put("--header", null);
    }

    public HMCListEncryption(PrintStream m_outStream, boolean m_writeStatus) {
        this.m_outStream = m_outStream;
        this.m_writeStatus = m_writeStatus;
        this.m_header = false;
    }

    private void checkRequiredParameters()
            throws HSCException,
            RequiredParameterException {
        if (this.config == null) {
            String[] str = new String[1];
            str[0] = HMCCommandUtils.CONFIG_PARAM;
            String allReq = HMCCommandUtils.CONFIG_PARAM;

            String msg =
                    HSCResourceBundleUtil
                            .getMessage(
                                    "HSCCommonBundle",
                                    "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
                                    "The command entered is either missing a required parameter or a parameter value is invalid. The required parameters for this command are "
                                            + allReq
                                            + ". Please check your entry and retry the command.",
                                    str);
            throw new RequiredParameterException(msg);
        }

        if (this.encType == null) {
            String[] str = new String[1];
            str[0] = HMCCommandUtils.TYPE_PARAM;
            String allReq = HMCCommandUtils.TYPE_PARAM;

            String msg =
                    HSCResourceBundleUtil
                            .getMessage(
                                    "HSCCommonBundle",
                                    "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS",
                                    "The command entered is either missing a required parameter or a parameter value is invalid. The required parameters for this command are "
                                            + allReq
                                            + ". Please check your entry and retry the command.",
                                    str);
            throw new RequiredParameterException(msg);
        }
    }

    private void validateParameterValues()
            throws RequiredParameterException,
            PIHscClientException,
            HSCException {
        String[] arr = null;

        if ((this.config != null) && (!this.config.equals("webui"))) {
            arr = new String[1];
            arr[0] = HMCCommandUtils.CONFIG_PARAM;
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "INVALID_PARM_VALUE", arr, null);
        }

        if ((this.encType != null) && (!this.encType.equals("c")) && (!this.encType.equals("a"))) {
            arr = new String[1];
            arr[0] = HMCCommandUtils.TYPE_PARAM;
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "INVALID_PARM_VALUE", arr, null);
        }
    }

    public void performCommand()
            throws HSCException,
            RequiredParameterException,
            PIHscClientException,
            IOException {
        PIHMCStringDataBean data = null;
        String currentUser = null;
        AcaClient proxy = new AcaClient();
        currentUser = PIUserUtils.getRealUser();
        if(proxy.CheckAccess(currentUser, "WUIPermission", "HMCConsole:", "ListHMCEncrTask") != 0) {
        	throw new PIHscClientException("350B", "AcaMessages", "350B");
        }

        checkRequiredParameters();
        validateParameterValues();

        if ((this.encType != null) && (this.encType.equals("c")))
            this.validKeys = validEncryption;
        else if ((this.encType != null) && (this.encType.equals("a"))) {
            this.validKeys = availEncryption;
        }

        if ((this.m_format != null) && (this.m_format.length() > 0)) {
            this.m_delimiter = PICmdOutputUtils.getFormatDelimiter(this.m_format, this.validKeys, this.validKeys.length);
            if (this.m_delimiter.length() == 0) {
                this.m_delimiter = ",";
            }
            this.actualKeys = PICmdOutputUtils.checkKeys(this.validKeys, this.m_format, this.m_delimiter);
        }
        else {
            this.actualKeys = this.validKeys;
        }

        data = new PIHMCStringDataBean(this.validKeys);

        try {
            if (this.config.equals("webui")) {
                if (this.encType.equals("c")) {
                    this.currentCipherList =
                            Command.execAsRoot("hmccipher -w -v").getStdOut();
                    data.setKeyValue("curr_encryptions",
                            this.currentCipherList);
                } else if (this.encType.equals("a")) {
                    this.currentCipherList =
                            Command.execAsRoot("hmccipher -w -l").getStdOut();
                    data.setKeyValue("avail_encryptions",
                            this.currentCipherList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.taskletOutput = new Vector();

        this.taskletOutput.addElement(data);

        printResults(0, this.m_outStream);
    }

    public void mapParameters(Map inParms)
            throws RequiredParameterException,
            PIHscClientException {
        this.config = ((String) inParms.get(HMCCommandUtils.CONFIG_PARAM));
        this.encType = ((String) inParms.get(HMCCommandUtils.TYPE_PARAM));
        this.m_format = ((String) inParms.get(HMCCommandUtils.FORMAT_PARAM));
        String tmpStr = (String) inParms.get("--header");
        if (tmpStr != null) {
            if (this.m_format == null) {
                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_HEADER_PARM", null, null);
            }

            if (tmpStr.trim().length() != 0) {
                String[] param = { "--header" };

                throw new PIHscClientException("8000", "PIHscCmdLineBundle", "INVALID_PARM_VALUE", param, null);
            }

            this.m_header = true;
        }
    }

    public void printResults(int status, PrintStream output) {
        PICmdOutputUtils.printResults(output, this.m_writeStatus, this.taskletOutput.elements(), this.actualKeys, this.m_delimiter, this.m_header, this.m_format == null);
    }

    public static void printHelp(PrintStream output, boolean writeStatus) {
        if (writeStatus) {
            output.print('\0');
        }
        output.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle","LSHMCENCR_HELP"));
    }

    public static int callCommandFromRouter(String[] arguments,
            PrintStream output, boolean writeStatus) {
        List parmList = null;
        getArgCount(arguments);
        parmList = new ArrayList();
        Map resultHash = null;
        int retValue = 0;
        HMCListEncryption cmdClass = new HMCListEncryption(output, writeStatus);

        try {
            for (int i = 1; i < arguments.length; i++) {
                parmList.add(arguments[i]);
            }
            resultHash = PIHMCCommandUtils.parseParameters(parmList,
                    (HashMap) m_validParms);
            cmdClass.mapParameters(resultHash);
            cmdClass.performCommand();

            if (cmdClass.m_writeStatus) {
                output.print('\0');
            }
        } catch (PIHscClientException e) {
            String message = e.getMessage();
            if (message == null) {
                message = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
            }
            if (cmdClass.m_writeStatus) {
                output.print('\u0001');
            }
            output.println(message);
            retValue = 1;
        } catch (RequiredParameterException e) {
            String message = e.getMessage();
            if (message == null) {
                message = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "COMMAND_LINE_ERROR_REQUIRED_PARAMETERS");
            }
            if (cmdClass.m_writeStatus) {
                output.print('\u0001');
            }
            output.print(message);
            retValue = 1;
        } catch (Exception e) {
            String message = e.getMessage();
            if (message == null) {
                message = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
            }
            if (cmdClass.m_writeStatus) {
                output.print('\u0001');
            }
            output.println(message);
            retValue = 1;
        }
        return retValue;
    }
}
