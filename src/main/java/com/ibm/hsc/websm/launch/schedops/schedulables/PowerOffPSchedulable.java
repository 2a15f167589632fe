/*
 * Powers off the managed system chosen as the operation target by running one chsysstate command
 * with elevated rights through Command.execAsRoot. performScheduledOperation reads the target's
 * user-defined name, builds the argument list, runs it and traces the exit code and output. It
 * turns a nonzero exit or a CommandException into a SchedulableException that carries the command
 * and its output. The nested Descriptor gives the display text and creates fresh instances, and
 * the only shared state is the lazily built descriptor field guarded by getDescriptor's lock.
 */
package com.ibm.hsc.websm.launch.schedops.schedulables;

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
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.util.ArrayList;
import java.util.List;

/**
 *  This class implements a scheduled operation that powers off a managed system. It hands
 *  the work off to a single command and processes the result.
 */
public class PowerOffPSchedulable implements HMCSchedulable
{
    // =================
    // Private Constants
    // =================
    
    private static final String CLASS_NAME = "[PowerOffPSchedulable] ";
    private static final String TRACE_MASKT = "XTIMPOFT";    
    private static final String TRACE_MASKF = "XTIMPOFF";    
    private static final String TRACE_MASKD = "XTIMPOFD";    

    /**
     * Keys for the detail blocks added to a failure exception: the first always holds the command
     * and exit code, the second stdout and the third stderr, and each of the last two is added
     * only when that stream is non-empty.
     */
    protected static final byte BLOCK1 = (byte) 0x8D;
    protected static final byte BLOCK2 = (byte) 0x8E;
    protected static final byte BLOCK3 = (byte) 0x8F;   
    
	private static final String COMMAND = "chsysstate";
    
    // ========
    // Privates
    // ========
    
    private SchedulableDescriptor descriptor;
        
    // ==============
    // Constructor(s)
    // ==============
   
    /**
     *  Constructor
     */
    public PowerOffPSchedulable()
    {
        Trace.trace( TRACE_MASKT, "<> PowerOffPSchedulable()" );
    }

    /**
     *  Constructor
     */
    protected PowerOffPSchedulable( PersistentData data )
    {
    	Trace.trace( TRACE_MASKT, "<> PowerOffPSchedulable( PersistentData )" );    
    }

    // ==================
    // Schedulable Method
    // ==================
    
    /**
     * @see Schedulable#getDescriptor
     */
    public synchronized SchedulableDescriptor getDescriptor()
    {	
        // Synchronized so two threads calling at once cannot both see null and build separate
        // descriptors; each instance keeps one descriptor for its lifetime.
        if ( descriptor == null )        
        	descriptor = new Descriptor();
        	
        return descriptor;
    }
        
    /**
     * @see Schedulable#performScheduledOperation
     */
    public Object performScheduledOperation( ScheduledOperation operation )
    throws SchedulableException
    {
    	Trace.trace( TRACE_MASKT, ">> performScheduledOperation()" );    
    
    	// ================================
    	// LOAD MANAGED SYSTEM FROM OPERATION
    	// ================================
    	
        String system;
        // A target that is not a CvComputerSystem raises ClassCastException and a null target
        // raises NullPointerException on the name lookup; both land in the catch below and leave
        // as a SchedulableException before any command is built.
        try
		{
            // Get Computer System Name
            system = ((CvComputerSystem) operation.getOperationTarget()).getUserDefinedName();
		}
		catch ( Exception e )
		{
            throw new SchedulableException( e );
		}
        
        // =======================
        // DETERMINE COMMAND PARMS
        // =======================
        
        // Construct Command
        List<String> list = new ArrayList<String>();
        // Argument order matters to the command line: for a target named SysA the list is
        // [chsysstate, -r, sys, -m, SysA, -o, off], and the trace below prints it in that
        // bracketed List.toString form.
        list.add( COMMAND );        
        list.add( "-r" );
        list.add( "sys" );
        list.add( "-m" );		
        list.add( system );	
        list.add( "-o" );
        list.add( "off" );			

        Trace.trace( TRACE_MASKF, "-- Executing command : " + list );
        
       	// ================
        // PERFORM THE TASK
        // ================
                
		String out = null;
		String err = null;
		int exit = 0;       
		    
		// Execute the Command:
		CommandResult results = null;
		try
		{
			// Any CommandException is wrapped and rethrown at once, so no exit code or output is
			// read or traced in that case.
			results = Command.execAsRoot( list.toArray( new String[ list.size() ] ) );
		}
		catch( CommandException e )
		{			
			throw new SchedulableException( e );
		}
		
		// Get the Output:
		exit = results.getExitValue();
		out  = results.getStdOut();
		err  = results.getStdErr();	 	
		
    	Trace.trace( TRACE_MASKF, "-- Return Code : " + exit );
    	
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
    	
    	// Only the exit code decides success, so text on stderr with exit 0 still returns
    	// normally. For example, exit 1 with empty stdout and non-empty stderr yields an exception
    	// holding the command block and the stderr block only.
    	if ( exit != 0 )
    	{
        	// Create Exception and include relevent data
            SchedulableException ex = new SchedulableException( "Power Off failed" );   
            ex.add( BLOCK1, "=======\nCommand\n=======\n\n" + list + "\n\nReturn Code = " + exit );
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
    	// A new empty object on every call; nothing about this operation is persisted.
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
	// Inner Class(s): Descriptor
    // =====================
    
    /**
     *  SchedulableDescriptor implementation provides descriptive information about the schedulable
     *  operation and returns new Schedulable instances.
     */
    public static class Descriptor implements SchedulableDescriptor
    { 
        /**
         * @see SchedulableDescriptor#getDescription
         */
        public LocalizableText getDescription()
        {
            return new LocalizableText( "com.ibm.hmc.ui.console.schedops.res.message", "POWER_OFF.DISPLAY" );
        }

        /**
         * @see SchedulableDescriptor#createSchedulable
         */
        public Schedulable createSchedulable( OperationTarget target )
        { 
            // The target is not consulted; every call builds a separate schedulable whose own
            // descriptor is made on first request.
            return new PowerOffPSchedulable();
        }

        /**
         * @see SchedulableDescriptor#isDisplayableOnUI
         */
        public boolean isDisplayableOnUI( OperationTarget target ) 
        {  
            return true; 
        }

        /**
         * @see SchedulableDescriptor#isSelectableOnUI
         */
        public boolean isSelectableOnUI( OperationTarget target ) 
        {  
            return true; 
        }

        /**
         * @see SchedulableDescriptor#getOperationParametersTasklet
         */
        public String getOperationParametersTasklet()
        {  
            // Null means no parameter entry step, which fits performScheduledOperation reading
            // only the target and never getOperationParameters.
            return null;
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
