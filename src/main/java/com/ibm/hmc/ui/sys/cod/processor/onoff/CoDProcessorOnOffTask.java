/*
 * Defines a panel task that passes its presentation parameters and a fixed tasklet class name to
 * the PanelTask base, and reports exceptions to the microcode log and standard output.
 */
package com.ibm.hmc.ui.sys.cod.processor.onoff;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class CoDProcessorOnOffTask extends PanelTask {

	
	/**
	 * Error id given to every exception logged by logException.
	 */
	public static final short TASK_ERRID = 0x0102;
	
	private static final String TASKLET = 
		"com.ibm.hmc.ui.sys.cod.processor.onoff.CoDProcessorOnOffTasklet";
	
	/**
	 * Constructor for CoDProcessorOnOffTask.
	 * @param parms
	 * @throws TaskletException
	 */
	public CoDProcessorOnOffTask(PresentationTaskParms parms) throws TaskletException {
		 super(parms, TASKLET ); 
	}
	
	public void logException(Throwable e) {
		// Wraps the throwable in an HException for the microcode log entry.
		HException hse = new HException(e);
		AusMicrocodeLog appLog = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, 
		        TASK_ERRID, hse);
		appLog.log();             
		// Prints the original throwable, not the wrapper.
		e.printStackTrace(System.out);                         
	}

}
