package com.ibm.hmc.ui.sysplan.deployPlan;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Tasklet representing the deploy system plan task.
 */

public class DeploySystemPlanTask extends PanelTask {

    // Name of tasklet for this task.
    private static final String TASKLET_NAME = "com.ibm.hmc.ui.sysplan.deployPlan.DeploySystemPlanTasklet";

    /**
     * Constructor
     * 
     * @param parms task parameters
     * @throws TaskletException on error
     */
    public DeploySystemPlanTask(PresentationTaskParms parms) throws TaskletException {

        // The tasklet class is named here; the framework takes the panels from that tasklet.
        super(parms, TASKLET_NAME);
    }

    /**
     * @see com.ibm.hwmca.fw.tasklet.PanelTask#logException(Throwable e)
     */
    public void logException(Throwable e) {
        // Nothing to do
    }

} // End of class DeploySystemPlanTask
