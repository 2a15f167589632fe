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
import java.util.List;

/**
 *  This class implements an Operating System Shutdown scheduled operation on a partition.
 */
public class OpSysShutdownPSchedulable implements HMCSchedulable
{
    // =================
    // Private Constants
    // =================
    
    private static final String CLASS_NAME = "[OpSysShutdownPSchedulable] ";
    private static final String TRACE_MASKT = "XTIMDWNT";    
    private static final String TRACE_MASKF = "XTIMDWNF";    
    private static final String TRACE_MASKD = "XTIMDWND";    

    protected static final byte BLOCK1 = (byte) 0x8D;
    protected static final byte BLOCK2 = (byte) 0x8E;
    protected static final byte BLOCK3 = (byte) 0x8F; 
    
	private static final String COMMAND = "chsysstate";
    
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
    public OpSysShutdownPSchedulable()
    {
        Trace.trace( TRACE_MASKT, "<> OpSysShutdownPSchedulable()" );
    }

    /**
     *  Constructor
     */
    protected OpSysShutdownPSchedulable( PersistentData data )
    {
    	Trace.trace( TRACE_MASKT, "<> OpSysShutdownPSchedulable( PersistentData )" );    
    }

    // ==================
    // Schedulable Method
    // ==================
    
    /**
     *  Returns the SchedulableDescriptor of this operation, creating it on first use.
     */
    public synchronized SchedulableDescriptor getDescriptor()
    {	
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
    	
    	// ============================
    	// DETERMINE COMMAND TO EXECUTE
    	// ============================

        CvPartition cvp;
        try
		{
        	// Get Partition Object for the current Operation Target
			cvp = (CvPartition) operation.getOperationTarget();
		}
		catch ( Exception e )
		{
            throw new SchedulableException( e );
		}
		
		// Get Partition Name
        String partition = cvp.getUserDefinedName();
        
        // Get Managed System Name
        String system = cvp.getCec().getUserDefinedName();

        // Construct Command
        List<String> list = new ArrayList<String>();
        list.add( COMMAND );        
        list.add( "-r" );
        list.add( "lpar" );
        list.add( "-m" );		
        list.add( system );	
        list.add( "-n" );		
        list.add( partition );				
        list.add( "-o" );
        list.add( "osshutdown" );			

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
    	
    	if ( exit != 0 )
    	{
        	// Create Exception and include relevent data
            SchedulableException ex = new SchedulableException( "Operating System Shutdown failed" );   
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
         *  This implementation returns a LocalizableText instance which describes the operation
         */
        public LocalizableText getDescription()
        {
            return new LocalizableText( "com.ibm.hmc.ui.console.schedops.res.message", "OPSYS_SHUTDOWN.DISPLAY" );
        }

        /**
         * This implementation returns a new instance of an OpSysShutdownPSchedulable
         */
        public Schedulable createSchedulable( OperationTarget target )
        { 
            return new OpSysShutdownPSchedulable();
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
         * Returns null here because this operation has no parameters sub-tasklet.
         */
        public String getOperationParametersTasklet()
        {  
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
