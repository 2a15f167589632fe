/*
 * Binds a panel task to the recover tasklet named in TASKLET, and logs any exception it is handed
 * to the microcode log and standard output.
 */
package com.ibm.hmc.ui.sys.recover;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * This task brings up the recover panel.
 * 
 *  
 */
public class RecoverLPARDataTask extends PanelTask {

    /**
     * Holds the same value, 0x102, as the rebuild task's error id, so this id alone does not tell
     * the two tasks apart in the log.
     */
    private final static short TASK_ERRID = 0x102;

    static private final String TASKLET = "com.ibm.hmc.ui.sys.recover.RecoverLPARDataTasklet";

    public RecoverLPARDataTask(PresentationTaskParms taskParms) throws TaskletException {
        super(taskParms, TASKLET);
    }

    public void logException(Throwable t) {
        HException hex = new HException(t);
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, 
                TASK_ERRID,hex).log();
        t.printStackTrace(System.out);
    }

}
