/*
 * Opens the stop-trial panel by handing the presentation parameters and a tasklet class name to
 * PanelTask, and reports any exception that reaches the task. The error goes to the microcode log
 * under id 0x102, then its stack trace is printed to standard output.
 */
package com.ibm.hmc.ui.sys.cod.processor.trial;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class CoDProcessorStopTrialTask extends PanelTask {

	/**
	 * Given as a fully qualified class name string, so a typo fails only at run time.
	 */
	private static final String TASKLET = "com.ibm.hmc.ui.sys.cod.processor.trial.CoDProcessorStopTrialTasklet";
	public static final short TASK_ERRID = 0x102;

	public CoDProcessorStopTrialTask(PresentationTaskParms parms) throws TaskletException {
		super(parms, TASKLET);
	}

	@Override
	public void logException(Throwable th) {

		HException hmce = null;
		AusMicrocodeLog provObj = null;
		hmce = new HException(th);
		// Logged under TASK_ERRID 0x102, the same id CoDProcessorTrialTask uses.
		provObj = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, hmce);
		provObj.log();

		// Print a stack trace to stdout, just in case.
		th.printStackTrace(System.out);

	}

}
