/*
 * Opens a panel task by passing its presentation parameters and a fixed tasklet class name to the
 * PanelTask constructor, and logs throwables to the microcode log between entry and exit trace
 * messages.
 */
package com.ibm.hmc.ui.sys.adapters.hostethernet;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class HostEthernetAdaptersTask extends PanelTask {
	
	private static final String TRACE_MASKT = "HEAINFOT";
	private static final String TRACE_MASKF = "HEAINFOF";
	private static final String TRACE_MASKD = "HEAINFOD";
	private static final String TASKLET =	"com.ibm.hmc.ui.sys.adapters.hostethernet.HostEthernetAdaptersTasklet";

    public HostEthernetAdaptersTask(PresentationTaskParms prstnTaskParms) throws TaskletException 
    {
        super(prstnTaskParms, TASKLET);
        
    }
    public void logException(Throwable t)
	 {
		 HMCLogger.info("GUI_SERVER", TRACE_MASKT, "-> logException()");
		 // Each call builds a fresh log entry from the CEC class log info, code 258 and the
		 // throwable, then writes it immediately.
		 new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short) 258, t).log();
		 HMCLogger.info("GUI_SERVER", TRACE_MASKT, "<- logException()");
	}
	
}
