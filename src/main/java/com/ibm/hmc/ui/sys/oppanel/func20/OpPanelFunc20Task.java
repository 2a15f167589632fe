/*
 * Ties a panel task to the tasklet class named by TASKLET and records failures that reach
 * logException. Each exception is wrapped in an HException, wrapped once more, written as a
 * microcode log entry under a fixed error id, and then printed to standard output.
 */
package com.ibm.hmc.ui.sys.oppanel.func20;

import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Task for Service Function 20 Operator Panel Service Function panel
 */
public class  OpPanelFunc20Task extends PanelTask implements ServiceUtilErrorIds {
    
    /**
     * Fully qualified tasklet class name handed to PanelTask as a plain string, so renaming that
     * class does not update it.
     */
    private static final String TASKLET = "com.ibm.hmc.ui.sys.oppanel.func20.OpPanelFunc20Tasklet";

	/**
	 * Log source identity shared by every entry logException writes.
	 */
	private static final ClassLogInfo logInfo = 
	        new ClassLogInfo((byte)0xa8,(byte)0x80,"OperatorPanelServiceFunctionsTasklet");
    
    /**
     * Constructor
     * @param taskParms
     * @throws TaskletException
     */
    public OpPanelFunc20Task(PresentationTaskParms taskParms)
            throws TaskletException {
        super( taskParms, TASKLET );
    }
    
    /**
     * Overrides PanelTask.logException()
     * @param e
     */
    public void logException(Throwable e) {
        HException he = new HException(e);
        // The entry gets a second HException built around the first one.
        AusMicrocodeLog log = new AusMicrocodeLog(logInfo, (short) 16384, 
                new HException(he));
        log.writeEntry(null);
        // Printed after the log entry is written.
        e.printStackTrace(System.out);
    }
}
