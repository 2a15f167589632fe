package com.ibm.hmc.ui.sysplan.exportPlan;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * ExportSystemPlanTask exports a system plan to a remote system, removeable media or the browser
 */
public class ExportSystemPlanTask extends PanelTask {

    /**
     * Handed to PanelTask as the tasklet to invoke; as a plain string, the compiler won't flag it
     * if that class is renamed or moved.
     */
    private static final String TASKLET_NAME = "com.ibm.hmc.ui.sysplan.exportPlan.ExportSystemPlanTasklet";

    /**
     * Constructor for ExportSystemPlanTask
     * @param taskParms
     */
    public ExportSystemPlanTask(PresentationTaskParms taskParms) throws TaskletException {
        //set the tasklet to invoke
        super(taskParms, TASKLET_NAME);
    }

    /**
     * Does nothing.
     * @param ex
     */
    public void logException(Throwable ex) {
    }

}
