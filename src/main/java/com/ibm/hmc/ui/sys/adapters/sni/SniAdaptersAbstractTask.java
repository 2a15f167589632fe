/*
 * Shared base for SNI adapter panel tasks: subclasses pass their parameters and a tasklet name to
 * PanelTask and inherit an error logger.
 */
package com.ibm.hmc.ui.sys.adapters.sni;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public abstract class SniAdaptersAbstractTask
extends PanelTask {

    /**
     * Error ID stamped on each entry logException writes.
     */
    public static final short TASK_ERRID = 0x0102;
    
    public SniAdaptersAbstractTask(PresentationTaskParms param, String taskletName) throws TaskletException {
        super(param, taskletName);
    }
    
    public void logException(Throwable t) {
        final HException hme = new HException(t);        
        final AusMicrocodeLog m = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, 
                                                      TASK_ERRID, hme);
        m.log();
        // Also prints the trace to standard output, besides the microcode log entry.
        t.printStackTrace(System.out);
    }
    
}
