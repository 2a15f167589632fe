package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implementation of CLI rmlparutil command
 *
 */
public class PILparUtilRemove extends CommandImpl {

	
	protected static final String TRACE_MASKT = "RMLPUTLT";
	protected static final String TRACE_MASKF = "RMLPUTLF";
	protected static final String TRACE_MASKD = "RMLPUTLD";
	protected static final boolean SHOW_STACK_TRACE = false;	
	
    // number of allowed command line parameters
    private static final int NUM_VALID_PARMS = 1;
    
    // command members
    private String m_managedSystem;
    private String m_commandName = null; // passed to ciCheckPermit
    private HashMap m_inputParameters; 

    // parameters of interest
    private static HashMap s_validParms = new HashMap(3, .5f);
    static {
        s_validParms.put("-m", null);
    }
    
    // client objects
    private static PIHSCClientObjectFactory s_factory = null;
    private static String s_hostName = null; 
    
    //  stuff used to return command output
    private PrintStream m_outStream;
    private boolean m_writeStatus;
    
    // get a factory for the client process object
    // this static initializer should only be executed ONCE in the classload.
    // if the factory cannot be obtained, the error message is printed
    static {
        try {
            // set up for HSC client 
            s_hostName = InetAddress.getLocalHost().getHostName();
            // If this fails, s_factory stays null and each later command fails when it creates the
            // console client, giving the generic 8016 message.
            s_factory = PIHSCClientObjectFactory.getInstance(s_hostName, null);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }   
    }
    
    private PILparUtilRemove(PrintStream out, boolean writeStatus) {
        m_outStream = out;
        m_writeStatus = writeStatus;
    }
    
    private void performCommand() throws PIHscClientException {
        
        // check paramaters
        checkParameters();
        
        // check permissions
        if(!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters)) {
            // Parameters are validated before the permission check, so a missing -m is reported
            // ahead of an access failure.
            throw new PIHscClientException("350B", "AcaMessages", "350B");  
        }
        
        // get a console client
        PIHSCConsoleClient consoleClient = s_factory.createConsoleClient();
        
        // issue the command
        try {
            consoleClient.UtilizationRemove(m_managedSystem);
        } catch (PIHscClientException e) {
            String msgId = e.getMsgId();
            // Message id 0228 from the client is mapped to the generic 8000/8002 message so it
            // prints cleanly; any other client exception is rethrown unchanged.
            if ("0228".equals(msgId)) { 
            	throw new PIHscClientException("8000", "HSCExceptionBundle", "8002", null, null);
            } else {	
                throw e;
            }
        }
        
    }
    
    /** 
     * Check for valid input parameters. 
     */
    private void checkParameters() throws PIHscClientException {
        
        // check for invalid specification of managed system
        if (m_managedSystem == null || m_managedSystem.length() == 0) {
            String[] paramArray = {"-m"};
            throw new PIHscClientException("8000", "PIHscCmdLineBundle", 
                                           "REQUIRED_PARMS_ERROR", paramArray, null);
        }
        
    }
    
    // copy all the parameters into object variables for easy processing
    private void mapParameters(HashMap parms) {
        
        // save pointer for passing to ciCheckPermit
        m_inputParameters = parms;
        
        // now map them into variable fields for easy access
        m_managedSystem  = (String) parms.get("-m");
    }
    
    /**
     * Print command usage
     */
    public static void printHelp(PrintStream out, boolean status) {
    	
        String method = "printHelp";
        logInfo(TRACE_MASKT, null, method, "-> out = " + out + ", status = " + status);
        
        if(status) {
            out.print('\0');
        }
        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "RMLPARUTIL_HELP"));
        
        logInfo(TRACE_MASKT, null, method, "<-");

    }
   
    public static int callCommandFromRouter(String[] argv, PrintStream out, boolean status) {
        
        String method = "callCommandFromRouter";
        int argc = getArgCount(argv);
        logInfo(TRACE_MASKT, null, method, "-> argc = " + argc + ", out = " + out + ", writeStatus = " + status);

        int returnCode = 0;
    	List cmdParms = new ArrayList(argv.length);

    	// create a command instance for this invocation
    	PILparUtilRemove command = new PILparUtilRemove(out, status);
        
      	
    	try {    
    	    
    	    // save the command name for ciCheckPermit
    	    command.m_commandName = argv[0]; 
                
    	    // remove command name from the arg list
        	for (int i=1; i<argv.length; i++) {
                cmdParms.add(argv[i]);
            }
        	
            // parse the parameters
			HashMap inputParams = PIHMCCommandUtils.parseParameters(cmdParms, s_validParms);
			// store parameter values in the command instance
			command.mapParameters(inputParams);
			// process the command
			command.performCommand();
			
			// write return status one last time, a zero byte indicates success    		
			if(status) {
			    // The zero byte signals success; clearing status ensures only one status byte is
			    // ever written per call.
			    out.print('\0');
			    status = false;
			}
            
        } catch (PIHscClientException e) {
            
            // write status here, a 0x01 byte indicates failure
            if(status) {
                out.print((char)1);
                status = false;
            }
            
            e.printStackTrace(System.out);	
            
            if ("8000".equals(e.getHscExId())) {
            	out.println(e.getMessage());            
            } else if ("350B".equals(e.getHscExId())) {
            	out.println(e.getMessage());
            } else {
				String errorMsg = e.getMessage();
				if ((errorMsg == null) || (errorMsg.length()==0)) {
					errorMsg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016");
				}
				out.println(errorMsg);
			}            
			
            returnCode = 1;
            
        } catch (Throwable e) {
        	
            // write status here, a 0x01 byte indicates failure
            if(status) {
                out.print((char)1);
                status = false;
            }
         
            e.printStackTrace(System.out);	
			out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "8016"));
            returnCode = 1;

        } 
        
        logInfo(TRACE_MASKT, null, method, "<- (rc=" + returnCode + ")");

        return returnCode;
    }
}
