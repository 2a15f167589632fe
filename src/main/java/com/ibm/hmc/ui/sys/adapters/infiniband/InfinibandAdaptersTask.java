/*
 * Creates the Infiniband adapters panel task, passing the caller's parameters and a fixed tasklet
 * class name to the parent.
 */
package com.ibm.hmc.ui.sys.adapters.infiniband;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * <p>Task for Infiniband Adapters list general info panel.</p>
 *
 */
public class InfinibandAdaptersTask
extends InfinibandAdaptersAbstractTask {

    /**
     * Plain string: renaming or moving that class won't update it.
     */
    private static final String TASKLET = "com.ibm.hmc.ui.sys.adapters.infiniband.InfinibandAdaptersTasklet";
    
    public InfinibandAdaptersTask(PresentationTaskParms param) throws TaskletException {
        super(param, TASKLET);
    }

}
