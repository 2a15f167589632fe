package com.ibm.hsc.command;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.access.api.AcaWUIMapping;
import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hwmca.fw.task.UserContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashMap;

public class CommandImpl {

	protected static final String TRACE_MASKT = "TRACELGT";
	protected static final String TRACE_MASKF = "TRACELGF";
	protected static final String TRACE_MASKD = "TRACELGD";
	protected static final boolean SHOW_STACK_TRACE = false;
	
	private InputStream m_inStream;
	private PrintStream m_outStream;
	private String m_sttyId;
	protected String WUIresType;
	protected String WUItaskList;
	public static String WUISUBSYS="WUIPermission";

	/**
	 ***************************************************************************
	 * Called to see how many args the command has
	 */
	protected static int getArgCount(String[] argArray) {
		// A null argument array counts as zero arguments.
		int argCount = 0;
		if (argArray != null) {
			argCount = argArray.length;
		}
		return argCount;
	}

	/**
	 ***************************************************************************
	 * Called to get the input stream
	 */
	protected InputStream getInputStream() {
		return m_inStream;
	}

	/**
	 ***************************************************************************
	 * Called to get the output stream
	 */
	protected PrintStream getOutputStream() {
		return m_outStream;
	}

	protected String getSttyId() {
		return m_sttyId;
	}

	/**
	 ***************************************************************************
	 * Standard code to trace an exception from within the command
	 */
	protected static void logException(final String TRACE_MASK,
			final String TRACE_LEVEL, final String methodName,
			final String info, final Exception e) {
		final String msg = methodName + "() " + info;

		System.out.println(msg + ", exc: " + e);

		/* log it to HMCLogger as well */
		HMCLogger.info("CMD_CONTROLLER", TRACE_MASK, msg, e);
	}

	protected static void logInfo(final String TRACE_MASK,
			final String TRACE_LEVEL, final String methodName,
			final String info) {
		final String msg = methodName + "() " + info;

		System.out.println(msg);

		/* log it to HMCLogger as well */
		HMCLogger.info("CMD_CONTROLLER", TRACE_MASK, msg);
	}

	/**
	 ***************************************************************************
	 * Called to set the input stream
	 */
	protected void setInputStream(InputStream in) {
		m_inStream = in;
	}

	/**
	 ***************************************************************************
	 * Called to set the output stream
	 */
	protected void setOutputStream(PrintStream out) {
		m_outStream = out;
	}

	/**
	 ***************************************************************************
	 * Called to set the STTY id
	 */
	protected void setSttyId(String id) {
		m_sttyId = id;
	}	
	/**
	 ***************************************************************************
	 * Called to parse the WUI mapping string ("resourceType+taskList") and set
	 * the WUI resource type and task list
	 */
	private void setWUIRtypeTaskList(String cimMethod) {

			// A null mapping string throws NullPointerException here.
			String[] tokens = cimMethod.split("\\+");

			// For example, "res+tasks" gives WUIresType "res" and WUItaskList "tasks". Any other
			// split, such as no "+", two "+" signs, or "res+" (split drops the trailing empty
			// part), leaves both fields as an earlier call set them.
			if (tokens.length == 2) {

				if (tokens[0] != null) {
					WUIresType = tokens[0];
				}
				if (tokens[1] != null) {
					WUItaskList = tokens[1];
				}
				AcaTrace.DBG("setWUIRtypeTaskList WUIResource:" + WUIresType + " WUItaskList:" + WUItaskList);
			} else {
				AcaTrace.DBG("setWUIRtypeTaskList Problem mapping to WUI resource and task. Received data:" + cimMethod);
			}
	}

	/**
	 * Determine the current user in a way that supports various methods
	 * of command invocation:
	 * 1. Session
	 * 2. ssh
	 * 3. HMC internal command execution
	 * @return userid
	 */
	protected String getCurrentUser() {
		// Get the current user name.
		final String DEFAULT_USERID = "UNKNOWN";
		String userid = DEFAULT_USERID;
		String rc = null;
		final UserContext userContext = UserContext.getCurrentUserContext();
		if (userContext != null) {
			userid = userContext.getUserid();
			// A system context without a user id runs as ccfw.
			if ((userid == null || userid.length() == 0) && 
					(userContext.getType() == 3)) {
				userid = "ccfw";
			}

		} else {
			userid = AcaUtils.getUsername();
		}

		// Only when the process runs as root or ccfw does the HMCRealUser.name system property, if
		// set, replace the user id. Any other user id is returned unchanged.
		String real_usr = System.getProperty("HMCRealUser.name");
		if ((real_usr != null) &&
				("root".equals(userid) || "ccfw".equals(userid))) {
			userid = real_usr;
		}
		return userid;
	}

	protected boolean ciCheckPermit(String methodName, HashMap l_inParams ) {
		// Checks the current user against the WUIPermission subsystem.
		return ciCheckPermit( getCurrentUser(), WUISUBSYS, methodName, l_inParams);

	}
	/**
	 ***************************************************************************
	 * Called to check the user has permission to execute the method
	 */
	protected boolean ciCheckPermit(String user, String subSystem, String methodName, HashMap l_inParams ) {
		//Initialize variables
		AcaTrace.IN("Checking permission for username = "
				+ user + "subSystem = " + subSystem + "commandName = "
				+ methodName);

		//if super user then allowed
		// pop check for super-user here and avoid further processing
		if (AcaUtils.isHmcSuperUser(user)) {
			// Super users return before the mapping is resolved, so WUIresType and WUItaskList
			// keep whatever values they held before.
			return true;
		}

		// The mapping is always looked up under WUISUBSYS, even when a different subSystem is
		// passed in and sent to CheckAccess.
		setWUIRtypeTaskList(AcaWUIMapping.getWUIResourceandTaskItems(methodName, WUISUBSYS, l_inParams));

		// Make the ACA call to check to see if the Resource task is allowed

		AcaClient toTest;
		try {
			// Creates a new client when no shared one is returned. An IOException denies
			// permission instead of propagating.
			toTest = AcaClient.getNormalAcaClient();
			if(toTest == null) {
				toTest = new AcaClient();		
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return false;
		}

		// move to outer scope to accommodate exception handling for AcaClient
		int aIntReturn = 0;
		
		if (toTest != null){
			aIntReturn = toTest.CheckAccess(user, subSystem, WUIresType, WUItaskList);
			// Finish is called after each CheckAccess on the client obtained above.
			toTest.Finish();
		}
		AcaTrace.OUT("Return value from ACM CheckAccess = " + aIntReturn);
		// Any nonzero CheckAccess result denies. Only 0 allows.
		if (aIntReturn != 0){
			return false;
		} else {
			return true;
		}		
	}
}
