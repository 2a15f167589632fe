package com.ibm.hmc.ui.lpar.dlpar.io;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * This is the task for the Dynamic LPAR add IO operation and its tasklet
 * class is com.ibm.hmc.ui.lpar.dlpar.io.AddIOTasklet
 */
public class AddIOTask extends PanelTask {

	public AddIOTask(PresentationTaskParms presentationTaskParms)
			throws TaskletException {
		// tasklet call to AddIOTasklet
		super(presentationTaskParms, "com.ibm.hmc.ui.lpar.dlpar.io.AddIOTasklet");
		System.out.println("--------------AddIOTask has been constructed!!!!!!!!!!!");
	}

	/**
	 * Error ID written with exceptions logged by this task.
	 */
	public static final short TASK_PW_ERRID = (short) 258;

	/**
	 * Logs the exception to the microcode log and also writes it to standard output.
	 */
	public void logException(Throwable t) {
		HException hex = new HException(t);
		new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_PW_ERRID, hex).log();
		System.out.println("--------------AddIOTask Exception - " + t.getMessage());
		t.printStackTrace(System.out);
	}

}
