package com.ibm.hsc.command;

import com.ibm.hsc.client.PIHMCStringDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * This class queries sysplan resource file.
 */
public class PIPlanResourceList extends CommandImpl 
{

    // ----------------------------------------------------------------------------
    // instance variables
    // ----------------------------------------------------------------------------
    private static final int NUM_VALID_PARMS = 6;

    private boolean m_header;

    private String m_format;

    private String r_type;

    private HashMap m_validParms = new HashMap(13, .5f);

    private String m_delimiter = ",";

    private PrintStream m_out;

    private boolean m_writeStatus;

    private String m_commandName = null;
    
    private HashMap m_inputParameters;

    /**
     * constructor
     * 
     * @param out
     *                     PrintStream for output
     * @param writeStatus
     *                     boolean to indicate status on output
     */
    private PIPlanResourceList(PrintStream out, boolean writeStatus) 
    {
        m_out = out;
        m_writeStatus = writeStatus;

        m_validParms.put("-r", null);
        m_validParms.put("-F", null);
        m_validParms.put("--header", null);
    }

    /**
     * gets all the sysplan resources for type 'r'
     * 
     * @throws PIHscClientException
     */
    private void querySysPlanRes() throws PIHscClientException 
    {
        String[] retKeys = null;
        String[] inKeys = { "resource", "name", "value", "description" };
        Vector data = new Vector();

        if (PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliPushTrace("PIPlanResourceList:querySysPlanRes");
        
        if (m_writeStatus) 
        {
            m_writeStatus = false;
            m_out.print('\0');
        }

        if (m_format != null && m_format.length() > 0) 
        {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(m_format, inKeys,
                    inKeys.length);
            if (m_delimiter.length() == 0)
            {
                m_delimiter = ",";
            }

            retKeys = PICmdOutputUtils.checkKeys(inKeys, m_format, m_delimiter);
        } 
        else 
        {
            retKeys = inKeys;
        }

        // test if file exists
        if (new File("/opt/hsc/data/sysplan").exists()) 
        {
            if (!new File("/opt/hsc/data/sysplan/qldwplanres").exists()) 
            {
                if (PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliAddTrace("PIPlanResourceList:querySysPlanRes: NO resource file exists ");
            }
            else
            {
                if (PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliAddTrace("PIPlanResourceList:querySysPlanRes: Parsing xml file " +
                            "/opt/hsc/data/sysplan/qldwplanres looking for resource type " + r_type + ".");

                HashMap myDOMdata = PIPlanResFileParser.parseResFile("/opt/hsc/data/sysplan/qldwplanres", r_type, m_out);
               
                if (PISystemPlanUtils.isTracing())
                    PISystemPlanUtils.cliAddTrace("PIPlanResourceList:querySysPlanRes: parsed resource file :" + "/opt/hsc/data/sysplan/qldwplanres");
                
                if (myDOMdata != null) 
                {
                    if (PISystemPlanUtils.isTracing())
                        PISystemPlanUtils.cliAddTrace("PIPlanResourceList:querySysPlanRes: found:"+ myDOMdata.size() + " resources of type in file. ");

                    for (Object theObj : myDOMdata.keySet()) 
                    {
                        String[] myval = (String[]) myDOMdata.get(theObj);
                        
                        PIHMCStringDataBean row = new PIHMCStringDataBean(retKeys);
                        row.setKeyValue("resource", r_type);
                        row.setKeyValue("name", myval[0]);
                        row.setKeyValue("value", myval[1]);
                        
                        if (myval[2] != null) 
                        {
                            row.setKeyValue("description", myval[2]);
                        }

                        data.add(row);

                        if (PISystemPlanUtils.isTracing())
                            PISystemPlanUtils.cliAddTrace("PIPlanResourceList:querySysPlanRes: found:" + r_type + ", " + myval[0] + ", " 
                                    + myval[1] + ", " + myval[2]);
                    }
                }
            }
        }
        PICmdOutputUtils.printResults(m_out, m_writeStatus, data
                        .elements(), retKeys, m_delimiter, m_header,
                (m_format == null));

        if (PISystemPlanUtils.isTracing())
            PISystemPlanUtils.cliPopTrace("PIPlanResourceList:querySysPlanRes");
    }

    /**
     * this method calls helper methods to process the command
     * 
     * checks the parameters and the authorization, then queries the
     * resources and writes the result to the output stream
     * 
     * @throws PIHscClientException
     */
    private void performCommand() throws PIHscClientException 
    {
        checkParameters();
        
        // check authorization
        if (!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters)) 
        {
           throw new PIHscClientException("350B", "AcaMessages", "350B");
        }

        querySysPlanRes();
    }

    /**
     * checks the flags and parameters for consistency
     */
    private void checkParameters() throws PIHscClientException 
    {
        String myerr = "";
        if (PISystemPlanUtils.isTracing())
            PISystemPlanUtils
                    .cliPushTrace("PIPlanResourceList:checkParameters");

        if (r_type == null)
        {
            String[] inserts = { "-r" };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR", inserts, null);
        }
        if (!r_type.equals("osinstall")) 
        {
            //this is for osinstall only so far.
            String[] inserts = { r_type };
            throw new PIHscClientException("8000", "PIHscCmdLineBundle","RSC_TYPE_ERROR", inserts, null);
        } 
        else 
        {
            if (PISystemPlanUtils.isTracing())
                PISystemPlanUtils.cliAddTrace("PIPlanResourceList:checkParameters: type: " + r_type);
        }

        if (m_header && m_format == null)
        {
             throw new PIHscClientException("8000","PIHscCmdLineBundle", "INVALID_HEADER_PARM", null, null);
        } 
        else 
        {
            if (PISystemPlanUtils.isTracing())
                PISystemPlanUtils.cliAddTrace("PIPlanResourceList:checkParameters: --header and -F");
        }

      if (PISystemPlanUtils.isTracing())
         PISystemPlanUtils.cliPopTrace("PIPlanResourceList:checkParameters");
    }

    // -------------------------------------------------------
    // map the parms to local holding fields
    // -------------------------------------------------------

    /**
     * This method maps the command parameters to local member variables
     * @param parms
     */
    private void mapParameters(HashMap parms) 
    {
        m_inputParameters = parms; 
        this.r_type = (String) parms.get("-r");

        this.m_format = (String) parms.get("-F");

        this.m_header = (String) parms.get("--header") != null;

    }

    /**
     * prints the usage of command
     * 
     * @param out
     * @param writeStatus
     */
    public static void printHelp(PrintStream out, boolean writeStatus) 
    {
        if (writeStatus) 
        {
            out.print('\0');
        }
        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                        "LSSYSPLANRES_HELP"));
    }

    /**
     * called from the routing code.
     * 
     * @param args
     * @param out
     * @param writeStatus
     * @return
     */
    public static int callCommandFromRouter(String[] args, PrintStream out, boolean writeStatus) 
    {
        int rc = 0;
        List params = new ArrayList(args.length);

        PIPlanResourceList mycmd = new PIPlanResourceList(out, writeStatus);

        try 
        {
            mycmd.m_commandName = args[0];
            // convert the input args into a List of args
            for (int i = 1; i < args.length; i++) 
            {
                params.add(args[i]);
            }

            // parse the input params & flags
            HashMap parms = PIHMCCommandUtils.parseParameters(params, mycmd.m_validParms);
            // map to a common holding area
            mycmd.mapParameters(parms);
            // proceed w/ the operation
            mycmd.performCommand();
        } 
        catch (PIHscClientException piError) 
        {
            if (writeStatus)
                out.print('\u0001');
            piError.printStackTrace(System.out);
            
            if ("8000".equals(piError.getHscExId())) 
            {
                out.println(piError.getMessage());
            }
            else if("350B".equals(piError.getHscExId()))
            {
                out.println(piError.getMessage());
               
            }
            else
            {
                //this is for any pihmcerror that does not have any msg id in the properties file
               String myMessage = piError.getMessage();
               if (myMessage == null || myMessage.length() == 0) 
               {
                  myMessage = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
               }
               out.println(myMessage);
            }
            rc = 1;
         } 
         catch (Exception e) 
         {
            if (writeStatus)
               out.print('\u0001');
            e.printStackTrace(out);
            out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle","8016"));
            rc = 1;
         }
         return rc;
      }
}
