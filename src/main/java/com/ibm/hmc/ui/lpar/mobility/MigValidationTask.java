/*
 * Starts a panel task by passing the tasklet's class name to PanelTask, and logs failures to the
 * microcode log under this task's error id.
 */
package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * The MigValidationTask is responsible for instantiating and posting the
 * MigValidationTasklet. MigrationValidation Panel is displayed 
 *
 */
public class MigValidationTask extends PanelTask {

	public static final short TASK_ERRID = 0x0102;
	
	/**
	 * Passed to the superclass as a string, so it must stay equal to the tasklet's fully qualified
	 * class name.
	 */
	private static final String TASKLET = "com.ibm.hmc.ui.lpar.mobility.MigValidationTasklet"; //$NON-NLS-1$
	
	public MigValidationTask( PresentationTaskParms parms)
	throws TaskletException {
		super(parms, TASKLET);
	}
	
	public void logException(Throwable t) {
		HException hException = new HException(t);
        // Wraps the throwable in an HException to log it, then also prints the stack trace to
        // standard output.
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, hException).log();
        t.printStackTrace(System.out);
	}
}
