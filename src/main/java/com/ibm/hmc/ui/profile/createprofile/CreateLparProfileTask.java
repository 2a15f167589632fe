/*
 * Presentation task that opens the panel tasklet named by TASKLET_NAME with the given task
 * parameters. It records any exception it is handed in the microcode log, with trace entries
 * before and after.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * CreateLparProfileTask is the Creating New LPAR Profile Task.
 *
 */
public class CreateLparProfileTask extends PanelTask {
	
	protected static final String TRACE_MASKD = "CRT_PROF";
	
	/**
	 * Fully qualified class name that the PanelTask base uses to locate the tasklet.
	 */
	private static final String TASKLET_NAME = "com.ibm.hmc.ui.profile.createprofile.CreateLparProfileTasklet";
	
	/**
	 * Creates the CreateLparProfileTask instance
	 */
	public CreateLparProfileTask(PresentationTaskParms presentationTaskParms) throws TaskletException {
		super(presentationTaskParms, TASKLET_NAME);
	}
	
	public void logException(Throwable throwable) {
		Trace.trace(TRACE_MASKD, "-> logException()");
		// The Throwable is passed with a fixed short code to the CEC log category, and the entry
		// is written at once.
		new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short) 514, throwable).log();
		Trace.trace(TRACE_MASKD, "<- logException()");
	}
}
