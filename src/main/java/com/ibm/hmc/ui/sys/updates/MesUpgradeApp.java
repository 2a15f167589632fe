/*
 * Starts a panel task that runs the tasklet class named by its fully qualified name, and traces
 * and logs any throwable handed to logException.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

public class MesUpgradeApp extends PanelTask implements PIUpdateErrorIds {
	// trace constants
	private static final String TRACE_MASKT = "XUPDMUAT";

	private static final String TRACE_MASKF = "XUPDMUAF";

	private static final String TRACE_MASKD = "XUPDMUAD";

	// exception constants
	private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
			(byte) 2, "MesUpgradeApp");

	// Tasklet
	private static String tasklet = "com.ibm.hmc.ui.sys.updates.MesUpgradeTasklet";

	
	/**
	 * Constructor
	 */
	public MesUpgradeApp(PresentationTaskParms p_tpParms) throws TaskletException {
		// The tasklet is named by a string, so the compiler does not check that name if the
		// tasklet class is renamed or moved.
		super(p_tpParms, tasklet);
	}

	/**
	 * Perform update task exception handling.
	 * @param t_oThrowable is Throwable
	 */
	public void logException(Throwable t_oThrowable) {
		Trace.trace(TRACE_MASKT, "-> MesUpgradeApp.logException()");

		Trace.trace(TRACE_MASKT, "   processing exception: " + t_oThrowable);
		// Each throwable is traced and then logged under error id -1606 with this class's log
		// info; it is not rethrown, so callers carry on after logging.
		new FrameworkLog(classLogInfo,
				(short) -1606, t_oThrowable).log();

		Trace.trace(TRACE_MASKT, "<- MesUpgradeApp.logException()");
	}
}
