/*
 * Binds the presentation task to its tasklet, named inline, and records each throwable passed to
 * logException in the microcode log under TASK_PW_ERRID before printing its stack trace.
 */
package com.ibm.hmc.ui.lpar.refcode;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * This class represents the Partition Reference Code task
 */
public class PartitionRefCodeTask extends PanelTask {

    /* Message ids */
    public static final short TASK_PW_ERRID = 0x0102;

    public PartitionRefCodeTask(PresentationTaskParms ptp)
            throws TaskletException {
        // This hard-coded name must match the tasklet's fully qualified class name.
        super(ptp, "com.ibm.hmc.ui.lpar.refcode.PartitionRefCodeTasklet");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.hwmca.fw.tasklet.Task#logException(java.lang.Throwable)
     */
    public void logException(Throwable throwable) {
        // Wrapping in HException is needed because the log entry is built from an HException, not
        // a raw Throwable.
        HException he = new HException(throwable);

        // Log it to AUS
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_PW_ERRID, he)
                .log();

        // After logging, the trace also goes to standard output.
        throwable.printStackTrace(System.out);
    }

}
