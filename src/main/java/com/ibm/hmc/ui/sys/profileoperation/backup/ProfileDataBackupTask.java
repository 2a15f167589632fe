/*
 * Starts a panel task bound to a fixed tasklet class name, and reports any exception it is given
 * by writing a microcode log entry and printing the stack trace to standard output.
 */
package com.ibm.hmc.ui.sys.profileoperation.backup;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class ProfileDataBackupTask extends PanelTask {
    /** tasklet name */
    private static final String TASKLET = "com.ibm.hmc.ui.sys.profileoperation.backup.ProfileDataBackupTasklet";
    
    /**
     * Error ID attached to every log entry written by logException.
     */
    private static final short TASK_ERRID = 0x0102;

    public ProfileDataBackupTask(PresentationTaskParms taskparms) throws TaskletException{
        super(taskparms, TASKLET);
    }
    
    /**
     * Perform HSCExceptionHandling for any exception.
     * 
     * @param e
     *            Throwable
     */
    public void logException(Throwable e) {
        // The log entry takes an HException, so any Throwable is wrapped first.
        HException t = new HException(e);

        AusMicrocodeLog microcodLog = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
                TASK_ERRID, t);
        microcodLog.log();

        // The stack trace goes to standard output in addition to the log entry above.
        e.printStackTrace(System.out);
    }
}
