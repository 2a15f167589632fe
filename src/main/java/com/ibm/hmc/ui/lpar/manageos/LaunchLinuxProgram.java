package com.ibm.hmc.ui.lpar.manageos;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;

/**
 * LPAR management task launcher from HMC GUI. 
 * <p>
 * Runs as a thread that executes the manageLinux command
 * for management of Linux LPARs.
 */
public class LaunchLinuxProgram extends Thread {

	/**
     * Trace masks...
     */
    private static final String TRACE_MASKF = "JASMTSKF";
    private static final String TRACE_MASKT = "JASMTSKT";   
    private static final String TRACE_MASKD = "JASMTSKD"; 

    private static final int SECURE_WEB_SERVER_PORT = 8443;
    
    /**
     * Data taken from the task parameters.
     */
    private String password = null;
    private String IPaddr   = null;
    private String program  = null;

    /**
     * Class constructor.
     *    
     * @param taskParms object containing task parameters
     * @exception throws TaskletException 
     */
    public LaunchLinuxProgram(PresentationTaskParms taskParms)
        throws TaskletException {
    	
    	try {
    		
    		password = (String) taskParms.getData("LinuxPassword");
    		program  = (String) taskParms.getData("LinuxProgram");
    		IPaddr   = (String) taskParms.getData("IPaddr");
    	}
    	catch(Throwable t) {
            if (t instanceof ThreadDeath) {
                throw (ThreadDeath) t;
            }
            Trace.trace(TRACE_MASKT, "Exception running LaunchLinuxProgram.");
            Trace.trace(TRACE_MASKT, t);
        }
    }

    /**
     * code to launch standalone program...
     * 
     *    
     * @param  None 
     * @exception None 
     */
    public void run() {
    	
        try {
        	CommandResult cmdResult = null;
			String[] cmd = {"manageLinux", IPaddr, program, password};
			CommandSettings settings = new CommandSettings();
			settings.setTraceCmd(false);
			settings.setAsRoot(true);
			cmdResult = new Command(cmd, settings).exec();

			Trace.trace(TRACE_MASKD, "Completed Command");
			Trace.trace(TRACE_MASKD, "RC="+cmdResult.getExitValue());

       } catch(Throwable t) {
            if (t instanceof ThreadDeath) {
                throw (ThreadDeath) t;
            }
            Trace.trace(TRACE_MASKT, "Exception executing TaskLauncher for ASMI launch task.");
            Trace.trace(TRACE_MASKT, t);
        }
    }
}
