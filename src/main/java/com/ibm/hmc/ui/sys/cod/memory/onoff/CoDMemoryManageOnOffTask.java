/*
 * Starts a panel task by passing its parameters and a tasklet class name to the framework base,
 * and reports exceptions to both the microcode log and standard output.
 */
package com.ibm.hmc.ui.sys.cod.memory.onoff;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class CoDMemoryManageOnOffTask extends PanelTask {

    /**
     * Error id attached to every log entry that logException writes.
     */
    public final static short TASK_ERRID = 0x0102;

    private final static String TASKLET = "com.ibm.hmc.ui.sys.cod.memory.onoff.CoDMemoryManageOnOffTasklet";

    public CoDMemoryManageOnOffTask(PresentationTaskParms parms) throws TaskletException {
        super(parms, TASKLET);
    }

    /**
     * Log an exception to the Microcode Log File
     * @param e The Exception to log
     */
    public void logException(Throwable e) {
        // The throwable is wrapped in an HException so the log entry can carry it.
        HException edd = new HException(e);
        AusMicrocodeLog idle = new AusMicrocodeLog(
            HSCLogUtils._CECClassLogInfo,TASK_ERRID,edd);
            idle.log();
        // The stack trace is printed after the log entry is written.
        e.printStackTrace(System.out);
    }
}
