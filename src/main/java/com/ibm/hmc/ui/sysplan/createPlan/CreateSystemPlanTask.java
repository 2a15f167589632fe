/*
 * Panel task that passes its presentation parameters and a tasklet class name to PanelTask.
 */
package com.ibm.hmc.ui.sysplan.createPlan;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * 
 * Task for creating a system plan
 */
public class CreateSystemPlanTask extends PanelTask {

    /**
     * Passed as a plain string, so it must exactly match the tasklet's fully qualified class name.
     */
    private static final String TASKLET_NAME = "com.ibm.hmc.ui.sysplan.createPlan.CreateSystemPlanTasklet";

    public CreateSystemPlanTask(PresentationTaskParms presentationTaskParms) throws TaskletException {
        super(presentationTaskParms, TASKLET_NAME);
    }

    /**
     * Empty body, so any throwable passed here is dropped.
     */
    public void logException(Throwable exception) {
    }
}
