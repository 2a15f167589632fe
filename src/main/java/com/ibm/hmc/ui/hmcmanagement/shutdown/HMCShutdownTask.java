package com.ibm.hmc.ui.hmcmanagement.shutdown;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Starts the HMCShutdown panel.
 */
public class HMCShutdownTask extends PanelTask {

    private static final short TASK_ERRID = 0x102;
    private static final String TASKLET = "com.ibm.hmc.ui.hmcmanagement.shutdown.HMCShutdownTasklet";

    /**
     * For UI framework use only.
     * @param taskParms the PresentationTaskParms
     * @throws TaskletException Tasklet Exception
     */
    public HMCShutdownTask(PresentationTaskParms taskParms) throws TaskletException {
        super(taskParms, TASKLET);
    }

    /**
     * Logs an exception that occurring during task object instantiation.
     * 
     * @param throwable Throwable Throwable.
     */
    @Override
    public void logException(Throwable throwable) {
        HException e = new HException(throwable);
        // Records the failure in the microcode log under this task's error id, which differs from
        // the tasklet's id so the two sources can be told apart.
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, e).log();
        throwable.printStackTrace(System.out);
    }
}
