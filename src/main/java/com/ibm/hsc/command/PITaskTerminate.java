package com.ibm.hsc.command;

import com.ibm.hmc.common.util.SshSessions;
import com.ibm.hmc.common.util.SshTasks;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.util.HMCSession;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Commands to terminate tasks from the command line.
 * 
 * Implementation class to terminate a GUI or SSH task.
 * When a GUI task is terminated, it takes the task object
 * and invokes the method to terminate the task. If all tasks are
 * to be terminated, then it destroys the user's session.
 * For an SSH task, a single task is terminated through its
 * task object. If all tasks are being terminated,
 * it invokes the method SshSessions.destroy().
 */

public class PITaskTerminate extends CommandImpl {
	/**
	 * Accepted value of the resource-type parameter that selects a web UI session; mapParameters
	 * rejects anything other than this or TASK_SSH.
	 */
	private static final String TASK_GUI = "webui";
	private static final String TASK_SSH = "ssh";
	/**
	 * Task id that stands for every task of the matched session: the whole session is destroyed
	 * instead of one task being terminated.
	 */
	private static final String TASK_ALL = "all";
	private boolean  guiTask;
	private boolean  sshTask;
	private String[] validKeys;
	private String[] actualKeys; 
	private static final int NUM_VALID_PARMS = 3;
	/**
	 * Keys are the parameter names accepted by parseParameters; the values stay null. Only three
	 * keys are put, so the small capacity is enough.
	 */
	private final HashMap m_validParms = new HashMap(7, 0.5f);
	private boolean m_writeStatus;
	private String m_commandName = null;
	private HashMap m_inputParameters;

	public PITaskTerminate() {		
	}
	
	/**
	 * Used by callCommandFromRouter. The three registered parameters are the only ones
	 * parseParameters will accept for this command.
	 */
	private PITaskTerminate(PIHSCCECClient cecClient, boolean status) {
		m_writeStatus = status;
		m_validParms.put(HMCCommandUtils.RESOURCE_TYPE_PARAM, null);
		m_validParms.put(HMCCommandUtils.TYPE_PARAM, null);
		m_validParms.put(HMCCommandUtils.STATE_PARAM, null);
	}

	/**
	 * Terminates a web UI task in any user's session. The state parameter holds the displayable
	 * session id and the type parameter holds the task id or "all". Throws COMMAND_FAIL when the
	 * session or the task is not found.
	 */
	private void termGUITask() throws PIHscClientException {
		String methodName = "";
		String sessid = "";
		String operation = "";
		boolean haveTarget = false;
		String ttyId = (String)m_inputParameters.get(HMCCommandUtils.STATE_PARAM);
		String taskId = (String)m_inputParameters.get(HMCCommandUtils.TYPE_PARAM);
		Collection<HMCSession> hmcSessions = HMCSession.getAllSessions();
		HMCSession hmcSession = null;
		// Takes the first session whose displayable id equals the state parameter. If reading the
		// id throws, sessid keeps the previous session's value, so the comparison is made against
		// that value.
		for (Iterator iter = hmcSessions.iterator(); iter.hasNext();) {
			hmcSession = (HMCSession) iter.next();
			hmcSession.getUserContext();
			try {
				sessid = hmcSession.getDisplayableSessionId();
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
			if (ttyId.equals(sessid) == true) {
				haveTarget = true;
				break;
			}
		}
		if (haveTarget == false) {
		    /*
		    * Output the error and quit
		    */
				String[] subs = new String[] {m_commandName};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle", "COMMAND_FAIL", subs, null);
		}
		PanelModelTaskPortal taskObj = null;
	    // The comparison is case-sensitive, so only the exact lowercase "all" ends the whole
	    // session.
	    if (taskId.equals(TASK_ALL) == true) {
	        /*
	         * Remove the UI for the user
	         */
	    	hmcSession.destroy(8, true);
	    }
	    else  {
	    	/* Obtain the Task Object */
			taskObj = hmcSession.getPanelModelTaskPortal(taskId);
			if (taskObj == null) {
				/*
				 * Throw the exception and then return to the calling
				 * class
				 */
			    String subs[] = new String[] {m_commandName};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle", "COMMAND_FAIL", subs, null);
			}
			// Ends only the named task; the session and its other tasks remain.
			taskObj.getPresentationTask().forceTaskToTerminate("Terminated from the termtask command");
	    }
	}

	/**
	 * Same lookup as termGUITask, but the action is taken only when the session belongs to the
	 * given user name. For another user's session the method returns without an error or any
	 * output.
	 */
	private void termLimitGUITask(String admin) throws PIHscClientException {
		String userName = "";
		String sessid = "";
		String operation = "";
		String thisUserName = "";
		boolean haveTarget = false;
		String ttyId = (String)m_inputParameters.get(HMCCommandUtils.STATE_PARAM);
		String taskId = (String)m_inputParameters.get(HMCCommandUtils.TYPE_PARAM);
		Collection<HMCSession> hmcSessions = HMCSession.getAllSessions();
		HMCSession hmcSession = null;
		for (Iterator iter = hmcSessions.iterator(); iter.hasNext();) {
			hmcSession = (HMCSession) iter.next();
			hmcSession.getUserContext();
			try {
				sessid = hmcSession.getDisplayableSessionId();
			} catch (Exception e) {
				e.printStackTrace(System.out);
			}
			if (ttyId.equals(sessid) == true) {
				haveTarget = true;
				break;
			}
		}
		if (haveTarget == false) {
		    /*
		    * Output the error and quit
		    */
				String[] subs = new String[] {m_commandName};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle", "COMMAND_FAIL", subs, null);
		}
		// The owner check comes after the lookup, so an unknown session id fails even for a user
		// who may not act on it.
		if (admin.equals(hmcSession.getUserContext().getUserName()) == true) {
			PanelModelTaskPortal taskObj = null;
		    if (taskId.equals(TASK_ALL) == true) {
		        /*
		         * Remove the UI for the user
		         */
		    	hmcSession.destroy(8, true);
		    }
		    else  {
		    	/* Obtain the Task Object */
				taskObj = hmcSession.getPanelModelTaskPortal(taskId);
				if (taskObj == null) {
					/*
					 * Throw the exception and then return to the calling
					 * class
					 */
				    String subs[] = new String[] {m_commandName};
					throw new PIHscClientException("8000",
							"PIHscCmdLineBundle", "COMMAND_FAIL", subs, null);
				}
				taskObj.getPresentationTask().forceTaskToTerminate("Terminated from the termtask command");
		    }
		}
		else {
			// Do nothing
		}
	}

	/**
	 * SSH counterpart of termGUITask. The state parameter is matched against each SSH session's
	 * tty id, and the type parameter names the task or "all".
	 */
	private void termSSHTask() throws PIHscClientException {
		String methodName = "";
		String thisUserName = "";
		String sshTask = "";
		String ttyId = "";
		boolean haveTarget = false;
		List sshSessions = null;
		String ttyID = (String)m_inputParameters.get(HMCCommandUtils.STATE_PARAM);
		String taskID = (String)m_inputParameters.get(HMCCommandUtils.TYPE_PARAM);
		// If getAllSessions throws, the exception is only printed and sshSessions stays null, so
		// the loop below fails with a NullPointerException. That reaches the generic Exception
		// handler in callCommandFromRouter.
		try {
		    sshSessions = SshSessions.getAllSessions();
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
		SshSessions sessions = null;
		for (Iterator iter = sshSessions.iterator(); iter.hasNext();) {
			sessions = (SshSessions )iter.next();
			ttyId = sessions.getTtyID();
			// ttyID comes from the command line and ttyId from the session; the first exact match
			// is used.
			if (ttyID.equals(ttyId) == true) {
				haveTarget = true;
				break;
			}
		}
		if (haveTarget == false) {
		    /*
		    * Output the error and quit
		    */
				String[] subs = new String[] {m_commandName};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle", "COMMAND_FAIL", subs, null);
		}
		
		SshTasks taskObj = null;
	    // "all" destroys the whole SSH session. Any failure is reported as the generic
	    // COMMAND_FAIL.
	    if (taskID.equals(TASK_ALL) == true) {
	        /*
	         * End the SSH session for the user
	         */
	    	try {
		    	sessions.destroy();
	    	}
	    	catch (Exception e) {
				String[] subs = new String[] {m_commandName};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle", "COMMAND_FAIL", subs, null);
	    	}
	    }
	    else  {
	    	/* Obtain the Task Object */
			taskObj = sessions.getTaskObj(taskID);
			if (taskObj == null) {
				/*
				 * Throw the exception and then return to the calling
				 * class
				 */
			    String subs[] = new String[] {m_commandName};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle", "COMMAND_FAIL", subs, null);
			}
			// Failures while terminating are rethrown as COMMAND_FAIL, so the cause is not shown
			// to the caller.
			try {
		    	taskObj.terminateTask();
			}
			catch (Exception e) {
				String[] subs = new String[] {m_commandName};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle", "COMMAND_FAIL", subs, null);
			}
	    }
	}

	/**
	 * Limited SSH variant: the session is looked up by tty id, then the action depends on the
	 * given user name matching the task's user name (for "all", the session's user name).
	 */
	private void termLimitSSHTask(String admin) throws PIHscClientException {
		String methodName = "";
		String thisUserName = "";
		String sshTask = "";
		String ttyId = "";
		String taskId = "";
		boolean haveTarget = false;
		List sshSessions = null;
		String ttyID = (String)m_inputParameters.get(HMCCommandUtils.STATE_PARAM);
		String taskID = (String)m_inputParameters.get(HMCCommandUtils.TYPE_PARAM);
		try {
		    sshSessions = SshSessions.getAllSessions();
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
		SshSessions sessions = null;
		for (Iterator iter = sshSessions.iterator(); iter.hasNext();) {
			sessions = (SshSessions )iter.next();
			if (ttyID.equals(sessions.getTtyID()) == true) {
				haveTarget = true;
				break;
			}
		}
		if (haveTarget == false) {
		    /*
		    * Output the error and quit
		    */
				String[] subs = new String[] {m_commandName};
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle", "COMMAND_FAIL", subs, null);
		}
			
		SshTasks taskObj = sessions.getTaskObj(taskID);
		if (taskObj == null && taskID.equals(TASK_ALL) == false) {
		    String subs[] = new String[] {m_commandName};
			throw new PIHscClientException("8000",
					"PIHscCmdLineBundle", "COMMAND_FAIL", subs, null);
		}
		if (admin.equals(taskObj == null ? sessions.getUserName() : taskObj.getUserName()) == true) {
		    if (taskID.equals(TASK_ALL) == true) {
		        /*
		         * End the SSH session for the user
		         */
		    	try {
			    	sessions.destroy();
		    	}
		    	catch (Exception e) {
					String[] subs = new String[] {m_commandName};
					throw new PIHscClientException("8000",
							"PIHscCmdLineBundle", "COMMAND_FAIL", subs, null);
		    	}
		    }
		    else  {
				try {
			    	taskObj.terminateTask();
				}
				catch (Exception e) {
					String[] subs = new String[] {m_commandName};
					throw new PIHscClientException("8000",
							"PIHscCmdLineBundle", "COMMAND_FAIL", subs, null);
				}
		    }
		}
		else {
			// Do nothing
		}
	}

	/**
	 * The return code is always 0; a failure is reported only by an exception from performCommand.
	 */
	private int invokeCommand() throws Exception {
		int rc = 0;
		PIHscUtil.initHscUtil(NUM_VALID_PARMS);
		performCommand();
		return rc;
	}

	/**
	 * The ciCheckPermit check runs before anything else. The result of CheckAccess for
	 * HMCConsole/TerminateHMCTask then chooses the path: 0 allows terminating any user's task, any
	 * other value limits the caller to their own sessions.
	 */
	public void performCommand() throws Exception {
		if (!ciCheckPermit(getCurrentUser(), WUISUBSYS,
							m_commandName,
				m_inputParameters)) {
			throw new PIHscClientException("350B",
					"AcaMessages", "350B");
		}
		int istaskterm = 0;
		String recurrType = (String)m_inputParameters.get(HMCCommandUtils.RESOURCE_TYPE_PARAM);
		AcaClient pa = AcaClient.getNormalAcaClient();
		Boolean limitUser = false;
		istaskterm = pa.CheckAccess(getCurrentUser(), WUISUBSYS,
				"HMCConsole", "TerminateHMCTask");
		// Full access to terminate any task when the check passes
		if (istaskterm == 0) {
			limitUser = true;
		}
		else {
			limitUser = false;
		}
		// Any value other than "webui" takes the SSH path. mapParameters has already limited the
		// value to "webui" or "ssh".
		if (recurrType.equals(TASK_GUI) == true) {
			getCurrentUser();
			if (limitUser == true) {
			    termGUITask();
			}
			else {
			    termLimitGUITask(getCurrentUser());	
			}
		}
		else {
			if (limitUser == true) {
			    termSSHTask();
			}
			else {
			    termLimitSSHTask(getCurrentUser());	
			}
		}
	}	

	/**
	 * Validates the three required parameters. An empty value is rejected at once as
	 * INVALID_PARM_VALUE. Missing ones are collected, for example ", " joining two names, and
	 * reported together as REQUIRED_PARMS_ERROR.
	 */
	public void mapParameters(HashMap inputParameters) throws PIHscClientException {
		String target = null;
		String subp = null;
		String mark = null;
		int parmno = 0;
		String missingParms = "";
		
		m_inputParameters = inputParameters;
		/*
		 * Obtain the text string for the type of 
		 * HMC task that needs to be terminated.
		 */
		String recurrType = (String)m_inputParameters.get(HMCCommandUtils.RESOURCE_TYPE_PARAM);
		String state = (String)m_inputParameters.get(HMCCommandUtils.STATE_PARAM);
		String taskid = (String)m_inputParameters.get(HMCCommandUtils.TYPE_PARAM);
			if (recurrType != null) {
				if (recurrType.length() == 0) {
					String[] parms = {HMCCommandUtils.RESOURCE_TYPE_PARAM};
					throw new PIHscClientException("8000",
												"PIHscCmdLineBundle", "INVALID_PARM_VALUE",
												parms, null);
				}
				// Only the exact lowercase strings "webui" and "ssh" are accepted.
				if ((recurrType.equals(TASK_GUI) != true) && (recurrType.equals(TASK_SSH) != true))	 {
					String[] parms = {HMCCommandUtils.RESOURCE_TYPE_PARAM};
					throw new PIHscClientException("8000",
												"PIHscCmdLineBundle", "INVALID_PARM_VALUE",
												parms, null);										
				}
			}
			else {
				if (parmno != 0) {
						missingParms += ", ";
				}
				missingParms += HMCCommandUtils.RESOURCE_TYPE_PARAM;
				++parmno;
			}
			if (state != null) {
				if (state.length() == 0) {
					String[] parms = {HMCCommandUtils.STATE_PARAM};
					throw new PIHscClientException("8000",
												"PIHscCmdLineBundle", "INVALID_PARM_VALUE",
												parms, null);
				}
			}
			else {
				if (parmno != 0) {
						missingParms += ", ";
				}
				missingParms += HMCCommandUtils.STATE_PARAM;
				++parmno;
			}
			if (taskid != null) {
				if (taskid.length() == 0) {
					String[] parms = {HMCCommandUtils.TYPE_PARAM};
					throw new PIHscClientException("8000",
												"PIHscCmdLineBundle", "INVALID_PARM_VALUE",
												parms, null);
				}
			}
			else {
				if (parmno != 0) {
						missingParms += ", ";
				}
				missingParms += HMCCommandUtils.TYPE_PARAM;
				++parmno;
			}
			if (parmno > 0) {
				String subs[] = new String[] {missingParms};
				throw new PIHscClientException("8000",
												"PIHscCmdLineBundle",
												"REQUIRED_PARMS_ERROR", subs, null);
		    }	
	}

	/**
	 * Print the termtask CLI command help text
	 * @param out The output stream.
	 * @param writeStatus Whether to write a status indication first
	 */
	public static void printHelp(PrintStream out, boolean writeStatus) {
		if (writeStatus) {
			// A leading NUL character marks success for a caller that reads a status byte.
			out.print('\000');
		}

	    out.println (HSCResourceBundleUtil.getMessage(
	        "PIHscCmdLineBundle",
	        "TERMTASK_HELP"));

	}

	/**
	 * Runs the termtask command.
	 * @param cecClient The CEC client
	 * @param args The unparsed parameters.
	 * @param out The output stream.
	 * @param writeStatus Whether to write a failure indication
	 * 			on error
	 * @return 0 if successful, 1 if not.
	 */
	public static int callCommandFromRouter(PIHSCCECClient cecClient, String[] args, PrintStream out, boolean writeStatus) {
		int rc = 0;
		List temp = new ArrayList(args.length);
		PITaskTerminate cmd = new PITaskTerminate(cecClient, writeStatus);
		try {
			// args[0] is the command name used in the permission check and in error messages; the
			// parameters start at index 1. An empty args array throws
			// ArrayIndexOutOfBoundsException, which the Exception handler catches.
			cmd.m_commandName = args[0];
			for (int i=1; i<args.length; i++) {
				temp.add(args[i]);
			}
			HashMap inputMap = PIHMCCommandUtils.parseParameters(temp,
					cmd.m_validParms);
			cmd.mapParameters(inputMap);
			rc = cmd.invokeCommand();
		} catch (PIHscClientException pce) {
			if (writeStatus) {
				// The SOH character marks failure before the message text.
				out.print('\001');
			}
			// Id 8000 (parameter or command errors) and 350B (permission denied) print only their
			// message. Other client exceptions also print a stack trace.
			if("8000".equals(pce.getHscExId())){
				out.println(pce.getMessage());
			}else{
                if ("350B".equals(pce.getHscExId())){
                        out.println(pce.getMessage());
                }else{
				pce.printStackTrace();
				String message = pce.getMessage();
				if (message == null) {
					message = HSCResourceBundleUtil
					 .getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
				}
				out.println(message);}
			}
			rc = 1;
		} catch (Exception e) {
			if (writeStatus) {
				out.print('\001');
			}
			e.printStackTrace(out);
			String message = e.getMessage();
			if (message == null) {
				message = HSCResourceBundleUtil
				 .getMessage("PIHscCmdLineBundle", "COMMAND_LINE_ERROR");
			}
			out.println(message);
			rc = 1;
		}
		return rc;
	}

}
