/*
 * Starts a panel backed by a tasklet class named as a string, handed with the task parameters to
 * the framework superclass. logException wraps any failure, writes it to the microcode log under a
 * fixed error id, then prints its stack trace.
 */
package com.ibm.hmc.ui.sys.cod.logcode;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * The panel task that runs the CoD activation code tasklet.
 */

public class CoDActivationTask extends PanelTask
{
    
    /**
     * Equal to CoDShowLogEntryTask.TASK_ERRID, so both tasks log under one id.
     */
    public static final short TASK_ERRID = 258;

    private static final String TASKLET =
        "com.ibm.hmc.ui.sys.cod.logcode.CoDActivationTasklet";

    public CoDActivationTask(PresentationTaskParms taskParams)
        throws TaskletException
    {
        super(taskParams, TASKLET);
    }

    /**
     * Process mca exceptions
     */
    public void logException(Throwable cause)
    {
        HException hex = new HException(cause);
        AusMicrocodeLog logObj = new AusMicrocodeLog(
                HSCLogUtils._CECClassLogInfo,
                TASK_ERRID,
                hex);
           
        logObj.log();
        
	cause.printStackTrace(System.out);
    }
}
