package com.ibm.hsc.websm.launch.schedops.schedulables;

import com.ibm.hwmca.fw.bridge.NativeBridge;
import com.ibm.hwmca.fw.bridge.NativeBridgeException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.schedops.HMCSchedulable;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.Schedulable;
import com.ibm.hwmca.fw.schedops.SchedulableDescriptor;
import com.ibm.hwmca.fw.schedops.SchedulableException;
import com.ibm.hwmca.fw.schedops.ScheduledOperation;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.NativeProcessParameters;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandListener;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;
import com.ibm.hwmca.fw.util.cmd.StartEvent;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class BackupCritDataPSchedulable implements HMCSchedulable
{
	//constants for tracing
	private static final String CLASS_NAME	= "[BackupCritDataPSchedulable] ";
	private static final String TRACE_MASKT = "XTIMBCDT";
	private static final String TRACE_MASKF = "XTIMBCDF";
	private static final String TRACE_MASKD = "XTIMBCDD";
	private static final String BLANK = " ";
	
	//constants for problem description blocks
	protected static final byte BLOCK1 = (byte) 0x8D;
	protected static final byte BLOCK2 = (byte) 0x8E;
	protected static final byte BLOCK3 = (byte) 0x8F;
  
		//constants for backup type
	private static final String COMMAND = "backuphdr";
	private static final int BACKUP_DVD = 0;
	private static final int BACKUP_FS = 1;
	private static final int BACKUP_FTP = 2;
	private static final int BACKUP_USB = 3;
	
	//constants for the operation parameters map
	private static final String DVD_ITEM = "DVD_ITEM";
	private static final String FS_ITEM = "FS_ITEM";
	private static final String FTP_ITEM = "FTP_ITEM";
	private static final String NFS_ITEM = "NFS_ITEM";
	private static final String USB_ITEM = "USB_ITEM";
	private static final String SAMBA_ITEM = "SAMBA_ITEM";

	//constants for backup filename prefix, date format, and filename suffix
	private static final String FILENAME_PREFIX = "HMCBackup_";
	private static final String DATE_FORMAT = "yyyyMMdd.HHmmss";
	private static final String FILENAME_SUFFIX = ".tgz";

	private SchedulableDescriptor descriptor = null;
	
	// Constants used to toggle native logging around the backup
	private static final String LINMONITOR_LIBRARY_NAME = "actzzmnd";
	private static final String NATIVE_BRIDGE_MAIN_PROGRAM = "actzNativeBridgeMain";
	private static final String NATIVE_BRIDGE_LOGGING_FUNCTION = "java_set_logging_type";
	
	
	public BackupCritDataPSchedulable()
	{
		Trace.trace(TRACE_MASKT, "<> BackupCritDataPSchedulable()");
	}
	
	
/**
 * Persistable objects must have a protected contructor.
 * This one is used when the object is re-created from persistent state.
 */			
	protected BackupCritDataPSchedulable(PersistentData pd)
	{
		Trace.trace(TRACE_MASKT, "<> BackupCritDataPSchedulable( PersistentData )");
		
	}


/**
 * This class provides all the "static" information about
 * this schedulable.  This method does not have to be synchronized
 * but it will reduce the number of objects created (a good thing).
 */					
	public synchronized SchedulableDescriptor getDescriptor()
	{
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

		//Initialize backup command
		ArrayList cmd = new ArrayList();
		Date d = new Date();
		final StringBuffer passwd = new StringBuffer();
		String backupType = null;

	    Map p = (Map) sop.getOperationParameters();
		if (p != null)
		{
			backupType = (String) p.get("TYPE");
		}

		if (backupType == null) //if backup type is not specified, default to DVD
		{
			backupType = DVD_ITEM;
		}

		cmd.add(COMMAND);  //backuphdr
		String filename = FILENAME_PREFIX + new SimpleDateFormat(DATE_FORMAT).format(d) + FILENAME_SUFFIX;
		Trace.trace(TRACE_MASKF, "-- scheduled backup type is <" + backupType + ">");

		if ((backupType.endsWith(FTP_ITEM)) || (backupType.endsWith(FS_ITEM))) {

		  /*****************************/
		  /* add device path to string */
		  /*****************************/
		  String dir = ((String) p.get("DIRECTORY"));
		  Trace.trace(TRACE_MASKF, "-- remote directory specified on GUI panel was <" + dir + ">");
		  //if directory is not null or empty, pre-pend backup filename with directory name
		  if (dir != null && dir.length() > 0) {

		     //if directory does not end in "/" append a "/"
		     if (!dir.endsWith("/")) {
			dir += "/";
		     }
		     Trace.trace(TRACE_MASKF, "-- 'dir' pre-pend string will be <" + dir + ">");
		     filename = dir + filename;
		  }
		} // used FTP or FS

		cmd.add(filename);

		if (backupType.endsWith(DVD_ITEM)) //DVD
		{
			cmd.add(String.valueOf(BACKUP_DVD));
		}
		else if (backupType.endsWith(FS_ITEM)) //File System
		{
			cmd.add(String.valueOf(BACKUP_FS)); 				               //[Type] = 0-DVD, 1-File System, 2-FTP, 3-USB
			cmd.add(String.valueOf(p.get("SERVER")));				           //{server}
			cmd.add(String.valueOf(p.get("RESOURCE")));			           //{resource}
			cmd.add(String.valueOf(p.get("FILESYSTEM")));		           	 //{File System}
			cmd.add(String.valueOf(p.get("MOUNT_OPTIONS")));		         //{mount options}
		}
		else if (backupType.endsWith(FTP_ITEM)) //FTP
		{
			cmd.add(String.valueOf(BACKUP_FTP)); 					//[Type]
			cmd.add(String.valueOf(p.get("SERVER")));			//{server ip or name}
			cmd.add(String.valueOf(p.get("USERID")));			  //{user id}
			passwd.append(p.get("PASSWORD")).append('\n');	  //{passwd}, to backuphdr's standard input, off its argument list
		}
		else if (backupType.endsWith(USB_ITEM)) //USB
		{
			cmd.add(String.valueOf(BACKUP_USB)); 			  //[Type] = 0-DVD, 1-File System, 2-FTP, 3-USB
		}
		else //Default is DVD
		{
			cmd.add(String.valueOf(BACKUP_DVD));
		}

		/**************************************************************************
		 * Build a second copy of the command for tracing and error reporting,
		 * with the ftp password masked so that it is not exposed.
		 **************************************************************************/
		StringBuffer cmdbuffer_logged = new StringBuffer();
		cmdbuffer_logged.append(COMMAND);  			    //backuphdr
		cmdbuffer_logged.append(BLANK);    				  //" "

		cmdbuffer_logged.append(FILENAME_PREFIX);
		cmdbuffer_logged.append(new SimpleDateFormat(DATE_FORMAT).format(d));
		cmdbuffer_logged.append(FILENAME_SUFFIX);
		cmdbuffer_logged.append(BLANK);

		if (backupType.endsWith(DVD_ITEM)) //DVD
		{
			cmdbuffer_logged.append(BACKUP_DVD);
		}
		else if (backupType.endsWith(FS_ITEM)) //File System
		{
			cmdbuffer_logged.append(BACKUP_FS); 					          //[Type] = 0-DVD, 1-File System, 2-FTP, 3-USB
			cmdbuffer_logged.append(BLANK);							            //" "
			cmdbuffer_logged.append(p.get("SERVER"));					      //{server}
			cmdbuffer_logged.append(BLANK);						              //" "
			cmdbuffer_logged.append(p.get("RESOURCE"));					    //{resource}
			cmdbuffer_logged.append(BLANK);							            //" "
			cmdbuffer_logged.append(p.get("FILESYSTEM"));				    //{File System}
			cmdbuffer_logged.append(BLANK);							            //" "
			cmdbuffer_logged.append(p.get("MOUNT_OPTIONS"));		    //{mount options}
		}
		else if (backupType.endsWith(FTP_ITEM)) //FTP
		{
			cmdbuffer_logged.append(BACKUP_FTP); 		    //[Type]
			cmdbuffer_logged.append(BLANK);				//" "
			cmdbuffer_logged.append(p.get("SERVER"));	//{server ip or name}
			cmdbuffer_logged.append(BLANK);				//" "
			cmdbuffer_logged.append(p.get("USERID"));	//{user id}
			cmdbuffer_logged.append(BLANK);				//" "

			//mask the password
			cmdbuffer_logged.append("********");

			cmdbuffer_logged.append(BLANK);				          //" "
			cmdbuffer_logged.append(p.get("DIRECTORY")); 	//{directory in which to place backup file}
		}
		else if (backupType.endsWith(USB_ITEM)) //USB
		{
			cmdbuffer_logged.append(BACKUP_USB); 			//[Type] = 0-DVD, 1-File System, 2-FTP, 3-USB
		}
		else //Default is DVD
		{
			cmdbuffer_logged.append(BACKUP_DVD);
		}

		Trace.trace(TRACE_MASKF, "-- Executing command : " + cmdbuffer_logged.toString());
		
		
		
		try {

			NativeBridge.invokeNativeFunction(new NativeProcessParameters(NATIVE_BRIDGE_MAIN_PROGRAM), LINMONITOR_LIBRARY_NAME, NATIVE_BRIDGE_LOGGING_FUNCTION, new Object[] { Boolean.TRUE } );
			
		} catch (NativeBridgeException e) {
			
			Trace.trace(TRACE_MASKF, "Native bridge error code = " + e.getErrorCode());
			
		} catch (Exception e) {
			
           	Trace.trace(TRACE_MASKF, "unexpected exception thrown, e is " + e);
           	Trace.trace(TRACE_MASKF, e);
		} 
		//Perform the backup
		CommandResult cresult = null;
		try
		{
			CommandSettings settings = new CommandSettings(true, null, 0);
			settings.setResponse(true);
			Command command = new Command((String[]) cmd.toArray(new String[cmd.size()]), settings);
			command.addListener(new CommandListener() {
				public void execStarted(StartEvent event) {
					try (OutputStream stdin = event.getOutputStream()) {
						stdin.write(passwd.toString().getBytes());
					} catch (IOException e) {
						// backuphdr ended without reading it; its exit value tells
					}
				}
			});
			cresult = command.exec();
		}
		catch (CommandException ce)
		{
			throw new SchedulableException(ce);
		} finally {
			
			
			try {
				
				NativeBridge.invokeNativeFunction(new NativeProcessParameters(NATIVE_BRIDGE_MAIN_PROGRAM), LINMONITOR_LIBRARY_NAME, NATIVE_BRIDGE_LOGGING_FUNCTION, new Object[] { Boolean.FALSE } );
				
			} catch (NativeBridgeException e) {
				Trace.trace(TRACE_MASKF, "Native bridge error code = " + e.getErrorCode());
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF, "unexpected exception thrown, e is " + e);
				Trace.trace(TRACE_MASKF, e);
			} 
			
		}
	
		int exitValue = cresult.getExitValue();
		String stdcommand = cmdbuffer_logged.toString();
		String stdout = cresult.getStdOut();
		String stderr = cresult.getStdErr();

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

		if (exitValue != 0)
		{
			SchedulableException se = new SchedulableException("Backup Critical Data failed");
			StringBuffer buffer = new StringBuffer();
			buffer.append("=======\n");
			buffer.append("Command");
			buffer.append("\n=======\n");
			buffer.append("\n");
			buffer.append(stdcommand);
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
		return null;  //no data to return
	}


/**
 * Return the persistent data that contains the snapshot of our object.
 */					
	public PersistentData getPersistentData()
	{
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
			return new LocalizableText("com.ibm.hmc.ui.console.schedops.res.message", "BACKUP_CRITDATA.DISPLAY");
		}


		public Schedulable createSchedulable(OperationTarget target)
		{
			return new BackupCritDataPSchedulable();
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
			return "com.ibm.hmc.ui.console.schedops.tasklets.BackupCritDataSubTasklet";
		}
	}
}
