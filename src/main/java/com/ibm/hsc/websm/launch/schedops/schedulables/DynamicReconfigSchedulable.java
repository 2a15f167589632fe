package com.ibm.hsc.websm.launch.schedops.schedulables;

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

/**
 *  Schedulable Operation that runs a dynamic reconfiguration command as root. The command
 *  is taken from the operation parameters of the scheduled operation.
 */
public class DynamicReconfigSchedulable implements HMCSchedulable
{
	
    // =================
    // Private Constants
    // =================
    
    private static final String CLASS_NAME = "[DynamicReconfigSchedulable] ";
    /**
     * The T mask covers method entry and exit traces. The F mask covers the command, return code
     * and output.
     */
    private static final String TRACE_MASKT = "XTIMDYNT";    
    private static final String TRACE_MASKF = "XTIMDYNF";    
    private static final String TRACE_MASKD = "XTIMDYND";  
    
    /**
     * These are keys for the text sections attached to a SchedulableException. They are the same
     * values used by the other schedulables.
     */
    protected static final byte BLOCK1 = (byte) 0x8D;
    protected static final byte BLOCK2 = (byte) 0x8E;
    protected static final byte BLOCK3 = (byte) 0x8F; 
    
	/**
	 * This must be the first token of the stored command, or the operation fails without running
	 * anything.
	 */
	private static final String COMMAND = "chhwres";

    
    // ========
    // Privates
    // ========
    
    private SchedulableDescriptor descriptor = null;
        
    // ==============
    // Constructor(s)
    // ==============
   
    /**
     *  Constructor
     */
    public DynamicReconfigSchedulable()
    {
        Trace.trace( TRACE_MASKT, "<> DynamicReconfigSchedulable()" );
    }

    /**
     *  Constructor
     */
    protected DynamicReconfigSchedulable( PersistentData data )
    {
    	// The persistent data is ignored because PersistedData holds nothing to restore.
    	Trace.trace( TRACE_MASKT, "<> DynamicReconfigSchedulable( PersistentData )" );    
    }

    // ==================
    // Schedulable Method
    // ==================
    
    /**
     *  Returns the SchedulableDescriptor of this operation, creating it on first use.
     */
    public synchronized SchedulableDescriptor getDescriptor()
    {	
        // The descriptor is built once per instance. Synchronized, so concurrent callers get the
        // same object.
        if ( descriptor == null )        
        	descriptor = new Descriptor();
        	
        return descriptor;
    }
        
    /**
     *  Perform the scheduled operation.
     */
    public Object performScheduledOperation( ScheduledOperation operation )
    throws SchedulableException
    {
    	Trace.trace( TRACE_MASKT, ">> performScheduledOperation()" );    
    
    	// ======================================
    	// GET DATA REQUIRED TO PERFORM OPERATION
    	// ======================================
    
    	// Get Command from Operation Data
        DynamicReconfigData data = (DynamicReconfigData) operation.getOperationParameters();
        // The parameters must be a DynamicReconfigData. Any other type throws ClassCastException,
        // which is not wrapped as a SchedulableException.
        String command = data.getCommand();
        
        Trace.trace( TRACE_MASKF, "-- Executing command : " + command );
        
       	// ================
        // PERFORM THE TASK
        // ================
       	        
		String out = null;
		String err = null;
		int exit = 0;       
		    
		String[] args = tokenize(command);
		// Only chhwres may run. A blank command tokenizes to an empty array and is rejected here,
		// before anything runs as root.
		if ( args.length == 0 || !COMMAND.equals( args[0] ) )
		{
			SchedulableException ex = new SchedulableException( "Dynamic Reconfiguration failed" );
			ex.add( BLOCK1, "=======\nCommand\n=======\n\n" + command + "\n\nCommand must be " + COMMAND );
			throw ex;
		}
		
		// Execute the Command:
		CommandResult results = null;
		try
		{
			results = Command.execAsRoot(args);		
		}
		catch( CommandException e )
		{			
			// Wrapped so callers only ever see SchedulableException.
			throw new SchedulableException( e );
		}
		
		// Get the Output:
		exit = results.getExitValue();
		out  = results.getStdOut();
		err  = results.getStdErr();	 	
		
    	Trace.trace( TRACE_MASKF, "-- Return Code : " + exit );
    	
    	// The stdout and stderr strings are used without a null check. Empty output is left out of
    	// the trace.
    	if ( out.length() > 0 )
    	{
    		Trace.trace( TRACE_MASKF, "-- StdOut : " );
    		Trace.trace( TRACE_MASKF, out );	
    	}
    	
    	if ( err.length() > 0 )
    	{
    		Trace.trace( TRACE_MASKF, "-- StdErr : " );
    		Trace.trace( TRACE_MASKF, err );
    	}
    	
    	// Only a nonzero exit code fails the operation; output on stderr alone does not.
    	if ( exit != 0 )
    	{
        	// Create Exception and include relevent data
            SchedulableException ex = new SchedulableException( "Dynamic Reconfiguration failed" );   
            // BLOCK1 always holds the command and return code. BLOCK2 and BLOCK3 are added only
            // when that stream has text.
            ex.add( BLOCK1, "=======\nCommand\n=======\n\n" + command + "\n\nReturn Code = " + exit );
            if ( out.length() > 0 ) ex.add( BLOCK2, "======\nSTDOUT\n======\n\n" + out );
            if ( err.length() > 0 ) ex.add( BLOCK3, "======\nSTDERR\n======\n\n" + err );

            // Throw Exception
            throw ex;    		
    	}
    	
		Trace.trace( TRACE_MASKT, "<< performScheduledOperation()" );    		
       	    	
    	// Made it to the end.
        return null;
    }

    /**
     *  Returns a new PersistedData instance.
     */
    public PersistentData getPersistentData()
    {
    	return new PersistedData();
    }

    /**
     *  Always returns true.
     */
    public boolean isUpgradeData()
    {
    	return true;
    }        
    
    // =====================
    // Tokenizing
    // =====================
    
    // Matches either an unquoted token or a double-quoted token, each followed by whitespace
    private static final Pattern pattern = Pattern.compile(
            "(?:([^\"].*?)\\s+)|(?:\"(.*?)\"\\s+)");
    
    /**
     *  Splits the command line into its arguments.
     */
    private String[] tokenize(String input) {
        final Matcher matcher = pattern.matcher("");
        final List<String> tokens = new ArrayList<String>();
        matcher.reset(input);
        while (matcher.find()) {
        	// Exactly one group matches per find. The trim strips a leading blank the unquoted
        	// branch can take in: " chhwres -r mem " yields "chhwres", "-r", "mem".
        	tokens.add((matcher.group(1) != null ? matcher.group(1) : matcher.group(2)).trim());
        }
        return tokens.toArray(new String[tokens.size()]);
    }    
    
    // =====================
    // Inner Class(s): Descriptor
    // =====================
    
    /**
     *  SchedulableDescriptor implementation provides descriptive information about the schedulable
     *  operation and returns new Schedulable instances.
     */
    public static class Descriptor implements SchedulableDescriptor
    { 
        /**
         *  This implementation returns a LocalizableText instance which describes the operation
         */
        public LocalizableText getDescription()
        {
            return new LocalizableText( "com.ibm.hmc.ui.console.schedops.res.message", "DYNAMIC_RECONFIG.DISPLAY" );
        }

        /**
         * This implementation returns a new instance of a DynamicReconfigSchedulable
         */
        public Schedulable createSchedulable( OperationTarget target )
        { 
            // The target is not used. Every call returns a fresh instance with no command of its
            // own; the command comes from the operation parameters at run time.
            return new DynamicReconfigSchedulable();
        }

        /**
         * Returns true here so the operation will be displayed.
         */
        public boolean isDisplayableOnUI( OperationTarget target ) 
        {  
            return true; 
        }
        
        /**
         * Returns true here so the operation will be selectable on the GUI.
         */
        public boolean isSelectableOnUI( OperationTarget target ) 
        {  
            return true; 
        }

        /**
         *  Returns the sub-tasklet used to enter the operation parameters.
         */
        public String getOperationParametersTasklet()
        {  
        	// The class name is given as a string, so renaming that class requires changing this
        	// value.
        	return "com.ibm.hmc.ui.console.schedops.tasklets.DynamicReconfigSubTasklet";
        }  
        
    }
    
    // ====================
    // Inner Class: PersistedData
    // ====================
    
    /**
     *  PersistentData implementation for this schedulable; it holds no data.
     */     
    private static class PersistedData implements PersistentData 
    {
    }    
    
}
