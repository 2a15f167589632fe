package com.ibm.hmc.ui.sysplan.importPlan;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * ImportSystemPlanTask imports a system plan from removable media, a remote system or the browser
 */
public class ImportSystemPlanTask extends PanelTask {

    private static final String TASKLET_NAME = "com.ibm.hmc.ui.sysplan.importPlan.ImportSystemPlanTasklet";

    /**
     * Constructor for ImportSystemPlanTask
     * @param taskParms
     */
    public ImportSystemPlanTask(PresentationTaskParms taskParms) throws TaskletException {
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
