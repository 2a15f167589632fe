package com.ibm.hmc.ui.lpar.deletelpar;

import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The task-level representation for the delete partition task.  It registers the tasklet.
 * 
 */
public class DeleteLparTask extends PanelTask implements LparTaskConstants {

    protected static final String TRACE_MASKT = "AGLPDTKT";

    protected static final String TRACE_MASKF = "AGLPDTKF";

    protected static final String TRACE_MASKD = "AGLPDTKD";

    protected static String TASKLET_NAME = "com.ibm.hmc.ui.lpar.deletelpar.DeleteLparTasklet"; //$NON-NLS-1$

    /**
     * Constructor for a delete partition task.
     * 
     * @param pParms
     *            The {@link PresentationTaskParms}.
     * @throws TaskletException
     */
    public DeleteLparTask(PresentationTaskParms pParms) throws TaskletException {

        // TASKLET_NAME must be the fully qualified name of the tasklet class, or the framework
        // cannot load it.
        super(pParms, TASKLET_NAME);
       
    }

    /**
     * log exceptions to the microcode log
     * 
     * @param pException
     */
    public void logException(Throwable pException) {

        Trace.trace(TRACE_MASKT, "-> logException()"); //$NON-NLS-1$

        // Each exception is written to the microcode log under the CEC class log info with the
        // fixed code 516.
        AusMicrocodeLog microcodeLog = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
                (short) 516, pException);
        microcodeLog.log();

        Trace.trace(TRACE_MASKT, "<- logException()"); //$NON-NLS-1$

    }
}
