/*
 * Defines a panel task that hands its work to a tasklet named by a class-name string. It writes
 * any exception passed to logException into the microcode log under TASK_AUTHPWD_ERRID, with trace
 * records around that step.
 */
package com.ibm.hmc.ui.frame.authpwd;

import com.ibm.hmc.ui.frame.FrameTaskConstants;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class FrameUpdatePwdTask extends PanelTask
    implements FrameTaskConstants
{
    private static final String TRACE_MASKT = "AGFRUTKT";
    private static final String TRACE_MASKF = "AGFRUTKF";
    private static final String TRACE_MASKD = "AGFRUTKD";

    /**
     * Passed to the PanelTask constructor as a fully qualified class name, not a Class reference.
     */
    protected static String TASKLET_NAME =
        "com.ibm.hmc.ui.frame.authpwd.FrameUpdatePwdTasklet";


    public FrameUpdatePwdTask( PresentationTaskParms p_Parms )
        throws TaskletException
    {
        super( p_Parms, TASKLET_NAME );
    }


    public void logException(Throwable p_exception)
    {
        Trace.trace( TRACE_MASKT, "-> logException()" );

        // Uses the task ID rather than TASKLET_AUTHPWD_ERRID, so this record is tagged as a
        // task-side failure.
        AusMicrocodeLog ausMicrocodeLog =
            new AusMicrocodeLog( HSCLogUtils._CECClassLogInfo, TASK_AUTHPWD_ERRID, p_exception );
        ausMicrocodeLog.log();

        Trace.trace( TRACE_MASKT, "<- logException()" );
     }

}
