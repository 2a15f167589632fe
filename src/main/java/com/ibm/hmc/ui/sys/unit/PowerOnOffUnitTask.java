/*
 * Task that ties the tasklet class, named by its fully qualified string, to the presentation
 * parameters given to the constructor. Any throwable reported to logException is written to the
 * microcode log.
 */
package com.ibm.hmc.ui.sys.unit;

import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class PowerOnOffUnitTask extends PanelTask implements 
	ServiceUtilErrorIds
{
	
	private static final String	TRACE_MASKT	= "JPWRXTKT";
	private static final String	TRACE_MASKF	= "JPWRXTKF";
	private static final String	TRACE_MASKD	= "JPWRXTKD";

	private static String tasklet ="com.ibm.hmc.ui.sys.unit.PowerOnOffUnitTasklet";

	private static ClassLogInfo _logInfo = new ClassLogInfo((byte) 0xA8, (byte) 0x80, "SFPUtilPwr");

	public PowerOnOffUnitTask(PresentationTaskParms parms) throws TaskletException {
		super(parms, tasklet);
	}

	public void logException(Throwable t) {
		if (1 <= Trace.LEVEL)
			com.ibm.hsc.common.util.Trace.trace(TRACE_MASKT, "->logException(" + t + ")");
		// Each entry uses the shared class log info and a fixed entry id, with the throwable
		// attached. The entry and exit traces are written only when the trace level is 1 or
		// higher.
		AusMicrocodeLog logEntry = new AusMicrocodeLog(_logInfo, (short) 0x0073, t);
		logEntry.writeEntry(null);
		if (1 <= Trace.LEVEL)
			com.ibm.hsc.common.util.Trace.trace(TRACE_MASKT, "<-logException");
	} // logException

}
