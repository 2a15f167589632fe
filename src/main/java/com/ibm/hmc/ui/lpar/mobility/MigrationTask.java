/*
 * Builds a panel task bound to a fixed tasklet class name, and logs a failure by wrapping it in
 * HException, writing it to the microcode log under error id 258, then printing its stack trace to
 * standard output.
 */
package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class MigrationTask extends PanelTask {
	public static final short TASK_ERRID = 258;

    /**
     * Fully qualified class name handed to PanelTask by the constructor.
     */
    private static final String TASKLET = "com.ibm.hmc.ui.lpar.mobility.MigrationTasklet";

	public MigrationTask(PresentationTaskParms parms) throws TaskletException {
		super(parms, TASKLET);
	}

    /**
     * The microcode log gets the wrapped exception, and standard output gets the original
     * throwable's trace.
     */
    public void logException(Throwable throwable) {
        HException exception = new HException(throwable);
        AusMicrocodeLog  msg = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, exception);
        msg.log();
        throwable.printStackTrace(System.out);
    }
}
