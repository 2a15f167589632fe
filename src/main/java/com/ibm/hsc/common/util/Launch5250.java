/*
 * Starts a 5250 terminal emulator as an external program. Callers set host, port and, through
 * setFastpathParms, the partition identity and credentials. launchEmulator then may obtain a
 * session token from TN5250Negotiation, assembles a sudo launchibm5250 command line from whichever
 * fields are set, logs it, runs it as root through Command and logs its exit code and output. The
 * Command is kept so stopEmulator can end it, so stopEmulator must follow a launch that got as far
 * as creating it.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;

import java.io.File;

public final class Launch5250 implements TaskNotifyCompleteListener,
		TaskActionListener {

	private static final String PATH = "/opt/hsc/bin/";

	private static final String IBM5250 = "ibm5250";
	private static final String LAUNCHIBM5250 = "launchibm5250";
	private static final String SUDO = "sudo -u ";
	private static final String SPACE = " ";

	private String m_emulator = IBM5250;
	private String m_hostname = null;
	/**
	 * -1 means no port was given; launchEmulator then omits the -port option.
	 */
	private int m_port = -1;
	private boolean m_showEmulator = false;
	private boolean m_doFastpath = false;

	// Fastpath negotiation input fields
	private String m_mtms = null;
	/**
	 * -1 leaves the -SESSION_ID option out of the command.
	 */
	private int m_partition = -1;
	private boolean m_isShared = false;
	private String m_user = null;
	private String m_password = null;
	private String m_fastpathKey = null;
	private String m_systemName = null;
	private String m_partitionName = null;
    private Command m_command;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ui.framework.TaskNotifyCompleteListener#taskCompleted(com.ibm.ui.framework.TaskNotifyCompleteEvent)
	 */
	public void taskCompleted(TaskNotifyCompleteEvent event) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ui.framework.TaskActionListener#actionPerformed(com.ibm.ui.framework.TaskActionEvent)
	 */
	public synchronized void actionPerformed(TaskActionEvent event) {
	
	}

	// Launch the GUI 5250 console.
	public synchronized void launchEmulator() throws PIHscClientException {
		m_showEmulator = true;

		// Only setFastpathParms turns this on; the token it returns is passed later as SESTOK.
		if (m_doFastpath) {// Negotiate the 5250 admin fastpath and get the
							// session token
			m_fastpathKey = TN5250Negotiation.doFastpathNegotiation(m_mtms,
					m_partition, m_isShared, m_user, m_password);
		}

		if (m_showEmulator) {// use launchibm5250 helper to launch GUI emulator
            // Every appended piece ends with SPACE, so the finished line carries a trailing blank;
            // for user u, host h and port 23 it starts "sudo -u u launchibm5250 h -port 23 ".
            StringBuffer launchibm5250Command = new StringBuffer();
            launchibm5250Command.append(SUDO);
            // The sudo account is the user given to setFastpathParms, the only method that sets
            // m_user.
            launchibm5250Command.append(m_user);
            launchibm5250Command.append(SPACE);
            launchibm5250Command.append(LAUNCHIBM5250);
            launchibm5250Command.append(SPACE);
            if (m_hostname != null) {
                launchibm5250Command.append(m_hostname);
                launchibm5250Command.append(SPACE);
            }
            if (m_port != -1) {
                launchibm5250Command.append("-port ");
                launchibm5250Command.append(String.valueOf(m_port));
                launchibm5250Command.append(SPACE);
            }
            if (m_mtms != null) {
                launchibm5250Command.append("-title ");
                // The title is wrapped in single quotes, and each quote inside it becomes '\'' so
                // it stays one shell word; system "a'b", partition name "p", partition 3 and MTMS
                // "X" give 'a'\''b-p-3*X'.
                launchibm5250Command.append("'"+(m_systemName+"-"+m_partitionName+"-"+ m_partition+"*"+m_mtms).replace("'", "'\\''")+"'");
                launchibm5250Command.append(SPACE);
            }
            if (m_partition != -1) {
                launchibm5250Command.append("-SESSION_ID ");
                launchibm5250Command.append(String.valueOf(m_partition));
                launchibm5250Command.append(SPACE);
            }
            if (m_fastpathKey != null) {
                launchibm5250Command.append("-fastpath ");
                launchibm5250Command.append("SESTOK="+ m_fastpathKey);
                launchibm5250Command.append(SPACE);
            }

            // keep the session token out of the log
            String loggedCommand = launchibm5250Command.toString();
            if (m_fastpathKey != null) {
                loggedCommand = loggedCommand.replace("SESTOK=" + m_fastpathKey, "SESTOK=****");
            }
            log("Launching 5250 emulator: \"" + loggedCommand + "\"");
            try {
                CommandSettings commandSettings = new CommandSettings();
                // The line runs as root, and sudo -u inside it then switches to the chosen user.
                commandSettings.setAsRoot(true);
                m_command = new Command(launchibm5250Command.toString(),
                    commandSettings);
                CommandResult launchCommandResult = m_command.exec();
                // The exit code and both output streams are only logged; a non-zero exit raises no
                // exception.
                log("Launching 5250 emulator return code: "
                        + launchCommandResult.getExitValue());
                log("Launching 5250 emulator stdout: "
                        + launchCommandResult.getStdOut());
                log("Launching 5250 emulator stderr: "
                        + launchCommandResult.getStdErr());
            }
            catch (CommandException e) {
                e.printStackTrace();
                log("CommandException: " + e);
                // A CommandException is printed and logged, then reported as a
                // PIHscClientException with key 19A1 from HSCCIMExceptionBundle.
                throw new PIHscClientException("19A1","HSCCIMExceptionBundle","19A1");
            }
		}
	}

	public String getEmulator() {
		return m_emulator;
	}

	public void setEmulator(String mEmulator) {
		m_emulator = mEmulator;
	}

	public String getHostname() {
		return m_hostname;
	}

	public void setHostname(String mHostname) {
		m_hostname = mHostname;
	}

	public int getPort() {
		return m_port;
	}

	public void setPort(int mPort) {
		m_port = mPort;
	}

	public void setFastpathParms(String mtms, int partition, boolean isShared,
			String user, String password, String systemName,
			String partitionName) {
		m_doFastpath = true;
		m_mtms = mtms;
		m_partition = partition;
		m_isShared = isShared;
		m_user = user;
		m_password = password;
		m_systemName = systemName;
		m_partitionName = partitionName;
	}

	/**
	 * Checks only for the fixed ibm5250 file under PATH, whatever setEmulator holds; a
	 * SecurityException is printed and reported as false.
	 */
	public static boolean doesEmulatorExist() {
		boolean status = false;
		File emulator = new File(PATH + IBM5250);
		try {
			status = emulator.exists();
		} catch (SecurityException se) {
			se.printStackTrace();
		}

		return status;
	}

	/**
	 * Register with acomutlL the message to be logged.
	 * 
	 * @param message
	 *            the message to be represented in the log.
	 */
	private void log(String message) {
		HMCLogger.info("acomutlL", message);
	}

	public void stopEmulator()
	{
	    // m_command is null until launchEmulator creates it, so calling this first throws
	    // NullPointerException.
	    m_command.stopExec();
	}
}
