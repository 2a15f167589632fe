/*
 * Launch point for the memory trial panel task, linked to its tasklet by class name through the
 * PanelTask constructor. logException wraps any Throwable in an HException and logs it under
 * TASK_ERRID.
 */
package com.ibm.hmc.ui.sys.cod.memory.trial;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**********************************************************************
 * 
 * Provide launch points for the trial task for memory.
 *  
 **********************************************************************/
public class CoDMemoryTrialTask extends PanelTask {

    /**
     * Has the same value as the stop-trial task's error ID, so log entries from the two tasks
     * carry the same ID.
     */
    public static final short TASK_ERRID = 0x0102; // Task Error ID start

    private static final String TASKLET =
        "com.ibm.hmc.ui.sys.cod.memory.trial.CoDMemoryTrialTasklet";


    public CoDMemoryTrialTask(PresentationTaskParms info)
			throws TaskletException {
		super(info, TASKLET);        
    }

    public void logException(Throwable e){
 		HException he = new HException(e);
 		AusMicrocodeLog msg = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, he);
 		msg.log();
 		e.printStackTrace(System.out);
 	}

}
