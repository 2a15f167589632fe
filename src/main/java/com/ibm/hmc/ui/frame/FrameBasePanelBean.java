/*
 * Abstract base for frame panel beans that wraps a UI action event and a panel bean into a
 * PanelTaskletRequest and posts it. It also logs messages prefixed with the calling method's name.
 */
package com.ibm.hmc.ui.frame;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;

public abstract class FrameBasePanelBean extends PanelBean implements FrameTaskConstants
{
	private static final String TRACE_MASKT = "AGFRBPBT";
	private static final String TRACE_MASKF = "AGFRBPBF";
	private static final String TRACE_MASKD = "AGFRBPBD";

	protected FrameBasePanelBean ()
	{}

	protected void postRequest (TaskActionEvent taskAction, PanelBean panel,
		boolean disposeBean)
	{
		PanelTaskletRequest pRequest = new PanelTaskletRequest();
		pRequest.setData("Panel_Event", taskAction);
		pRequest.setData("Panel_Bean", panel);
		// A disposed request is handled differently by the receiver; FrameBaseTasklet.service, for
		// example, disposes the response when isDisposed() is true instead of processing the
		// event.
		if (disposeBean)
		{
			pRequest.setDisposed();
		}
		postTaskletRequest(pRequest);
	}

	protected void logInfo (String traceMask, String methodName, String text)
	{
		String s = methodName+"() "+text;
		HMCLogger.info("GUI_SERVER", traceMask, s);
	}

}
