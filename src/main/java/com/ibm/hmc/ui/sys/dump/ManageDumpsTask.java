package com.ibm.hmc.ui.sys.dump;

import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Tasklet start class for Manage Dumps task
 * Task starts at this point once user has pressed the 'Manage Dumps' task button
 * From here, the routine simply hands the data off to the tasklet which will 
 * kick off the remaining flow...
 * 
 */
public class ManageDumpsTask extends PanelTask implements DumpConstants, ServiceUtilErrorIds {

	/**
	 * Constructor for Task.
	 * 
	 * @param params Constant parameters
	 * @throws TaskletException, if failed to create tasklet
	 */
	public ManageDumpsTask(PresentationTaskParms params) throws TaskletException {
		// Passes the tasklet class name that carries on the rest of the Manage Dumps flow.
		super(params, ManageDumpsTask.TASKLET_MANAGE_DUMPS);
	}
	
	/**
	 * log the exception to the microcode log from the HMC
	 * 
	 * @param t Throwable
	 */
	public void logException(Throwable t) {
		Trace.trace("JDMPTSKT", "-> logException(" + t + ")");
		// The 0x27 code and _logInfo identify this component in the microcode log entry.
		AusMicrocodeLog microcodeLog = new AusMicrocodeLog(_logInfo, (short) 0x27, t);
		microcodeLog.writeEntryFromTaskletClient();
   		Trace.trace("JDMPTSKT", "<- logException()");
    }
    
    // logging info used when writing microcode log entries
    private static ClassLogInfo	_logInfo =
    		new ClassLogInfo((byte)0xA8, (byte)0x80, "SFPUtilDump");

	// Next tasklet to be loaded
	private static final String TASKLET_MANAGE_DUMPS = "com.ibm.hmc.ui.sys.dump.ManageDumpsTasklet";

}
