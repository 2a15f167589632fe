package com.ibm.hmc.ui.sys.service.replace;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 *
 *Task class for ReplaceFRUTasklet.
 *
 */

public class ReplaceFruTask extends PanelTask 
{
	/**
	 * These masks are the same values used by ReplaceEnclosureTask, so trace filtering treats both
	 * tasks alike.
	 */
	private static final String TRACE_MASKT = "JADDHDWT";
	private static final String TRACE_MASKF = "JADDHDWF";
	private static final String TRACE_MASKD = "JADDHDWD";

	/**
	 * The task is bound to ReplaceFRUTasklet by class name. Renaming or moving that class breaks
	 * the task launch.
	 */
	private static final String TASKLET_NAME = ReplaceFRUTasklet.class.getName();

	/**
	 * ReplaceFruTask constructor.
	 *
	 * @param presentationTaskParms The PresentationTaskParms passed into this Task.
	 * @exception TaskletException Thrown on error.
	 */

	public ReplaceFruTask(PresentationTaskParms presentationTaskParms) throws TaskletException
	{
		super(presentationTaskParms, TASKLET_NAME);
	}

	/**
	 * Deliberately empty. The task itself logs nothing.
	 */
	public void logException(Throwable t)
	{
	}
}
