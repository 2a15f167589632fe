/*
 * Backs the stop-trial panel with a confirmation label and a trial-supported flag, both set by the
 * tasklet before the panel is shown. When no trial is running, prepare hides YES and relabels NO
 * as Close. panelAction forwards each panel event to the tasklet as a new request and marks NO and
 * CANCEL as disposed, so the tasklet terminates without stopping anything.
 */
package com.ibm.hmc.ui.sys.cod.common;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

public class CoDStopTrialBean extends CecBasePanelBean implements CecTaskConstants {
	private static final String TRACE_MASKT = "CODSTTRT";
	private static final String YES_BUTTON = "YES";
	private static final String HELP_BUTTON = "Help";

	private String m_sStopConfirmLabel;
	/**
	 * Defaults to true, so the YES button shows unless the tasklet reports that no trial is
	 * running.
	 */
	private boolean m_bTrialSupported = true;

	public String getStopConfirmLabel() {
		return m_sStopConfirmLabel;
	}

	public void setStopConfirmLabel(String m_sStopConfirmLabel) throws IllegalUserDataException {
		this.m_sStopConfirmLabel = m_sStopConfirmLabel;
	}

	public void setTrialSupported(boolean bSup) throws IllegalUserDataException {
		this.m_bTrialSupported = bSup;
	}

	/**
	 * Called by the framework to initialize a panel.
	 */
	@Override
	public void prepare() {
		// With no trial, closing is the only choice, so the NO button stays and gets the Close
		// caption.
		if (!m_bTrialSupported) {
			this.userTaskManager.setShown(YES_BUTTON, false);
			String label = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "CLOSE");
			this.userTaskManager.setCaptionText("NO", label);
		}
	}

	/**
	 * This method is called to process the panel event.
	 * 
	 * @param event
	 *            the TaskActionEvent object to be processed.
	 */
	@Override
	public void panelAction(TaskActionEvent event) {
		String methodName = "panelAction";
		logInfo(TRACE_MASKT, methodName, "->");
		String elementName = event.getElementName();
		PanelTaskletRequest req = new PanelTaskletRequest();
		// A disposed request makes service terminate instead of stopping the trial.
		if (elementName.endsWith("NO")
				|| event.getActionCommand().equals("CANCEL"))
			req.setDisposed();
		// The event is stored under the key service reads; YES and COMPLETE events reach
		// processStopTrial through it.
		req.setData("HMCTaskletData_Event", event);
		postTaskletRequest(req);
		logInfo(TRACE_MASKT, methodName, "<-");
	}
}
