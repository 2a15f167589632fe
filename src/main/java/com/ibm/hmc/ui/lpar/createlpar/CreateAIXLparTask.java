/*
 * Presentation task that runs the base create-partition task with the AIX wizard tasklet, named by
 * its class string.
 */
package com.ibm.hmc.ui.lpar.createlpar;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public final class CreateAIXLparTask extends CreateLparTask {

    public CreateAIXLparTask(final PresentationTaskParms parms) throws TaskletException {
        super(parms, "com.ibm.hmc.ui.lpar.createlpar.CreateAIXLparTasklet");
    }

}
