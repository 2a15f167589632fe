/*
 * Opens the processor utility capacity settings panel by passing its tasklet's class name to
 * PanelTask. It overrides PanelTask's exception logging so that a Throwable is wrapped in an
 * HException, written to the microcode log under TASK_ERRID and printed to standard output.
 */
package com.ibm.hmc.ui.sys.cod.processor.utility;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/*
 * The task class for the COD Processor Utility Capacity settings.
 */
public class CoDProcessorUtilityCapacitySettingsTask extends PanelTask{
	
	public static final short TASK_ERRID = 258;
	/**
	 * A plain string with no compile-time check, so it must exactly match the tasklet's package
	 * and class name.
	 */
	private static final String TASKLET = "com.ibm.hmc.ui.sys.cod.processor.utility.CoDProcessorUtilityCapacitySettingsTasklet";
	
	public CoDProcessorUtilityCapacitySettingsTask(PresentationTaskParms parms) throws TaskletException {
		super(parms, TASKLET);
		System.out.println("###$$$Inside CoDProcessorUtilityManageTask TASK ###$$$");
    }
	
	 /**
     * Override of the PanelTask.logException()
     * @param t The Throwable to log
     */
	public void logException(Throwable t){
		// The wrapper is the form AusMicrocodeLog accepts, together with the class log info and
		// the error id.
		HException hException = new HException(t);
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_ERRID, hException).log();
        // The trace also goes to standard output, alongside the microcode log entry.
        t.printStackTrace(System.out);
	}
	
}
