package com.ibm.hmc.ui.sys.adapters.sni;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * <p>Task for SNI Adapter list general info panel running on an LPAR.</p>
 *
 */
public class SniAdaptersLparTask
extends SniAdaptersAbstractTask {

    private static final String TASKLET = "com.ibm.hmc.ui.sys.adapters.sni.SniAdaptersLparTasklet";
	
    public SniAdaptersLparTask(PresentationTaskParms param) throws TaskletException {
        super(param, TASKLET);
    }

}
