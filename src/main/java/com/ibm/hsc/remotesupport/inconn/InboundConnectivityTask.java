package com.ibm.hsc.remotesupport.inconn;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The task for the Inbound Connectivity framework tasklet.
 */
public class InboundConnectivityTask extends PanelTask {
    //
    // Trace name.
    //
    private static final String TRACE_MASKT = "XRCSICTT";
    /**
     * Trace names use an X prefix, unlike the J prefix used by the bean and tasklet.
     */
    private static final String TRACE_MASKF = "XRCSICTF";
    private static final String TRACE_MASKD = "XRCSICTD";
    //
    // Class log info.
    //
    private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) -89, "RCS-IConTask");

    /**
     * Construct the Inbound Connectivity task.
     */
    public InboundConnectivityTask(PresentationTaskParms parms) throws TaskletException {
        // This class name must match TASKLET_INBOUND_CONNECTIVITY for the task to load that
        // tasklet.
        super(parms,"com.ibm.hsc.remotesupport.inconn.InboundConnectivityTasklet");
    }

    /**
     * Trace any exception occurring in this task.
     */
    public void logException(Throwable cause) {
        // Only traces the cause; the tasklet's own logException is the one that writes a log
        // entry.
        Trace.trace(TRACE_MASKT, "-> logException(" + cause + ")");
        Trace.trace(TRACE_MASKT, "<- logException()");
    }
}
