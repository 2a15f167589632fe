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
import java.util.HashMap;

public class BackupProfDataPSchedulable implements HMCSchedulable
{
	//constants for tracing
	private static final String CLASS_NAME = "[BackupProfDataPSchedulable] ";
	private static final String TRACE_MASKT = "XTIMBPDT";
	private static final String TRACE_MASKF = "XTIMBPDF";
	private static final String TRACE_MASKD = "XTIMBPDD";

	//constants for problem description blocks
	protected static final byte BLOCK1 = (byte) 0x8D;
	protected static final byte BLOCK2 = (byte) 0x8E;
	protected static final byte BLOCK3 = (byte) 0x8F;
    
	//constants for "bkprofdata"
	private static final String COMMAND = "bkprofdata";

	private SchedulableDescriptor descriptor = null;
	
	public BackupProfDataPSchedulable()
	{
		Trace.trace(TRACE_MASKT, "<> BackupProfDataPSchedulable()");
	}
	
	
	/**
	 * Persistable objects must have a protected constructor.
	 * This one is used when the object is re-created from 
	 * persistent state.
	 */			
		protected BackupProfDataPSchedulable(PersistentData pd)
		{
			// Nothing is restored from pd, because PersistedData has no fields.
			Trace.trace(TRACE_MASKT, "<> BackupProfDataPSchedulable( PersistentData )");
			
		}



	/**
	 * This class provides all the "static" information about
	 * this schedulable.  This method does not have to be synchronized
	 * but it will reduce the number of objects created (a good thing).
	 */					
		public synchronized SchedulableDescriptor getDescriptor()
		{
			// The descriptor is built lazily, once. The synchronized method keeps concurrent
			// callers from each creating their own.
			if (descriptor == null)
			{
				descriptor = new Descriptor();
			}
			return descriptor;
		}


	/**
	 * This method does the work of the scheduled operation
	 */
		public Object performScheduledOperation(ScheduledOperation sop) throws SchedulableException
		{
			Trace.trace(TRACE_MASKT, ">> performScheduledOperation()");
			String managedSystem = "";

			//get the managed system name of the target
			try
			{
				OperationTarget ot = sop.getOperationTarget();
				CvComputerSystem mySystem = (CvComputerSystem) ot;
				managedSystem = mySystem.getUserDefinedName();
			}
			catch (Exception e)
			{
				// Any failure while reading the target is rethrown as a SchedulableException, so
				// the caller sees one exception type. This includes a target that is not a
				// CvComputerSystem.
				throw new SchedulableException(e);		
			}

			HashMap params = (HashMap) sop.getOperationParameters();

			//get the filename of the backup file
			String filename = (String)params.get("FILENAME");

			//build the command to execute
			ArrayList cmd = new ArrayList();
			cmd.add(COMMAND);            //The command
			cmd.add("-m");               //-m managed system
			cmd.add(managedSystem);      //The managed system
			cmd.add("-f");               //-f filename
			cmd.add(filename);           //The filename
			cmd.add("--force");          //--force

			Trace.trace(TRACE_MASKF, "-- Executing command : " + cmd);

			//Perform the backup
			CommandResult cresult = null;
			try
			{
				cresult = Command.execAsRoot((String[]) cmd.toArray(new String[cmd.size()]));
			}
			catch (CommandException ce)
			{
				throw new SchedulableException(ce);
			}
	
			int exitValue = cresult.getExitValue();
			String stdout = cresult.getStdOut();
			String stderr = cresult.getStdErr();

			// Output is traced before the exit code is checked, so it is logged on both success
			// and failure.
			Trace.trace(TRACE_MASKF, "-- Return Code : " + exitValue);
			if (stdout.length() > 0)
			{
				Trace.trace(TRACE_MASKF, "-- StdOut : ");
				Trace.trace(TRACE_MASKF, stdout);
			}
			if (stderr.length() > 0)
			{
				Trace.trace(TRACE_MASKF, "-- StdErr : ");
				Trace.trace(TRACE_MASKF, stderr);
			}

			// Only exit code 0 counts as success. Any other code becomes an exception with up to
			// three problem blocks: the command and its code always, and stdout and stderr only
			// when they are non-empty.
			if (exitValue != 0)
			{
				SchedulableException se = new SchedulableException("Backup Profile Data failed");
				StringBuffer buffer = new StringBuffer();
				buffer.append("=======\n");
				buffer.append("Command");
				buffer.append("\n=======\n");
				buffer.append("\n");
				buffer.append(cmd);
				buffer.append("\n\n");
				buffer.append("Return Code = ");
				buffer.append(exitValue);
				se.add(BLOCK1, buffer.toString());

				buffer = new StringBuffer();
				if (stdout.length() > 0)
				{
					buffer.append("======\n");
					buffer.append("STDOUT");
					buffer.append("\n======\n");
					buffer.append("\n");
					buffer.append(stdout);
					se.add(BLOCK2, buffer.toString());
				}

				// Each block gets a fresh buffer, so it holds only its own text and stdout never
				// repeats in the stderr block.
				buffer = new StringBuffer();
				if (stderr.length() > 0)
				{
					buffer.append("======\n");
					buffer.append("STDERR");
					buffer.append("\n======\n");
					buffer.append("\n");
					buffer.append(stderr);
					se.add(BLOCK3, buffer.toString());
				}

				throw se; //problems
			}

			Trace.trace(TRACE_MASKT, "<< performScheduledOperation()");

			// A successful backup has no result data.
			return null; // no data to return
		}


	/**
	 * Return the persistent data that contains the snapshot of our object.
	 */					
		public PersistentData getPersistentData()
		{
			// A new empty snapshot on each call is enough, because this schedulable keeps no state
			// between runs.
			return new PersistedData();
		}


		public boolean isUpgradeData()
		{
			return true;
		}



	/**
	 * THIS CLASS HOLDS PERSISTED DATA FOR THE SCHEDULABLE.
	 * If there's no state needed to be held then the object will still
	 * exist, it will have no fields/elements.
	 */					
		private static class PersistedData implements PersistentData
		{
		}


	/**
	 * This nested class describes the SchedulableDescriptor.
	 * Every schedulable must have one.
	 */
		public static class Descriptor implements SchedulableDescriptor
		{
			public Descriptor()
			{
			}


			public LocalizableText getDescription()
			{
				return new LocalizableText("com.ibm.hmc.ui.console.schedops.res.message", "BACKUP_PROFDATA.DISPLAY");
			}


			public Schedulable createSchedulable(OperationTarget target)
			{
				// The target is not used here. The run reads its target from the
				// ScheduledOperation instead.
				return new BackupProfDataPSchedulable();
			}


			//This method tells the UI determine display of the operation in list
			public boolean isDisplayableOnUI(OperationTarget target)
			{
				return true;
			}


			//This method tells the UI determine if the operation can be selected
			public boolean isSelectableOnUI(OperationTarget target)
			{
				return true;
			}


			public String getOperationParametersTasklet()
			{
				return "com.ibm.hmc.ui.console.schedops.tasklets.BackupProfDataSubTasklet";
			}
		}
}
