package com.ibm.hsc.command;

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
import java.util.Vector;

public class PIVirtualIOServerCommand extends CommandImpl {
    protected static final String TRACE_MASKT = "VIOSVRCT";
    protected static final String TRACE_MASKF = "VIOSVRCF";
    protected static final String TRACE_MASKD = "VIOSVRCD";
    protected static final boolean SHOW_STACK_TRACE = false;
    private static final int NUM_VALID_PARMS = 3;
    
    // command parameters
    private String m_command;
    private String m_managedSystem;
    private String m_partitionId;
    private String m_partitionName;
    private String mtms;

    private HashMap m_validParms = new HashMap (7, 0.5f);
     
    private PIHSCClientObjectFactory m_factory = null;
    private PIHSCCECClient m_cecClient = null;
    private PIHSCLPARClient m_lparClient = null;
    
    private PrintStream m_out;
    private boolean m_writeStatus;

	private String m_commandName = null;
	
	// input Parameters for ciCheckPermit
	private HashMap m_inputParameters;
    
    private PIVirtualIOServerCommand(PIHSCCECClient cecClient, PrintStream out, boolean writeStatus) {
    	m_cecClient = cecClient;
    	m_out = out;
    	m_writeStatus = writeStatus;
    	
    	m_validParms.put("-c", null);
    	m_validParms.put("-m", null);
    	m_validParms.put("--id", null);
    	m_validParms.put("-p", null);
    	
    	mtms = m_cecClient.getIntName();

    }
    
    private void performCommand() throws PIHscClientException {
        String hostname = null;
        String output = null;
        Object lParData = null;
        List lParDataVector =  new Vector ();
        
        checkParameters();
		if (!ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS,
				m_commandName, m_inputParameters)) {
			throw new PIHscClientException("350B",
					"AcaMessages",
					"350B");
		}
        try {
           hostname = InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
           // do nothing
        }
        m_factory = PIHSCClientObjectFactory.getInstance(hostname, null);
        
        
        if (m_partitionId != null)
            m_lparClient = m_factory.createLPARClient(m_managedSystem,
                    m_partitionId, true);
        else
            m_lparClient = m_factory.createLPARClient(m_managedSystem,
                    m_partitionName, false);

 
        if (m_lparClient == null) {

            if (m_partitionName != null) {
                String[] errorparms = new String[] { m_partitionName };
                throw new PIHscClientException(
                        "8000",
                        "HSCExceptionBundle",
                        "8012",
                        errorparms, null);
            } else {
                String[] errorparms = new String[] { m_partitionId };
                throw new PIHscClientException(
                        "8000",
                        "HSCExceptionBundle",
                        "8011", errorparms, null);
            }
        }

        output = m_lparClient.runVirtualServerCommand(m_command);
        if (m_writeStatus) {
            m_writeStatus = false;
            m_out.print('\0');
        }
        m_out.print(output);
    }
    
    private void checkParameters() throws PIHscClientException {
         
        // Check that all required arguments were provided.
        String missingParms = "";
         
        if (null == m_managedSystem || m_managedSystem.length() == 0) {
            missingParms += "-m";
        }
        if (null == m_command || m_command.length() == 0) {
            if (missingParms.length() != 0) {
                missingParms += ", "; //$NON-NLS-1$
            } // for multiple parms
            missingParms += "-c";
        }

        if (m_partitionName != null && m_partitionId != null) {
            if (missingParms.length() > 0) {
                missingParms += ", "; //$NON-NLS-1$
            } // for multiple parms
            missingParms += "-p" + ' '
                    + HSCResourceBundleUtil.getMessage
                    ("PIHscCmdLineBundle", "OR") +
                    ' ' + "--id";
        }
        
        if (0 < missingParms.length()) {
            String[] missingParmsParms = new String[] { missingParms };
            throw new PIHscClientException("8000",
                    "PIHscCmdLineBundle",
                    "REQUIRED_PARMS_ERROR", missingParmsParms,
                    null);
        }
    }
    
    private void mapParameters(HashMap inputParameters) {
    
    	m_inputParameters = inputParameters;
        
        m_command = (String) inputParameters.get("-c");
        m_managedSystem = (String) inputParameters.get("-m");
        m_partitionId = (String) inputParameters.get("--id");
        m_partitionName = (String) inputParameters.get("-p");
    }
    
    /**
     * Print the help for this command
     *
     * @param out the PrintStream used to print the help
     * @param write whether to write the status to the PrintStream
     */
    public static void printHelp(PrintStream out, boolean write) {
        final String METHOD_NAME= "printHelp"; //$NON-NLS-1$
         
        logInfo(TRACE_MASKT, null, METHOD_NAME,
                "-> out = " + out + ", status = " + write); //$NON-NLS-1$ //$NON-NLS-2$
         
        if(write) {
            out.print('\0');
        }
         
        // get the helptext and print it.
        String helpText = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                "VIOSVRCMD_HELP");
        out.println(helpText);
         
        logInfo(TRACE_MASKT, null, METHOD_NAME, "<-"); //$NON-NLS-1$
    }
     
    public static int callCommandFromRouter(PIHSCCECClient cecClient, String[] argv, PrintStream out,
            boolean writeStatusHeaders) {
        final String METHOD_NAME= "callCommandFromRouter"; //$NON-NLS-1$
        final int argc = getArgCount(argv);
        logInfo(TRACE_MASKT, null,METHOD_NAME, "-> cecClient = " + cecClient + ", argc = " + argc
                + ", out = " + out + ", status = " + writeStatusHeaders); //$NON-NLS-1$
         
        int rc = 0;
         
        // convert the argument list to a list so it can be parsed.
        final List arglist = new ArrayList(argv.length);
        final PIVirtualIOServerCommand cmd = new PIVirtualIOServerCommand(
                cecClient, out, writeStatusHeaders);
		cmd.m_commandName = argv[0];

        try {
            // start at arg[1], as arg[0] is just the command name
            for (int i = 1; i < argv.length; i++) {
                arglist.add(argv[i]);
            }
             
            // parse the args out into a map
            final HashMap inputParms = PIHMCCommandUtils.parseParameters(arglist, cmd.m_validParms);
             
            // map the parsed values to the 'command' object
            cmd.mapParameters(inputParms);
             
            // execute the command
            cmd.performCommand();
             
        } // PIHscClientException handler block
        catch (PIHscClientException he) {
            // need to identify this as a failure exit
            if (writeStatusHeaders) {
                out.print('\u0001');
            }
            /**
             * dump the stack trace to System.out. The syntax error is
             * a different problem than the show stack trace issue...
             */
            if (SHOW_STACK_TRACE || true) {
                he.printStackTrace(System.out);
            }
             
            // print the error message
            if("8000".equals(he.getHscExId())) {
                out.println(he.getMessage());
            } else if("350B".equals(he.getHscExId())) {
				out.println(he.getMessage());
			} else {
                String msg = he.getMessage();
                if(null == msg || 0 == msg.length()) {
                    msg = HSCResourceBundleUtil.getMessage(
                            "HSCExceptionBundle",
                            "8016");
                }
                out.println(msg);
            }
             
            rc = 1;
             
        } // handler block for other exceptions
        catch (Exception e) {
            if (writeStatusHeaders) {
                out.print('\u0001');
            }
            /**
             * dump the stack trace to System.out. Even though it should
             * be an internal error, there is apparently still a chance
             * we could get here...
             */
            if (SHOW_STACK_TRACE || true) {
                e.printStackTrace(System.out);
            }
            out.println(HSCResourceBundleUtil.getMessage(
                    "HSCExceptionBundle",
                    "COMMAND_LINE_ERROR"));
             
            rc = 1;
             
        } // all exceptions handled---
        logInfo(TRACE_MASKT, null,METHOD_NAME, "<- (rc=" + rc + ")");
         
        return rc;
    }
}
