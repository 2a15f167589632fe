package com.ibm.hmc.ui.sys.failover.setup;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Represents a task for setting up service processor failover
 * <p>
 * Typical usage:
 * 
 * <pre>
 * FailoverSetupTask sfpTask = new FailoverSetupTask(params);
 * </pre>
 * 
 * @see com.ibm.hwmca.fw.task.PresentationTaskParms
 * @see com.ibm.hwmca.fw.tasklet.PanelTask
 */

public class FailoverSetupTask
    extends PanelTask
{
    private static final String TRACE_MASKT = "JFSPFOTT"; // Trace Class Name & Method Name Const.
    private static final String TRACE_MASKF = "JFSPFOTF"; // Trace Tracef Const.
    private static final String TRACE_MASKD = "JFSPFOTD"; // Trace Debug Const.

    /**
     * The byte values and the name identify this component in the error log entries written by
     * logException.
     */
    private static ClassLogInfo _logInfo = // Error LogInfo Object Reference
    new ClassLogInfo((byte) -88, (byte) -128, "SFPFailOver" );

    private static final short ERRID_0080 = 128;

    // -- tasklet class run by this task
    private static final String TASKLET_SETUP_FAILOVER = "com.ibm.hmc.ui.sys.failover.setup.FailoverSetupTasklet";

    /**
     * Each instance runs the tasklet class named below; the class is given by name rather than
     * referenced directly.
     */
    public FailoverSetupTask(PresentationTaskParms parms)
        throws TaskletException
    {
        super(parms, TASKLET_SETUP_FAILOVER);
    }

    /**
     * logs an error and the exception / throwable
     * 
     * @param t
     *            the exception cause
     * 
     */
    public void logException(Throwable t)
    {
        // Entry and exit are traced here on every call, with no level check.
        Trace.trace(TRACE_MASKT, "-> logException(" + t + ")");
      
            // send log to AUS
            new AusMicrocodeLog(_logInfo, ERRID_0080, t).writeEntryFromTaskletClient();
       
        Trace.trace(TRACE_MASKT, "<- logException()");
    }

}
