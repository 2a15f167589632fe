package com.ibm.hmc.ui.lpar.createlpar;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Abstract superclass for create partition task - common logic for VIOS and non-VIOS subclasses
 */
public abstract class CreateLparTask extends PanelTask {
    /** TRACE_MASKD is just the trace mask string used for tracing/logging */
    protected static final String TRACE_MASKD = "CRT_LPAR"; 

    /**
     * Constructor which calls superclass
     * @param taskParms is parms passed in from the UDB
     * @param taskletClassName is the name of the tasklet which runs for this task
     * @throws TaskletException on error
     */
    protected CreateLparTask(final PresentationTaskParms taskParms, final String taskletClassName) throws TaskletException {
        super(taskParms, taskletClassName);
        // Trace entry marks construction only; the tasklet named by the subclass does the wizard
        // work.
        HMCLogger.info("GUI_SERVER", TRACE_MASKD, "<> CreateLparTask()");
    }
    
    
    /**
     * Log that an exception happened to the Microcode LOG and to trace
     */
    public void logException(Throwable e) {
        HMCLogger.info(TRACE_MASKD, "-> logException()");
        // The exception is written to the microcode log under the CEC log class with message code
        // 0x202, then to standard error, so it is recorded even if tracing is off.
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short)0x202, e).log();
        e.printStackTrace();
        HMCLogger.info("GUI_SERVER", TRACE_MASKD, "<- logException()");
    }
}
