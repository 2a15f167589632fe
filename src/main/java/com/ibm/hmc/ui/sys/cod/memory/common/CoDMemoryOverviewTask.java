package com.ibm.hmc.ui.sys.cod.memory.common;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class CoDMemoryOverviewTask extends PanelTask {

	
	/**
	 * Task error ID
	 */
	public static final short TASK_ERRID	    = 0x0102;

	// Name of the tasklet (also package name)
	private final static String TASKLET = "com.ibm.hmc.ui.sys.cod.memory.common.CoDMemoryOverviewTasklet";

	public CoDMemoryOverviewTask(PresentationTaskParms taskParms)
			throws TaskletException {
		super(taskParms, TASKLET);
	}

	/**
	 * Logs exceptions raised by the task.
	 * 
	 */
	public void logException(Throwable e) {
		// The original exception is wrapped so the microcode log keeps its cause.
		HException logEx = new HException(e); // chain exception
		AusMicrocodeLog msg = new AusMicrocodeLog(
				HSCLogUtils._CECClassLogInfo, TASK_ERRID, logEx);
		msg.log(); // call standard error logger
		// A second copy of the stack trace goes to standard output, in addition to the microcode
		// log.
		e.printStackTrace(System.out);

	}

}
