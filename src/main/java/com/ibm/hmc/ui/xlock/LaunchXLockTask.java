/*
 * Locks the screen for the current user by running the launchxlock program through sudo as that
 * user, with the command itself run as root. runTask calls launchXLock, which first checks the
 * user's authentication type. Only users whose type is exactly "local" get the lock. Any other
 * type is shown an information dialog instead. Every step is traced to the GUI_SERVER group
 * through log.
 */
package com.ibm.hmc.ui.xlock;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.ProgramPresentationTask;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

public class LaunchXLockTask extends ProgramPresentationTask {
    private static final String TRACE_MASKD = "XLOCK   ";
    /**
     * Error id recorded with each exception that logException writes to the microcode log.
     */
    private static final short TASKLET_ERRID = 257;

    private static final String SUDO = "sudo -u ";
	private static final String XLOCK = "/opt/hsc/bin/launchxlock";

    private static final String USER_BUNDLE = "UserBundle";
    
    /**
     * Constructor
     * 
     * @param taskParms
     */
    public LaunchXLockTask(PresentationTaskParms taskParms) {
        super(taskParms);
    }
    

    /**
     * Logs an exception
     * 
     * @param t The exception to log. 
     */
    public void logException(Throwable t) {
        // The throwable is wrapped in an HException so AusMicrocodeLog can record it under
        // TASKLET_ERRID; the stack trace also goes to standard error.
        log("-> logException()" + t.getMessage());
        t.printStackTrace();
        HException ce = new HException(t);
    
        AusMicrocodeLog amLog = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, ce);
    
        amLog.log();
    
        log("<- logException()");
    }
    
    /**
     * Returns the corresponding localized message for the specified key(If a key has multiple
     * words, we use underscore(_) character to join those words)
     * 
     * @param key
     * @return
     */
    protected static String getMessage(String key) {
        return HSCResourceBundleUtil.getMessage(USER_BUNDLE, key);
    }
    /**
     * Launches xlock for the current user
     * 
     * @return The return code from the issued command.
     */
    private Integer launchXLock() {
        log("-> launchXLock");

    	String cmd = null;

    	// Stays 0 when execAsRoot throws a CommandException, so the caller gets the same value as
    	// a zero exit code.
    	int ret = 0;			// return code from xlock
    	try {
    		CommandResult res = null;

            UserContext uc = UserContext.getCurrentUserContext( );
            String _username = new String(uc.getUserid());
            String _authType = new String (PIUserUtils.getAuthType(_username));
            log( "<- launchXLock userid is _username " + _username + " authType is " + _authType);

            // The comparison is exact and case-sensitive, so any type other than "local" takes
            // this branch and no lock command is run.
            if ((!_authType.equals("local")))
            {
                try
                {
                    String remoteAutLoginFailedTitle = getMessage("REMOTEAUTH_DIALOG_TITLE");
    			    String remoteAutXLockMSG = getMessage("REMOTEAUTH_XLOCK_MESSAGE");

	                CommonMsgApp.showMessageBox(null,
                            new LocalizableText( remoteAutLoginFailedTitle ),
                            new MessageText(null, remoteAutXLockMSG, null, null, " "),
                            MsgType.INFORMATION_MESSAGE,
                            new LocalizableText[] { CommonMsgApp.OK_BUTTON } );
                }
                catch (HException e) {
                    // A failed dialog is only logged, and the method still returns 0 below.
                    log("Exception in launchXLock: CommonMsgApp.showMessageBox " + e);
                    e.printStackTrace();
                }
                log("<- launchXLock authentication failed ");
                return(new Integer(0));
            }

        	// For a userid of user1 this builds "sudo -u user1 /opt/hsc/bin/launchxlock"; SUDO
        	// already ends in the space before the userid.
        	cmd = SUDO + uc.getUserid() + " " + XLOCK  ;

        	log("   launchXLock() command: " + cmd);

        	// The command runs as root, and sudo then starts launchxlock as the named user; the
        	// exit value becomes the task's return code.
        	res = Command.execAsRoot(cmd);
		    ret = res.getExitValue();

		    log("   launchXLock stdout: "  + res.getStdOut());
		    log("   launchXLock stderr: "  + res.getStdErr());

    	} catch (CommandException e) {
    		log("Exception in launchXLock: " + e);
    		e.printStackTrace();
    	}

    	Integer code = new Integer(ret);

    	log("<- launchXLock ret:" + ret);

        return code; 
    }
    
    /**
     * Task entry point; the Integer from launchXLock is the task's result.
     */
    protected Object runTask() throws Exception {
        log("-> runTask");

        return launchXLock();
    }
    
    private void log(String msg) {
        // all tracing for this class will be done to the GUI_SERVER trace group
        String traceMask = TRACE_MASKD;
        HMCLogger.info("GUI_SERVER", traceMask, msg);
    }

}
