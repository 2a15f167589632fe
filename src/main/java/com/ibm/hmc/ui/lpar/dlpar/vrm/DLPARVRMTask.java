package com.ibm.hmc.ui.lpar.dlpar.vrm;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * DLPARVRMTask.
 */
public final class DLPARVRMTask extends PanelTask {
	
	/*
	 * Constants
	 */
	private static final short TASK_ERRID = 0x0102;
	
	private static final String TASKLET = "com.ibm.hmc.ui.lpar.dlpar.vrm.DLPARVRMTasklet";

	/**
	 * DLPARVRMTask constructor
	 *
	 * @param parms the PresentationTaskParms
	 */
	public DLPARVRMTask(PresentationTaskParms parms) throws TaskletException {
		// The tasklet is named by class name, so a rename must change this string too.
		super(parms, TASKLET);
	}

	/**
	 * This method logs an exception to the errorlog file and to System.out.
	 *
	 * @param error the Throwable to be logged
	 */
	public void logException(Throwable error) {
		// Writes to the microcode log under this task's own error ID, then also prints the stack
		// trace to standard output.
		HException   hmcE = new HException (error);
		AusMicrocodeLog hmcLog = new AusMicrocodeLog (
            HSCLogUtils._CECClassLogInfo, TASK_ERRID, hmcE);
		hmcLog.log();
		error.printStackTrace(System.out);
	}
}
