package com.ibm.hmc.ui.sys.removeconnection;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * This class represents the implementation of a PanelTask and is invoked to
 * remove CECs from the view system environment. The RemoveConnectionTasklet
 * does the work of removing the CECs and receives updates from the user.
 * 
 */
public class RemoveConnectionTask extends PanelTask
{

	/**
	 * Error id this task logs under; the tasklet logs under 0x0101.
	 */
	public static final short TASK_ERRID = (short)0x0102;

	public RemoveConnectionTask(PresentationTaskParms parms) throws TaskletException
	{
		// The tasklet is named by its full class name, so renaming or moving that class breaks
		// this call.
		super(parms, "com.ibm.hmc.ui.sys.removeconnection.RemoveConnectionTasklet");
	}

	/**
	 * @see com.ibm.hwmca.fw.tasklet.PanelTask#logException(Throwable)
	 */
	public void logException(Throwable exception)
	{
		// The throwable is wrapped so the microcode log can record it under TASK_ERRID.
		HException ittedException = new HException(exception);
		AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, ittedException);

		log.log();
		exception.printStackTrace();
	}

}
