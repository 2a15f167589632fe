package com.ibm.hmc.ui.hmcmanagement.remoteterm;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * The Presentation contains the event-listener and forwards them to its Tasklet
 */
public class RemoteVtermAccessTask extends PanelTask
{
	/**
	 * Error id written with every exception this task logs to the microcode log.
	 */
	private static final short TASK_ERRID = 0x0102;
	private static final String TASKLET =
		"com.ibm.hmc.ui.hmcmanagement.remoteterm.RemoteVtermAccessTasklet";

	/**
	 * Create a Object
	 * @param parms the PresentationTaskParms
	 *@throws TaskletException when initialization fails.
	 */
	public RemoteVtermAccessTask(PresentationTaskParms parms) throws TaskletException
	{
		// The tasklet is named by class name, so renaming or moving the tasklet class needs this
		// string changed too.
		super(parms, TASKLET);
	}


    public void logException(Throwable e) {
        // log error in ausmicrocode.log
        HException hex = new HException(e);
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,TASK_ERRID, hex).log();

        // log error in console.
        e.printStackTrace(System.out);
    }



}
