package com.ibm.hmc.ui.sys.profileoperation.initialize;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * The Class ProfileDataInitializeTask.
 */
public class ProfileDataInitializeTask extends PanelTask {
    /** The Constant TASK_ERRID. */
    private static final short TASK_ERRID = 0x102;

    /** The Constant TASKLET. */
    private static final String TASKLET = "com.ibm.hmc.ui.sys.profileoperation.initialize.ProfileDataInitializeTasklet";

    /**
     * The default constructor.
     * 
     * @param tp
     *            the presentation task parms
     * 
     * @throws TaskletException
     *             the tasklet exception
     */
    public ProfileDataInitializeTask(final PresentationTaskParms tp) throws TaskletException {
        // The tasklet is named by its fully qualified class name, so renaming or moving the
        // tasklet class needs this string updated too.
        super(tp, TASKLET);
    }

    @Override
    public void logException(final Throwable x) {
        // Wraps the throwable so it can be recorded in the microcode log under TASK_ERRID, then
        // also prints the trace to standard output.
        HException h = new HException(x);
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, h).log();
        x.printStackTrace(System.out);
    }
}
