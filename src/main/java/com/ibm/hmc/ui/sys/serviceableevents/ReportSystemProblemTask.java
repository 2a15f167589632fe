/*
 * Panel task that starts the report-system-problem tasklet named in the tasklet field, passing the
 * presentation parameters up to PanelTask. It writes exceptions given to logException to the
 * microcode log under its own class log info.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class ReportSystemProblemTask extends PanelTask implements ServiceUtilErrorIds {

	private static final String TRACE_MASKT = "JRPPTSKT" ;
	private static final String TRACE_MASKF = "JRPPTSKF" ;
    private static final String TRACE_MASKD = "JRPPTSKD" ;
    
    /**
     * Fully qualified class name handed to PanelTask as the tasklet to run, so it must match that
     * class's real name.
     */
    private static String tasklet = "com.ibm.hmc.ui.sys.serviceableevents.ReportSystemProblemTasklet";
    /**
     * Shared class log info that logException attaches to each microcode log entry.
     */
    static ClassLogInfo _logInfo = new ClassLogInfo(
            (byte) -88,
            (byte) -128,
            "SFPUtilRepSP");

    public ReportSystemProblemTask(PresentationTaskParms ptp) throws TaskletException {
        super(ptp, tasklet);
    }
    
    /**
     * Logs the given exception to the microcode log.
     * @param t the exception to log
     */
    public void logException(Throwable t) {
    	// The entry and exit traces are written only when Trace.LEVEL is at least 1. The log entry
    	// itself is written whatever the trace level.
    	if (1 <= Trace.LEVEL)
    		Trace.trace(TRACE_MASKT, "->ReportSystemProblemTask.logException(" + t + ")");			    	
            new AusMicrocodeLog(_logInfo,
            		(short) 272,t).writeEntry(null);
    	if (1 <= Trace.LEVEL)
    		Trace.trace(TRACE_MASKT, "<-ReportSystemProblemTask.logException");			    	
        
    }
}
