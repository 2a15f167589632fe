package com.ibm.hsc.command;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.RequiredParameterException;
import com.ibm.hwmca.fw.util.cmd.Command;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class HMCModifyEncryption extends CommandImpl {
    private static final String COMMAND_NAME = "chhmcencr";
    private static final String WEBUI_PARAM = "webui";
    private static final String HMC_CIPHER = "hmccipher";
    private static final String ADD_PARAM = "a";
    private static final String REMOVE_PARAM = "r";

    private String config = "";
    private String opType = "";
    private String encList = "";
    private PrintStream m_outStream;
    private boolean m_writeStatus;
    private static Map m_validParms;
    private Vector taskletOutput;
    private boolean m_header;
    private String m_delimiter;
    private String m_format;
    private Map m_inputParameters;
    private PrintStream output;

    static {
        m_validParms = new HashMap(8, 0.5F);

        m_validParms.put(HMCCommandUtils.CONFIG_PARAM, null);
        m_validParms.put(HMCCommandUtils.OPERATION_PARAM, null);
        m_validParms.put(HMCCommandUtils.ENCR_PARAM, null);
    }

    public HMCModifyEncryption(PrintStream m_outStream, boolean m_writeStatus) {
        this.m_outStream = m_outStream;
        this.m_writeStatus = m_writeStatus;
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

        if (this.opType == null) {
            String[] str = new String[1];
            str[0] = HMCCommandUtils.OPERATION_PARAM;
            String allReq = HMCCommandUtils.OPERATION_PARAM;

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

        if (this.encList == null) {
            String[] str = new String[1];
            str[0] = HMCCommandUtils.ENCR_PARAM;
            String allReq = HMCCommandUtils.ENCR_PARAM;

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

        if ((this.opType != null) && (!this.opType.equals("a"))
            && (!this.opType.equals("r"))) {
            arr = new String[1];
            arr[0] = HMCCommandUtils.OPERATION_PARAM;
            throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                    "INVALID_PARM_VALUE", arr, null);
        }

        int retVal = 0;
        if (this.encList != null) {
            try {
                if (this.config.equals("webui")) {
                    retVal = Command.execAsRoot("hmccipher -w -c "
                                    + this.encList).getExitValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (retVal != 0) {
                if (retVal == 2) {
                    throw new PIHscClientException("8016",
                            "PIHscCmdLineBundle",
                            "CHHMCENCR_INVALID_ENCRLIST", null, null);
                }

                arr = new String[1];
                arr[0] = HMCCommandUtils.ENCR_PARAM;
                throw new PIHscClientException("8000", "PIHscCmdLineBundle",
                        "INVALID_PARM_VALUE", arr, null);
            }
        }
    }

    public void performCommand()
            throws HSCException,
            RequiredParameterException,
            PIHscClientException,
            IOException {
        new AcaClient();

        if(!ciCheckPermit(getCurrentUser(), WUISUBSYS, COMMAND_NAME, (HashMap) m_inputParameters)) {
        	throw new PIHscClientException("350B", "AcaMessages", "350B");
        }
        int retValue = 0;
        try {
            if (this.config.equals("webui")) {
                if (this.opType.equals("a")) {
                    retValue = Command.execAsRoot("hmccipher -w -a "
                                    + this.encList).getExitValue();
                } else if (this.opType.equals("r")) {
                    retValue = Command.execAsRoot("hmccipher -w -r "
                                    + this.encList).getExitValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw createOperationError();
        }

        if (retValue != 0) {
            if (retValue == 2)
                throw new PIHscClientException("8016", "PIHscCmdLineBundle",
                        "CHHMCENCR_INVALID_ENCRLIST", null, null);
            if (retValue == 3) {
                throw new PIHscClientException("8016", "PIHscCmdLineBundle",
                        "CHHMCENCR_ENCR_NOTPRESENT", null, null);
            }
            throw createOperationError();
        }
    }

    /**
     * The add or remove error for the cipher list, chosen by the operation type.
     */
    private PIHscClientException createOperationError() {
        String[] arguments = {this.encList};
        if (this.opType.equals("a")) {
            return new PIHscClientException("8016", "PIHscCmdLineBundle",
                    "CHHMCENCR_ADD_ERROR", arguments, null);
        }

        return new PIHscClientException("8016", "PIHscCmdLineBundle",
                "CHHMCENCR_REMOVE_ERROR", arguments, null);
    }

    public void mapParameters(Map inParms)
            throws RequiredParameterException,
            PIHscClientException {
        this.m_inputParameters = inParms;
        this.config = ((String) inParms.get(HMCCommandUtils.CONFIG_PARAM));
        this.opType = ((String) inParms.get(HMCCommandUtils.OPERATION_PARAM));
        this.encList = ((String) inParms.get(HMCCommandUtils.ENCR_PARAM));
    }

    public void printResults(int status, PrintStream output) {
    }

    public static void printHelp(PrintStream output, boolean writeStatus) {
        if (writeStatus) {
            output.print('\0');
        }
        output.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle","CHHMCENCR_HELP"));
    }

    public static int callCommandFromRouter(String[] arguments,
            PrintStream output, boolean writeStatus) {
        List parmList = null;
        getArgCount(arguments);
        parmList = new ArrayList();
        Map resultHash = null;
        int retValue = 0;
        HMCModifyEncryption cmdClass = new HMCModifyEncryption(output,
                writeStatus);

        try {
            for (int i = 1; i < arguments.length; i++) {
                parmList.add(arguments[i]);
            }

            resultHash = PIHMCCommandUtils.parseParameters(parmList,
                    (HashMap) m_validParms);
            cmdClass.mapParameters(resultHash);
            cmdClass.checkRequiredParameters();
            cmdClass.validateParameterValues();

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
