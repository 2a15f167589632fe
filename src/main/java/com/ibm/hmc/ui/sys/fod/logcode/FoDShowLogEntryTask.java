/*
 * Hands PanelTask a tasklet class name as a string; logException wraps any throwable in
 * HException, records it in the microcode log under TASK_ERRID, then prints its trace.
 */
package com.ibm.hmc.ui.sys.fod.logcode;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class FoDShowLogEntryTask extends PanelTask
{
	/**
	 * Decimal 258 is 0x0102, matching the activation task's id.
	 */
	public static final short TASK_ERRID = 258;
	private static final String TASKLET = "com.ibm.hmc.ui.sys.fod.logcode.FoDShowLogEntryTasklet";

	public FoDShowLogEntryTask(PresentationTaskParms parms) throws TaskletException
	{
		super(parms, TASKLET);
	}

	public void logException(Throwable thr)
	{
		HException hthr = new HException(thr);
		AusMicrocodeLog aus = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, hthr);
		aus.log();
		thr.printStackTrace(System.out);
	}
}
