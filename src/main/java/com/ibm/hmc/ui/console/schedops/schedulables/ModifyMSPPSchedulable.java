package com.ibm.hmc.ui.console.schedops.schedulables;

import com.ibm.hmc.cv.mom.CvComputerSystem;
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
import java.util.List;

public class ModifyMSPPSchedulable implements HMCSchedulable {

	private static final String CLASS_NAME = "[ModifyMSPPSchedulable] ";
	private static final String TRACE_MASKT = "XTIMSYST";
	private static final String TRACE_MASKF = "XTIMSYSF";
	private static final String TRACE_MASKD = "XTIMSYSD";

	protected static final byte BLOCK1 = (byte)0x8D;
	protected static final byte BLOCK2 = (byte)0x8E;
	protected static final byte BLOCK3 = (byte)0x8F;
	
	private static final String COMMAND = "chhwres";
	
	private SchedulableDescriptor descriptor = null;
	
	
	public ModifyMSPPSchedulable () {
		Trace.trace(TRACE_MASKT, "<> ModifyMSPPSchedulable()");
	}

	protected ModifyMSPPSchedulable( PersistentData data ) {
		Trace.trace(TRACE_MASKT, "<> ModifyMSPPSchedulable( PersistentData )");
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
	 * Builds the command to modify a shared processor pool of the target system, and executes the command.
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
		CvComputerSystem cs = null;
		String cecName = "";
		String commandParams = "";
		List<String> commandString = new ArrayList<String>();
		int returnCode = 0;
		String stdOut = "";
		String stdErr = "";
		
		try {
			cs = (CvComputerSystem)operation.getOperationTarget();
			cecName = cs.getUserDefinedName();

			//the pool parameters of the command are retrieved from the hashmap
			HashMap map = (HashMap)operation.getOperationParameters();
			String poolName = (String) map.get("MODIFY_MSPP_KEY_POOL_NAME");
			String maxPoolProcUnits = ((Double) map.get("MODIFY_MSPP_KEY_MAX_UNITS")).toString();
			String reservedPoolProcUnits = ((Double) map.get("MODIFY_MSPP_KEY_RESERVED_UNITS")).toString();
			
			/*
 			Example command: chhwres -r procpool -m cecname -o s --poolname poolname
			-a max_pool_proc_units=mqqqq,reserved_pool_proc_units=rqqq;
			*/
			
			commandString.add(COMMAND);
			commandString.add("-r");
			commandString.add("procpool");
			commandString.add("-m");
			commandString.add(cecName);
			commandString.add("-o");
			commandString.add("s");
			commandString.add("--poolname");
			commandString.add(poolName);
			commandString.add("-a");
			commandString.add("max_pool_proc_units=" + maxPoolProcUnits
					+ ",reserved_pool_proc_units=" + reservedPoolProcUnits);
	
			//==========================
			//  Execute Command
			//==========================
			
			Trace.trace(TRACE_MASKF, "-- Executing command : " + commandString);
			CommandResult result = Command.execAsRoot(commandString.toArray(new String[commandString.size()]));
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
		} catch(Exception e) {
			throw new SchedulableException(e);
		}

		if(returnCode != 0) {
			SchedulableException se = new SchedulableException("Modify Mutiple Shared Processor Pool failed");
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
	 * Descriptor class for the ModifyMSPPSchedulable
	 */
	public static class Descriptor implements SchedulableDescriptor {
		
		
		/**
		 * Gets the description, from the resource message catalog as per
		 * SchedulableDescriptor API and the usage rules for LocalizableText
		 * 
		 * @return LocalizableText
		 */
		public LocalizableText getDescription() {
			return new LocalizableText( "com.ibm.hmc.ui.console.schedops.res.message", "MODIFY_MSPP.DISPLAY" );
		};
		
		
		/**
		 * Creates an instance of the ModifyMSPPSchedulable with this
		 * Descriptor.
		 * 
		 * @return Schedulable - a new instance of this Schedulable
		 */
		public Schedulable createSchedulable( OperationTarget target ) {
			return new ModifyMSPPSchedulable();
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
		 * Selectable only if the target system supports shared processor pools.
		 * 
		 * @return boolean - whether shared processor pools are supported
		 */
		public boolean isSelectableOnUI( OperationTarget target ) {
			CvComputerSystem sys = (CvComputerSystem) target;
			boolean isSupported = sys.isSharedProcPoolSupported();
			System.out
					.println("ModifyMSPPSchedulable::isSelectableOnUI(): isSupported:"
							+ isSupported);
			
			return isSupported;
		}

		
		/**
		 * Identifies the Tasklet that will provide the UI components necessary to
		 * gather the parameters that will be passed to this Schedulable.
		 * 
		 * @return String - The fully qualified Tasklet classname 
		 */
		public String getOperationParametersTasklet() {
			return "com.ibm.hmc.ui.console.schedops.tasklets.ModifyMSPPSchdOpTasklet";
		}
		
		
	}

	
	/**
	 * Dummy PersistantData class
	 */
	private static class PersistedData implements PersistentData {
		//nothing to store
	}

	
}
