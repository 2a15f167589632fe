package com.ibm.hmc.ui.sys.service.addremove;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * RemoveFRUTask.
 * <p/>
 * Panel task that runs the RemoveFRUTasklet.
 * 
 */

public class RemoveFRUTask extends PanelTask {
	/**
	 * Trace masks shared under the same prefix. They are declared here but not referenced in this
	 * class.
	 */
	private static final String TRACE_MASKD = "JADDHDWD";

	private static final String TRACE_MASKF = "JADDHDWF";

	private static final String TRACE_MASKT = "JADDHDWT";

	private static final String TASKLET_NAME = RemoveFRUTasklet.class.getName();

	/**
	 * Constructs this instance.
	 * 
	 * @param parms
	 *            PresentationTaskParms
	 */
	public RemoveFRUTask(PresentationTaskParms parms) throws TaskletException {

		// Binds this task to RemoveFRUTasklet by class name, so renaming or moving that class must
		// keep this in step.
		super(parms, TASKLET_NAME);

	}

	/**
	 * Overrides the inherited handler so exceptions passed here are dropped without a log entry.
	 */
	public void logException(Throwable exception) {
		// exceptions are not logged by this task
	} // end of logException

}
