package com.ibm.hmc.ui.lpar.createlpar;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * This class is the main starting point for creating a partition that hosts a VIO Server.
 */
public final class CreateVIOSLparTask extends CreateLparTask {

    /**
     * Constructor which calls superclass 
     * @param taskParms is parms passed in from the UDB
     * @throws TaskletException on error
     */
    public CreateVIOSLparTask(final PresentationTaskParms taskParms) throws TaskletException {
        // The tasklet is named by its full class name, so a rename must update this string.
        super(taskParms, "com.ibm.hmc.ui.lpar.createlpar.CreateVIOSLparTasklet");
    }
    
}
