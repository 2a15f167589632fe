/*
 * Ties the profile data removal panel to its tasklet, which is named to the PanelTask superclass
 * by its fully qualified class name, and sends any exception the task reports to the microcode
 * log.
 */
package com.ibm.hmc.ui.sys.profileoperation.remove;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * The Class ProfileDataRemoveTask.
 */
public class ProfileDataRemoveTask extends PanelTask {
    /** The Constant TASK_ERRID. */
    private static final short TASK_ERRID = 0x102;

    /** The Constant TASKLET. */
    private static final String TASKLET = "com.ibm.hmc.ui.sys.profileoperation.remove.ProfileDataRemoveTasklet";

    /**
     * The default constructor.
     * 
     * @param tp
     *            the PresentationTaskParms
     * 
     * @throws TaskletException
     *             the tasklet exception
     */
    public ProfileDataRemoveTask(final PresentationTaskParms tp) throws TaskletException {
        // The tasklet is passed as a class name string, so it must stay in step with the tasklet
        // class's actual package and name.
        super(tp, TASKLET);
    }

    @Override
    public void logException(final Throwable x) {
        HException h = new HException(x);
        // Error id 0x102 is also used by the initialize task, so this id alone does not tell the
        // two tasks apart in the log.
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, h).log();
        // The stack trace goes to standard output as well as the microcode log.
        x.printStackTrace(System.out);
    }
}
