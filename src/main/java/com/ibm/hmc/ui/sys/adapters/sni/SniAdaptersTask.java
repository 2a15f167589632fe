/*
 * Creates the SNI adapters panel task by sending the caller's parameters and a fixed tasklet class
 * name to the shared SNI base.
 */
package com.ibm.hmc.ui.sys.adapters.sni;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * <p>Task for SNI Adapter list general info panel.</p>
 *
 */
public class SniAdaptersTask extends SniAdaptersAbstractTask {

    private static final String TASKLET = "com.ibm.hmc.ui.sys.adapters.sni.SniAdaptersTasklet";
	
    public SniAdaptersTask(PresentationTaskParms param) throws TaskletException {
        super(param, TASKLET);
    }

}
