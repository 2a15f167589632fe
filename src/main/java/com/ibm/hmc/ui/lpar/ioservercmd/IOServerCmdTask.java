/*
 * Panel task that passes its presentation parameters, together with a fixed tasklet class name, up
 * to PanelTask when constructed. It also logs exceptions to the microcode log, with a trace line
 * on the T mask before and after each log call.
 */
package com.ibm.hmc.ui.lpar.ioservercmd;

import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class IOServerCmdTask extends PanelTask implements LparTaskConstants
{
    /**
     * Trace buckets Mask Trace Fine Trace Debug
     */
    protected final static String TRACE_MASKT = "AGLPITKT";
    protected final static String TRACE_MASKF = "AGLPITKF";
    protected final static String TRACE_MASKD = "AGLPITKD";
    /**
     * This is a non-final static, so reassigning it changes the tasklet named by every task
     * constructed afterwards.
     */
    protected static String TASKLET_NAME = "com.ibm.hmc.ui.lpar.ioservercmd.IOServerCmdTasklet";

    public IOServerCmdTask( PresentationTaskParms taskParms )
            throws TaskletException
    {
        super( taskParms, TASKLET_NAME );
    }

    /**
     * Builds one log record from the throwable and the CEC class log info, then writes it.
     */
    public void logException( Throwable exc )
    {
        Trace.trace( TRACE_MASKT, "-> logException()" );

        // Log the exception
        new AusMicrocodeLog( HSCLogUtils._CECClassLogInfo,
                             (short) 516,
                             exc ).log();

        Trace.trace( TRACE_MASKT, "<- logException()" );
    } // logException
}
