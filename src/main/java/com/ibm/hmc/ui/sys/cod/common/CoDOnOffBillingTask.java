/*
 * Defines the panel task for the On/Off billing panel, named from the Name key property of its
 * task id. It adds a logException that records a throwable in the microcode log under one fixed
 * error id, then prints the stack trace to standard output.
 */
package com.ibm.hmc.ui.sys.cod.common;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class CoDOnOffBillingTask extends PanelTask
{

    public CoDOnOffBillingTask(PresentationTaskParms presentationTaskParms)
                                                                           throws TaskletException
    {
        // The cast expects the Name property to be a String; any other type throws
        // ClassCastException before the base constructor runs.
        super(presentationTaskParms, (String) presentationTaskParms.getTaskId().getKeyProperties().get("Name"));
    }

    /**
     * Every exception logged by this task uses this single error id.
     */
    public final static short TASK_ERRID = 258;

    public void logException(Throwable tThrowable)
    {
        HException exception = new HException(tThrowable);
        AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
                                                  TASK_ERRID, exception);

        log.log();
        (tThrowable).printStackTrace(System.out);
    }
}
