/*
 * Schedulable operation that activates a logical partition with a chosen profile by running the
 * chsysstate command as root. The scheduling framework gets a Descriptor, which creates instances
 * and supplies the display text and the parameter tasklet name. performScheduledOperation reads
 * the partition and its managed system from the operation target and the profile from the
 * "PROFILE" parameter, then runs the command. A nonzero exit code becomes a SchedulableException
 * that carries the command, stdout and stderr as separate blocks.
 */
package com.ibm.hsc.websm.launch.schedops.schedulables;

import com.ibm.hmc.cv.mom.CvPartition;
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
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivateLPARPSchedulable implements HMCSchedulable 
{
	private static final String CLASS_NAME = "[ActivateLPARPSchedulable] ";
	private static final String TRACE_MASKT = "XTIMLPRT";
	private static final String TRACE_MASKF = "XTIMLPRF";
	private static final String TRACE_MASKD = "XTIMLPRD";
	
	/**
	 * Keys for the text blocks attached to the failure exception; ActivateSysProfPSchedulable uses
	 * the same three values.
	 */
	protected static final byte BLOCK1 = (byte)0x8D;	// Command String and Return Code
	protected static final byte BLOCK2 = (byte)0x8E;	// STDOUT stream
	protected static final byte BLOCK3 = (byte)0x8F; 	// STDERR stream
	
	private static final String COMMAND    = "chsysstate";
	
    private SchedulableDescriptor descriptor = null;
    
	// public no-arg constructor
	public ActivateLPARPSchedulable()
	{
		Trace.trace(TRACE_MASKT,"<> ActivateLPARPSchedulable()");
	}
	
	// constructor from persisted data
	protected ActivateLPARPSchedulable(PersistentData perData)
	{
		Trace.trace(TRACE_MASKT,"<> ActivateLPARPSchedulable( PersistentData )");
	}

	// --- implementation of Schedulable interface ---	
	public synchronized SchedulableDescriptor getDescriptor() 
	{
        // Synchronized so that concurrent first calls still end up sharing one descriptor.
        if( this.descriptor == null ) // first time through creates the descriptor
            this.descriptor = new ActivateLPARPSchedulable.Descriptor();
        return this.descriptor;
	}
	
	
	public Object performScheduledOperation(ScheduledOperation op) throws SchedulableException 
	{
		Trace.trace(TRACE_MASKT,">> performScheduledOperation()");

		CvPartition cvPartition = null;
		Object result = null;
		
		try {
			// A target that is not a CvPartition fails the cast, and that failure is rethrown
			// wrapped in a SchedulableException.
			cvPartition = (CvPartition)op.getOperationTarget();
		}
		catch (Exception ex) {
			throw new SchedulableException(ex);
		}

		String partitionName = cvPartition.getUserDefinedName();
		String cecName = cvPartition.getCec().getUserDefinedName();
		
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = 
			(HashMap<String, String>)op.getOperationParameters();
		String profileName = map.get("PROFILE");
		
		// Worked example: system "cecA", partition "lp1" and profile "normal" build chsysstate -r
		// lpar -m cecA -n lp1 -f normal -o on; the trace and the error text show it in list form,
		// "[chsysstate, -r, lpar, ...]".
		ArrayList<String> cmd = new ArrayList<String>();
		cmd.add(COMMAND);
		cmd.add("-r");
		cmd.add("lpar");
		cmd.add("-m");
		cmd.add(cecName);
		cmd.add("-n");
		cmd.add(partitionName);
		cmd.add("-f");
		cmd.add(profileName);
		cmd.add("-o");
		cmd.add("on");

		Trace.trace(TRACE_MASKF, "-- Executing command : " + cmd);
        CommandResult cmdRst = null;
		try {
    		String[] cargs = cmd.toArray( new String[cmd.size()] );
    		// A CommandException while launching is wrapped and rethrown; a command that runs but
    		// exits nonzero is handled further down instead.
    		cmdRst = Command.execAsRoot(cargs);
		}
		catch (CommandException ce) {
			throw new SchedulableException(ce);
		}
		
		int rc = cmdRst.getExitValue();
		String stdout = cmdRst.getStdOut();
		String stderr = cmdRst.getStdErr();
		
		Trace.trace(TRACE_MASKF, "-- Return Code : " + rc);
		if (stdout.length() > 0) {
			Trace.trace(TRACE_MASKF, "-- StdOut : ");
			Trace.trace(TRACE_MASKF, stdout);
		}
		
		if (stderr.length() > 0) {
			Trace.trace(TRACE_MASKF, "-- StdErr : ");
			Trace.trace(TRACE_MASKF, stderr);
		}

		// Example: exit code 1 with empty stdout and some stderr gives an exception carrying only
		// the BLOCK1 and BLOCK3 texts.
		if (rc != 0) {
			SchedulableException ex = new SchedulableException("Activate LPAR failed");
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

		Trace.trace(TRACE_MASKT,"<< performScheduledOperation()");

		// Returns null on success.
		return result;
	}
	
	public PersistentData getPersistentData() 
	{
	    return  new ActivateLPARPSchedulable.PersistedData();
	}
	
	public boolean isUpgradeData() 
	{
		return true;
	}

	/**
	 * Carries no state, so a restored schedulable gets nothing from it.
	 */
	private static class PersistedData implements PersistentData 
	{
	}    
	
    public static class Descriptor implements SchedulableDescriptor 
    {
		public LocalizableText getDescription() 
		{
            return new LocalizableText("com.ibm.hmc.ui.console.schedops.res.message","ACTIVATE_LPAR.DISPLAY");
		}
        public Schedulable createSchedulable(OperationTarget t) 
        {
            return new ActivateLPARPSchedulable();
        }
        
        public boolean isDisplayableOnUI(OperationTarget t) 
        {
			return true;
		}
        
		public boolean isSelectableOnUI(OperationTarget t) 
		{
            return true;
        }
		public String getOperationParametersTasklet() 
		{
		    return "com.ibm.hmc.ui.console.schedops.tasklets.ActivateLPARSubTasklet";
		}
    }
}
