/*
 * Runs a terminal launcher script as a presentation task. A worker thread runs the launcher
 * through sudo as the session's user, while runTask polls every five seconds until the worker
 * reports that the console has stopped. The task listens to its HMC session: a disconnect stops
 * the command but keeps the task waiting, and a reconnect starts a fresh worker. forceTermination
 * stops the worker and clears the shared field, which ends the polling loop. The m_consoleThread
 * field is read and written by the task thread and by the listener callbacks.
 */
package com.ibm.hmc.ui.rsterm;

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

public class LaunchRSTermTask extends ProgramPresentationTask implements HMCSessionListener {
    private static final String TRACE_MASKD = "RSH_TERM";
     
    /**
     * Error id written with every exception that logException records.
     */
    private static final short TASKLET_ERRID = 0x101;
    private static final String SUDO = "sudo -u ";
    private static final String RSTERM = "/opt/hsc/bin/launchrshterm";
    private static final int USER_CLOSE_POLL_PERIOD = 5000;
        
    
    /**
     * Runs one launcher command per instance; its running flag is the value runTask polls.
     */
    private final class ConsoleThread extends Thread {
        private int retVal = 0; 
        private final Command m_command;
        
        private boolean m_commandRunning;
        
        /**
         * Reads the user id at construction, before the thread starts, from whatever user context
         * is current at that moment.
         */
        protected ConsoleThread() {
            UserContext userContext = UserContext.getCurrentUserContext();
            String command = SUDO + userContext.getUserid() + " " + RSTERM;
            log("-> Constructor command: " + command);
            
            CommandSettings commandSettings = new CommandSettings();
            // The command is run with root settings, and sudo -u then runs the launcher as the
            // session user.
            commandSettings.setAsRoot(true);
            m_command = new Command(command, commandSettings);
        }
        
        public void run() {
            launchConsole();
        }
        
        /**
         * Stops the command, then sets the flag that decides whether runTask keeps waiting: true
         * after a disconnect, false on forced termination.
         */
        public void stopConsole(final boolean userAskedToClose) {
            m_command.stopExec();
            m_commandRunning = userAskedToClose;
        }
        
        private void launchConsole() {
            log("-> launchConsole");
            try {
                // Set before exec so that any poll during the command sees the console as running.
                m_commandRunning = true;
                CommandResult commandResult = m_command.exec();
                retVal = commandResult.getExitValue();
                log("   launchConsole stdout: " + commandResult.getStdOut());
                log("   launchConsole stderr: " + commandResult.getStdErr());
                log("   launchConsole retVal: " + retVal);
                m_commandRunning = false;
            }
            catch (CommandException ce) {
                log("Exception in launchConsole: " + ce);
                ce.printStackTrace();
                
                // An IncompleteException leaves the flag true, so runTask keeps polling; any other
                // command failure clears it and ends the task at the next poll.
                if (ce instanceof IncompleteException) {
                    m_commandRunning = true;
                }
                else {
                    m_commandRunning = false;
                }
            }
            log("<- launchConsole ret:" + retVal);
        }

        public boolean isConsoleRunning() {
            return m_commandRunning;
        }
    }
    
    /**
     * Replaced on each reconnect and cleared by forceTermination; readers copy it into a local
     * before using it.
     */
    private ConsoleThread m_consoleThread;

    public LaunchRSTermTask(PresentationTaskParms parms) {
        super(parms);
    }
    
    public void logException(Throwable exception) {
        log("-> logException() " + exception.getMessage());
        exception.printStackTrace();
        HException hex = new HException( exception );
        new AusMicrocodeLog( HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, hex ).log();
        log("<- logException()");
    }
     
    protected Object runTask() throws Exception {
        log("-> runTask");
         
        HMCSession hmcSession = getHMCSession();
        // Registered before the worker starts so that session events reach this task; it is
        // removed once polling ends.
        hmcSession.addHMCSessionListener(this);  
 
        m_consoleThread = new ConsoleThread();
        m_consoleThread.start();
        // Sleeps at least once before the first check, so even an immediate failure holds the task
        // for one poll period; a forced termination clears the thread, which ends the task.
        ConsoleThread consoleThread;
        do {
            Thread.sleep(USER_CLOSE_POLL_PERIOD);
            // The local copy makes the null check and isConsoleRunning act on the same thread,
            // even if the field changes between them.
            consoleThread = m_consoleThread;
        } while (consoleThread != null && consoleThread.isConsoleRunning());
        
        hmcSession.removeHMCSessionListener(this);
        log("<- runTask");
        
        return "end";
    }

    public void sessionDisconnected(HMCSession sessionDisconnecting) {
        log("-> sessionDisconnected: " + sessionDisconnecting);
        // Marks the console as running so runTask keeps waiting for the console thread started
        // again on reconnect; after a forced termination there is no thread left to stop.
        ConsoleThread consoleThread = m_consoleThread;
        if (consoleThread != null) {
            consoleThread.stopConsole(true);
        }
        log("<- sessionDisconnected");
    }
    
    /**
     * Starts a new worker and stores it, so the next poll in runTask follows the new thread's
     * flag.
     */
    public void sessionConnected(HMCSession sessionConnecting) {
        log("-> sessionConnected " + sessionConnecting);
        // Restart the Console Thread to re-launch the console session
        m_consoleThread = new ConsoleThread();
        m_consoleThread.start();
    }

    protected void forceTermination(String reason) {
        log("-> forceTermination reason: " + reason);
        m_consoleThread.stopConsole(false);
        // Cleared after stopping, so runTask ends at its next poll and a later disconnect has no
        // thread to stop.
        m_consoleThread = null;
    }

    /**
     * Every message goes both to the HMC logger under GUI_SERVER and to trace, using the same
     * mask.
     */
    protected void log(String msg) {
        HMCLogger.info("GUI_SERVER", TRACE_MASKD, msg);
        Trace.trace (TRACE_MASKD, msg);
    }
}
