/*
 * Binds the enclosure replacement panel task to ReplaceEnclosureTasklet by passing that class's
 * fully qualified name, together with the caller's presentation parameters, to the PanelTask
 * constructor.
 */
package com.ibm.hmc.ui.sys.service.replace;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class ReplaceEnclosureTask extends PanelTask {
	
	private static final String TRACE_MASKT = "JADDHDWT" ;
	private static final String TRACE_MASKF = "JADDHDWF" ;
	private static final String TRACE_MASKD = "JADDHDWD" ;

	/**
	 * Taken from the class itself with getName, so renaming or moving the tasklet class keeps this
	 * name in step.
	 */
	private static final String TASKLET_NAME = ReplaceEnclosureTasklet.class.getName() ;

	/**
	 * ReplaceEnclosureTask constructor.
	 *
	 * @param presentationTaskParms The PresentationTaskParms passed into
	 * this Task.
	 * @exception TaskletException Thrown on error.
	 */
	public ReplaceEnclosureTask(PresentationTaskParms presentationTaskParms)
		throws TaskletException {
	super(presentationTaskParms, TASKLET_NAME);
	}
	/**
	 * Takes no action, so any throwable passed here is neither traced nor logged by this task.
	 */
	public void logException(Throwable t) {
	}

}
