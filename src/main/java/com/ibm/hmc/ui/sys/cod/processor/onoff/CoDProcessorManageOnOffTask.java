/*
 * Opens a panel for on/off processor capacity by passing its parameters and a tasklet class name
 * to the base task, and writes any exception to the microcode log under a fixed error id before
 * printing its stack trace.
 */
package com.ibm.hmc.ui.sys.cod.processor.onoff;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class CoDProcessorManageOnOffTask extends PanelTask
{
	public static final short TASK_ERRID = 0x102;
	/**
	 * Given as a string, so a renamed or moved tasklet class is not caught at compile time.
	 */
	private static final String TASKLET = "com.ibm.hmc.ui.sys.cod.processor.onoff.CoDProcessorManageOnOffTasklet";
    
	public CoDProcessorManageOnOffTask(PresentationTaskParms parms) throws TaskletException
	{
		super(parms, TASKLET);
	}

	public void logException(Throwable t)
	{
		HException x = new HException(t);
		// TASK_ERRID tags the log entry so it can be traced to this task.
		AusMicrocodeLog alog = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, x);
		alog.log();
		t.printStackTrace(System.out);
	}	
}
