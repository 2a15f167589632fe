package com.ibm.hmc.ui.console.schedops.schedulables;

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
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DynamicReconfigSchedulable implements HMCSchedulable {

	private static final String CLASS_NAME = "[DynamicReconfigSchedulable] ";
	private static final String TRACE_MASKT = "XTIMDYNT";
	private static final String TRACE_MASKF = "XTIMDYNF";
	private static final String TRACE_MASKD = "XTIMDYND";

	protected static final byte BLOCK1 = (byte)0x8D;
	protected static final byte BLOCK2 = (byte)0x8E;
	protected static final byte BLOCK3 = (byte)0x8F;
	
	private static final String COMMAND = "chhwres";
	
	
	private SchedulableDescriptor descriptor;
	
	
	public DynamicReconfigSchedulable () {
		Trace.trace(TRACE_MASKT, "<> DynamicReconfigSchedulable()");
	}

	protected DynamicReconfigSchedulable( PersistentData data ) {
		Trace.trace(TRACE_MASKT, "<> DynamicReconfigSchedulable( PersistentData )");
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
	 * For now we will simply execute the command wrapped by this object.
	 * 
	 * @param operation
	 * @throws SchedulableException
	 */
	public Object performScheduledOperation( ScheduledOperation operation )
			throws SchedulableException {
		
		Trace.trace(TRACE_MASKT, ">> performScheduledOperation()");
		
		DynamicReconfigData data = (DynamicReconfigData)operation.getOperationParameters();
		
		
		//= = = = = = = = = = = == = =
		//   Execute Command
		//= = = = = = = = = = == = = =
		
		
		String strCommand = data.getCommand();
		
		Trace.trace(TRACE_MASKF, "-- Executing command : " + strCommand);
		
		
		String[] tokens = null;
		CommandResult result = null;
		
		
		tokens = tokenize(strCommand);
		
		if( tokens.length == 0 || !COMMAND.equals(tokens[0]) ) {
			SchedulableException se = new SchedulableException("Dynamic Reconfiguration failed");
			se.add(BLOCK1,"=======\nCommand\n=======\n\n" + strCommand + "\n\nOnly " + COMMAND + " commands are supported");
			throw se;
		}
		
		try {
			result = Command.execAsRoot( tokens );
		} catch( CommandException e ) {
			throw new SchedulableException(e);
		}
			
		
		//= = = = = = = = = = == = = = = =
		//    Interpret Command Results 
		//= = = = = = = = = = == = = = = =
		
		int returnCode = result.getExitValue();
		String stdOut = result.getStdOut();
		String stdErr = result.getStdErr();
		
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
			SchedulableException se = new SchedulableException("Dynamic Reconfiguration failed");
			se.add(BLOCK1,"=======\nCommand\n=======\n\n" + strCommand + "\n\nReturn Code = " + returnCode);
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
	
	
	/**
	 * Splits the command into whitespace separated tokens; quoted tokens
	 * are returned without their quotes.
	 */
	private String[] tokenize(String strCommand)
	{
		Matcher m = pattern.matcher("");
		List<String> matchList = new ArrayList<String>();


		m.reset(strCommand);
		while(m.find()){
			if(m.group(1) != null){
				matchList.add(m.group(1).trim());
			}else{
				matchList.add(m.group(2).trim());
			}
		}

		return matchList.toArray(new String[matchList.size()]);
	}

	private final static Pattern pattern = Pattern.compile(
		"(?:([^\"].*?)\\s+)|" +
		"(?:\"(.*?)\"\\s+)");
	
	
	//== = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = == = = =
	//
	//       I N N E R     C L A S S     D E S C R I P T O R      
	//
	//== = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = = == = = =

	/**
	 * Descriptor class for the DynamicReconfigSchedulable
	 */
	public static class Descriptor implements SchedulableDescriptor {
		
		
		/**
		 * Gets the description, from the resource message catalog as per
		 * SchedulableDescriptor API and the usage rules for LocalizableText
		 * 
		 * @return LocalizableText
		 */
		public LocalizableText getDescription() {
			return new LocalizableText( "com.ibm.hmc.ui.console.schedops.res.message", "DYNAMIC_RECONFIG.DISPLAY" );
		};
		
		
		/**
		 * Creates an instance of the DynamicReconfigSchedulable with this
		 * Descriptor.
		 * 
		 * @return Schedulable - a new instance of this Schedulable
		 */
		public Schedulable createSchedulable( OperationTarget target ) {
			return new DynamicReconfigSchedulable();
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
		 * Identifies the Tasklet that will provide the UI components necessary to
		 * gather the parameters that will be passed to this Schedulable.
		 * 
		 * @return String - The fully qualified Tasklet classname 
		 */
		public String getOperationParametersTasklet() {
			return "com.ibm.hmc.ui.console.schedops.tasklets.DynamicReconfigSubTasklet";
		}		
	}

	
	/**
	 * Dummy PersistantData class
	 */
	private static class PersistedData implements PersistentData {
		//nothing to store
	}

}
