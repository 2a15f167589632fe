/*
 * Task wrapper that opens the save-order-info tasklet with the task parameters it receives and
 * reports errors to the microcode log under its own error id.
 */
package com.ibm.hmc.ui.sys.cod.common;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class CoDSaveOrderInfoTask extends com.ibm.hwmca.fw.tasklet.PanelTask {
	public static final short TASK_ERRID = (short)0x0102;
	private static final String TASKLET = "com.ibm.hmc.ui.sys.cod.common.CoDSaveOrderInfoTasklet";


	public CoDSaveOrderInfoTask(PresentationTaskParms parms) throws TaskletException {
		super(parms,TASKLET);
	}

  	/**
  	 * Wraps the throwable in an HException, logs it to AUS with the CEC class log info and this
  	 * task's error id, then prints the stack trace to standard output.
  	 */
  	public void logException(Throwable e) {
        // Convert to HException for logging
        HException hex = new HException(e);

        // log exception with hsc class info to AUS
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, hex).log();

        e.printStackTrace(System.out);
	}

}
