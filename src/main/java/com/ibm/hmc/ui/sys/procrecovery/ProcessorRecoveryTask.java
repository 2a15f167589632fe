/*
 * Opens a panel task for processor recovery, naming its tasklet class to the superclass, and
 * records any throwable passed to logException in a microcode log, with trace lines around both
 * steps.
 */
package com.ibm.hmc.ui.sys.procrecovery;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class ProcessorRecoveryTask extends PanelTask {
    private static final String TRACE_MASKT = "AGPPFFXT";
    /**
     * Fully qualified class name that the PanelTask constructor receives as the tasklet to run.
     */
    private static String TASKLET_NAME = "com.ibm.hmc.ui.sys.procrecovery.ProcessorRecoveryTasklet";

    public ProcessorRecoveryTask(PresentationTaskParms parms) throws TaskletException {
        super(parms, TASKLET_NAME);
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, "-----Inside the ProcessorRecoveryTask Constructor ----");
    }
    
    public void logException(Throwable t) {
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, "-----Inside the ProcessorRecoveryTask ");
        // Builds the entry from the CEC class log info, the fixed id 258 and the throwable; log()
        // then writes it.
        AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short) 258, t);
        log.log();
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, "<-- logException()");
    }
}
