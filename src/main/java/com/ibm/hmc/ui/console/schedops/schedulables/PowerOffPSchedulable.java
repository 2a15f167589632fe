/*
 * Schedules a power-off of a managed system by running chsysstate as root with the target's
 * user-defined name and -o off. The Descriptor hands out fresh instances and names no parameter
 * tasklet, and performScheduledOperation uses nothing from the operation but its target. The
 * method returns null when the command exits with 0. Otherwise it throws a SchedulableException
 * holding the command, return code and any output. No state is persisted.
 */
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
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.util.ArrayList;

public class PowerOffPSchedulable implements HMCSchedulable 
{
	// ************************************
	//   String(s)
	// ************************************
	private static final String CLASS_NAME = "[PowerOffPSchedulable] ";
	// ************************************
	// Trace
	// ************************************
	private static final String TRACE_MASKT = "XTIMPOFT";
	private static final String TRACE_MASKF = "XTIMPOFF";
	private static final String TRACE_MASKD = "XTIMPOFD";
	// ************************************
	//   Error block header(s)
	// ************************************
	protected static final byte BLOCK1 = (byte) 0x8D;
	protected static final byte BLOCK2 = (byte) 0x8E;
	protected static final byte BLOCK3 = (byte) 0x8F;
	// ************************************
	//   OS command
	// ************************************
	private static final String COMMAND = "chsysstate";
	/**
	 * Null until getDescriptor first runs, then reused for this instance.
	 */
	private SchedulableDescriptor descriptor;




  /**
   * Construct from descriptor.
   */
  public PowerOffPSchedulable()
  {  
	  Trace.trace( TRACE_MASKT, "<> PowerOffPSchedulable()" );
  }

  /**
   * Construct from persistence.
   */
  protected PowerOffPSchedulable(PersistentData d)
  {
	  Trace.trace( TRACE_MASKT, "<> PowerOffPSchedulable( PersistentData )" );
  }

  /**
   * Synchronized so that concurrent first calls cannot build two Descriptor objects.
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
    String system = "";
    // Any exception raised while casting the target to CvComputerSystem or reading its name, such
    // as a ClassCastException, is wrapped in a SchedulableException before any command is built.
    try {
	    CvComputerSystem target = (CvComputerSystem)sop.getOperationTarget();
	    system = target.getUserDefinedName();
    } catch (Exception ex)
    {
  	  throw new SchedulableException(ex);
    }
    
    ArrayList cmd = new ArrayList();
    // Argument order gives, for example, [chsysstate, -r, sys, -m, Server1, -o, off]. The list's
    // toString form is what the trace and the error block show.
    cmd.add(COMMAND);
    cmd.add("-r");      cmd.add("sys");  
    cmd.add("-m");      cmd.add(system);
    cmd.add("-o");      cmd.add("off");
	Trace.trace( TRACE_MASKF, "-- Executing command : "+cmd );

	// ************************************
	// Execute the command
	// ************************************
	CommandResult res = null;
	// Only CommandException is wrapped here, and a runtime exception from execAsRoot propagates as
	// it is.
	try {
	  res = Command.execAsRoot( (String[])cmd.toArray( new String[cmd.size()] ) );
	} catch (CommandException ex)
	{
		throw new SchedulableException(ex);
	}
	
	// res is non-null here, because a CommandException has already left the method.
	int rc = res.getExitValue();
	String stdout = res.getStdOut();
	String stderr = res.getStdErr();
	Trace.trace( TRACE_MASKF, "-- Return Code : "+rc );
	if (stdout.length() > 0) { Trace.trace( TRACE_MASKF, "-- StdOut : " );  Trace.trace( TRACE_MASKF, stdout ); }
	if (stderr.length() > 0) { Trace.trace( TRACE_MASKF, "-- StdErr : " );  Trace.trace( TRACE_MASKF, stderr ); }

	// Any non-zero exit code counts as failure, and the output text plays no part in the decision.
	if (rc != 0) 
	{
	  msg = "Power Off failed";
			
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
	  // The thrown exception always has the command and return code block. The stdout and stderr
	  // blocks appear only when that stream produced text.
	  throw e;
	}    
	
	Trace.trace( TRACE_MASKT, "<< performScheduledOperation()" );
    return null;
  }


  /**
   * Returns an empty PersistedData, since the operation needs nothing beyond its target.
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
      return new LocalizableText("com.ibm.hmc.ui.console.schedops.res.message", "POWER_OFF.DISPLAY");
    }

    public Schedulable createSchedulable(OperationTarget target)
    {
      return new PowerOffPSchedulable();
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
     * Returns null rather than a tasklet class name, and performScheduledOperation reads no
     * operation parameters.
     */
    public String getOperationParametersTasklet()
    {
      return null;
    }

  }


  // ----------------------------------------------------------------------------------------
  // The persisted data
  // ----------------------------------------------------------------------------------------

  private static class PersistedData implements PersistentData
  {

  }


}
