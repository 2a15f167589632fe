/*
 * Runs rmcctrl as root, first with -z and then with -s, so it can be handed to a thread to restart
 * RMC off the caller's path. Any exception from either command is caught and only traced, so the
 * caller gets no failure report.
 */
package com.ibm.hsc.iw.tasks.datetime;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

/**
 * Helper thread class to asynchronously re-start RMC
 */
public class RestartRMCThread implements Runnable {
	
	private static final String TRACE_MASKD = "JIWZRRMD";
	private static final String TRACE_MASKF = "JIWZRRMF";
	private static final String TRACE_MASKT = "JIWZRRMT";
	
	private static final String RMCCTRL_CMD = "rmcctrl";
	
	public RestartRMCThread() {
    }

    public static void main(String[] args) {
    }
    
    public void run() {
    	
    	// Entry and exit are traced at level 1 or higher, and command details only at level 2 or
    	// higher.
    	if (1 <= Trace.LEVEL) {
    		Trace.trace(TRACE_MASKT, "->run()");
    	}
    	
        CommandResult cmdRc = null;
    	try {
    		
    		// stop RMC, then start it again
    		Command.execAsRoot(new String[] {RMCCTRL_CMD, "-z"});
    		// Only the -s result is kept for tracing, and the -z result is dropped.
    		cmdRc = Command.execAsRoot(new String[] {RMCCTRL_CMD, "-s"});
    		
    		if (2 <= Trace.LEVEL) {
    			Trace.trace(TRACE_MASKF, 
    					"-- verifying cmdRc result at end of run thread. cmdRc = " 
    					+ cmdRc.getExitValue());
    		}

    	} catch (Exception e) {
    		if (2 <= Trace.LEVEL) {
    			Trace.trace(TRACE_MASKF, 
    					"Exception caught restarting RMC: " + e);
    		}
    	}
    	
    	if (1 <= Trace.LEVEL) {
    		Trace.trace(TRACE_MASKT, "<-run()");
    	}
    }
}
