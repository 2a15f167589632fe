package com.ibm.hmc.ui.sys.cod.common;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * CoDCodeInfoTask class
 */

public class CoDCodeInfoTask extends PanelTask
{
	//HSC error code for CoD Code pages
	public static final short TASK_ERRID = 0x0102;
    
	/**
	 * Constructor
	 * 
	 * @param taskParms the presentation parameters for this task
	 * @throws TaskletException when encountering a problem during construction
	 */
	public CoDCodeInfoTask (PresentationTaskParms taskParms) throws TaskletException
	{
		// The task is named by the "Name" key property of its task ID. A missing key passes null
		// to the superclass.
		super(taskParms, (String) taskParms.getTaskId().getKeyProperties().get("Name"));
	}
    
	public void logException(Throwable t){
		HException he = new HException(t);
		// Logs under the fixed TASK_ERRID, wrapping the throwable in an HException, then prints
		// the stack trace to standard output as well.
		AusMicrocodeLog mcLog = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, he);
		mcLog.log();
		t.printStackTrace(System.out);
	}
}
