/*
 * Panel task that starts the topology tasklet by passing its class name and the presentation
 * parameters to PanelTask. It writes exceptions to the microcode log under a fixed log identity.
 */
package com.ibm.hmc.ui.rio;

import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class RIOTopologyTask extends PanelTask implements ServiceUtilErrorIds {

    private static final String TRACE_MASKT = "ECASSFIT";
    private static final String TRACE_MASKF = "ECASSFIF";
    private static final String TRACE_MASKD = "ECASSFID";

    private static String tasklet = "com.ibm.hmc.ui.rio.RIOTopologyTasklet";
    /**
     * A single log identity shared by every instance; all logged exceptions carry its values.
     */
    private static ClassLogInfo _logInfo = new ClassLogInfo((byte) -88, (byte) -128, "SFPRIOTopo");

    public RIOTopologyTask(PresentationTaskParms parms) throws TaskletException {
        super(parms, tasklet);
    }

    public void logException(Throwable exception) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "->logException(" + exception + ")");
        }
        // Each call writes a new log entry for the given throwable, using the fixed identifier
        // 145.
        new AusMicrocodeLog(_logInfo, (short) 145, exception).log();
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<-logException");
        }
    }

}
