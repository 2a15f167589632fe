package com.ibm.hmc.ui.lpar.restartlpar;

import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Task that carries out the work of Restart Logical Partition action.
 */
public class RestartLparTask extends PanelTask implements LparTaskConstants {
    /*
     * Trace the beginning and end of methods called from the task.
     */
    protected static final String TRACE_MASKT = "AGLPRTKT";

    /*
     * Trace only on failure (logging problem areas).
     */
    protected static final String TRACE_MASKF = "AGLPRTKF";

    /*
     * Trace data only for debugging problem areas.
     */
    protected static final String TRACE_MASKD = "AGLPRTKD";

    /*
     * The name of the tasklet to be used by this task.
     */
    protected static String TASKLET_NAME = "com.ibm.hmc.ui.lpar.restartlpar.RestartLparTasklet";

    /**
     * Constructor.
     * 
     * @param info
     *            -- the description of the task input parameter
     * @throws TaskletException
     *             -- something went wrong in the call
     */
    public RestartLparTask(PresentationTaskParms info) throws TaskletException {
        // The tasklet is named by its fully qualified class name, so renaming or moving
        // RestartLparTasklet needs this string changed too.
        super(info, TASKLET_NAME);

    }

    /**
     * Logs an AusMicrocodeLog entry which dump the exception detail info.
     */
    public void logException(Throwable throwable) {
        Trace.trace(TRACE_MASKT, "-> logException()");

        // The exception is attached to a CEC class microcode log entry with code 516; the trace
        // lines only bracket the call.
        AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
                (short) 516, throwable);
        log.log();

        Trace.trace(TRACE_MASKT, "<- logException()");
    }

}
