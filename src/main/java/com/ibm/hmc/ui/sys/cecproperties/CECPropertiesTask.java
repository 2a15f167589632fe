/*
 * Opens a panel task backed by the named tasklet class. Any throwable is logged through the
 * microcode log under a fixed error id and then printed to standard output.
 */
package com.ibm.hmc.ui.sys.cecproperties;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class CECPropertiesTask extends PanelTask
{

    /**
     * Error id attached to every log entry this task writes.
     */
    private static final short TASK_ERRID = 0x0102;
    /**
     * Passed to the superclass as a string, so it must match the tasklet's package and class
     * exactly.
     */
    private static final String TASKLET = "com.ibm.hmc.ui.sys.cecproperties.CECPropertiesTasklet";

    /**
     * Task Constructor.
     */

    public CECPropertiesTask(PresentationTaskParms taskParms) throws TaskletException
    {
        super(taskParms, TASKLET);
    }

    /**
     * Log exceptions in a central location to simplify search/processing
     */
    public void logException(Throwable e)
    {
        HException he = new HException(e);

        (new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, he)).log();
        // Goes to standard output, not standard error.
        e.printStackTrace(System.out);
    }

}
