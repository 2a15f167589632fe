/*
 * Binds this presentation task to its tasklet class, which it names by fully qualified string to
 * the PanelTask superclass. Any throwable passed to logException is written as a microcode log
 * entry under the class's static log descriptor.
 */
package com.ibm.hmc.ui.lpar.oppanel.func70;

import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Define the Operator Panel Service and Functions panel
 * 
 */
public class OpPanelFunc70Task extends PanelTask implements
        ServiceUtilErrorIds {

    /**
     * Name of the Tasklet as a String
     */
    private static final String TASKLET = "com.ibm.hmc.ui.lpar.oppanel.func70.OpPanelFunc70Tasklet";
    /**
     * Log info
     */
    private static final ClassLogInfo logInfo = new ClassLogInfo((byte) -88,
            (byte) -128, "OperatorPanelServiceFunctionsTasklet");

    /**
     * Constructor
     * 
     * @param presentationTaskParms
     * @throws TaskletException
     */
    public OpPanelFunc70Task(final PresentationTaskParms presentationTaskParms)
            throws TaskletException {
        // The tasklet is identified only by the TASKLET string, so renaming or moving that class
        // means updating the constant to match.
        super(presentationTaskParms, TASKLET);
    }

    /** {@inheritDoc} */
    public void logException(final Throwable e) {
        // The throwable is wrapped in an HException for the log entry, tagged with code 0x4000,
        // and writeEntry is called with null.
        new AusMicrocodeLog(logInfo, (short) 0x4000, new HException(e))
                .writeEntry(null);
    }
}
