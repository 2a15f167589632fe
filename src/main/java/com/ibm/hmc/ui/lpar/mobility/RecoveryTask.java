/*
 * A panel task that passes the tasklet class name in TASKLET_NAME to the PanelTask constructor. It
 * also reports any throwable by wrapping it in an HException, logging it to the microcode log
 * under TASK_ERRID, and printing its stack trace, with trace lines on entry and exit.
 */
package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class RecoveryTask extends PanelTask
{
    /**
     * This has the same value as TASK_PW_ERRID in MobilityTaskConstants.
     */
    public static final short TASK_ERRID = 0x0102;

    protected static String TASKLET_NAME = "com.ibm.hmc.ui.lpar.mobility.RecoveryTasklet";

    protected static final String TRACE_MASKT = "AGLPATKT";

    protected static final String TRACE_MASKF = "AGLPATKF";

    protected static final String TRACE_MASKD = "AGLPATKD";

    public RecoveryTask(PresentationTaskParms taskParms)
        throws TaskletException
    {
        super(taskParms, TASKLET_NAME);
    }

    public void logException(Throwable t)
    {
        Trace.trace(TRACE_MASKT, "RecoveryTask-> logException()");
        // The throwable is wrapped because the log entry here is built from an HException.
        HException e =
            new HException(t);
        AusMicrocodeLog cecLog =
            new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
                TASK_ERRID, e);
        cecLog.log();

        // The stack trace goes to standard output, not standard error, after the log entry is
        // written.
        t.printStackTrace(System.out);
        Trace.trace(TRACE_MASKT, "RecoveryTask <- logException()");
    }

}
