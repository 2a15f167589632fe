/*
 * Passes the presentation parameters and a tasklet class name to the superclass, and reports any
 * throwable through the microcode log before printing it to standard output.
 */
package com.ibm.hmc.ui.sys.systemprofile;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class ManageSysProfsTask extends PanelTask {
    private static final short TASK_ERRID = 258;

    /**
     * Fully qualified class name given to the superclass; because it is a string, a rename of that
     * class is not caught at compile time.
     */
    private static final String TASKLET = "com.ibm.hmc.ui.sys.systemprofile.ManageSysProfsTasklet";

    public ManageSysProfsTask (PresentationTaskParms task) throws TaskletException {
        super (task, TASKLET);
    }
    
    public void logException(Throwable t) {
        HException he = new HException(t);
        // Every entry logged here carries the fixed TASK_ERRID.
        AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, he);
        log.log();
        t.printStackTrace (System.out);
    }

}
