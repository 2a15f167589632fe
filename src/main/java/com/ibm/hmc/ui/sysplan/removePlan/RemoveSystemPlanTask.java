package com.ibm.hmc.ui.sysplan.removePlan;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Remove System Plan Task
 */
public class RemoveSystemPlanTask extends PanelTask {

	/** Tasklet associated with this task. */
	private static final String TASKLET_NAME = "com.ibm.hmc.ui.sysplan.removePlan.RemoveSystemPlanTasklet";

	/**
	 * Constructor
	 * 
	 * @param ptp Parameters for this task. Not null.
	 * @exception TaskletException
	 */
	public RemoveSystemPlanTask(final PresentationTaskParms ptp) throws TaskletException
	{
		// Build a panel task with the tasklet defined above
		super(ptp, TASKLET_NAME);
	}

	/**
	 * Log an exception that may have occurred in the framework.
	 * 
	 * @param thrown Object thrown. Not null.
	 */
	public void logException(Throwable thrown)
	{
		// Nothing is logged here
		return;
	}
}
