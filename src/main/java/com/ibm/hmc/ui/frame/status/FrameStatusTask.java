package com.ibm.hmc.ui.frame.status;

import com.ibm.hmc.ui.frame.FrameTaskConstants;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This is the Panel task for the frame status integration task.
 * 
 */

public class FrameStatusTask extends PanelTask implements FrameTaskConstants{
	private static final String TRACE_MASKT = "AGFRSTKT";
	private static final String TRACE_MASKF = "AGFRSTKF";
	private static final String TRACE_MASKD = "AGFRSTKD";
	protected static String TASKLET_NAME = "com.ibm.hmc.ui.frame.status.FrameStatusTasklet";

	/**
	 * FrameStatusTask constructor.
	 * @param taskletParms PresentationTaskParms object that represents the frame status task
	 *            parameters.
	 */
	public FrameStatusTask(PresentationTaskParms taskletParms) throws TaskletException {
		super(taskletParms, TASKLET_NAME);
	}

	/**
	  * Logs any Throwables that reach the Task framework level (which means it doesn't know
	  * how to handle the exception).
 	  * @param throwable the Throwable that is causing the task to fail.
	  */
	public void logException(Throwable throwable) {
		Trace.trace(TRACE_MASKT, "-> logException()");
		// Every throwable that reaches this level is written to the microcode log under the fixed
		// id 2318, with trace entries before and after.
		new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short) 2318, throwable).log();
		Trace.trace(TRACE_MASKT, "<- logException()");
	}
}
