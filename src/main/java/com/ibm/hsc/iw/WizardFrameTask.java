package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.ClientInfo;
import com.ibm.hsc.common.util.HMCPluginLocalActionListener;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponseListener;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.IncompleteException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Task side of the wizard. The constructor fills in defaults for any missing init values and
 * writes them back into the parameter map, so the tasklet always finds all three keys.
 */
public class WizardFrameTask extends PanelTask implements WizardConstants, PanelTaskletResponseListener
{
	private static final String TRACE_MASKT = "JIWZWFTT";  // Trace flags
	private static final String TRACE_MASKF = "JIWZWFTF";
	private static final String TRACE_MASKD = "JIWZWFTD";

	public static final String TASK_NAME = WizardFrameTask.class.getName();

	static Object synchronizer = new Object(); //Used as part of the Task/Tasklet response interface

	private static WizardFrameTask wizardFrameTask = null;

	public WizardFrameTask(PresentationTaskParms pTaskParms) throws TaskletException
	{
		super(pTaskParms,"com.ibm.hsc.iw.WizardFrameTasklet");
		addListener(this); //add listener

		// The last constructed task replaces any earlier one as the shared instance; getInstance
		// returns whichever task was built most recently.
		setInstance(this);

		HashMap<String, Object> hm    = null;
		Boolean                 runningLocally     = null;
		Boolean                 startWithSplash    = null;
		String                  xmlFileName        = null;

		if (pTaskParms != null)
		{
			//Get at our parameters
			hm = (HashMap)pTaskParms.getData(TASK_NAME);

			// Missing task data is not an error. An empty map is created and stored under
			// TASK_NAME so the defaults put below reach the tasklet through the same parameters.
			if (hm == null)
			{
				hm = new HashMap<String, Object>();
				pTaskParms.setData(TASK_NAME, hm);
			}

			runningLocally     = (Boolean)hm.get("InitObjectRunningLocally");
			startWithSplash    = (Boolean)hm.get("InitObjectStartWithSplash");
			xmlFileName        = (String)hm.get("InitObjectXMLFile");

			// determine from the user context whether we are running locally
			if (runningLocally == null)
			{
					UserContext currentUser = UserContext.getCurrentUserContext();

					// A missing user context counts as remote. Only a context that reports itself
					// local yields TRUE.
					if(currentUser == null || !currentUser.isLocalContext())
					{
						runningLocally = Boolean.FALSE;
					}
					else
					{
						runningLocally = Boolean.TRUE;
					}

					hm.put("InitObjectRunningLocally", runningLocally);
			}

			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "InitObjectRunningLocally=" + runningLocally);

			// should the wizard start with the splash screen
			if (startWithSplash == null)
			{
				startWithSplash = Boolean.FALSE;
				hm.put("InitObjectStartWithSplash", startWithSplash);
			}

			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "InitObjectStartWithSplash=" + startWithSplash);

			//  The name of the xml file containing the definition of this wizard
			if (xmlFileName == null)
			{
				// Used when no wizard definition file was passed in the init data.
				xmlFileName = "/opt/hsc/data/GuidedSetupTasks.xml";
				hm.put("InitObjectXMLFile", xmlFileName);
			}

			if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "InitObjectXMLFile=" + xmlFileName);
		}

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->WizardFrameTask(" + pTaskParms + ")");
	}

	/**
	 *  Launches the wizard task for the user logged on to this system.
	 *  Expects two arguments: the wizard xml file and "true" or "false" for showing the splash screen.
	 *  Exits with the return code of the launch, or a negative code when the launch could not be done.
	 * @param args
	 */
	public static void main(String[] args)
	{
		//get at our parameters
		boolean startWithSplash = false;
		boolean showProgress    = false;
		String  strToBundle     = null;

		if (Trace.LEVEL >= 1)
		{
			StringBuffer sb = new StringBuffer();

			for (int i=0; i < args.length; i++)
			{
				sb.append(' ');
				sb.append(args[i]);
			}

			Trace.trace(TRACE_MASKT, "main() called with the following parameters :" + sb.toString());
		}

		// Exactly two arguments are accepted, and anything else exits with -1. The exit codes are
		// -1 for bad argument count, -2 for no logged-on user, -3 for no ticket and -4 for a bad
		// splash flag; any other value is the launch return code.
		if (args.length != 2)
		{
			System.out.println("Usage : java com.ibm.hsc.iw.WizardFrameTask xMLFile showSplashScreen_true_or_false");
			System.exit(-1);
		}
		try
		{
			// If the bundle or key is missing, the English name below is used for the busy dialog
			// title and text.
			strToBundle = ResourceBundle.getBundle("com.ibm.hsc.common.bundles.GuidedSetupWizardText").getString("WIZARD_NAME");
		}
		catch (MissingResourceException e)
		{
			strToBundle = "Guided Setup Wizard";
		}

		LocalizableText dialogTtl = new LocalizableText("com/ibm/hwmca/fw/res/common", "busy.task.title", new String[]{strToBundle});
		LocalizableText dialogTxt = new LocalizableText("com/ibm/hwmca/fw/res/common", "busy.task.text", new String[]{strToBundle});

		//wait until the framework is ready before launching the wizard
		HMCPluginLocalActionListener.waitForCCFW(dialogTtl, dialogTxt, 100);

		// check if a user is logged on
		String userID = getLoggedOnUserId();

		// A null user means whoami failed, timed out or printed only whitespace.
		if (userID != null)
		{
			// The launch always targets this machine, which is why RunningLocally is forced to
			// TRUE below.
			String hostName    = "127.0.0.1";
			String taskName    = TASK_NAME;
			String ttl         = null;

	        // Without a ticket the task cannot be launched for this user, so the program exits
	        // with -3.
	        ttl = ClientInfo.issueTicket(userID);

	        if (ttl != null)
	        {
				HashMap<String, Object> initData = new HashMap<String, Object>();
				initData.put("InitObjectXMLFile", args[0]);

				//showSplash has two possible values - "true" or "false"
				if (args[1].equalsIgnoreCase("true"))
				{
					// The flag is matched ignoring case, so "TRUE" and "False" are accepted. Any
					// other word exits with -4 before anything is launched.
					startWithSplash = true;
				}
				else if (args[1].equalsIgnoreCase("false"))
				{
					startWithSplash = false;
				}
				else
				{
					// Something was wrong if we're here
					System.exit(-4);
				}

				initData.put("InitObjectStartWithSplash", startWithSplash);
				initData.put("InitObjectRunningLocally", Boolean.TRUE);

				// print out the contents of the hashMap for trace
				if (Trace.LEVEL >= 2)
				{
					Set keys = initData.keySet();
					Iterator iter = keys.iterator();

					while (iter.hasNext())
					{
						String key = (String)iter.next();
						Trace.trace(TRACE_MASKF, "key of " + key + " and value of " + initData.get(key));
					}
				}

				// The launch result becomes the process exit code unchanged.
				int returnCode = HMCPluginLocalActionListener.staticLaunchTask(hostName, taskName, userID, ttl, showProgress, initData);

				if (Trace.LEVEL >= 2) Trace.trace(TRACE_MASKF, "staticLaunchTask(...) completed with a rc of " + returnCode);

				System.exit(returnCode);
	        }
	        else
	        {
	        	System.exit(-3);
	        }
		}
		else
		{
			System.exit(-2);
		}
	}

  /**
   * Write an exception to the error log (AUS Microcode Log)
   *
   * @param t Throwable Exception/Error to be logged
   * @see AusMicrocodeLog#writeEntryFromTaskletClient()
   */
	public void logException(Throwable t)
	{
		// Always logged at info level with entry id 1, whatever the Throwable is.
		AusMicrocodeLog log = new AusMicrocodeLog(LOG_INFO, (short) 1, t);
		log.writeEntryFromTaskletClient();
	} // end logException()

	/**
	 * Get the currently logged on User ID.
	 *
	 * @return String Userid of the currently authenticated User ID
	 */
	private static String getLoggedOnUserId()
	{
		// Returns null on any command failure or empty output, never an empty string.
		String user_id = null;

		try
		{
			// execute the command and wait up to 30 seconds for completion
			String result = Command.exec("whoami", 30000L).getStdOut().trim();

			if (result.length() > 0)
			{
				user_id = result;
			}
		}
		catch (IncompleteException e)
		{
			String text = "IncompleteException while determining logged on user : " + e;

			if (2 <= Trace.LEVEL)
			{
				Trace.trace(TRACE_MASKF, text);
				Trace.trace(TRACE_MASKF, "IncompleteException reason : " + e.getReason());
			}
			// Ignore this.  We don't really care.
		}
		catch (CommandException e)
		{
			String text = "CommandException while determining logged on user : " + e;

			if (2 <= Trace.LEVEL)
			{
				Trace.trace(TRACE_MASKF, text);
			}
			// Ignore this.  We don't really care.
		}

		return user_id;
	} // end getLoggedOnUserId()

	/**********************************************************
	*
	* This method implements the PanelTaskletResponseListener interface.
	* If my tasklet sends an asynchronous notification to my task, this
	* is the function that processes that notification.  It wakes up all
	* threads waiting on the synchronizer.
	*
	**********************************************************/
	public void response(final PanelTask pTask, final PanelTaskletResponse response)
	{
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "->response(..., " + response + ")");

		// The lock must be held to call notifyAll, or IllegalMonitorStateException is thrown.
		// Waiters on synchronizer are woken for every tasklet response, whatever its content.
		synchronized(synchronizer)
		{
			synchronizer.notifyAll();
		}

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<-response(...)");
	}
	///////////////////////////////////////////////////////////////////////////////////////////
	//
	// Access to the current WizardFrameTask instance
	//
	///////////////////////////////////////////////////////////////////////////////////////////

	public static void setInstance(WizardFrameTask wizardTask)
	{
		wizardFrameTask = wizardTask;

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->setInstance( " + wizardTask + ")");
	}

	public static WizardFrameTask getInstance()
	{
		WizardFrameTask wft = null;

		wft = wizardFrameTask;

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<->getInstance() returning " + wft);

		return wft;
	} // end getInstance()

} // end WizardFrameTask Task
