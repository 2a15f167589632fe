package com.ibm.hmc.ui.lpar.oppanel.func67;

import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Panel task that runs OpPanelFunc67Tasklet, loaded by class name from TASKLET, so the string must
 * match that class's package and name exactly.
 */
public class OpPanelFunc67Task extends PanelTask implements ServiceUtilErrorIds {

    /**
     * Class name of the tasklet run by this task.
     */
    private static final String TASKLET = "com.ibm.hmc.ui.lpar.oppanel.func67.OpPanelFunc67Tasklet";
    
    /**
     * Log info
     */
    private static final ClassLogInfo logInfo = new ClassLogInfo((byte) -88, (byte) 0x80, "OperatorPanelServiceFunctionsTasklet");
    
    /**
     * Constructs an OpPanelFunc67Task object using the provided parameters.
     * 
     * @param parms Tasklet specific parameters that control how
     * the Job Object is to be created.
     */
    public OpPanelFunc67Task(PresentationTaskParms parms) throws TaskletException
    {
        // The tasklet is named by string, not class reference, so a rename of the tasklet class is
        // not caught at compile time.
        super(parms, TASKLET);
    }
    
    /**
     * Logs the given exception.
     */
    public void logException(Throwable t) {
        // The exception is wrapped in an HException before logging, so any Throwable, not only
        // HException, can be passed in.
        AusMicrocodeLog log = new AusMicrocodeLog(logInfo, (short) 0x4000, new HException(t));
        log.writeEntry(null);
    }
}
