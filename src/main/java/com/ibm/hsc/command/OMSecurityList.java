package com.ibm.hsc.command;

import com.ibm.hsc.client.OMSecurityDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
  This class provides th implementation for the lsomsec CLI command.
  <p>
  This command is used to list the security mode (plain/ssl) of the ObjectManager.
 */
public class OMSecurityList extends CommandImpl {
    protected static final String TRACE_MASKT = "LSOMSECT";
    protected static final String TRACE_MASKF = "LSOMSECF";
    protected static final String TRACE_MASKD = "LSOMSECD";

    // number of valid parameters the lsomsec command accepts
    // --header, -F
    private final static int NUM_VALID_PARMS = 2;

    // instance variables
    private String              m_format;
    private boolean             m_header;
    private HashMap             m_validParms = new HashMap(5, 0.5f);
    private String              m_delimiter = ",";  // default
    private PrintStream         m_out;
    private boolean             m_writeStatus;

    private String m_commandName = null;

    private HashMap m_inputParameters;

    // Private constructor
    private OMSecurityList( PrintStream out, boolean status) {
        m_out = out;
        m_writeStatus = status;

        // populate the hashtable of required parms that the command accepts
        // NOTE: a null value for a key means that it is a flag (takes no parm)
        m_validParms.put("--header", null);
        m_validParms.put("-F", null);
    }    
    
    private void doSecList( ) throws PIHscClientException, IOException
    {
        Vector securityList = new Vector();
        String[] keysToTraverse;
        
        if (m_format != null && m_format.length() > 0) {
            m_delimiter = PICmdOutputUtils.getFormatDelimiter(
            						m_format, 
                                    OMSecurityDataBean
                                    .getExtendedKeys(),
                                    OMSecurityDataBean
                                    .getExtendedKeys().length);
            if (m_delimiter.length() == 0)
            {
                m_delimiter = ",";
            }

            keysToTraverse = PICmdOutputUtils
                             .checkKeys(
                            		 	OMSecurityDataBean
                                         .getExtendedKeys(),
                                     m_format, m_delimiter);

        }
        else 
        {
            keysToTraverse = OMSecurityDataBean
                             .getExtendedKeys();
        }

    	int nextSecMode = 0;
    	int currSecMode = 0;
    	
    	currSecMode = OMSecurityUtil.GetCimSocketMode();
    	nextSecMode = OMSecurityUtil.GetNextCimSocketMode();
    	
    	if (nextSecMode == OMSecurityUtil.SEC_NONE) {
    		nextSecMode = currSecMode;
    	}    	
    	    
    	OMSecurityDataBean dataBean = new OMSecurityDataBean();
 
    	dataBean.setCurrentSecurity(OMSecurityUtil.SEC_VALUES[currSecMode]);
    	dataBean.setNextSecurity(OMSecurityUtil.SEC_VALUES[nextSecMode]);
     	securityList.add(dataBean);

        // Output the results - print the header
        PICmdOutputUtils.printResults( m_out, m_writeStatus, 
                                       securityList.elements(), keysToTraverse,
                                       m_delimiter, m_header, 
                                       (m_format == null) ? true : false);
    } 

    // Map the input parameters
    private void mapParameters(HashMap in)
    {
        m_inputParameters = in;
        m_format=(String) in.get("-F");
        // header is a flag
        m_header=((String) in.get("--header")==null) ? false: true; 

        return;
    }    

    // Do the actual work
    private void performCommand( ) throws PIHscClientException, IOException
    {
        checkParameters();

        if( !ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters ) )
        {
            throw new PIHscClientException("350B","AcaMessages", "350B");
        }
        
        doSecList();
    }     

    // Validate the input parameters
    private void checkParameters() throws PIHscClientException
    {
        if (m_header)
        {
            if (m_format == null)
            {
                throw new PIHscClientException("8000",
                                               "PIHscCmdLineBundle",
                                               "INVALID_HEADER_PARM",
                                               null,
                                               null);                
            }
        }
    }    
    
    /**
     * Displays help information to the PrintStream specified
     */
    public static void printHelp(PrintStream out, boolean status)
    {
        String method = "printHelp";
        logInfo(TRACE_MASKT, null, method,
                "-> out = " + out + ", status = " + status);

        // Tell client: No errors occurred
        if (status)
        {
            out.print('\0');
        }

        String x = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                                                    "LSOMSEC_HELP");
        out.println(x);
        logInfo(TRACE_MASKT, null, method, "<-");
    }

    public static int callCommandFromRouter( String argv[],
                                             PrintStream out,
                                             boolean status )
    {
        String method = "callCommandFromRouter";
        int argc = getArgCount(argv);
        logInfo(TRACE_MASKT, null, method,
                "-> argc = " + argc + ", out = " + out
                + ", status = " + status);

        int rc = 0;
        List args = new ArrayList(argv.length);
        OMSecurityList command = new OMSecurityList( out, status);

        command.m_commandName = argv[0];

        try
        {
            for (int i = 1; i < argv.length; i++)
            {
                args.add(argv[i]);
            }
            HashMap inputParameters =
                PIHMCCommandUtils.parseParameters(args, command.m_validParms);

            command.mapParameters(inputParameters);

            command.performCommand();
        }
        catch (PIHscClientException e)
        {
            if (status)
            {
                out.print('\u0001');
            }

        	e.printStackTrace(System.out);

            // WUI exception of 8000 indicates general error, and we print the
            // message associated with the exception
            if (("8000").equals(e.getHscExId()))
            {
                out.println(e.getMessage());
            }
            else if( ("350B").equals( e.getHscExId() ))
            {
                out.println(e.getMessage());
            }
            else
            {
                // If by some strange coincidence, the exception doesn't
                // contain the EXTENDED ERROR DESCRIPTION, then print a
                // generic msg
                String errMessage = e.getMessage();
                if (errMessage == null || errMessage.length() == 0)
                {
                    errMessage = HSCResourceBundleUtil.getMessage(
                                     "HSCExceptionBundle",
                                     "8016");
                }

                out.println(errMessage);
            }
            rc = 1;
        }
        catch (Exception e)
        {
            if (status)
            {
                out.print('\u0001');
            }

        	e.printStackTrace(System.out);

            // For every other exception, we print the generic ExtendedError

            // Use ExtendedErrorDescription 8016 for UNEXPECTED ERROR
            String errMessage =
                HSCResourceBundleUtil.getMessage(
                    "HSCExceptionBundle",
                    "8016");
            out.println(errMessage);

            rc = 1;
        }
        logInfo(TRACE_MASKT, null, method, "<- (rc=" + rc + ")");

        return rc;
    }
}
