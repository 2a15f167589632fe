package com.ibm.hmc.ui.tools.cmdtask;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * The generic tool that will run a command from the configured menu 
 */
public class CmdTask extends PanelTask {
	
	/** Tasklet associated with this task. */
	private static final String TASKLET = 
		"com.ibm.hmc.ui.tools.cmdtask.CmdTasklet";
	
	
	/**
	 * Constructor 
	 * @param parms PresentationTaskParms info for this task
	 * @exception TaskletException thrown on failure
	 */
	public CmdTask(PresentationTaskParms parms) throws TaskletException {
		// Build a panel task with the tasklet defined above
		super(parms, TASKLET);
	}

	public void logException(Throwable t) {
		HException hex = new HException(t);
	    t.printStackTrace(System.out);
	}
}
