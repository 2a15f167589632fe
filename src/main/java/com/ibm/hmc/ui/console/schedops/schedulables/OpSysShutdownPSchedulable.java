package com.ibm.hmc.ui.console.schedops.schedulables;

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

public class OpSysShutdownPSchedulable implements HMCSchedulable {

	private static final String CLASS_NAME = "[OpSysShutdownPSchedulable] ";
	private static final String TRACE_MASKT = "XTIMDWNT";
	private static final String TRACE_MASKF = "XTIMDWNF";
	private static final String TRACE_MASKD = "XTIMDWND";

	protected static final byte BLOCK1 = (byte)0x8D;
	protected static final byte BLOCK2 = (byte)0x8E;
	protected static final byte BLOCK3 = (byte)0x8F;
	
	private static final String COMMAND = "chsysstate";
	
	private SchedulableDescriptor descriptor = null;
	
	
	public OpSysShutdownPSchedulable () {
		Trace.trace(TRACE_MASKT, "<> OpSysShutdownPSchedulable()");
	}

	protected OpSysShutdownPSchedulable( PersistentData data ) {
		Trace.trace(TRACE_MASKT, "<> OpSysShutdownPSchedulable( PersistentData )");
	}
	
		
	/**
	 * Get the Descriptor of this Schedulable
	 * 
	 * @return SchedulableDescriptor - the Descriptor of this Schedulable
	 */
	public synchronized SchedulableDescriptor getDescriptor() {
		if( descriptor == null ) {
			descriptor = new Descriptor();
		}
		return descriptor;
	}
	
	
	/**
	 * Perform the operation of this Schedulable
	 * 
	 * <code>
	 * chsysstate -r lpar -m <sys_po> -n <partition_po> -o shutdown
	 * </code>
	 * 
	 * @param operation
	 * @throws SchedulableException
	 */
	public Object performScheduledOperation( ScheduledOperation operation )
			throws SchedulableException {
		
		Trace.trace(TRACE_MASKT, ">> performScheduledOperation()");
		
		
		//===========================
		// Get command parameters
		//========================
		
		CvPartition po=null;
		CommandResult result = null;
		int returnCode = 0;
		String stdOut = "";
		String stdErr = "";
		
		try {
			po = (CvPartition)operation.getOperationTarget();
		} catch (Exception e) {
			throw new SchedulableException(e);
		}
		String partString = po.getUserDefinedName();
		String sysString = po.getCec().getUserDefinedName();
		
		ArrayList<String> commandString = new ArrayList<String>();
				
		commandString.add(COMMAND);
		commandString.add("-r");
		commandString.add("lpar");
		commandString.add("-m");
		commandString.add(sysString);
		commandString.add("-n");
		commandString.add(partString);
		commandString.add("-o");
		commandString.add("osshutdown");
				
		
		//==========================
		//  Execute Command
		//==========================
		
		Trace.trace(TRACE_MASKF, "-- Executing command : " + commandString);
		
		try {
			result = Command.execAsRoot( commandString.toArray(new String[commandString.size()]) );
		} catch( CommandException ce ) {
			throw new SchedulableException(ce);
		}
		
		//=============================
		//    Interpret Command Results 
		//=============================
		
		returnCode = result.getExitValue();
		stdOut = result.getStdOut();
		stdErr = result.getStdErr();
		
		Trace.trace(TRACE_MASKF, "-- Return Code : " + returnCode);
		if( stdOut.length() > 0 ) {
			Trace.trace(TRACE_MASKF, "-- StdOut : ");
			Trace.trace(TRACE_MASKF, stdOut);
		}
		if( stdErr.length() > 0 ) {
			Trace.trace(TRACE_MASKF, "-- StdErr : ");
			Trace.trace(TRACE_MASKF, stdErr);
		}
 

		if(returnCode != 0) {
			SchedulableException se = new SchedulableException("Operating System Shutdown failed");
			se.add(BLOCK1,"=======\nCommand\n=======\n\n" + commandString + "\n\nReturn Code = " + returnCode);
			if(stdOut.length() > 0) {
				se.add(BLOCK2,"======\nSTDOUT\n======\n\n" + stdOut);
			}
			if(stdErr.length() > 0) {
				se.add(BLOCK3,"======\nSTDERR\n======\n\n" + stdErr);
			}
			throw se;
		}
		
		
		Trace.trace(TRACE_MASKT, "<< performScheduledOperation()");
		return null;
	}
		
	
	/**
	 * Get the persistent data for this Schedulable.
	 * 
	 * The data is transient so we return an "empty" PersistantData class
	 * 
	 * @return PersistentData
	 */
	public PersistentData getPersistentData() {
		return new PersistedData();
	}
	
	
	/**
	 * Marks this Schedulable as upgrade data
	 * 
	 * @return boolean - true
	 */
	public boolean isUpgradeData() {
		return true;
	}
	
	
	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =
	//
	//       I N N E R     C L A S S     D E S C R I P T O R      
	//
	//= = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = =

	/**
	 * Descriptor class for the OpSysShutdownPSchedulable
	 */
	public static class Descriptor implements SchedulableDescriptor {
		
		
		/**
		 * Gets the description, from the resource message catalog as per
		 * SchedulableDescriptor API and the usage rules for LocalizableText
		 * 
		 * @return LocalizableText
		 */
		public LocalizableText getDescription() {
			return new LocalizableText( "com.ibm.hmc.ui.console.schedops.res.message", "OPSYS_SHUTDOWN.DISPLAY" );
		};
		
		
		/**
		 * Creates an instance of the OpSysShutdownPSchedulable with this
		 * Descriptor.
		 * 
		 * @return Schedulable - a new instance of this Schedulable
		 */
		public Schedulable createSchedulable( OperationTarget target ) {
			return new OpSysShutdownPSchedulable();
		}

		
		/**
		 * Hook to control visibility of this Schedulable type.
		 * 
		 * @return boolean - true
		 */
		public boolean isDisplayableOnUI( OperationTarget target ) {
			return true;
		}
		
		
		/**
		 * Hook to control selectability of this Schedulable type.
		 * 
		 * @return boolean - true
		 */
		public boolean isSelectableOnUI( OperationTarget target ) {
			return true;
		}

		
		/**
		 * This Schedulable needs no parameters, so there is no Tasklet.
		 * 
		 * @return String - null
		 */
		public String getOperationParametersTasklet() {
			return null;
		}
		
		
	}

	
	/**
	 * Dummy PersistantData class
	 */
	private static class PersistedData implements PersistentData {
		//nothing to store
	}

}
