/*
 * Runs an emulator setup command under the session user's id, using sudo as root, on a background
 * thread, and keeps the task alive while that command runs. runTask registers for session events,
 * starts the thread, then polls its running flag every five seconds. On disconnect the kill
 * command runs and the thread is stopped with its flag held true, so polling continues until a
 * reconnect starts a new thread. forceTermination stops it with the flag false, which lets runTask
 * return.
 */
package com.ibm.hmc.ui.launch5250;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.servlet.util.HMCSessionListener;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.ProgramPresentationTask;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;
import com.ibm.hwmca.fw.util.cmd.IncompleteException;

/**
 * A task that is not really a task but that allows the console to be kept open
 */
public final class Launch5250Task extends ProgramPresentationTask implements HMCSessionListener {
	
	private static final String TRACE_MASKD = "5250EMUL";
	
	private static final short TASKLET_ERRID = 257;
	
	private static final String SUDO = "sudo -u ";
	
	private static final String EMULATOR = "/opt/hsc/bin/launch5250Setup";
	
	private static final int USER_CLOSE_POLL_PERIOD = 5000; //in milliseconds

	private static final String KILL_5250 = "killibm5250";
	
	/**
	 * Volatile because runTask's polling loop reads it while session callbacks and
	 * forceTermination replace or clear it from other threads.
	 */
	private volatile ConsoleThread m_consoleThread;

	private boolean consoleRunning() {
		// The field is read once into a local, so clearing it to null between the null check and
		// the call cannot cause a NullPointerException.
		ConsoleThread consoleThread = m_consoleThread;
		return consoleThread != null && consoleThread.isConsoleRunning();
	}
	
	private final class ConsoleThread extends Thread {
		
		private int retVal = 0;

		private volatile boolean m_commandRunning;
		/**
		 * Once set, setRunning stops changing m_commandRunning, so the value chosen in stopConsole
		 * wins over the launch thread's final update after exec returns.
		 */
		private boolean m_stopRequested;
		private final Command m_command;
		
		/**
		 * Constructor (builds the command used to launch the console).
		 */
		protected ConsoleThread() {
			log("-> Constructor command: "+EMULATOR);
			UserContext ctx = UserContext.getCurrentUserContext();
			CommandSettings settings = new CommandSettings();
            settings.setAsRoot(true);
			m_command = new Command(SUDO+ctx.getUserid()+" "+EMULATOR, settings);
		}

		/**
		 * Run method.
		 */
		public void run() {
			launchConsole();
		}

		/**
		 * The flag is set under the lock before stopExec is called, so the exec returning early
		 * cannot overwrite it. Passing true keeps runTask polling, for example across a
		 * disconnect; passing false lets it finish.
		 */
		public void stopConsole(boolean consoleRunning) {
			synchronized (this) {
				m_stopRequested = true;
				m_commandRunning = consoleRunning;
			}
			m_command.stopExec();
		}

		private synchronized void setRunning(boolean running) {
			if (!m_stopRequested) {
				m_commandRunning = running;
			}
		}

		private void launchConsole() {
			log("-> launchConsole");
			try {
				setRunning(true);
				// Blocks until the emulator command exits or stopExec interrupts it.
				CommandResult cmdResult = m_command.exec();
				
				retVal = cmdResult.getExitValue();
				log("   launchConsole stdout: "
						+ cmdResult.getStdOut());
				log("   launchConsole stderr: "
						+ cmdResult.getStdErr());
				log("   launchConsole retVal: " + retVal);
				setRunning(false);
			} catch (CommandException e) {
				log("Exception in launchConsole: " + e);
				e.printStackTrace();
				// An incomplete command is treated as still running, so runTask keeps waiting
				// instead of ending the task.
				if (e instanceof IncompleteException) {
					setRunning(true);
				} else {
					setRunning(false);

				}
			}
			log("<- launchConsole ret:" + retVal);
		}

		public boolean isConsoleRunning() {
			return m_commandRunning;
		}

	}

	public Launch5250Task(PresentationTaskParms parms) {
		super(parms);
	}
	
	/**
	 * Logs Exception.
	 */
	public void logException(Throwable t) {
		log("-> logException() " + t.getMessage());
		t.printStackTrace();
		
		HException e = new HException(t);
		AusMicrocodeLog errorLog = new AusMicrocodeLog(
				HSCLogUtils._CECClassLogInfo,
				TASKLET_ERRID, e);
		errorLog.log();
		
		log("<- logException()");
	}

	/**
	 * Run the task.
	 */
	protected Object runTask() throws Exception {
		log("-> runTask");
		
		HMCSession session = getHMCSession();
		session.addHMCSessionListener(this);
		
		m_consoleThread = new ConsoleThread();
		m_consoleThread.start();
		
		// The sleep comes before the first check because the running flag starts false; checking
		// at once could end the loop before the new thread has called setRunning(true).
		do {
			Thread.sleep(USER_CLOSE_POLL_PERIOD);
		} while (consoleRunning());
		
		session.removeHMCSessionListener(this);
		
		log("<- runTask");
		return "end";
	}

	public void sessionDisconnected(HMCSession session) {
		log("-> sessionDisconnected: "+session);
		killIbm5250Process();
		ConsoleThread consoleThread = m_consoleThread;
		if (consoleThread != null) {
			consoleThread.stopConsole(true);
		}
		log("<- sessionDisconnected");
	}

	public void sessionConnected(HMCSession session) {
		log("-> sessionConnected "+session);
		// runTask's loop reads the field on each pass, so it follows this new thread without any
		// other change.
		m_consoleThread = new ConsoleThread();
		m_consoleThread.start();
	}

	protected void forceTermination(String reason) {
		log("-> forceTermination reason: "+reason);
		killIbm5250Process();
		// false makes consoleRunning report false, so the loop in runTask ends at its next poll.
		m_consoleThread.stopConsole(false);
		// Cleared after stopping; a later sessionDisconnected then has no thread to stop.
		m_consoleThread = null;
	}

	/**
	 * Kill the console process.
	 */
	private void killIbm5250Process() {
		try {
			// A failing kill command is only logged, so the stop sequence in the callers continues
			// either way.
			CommandResult cmdResult = Command.execAsRoot(KILL_5250);
			int retVal = cmdResult.getExitValue();
			log("   killIbm52520 stdout: " + cmdResult.getStdOut());
			log("   killIbm52520 stderr: " + cmdResult.getStdErr());
			log("   killIbm52520 retVal: " + retVal);
		} catch (CommandException e) {
			log("Exception in killIbm52520: " + e);
			e.printStackTrace();
		}
	}

	protected void log(String msg) {
		HMCLogger.info("GUI_SERVER", TRACE_MASKD, msg);
		Trace.trace(TRACE_MASKD, msg);
	}
}
