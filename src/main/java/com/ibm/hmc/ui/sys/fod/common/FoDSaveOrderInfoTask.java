/*
 * Starts the Save Order Info panel task by passing its parameters and a tasklet class name to
 * PanelTask, and logs any exception it is handed.
 */
package com.ibm.hmc.ui.sys.fod.common;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Creates tasks for the Save Order Info task.
 * 
 */
public class FoDSaveOrderInfoTask extends PanelTask {

	public static final short TASK_ERRID = 0x0102;

	/**
	 * Passed to the superclass constructor as a fully qualified class name.
	 */
	private static final String TASKLET = "com.ibm.hmc.ui.sys.fod.common.FoDSaveOrderInfoTasklet";

	@Override
	public void logException(Throwable throwable) {
		HException hexception = new HException(throwable);
		// Records the wrapped exception under TASK_ERRID.
		new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID,
				hexception).log();
		// Also prints the raw stack trace to standard output.
		throwable.printStackTrace(System.out);
	}

	/**
     * Constructor.
     * 
     */

	public FoDSaveOrderInfoTask(PresentationTaskParms taskParms)
			throws TaskletException {
		super(taskParms, TASKLET);
	}
}
