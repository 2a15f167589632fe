package com.ibm.hmc.ui.sys.utilization.change;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * This class represents the Change System Utilization task. This task lists a
 * selected machine's available utilization rate options and then issues a
 * request to update the rate.
 * 
 * 
 */

public class UtilizationChangeTask extends PanelTask {

	/** Task Error ID for AUS logging */
	public static final short TASK_ERRID = 0x0102;

	private final static String TASKLET = "com.ibm.hmc.ui.sys.utilization.change.UtilizationChangeTasklet";

	/**
	 * 
	 * Instantiates this task
	 * 
	 * @param taskParms
	 *            -
	 *            the parameters passed to the task from the UI framework
	 */
	public UtilizationChangeTask(PresentationTaskParms taskParms)
			throws TaskletException {
		// The framework runs the tasklet named by this fully qualified class name, so renaming or
		// moving UtilizationChangeTasklet requires changing the string.
		super(taskParms, TASKLET);
	}


	/**
	 * 
	 * Logs an HException.
	 * 
	 * @param exception
	 *            Throwable to log
	 */
	public void logException(java.lang.Throwable exception) {
		HException hEx = new HException(exception);
		AusMicrocodeLog aus = new AusMicrocodeLog(
				HSCLogUtils._CECClassLogInfo, TASK_ERRID, hEx);
		aus.log();

		// Besides the AUS log, the stack trace is printed to standard output.
		exception.printStackTrace(System.out);

	}

}
