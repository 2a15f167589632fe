/*
 * Binds a panel task to the rebuild tasklet named by class string, and logs any exception it is
 * handed both to the microcode log and to standard output.
 */
package com.ibm.hmc.ui.sys.rebuild;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * This task brings up the confirmation panel for the rebuild operation.
 * 
 *  
 */
public class RebuildManagedSystemTask extends PanelTask {

    private final static short TASK_ERRID = 0x102;

    /**
     * Kept as a string and handed to the PanelTask constructor, so a renamed tasklet class is not
     * caught at compile time.
     */
    static private final String TASKLET = 
        "com.ibm.hmc.ui.sys.rebuild.RebuildManagedSystemTasklet";

    public RebuildManagedSystemTask(PresentationTaskParms taskParms)
        throws TaskletException {
        super(taskParms, TASKLET);
    }

    public void logException(Throwable t) {
        HException hex = new HException(t);
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, 
                TASK_ERRID, hex).log();
        t.printStackTrace(System.out);
    }

}
