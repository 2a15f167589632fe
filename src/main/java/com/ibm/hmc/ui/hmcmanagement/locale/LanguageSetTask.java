package com.ibm.hmc.ui.hmcmanagement.locale;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * This is the task for LanguageSet.
 * 
 */
public class LanguageSetTask extends PanelTask {
	private static final String TASKLET = "com.ibm.hmc.ui.hmcmanagement.locale.LanguageSetTasklet";

	private static final short TASK_ERRID = 258;

	/**
	 * Constructs a LanguageSetTask object.
	 */
	public LanguageSetTask(PresentationTaskParms promptStyle) throws TaskletException {
		super(promptStyle, TASKLET);
	}

	/**
	 * This method is used to log the task failure.
	 * 
	 * @param t:
	 *            The Throwable that is causing the task to fail.
	 */
	public void logException(Throwable t) {
		HException f = new HException(t);
		// The throwable is wrapped in HException and logged under TASK_ERRID 258. Its stack trace
		// is also printed to standard output.
		new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, f).log();

		t.printStackTrace(System.out);
	}
}
