/*
 * Launches the power management panel task. The constructor passes the presentation parameters and
 * the PowerMgmtTasklet class name to PanelTask, and logException writes any throwable to the
 * microcode log under error id 260 with the CEC log info, then prints its stack trace.
 */
package com.ibm.hmc.ui.sys.powermgmt;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class PowerMgmtTask extends PanelTask
{
	private static final short TASK_ERRID = 260;

	private static final String TASKLET =
	                          "com.ibm.hmc.ui.sys.powermgmt.PowerMgmtTasklet";
	
	public PowerMgmtTask( PresentationTaskParms parms ) throws TaskletException
	{
		super( parms, TASKLET );
	}
	
    public void logException( Throwable t )
    {
        HException hex = new HException( t );
        AusMicrocodeLog log = new AusMicrocodeLog( HSCLogUtils._CECClassLogInfo, TASK_ERRID, hex );
        log.log();
        t.printStackTrace(System.out);

    } /* end of logException */        

}
