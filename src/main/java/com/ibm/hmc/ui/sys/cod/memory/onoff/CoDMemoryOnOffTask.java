package com.ibm.hmc.ui.sys.cod.memory.onoff;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Task for the management of On Off Memory
 */
public class CoDMemoryOnOffTask extends PanelTask {

    // constants
    public static final short TASK_ERRID = 258;

    /**
     * The task class is given by name; this string must match the tasklet's package and class
     * exactly.
     */
    private static final String TASKLET = "com.ibm.hmc.ui.sys.cod.memory.onoff.CoDMemoryOnOffTasklet";

    /**
     * Default Constructor
     * 
     * @param parms
     *            the PresentationTaskParms passed from the Engine
     * @exception TaskletException
     *                if there is a taskl problem from the parent
     * 
     */
    public CoDMemoryOnOffTask(PresentationTaskParms parms) throws TaskletException {
        super(parms, TASKLET);
    }

    /**
     * Logs the throwable to the microcode log and prints its stack trace.
     * 
     * @param ex
     *            the throwable to log
     */
    public void logException(Throwable ex) {

        HException hsce = new HException(ex);

        // Error ID 258 tags these entries in the microcode log.
        AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, hsce);

        log.log();

        // The trace also goes to standard output, in addition to the microcode log.
        ex.printStackTrace(System.out);
    }
}
