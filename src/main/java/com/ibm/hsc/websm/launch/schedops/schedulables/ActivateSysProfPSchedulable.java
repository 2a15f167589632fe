/*
 * Schedulable operation that activates a system profile on a managed system by running chsysstate
 * as root, picking the command form from the system's current status. The Descriptor supplies
 * display text, the parameter tasklet name and new instances. performScheduledOperation reads the
 * system's name and status from the operation target and the profile from the "PROFILE" parameter.
 * It then builds one of two commands or rejects the state, runs the command and traces the return
 * code and output. A nonzero exit code becomes a SchedulableException with the command, stdout and
 * stderr attached as blocks, and the persisted form carries no data.
 */
package com.ibm.hsc.websm.launch.schedops.schedulables;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvComputerSystemStatus;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.schedops.HMCSchedulable;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.Schedulable;
import com.ibm.hwmca.fw.schedops.SchedulableDescriptor;
import com.ibm.hwmca.fw.schedops.SchedulableException;
import com.ibm.hwmca.fw.schedops.ScheduledOperation;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivateSysProfPSchedulable implements HMCSchedulable {

	private static final String CLASS_NAME = "[ActivateSysProfPSchedulable] ";
	private static final String TRACE_MASKT = "XTIMSYST";
	private static final String TRACE_MASKF = "XTIMSYSF";
	private static final String TRACE_MASKD = "XTIMSYSD";
	
	protected static final byte BLOCK1 = (byte)0x8D;	// Command String and Return Code
	protected static final byte BLOCK2 = (byte)0x8E;	// STDOUT stream
	protected static final byte BLOCK3 = (byte)0x8F; 	// STDERR stream

	private static final String COMMAND    = "chsysstate";
	
    private SchedulableDescriptor descriptor = null;
    
	// public no-arg constructor
	public ActivateSysProfPSchedulable() {
		Trace.trace(TRACE_MASKT, "<> ActivateSysProfPSchedulable()");
	}
	
	// constructor from persisted data
	protected ActivateSysProfPSchedulable(PersistentData perData){
		Trace.trace(TRACE_MASKT, "<> ActivateSysProfPSchedulable( PersistentData )");
	}

	// --- implementation of Schedulable interface ---	
	
	public synchronized SchedulableDescriptor getDescriptor() {
        // Synchronized so that concurrent first calls share a single descriptor instance.
        if( this.descriptor == null ) { // first time through creates the descriptor
            this.descriptor = new ActivateSysProfPSchedulable.Descriptor();
        }
        return this.descriptor;
	}
	
	public Object performScheduledOperation(ScheduledOperation op) throws SchedulableException {
		
		Trace.trace(TRACE_MASKT, ">> performScheduledOperation()");

		Object result = null;
		String cecName = "";
		String profileName = "";

		int rc;
		// Declared outside the try because the exit-code check after it reads them; rc needs no
		// initial value because every path that reaches that check has either assigned it or
		// thrown.
		String stdout = "";
		String stderr = "";
		
		ArrayList<String> cmd = new ArrayList<String>();
		CommandResult cmdRst = null;
		
		try {
			
			// start with cast to CvComputerSystem
			CvComputerSystem cec = 
				(CvComputerSystem)op.getOperationTarget();
			
			// get the parameters from the operation
			cecName = cec.getUserDefinedName();
			// Unchecked cast: the operation parameters are taken to map String keys to String
			// values.
			@SuppressWarnings("unchecked")
			HashMap<String, String> map = 
				(HashMap<String, String>)op.getOperationParameters();
			profileName = map.get("PROFILE");
			
			// check the current CEC state
			Status status = cec.getStatus();
			Trace.trace(TRACE_MASKF, "-- Current CEC Status : " + status);
			
			cmd.add(COMMAND);
			
			// - If the CEC state is "Operating" or "Standby", then
			// -- use chsysstate to activate the system profile (sysprof)
			
			// - Otherwise, if the CEC is "Power Off", then 
			// -- use chsysstate to power on the system and activate the system profile (sysprof)
			
			// - If the CEC is in any other state than those above, 
			// -- throw an exception.
			
			if      ((CvComputerSystemStatus.OPERATING.equals(status)) || 
					 (CvComputerSystemStatus.STANDBY.equals(status))){

				// Example for Operating or Standby with system "cecA" and profile "p1": chsysstate
				// -r sysprof -m cecA -n p1 -o on.
				cmd.add("-r");
				cmd.add("sysprof");
				cmd.add("-m");
				cmd.add(cecName);
				cmd.add("-n");
				cmd.add(profileName);
				cmd.add("-o");
				cmd.add("on");
	
			}
			else if (CvComputerSystemStatus.POWER_OFF.equals(status)) {
				
				// Example for Power Off: chsysstate -r sys -m cecA -f p1 -o onsysprof; in this
				// form the profile goes with -f, not -n.
				cmd.add("-r");
				cmd.add("sys");
				cmd.add("-m");
				cmd.add(cecName);
				cmd.add("-f");
				cmd.add(profileName);
				cmd.add("-o");
				cmd.add("onsysprof");
	
			}
			else {
				
				// Any other status ends here before any command runs, and this exception then
				// leaves through the first catch unchanged.
				throw new SchedulableException("Invalid CEC state : " + cecName + " : " + status);
				
			}

			Trace.trace(TRACE_MASKF, "-- Executing command : " + cmd);

			String[] cargs = cmd.toArray( new String[cmd.size()] );
    		
			cmdRst = Command.execAsRoot(cargs);
	
			rc     = cmdRst.getExitValue();
			stdout = cmdRst.getStdOut();
			stderr = cmdRst.getStdErr();
			
			Trace.trace(TRACE_MASKF, "-- Return Code : " + rc);
			
			if (stdout.length() > 0) {
				Trace.trace(TRACE_MASKF, "-- StdOut : ");
				Trace.trace(TRACE_MASKF, stdout);
			}
			
			if (stderr.length() > 0) {
				Trace.trace(TRACE_MASKF, "-- StdErr : ");
				Trace.trace(TRACE_MASKF, stderr);
			}
		}
		catch (SchedulableException se) {
			// Rethrown as it is, so the state error is not wrapped a second time by the generic
			// catch below.
			throw se;
		}
		catch (Exception ex) {
			// Cast failures, command launch errors and any other exceptions are wrapped into a
			// SchedulableException.
			throw new SchedulableException(ex);
		}

		// Example: exit code 2 with output on both streams gives an exception carrying all three
		// blocks.
		if (rc != 0) {
			SchedulableException ex = new SchedulableException("Activate System Profile failed");
			ex.add(BLOCK1, 
					"=======\nCommand\n=======\n\n" + 
					cmd + "\n\n" + "Return Code = " + rc);			
			if (stdout.length() > 0) {
				ex.add(BLOCK2, 
						"======\nSTDOUT\n======\n\n" + stdout);
			}
			if (stderr.length() > 0) {
				ex.add(BLOCK3, 
						"======\nSTDERR\n======\n\n" + stderr);				
			}
			throw ex;
		}

		Trace.trace(TRACE_MASKT, "<< performScheduledOperation()");

		// Returns null on success.
		return result;
	}

	public PersistentData getPersistentData() 
	{
	    return  new ActivateSysProfPSchedulable.PersistedData();
	}
	
	public boolean isUpgradeData() 
	{
		return true;
	}

	/**
	 * Carries no state, and the persisted-data constructor ignores its argument.
	 */
	private static class PersistedData implements PersistentData 
	{
	}
    
    
    public static class Descriptor implements SchedulableDescriptor 	{
		public LocalizableText getDescription() {
            return new LocalizableText("com.ibm.hmc.ui.console.schedops.res.message","ACTIVATE_SYSPROF.DISPLAY");
		}
        public Schedulable createSchedulable(OperationTarget o) {
            return new ActivateSysProfPSchedulable();
        }
        public boolean isDisplayableOnUI(OperationTarget t)  {
			return true;
		}
		public boolean isSelectableOnUI(OperationTarget t) 	{
            return true;
        }
		public String getOperationParametersTasklet() {
		    return "com.ibm.hmc.ui.console.schedops.tasklets.ActivateSysProfSubTasklet";
		}
    }
    
}
