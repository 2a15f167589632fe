/*
 * Ties the add-FRU panel task to AddFRUTasklet by handing the presentation task parameters and
 * that tasklet's class name to the PanelTask constructor, then traces construction under the T
 * mask.
 */
package com.ibm.hmc.ui.sys.service.addremove;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

/**
 * subclass of PanelTask 
 *
 */
public class AddFruTask extends PanelTask {

	/**
	 * Constructor for the panel task.
	 */
	public AddFruTask(PresentationTaskParms presentationTaskParms) throws TaskletException{
		super(presentationTaskParms, TASKLET_NAME);
		Trace.trace(TRACE_MASKT, "<> AddFruTask constructor");
	}

	/**
	 * Traces the given throwable.
	 */
	public void logException(Throwable t){
		// Only traces the throwable, with no microcode log entry.
		Trace.trace(TRACE_MASKT, t);
	}

	/**
	 * Static, so it is set at class load, before the constructor's super call reads it.
	 */
	private static final String TASKLET_NAME = AddFRUTasklet.class.getName();
	
	private static final String TRACE_MASKD = "JADDHDWD";
	private static final String TRACE_MASKF = "JADDHDWF";
	private static final String TRACE_MASKT = "JADDHDWT";
}
