/*
 * Schedules a change of a managed system's power-saving mode by running chpwrmgmt as root. The
 * framework gets a Descriptor from getDescriptor, which hands out fresh instances and names the
 * parameter sub-tasklet. At run time performScheduledOperation reads the target system and its
 * POWER_SAVING_MODE parameter, then builds and executes the command. It returns null on exit code
 * 0 and otherwise throws a SchedulableException holding the command, return code and any output.
 * Nothing about the operation is persisted.
 */
package com.ibm.hmc.ui.console.schedops.schedulables;

import com.ibm.hmc.cv.mom.CvComputerSystem;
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
import java.util.List;

public class PowerMgmtSchedulable implements HMCSchedulable 
{
	// ************************************
	//   String(s)
	// ************************************
	private static final String CLASS_NAME = "[PowerMgmtSchedulable] ";
	// ************************************
	// Trace
	// ************************************
	private static final String TRACE_MASKT = "SCHENSCT";
	private static final String TRACE_MASKF = "SCHENSCF";
	private static final String TRACE_MASKD = "SCHENSCD";
	// ************************************
	//   Error block header(s)
	// ************************************
	protected static final byte BLOCK1 = (byte)0x8D;
	protected static final byte BLOCK2 = (byte)0x8E;
	protected static final byte BLOCK3 = (byte)0x8F;
	// ************************************
	//   OS command
	// ************************************
	private static final String COMMAND = "chpwrmgmt";

	/**
	 * Stays null until the first getDescriptor call, then the same Descriptor is returned for the
	 * life of this instance.
	 */
	private SchedulableDescriptor descriptor = null;  // do not create the descriptor until needed


    public PowerMgmtSchedulable()
    {
  	  Trace.trace( TRACE_MASKT, "<> PowerMgmtSchedulable()" );
    }

	/**
	 * Construct from persistence.
	 */
	protected PowerMgmtSchedulable(PersistentData d)
	{
		Trace.trace( TRACE_MASKT, "<> PowerMgmtSchedulable( PersistentData )" );
	}

    /**
     * Synchronized so that two threads making the first call at once cannot each see null and
     * build separate Descriptor objects.
     */
    public synchronized SchedulableDescriptor getDescriptor()
    {
        if (descriptor == null) descriptor = new Descriptor();
        return descriptor;
    }


    public Object performScheduledOperation( ScheduledOperation sop ) throws SchedulableException 
    {
      Trace.trace( TRACE_MASKT, ">> performScheduledOperation()" );
      // ************************************
      // Error definitions 
      // ************************************
      String msg = "";
	  SchedulableException e = null;

      // These starting values are never used as results: any exception in the try is rethrown, so
      // the checks below run only after all three come from the CommandResult.
      int rc = 0;
      String stdout = "";
      String stderr = "";
      
      // Declared before the try so that the built argument list is still in scope for the error
      // report made after the command returns.
      List cmd = new ArrayList();

      // The catch takes any Exception, so a target that is not a CvComputerSystem, a null
      // parameter map or a failure in execAsRoot all leave as a SchedulableException wrapping the
      // cause.
      try {

		  // ************************************
		  // Determine target ; get the parameters
		  // ************************************
          CvComputerSystem target = (CvComputerSystem)sop.getOperationTarget();
          String systemName = target.getUserDefinedName();
          
          HashMap params = (HashMap)sop.getOperationParameters();
          String option = (String)params.get("POWER_SAVING_MODE");
          String mode = "";
          // Only an exact match with the unlocalized text of the Main.Value2.VALUE resource
          // selects enable. Any other value, including a null POWER_SAVING_MODE, gives disable
          // because equals(null) is false.
          if ( new LocalizableText("com.ibm.hmc.ui.console.schedops.res.PowerMgmtSched", "Main.Value2.VALUE").toUnlocalizedString().equals(option))
          {
        	  mode = "enable";
          } else 
          {
        	  mode = "disable";
          }
          
          // ************************************
          // Determine system status
          // ************************************
          Status status = target.getStatus();
          Trace.trace( TRACE_MASKF, "-- Current CEC Status : "+status );
      	  
          // ************************************
          // Build the command
          // ************************************
          // chpwrmgmt -m SystemName -r sys -o enable(disable)
          
          // ************************************
          // Execute the command
          // ************************************
      	  cmd.add(COMMAND);
      	  // For example, this gives [chpwrmgmt, -m, Server1, -r, sys, -o, enable]. The same
      	  // toString form appears in the trace and in the error block.
      	  cmd.add("-m"); cmd.add(systemName);
      	  cmd.add("-r"); cmd.add("sys");
      	  cmd.add("-o"); cmd.add(mode);
      	  
          Trace.trace( TRACE_MASKF, "-- Executing command : "+cmd );
          
          CommandResult res = Command.execAsRoot( (String[])cmd.toArray( new String[cmd.size()] ) );
      	  rc = res.getExitValue();          
      	  stdout = res.getStdOut();
          stderr = res.getStdErr();
          Trace.trace( TRACE_MASKF, "-- Return Code : "+rc );
	      if (stdout.length() > 0) { Trace.trace( TRACE_MASKF, "-- StdOut : " );  Trace.trace( TRACE_MASKF, stdout ); }
	      if (stderr.length() > 0) { Trace.trace( TRACE_MASKF, "-- StdErr : " );  Trace.trace( TRACE_MASKF, stderr ); }
          
      } catch (Exception ex)
      {
    	  throw new SchedulableException(ex);
      }
        
      // ************************************
      // Process execution results
      // examine the return code
      // ************************************
      if (rc == 0)
      {
    	  // No error : return
    	  Trace.trace( TRACE_MASKT, "<< performScheduledOperation()" ); 
    	  // A zero exit code is the only success test, and the output text is not examined.
    	  return null;
      }
      
      // Else : error
	  msg = "Activate System Profile failed";

	  // ************************************
	  //   Prepare/throw the exception
	  // ************************************
      e = new SchedulableException(msg);
	  // Command & RC
	  e.add(BLOCK1, "=======\nCommand\n=======\n\n"+cmd+"\n\nReturn Code = "+rc );
	  // StdOut
	  if ( stdout.length() > 0) { e.add(BLOCK2, "======\nSTDOUT\n======\n\n"+stdout); }
	  // StdErr
	  if ( stderr.length() > 0) { e.add(BLOCK3, "======\nSTDERR\n======\n\n"+stderr); }
      
	  // The command and return code block is always attached. The stdout and stderr blocks are
	  // added only when that stream had text, so rc 1 with only stderr yields two blocks.
	  throw e;   
    }
    
    



    /**
     * Returns a new PersistedData with no fields, so nothing is kept. The mode is read from the
     * ScheduledOperation parameters each time the operation runs.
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
           return new LocalizableText("com.ibm.hmc.ui.console.schedops.res.message", "POWER_MGMT.DISPLAY");
       }

       public Schedulable createSchedulable(OperationTarget target)
       {
           return new PowerMgmtSchedulable();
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
        * Names the tasklet class for the operation's parameters. performScheduledOperation reads
        * POWER_SAVING_MODE from those parameters.
        */
       public String getOperationParametersTasklet()
       {
           return "com.ibm.hmc.ui.console.schedops.tasklets.PowerMgmtSubTasklet";
       }

   }


    // ----------------------------------------------------------------------------------------
    // The persisted data
    // ----------------------------------------------------------------------------------------
   private static class PersistedData implements PersistentData
   {

   }

}
