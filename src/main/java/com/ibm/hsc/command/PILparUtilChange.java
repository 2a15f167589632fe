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
 * Implementation of CLI chlparutil command
 *
 */
public class PILparUtilChange extends CommandImpl {
    
	protected static final String TRACE_MASKT = "CHLPUTLT";
	protected static final String TRACE_MASKF = "CHLPUTLF";
	protected static final String TRACE_MASKD = "CHLPUTLD";
	protected static final boolean SHOW_STACK_TRACE = false;		
	
    // number of allowed command line parameters
    private static final int NUM_VALID_PARMS = 3;
    
    // command members
    private String m_resourceType,
                   m_managedSystem,
                   m_sampleRate;
    private String m_commandName = null; // passed to ciCheckPermit
    private HashMap m_inputParameters; 

    // possible values for sampling rate
    private static final String NO_SAMPLING = "0";
    private static final String SEC30_SAMPLING = "30";
    private static final String MIN1_SAMPLING = "60";
    private static final String MIN5_SAMPLING = "300";
    private static final String MIN30_SAMPLING = "1800";
    private static final String HOUR_SAMPLING = "3600";
    
    // parameters of interest
    private static HashMap s_validParms = new HashMap(7, .5f);
    static {
        s_validParms.put("-m", null);
        s_validParms.put("-r", null);
        s_validParms.put("-s", null);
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
            // If this fails, the exception text is printed and s_factory stays null, so every
            // later command in this class fails in performCommand and is reported through the
            // Throwable handler.
            s_factory = PIHSCClientObjectFactory.getInstance(s_hostName, null);
        } catch(Exception e) {
            System.out.println(e.getMessage());
        }   
    }
    
    private PILparUtilChange(PrintStream out, boolean writeStatus) {
        m_outStream = out;
        m_writeStatus = writeStatus;
    }
    
    private void performCommand() throws PIHscClientException {
        
        // check paramaters
        checkParameters();
        
        // check permissions
        if(!ciCheckPermit(getCurrentUser(), WUISUBSYS, m_commandName, m_inputParameters)) {
            // Permission is checked only after the parameters are validated, so a syntax error is
            // reported before an access failure.
            throw new PIHscClientException("350B", "AcaMessages", "350B");  
        }
        
        // get a console client
        PIHSCConsoleClient consoleClient = s_factory.createConsoleClient();
        // m_sampleRate has already passed checkParameters, so it is one of the six listed decimal
        // strings and this conversion cannot throw NumberFormatException.
        Integer sampleRate = new Integer(m_sampleRate);  
        
        // issue the command
        try {
            consoleClient.UtilizationChange(sampleRate.intValue(), m_managedSystem);
        } catch (PIHscClientException e) {
            String msgId = e.getMsgId();
            // A client failure with message id 0228 is reported as the generic 8000-class message
            // 8002, so the router prints its text; every other client exception is passed up
            // unchanged.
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
        
        String missingParms = "";
        
        // check for specification of a valid resource type
        if (m_resourceType == null || !("config".equals(m_resourceType))) {
            missingParms = "-r";
        }    
        
        // check for specification of valid sampling rates
        if (m_sampleRate == null || 
            (!m_sampleRate.equals(NO_SAMPLING)   && !m_sampleRate.equals(SEC30_SAMPLING) && 
             !m_sampleRate.equals(MIN1_SAMPLING) && !m_sampleRate.equals(MIN5_SAMPLING)  &&
             !m_sampleRate.equals(MIN30_SAMPLING)&& !m_sampleRate.equals(HOUR_SAMPLING))) {
            missingParms += ", -s";
        }
        
        // check for invalid specification of managed system
        if (m_managedSystem != null && m_managedSystem.length() == 0) {
            missingParms += ", -m";
        }
        
        
        // if any of the required parameters are missing, throw an exception
        if (missingParms.length() > 0) {
            // Only -r sets missingParms without a leading separator, so when -r is valid the list
            // starts with ", " and is trimmed. Example: bad -s and empty -m give ", -s, -m",
            // printed as "-s, -m".
            if (missingParms.startsWith(", ")) {
                missingParms = missingParms.substring(2, missingParms.length());
            }
            String[] paramArray = {missingParms};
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
        m_resourceType  = (String) parms.get("-r");
        m_sampleRate = (String) parms.get("-s");
    }
    
    /**
     * Print command usage
     */
    public static void printHelp(PrintStream out, boolean status) {
    	
        String method = "printHelp";
        logInfo(TRACE_MASKT, null, method, "-> out = " + out + ", status = " + status);
        
        // In status mode a zero byte is written ahead of the help text, the same success marker
        // callCommandFromRouter writes.
        if(status) {
            out.print('\0');
        }
        out.println(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "CHLPARUTIL_HELP"));
        
        logInfo(TRACE_MASKT, null, method, "<-");
    }
   
    public static int callCommandFromRouter(String[] argv, PrintStream out, boolean status) {

        String method = "callCommandFromRouter";
        int argc = getArgCount(argv);
        logInfo(TRACE_MASKT, null, method, "-> argc = " + argc + ", out = " + out + ", writeStatus = " + status);
        
    	int returnCode = 0;
    	List cmdParms = new ArrayList(argv.length);

    	// create a command instance for this invocation
    	PILparUtilChange command = new PILparUtilChange(out, status);
        // argv must hold at least the command name; an empty argv throws here, outside the try
        // block, and the exception reaches the caller.
        command.m_commandName = argv[0]; 
                
        try {    	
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
			    // The status byte is written once: success sends a zero byte, the catch blocks
			    // send 0x01, and clearing the flag keeps a second byte from being written.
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
            
            // 8000 and 350B exceptions carry a ready message that is printed as is; other
            // exceptions fall back to generic message 8016 when their own text is null or empty.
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
