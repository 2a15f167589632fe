package com.ibm.hmc.ui.sys.utilization.view;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * 
 * UtilizationViewTask handles all user interface transactions to display the
 * System Utilization Information
 */
public class UtilizationViewTask extends PanelTask 
{
	private static final String TASKLET = 
		"com.ibm.hmc.ui.sys.utilization.view.UtilizationViewTasklet";

	/**
	 * Used as the error id when exceptions are written to the microcode log.
	 */
	public static final short TASK_ERRID = 258;

    /**
     * Creates the utilization view task.
     * @param parms
     * @throws TaskletException
     */
    public UtilizationViewTask(PresentationTaskParms parms) throws TaskletException 
	{
        super(parms, TASKLET);
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.hwmca.fw.tasklet.PanelTask#logException(java.lang.Throwable)
     */
	public void logException(Throwable t) 
	{
	    // Each exception is written both to the microcode log and to standard output.
	    HException e = new HException(t);
		AusMicrocodeLog log = new AusMicrocodeLog(
				HSCLogUtils._CECClassLogInfo, TASK_ERRID, e);
		log.log();
		t.printStackTrace(System.out);
	}
	
	
}
