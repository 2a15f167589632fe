package com.ibm.hmc.ui.lpar;

import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * An agent framework task that launches the LPAR properties tasklet
 */
public class EditLPARPropTask extends PanelTask implements LparTaskConstants {

	protected static final String TRACE_MASKT = "AGLPAPKT";

	protected static final String TRACE_MASKF = "AGLPAPKF";

	protected static final String TRACE_MASKD = "AGLPAPKD";

	/** name of tasklet to be called */
	protected static String TASKLET_NAME = "com.ibm.hmc.ui.lpar.lparproperties.LparPropertiesTasklet";

	/**
	 * constructs the task interface for this panel so it can be put in a chain of
	 * tasks
	 * 
	 * @exception TaskletException
	 */
	public EditLPARPropTask(PresentationTaskParms parms) throws TaskletException {
		// The tasklet named here is the one the framework launches for this task, so renaming that
		// class means changing this string too.
		super(parms, TASKLET_NAME);
	}

	/**
	 * This method logs the exception
	 * 
	 * @param thrown -
	 *            thrown exception
	 */
	public void logException(Throwable thrown) {
		Trace.trace(TRACE_MASKT, "-> logException()");

		// The log entry uses the CEC class log info with id 516; LparBaseTasklet uses 517, so the
		// two can be told apart in the log.
		AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short) 516,
				thrown);

		// The entry is only recorded once log() is called; constructing it alone writes nothing.
		log.log();

		Trace.trace(TRACE_MASKT, "<- logException()");

	}
}
