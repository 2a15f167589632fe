/*
 * Builds its PanelTask from the presentation parameters and a fixed tasklet class name, and logs
 * any throwable passed to logException to the microcode log, with entry and exit trace lines
 * around the write.
 */
package com.ibm.hmc.ui.lpar.virtualscsi;

import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class VirtualSCSITask extends PanelTask implements LparTaskConstants {
	
    // tracemask definitions
    protected static final String TRACE_MASKT = "AGLPVSTT";
    protected static final String TRACE_MASKF = "AGLPVSTF";
    protected static final String TRACE_MASKD = "AGLPVSTD";
	
	/**
	 * Static class name, shared by all instances, that the constructor passes to PanelTask along
	 * with the parameters.
	 */
	protected static String TASKLET_NAME = "com.ibm.hmc.ui.lpar.virtualscsi.VirtualSCSITasklet";
    
	/**
	 * Constructor
	 * 
	 * @param parms
	 * @throws TaskletException
	 */
	public VirtualSCSITask( PresentationTaskParms parms ) 
	  throws TaskletException{
		super(parms, TASKLET_NAME);
	}

	
    public void logException(Throwable e) {
        com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKT, "-> logException()");
        // The record takes the class log info, the fixed short code 516 and the throwable, and
        // log() writes it before the exit trace.
        new com.ibm.hsc.common.util.AusMicrocodeLog(com.ibm.hsc.common.util.HSCLogUtils._CECClassLogInfo,
						                            (short) 516,
						                            e).log();
        com.ibm.hwmca.fw.util.Trace.trace(TRACE_MASKT, "<- logException()");
    }
}
