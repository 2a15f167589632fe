package com.ibm.hmc.ui.sys.disconnecthmc;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class DisconnectOtherHMCTask extends PanelTask {

      /**
	 * Error ID for logging
	 */
	public static final short TASK_ERRID = 0x0102;
	
	private static final String TASKLET="com.ibm.hmc.ui.sys.disconnecthmc.DisconnectOtherHMCTasklet";

	//The constructor for disconnect HMC task.
	public DisconnectOtherHMCTask(PresentationTaskParms ptParms)
			throws TaskletException {
		// The named tasklet class is loaded by the framework to service this panel task.
		super(ptParms, TASKLET);
	}


	/**
	 * Log exception 
	 * 
	 * @param e  exception being logged.
	 */
	public void logException(Throwable e) {
		// Wraps the throwable so it can be written to the microcode log under TASK_ERRID, then
		// also prints the stack trace to standard output.
		HException he;
		he = new HException(e);
		new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
				                 TASK_ERRID,
				                 he).log();
		e.printStackTrace(System.out);

	}    // end of logException()

}
