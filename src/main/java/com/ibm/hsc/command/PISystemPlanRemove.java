package com.ibm.hsc.command;

import com.ibm.hmc.cv.mom.CvSystemPlanProvider;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Command that deletes a saved system plan file from the sysplan directory and then refreshes the
 * cache and sends an inventory remove event.
 */
public class PISystemPlanRemove extends CommandImpl {
    
    public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle"; //$NON-NLS-1$
    
    private static final int NUM_VALID_PARMS = 2; 

    //save all the possible parms for the command so it can be passed on to parseParameters
    private HashMap m_validParms = new HashMap(5, .5f);
    
    // System plan name
    private String filename;
    
    /**
     * PrintStream to put error messages in.
     */
    private PrintStream m_out;
    
    /**
     * Should write the exit code?
     */
    private boolean m_writeStatus;
    
    private String m_commandName = null;
    
    /**
     * Input savedSystemPlan properties
     */
    private HashMap m_inputParameters;
       
    /**
     * Constructor for PISystemPlanRemove.
     */
    private PISystemPlanRemove(PrintStream out, boolean writeStatus) {
        super();
        
        this.m_out = out;
        this.m_writeStatus = writeStatus;
        
        // Define all the valid parms for the command
        m_validParms.put("-f", null);  //$NON-NLS-1$
    }
    
    private static void checkFile(String filename) throws PIHscClientException{
        
        File sysplanFile = null;
        // The name is resolved under the fixed sysplan directory, and checkFileNameForm validates
        // its form before any existence check.
        sysplanFile = new File("/opt/hsc/data/sysplan/" + filename); //$NON-NLS-1$
        String[] parms = {filename};
        
        PISystemPlanUtils.checkFileNameForm(filename);
		
        if (!sysplanFile.exists())
            throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_CSDML_NOT_FOUND", parms, null); //$NON-NLS-1$ $NON-NLS-2$
        else if (!sysplanFile.isFile())
            throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_NOT_CSDML_FILE", parms, null);//$NON-NLS-1$ $NON-NLS-2$
        else if (!sysplanFile.canRead())
            throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_CSDML_NO_ACCESS", parms, null);//$NON-NLS-1$ $NON-NLS-2$
    }
    
    private void rmSysPlan() throws PIHscClientException{

		File sysplanDir = new File("/opt/hsc/data/sysplan"); //$NON-NLS-1$
	
		// When the directory is missing, nothing is deleted and no error is raised, yet success is
		// still reported and the removal event still fires.
		if (sysplanDir.exists()) {

			checkFile(filename);
			
			int rc = 0;
			try {
			    Runtime myRuntime = Runtime.getRuntime();
			    // Deletion runs through an external rm, so failures come back only as an exit
			    // code.
			    Process myProcess = myRuntime.exec(new String[] {"rm", "/opt/hsc/data/sysplan" + File.separator + filename});//$NON-NLS-1$
			    rc = myProcess.waitFor();
			} catch (Throwable e) {
				PIHscClientException ex = new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR", null, null); //$NON-NLS-1$ $NON-NLS-2$
				throw ex;
			}

			// Exit code 2 is reported as a not-found error with id 8000, so the caller prints its
			// message directly.
			if (rc == 2) {
				String[] parmArray = {filename};
				PIHscClientException ex = new PIHscClientException("8000", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR_CSDML_NOT_FOUND", parmArray, null);//$NON-NLS-1$ $NON-NLS-2$
				throw ex;
			}
			
			if (rc != 0) {
				PIHscClientException ex = new PIHscClientException("8016", CMD_LINE_BUNDLE, "COMMAND_LINE_ERROR", null, null); //$NON-NLS-1$ $NON-NLS-2$
				throw ex;
			}
		}
		
		if (m_writeStatus) {
			// Cleared so that the status byte is written only once.
			m_writeStatus = false;
			// Status byte 0 marks success to the reader of the output stream.
			m_out.print((char) 0); // Succesful rc
		}
	
	}
  
	/**
	 * Performs the command: checks the permission, removes the system plan file
	 * and fires an inventory remove event.
	 * 
	 * @throws PIHscClientException on error trying to execute the command
	 */

	 public void performCommand()
       throws PIHscClientException {
       

        	// Runs before the permission check, and currently checks nothing.
        	checkParameters();        	

        	// authenticate and authorize the request
        	if (!ciCheckPermit(this.getCurrentUser(),WUISUBSYS,m_commandName,
    	                m_inputParameters))  {
    			PIHscClientException ex = new PIHscClientException(
    			            "350B", "AcaMessages",
    			            "350B");
    			throw ex;
        	}

            // The cache update and removal event below happen only after rmSysPlan returns without
            // throwing.
            rmSysPlan();
            
        	//System plan was removed - fire inventory remove
        	ObjectId obj = new ObjectId("com.ibm.hmc.cv.mom",
    				"CvSystemPlan");
    		obj.setKeyProperty("Name", filename);

            //update cache
    		CvSystemPlanProvider.getCvSystemPlanProvider().updateSysPlanCache();

			// send inventory removed event
			ManagedObjectManager.getManagedObjectManager()
    			.fireInventoryRemove(obj);

	}
    
  	/**
	 * checkParameters
	 * 
	 * Currently performs no checks.
	 * 
	 * @return void
	 * @throws PIHscClientException
	 */
    private void checkParameters() throws PIHscClientException {
        
			String functionName = ""; //$NON-NLS-1$
      
	}

	/**
	 * mapParameters
	 * 
	 * Extract the values from the parsed command line and 
	 * map those into the appropriate class members
	 * 
	 * @param parsedParms the parameters passed into the command line parsed into name/value
	 * pairs in a HashMap
	 * 
	 * @return void
	 * 
	 * @throws PIHscClientException
	 */
    private void mapParameters(HashMap parsedParms) throws PIHscClientException {
        
    	m_inputParameters = parsedParms;
    	
		/*
		 * Save the system plan file name
		 */
		filename = (String) parsedParms.get("-f");	//$NON-NLS-1$
		
		// -f is required, and a value that is empty after trimming is rejected with
		// INVALID_PARM_VALUE.
		if (filename == null) {
			String[] parmName = {"-f" };	//$NON-NLS-1$
			PIHscClientException ex = new PIHscClientException("8000", CMD_LINE_BUNDLE, "REQUIRED_PARMS_ERROR", parmName, null); //$NON-NLS-1$ $NON-NLS-2$
			throw ex;
		}
		// Trimmed before checkFile uses it, so surrounding spaces never reach the file path.
		filename = filename.trim();

		if (filename.length() == 0) {
			String[] parmName = {"-f" };  //$NON-NLS-1$
			PIHscClientException ex = new PIHscClientException("8000", CMD_LINE_BUNDLE, "INVALID_PARM_VALUE", parmName, null); //$NON-NLS-1$ $NON-NLS-2$
			throw ex;
		}
    }
    
	/**
	 * Print the appropriate help message
	 * 
	 * @param out - PrintStream where message should be printed.
	 * @param writeStatus whether to write the exit status.
	 * 
	 * @return void
	 */  
    public static void printHelp(PrintStream out, boolean writeStatus) {
        
        if (writeStatus) {
        	out.print((char) 0);
        }
        out.println(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "RMSYSPLAN_HELP")); //$NON-NLS-1$
    }    
    
	/**
	 * Entry point for Router (Command Line) use
	 * 
	 * Execute the command based on the parameters passed in from the router.
	 * 
	 * @param parms - String[] of parameters from the router
	 * @param out - PrintStream where error messages should be put
	 * @param writeStatus - Should exit code be written?
	 * @return (int) exit code
	 */	
    public static int callCommandFromRouter(String[] parms, PrintStream out, 
                                            boolean writeStatus) {
    
        int exitCode = 0;
        // parms[0] is the command name, and only the following entries are passed to the parser.
        List routerSplitParms = new ArrayList(parms.length);
        
        PISystemPlanRemove rmSysPlan = new PISystemPlanRemove(out, writeStatus);
	   
        try {
        	
        	rmSysPlan.m_commandName = parms[0];
            
            for (int i = 1; i < parms.length; i++)
                routerSplitParms.add(parms[i]);
            
            HashMap parsedParms = 
                PIHMCCommandUtils.parseParameters(
                        routerSplitParms, rmSysPlan.m_validParms);
            
            rmSysPlan.mapParameters(parsedParms);
		    rmSysPlan.performCommand();
        }
        catch (PIHscClientException e) {
			if (writeStatus) {
				// Status byte 1 marks failure, and the returned exitCode is still set to 1 below.
				out.print((char) 1); // Unsuccessful rc
				exitCode = 0;
			}

            e.printStackTrace(System.out);
            // Ids 8000 and 350B print the exception message as is, while other ids fall back to
            // the generic 8016 text when the message is empty.
            if ("8000".equals(e.getHscExId())) {
                out.println(e.getMessage());
            }
            else if ("350B".equals(e.getHscExId())) {
                out.println(e.getMessage());
            }
            else {
                // we will default to a standard message
                String msg = e.getMessage();
                if (msg == null || msg.length() == 0) {
                    msg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle","8016"); //$NON-NLS-1$
                }
                out.println(msg);
            }
            
            exitCode = 1;
        }
        catch (Exception e) {
			if (writeStatus) {
				out.print((char) 1); // Unsuccessful rc
			}
        	
            e.printStackTrace(out);
            // We really don't know where we got the exception, so we will
            // default to general command failure
            out.println(HSCResourceBundleUtil.getMessage("HSCExceptionBundle","8016")); //$NON-NLS-1$
            exitCode = 1;
        }
        
        return exitCode;
        
    }
    /**
     * Entry point for Gui use
     * 
     * Execute the command based on the parameters passed in from the GUI.
     * 
     * @param parms - String[] of parameters
     */ 
    public static void callCommandFromGUI(String parms[]) throws PIHscClientException, HSCException {
    
        List routerSplitParms = new ArrayList();
        boolean writeStatus = true;

        // The parameter list starts with a fixed command name, and the loop below skips parms[0],
        // so the parser sees the same shape as from the router.
        routerSplitParms.add(0, "rmsysplan");	//$NON-NLS-1$

        // m_commandName stays null on this path.
        PISystemPlanRemove rmSysPlan = new PISystemPlanRemove(System.out, writeStatus);
        
        // Unlike the router path, exceptions are not caught here and go to the GUI caller.
        for (int i = 1; i < parms.length; i++)
            routerSplitParms.add(parms[i]);
        
        HashMap parsedParms = 
            PIHMCCommandUtils.parseParameters(
                    routerSplitParms, rmSysPlan.m_validParms);
        
        rmSysPlan.mapParameters(parsedParms);
	    rmSysPlan.performCommand();
    }

}
