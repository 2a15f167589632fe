package com.ibm.hmc.ui.common;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;

public abstract class GeneralPanelBean extends PanelBean {
	protected static final String TRACE_MASKT = "AGLPBPBT";
	private static final String TRACE_MASKF = "AGLPBPBF";
	private static final String TRACE_MASKD = "AGLPBPBD";
	private final String BEAN_KEY = "HMCTaskletData_Bean";
	private final String EVENT_KEY = "HMCTaskletData_Event";
	private static final String CANCEL_ACTION = "CANCEL";
	
	public GeneralPanelBean() {
		super();
	}

	/**
	 * Handles panel actions by determining if the panel needs to be disposed
	 * and then putting event information into a tasklet request to be 
	 * posted.
	 * 
	 * @param event - the event that occurred on the panel that needs to be handled
	 */
	public void panelAction(TaskActionEvent event)
	{
		String method = "panelAction";
		logInfo(TRACE_MASKT, method, "->");
		
		String elemName = event.getElementName();
		
		PanelTaskletRequest request = new PanelTaskletRequest();
		
		//If a cancel action was called then set the request to dispose.
		if (elemName.endsWith("Cosebtn") || event.getActionCommand().equals(CANCEL_ACTION))
			request.setDisposed();
	
		//Add event and bean information to the request
		request.setData(BEAN_KEY, this);
		request.setData(EVENT_KEY, event);
		
		postTaskletRequest(request);
		
		logInfo(TRACE_MASKT, method, "<-");
	} // end panelAction
	
	/**
	 * Logs the method name and log direction along with 
	 * some extra information. Used as private abbreviation of the logger.
	 * 
	 * @param traceMaskName mask for the trace
	 * @param caller the name of the method that is being logged
	 * @param seperator the seperator that is associated with the log.
	 */
	protected void logInfo(String traceMaskName, String caller, String seperator) {
		HMCLogger.info("GUI_SERVER", traceMaskName, this.getClass().getName() + "." + caller + "() " + seperator);
	}

}
