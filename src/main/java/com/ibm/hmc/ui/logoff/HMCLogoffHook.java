package com.ibm.hmc.ui.logoff;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.base.logoff.LogoffApp;
import com.ibm.hwmca.base.logoff.LogoffHook;
import com.ibm.hwmca.fw.deployment.Deployment;
import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionEvent;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionListener;
import com.ibm.hwmca.fw.servlet.taskcontroller.TaskControllerQueue;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.File;
import java.util.Vector;

/**
 * This class implements extension points for the logoff task.  Please see {@link LogoffHook} for method documentation.
 */
public class HMCLogoffHook implements LogoffHook, PmDataBean,ModelActionListener
{
	public static final String TRACE_MASKT		= "LOGOFFHK";
	
	private LogoffApp m_logoffTask;
    private static final String RESTART_X = "restartX";
    public static final String PENDING_CHANGE_FILE = "/opt/hsc/data/pendingLocaleChange";

	public HMCLogoffHook()
	{
		log("Constructing HMCLogoffHook");

	}

	public boolean afterConfirming(LogoffApp logoffTask, int logoffAction)
	{
	    log("-> afterConfirming()");
		m_logoffTask = logoffTask;
		// A cancelled prompt returns false before any ASM window is closed, so nothing is torn
		// down when logoff does not proceed.
		boolean success = launchAdditionalLogoffPanel(logoffAction);
		if (!success) return success;
		checkASMParm(); //close the ASM windows
		log("<- afterConfirming()");
		return true;
	}
	
	/**
	 *  returns false if the user cancels the additional logoff panel
	 */
	private boolean launchAdditionalLogoffPanel(int logoffAction)
	{
		// Get the optional extension point impl class.
		String hmcLogoffHookClassName = Deployment.getPreferencesForPackage(HMCLogoffPrompt.class).get("logoffPromptImpl", null);

		if (hmcLogoffHookClassName != null)
		{
			try
			{
				// The prompt class is named in package preferences and must have a public
				// no-argument constructor and implement HMCLogoffPrompt.
				Class logoffHookClass = Class.forName(hmcLogoffHookClassName);
				HMCLogoffPrompt logoffPromptImpl = (HMCLogoffPrompt)logoffHookClass.newInstance();
				return logoffPromptImpl.showPrompt(logoffAction);
			} 
			catch (Throwable e) 
			{
				// Any failure, including a bad class name or a prompt exception, lets logoff
				// continue, so a broken prompt can never block logoff.
				e.printStackTrace();
				// Do not prevent logoff from continuing if something is amiss
				return true;
			}
		}
		// Do not prevent logoff from continuing if no prompt implementation was configured
		return true;
	}

	public File contructPendingFile()
	{
	    File pendingChange = new File(PENDING_CHANGE_FILE);
	    log("   filename: " +pendingChange.getName());
	    return pendingChange;
	}
	
	public void onCompletion(PresentationTask tcObject, int logoffAction)
	{
	    log("-> onCompletion()");
		// a pending locale change requires X to be restarted
		if (contructPendingFile().exists())
		{
		    log("   must restart X now, pending file exists!");
		    // The pending marker is deleted before X is restarted, so a failed restart is not
		    // retried at the next logoff.
		    restartX();
        }
		log("<- onCompletion()");
	}
	
	public void restartX()
	{
	    File pendingChange = contructPendingFile();

	    // new File never returns null, so this check always passes.
	    if (pendingChange != null)
	    {
	        pendingChange.delete();
	    }
	    
	    try
	    {
			// Execute the command to restart X
	        CommandResult cmdResult = Command.execAsRoot(RESTART_X);

			// Process command output
			int rc = cmdResult.getExitValue();
			log("Rc value: " + rc);
			String stdout = cmdResult.getStdOut();
			log("stdout: " + stdout);
			String stderr = cmdResult.getStdErr();
			log("stderr: " + stderr);
	    }
	    catch (CommandException e)
	    {
	        log("CommandException: " + e.getMessage());
	        e.printStackTrace();
	    }
	}
	
	/**
	 *  simply handles the response back from the taskContainer sending events up to the task.
	 */
	public void actionPerformed(ModelActionEvent event)
	{
		log("actionPerformed(" + event + ")");

		// continue in the method on the task
		m_logoffTask.hookActionPerformedBeginning();

		// post handling on the task side
		m_logoffTask.hookActionPerformedCompleted();
	}
	
	private void checkASMParm()
	{
		HMCSession session = m_logoffTask.getHMCSession();
		Vector ipVector = (Vector)session.getSessionAttribute("ASMIpVector");
		if (ipVector != null && ipVector.size() > 0)
		{
			StringBuffer script = new StringBuffer();
			for (int m = 0; m < ipVector.size(); m++)
			{
				String winName = (String)ipVector.elementAt(m);
				log("Window name is " + winName);
				// escape the name for use inside a single-quoted script string
				String escapedName = winName == null ? null : winName.replace("\\", "\\\\").replace("'", "\\'");
				// window.open with an empty URL returns the existing window of that name, if any,
				// which is then closed.
				script.append("winname=window.open('','"+escapedName+"');\n");
				script.append("if(winname != null)\n");
				script.append("{\n");				
				script.append("   winname.close();\n");								
				script.append("}\n");
			}
			
			TaskControllerQueue queue = TaskControllerQueue.getTaskControllerQueue(session);		
			queue.sendScript(script.toString());	
			
			// Clean up the Vector.  Don't need to keep it
			ipVector.clear();
		}
		else
		{
			log("Nothing in IP vector for ASM");
		}
	}
	
	protected void log(String msg) 
	{
     	HMCLogger.info("GUI_SERVER", TRACE_MASKT, "HMCLogoffHook "+msg);		
	}
}
