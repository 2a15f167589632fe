/*
 * Panel task that runs DeletePoolTasklet, naming it by its class name. Its exception handler wraps
 * the throwable in an HException, records it in the microcode log under error id 0x0102, and
 * prints the stack trace to standard output.
 */
package com.ibm.hmc.ui.sys.vrm.poolmanagement;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class DeletePoolTask extends PanelTask {
	private static final String TASKLET = "com.ibm.hmc.ui.sys.vrm.poolmanagement.DeletePoolTasklet";
	private static final short TASK_ERRID = 0x0102;

	public DeletePoolTask(PresentationTaskParms taskParms) throws TaskletException {
		super(taskParms, TASKLET);
    }

	public void logException( Throwable t )
	{
	    HException e = new HException(t);
        AusMicrocodeLog l2 = new AusMicrocodeLog( HSCLogUtils._CECClassLogInfo, TASK_ERRID, e );
        l2.log( );
		t.printStackTrace(System.out);
	}

}
