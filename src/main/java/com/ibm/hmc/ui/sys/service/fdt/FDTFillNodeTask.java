package com.ibm.hmc.ui.sys.service.fdt;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Panel task that runs FDTFillNodeTasklet; the tasklet is picked by class name, so renaming or
 * moving it breaks the binding.
 */
public class FDTFillNodeTask extends PanelTask {

    /**
     * Tracing: debug entry level mask
     */
    private static final String TRACE_MASKD = "JADDHDWD";

    /**
     * Tracing: forced entry level mask
     */
    private static final String TRACE_MASKF = "JADDHDWF";

    /**
     * Tracing: tag mask.
     */
    private static final String TRACE_MASKT = "JADDHDWT";

    /**
     * The private Tasklet Name.
     */
    private static final String TASKLET_NAME = FDTFillNodeTasklet.class.getName();

    public FDTFillNodeTask(PresentationTaskParms taskParms) throws TaskletException {

        super(taskParms, TASKLET_NAME);

    }
    
    /**
     * Left empty, so exceptions passed here are not logged by this task.
     */
    @Override
    public void logException(Throwable exception) {
    }

}
