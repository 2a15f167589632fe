/*
 * Ties a panel task to the tasklet class named in TASKLET_NAME, which the constructor passes to
 * PanelTask with the given parms. logException turns any throwable into a microcode log entry
 * under the CEC class log info, with trace lines under TRACE_MASKT on entry and exit.
 */
package com.ibm.hmc.ui.frame.shutoffio;

import com.ibm.hmc.ui.frame.FrameTaskConstants;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class FramePoweroffIOTask extends PanelTask implements FrameTaskConstants
{
	private static final String TRACE_MASKT = "AGFRSTKT";
	private static final String TRACE_MASKF = "AGFRSTKF";
	private static final String TRACE_MASKD = "AGFRSTKD";

	// Tasklet name
	protected static String TASKLET_NAME = "com.ibm.hmc.ui.frame.shutoffio.FramePoweroffIOTasklet";

	// Constructor
	public FramePoweroffIOTask(PresentationTaskParms parms)
		throws TaskletException
	{
		// TASKLET_NAME is non-final and static, so a value assigned to it before construction is
		// what this instance passes on.
		super(parms, TASKLET_NAME);
	}

	/**
	 * A log utility for this task
	 *
	 * @param exp
	 */
	public void logException(Throwable exp)
	{
		Trace.trace(TRACE_MASKT, "-> logException()");
		// Fixed code 2312 goes with the throwable; the entry is logged immediately and not kept.
		AusMicrocodeLog l = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short) 2312, exp);
		l.log();
		Trace.trace(TRACE_MASKT, "<- logException()");
	}
}
