package com.ibm.hsc.command;

import com.ibm.hmc.common.perf.Performance;
import com.ibm.hmc.logger.LoggingContext;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.UserInfo;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.task.UserContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class ControllerThread extends Thread {

	/*-------------------------------------------------------------------- */
	/*      STATIC CONSTANTS        					     */
	/*-------------------------------------------------------------------- */
	private static final String ENTRY_METHOD_NAME = "entryMethod";

	/*  application communication member data */

	private Socket m_sock;
	private boolean m_available;
	private InputStream m_input;
	private PrintStream m_output;

	/*  class member data */
	private String m_threadInfo;
	private boolean m_handleInteractiveCmd = false;

	private static final String PASSWD_STRING = "--passwd";
	private static final String NEW_PASSWD_STRING = "--newpasswd";
	private static final String NONE = "none";

	private static boolean s_debugTraceOn = false;

	public ControllerThread() {
		this((Socket)null, true, ControllerThreadPool.getCmdSerial());
	}

	public ControllerThread(Socket sock, boolean avail, int cmdSerial) {
		m_available = avail;
		m_sock = sock;
		m_input = null;
		m_output = null;
	}

	public static void setDebugTraceFlag(boolean debugTraceOn) {
		s_debugTraceOn = debugTraceOn;
	}

	public PrintStream getOutputStream() {
		return m_output;
	}
	protected synchronized boolean isAvailable() {
		return m_available;
	}

	protected synchronized void assignRequest(Socket sock, boolean andNotify, int cmdSerial) {
		m_sock = sock;
		m_available = false;
		// update the thread's name with the command serial
		updateThreadId(cmdSerial);
		logInfo("Request assigned to " + this);
		if ( andNotify ) {
			notify();
		}
	}

	private boolean isHandlingInteractiveCmd() {
		return m_handleInteractiveCmd;
	}

	private void setHandleInteractiveCmd(boolean handle) {
		m_handleInteractiveCmd = handle;
	}

	private synchronized void waitForRequest() {
		m_available = true;
		while ( null == m_sock ) {
			try {
				wait();
			}
			catch ( InterruptedException ie ) {
				// no op
			}
		}
	}


	// runCmd
	// Input: commandLine- input command line including the
	//                       command name and all arguments
	// Returns: none
	// Description:  Executes the command and returns the results

	private void runCmd (String commandLine) {
		final byte [] seperator = {31};
		String separatorStr = new String (seperator);
		StringTokenizer st  = new StringTokenizer (commandLine, separatorStr);
		String userName = st.nextToken ();
		String clocale = st.nextToken ();
		// parse stty id
		String sttyId = st.nextToken ();

		// get the HMC session ID
		String hmcSessionId = st.nextToken();

		logInfo("userName = " + userName + " clocale = " + clocale + " sttyId = " + sttyId + ", hmcSessionId = " + hmcSessionId);

		int numArgs = st.countTokens();
		String[] allArgs = new String[numArgs];
		for (int i = 0; i < numArgs; i++) {
			allArgs[i] = st.nextToken();
		}

		boolean resourceAvailable = true;
		String cmdName = allArgs[0];
		int transactionId = Performance.startTransaction(cmdName, 1);
		if ( ControllerThreadPool.isInteractiveCmd(allArgs[0]) ) {
			if ( ControllerThreadPool.canHandleInteractiveCmd() ) {
				// resource is available to handle the interactive cmd
				logInfo("Start to handle the interactive cmd: " + cmdName);
				setHandleInteractiveCmd(true); // set the interactive flag
			}
			else {
				// no resource is available to execute the interactive command
				logInfo("No resource available to handle the interactive cmd: " + cmdName);
				resourceAvailable = false;
			}
		}
		StringBuffer cmdLineBuf = new StringBuffer(commandLine.length());
		cmdLineBuf.append(allArgs[0]);
		for (int i = 1; i < allArgs.length; i++) {
			cmdLineBuf.append(' ');
			cmdLineBuf.append(allArgs[i]);
		}
		logInfo("[" + getLoggableString(cmdLineBuf.toString()) + "]");

		/* Set the user's locale (if any)
		 */

		String language = "en";
		String country = "US";
		String variant = "";
		try {
			// parse the locale string into language, country, and variant
			int idx1 = clocale.indexOf('_');
			if (idx1 >= 0)
			{
				language = clocale.substring(0, idx1);
				int idx2 = clocale.indexOf('.');
				if (idx2 >= 0)
				{
					country = clocale.substring(idx1 + 1, idx2);
					variant = clocale.substring(idx2 +1);
				}
				else
				{
					country = clocale.substring(idx1 + 1);
				}
			}
			Locale userLocale = new Locale(language, country, variant);

			/* user and locale info added to the UserInfo map */
			UserInfo.addUser(userName, userLocale);
			String charset = null;
			if ( clocale.endsWith("UTF-8") ) {
				charset = "UTF-8";
			} else if (clocale.equals("ja_JP") ) {
				charset = "EUC-JP";
			} else if (clocale.equals("ko_KR") ) {
				charset = "EUC-KR";
			} else if (clocale.equals("zh_CN") || clocale.equals("zh_SG") ) {
				charset = "GB2312";
			} else if (clocale.equals("zh_TW") || clocale.equals("zh_HK") ) {
				charset = "Big5";
			} else if (clocale.equals("en_US")) {
				// en_US uses the default encoding
				charset = null;
			} else if (language.equals("fr") || language.equals("it") || 
					language.equals("es") || language.equals("de") || language.equals("nl") ||
					language.equals("pt") || language.equals("ca")) {
				charset = "ISO8859-1";
			} else if (language.equals("hu") || language.equals("cs") || 
					language.equals("sk")|| language.equals("pl")) {
				charset = "ISO8859-2";
			} else if (language.equals("ru")) {
				charset = "ISO8859-5";
			}

			if (charset == null) {
				m_output = new PrintStream(m_sock.getOutputStream(), true);
			} else {
				m_output = new PrintStream(m_sock.getOutputStream(), true, charset);
			}

			m_input = m_sock.getInputStream();
			if (!resourceAvailable) {
				m_output.print((char)1);
				// get the message directly from the resource bundle
				String errMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
						"INTER_CMD_RESOURCE_NOT_AVAILABLE");
				m_output.println(errMsg);
			}
			else {
				/*
				 * ccfw and root may pass an HMC session id whose user context
				 * is used; otherwise a user or system context is created.
				 */
				UserContext userContext = null;
				if ("ccfw".equals(userName) || "root".equals(userName)) {
					if (!NONE.equals(hmcSessionId)) {
						logInfo("Got HMCSessionID: " + hmcSessionId + " for the user: " + userName);
						try {
							userContext = getUserContext(hmcSessionId);
							logInfo("Retrieved UserContext: " + userContext);
						} catch (Exception e) {
							logInfo("Failed to get the UserContext from the session Id: " + hmcSessionId);
							e.printStackTrace();
						}
					} 
					if (userContext == null) {
						userContext = new UserContext(userName, CommonSystem.getCommonSystem().getManagerHost(), 3, null, userLocale);
						logInfo("Using UserContext.TYPE_SYSTEM for the user: " + userName);
					}	
					logInfo("For the user: " + userName + ", using userContext: " + userContext);
				} else {
					userContext = new UserContext(userName, CommonSystem.getCommonSystem().getManagerHost(), 1, null, userLocale);
					logInfo("Using UserContext.TYPE_USER for the user: " + userName);
				}
				userContext.attachToThread();

				/* setup logger to process messages originated by this thread */
				(new LoggingContext("CMD_CONTROLLER")).attachToThread();

				logInfo("Calling CmdLineRouter." + ControllerThread.ENTRY_METHOD_NAME + " now ...");

				CmdLineRouter.entryMethod(sttyId, allArgs, m_input, m_output);
			}

		} catch (java.io.IOException ioe) {
			logInfo("ERROR: io exception in getMethod");
			logInfo(ioe.getMessage());
			ioe.printStackTrace();
			return;
		}
		finally {
			// resume the interactive thread count if it is necessary
			// because this thread has completed the interactive command
			if ( isHandlingInteractiveCmd() ) {
				setHandleInteractiveCmd(false);
				ControllerThreadPool.deductInteractiveThreadCount();
				logInfo("Current interactive cmd thread count = "
						+ ControllerThreadPool.getInteractiveThreadCount());
			}
			UserInfo.removeUser();
			Performance.endTransaction(transactionId);
		}

		return;
	}	// runCmd

	/**
	 * Serves requests: reads the length-prefixed command data from the
	 * assigned socket, runs the command, closes the socket and returns
	 * this thread to the pool.
	 */
	public void run() {
		// save a copy of the display string
		m_threadInfo = super.toString();
		while(true) {
			try {
				InputStream cmdStream = null;

				if (null == m_sock) {
					// not assigned an initial request so wait here for a request
					waitForRequest();
				}

				// use a try/finally in order to ensure that the
				// calling thread is always returned to the pool
				try {
					// read the command data, parse it, and invoke the CLR
					cmdStream = m_sock.getInputStream();
					int len = (cmdStream.read() << 8) + cmdStream.read();

					/* Check for empty line */
					if (0 < len) {

						byte [] cmdBuffer = new byte[len]; // buffer for cmd command data
						// readNBytes reads until the buffer is full or the stream ends
						if (cmdStream.readNBytes(cmdBuffer, 0, len) == len) {
							runCmd(new String(cmdBuffer));
						}
					}

				} catch (Throwable t) {
					logException(t, true); 
				} finally {
					// To ensure that the client has all the output
					// generated by the command, close the socket's output stream
					if ( null != m_output ) {
						try {
							m_sock.shutdownOutput();
						} catch ( IOException e ) {
							logInfo("Socket.shutdownOutput: " + e.getMessage());
							e.printStackTrace();
						}
					}
					if ( null != cmdStream ) {
						try {
							logInfo("Calling m_sock.shutdownInput()");
							m_sock.shutdownInput();
						} catch ( IOException e ) {
							logInfo("Socket.shutdownInput: " + e.getMessage());
							logException(e, false);
						}
						cmdStream = null;
					}

					try {
						System.out.println("closing the socket: " + m_sock);
						logInfo("Calling m_sock.close()");
						m_sock.close();
					} catch ( IOException e ) {
						logInfo("Socket.close: " + e.getMessage());
						logException(e, false);
					}

					logInfo("command task complete");
				}
				m_sock = null;
				m_output = null;
				ControllerThreadPool.completedRequest(this);
			} catch (Throwable exc) {
				logException(exc, true); // always trace output
			}
		}
	}

	private final void logException(Throwable t, boolean showOutputStream) {
		logInfo("COMMAND EXCEPTION");
		t.printStackTrace();
		if ( t instanceof ExceptionInInitializerError ) {
			Throwable nestedThrowable = ((ExceptionInInitializerError)t).getException();
			System.out.println("static initializer exception");
			nestedThrowable.printStackTrace();
		}
		if (null != m_output) {
			m_output.print((char)1);
			String failed = HSCResourceBundleUtil.getMessage("HSCCIMExceptionBundle", "251D");
			if (null != failed)	m_output.println(failed);
		}
		return;
	}

	private final void logInfo(String msg) {
		System.out.println("CTRTHRED :: " + msg);
	}

	/**
	 ***************************************************************************
	 * Set the thread name
	 * PRE: cmdSerial >= 0
	 * @param cmdSerial command serial number
	 */
	private void updateThreadId(int cmdSerial) {
		String oldName = getName();
		String name;

		if (oldName.indexOf("--") != -1) {
			// replace existing serial
			name =
				oldName.substring(0, oldName.indexOf("--")) +
				"--" + cmdSerial;
		} else {
			name = oldName + "--" + cmdSerial; // append new serial
		}
		setName(name);
	} // updateThreadId

	/**
	 * Return a string which should be safe to log.  In general, simply return
	 * the passed-in string.  However, if certain command strings are present
	 * then don't log them, e.g., mask out the password with a string of 6
	 * asterisks.
	 * @param cmdLine  command string
	 * @return string which is safe to log
	 */
	private String getLoggableString(String cmdLine)
	{
		String retLine = cmdLine;

		// passwords are logged unmasked only under debug trace
		if (s_debugTraceOn)
		{
			return retLine;
		}

		int pos = -1;

		if (cmdLine != null) {
		if (-1 != (pos = cmdLine.indexOf(PASSWD_STRING)))
		{
			try
			{
				String temp = cmdLine.substring(pos).trim();
				final StringTokenizer st = new StringTokenizer(temp, " ");
				String option = null;
				String password = null;
				int numTokens = st.countTokens();

				if (numTokens >= 2)
				{
					option = st.nextToken();         // --passwd
					password = st.nextToken();
				}
				if (password != null)
				{
					String maskOutPasswd = "******";
					// mask the literal value that follows the option
					temp = option + temp.substring(option.length()).replaceFirst(Pattern.quote(password), maskOutPasswd);
					retLine = cmdLine.substring(0, pos) + temp;
				}
			}
			catch(Exception exc)
			{
				logInfo("Failed to get the loggable string, e: " + exc);
				exc.printStackTrace();
			}
		}
		}

		pos = -1;
		if (retLine != null) {
		if (-1 != (pos = retLine.indexOf(NEW_PASSWD_STRING))) 
		{
			try
			{
				String temp = retLine.substring(pos).trim();
				final StringTokenizer st = new StringTokenizer(temp, " ");
				String option = null;
				String password = null;
				int numTokens = st.countTokens();

				if (numTokens >= 2)
				{
					option = st.nextToken();         // --newpasswd
					password = st.nextToken();
				}
				if (password != null)
				{
					String maskOutPasswd = "******";
					// mask the literal value that follows the option
					temp = option + temp.substring(option.length()).replaceFirst(Pattern.quote(password), maskOutPasswd);
					retLine = retLine.substring(0, pos) + temp;
				}
			}
			catch(Exception exc)
			{
				logInfo("Failed to get the loggable string, e: " + exc);
				exc.printStackTrace();
			}
		}
		}

		return retLine;
	} // getLoggableString

	/**
	 ***************************************************************************
	 * Get the UserContext associated with the HMCSession.
	 * PRE: hmcSessionId is not null
	 * @return UserContext or null if no session exists with the passed-in id or
	 *         no UserContext is associated with the session.
	 */
	private UserContext getUserContext(final String hmcSessionId)
	{
		UserContext userContext = null;

		final HMCSession session = HMCSession.getHMCSession(hmcSessionId); 
		if (session == null)
		{
			return userContext;
		}

		logInfo("Got session: " + session + " for the session Id: " + hmcSessionId);

		final ClientUserContext clientUserContext = session.getUserContext(); 
		if (clientUserContext == null)
		{
			return userContext;
		}        

		logInfo("Got ClientUserContext: " + clientUserContext);

		userContext = clientUserContext.getRealUserContext(); 

		return userContext;
	} // getUserContext

}   // ControllerThread
