package com.ibm.hmc.ui.sys.service.fdt;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 *
 *
 *  This is the topoff pass through
 *
 */
public class FDTTopOffTask extends PanelTask
{
    private static final String TRACE_MASKD = "JADDHDWD";
    private static final String TRACE_MASKF = "JADDHDWF";
    private static final String TRACE_MASKT = "JADDHDWT";

    private static final String TASKLET_NAME = FDTTopOffTasklet.class.getName();

    /**
     *  Creates the Top Off Task running FDTTopOffTasklet
     */
    public FDTTopOffTask(PresentationTaskParms parms)
    throws TaskletException
    {
        // The task only names the tasklet class; FDTTopOffTasklet does the work.
        super(parms,TASKLET_NAME);
    }

    /**
     * Overridden with an empty body so exceptions reaching the task are neither traced nor logged
     * here.
     */
    public void logException(Throwable e)
    {
        // Do nothing
    }

}
