/*
 * Passes the presentation parameters and a fixed tasklet class name to PanelTask, and writes any
 * throwable handed to logException to the microcode log, with entry and exit trace lines under the
 * T mask.
 */
package com.ibm.hmc.ui.lpar.virtualether;

import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class VirtualEtherTask extends PanelTask implements LparTaskConstants {
	
    // tracemask definitions
    protected static final String TRACE_MASKT = "AGLPVETT";
    protected static final String TRACE_MASKF = "AGLPVETF";
    protected static final String TRACE_MASKD = "AGLPVETD";
	
	/**
	 * Fully qualified class name given to PanelTask on construction; being static, it is shared by
	 * every instance.
	 */
	protected static String TASKLET_NAME = "com.ibm.hmc.ui.lpar.virtualether.VirtualEtherTasklet";
	
	/**
	 * Constructor
	 * 
	 * @param parms
	 * @throws TaskletException
	 */
	public VirtualEtherTask( PresentationTaskParms parms ) 
	  throws TaskletException{
		super(parms, TASKLET_NAME);
	}

	
    public void logException(Throwable e) {
        com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKT, "-> logException()");
        // Builds a log record from the class log info, the fixed code 516 and the throwable, then
        // writes it at once with log().
        new com.ibm.hsc.common.util.AusMicrocodeLog(com.ibm.hsc.common.util.HSCLogUtils._CECClassLogInfo,
						                            (short) 516,
						                            e).log();
        com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKT, "<- logException()");
    }
}
