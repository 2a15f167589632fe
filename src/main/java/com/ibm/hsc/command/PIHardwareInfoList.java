package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hsc.client.PICecEnvInfoDataBean;
import com.ibm.hsc.client.PIEnvInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * This class establishes a connection to the server and retrieves the
 * hardware information specified by the user from the HSC
 * Managed System on which the code is executed.
 *
 */
public class PIHardwareInfoList extends CommandImpl
{
    // Trace masks
    protected static final String TRACE_MASKT = "LSHWINFT";
    protected static final String TRACE_MASKF = "LSHWINFF";
    protected static final String TRACE_MASKD = "LSHWINFD";
    protected static final boolean SHOW_STACK_TRACE = false;

    private static final int NUM_VALID_PARMS = 4;    //  Number of valid parms for the command

    private String               m_frame;            //  The frame number.
    private String               m_resourceType;     //  The resource type.
    private String               m_format;           //  The format string of lists.
    private boolean              m_header;           //  true if the header for the list should be displayed.
    private String               m_side;             //  The side of the frame to list. "a" or "b".

    private HashMap              m_validParms = new HashMap(NUM_VALID_PARMS*2+1, (float)0.5);
    private PIHSCFrameClient     m_FrameClient = null;
    private String               m_delimiter = ",";
    private PrintStream          m_outStream;
    private boolean              m_writeStatus;
    private String               m_commandName = null;
    private HashMap              m_inputParameters;


    /**
     * Constructor, create the valid parms hashmap.
     */
    private PIHardwareInfoList(PIHSCFrameClient frameClient,
            PrintStream out, boolean status)
    {
        m_FrameClient = frameClient;
        m_outStream = out;
        m_writeStatus = status;

        //  Load the valid parms used on lshwinfo

        m_validParms.put("-e", null);
        m_validParms.put("-r", null);
        m_validParms.put("-s", null);
        m_validParms.put("-F", null);
        m_validParms.put("--header", null);
    }

    /**
     * Process the input parsing parameters for getting the information about Frame and SYS
     *
     * @exception        an error occurred accessing the client object
     */
    private void doFrameList() throws PIHscClientException
    {
        String[] keyCommon = null;
        String[] frameKeys = { "input_voltage_phases_a_b", "input_voltage_phases_b_c", "input_voltage_phases_c_a",
                "input_current_phase_a", "input_current_phase_b", "input_current_phase_c"};

        if ("frame".equals(m_resourceType)) {
            if (m_format != null && m_format.length() > 0)
            {
                m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format,frameKeys,frameKeys.length);
                if (m_delimiter.length() == 0)
                     m_delimiter = ",";
                keyCommon =  PICmdOutputUtils.checkKeys(frameKeys, m_format,m_delimiter);
            }
            else
                 keyCommon = frameKeys;

            Vector nameValuePairs = new Vector();
            if (m_FrameClient != null)
            {
                PIEnvInfoDataBean res = m_FrameClient.getEnvironmentalInfo(m_side);
                nameValuePairs.addElement(res);
            }
            PICmdOutputUtils.printResults(m_outStream, m_writeStatus, nameValuePairs.elements(), keyCommon, m_delimiter, m_header, m_format == null);
            m_writeStatus = false;
        } else if ("sys".equals(m_resourceType)) {
            String[] SysKeys = { "cage_num", "type_model_serial_num", "loc_code", "temperature" };
            if (m_format != null && m_format.length() > 0)
            {
                 m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format,SysKeys,SysKeys.length);
                 if (m_delimiter.length() == 0)
                    m_delimiter = ",";
                  keyCommon =  PICmdOutputUtils.checkKeys(SysKeys, m_format,m_delimiter);
            }
            else
                 keyCommon = SysKeys;
            Vector nameValuePairs = new Vector();
            if (m_FrameClient != null)
            {
                PICecEnvInfoDataBean[] cecEnvInfoDataBeanArray = m_FrameClient.getCecEnvironmentalInfo();
                for (int i=0; i<cecEnvInfoDataBeanArray.length; i++)
                    nameValuePairs.addElement(cecEnvInfoDataBeanArray[i]);
            }
            PICmdOutputUtils.printResults(m_outStream, m_writeStatus, nameValuePairs.elements(), keyCommon, m_delimiter, m_header, m_format == null);
            m_writeStatus = false;
        }
    }

    /**
     * Perform the command. The parse parms have already been parsed.
     * First validate the input parms.
     *
     * @exception        if the input parms are not valid
     */
    private void performCommand() throws PIHscClientException
    {
        checkParameters();
        if (!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters))
        {
            throw new PIHscClientException("350B",
                                           "AcaMessages",
                                           "350B");
        }
        doFrameList();
    }

    /**
     * Validate the lshwinfo parameters. Validate the parms are valid
     * for the chosen resource, and the resource is valid for the
     * command. Default values are set for any parms not specified in the
     * input.
     *
     *  -e <frame>    The frame number.
     *  -r <resource> The resource type. Must be "frame" or "sys"
     *  -s <side>     The side of the frame to list. "a" or "b".
     *  -F <format>   The format string of lists.
     *  --header      Indicates that a header line must be written to outStream
     *                with field names.
     * @exception        if the input parms are not valid
     */
    private void checkParameters() throws PIHscClientException
    {
        //  If not a valid resource then an exception occurs.
        //  Valid resource values are: "frame", "sys"

        if (m_resourceType == null || (!"frame".equals(m_resourceType) && !"sys".equals(m_resourceType)))  {
           String[] args = new String[1];
           args[0] = "-r";
           throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", args, null);
        }

        // Check if the header was requested without a format string.
        if (m_header && m_format == null){
             throw new PIHscClientException("8000",
                      "PIHscCmdLineBundle", "INVALID_HEADER_PARM", null, null);
        }
        if (m_side != null)   {
            if (!"frame".equals(m_resourceType))   {
                String[] args = new String[2];
                args[0] = "-s";
                args[1] = m_resourceType;
                throw new PIHscClientException("8000",
                        "PIHscCmdLineBundle", "INVALID_PARM_FOR_RESOURCE", args, null);
            }
            if ("a".equals(m_side))
                m_side = "SIDE_A";
            else if ("b".equals(m_side))
                m_side = "SIDE_B";
            else   {
                String[] args = new String[1];
                args[0] = "-s";
                throw new PIHscClientException("8000",
                        "PIHscCmdLineBundle", "INVALID_PARM_VALUE", args, null);
            }
        } else
            m_side = "SIDE_A";
    }

    /**
     * Maps the input Hashmap to the member variables of this object.
     *
     * @param parameters  the parsed input parameters
     */
    private void mapParameters(HashMap parameters)
    {
        m_inputParameters = parameters;

        m_frame = (String)parameters.get("-e");
        m_resourceType = (String)parameters.get("-r");
        m_side = (String)parameters.get("-s");
        m_format = (String)parameters.get("-F");
        m_header = (String)parameters.get("--header") != null;
    }

    /**
     * Writes the help text to the print stream.
     *
     * @param out             The PrintStream to write the help text
     * @param writeStatusByte If true, a status byte will written to
     *                        the output stream before the stdout data.  If false,
     *                        no status byte will be written.
     */
    public static void printHelp(PrintStream out, boolean writeStatusByte)
    {
        final String methodName = "printHelp";

        logInfo(TRACE_MASKT, null, methodName, "-> out = " + out + ", status = " + writeStatusByte);

        // Write the status byte first when requested.
        if (writeStatusByte)
        {
            out.print('\0');
        }
        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "LSHWINFO_HELP"));

        logInfo(TRACE_MASKT, null, methodName, "<-");
    }

    /**
     * Extract the input string array for the parameters for class
     * invocation and parse it.
     *
     * @param frameClient     The frame client used to query the hardware
     * @param argv            The command name followed by its arguments
     * @param out             The PrintStream to write the output
     * @param writeStatusByte If true, a status byte will written to
     *                        the output stream before the stdout data.  If false,
     *                        no status byte will be written.
     * @return              new_rc     The return code that we return at the end
     */
    public static int callCommandFromRouter(PIHSCFrameClient frameClient, String[] argv, PrintStream out,
                                boolean writeStatusByte)
    {
        final String methodName = "callCommandFromRouter";
        int argc = getArgCount(argv);

        logInfo(TRACE_MASKT, null, methodName, "-> frameClient = " + frameClient + ", argc = " + argc +
                                                                                 ", out = " + out + ", status = " + writeStatusByte);
        int new_rc = 0;
        List argList = new ArrayList(argv.length);
        PIHardwareInfoList phi = new PIHardwareInfoList(frameClient, out, writeStatusByte);
        phi.m_commandName = argv[0];
        try {
            for (int ix = 1; ix < argv.length; ++ix)
            {
                argList.add(argv[ix]);
            }
            phi.mapParameters(PIHMCCommandUtils.parseParameters(argList, phi.m_validParms));
            phi.performCommand();
        }
        catch (PIHscClientException e) {
                if (writeStatusByte)   {
                    out.print('\u0001');
                }
                e.printStackTrace(System.out);
                if ("8000".equals(e.getHscExId()))
                    out.println(e.getMessage());
                else if ("350B".equals(e.getHscExId()))
                    out.println(e.getMessage());
                else   {
                    String msg = e.getMessage();
                    if (msg == null || msg.length() == 0)
                         msg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
                    out.println(msg);
                }
                new_rc =  1;
           }
        catch (Exception e) {
                if (writeStatusByte)   {
                    out.print('\u0001');
                }
                e.printStackTrace(System.out);
                out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
                new_rc =  1;
        }
        logInfo(TRACE_MASKT, null, methodName, "<- (rc=" + new_rc + ")");
        return new_rc;
    }
}
