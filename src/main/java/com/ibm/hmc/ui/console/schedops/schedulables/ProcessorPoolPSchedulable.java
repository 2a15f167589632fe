/*
 * Schedules a change to a system's utility processor amount by running chcod as root.
 * performScheduledOperation takes the target's user-defined name and the PROCESSORS parameter. A
 * positive count runs the -o a form with -q and that count, while zero or less runs the -o d form
 * with no quantity. A zero exit code returns null, and otherwise a FailedToExecuteException
 * carrying the command, return code and output is thrown. The Descriptor supplies the UtilityCoD
 * title, a fresh instance per target and the parameter sub-tasklet, and nothing is persisted.
 */
package com.ibm.hmc.ui.console.schedops.schedulables;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.schedops.FailedToExecuteException;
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

public class ProcessorPoolPSchedulable implements HMCSchedulable 
{
	// ************************************
	//   String(s)
	// ************************************
	private static final String CLASS_NAME = "[ProcessorPoolPSchedulable] ";
	// ************************************
	// Trace
	// ************************************
	private static final String TRACE_MASKT = "XTIMPPST";
	private static final String TRACE_MASKF = "XTIMPPSF";
	private static final String TRACE_MASKD = "XTIMPPSD";
	// ************************************
	//   Key(s)
	// ************************************
	private static final String KEY_PROCESSORS = "PROCESSORS";
    // ************************************
    //   Message(s)
    // ************************************
    public static final String MESSAGES = "com.ibm.hmc.ui.console.schedops.res.UtilityCoD";
    public static final String DESCRIPTION = "ZST.Pool.Title";
    // ************************************
	//   Error block header(s)
	// ************************************
	protected static final byte BLOCK1 = (byte)0x8D;
	protected static final byte BLOCK2 = (byte)0x8E;
	protected static final byte BLOCK3 = (byte)0x8F;
	// ************************************
	//   OS command
	// ************************************
	private static final String COMMAND = "chcod";

	/**
	 * Null until the first getDescriptor call, then shared by every later call on this instance.
	 */
	private SchedulableDescriptor descriptor = null;  // do not create the descriptor until needed


	public ProcessorPoolPSchedulable()
	{
		Trace.trace( TRACE_MASKT, "<> ProcessorPoolPSchedulable()" );
	}

	/**
	 * Construct from persistence.
	 */
	protected ProcessorPoolPSchedulable(PersistentData d)
	{
		Trace.trace( TRACE_MASKT, "<> ProcessorPoolPSchedulable( PersistentData )" );
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two Descriptor objects.
	 */
	public synchronized SchedulableDescriptor getDescriptor()
	{
		if (descriptor == null) descriptor = new Descriptor();
		return descriptor;
	}

	public Object performScheduledOperation(ScheduledOperation sop) throws SchedulableException
	{
		Trace.trace( TRACE_MASKT, ">> performScheduledOperation()" );
		// ************************************
		// Error definitions 
		// ************************************
		String msg = "";
		SchedulableException e = null;
		// ************************************
		// Determine target ; get the parameters
		// ************************************
    	CvComputerSystem system = null;
        // Only the cast of the target is guarded here. The name lookup and parameter read below
        // sit outside any try, so exceptions from them are not wrapped.
        try {
      	  system = (CvComputerSystem)sop.getOperationTarget();
      } catch (Exception ex)
      {
    	  throw new SchedulableException(ex);
      }
		String name = system.getUserDefinedName(); 
		HashMap parameters = (HashMap)sop.getOperationParameters();
		// ************************************
		// Trace the parameters
		// ************************************
		Trace.trace( TRACE_MASKF, "-- System     = "+name );
		// The whole parameter map is traced, so the PROCESSORS value passed to chcod can be
		// checked in the trace.
		Trace.trace( TRACE_MASKF, "-- Parameters = "+parameters );
		// ************************************
		// Prepare the command
		// ************************************
		String processors = (String)parameters.get(KEY_PROCESSORS);
		ArrayList cmd = new ArrayList();
		cmd.add(COMMAND);
		// parseInt sits outside any try, so a null, blank or non-numeric PROCESSORS value ends the
		// method with NumberFormatException before any command runs. For example, "4" yields
		// [chcod, -o, a, -m, Server1, -c, utility, -r, proc, -q, 4]. "0" or "-1" yields the same
		// list with -o d and no -q pair.
		if ( Integer.parseInt(processors) > 0 ) 
		{  
		    // chcod -o a -m Machine -c utility -r proc -q <number>
		    cmd.add("-o");          cmd.add("a");
		    cmd.add("-m");          cmd.add(name);
		    cmd.add("-c");      	cmd.add("utility");
		    cmd.add("-r");          cmd.add("proc");
		    // The original string is passed, not the parsed int, so a value such as "04" reaches
		    // the command as written.
		    cmd.add("-q");          cmd.add(processors);
		} else 
		{
			// chcod -o d -m Machine -c utility -r proc
			cmd.add("-o");          cmd.add("d");
			cmd.add("-m");          cmd.add(name);
			cmd.add("-c");      	cmd.add("utility");
			cmd.add("-r");          cmd.add("proc"); 
			
		}		
		
		Trace.trace( TRACE_MASKF, "-- Executing command : "+cmd );
		// ************************************
		// Execute the command
		// ************************************
		CommandResult res = null;
		try {
		  // Only CommandException is wrapped, and other runtime exceptions from execAsRoot
		  // propagate unchanged.
		  res = Command.execAsRoot( (String[])cmd.toArray( new String[cmd.size()] ) );
		} catch (CommandException ex)
		{
			throw new SchedulableException(ex);
		}
		
		int rc = res.getExitValue();
		String stdout = res.getStdOut();
		String stderr = res.getStdErr();
		Trace.trace( TRACE_MASKF, "-- Return Code : "+rc );
		if (stdout.length() > 0) { Trace.trace( TRACE_MASKF, "-- StdOut : " );  Trace.trace( TRACE_MASKF, stdout ); }
		if (stderr.length() > 0) { Trace.trace( TRACE_MASKF, "-- StdErr : " );  Trace.trace( TRACE_MASKF, stderr ); }

		// A zero exit code is the only success test, and the stdout text does not affect the
		// result.
		if (rc == 0)
		{
			// No error : return
			Trace.trace( TRACE_MASKT, "<< performScheduledOperation()" ); 
			return null;
		}

		// Else : error
		msg = "Command failed";

		  // ************************************
		  //   Prepare/throw the exception
		  // ************************************
		  e = new FailedToExecuteException(msg);
		  // Command & RC
		  e.add(BLOCK1, "=======\nCommand\n=======\n\n"+cmd+"\n\nReturn Code = "+rc );
		  // StdOut
		  if ( stdout.length() > 0) { e.add(BLOCK2, "======\nSTDOUT\n======\n\n"+stdout); }
		  // StdErr
		  if ( stderr.length() > 0) { e.add(BLOCK3, "======\nSTDERR\n======\n\n"+stderr); }
		  // The FailedToExecuteException is held in a SchedulableException variable, so callers
		  // catching SchedulableException receive it too. It always has the command and rc block,
		  // and the stdout and stderr blocks only for non-empty streams.
		  throw e;   
	}



   /**
    * Returns a field-less PersistedData. The processor count is read from the operation parameters
    * on every run instead.
    */
   public PersistentData getPersistentData()
   {
        return new PersistedData();
   }

   public boolean isUpgradeData()
   {
        return true;
   }


   // ----------------------------------------------------------------------------------------
   // The descriptor
   // ----------------------------------------------------------------------------------------

   public static class Descriptor implements SchedulableDescriptor
   {
        public LocalizableText getDescription()
        {
            return new LocalizableText(MESSAGES, DESCRIPTION);
        }

        /**
         * The target is ignored, and each call yields a new instance.
         */
        public Schedulable createSchedulable(OperationTarget target)
        {
            return new ProcessorPoolPSchedulable();
        }

        public boolean isDisplayableOnUI(OperationTarget target)
        {
        	return true;
        }

        public boolean isSelectableOnUI(OperationTarget sh) 
        {
     	   return true;
        }
        
        /**
         * Names the tasklet class for this operation's parameters, and performScheduledOperation
         * reads its PROCESSORS value from them.
         */
        public String getOperationParametersTasklet()
        {
            return "com.ibm.hmc.ui.console.schedops.tasklets.ProcessorPoolSubTasklet";
        }
    }


    // ----------------------------------------------------------------------------------------
    // The persisted data
    // ----------------------------------------------------------------------------------------

    private static class PersistedData implements PersistentData
    {

    }

}
