/*
 * Builds a panel task that hands one fixed tasklet class name to its superclass and records any
 * failure both in the microcode log and on standard output.
 */
package com.ibm.hmc.ui.lpar.vio;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Creates tasks (tasklets) for Virtual I/O panel during dlpar operations
 */
public class DlparVioTask extends PanelTask
{
	/**
	 * Fully qualified tasklet class name given to the superclass constructor.
	 */
	private static final String TASKLET =
		"com.ibm.hmc.ui.lpar.vio.DlparVioTasklet";

	/**
	 * Error id recorded with every exception this task logs.
	 */
	private static final short TASK_ERRID = 258;

	
    public DlparVioTask(PresentationTaskParms taskParms)
        throws TaskletException
    {
        super(taskParms, TASKLET);
    }
    
    /**
     * Wraps the throwable in an HException so the microcode log can record it, then prints the
     * trace to standard output.
     */
    public void logException(Throwable e)
    {
		HException hException = new HException(e);
		AusMicrocodeLog microCodeLog;
		
		microCodeLog = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
				TASK_ERRID, hException);
		microCodeLog.log();

		e.printStackTrace(System.out);
	}
}
