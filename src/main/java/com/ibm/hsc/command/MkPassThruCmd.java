package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.ByteUtilities;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

/**
  * Sends an IPMI pass thru command to the managed system given by -m and
  * prints the response data as a hex string. The -u parameter is accepted;
  * authority is checked for the current user.
  */

public class MkPassThruCmd extends CommandImpl {


    private static final String TRACE_MASKD = "JCLSLICD";
    private static final String TRACE_MASKF = "JCLSLICF";
    private static final String TRACE_MASKT = "JCLSLICT";

    private String         m_managedSystem;
    private String         m_input;
    private boolean        m_header = false;
    private String         m_format = null;
    private PIHSCCECClient CECClient = null;
    private String         delimiter = ",";
    private String         m_passThruCmd = null;
    private String        m_userId = null;
    private HashMap        m_inputParameters;
    private static final int NUM_VALID_PARMS = 2;
    private static HashMap  s_validParms = new HashMap(7, (float)0.5);
    private PrintStream    m_out;
    private boolean        m_writeStatus;
    private String         m_commandName = null;
    private static PIHSCClientObjectFactory s_factory = null;

    static
    {
        // set up valid parms for calling from router 
        s_validParms.put("-m",null);
        s_validParms.put("-i",null);
        s_validParms.put("-u",null);

        s_factory = PIHSCClientObjectFactory.getInstance();
    }


    private MkPassThruCmd(PIHSCCECClient client, PrintStream out, boolean status){
         CECClient = client;
         m_out = out;
         m_writeStatus = status;
    }


    /**
     * Sends a pass thru ipmi command to the CEC.   
     */
    private int doCommand() {

         int errorNo = 1;

         HashMap response = CECClient.passThruIPMICmd(m_passThruCmd);
         if (response != null) {
             try {
                 errorNo = ((UnsignedInt8)response.get("rc")).intValue();
             }catch(Throwable t) {
                 // an unreadable rc counts as a failed command
                 errorNo = 1;
             }
         }   
         
         if (errorNo == 0) {
             Vector returnData = (Vector)response.get("response");
             UnsignedInt8[] outData = (UnsignedInt8[])returnData.toArray(new UnsignedInt8[returnData.size()]);
             String output = ByteUtilities.toHexString(outData);	
             printResults(output);
         }
         return errorNo;
    }


    /**
     *  Perform the pass thru cmd.
     */
    private int performCommand() throws PIHscClientException
    {
        int exitCode = 0;

        // check parms
        checkParameters();

        // check authority
        if (!ciCheckPermit(getCurrentUser(),WUISUBSYS,m_commandName,m_inputParameters))
        {
            throw new PIHscClientException("350B","AcaMessages","350B");
        }

        exitCode = doCommand();
        
        return exitCode;
    }

    /**
     *  Checks that all required paramters were specified.
     *
     *  @exception PIHscClientException is thrown if parms verification fails.
     */
    private void checkParameters() throws PIHscClientException
    {
        String message = "";

        if ((m_managedSystem == null) || (m_managedSystem.length() == 0))
        {
            message += ", -m";
        }
        if (m_passThruCmd == null) {
            message += ", -i";
        }

        if (message.length() > 0)
        {
            // strip leading ", " from message
            if (message.startsWith(", "))
            {
                message = message.substring(2,message.length());
            }                                   

            throw new PIHscClientException("8000",
                                          "PIHscCmdLineBundle",
                                          "REQUIRED_PARMS_ERROR",
                                          new String[]{message},
                                          null);
        }
    }

    /**
     *  Maps command parms from the given HashMap to the member vars.
     *
     *  @param parameters HashMap containing the cmd parms and their values.
     */
    private void mapParameters(HashMap parameters )
    {
        // set input parms for the authority check
        m_inputParameters = parameters;
        m_managedSystem = (String)parameters.get("-m");
        m_passThruCmd = (String)parameters.get("-i");
        m_userId      = (String)parameters.get("-u");
    }



    
    /**
    * prints the formatted text to stdout. 
    */
    private void printResults(String results) {
        if ( m_writeStatus )
            m_out.print('\0');
        m_out.print(results);
        return;
    }



    /**
     *  Prints command specific help.
     *
     *  @param out PrintStream to use for help message.
     */
    public static void printHelp(PrintStream out, boolean status)
    {
        if ( status ) out.print('\0');
        out.println();
    }
        
    public static int callCommandFromRouter( PIHSCCECClient CECClient, 
                                             String[]       argv,
                                             PrintStream    out,
                                             boolean        status)
    {
        int    rc = 0;
        List   parms = new ArrayList(argv.length);

        int    argc = getArgCount(argv);

        MkPassThruCmd command = new MkPassThruCmd(CECClient,out,status);
        command.m_commandName = argv[0];

        try
        {
            // parse the parms
            for (int i = 1; i < argv.length; i++)
            {
                parms.add(argv[i]);
            }
            HashMap parameters =
                        PIHMCCommandUtils.parseParameters(parms,s_validParms);

            // map the parsed parms to member vares
            command.mapParameters(parameters);

            rc = command.performCommand();
        }
        catch ( PIHscClientException ce )
        {
            if ( status ) out.print('\u0001');
            ce.printStackTrace(System.out);
            
            rc = 1;
            if ("8000".equals(ce.getHscExId()))
            {
                out.println(ce.getMessage());
            }
            else if ("350B".equals(ce.getHscExId()))
            {
                out.println(ce.getMessage());
            }
            else
            {
                String msg = ce.getMessage();
                if ((msg == null) || (msg.length() == 0)) msg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle","8016");
                out.println(msg);
            }
        }
        catch ( Exception e )
        {
            if ( status ) out.print('\u0001');
            e.printStackTrace(System.out);
            out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle","8016"));
            rc = 1;
        }

        return rc;
    }

}
