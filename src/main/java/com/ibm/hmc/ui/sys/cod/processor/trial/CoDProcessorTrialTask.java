/*
 * Opens the trial processor panel by passing its presentation parameters and a tasklet class name
 * to PanelTask. Any exception it reports is wrapped and written to the microcode log, then echoed
 * as a stack trace on standard output.
 */
package com.ibm.hmc.ui.sys.cod.processor.trial;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class CoDProcessorTrialTask extends PanelTask {

	private static final String TASKLET = "com.ibm.hmc.ui.sys.cod.processor.trial.CoDProcessorTrialTasklet";
	public static final short TASK_ERRID = 0x102;

	public CoDProcessorTrialTask(PresentationTaskParms parms) throws TaskletException {
		super(parms, TASKLET);
	}

	@Override
	public void logException(Throwable th) {

		HException hmce = null;
		AusMicrocodeLog provObj = null;
		hmce = new HException(th);
		// Shares error id 0x102 with the stop-trial task, so log entries from the two tasks can't
		// be told apart by id.
		provObj = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, hmce);
		provObj.log();

		// Print a stack trace to stdout, just in case.
		th.printStackTrace(System.out);

	}

}
