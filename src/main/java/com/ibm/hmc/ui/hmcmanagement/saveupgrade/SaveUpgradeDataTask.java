/*
 * Panel task that hands its UI to a tasklet named by string and logs failures to the microcode
 * log.
 */
package com.ibm.hmc.ui.hmcmanagement.saveupgrade;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class SaveUpgradeDataTask extends PanelTask {

    private static final short TASK_ERRID = 0x102;

    /**
     * Held as a string, not a class reference, so renaming the tasklet class does not update it.
     */
    private static final String TASKLET =
        "com.ibm.hmc.ui.hmcmanagement.saveupgrade.SaveUpgradeDataTasklet"; //$NON-NLS-1$

    public SaveUpgradeDataTask(PresentationTaskParms taskParms) throws TaskletException {
        super(taskParms, TASKLET);
    }

    /**
     * Wraps the throwable in an HException logged under TASK_ERRID, then also prints its stack
     * trace to standard output.
     */
    public void logException(Throwable t) {
        HException e = new HException(t);
        AusMicrocodeLog alog = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
            TASK_ERRID, e);
        alog.log();
        t.printStackTrace(System.out);
    }

}
