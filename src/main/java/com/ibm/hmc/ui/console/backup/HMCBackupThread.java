package com.ibm.hmc.ui.console.backup;

import com.ibm.hsc.common.util.AusEventText;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.AusMicrocodeLogAttributes;
import com.ibm.hsc.common.util.AusSystemEventLog;
import com.ibm.hwmca.fw.bridge.NativeBridge;
import com.ibm.hwmca.fw.bridge.NativeBridgeException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.mediasvc.MediaDevice;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtil;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.NativeProcessParameters;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandListener;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;
import com.ibm.hwmca.fw.util.cmd.StartEvent;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Thread that runs the backup script for a local, mount or FTP backup and
 * reports the result back to the tasklet that started it.
 */
public class HMCBackupThread extends java.lang.Thread {
	/** Trace mask */
	private static final String TRACE_MASKD = "JBKTHTKD"; // trace mask for
															// debug statements
	/** Trace mask */
	private static final String TRACE_MASKF = "JBKTHTKF"; // trace mask for
															// failure
															// statements
	/** Trace mask */
	private static final String TRACE_MASKT = "JBKTHTKT"; // trace mask for
															// thread
															// statements

	/* the backup script to run */
	private static final String BACKUP_SCRIPT = "backuphdr";
	/** description file */
	private static final String BACKUP_DESCRIPTION_FILE = "/var/hsc/log/description";

	public static final String DVD_BACKUP_TYPE = "0";
	public static final String MOUNT_BACKUP_TYPE = "1";
	public static final String FTP_BACKUP_TYPE = "2";
	public static final String USB_BACKUP_TYPE = "3";

	// generator for backup archive filenames.
	// String format is HMCBackup_yyyyMMdd.HHmmss.tgz
	public static final SimpleDateFormat TS_FORMATTER = new SimpleDateFormat(
			"yyyyMMdd.HHmmss");

	// reference to the tasklet that instantiated this thread.
	private PanelTasklet originTasklet;

	// the backup type requested
	private String type;

	// The map of data passed in by [the] BackupTasklet
	private java.util.HashMap data = null;

	// log info used for microcode log entries
	private static ClassLogInfo _logInfo = new ClassLogInfo(
			(byte) -88, (byte) 100,
			"Backup");

	// ///////////////////////////////////////////////////////////////////////////
	// Constants
	// ///////////////////////////////////////////////////////////////////////////

	// for logging via native bridge
	private static final String LINMONITOR_LIBRARY_NAME = "actzzmnd";
	private static final String NATIVE_BRIDGE_MAIN_PROGRAM = "actzNativeBridgeMain";
	private static final String NATIVE_BRIDGE_LOGGING_FUNCTION = "java_set_logging_type";

	// for message events
	private static final short ERRID_0002 = 0x0002;
	private static final short ERRID_0003 = 0x0003;
	private static final short ERRID_0004 = 0x0004;
	private static final short ERRID_0005 = 0x0005;
	private static final short ERRID_0006 = 0x0006;
	private static final short ERRID_0007 = 0x0007;
	private static final short ERRID_0008 = 0x0008;

	/**
	 * Creates the backup thread for the given tasklet, backup panel type and
	 * request data.
	 */
	public HMCBackupThread(PanelTasklet originTasklet, String type,
			HashMap data) {
		// call the superclass constructor
		super();

		this.originTasklet = originTasklet;
		this.type = type;
		this.data = data;

		Trace.trace(TRACE_MASKT, "<> HMCBackupThread() - ctor");
	}

	public void run() {
		Trace.trace(TRACE_MASKT, "-> HMCBackupThread.run()");

		PanelTaskletRequest request = null;
		String source_name = null;
		String description_string = null;
		String cmd_string = null;
		String exception_string = null;
		String target_archive = null;
		String backuptype = null;
		String remote_host = null;
		String remote_share = null;
		String remote_path_prefix = "";

		String mount_fs_type = null;
		String mount_options = null;

		String userID = null;
		String password = null;

		// tasklet that launched this thread
		String sourceTasklet = null;

		// take and hold the media lock for the duration of the backup.
		MediaServicesUtil utility = null;
		MediaDevice device = null;

		try {
			// set up the request to be returned to the tasklet
			request = new PanelTaskletRequest();

			// look at the source to determine which backup type to run.
			// Then issue the correct backuphdr script.
			if (type.equals("LocalBackupPanel")) {
				Trace.trace(TRACE_MASKF, "local backup request initiated");

				// get the data structure from the hashmap
				source_name = type;
				HMCBackupLocalBean localBean = (HMCBackupLocalBean) data
						.get("bean");
				request.setData("bean", localBean);

				// values for local backup
				description_string = localBean.getLocalDescription();

				// convert user selection to device value
				sourceTasklet = localBean.getBeanName();
				// DVD is the default. Only the "UsbButton" selection switches to USB.
				backuptype = DVD_BACKUP_TYPE;
				if (localBean.getLocalMediaTypeSelection().equals(
						"UsbButton")) {
					backuptype = USB_BACKUP_TYPE;
				}
				Trace.trace(TRACE_MASKF, "local backup type set to: "
						+ backuptype);

				// take and hold the media lock for the duration of the backup.
				utility = new MediaServicesUtil(null);
				LocalizableText task_text = new LocalizableText(
						"HMC Backup task");

				try {
					// *******************************************************
					// Get the lock on the media device.

					// The media type being requested by the user is either a
					// DVD drive, or a USB drive.

					if (backuptype.equals(DVD_BACKUP_TYPE)) {
						device = utility.prepareMedia(3,
								task_text);
					} else {
						device = utility.prepareMedia(8,
								task_text);
					}
					// ********************************************************

				} catch (Exception e) {
					// trouble getting the lock on the device. Device must be in
					// use

					throw new Exception("could not obtain media lock");
				}

			} else if (type.equals("MountBackupPanel")) {
				Trace.trace(TRACE_MASKF, "mount backup request initiated");

				// get the data structure from the hashmap
				source_name = type;
				backuptype = MOUNT_BACKUP_TYPE;
				HMCBackupMountBean mountBean = (HMCBackupMountBean) data
						.get("bean");
				request.setData("bean", mountBean);

				// values for mount backup
				remote_host = mountBean.getServer().trim();
				remote_share = mountBean.getResource().trim();

				// remotedir is optional from the user
				String remotedir = mountBean.getRemoteDirectory();
				// For mount, only null counts as "no directory". An empty string still gets a "/"
				// appended and becomes "/". The FTP branch also treats an empty string as none.
				if (remotedir != null) {
					remote_path_prefix = remotedir.trim();

					// if remote dir was specified, then it is possible that the
					// user forgot to
					// put a trailing slash. If one isn't already on the end,
					// then add it.
					if (!remote_path_prefix.endsWith("/")) {
						remote_path_prefix += "/";
					}
				} else {
					remote_path_prefix = "";
				}

				mount_fs_type = "nfs"; // right now, only NFS is supported.
				mount_options = mountBean.getOptions(); // optional from the
														// user - may be null.
				if (mount_options == null || mount_options.equals("null")
						|| mount_options.length() == 0) {
					Trace.trace(TRACE_MASKF, "mount options were null");
					mount_options = "";
				}
				description_string = mountBean.getDescription();
				// the tasklet that launched backup is the bean name
				sourceTasklet = mountBean.getBeanName();

				Trace
						.trace(TRACE_MASKF, "backup mount args are: "
								+ remote_host + ", " + remote_share + ", "
								+ mount_fs_type + ", and <" + mount_options
								+ ">");
			} else if (type.equals("FTPBackupPanel")) {
				Trace.trace(TRACE_MASKF, "ftp backup request initiated");

				// get the data structure from the hashmap
				source_name = type;
				backuptype = FTP_BACKUP_TYPE;
				HMCBackupFTPBean ftpBean = (HMCBackupFTPBean) data.get("bean");

				request.setData("bean", ftpBean);

				// values for ftp backup
				remote_host = ftpBean.getFTPServer().trim();
				// The user id is trimmed but the password is passed exactly as entered.
				userID = ftpBean.getFTPUserID().trim();
				password = ftpBean.getFTPPassword();

				String remotedir = ftpBean.getRemoteDirectory();
				if (remotedir != null && remotedir.length() != 0) {
					remote_path_prefix = remotedir.trim();

					// if remote dir was specified, then it is possible that the
					// user forgot to
					// put a trailing slash. If one isn't already on the end,
					// then add it.
					if (!remote_path_prefix.endsWith("/")) {
						remote_path_prefix += "/";
					}
				} else {
					// remote dir was not specified.
					remote_path_prefix = "";
				}
				description_string = ftpBean.getFTPDescription();
				// the tasklet that launched backup is the bean name
				sourceTasklet = ftpBean.getBeanName();

				Trace.trace(TRACE_MASKF, "backup ftp args are: " + remote_host
						+ ", " + userID + ", and <ftp_password>");
			}

			// create the /var/hsc/log/description file, containing the user's
			// input description.
			try {
				// The description file is written before the script runs, so backuphdr can pick it
				// up. A failure here is traced but does not stop the backup. It is removed again
				// in finally.
				CommandResult result = Command.execAsRoot(new String[] {
						"backupRestoreUtil", "-c", "writeDesc", "-d",
						description_string });
				if (result.getExitValue() == 0) {
					Trace.trace(TRACE_MASKF,
							"/var/hsc/log/description file written successfully");
				} else {
					Trace.trace(TRACE_MASKF,
							"Error creating the /var/hsc/log/description; exit value="
									+ result.getExitValue());
				}
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF,
						"Error creating the /var/hsc/log/description file. Exception is :"
								+ e);
			}

			// go get a filename for the archive that will eventually be
			// created.
			target_archive = generateArchiveFilename();
			Trace
					.trace(TRACE_MASKF,
							"this backup archive file name will be named: <"
									+ target_archive + ">");

			// prefix the target with the remote dir (empty if none was given)
			target_archive = remote_path_prefix + target_archive;
			Trace
					.trace(
							TRACE_MASKF,
							"updating archive file name to include remote directory. Target archive is now: <"
									+ target_archive + ">");

			// build the backuphdr arguments for the selected backup type.
			String[] command = null;
			// The argument count and order depend on the backup type: 3 for local, 7 for mount and
			// 5 for FTP, whose password goes to the script's standard input. Any type that is
			// neither local nor mount is built as FTP.
			if (type.equals("LocalBackupPanel")) {
				command = new String[3];
				command[0] = BACKUP_SCRIPT;
				command[1] = target_archive;
				command[2] = backuptype;

			} else if (type.equals("MountBackupPanel")) {
				command = new String[7];
				command[0] = BACKUP_SCRIPT;
				command[1] = target_archive;
				command[2] = backuptype;
				command[3] = remote_host;
				command[4] = remote_share;
				command[5] = mount_fs_type;
				command[6] = mount_options;
			} else { // must be FTP backup.
				command = new String[5];
				command[0] = BACKUP_SCRIPT;
				command[1] = target_archive;
				command[2] = backuptype;
				command[3] = remote_host;
				command[4] = userID;
			}

			// before issuing this script, let the native bridge set the top
			// level process trace state
			try {
				// call native bridge to set "tracing on"
				NativeProcessParameters nativeProcess = new NativeProcessParameters(
						NATIVE_BRIDGE_MAIN_PROGRAM);

				Object[] nativeArguments = new Object[] { Boolean.TRUE };

				// make the call to the native method
				Object result = NativeBridge.invokeNativeFunction(nativeProcess,
						LINMONITOR_LIBRARY_NAME, NATIVE_BRIDGE_LOGGING_FUNCTION,
						nativeArguments);
			} catch (NativeBridgeException nb_ex) {
				Trace.trace(TRACE_MASKF, "Native bridge error code = "
						+ nb_ex.getErrorCode());
			} catch (Exception ex) {
				Trace.trace(TRACE_MASKF, "unexpected exception thrown, e is "
						+ ex);
				Trace.trace(TRACE_MASKF, ex);
			}

			// the command line is not traced
			CommandSettings settings = new CommandSettings();
			// The script runs as root and reads the FTP password from its standard input.
			settings.setTraceCmd(false);
			settings.setAsRoot(true);
			settings.setResponse(true);
			final String input = password == null ? "" : password + "\n";
			Command backup = new Command(command, settings);
			backup.addListener(new CommandListener() {
				public void execStarted(StartEvent event) {
					try (OutputStream stdin = event.getOutputStream()) {
						stdin.write(input.getBytes());
					} catch (IOException e) {
						// the script ended without reading it; its exit value tells
					}
				}
			});
			// The exit value selects both the message code and whether recovery is offered. 0 is
			// success; anything not listed in the switch falls to "0003" with no recovery.
			int exit_value = backup.exec()
					.getExitValue();

			// map the backuphdr exit code to the result reported to the
			// tasklet, logging error details where needed.

			if (exit_value == 0) {
				Trace.trace(TRACE_MASKF,
						"The backup script completed successfully.");

				// log system notification
				AusSystemEventLog evt = new AusSystemEventLog(
						new AusEventText(
								(short) 2062),
						"BackupCrit");
				evt.writeEntry();

				cmd_string = "CommandSuccess";
				exception_string = "0001";

			} else {
				Trace.trace(TRACE_MASKF,
						"backup script failure, exit value is <" + exit_value
								+ ">");

				switch (exit_value) {

				case 4:
					exception_string = "0004";
					cmd_string = "CommandError";
					break;
				case 5:
					exception_string = "0002";
					cmd_string = "CommandError";
					break;
				case 6:
					exception_string = "0146";
					cmd_string = "CommandError";
					break;
				// 7 and 11 log only the exit value under their own ids, with no log file attached.
				case 7:
					exception_string = "0003";
					cmd_string = "CommandErrorNoRecovery";

					// log specific error information
					new AusMicrocodeLog(_logInfo, ERRID_0004, new Exception(
							"script return is " + exit_value))
							.writeEntry(null);

					break;
				case 9:
					exception_string = "0167";
					cmd_string = "CommandError";
					break;
				case 10:
					exception_string = "0144";
					cmd_string = "CommandError";
					break;
				case 11:
					exception_string = "0003";
					cmd_string = "CommandErrorNoRecovery";

					// log specific error information
					new AusMicrocodeLog(_logInfo, ERRID_0005, new Exception(
							"script return is " + exit_value)).writeEntry(null);

					break;
				case 12:
				// Exit codes 12 and 28 share message "0166".
				case 28:
					exception_string = "0166";
					cmd_string = "CommandError";
					break;
				case 21:
				case 22:
					exception_string = "0145";
					cmd_string = "CommandError";
					break;
				case 23:
				case 24:
				case 25:
					exception_string = "0156";
					cmd_string = "CommandError";
					break;
				case 26:
				// 26 and 27 attach only the ftp.log section from the tail of the script log. This
				// differs from the later cases, which attach the whole file.
				case 27:

					exception_string = "0157";
					cmd_string = "CommandError";
					AusMicrocodeLog log166 = new AusMicrocodeLog(_logInfo, ERRID_0006,
							new Exception("script return is " + exit_value));
					// get the tail end of the log
					String logFile166 = getPartialLogFile("/var/hsc/log/backuphdr.log");
					if (logFile166 != null) {
						// add the partial logfile to the existing log
						// object.
						log166.add(logFile166);
					}

					// add a message to the log
					log166
							.add("The backup request completed with a bad return code = "
									+ exit_value + ".");
					log166.writeEntry(null);

					break;
				// 29 uses the same log id and partial-log handling as 26 and 27, but reports
				// "0212".
				case 29:
					exception_string = "0212";
					cmd_string = "CommandError";

					// get the tail end of the log
					AusMicrocodeLog logISO = new AusMicrocodeLog(_logInfo,
							ERRID_0006, new Exception("script return is "
									+ exit_value));
					String logFileISO = getPartialLogFile("/var/hsc/log/backuphdr.log");
					if (logFileISO != null) {
						// add the partial logfile to the existing log
						// object.
						logISO.add(logFileISO);
					}

					// add also a message to the log
					logISO
							.add("The backup request completed with a bad return code = "
									+ exit_value + ".");
					logISO.writeEntry(null);

					break;
				// 30 and 50 write to INFO_ERROR_LOG, while the other logged codes use the default
				// writeEntry.
				case 30:
					exception_string = "0161";
					cmd_string = "CommandErrorNoRecovery";

					// log specific error information
					AusMicrocodeLog log161 = new AusMicrocodeLog(_logInfo,
							ERRID_0007, new Exception("script return is "
									+ exit_value));
					// backup status 30, get the error file
					String logFile161 = getLogFile("/var/hsc/log/backuphdr.log");
					if (logFile161 != null) {
						log161.add(logFile161);
					}

					// add also a message to the log
					log161
							.add("The backup request completed with return code = "
									+ exit_value + ".");
					log161.writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG,
							null);
					break;
				case 31:
					exception_string = "0162";
					cmd_string = "CommandErrorNoRecovery";

					// log specific error information
					AusMicrocodeLog log162 = new AusMicrocodeLog(_logInfo,
							ERRID_0007, new Exception("script return is "
									+ exit_value));
					// get the error file
					String logFile162 = getLogFile("/var/hsc/log/backuphdr.log");
					if (logFile162 != null) {
						log162.add(logFile162);
					}

					log162
							.add("The backup request completed with return code = "
									+ exit_value + ".");
					log162.writeEntry(null);
					break;
				case 32:
					exception_string = "0163";
					cmd_string = "CommandErrorNoRecovery";

					// log specific error information
					AusMicrocodeLog log163 = new AusMicrocodeLog(_logInfo,
							ERRID_0007, new Exception("script return is "
									+ exit_value));
					// get the error file
					String logFile163 = getLogFile("/var/hsc/log/backuphdr.log");
					if (logFile163 != null) {
						log163.add(logFile163);
					}

					log163
							.add("The backup request completed with return code = "
									+ exit_value + ".");
					log163.writeEntry(null);
					break;

				case 39:
					exception_string = "0198";
					cmd_string = "CommandError";
					break;

				case 50:
					exception_string = "0200";
					cmd_string = "CommandError";

					// log specific error information
					AusMicrocodeLog log200 = new AusMicrocodeLog(_logInfo,
							ERRID_0008, new Exception("script return is "
									+ exit_value));
					// backup status 50, get the error file
					String logFile200 = getLogFile("/var/hsc/log/backuphdr.log");
					if (logFile200 != null) {
						log200.add(logFile200);
					}

					log200
							.add("The (remote) backup request completed with a bad return code = "
									+ exit_value + ".");
					log200.writeEntry(AusMicrocodeLogAttributes.INFO_ERROR_LOG,
							null);
					break;

				// Unknown exit codes attach the whole backuphdr.log to the microcode log entry.
				default:
					exception_string = "0003";
					cmd_string = "CommandErrorNoRecovery";

					// log specific error information
					AusMicrocodeLog log123 = new AusMicrocodeLog(_logInfo,
							ERRID_0003, new Exception("script return is "
									+ exit_value));
					// get the error file
					String logFile123 = getLogFile("/var/hsc/log/backuphdr.log");
					if (logFile123 != null) {
						// add the logfile to the existing log object.
						log123.add(logFile123);
					}

					// add also a message to the log
					log123
							.add("The backup request completed with a bad return code = "
									+ exit_value + ".");
					log123.writeEntry(null);
					break;
				} // end-switch
			}

		} catch (Exception ee) {
			Trace.trace(TRACE_MASKF,
					"exception attempting to launch backup script: " + ee);
			Trace.trace(TRACE_MASKF, ee);

			// indicate that command execution failed
			if ("could not obtain media lock".equals(ee.getMessage())) {
				exception_string = "0203";
				cmd_string = "CommandError";
			} else {
				exception_string = "0003";
				cmd_string = "CommandErrorNoRecovery";
				// log specific error information
				new AusMicrocodeLog(_logInfo, ERRID_0002, ee).writeEntry(null);
			}
		} finally { // This block gets executed no matter what.

			// Tracing is switched off in finally so it is undone even when the backup fails. This
			// runs even when an exception came before tracing was switched on.
			try {
				// call native bridge to set "tracing off"
				NativeProcessParameters nativeProcess = new NativeProcessParameters(
						NATIVE_BRIDGE_MAIN_PROGRAM);
				Object[] nativeArguments = new Object[] { Boolean.FALSE };
				// make the call to the native method
				Object result = NativeBridge.invokeNativeFunction(nativeProcess,
						LINMONITOR_LIBRARY_NAME, NATIVE_BRIDGE_LOGGING_FUNCTION,
						nativeArguments);
			} catch (NativeBridgeException nb_ex) {
				Trace.trace(TRACE_MASKF, "Native bridge error code = "
						+ nb_ex.getErrorCode());
			} catch (Exception ex) {
				Trace.trace(TRACE_MASKF, "unexpected exception thrown, e is "
						+ ex);
				Trace.trace(TRACE_MASKF, ex);
			}

			// if this was a local backup, then be sure to
			// release the media lock.
			if (device != null) {
				try {
					utility.releaseMedia();

				} catch (Exception ee) {
					Trace
							.trace(TRACE_MASKF,
									"exception attempting to unlock the media device: "
											+ ee);
					Trace.trace(TRACE_MASKF, ee);

					// ignore this
				}
			}

			// delete the description file
			try {
				// The description file is removed on every path, including failure, so a stale
				// description is not left for a later backup.
				CommandResult result = Command
						.execAsRoot("backupRestoreUtil -c removeDesc");
				if (result.getExitValue() != 0) {
					Trace
							.trace(TRACE_MASKF,
									"error deleting the /var/hsc/log/description file. rc from 'rm' cmd is :"
											+ result.getExitValue());
					Trace.trace(TRACE_MASKF, "stderr is <"
							+ result.getStdErr() + ">");
				}
			} catch (Exception e) {
				Trace.trace(TRACE_MASKF,
						"error deleting the /var/hsc/log/description file. Exception is :"
								+ e);
			}

			// return data to the tasklet that started the backup.
			// this code assumes that this thread wasn't suspended or
			// stopped before
			// the call to post the request.
			Trace.trace(
					TRACE_MASKF,
					"source, exception, and command returned from thread are: <"
							+ source_name + ", " + exception_string + ", and "
							+ cmd_string + ">");
			// These three keys, plus the "bean" set earlier, are what the receiving tasklet reads.
			// They are posted even after an exception, so exception_string and cmd_string can be
			// null only if something failed before they were assigned. source_name is null when
			// type matched no known panel.
			request.setData("source", source_name);
			request.setData("exception", exception_string);
			request.setData("cmd", cmd_string);
			try {
				// The request goes to the tasklet named by the bean, not to originTasklet itself.
				// sourceTasklet stays null if type matched no panel. The progress indicator is
				// ended only when postRequest does not throw.
				originTasklet.postRequest(sourceTasklet, request);

				// kill the task progress.
				ProgressEndEvent endEvent = new ProgressEndEvent(
						"BackupProgress");
				endEvent.setAutoDismissal(0);
				originTasklet.endProgress(endEvent);
			} catch (TaskletException te) {
				Trace.trace(TRACE_MASKT, "TaskletException: " + te.getMessage());
			} // end posting

		} // end-finally

		Trace.trace(TRACE_MASKT, "<- HMCBackupThread.run()");
	}

	/***************************************************************************
	 * Generates a filename for the Backup Archive (no source directory).
	 * 
	 * @return java.lang.String archive filename of the form
	 *         HMCBackup_yyyyMMdd.HHmmss.tgz
	 **************************************************************************/
	public static String generateArchiveFilename() {
		Trace.trace(TRACE_MASKT,
				"-> HMCBackupThread.generateArchiveFilename()");

		String anArchiveFilename = null;

		// anatomy of an archive filename
		final String FILENAME_PREFIX = "HMCBackup_";
		final String FILENAME_SUFFIX = ".tgz";

		try {

			// get current date and time string, ex: 20121130.180534
			String now = TS_FORMATTER.format(new Date());

			// create the new filename
			anArchiveFilename = FILENAME_PREFIX + now + FILENAME_SUFFIX;

		} catch (Exception ex) {
			Trace.trace(TRACE_MASKF,
					"generateArchiveFilename, exception caught: " + ex);

			// default to a safe string
			anArchiveFilename = "HMCBackup_yyyyMMdd.HHmmss.tgz";
		}

		Trace.trace(TRACE_MASKT,
				"<- HMCBackupThread.generateArchiveFilename()");

		return anArchiveFilename;
	}

	/**************************************************************************
	 * Reads a log file and returns the contents as a String.
	 * 
	 * @param filepath
	 *            path of the log file
	 * @return String representation of the file. Null if the file could not
	 *         be read
	 **************************************************************************/
	private static String getLogFile(String filepath) {
		Trace.trace(TRACE_MASKT, "-> HMCBackupThread.getLogFile()");

		String logfile = null;

		try {
			File aFile = new File(filepath);
			FileInputStream input = new FileInputStream(aFile);
			// The buffer is sized from the file length at this moment. A missing or unreadable
			// file gives null, which callers check for.
			byte[] buffer = new byte[(int) aFile.length()];
			input.read(buffer);
			input.close();

			logfile = new String(buffer);
		} catch (Throwable t) {
			Trace.trace(TRACE_MASKF, "The requested log file: " + filepath
					+ " could not be read.");
		}

		Trace.trace(TRACE_MASKT, "<- HMCBackupThread.getLogFile()");

		return logfile;
	}

	/**************************************************************************
	 * Reads the last 4096 bytes of a log file and returns the part starting
	 * at the "begin ftp.log" line.
	 * 
	 * @param filepath
	 *            path of the log file
	 * @return the ftp.log section of the file; empty if it was not found or
	 *         the file could not be read
	 **************************************************************************/
	private static String getPartialLogFile(String filepath) {
		Trace.trace(TRACE_MASKT, "-> HMCBackupThread.getPartialLogFile()");

		// Unlike getLogFile, this returns "" rather than null when nothing is found or the read
		// fails. The null checks in callers then only guard against an empty addition.
		String logfile = null;
		String subsection = "";

		try {
			File aFile = new File(filepath);
			FileInputStream inputStream = new FileInputStream(aFile);
			BufferedInputStream inBuffer = new BufferedInputStream(inputStream);

			// skip to the appropriate offset within the file.
			long filesize = aFile.length();
			Trace.trace(TRACE_MASKT, "input filesize is: " + filesize);

			// Only the last 4096 bytes are scanned. A file of 10000 bytes skips 5904, so the first
			// line read may start mid-line.
			if (filesize > 4096) {
				inBuffer.skip(filesize - 4096);
			}

			// wrap the filestream around a BufferedReader
			BufferedReader inputReader = new BufferedReader(
					new InputStreamReader(inBuffer));

			// process the input, one line at a time.
			String line = inputReader.readLine();
			boolean inFTPSection = false;
			while (line != null) {
				// Everything from the last tail line containing "begin ftp.log" onward is kept. If
				// the marker falls before the tail, the result is "".
				if (line.indexOf("begin ftp.log") != -1) {
					// if the test returns true, then this is the beginning line
					// of the ftp.log
					Trace.trace(TRACE_MASKF, "found start of ftp.log");
					inFTPSection = true;

					// add this line to the result
					subsection += line + "\n";
				} else {
					// only keep lines after the start of the ftp.log
					if (inFTPSection) {
						// add the line to the result
						subsection += line + "\n";
					}
				}

				// try for another
				line = inputReader.readLine();
			}
			inputReader.close();
		} catch (Throwable t) {
			Trace.trace(TRACE_MASKF, "The requested log file: " + filepath
					+ " could not be read.");
		}

		Trace.trace(TRACE_MASKT, "<- HMCBackupThread.getPartialLogFile()");

		return subsection;
	}
}
