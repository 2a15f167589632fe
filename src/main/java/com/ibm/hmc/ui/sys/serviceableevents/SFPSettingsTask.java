package com.ibm.hmc.ui.sys.serviceableevents;

import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * This class is the panel task class that launches the SFP settings tasklet.
 */
public class SFPSettingsTask extends PanelTask implements ServiceUtilErrorIds {

	private final static String TRACE_MASKD = "JSFPSETD";
	private final static String TRACE_MASKF = "JSFPSETF";
	private static final String TRACE_MASKT = "JSFPSETT";
	private static String tasklet = "com.ibm.hmc.ui.sys.serviceableevents.SFPSettingsTasklet";
	
	/**
	 * getConnectionValues, setConnectionValues and the tasklet's logException also log through
	 * this shared log info, so every entry for this task goes to one log category.
	 */
	static ClassLogInfo _logInfo = new ClassLogInfo((byte) -88, (byte) 119,"ConnectionMonitoring");

	/**
	 * Get an instance of this class which is a subclass of PanelTask
	 * @param taskParms
	 *            parameters for this object
	 * @throws TaskletException
	 *             a problem occured during the construction process
	 */
	public SFPSettingsTask(PresentationTaskParms taskParms) throws TaskletException {
		super(taskParms, tasklet);
	}
	
 
	/**
	 * Simple overload of the PanelTask.logException() method to log the
	 * error indicated by "ex".
	 */
	public void logException(Throwable ex) {
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "->SFPSettingsTask.logException(" + ex + ")");
		}
		// Writes a log entry with level 4. The tasklet uses 1, 2 or 3 for its own failures.
		new AusMicrocodeLog(_logInfo, (short) 4, ex).writeEntry(null);
		if (1 <= Trace.LEVEL) {
			Trace.trace(TRACE_MASKT, "<-SFPSettingsTask.logException"); }
	}

}
