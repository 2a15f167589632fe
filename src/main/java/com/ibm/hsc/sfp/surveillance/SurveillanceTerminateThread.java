package com.ibm.hsc.sfp.surveillance;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.bridge.NativeBridge;

/**
 * A thread which is created when the Surveillance thread finds out that it's time to die.
 * When the run() method runs, it just calls Surveillance.cleanup(NativeBridge) in a subthread
 * so that Surveillance can finish responding to FSM events in a timely manner.
 * 
 */
public class SurveillanceTerminateThread implements Runnable {
	
	private static final String TRACE_MASKD = "JSURVTHD";//$NON-NLS-1$
	private static final String TRACE_MASKF = "JSURVTHF";//$NON-NLS-1$
	private static final String TRACE_MASKT = "JSURVTHT";//$NON-NLS-1$	
	
	
	/**
	 * The Surveillance object whose cleanup we will run.
	 */
	private Surveillance surveillance = null;
	
	
	/**
	 * The bridge we will be passing to surveillance.cleanup().
	 */
	private NativeBridge bridge = null;

	
	
	/**
	 * @param surveillance -- the surveillance object to clean up
	 * @param bridge -- the bridge passed to the cleanup
	 */
	SurveillanceTerminateThread(Surveillance surveillance, NativeBridge bridge) {
		// Both fields are kept as given and passed unchanged to cleanup. A null surveillance
		// object throws only when run() is called.
		this.surveillance = surveillance;
		this.bridge = bridge;
	}
	

	
    /**
     * Test Program
     */
    public static void main(String[] args) {
    	;
    }

    
    
    /**
     * Calls Surveillance.cleanup(NativeBridge).
     */
    @Override
    public void run() {
    	
    	if (3 <= Trace.LEVEL) {
    		Trace.trace(TRACE_MASKD, "->run()");//$NON-NLS-1$		
    	}

    	// This runs on its own thread, so the caller can go back to handling FSM events while
    	// cleanup blocks.
    	surveillance.cleanup(bridge);
    	
    	if (3 <= Trace.LEVEL) {
    		Trace.trace(TRACE_MASKD, "<-run()");//$NON-NLS-1$		
    	}
    }
}
