/*
 * Launch point for the memory stop-trial panel task. The constructor passes the tasklet's fully
 * qualified class name to PanelTask, and logException records failures in the microcode log under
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
 * Provide launch points for the stop trial task.
 *  
 **********************************************************************/
public class CoDMemoryStopTrialTask extends PanelTask {

    public static final short TASK_ERRID = 0x0102; // Task Error ID start

    private static final String TASKLET =
        "com.ibm.hmc.ui.sys.cod.memory.trial.CoDMemoryStopTrialTasklet";


    public CoDMemoryStopTrialTask(PresentationTaskParms info)
			throws TaskletException {
		// The tasklet is named by a string, so renaming that class is not caught at compile time.
		super(info, TASKLET);
    }

    public void logException(Throwable e){
 		HException he = new HException(e);
 		AusMicrocodeLog msg = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, he);
 		msg.log();
 		// Goes to standard output, after the log entry has been written.
 		e.printStackTrace(System.out);
 	}

}
