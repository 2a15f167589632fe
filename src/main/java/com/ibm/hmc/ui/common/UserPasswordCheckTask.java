/*
 * Launches the password-expiry check each time a user logs on. The nested Init runnable must be
 * run once to register itself with the logon manager; after that, each logon event starts this
 * task in the new session, and the constructor binds the task to the tasklet that does the check.
 * Failures while starting are only traced, never shown to the user.
 */
package com.ibm.hmc.ui.common;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.logon.LogonEvent;
import com.ibm.hwmca.fw.logon.LogonListener;
import com.ibm.hwmca.fw.logon.LogonManager;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.TaskLauncher;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This task checks whether a user's login password is about to expire.
 * If it is, a message is displayed to the user
 */
public class UserPasswordCheckTask extends PanelTask {
    private static final short TASK_ERRID = 0x0102;
    private static final String TASKLET = "com.ibm.hmc.ui.common.UserPasswordCheckTasklet";
    private static final String TRACE_MASKT = "USERPASS";

    public UserPasswordCheckTask(PresentationTaskParms parms) throws TaskletException {
        super( parms, TASKLET );
    }

    public void logException( Throwable exception ) {
        // Wraps the throwable so it can be written to the microcode log under this task's error
        // id, then also prints the stack trace to standard output.
        HException hexception = new HException(exception);
        AusMicrocodeLog log = new AusMicrocodeLog( HSCLogUtils._CECClassLogInfo, TASK_ERRID, hexception );
        log.log();
        exception.printStackTrace(System.out);
    }
    
    public static class Init implements Runnable, LogonListener {

        public void disconnected(LogonEvent logonEvent) {/* Ignored */}

        public void reconnected(LogonEvent logonEvent)  {/* Ignored */}

        public void loggedOn(LogonEvent logonEvent) {
            debug( "-> loggedOn()");
            try {
                logonEvent.getUserContext();
                PresentationTaskParms ptp = new PresentationTaskParms();
                // The flag is passed to the started task as data in its parameters.
                ptp.setData("REQUEST_FOCUS",Boolean.TRUE);
                
                // Starts the task by class name in the session from the event, using that
                // session's user context.
                TaskLauncher.startTask( ptp, "com.ibm.hmc.ui.common.UserPasswordCheckTask", logonEvent.getSession(), false, logonEvent.getSession().getUserContext() );
            } catch ( Exception ex ) {
                debug("XFRMTIPF" + ex);
            }
            debug( "<- loggedOn()");
        }
        
        public void loggedOff(LogonEvent logonEvent) {
            debug( "<- loggedOff()");
        }
        
        public void run()  {
            debug("-> run()");
            // Until this runs, no logon starts the task; disconnect and reconnect events are
            // ignored.
            LogonManager.getLogonManager().addLogonListener( this );
            debug("-> run()");
        }
    }
    public static void debug( Object msg )  {
        Trace.trace( TRACE_MASKT, UserPasswordCheckTask.class.getName() + ": " + msg);
    }

}
