package com.ibm.hmc.ui.sys.utilization.enable;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * class for the enabling utilization data collection
 * task.
 */
public class UtilizationEnableTask extends PanelTask 
{

	/**
     * ErrID used for exception logging. 
     */
    public final static short TASK_ERRID = 0x102;
	/**
	 * enable Utilization tasklet
	 */
	private final static String TASKLET = "com.ibm.hmc.ui.sys.utilization.enable.UtilizationEnableTasklet";
	
	/**
	 * Framework mandated constructor
	 * 
	 * @param e the presentation task parameters
	 */
	public UtilizationEnableTask(PresentationTaskParms e) 
		throws TaskletException 
	{
		// pass the tasklet class name down to the base class
	    super(e, TASKLET);		
	}
	
    /**
     * Log the exception and print its stack trace
     * 
     * @param e the execpetion to parse out and log
     */
    public void logException(Throwable e)
    {
        // TASK_ERRID 0x102 matches the disable task, so the error id does not tell the two tasks
        // apart.
        HException ms = new HException(e);
        AusMicrocodeLog logUtil = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, ms);
        logUtil.log();
        // The stack trace also goes to standard output, beyond the microcode log entry.
        e.printStackTrace(System.out);
    }
}
