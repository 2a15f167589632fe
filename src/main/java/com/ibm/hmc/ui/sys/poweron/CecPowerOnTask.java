package com.ibm.hmc.ui.sys.poweron;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Task entry point that names the tasklet class which runs the power-on panels.
 */
public class CecPowerOnTask extends PanelTask {
	// ERRLOG ID for this task
	private static final short    TASK_ERRID = 0x0102;
	/**
	 * This must be the fully qualified name of CecPowerOnTasklet.
	 */
	private static final String   TASKLET    = "com.ibm.hmc.ui.sys.poweron.CecPowerOnTasklet";

	public CecPowerOnTask( PresentationTaskParms aParms ) throws TaskletException {
		// Identify the classname of the tasklet implementing this task
		super( aParms, TASKLET );
	}

	/**
	 * Convenience method for the tasklet to log an exception
	 */
	public void logException( Throwable e ) {
		HException exception = new HException( e );
		AusMicrocodeLog log = new AusMicrocodeLog( HSCLogUtils._CECClassLogInfo, TASK_ERRID, exception );
		log.log();
		e.printStackTrace( System.out );
	}

}
