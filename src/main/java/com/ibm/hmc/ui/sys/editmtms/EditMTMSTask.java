package com.ibm.hmc.ui.sys.editmtms;

import com.ibm.hmc.ui.sys.common.ServiceUtilErrorIds;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Task wrapper that names EditMTMSTasklet by class name, so the tasklet is created from this
 * string rather than by a direct reference; renaming or moving that class breaks the task.
 */
public class EditMTMSTask extends PanelTask implements ServiceUtilErrorIds
{
	private static final String TRACE_MASKT = "JEDTMTST";
	private static final String TRACE_MASKF = "JEDTMTSF";
	private static final String TRACE_MASKD = "JEDTMTSD";

	private static String tasklet =
		"com.ibm.hmc.ui.sys.editmtms.EditMTMSTasklet";
	/**
	 *
	 * creates a new EditMTMSTask.
	 *
	 */
	public EditMTMSTask(PresentationTaskParms presentationTaskParms) throws TaskletException
	{
		// Hands the tasklet class name to PanelTask, which is expected to instantiate it.
		super(presentationTaskParms, tasklet);
	}

	/**
	 * Traces an exception thrown by the tasklet.
	 * @param e is an exception thrown by the tasklet.
	 */
	public void logException(Throwable e)
	{
		Trace.trace(TRACE_MASKT, "->logException(" + e + ")");

		Trace.trace(TRACE_MASKT, "<-logException");
	}

}
