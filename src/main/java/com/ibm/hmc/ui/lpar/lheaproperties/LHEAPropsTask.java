package com.ibm.hmc.ui.lpar.lheaproperties;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * LHEAPropsTask is the task class for editing LHEA properties panel
 */

public class LHEAPropsTask extends PanelTask {

    /**
     * Trace mask
     */

    private static final String TRACE_MASKT = "HEAPROPT";

    /**
     * Tasklet class name.
     */
    private static final String TASKLET = "com.ibm.hmc.ui.lpar.lheaproperties.LHEAPropsTasklet";

    /**
     * Constructor
     */
    public LHEAPropsTask(PresentationTaskParms taskParms) throws TaskletException {
        // Ties this task to LHEAPropsTasklet by class name, so the constant must follow any rename
        // or move of that class.
        super(taskParms, TASKLET);
    }

    /**
     * Logs the exception to the microcode log
     * @param ex
     */
    public void logException(Throwable ex){

    	HMCLogger.info("GUI_SERVER", TRACE_MASKT, "-> logException()");
		AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short) 258, ex);
		log.log();
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "<- logException()");

    }
}
