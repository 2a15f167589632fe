/*
 * Binds the add-enclosure panel task to AddEnclosureTasklet by passing the presentation task
 * parameters and that tasklet's class name to the PanelTask constructor.
 */
package com.ibm.hmc.ui.sys.service.addremove;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class AddEnclosureTask extends PanelTask {

	private static final String TASKLET_NAME = AddEnclosureTasklet.class.getName();

	public AddEnclosureTask(PresentationTaskParms presentationTaskParms) throws TaskletException {
		super(presentationTaskParms, TASKLET_NAME);
	}

	/**
	 * Throwables passed here are dropped, with nothing traced or logged.
	 */
	public void logException(Throwable t) {
	}
	
	private static final String TRACE_MASKD = "JADDHDWD";
	private static final String TRACE_MASKF = "JADDHDWF";
	private static final String TRACE_MASKT = "JADDHDWT";

}
