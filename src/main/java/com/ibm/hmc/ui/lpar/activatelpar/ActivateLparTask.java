/*
 * Panel task that passes its parameters and a fixed tasklet class name to PanelTask, and logs
 * exceptions with entry and exit tracing.
 */
package com.ibm.hmc.ui.lpar.activatelpar;

import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Activate LPAR Task Implementation
 */
public class ActivateLparTask extends PanelTask implements LparTaskConstants
{
	/**
	 * Only TRACE_MASKT is used in this class, to trace entry to and exit from logException.
	 */
	protected static final String TRACE_MASKT = "AGLPATKT";
	protected static final String TRACE_MASKF = "AGLPATKF";
	protected static final String TRACE_MASKD = "AGLPATKD";
    
	/**
	 * Fully qualified tasklet class name handed to the superclass constructor.
	 */
	protected static String TASKLET_NAME = "com.ibm.hmc.ui.lpar.activatelpar.ActivateLparTasklet";
	
	// Constructor
	public ActivateLparTask(PresentationTaskParms p_parms)
		throws TaskletException
	{
		super(p_parms, TASKLET_NAME);
	}
	
	/**
	 * Log an Exception into the log.
	 * @param p_t
	 * The <code>Throwable</code> to log.
	 */
	public void logException(Throwable p_t)
	{
		Trace.trace(TRACE_MASKT, "-> logException()");
        // Logs the throwable with code 0x204 under the CEC class log info.
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short)0x204, p_t).log();
		Trace.trace(TRACE_MASKT, "<- logException()");		
	}
}
