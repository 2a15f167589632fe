package com.ibm.hmc.ui.sysplan;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.command.PISystemPlanCECList;
import com.ibm.hsc.command.PISystemPlanUtils;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.NullContextException;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;

import java.io.File;
import java.util.Locale;

public class SystemPlanUtils {
	
	protected static final String TRACE_MASKT = "LDWGUI T";
	protected static final String TRACE_MASKD = "LDWGUI D";
	protected static final String TRACE_MASKF = "LDWGUI F";
	
	/** Get the list of systems that are available to be managed.
	 * 
	 * @param task The tasklet that is calling cpsysplan
	 * @param tr The task request object for this task
	 * @param tre The task response object for this task
	 * @param badSystemsMsg The message key to be displayed if there are no systems
	 * @return A list of managed systems
	 * @throws TaskletException
	 */
	public static Object[][] getManagedSystems(PanelTasklet task, PanelTaskletRequest tr,
			PanelTaskletResponse tre, String badSystemsMsg)
	 throws TaskletException {
		
		Object[][] managedSystemList = null;
		try {
			managedSystemList = PISystemPlanCECList.getSystemList();
		} catch (Exception e) {
			return null;
		}
		
		int systems = 0;
		// Only the first row is checked for a system count. A failed lookup returns null with no
		// message shown, unlike the empty case below.
		if(managedSystemList[0] != null) {
			systems = ((String[]) managedSystemList[0]).length;
		}
		// With no systems, the user is told with badSystemsMsg and the panel takes no action.
		// Callers must treat null as stop.
		if (systems == 0) {
			task.showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle","TITLE_CMD_FAILED"),
				new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle",badSystemsMsg),
					MsgType.INFORMATION_MESSAGE, null);
			tre.noAction();
			return null;
		}
		return managedSystemList;
		
	}
	
	/** Check the file name to make sure that it passes rules for valid file names.  The actual rules are
	 * in the <code>checkFileName</code> method of <code>PISystemPlanUtils</code>
	 * 
	 * @param fileName The file name to be checked
	 * @param task The tasklet that is calling cpsysplan
	 * @param tr The task request object for this task
	 * @param tre The task response object for this task
	 * @return true if file name is okay, false if it is bad.
	 * @throws TaskletException
	 */
	
	public static boolean checkFileName(String fileName, PanelTasklet task, PanelTaskletRequest tr,
			PanelTaskletResponse tre) throws TaskletException{
		// Check the file name to make sure it passes rules for valid file names
		// See checkFileName in PISystemPlanUtils for rules
		try {
			// Runs the shared name rules before the cpsysplan-specific check below. The first
			// failure shows its message and stops.
			PISystemPlanUtils.checkFileName(fileName);
		} catch (PIHscClientException ple) {
			Trace.trace(TRACE_MASKF,"SystemPlanUtils.checkFileName: Exception - ", ple);
			task.showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle","TITLE_CMD_FAILED"),
					new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle","MSGTXT_CMD_FAILURE",new Object[] { ple.getMessage() }),
					MsgType.ERROR_MESSAGE, null);
			tre.noAction();
			return false;
		}
		
		// Check the file name to make sure it has no invalid characters for cpsysplan
		// That is, the name must not start with a dash or a plus sign
		if(fileName.startsWith("-") || fileName.startsWith("+")) {
			task.showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle","TITLE_CMD_FAILED"),
					new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle","MSGTXT_SYSPLAN_BAD_START_CHAR",(Object[]) null),
					MsgType.ERROR_MESSAGE, null);
			tre.noAction();
			return false;
		}
		return true;
	}
	 
	/**
	 * Shows the error box and marks the response as no action on failure.
	 */
	public static boolean callCommand(String[] args, PanelTasklet task, PanelTaskletRequest tr,
			PanelTaskletResponse tre)
	throws TaskletException {
		return(callCommand(args, task, tr, tre, true, true));
	}
	
	/**
	 * Runs a command and reports whether it exited with status 0. errorBox controls whether a
	 * failure message box is shown, and doNoAction applies only when errorBox is true. Returns
	 * false on exec failure or non-zero exit.
	 */
	public static boolean callCommand(String[] args, PanelTasklet task, PanelTaskletRequest tr,
			PanelTaskletResponse tre, boolean errorBox, boolean doNoAction)
	throws TaskletException {

		CommandResult out = null;
		Command command = null;
		String error = null;
		String cmdString = new String();
		// Builds a space-joined copy of the arguments only for tracing and the cpsysplan check.
		// The command itself runs with the args array.
		for (int i = 0; i < args.length; i++) {
			cmdString=cmdString+ args[i] + " ";
		}
		// cpsysplan command lines are kept out of the trace
		if (cmdString.contains("cpsysplan") == false)
			Trace.trace(TRACE_MASKT,"SystemPlanUtils.callCommand: " + cmdString);
		
		try {
			Locale language1 = UserContext.getCurrentUserContext().getLocale();
			String encode = HSCResourceBundleUtil.getEncoding(language1);
			Trace.trace(TRACE_MASKT,"SystemPlanUtils.callFileAsOutputCommand locale is: ", language1);
			// The child process gets LANG from the user's locale and is decoded with that locale's
			// charset, so its output matches the user's language.
			CommandSettings settings = new CommandSettings(false,new String[]{"LANG=" + language1},0L);
			settings.setCharsetName(encode);
			
			// Tracing is also turned off inside Command for cpsysplan, matching the guard above
			// that keeps the command line out of this class's own trace.
			if(cmdString.contains("cpsysplan")) settings.setTraceCmd(false);

			command = new Command(args, settings);
			out = command.exec();
			Trace.trace(TRACE_MASKT,"SystemPlanUtils.callCommand: standard out - " + out.getStdOut());
			Trace.trace(TRACE_MASKD,"SystemPlanUtils.callCommand: standard err - " + out.getStdErr());
			error = out.getStdOut();
			// Prefers stdout as the failure text. It falls back to stderr only when stdout is
			// empty, so a tool writing both shows only stdout.
			if (error.length() <= 0) error = out.getStdErr();
		} catch (CommandException e) {
			Trace.trace(TRACE_MASKT,"SystemPlanUtils.callCommand: Exception ", e);
			if (errorBox) {
				task.showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle","TITLE_CMD_FAILED"),
						new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle","MSGTXT_CMD_FAILURE",new Object[] { e.getMessage() }),
						MsgType.ERROR_MESSAGE, null);
				if (doNoAction) tre.noAction();
			}
			return false;
		}
		Trace.trace(TRACE_MASKT,"SystemPlanUtils.callCommand: Exec Result: ",out);

		if (out.getExitValue() != 0) {
			if (cmdString.contains("cpsysplan") == false)Trace.trace(TRACE_MASKT,"SystemPlanUtils.callCommand: Comand not successful: Command: ",cmdString);
			Trace.trace(TRACE_MASKT,"SystemPlanUtils.callCommand: Comand not successful: Exec Result: ",out);
			
			if (errorBox) {
				task.showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle","TITLE_CMD_FAILED"),
						new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle","MSGTXT_CMD_FAILURE",new Object[] { error }),
						MsgType.ERROR_MESSAGE, null);
				if (doNoAction) tre.noAction();
			}
			return false;
		}
		return true;
	}

	/**
	 * Like callCommand, but success also requires that humFile exists afterward. Failures always
	 * show a message box and mark no action.
	 */
	public static boolean callFileAsOutputCommand(String[] args, PanelTasklet task, PanelTaskletRequest tr,
			PanelTaskletResponse tre, String humFile)
	throws TaskletException {

		CommandResult out = null;
		Command command = null;
		String error = null;
		String cmdString = new String();
		File testFile = null;
		for (int i = 0; i < args.length; i++) {
			cmdString=cmdString+ args[i] + " ";
		}
		if (cmdString.contains("cpsysplan") == false)
			Trace.trace(TRACE_MASKT,"SystemPlanUtils.callFileAsOutputCommand: " + cmdString);

		try {
			Locale language1 = UserContext.getCurrentUserContext().getLocale();
			String encode = HSCResourceBundleUtil.getEncoding(language1);
			Trace.trace(TRACE_MASKT,"SystemPlanUtils.callFileAsOutputCommand locale is: ", language1);
			CommandSettings settings = new CommandSettings(false,new String[]{"LANG=" + language1},0L);
			settings.setCharsetName(encode);
			if(cmdString.contains("cpsysplan")) settings.setTraceCmd(false);
			
			command = new Command(args, settings);
			out = command.exec();
			Trace.trace(TRACE_MASKT,"SystemPlanUtils.callFileAsOutputCommand: standard out - " + out.getStdOut());
			Trace.trace(TRACE_MASKT,"SystemPlanUtils.callFileAsOutputCommand: standard err - " + out.getStdErr());
			error = out.getStdOut();
			if (error.length() <= 0) error = out.getStdErr();
		} catch (CommandException e) {
			Trace.trace(TRACE_MASKF,"SystemPlanUtils.callFileAsOutputCommand: Exception ", e);
			task.showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle","TITLE_CMD_FAILED"),
					new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle","MSGTXT_CMD_FAILURE",new Object[] { e.getMessage() }),
					MsgType.ERROR_MESSAGE, null);
			tre.noAction();
			return false;

		}
		Trace.trace(TRACE_MASKT,"SystemPlanUtils.callFileAsOutputCommand: Exec Result: ", out);
		testFile = new File(humFile);
		// A zero exit code is not enough here. The output file must also exist, or the call counts
		// as failed and shows an error with the command's output.
		if (out.getExitValue() == 0 && testFile.exists())
		{
				return true;
		}
		else
		{
			if (cmdString.contains("cpsysplan") == false) Trace.trace(TRACE_MASKT,"SystemPlanUtils.callFileAsOutputCommand: Comand not successful: Command: ",cmdString);
			Trace.trace(TRACE_MASKT,"SystemPlanUtils.callFileAsOutputCommand: Command not successful: Exec Result: ", out);
			task.showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.SysPlanBundle","TITLE_CMD_FAILED"),
					new MessageText("com.ibm.hsc.common.bundles.SysPlanBundle","MSGTXT_CMD_FAILURE",new Object[] { error }),
					MsgType.ERROR_MESSAGE, null);
			tre.noAction();
			return false;
		}

	}
	
	
	// Check to see if the user has access to list system plans
	public static boolean checkViewerAccess(String LoginUserID)
	{
		boolean hasAccess = false;
		try
		{
			AcaClient aClient = new AcaClient();

			// A return value of 0 from CheckAccess grants access. Any other value or any exception
			// denies it.
			if (aClient.CheckAccess(LoginUserID, "WUIPermission", "HMCConsole:", "ListSystemPlan") == 0)
			{
				hasAccess = true;
			}

			
		} catch (Exception e) {
			hasAccess = false;
		}
		Trace.trace(TRACE_MASKT,"-><- SystemPlanUtils.checkViewerAccess will return "+hasAccess);
		return hasAccess;
	}

	/**
	 * Mounts locationToMount, gives fileName to the current user, then unmounts. Each step runs
	 * even if an earlier one failed, and failures are only traced with no message box. Nothing
	 * happens when no user name is available.
	 */
	public static void changeOwnerOfFile(String locationToMount, String fileName, PanelTasklet task, PanelTaskletRequest tr,
			PanelTaskletResponse tre) throws TaskletException{
		// Get the user name of the current user

		boolean	mounted, changed, dismounted = false;
		String ownerName = null;

		try 
		{
			// If there is no user context, ownerName stays null and the whole ownership change is
			// skipped.
			ownerName = ClientUserContext.getUserContext().getUserName();
		} 
		catch (NullContextException e1) 
		{

			Trace.trace(TRACE_MASKF,"SystemPlanUtils.changeOwnerOfFile: NullContextException - ", e1);
		}
		
		if(ownerName != null)
		{
			// errorBox and doNoAction are false, so a failed step does not end the panel action.
			mounted = callCommand(new String[] { "/bin/mount", locationToMount}, task, tr, tre, false, false);
			Trace.trace(TRACE_MASKF,"668907 SystemPlanUtils.changeOwnerOfFile: /bin/mount " + locationToMount +" = "+mounted);

			changed = callCommand(new String[] { "/bin/chown", ownerName, fileName}, task, tr, tre, false, false);
			Trace.trace(TRACE_MASKF,"668907 SystemPlanUtils.changeOwnerOfFile: /bin/chown " + locationToMount +" = "+changed);


			// Runs whether or not the mount or chown worked, so an attempt is always made to leave
			// the location unmounted.
			dismounted = callCommand(new String[] { "/bin/umount", locationToMount}, task, tr, tre, false, false);
			Trace.trace(TRACE_MASKF,"668907 SystemPlanUtils.changeOwnerOfFile: /bin/umount " + locationToMount +" = "+dismounted);

		}

	}
}
