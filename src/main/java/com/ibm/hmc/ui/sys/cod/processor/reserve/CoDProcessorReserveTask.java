/*
 * Starts a panel task by giving the superclass the fully qualified name of the reserve tasklet
 * class, and logs failures through logException, which uses the same error id 258 as the manage
 * reserve task.
 */
package com.ibm.hmc.ui.sys.cod.processor.reserve;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class CoDProcessorReserveTask extends PanelTask {

    /**
     * 
     * @param parms
     * @throws TaskletException
     */
    public CoDProcessorReserveTask(PresentationTaskParms parms)
            throws TaskletException {
        super(parms, TASKLET);
    }

    /**
     * The two pieces are concatenated at compile time into one constant, which is why the
     * constructor can reference it before this declaration.
     */
    private static final String TASKLET = "com.ibm.hmc.ui.sys.cod"
            + ".processor.reserve.CoDProcessorReserveTasklet";

    public static final short TASK_ERRID = 258;

    /**
     * logging
     * 
     * @param t
     */
    public void logException(Throwable t) {
        HException hex = new HException(t);
        AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
                TASK_ERRID, hex);
        log.log();
        t.printStackTrace(System.out);
    }

}
