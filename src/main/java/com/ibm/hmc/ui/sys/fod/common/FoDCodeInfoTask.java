package com.ibm.hmc.ui.sys.fod.common;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Description.
 * This class defines the FoD Code Info Task and Tasklet
 * class name.  
 * 
 */
public class FoDCodeInfoTask extends PanelTask
{
	
	/**
	 * Task ID YYXX where YY = ID of the bundle under which 
	 * Task/tasklet operates and XX = Task ID
	 */
	 public static final short TASK_ERRID = 0x0102;

	/**
	 * Specify the tasklet class name for this bundle
	 */
	private static final String TASKLET =
		"com.ibm.hmc.ui.sys.fod.common.FoDCodeInfoTasklet";
	
	/**
	 * FoDCodeInfoTask constructor
	 * @param parms presentation task parms
	 */
	public FoDCodeInfoTask(PresentationTaskParms parms)
		throws TaskletException
	{
			// The tasklet is named by a string, so renaming or moving that class shows up only
			// when the task runs.
			super(parms, TASKLET);
		
	}
	
	  /**
     * Log exception occured in this Task
     *  
     *  @param e the exception to log
     */
    public void logException( Throwable e )
    {
    	// The exception is wrapped so it can be written to the microcode log under TASK_ERRID, and
    	// the stack trace also goes to standard output.
    	HException hexp = new HException( e );
    	AusMicrocodeLog DumpLog = new AusMicrocodeLog(
			HSCLogUtils._CECClassLogInfo,
			TASK_ERRID,
			hexp
		);

		DumpLog.log();
    		
		e.printStackTrace( System.out );
    }
    

}
