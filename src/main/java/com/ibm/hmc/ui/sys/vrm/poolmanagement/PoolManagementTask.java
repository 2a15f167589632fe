/*
 * Opens the pool-management panel task by handing the presentation parameters and the tasklet's
 * class name to the panel framework. Exceptions are wrapped in an HException, written to the
 * microcode log under a fixed error id, and printed to standard output.
 */
package com.ibm.hmc.ui.sys.vrm.poolmanagement;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public final class PoolManagementTask  extends PanelTask {

	private static final short TASK_ERRID = (short) 0x0102;
	private static final String TASKLET = "com.ibm.hmc.ui.sys.vrm.poolmanagement.PoolManagementTasklet";
	
	public PoolManagementTask (PresentationTaskParms ptp) throws TaskletException
	{
		super(ptp, TASKLET);
		
	}
	
	public void logException(Throwable t)
	{
		HException aexp = new HException( t );
		new AusMicrocodeLog( HSCLogUtils._CECClassLogInfo, TASK_ERRID, aexp ).log();
		t.printStackTrace( System.out );
		
	}

}
