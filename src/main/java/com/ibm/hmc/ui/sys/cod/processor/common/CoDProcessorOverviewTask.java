/*
 * Runs a panel task whose tasklet is named by a fully qualified class-name string, and reports
 * failures by wrapping them in HException, logging them through AusMicrocodeLog, then printing the
 * trace.
 */
package com.ibm.hmc.ui.sys.cod.processor.common;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Panel Task for displaying the CoD Processor overview panel
 * 
 *
 */

public class CoDProcessorOverviewTask extends PanelTask
{
    /**
     * Error id that logException hands to AusMicrocodeLog with each logged exception.
     */
    public static final short TASK_ERRID = 0x102;

    private static final String TASKLET =
        "com.ibm.hmc.ui.sys.cod.processor.common.CoDProcessorOverviewTasklet";

    /**
     * 
     * @param parms PresentationTaskParms
     * @throws TaskletException
     */

    public CoDProcessorOverviewTask(PresentationTaskParms parms) throws TaskletException
    {
        // PanelTask receives the tasklet class name as text, alongside the caller's parameters.
        super(parms, TASKLET);

    }

    public void logException(Throwable ex)
    {
        HException cb = new HException(ex);
        AusMicrocodeLog aus = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, CoDProcessorOverviewTask.TASK_ERRID, cb);
        aus.log();
        // Printed after the log call, so the trace reaches standard output as well.
        ex.printStackTrace(System.out);
    }

}
