/*
 * Backs an InfiniBand configuration dialog whose fields (GUID range, GUID index, capability and
 * capability list) are all read and written through the InfiniBandCreateProfPanelBean given at
 * construction, so the dialog keeps no values of its own. OK stores the panel's elements into
 * those properties, calls configConfirmed on the owning bean and then posts a disposing tasklet
 * request carrying the event and this bean. Cancel posts the same request without storing or
 * confirming.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

public class IBConfigDialogPanelBean extends PanelBean {
	private final InfiniBandCreateProfPanelBean m_ibandBean;
	/**
	 * Trace mask passed with every line written through logInfo.
	 */
	private static final String TRACE_MASKT = "AGLPHCDT";

	private static final String OK_BUTTON = "OkButton";
	private static final String CANCEL_BUTTON = "CancelButton";

	public IBConfigDialogPanelBean(final InfiniBandCreateProfPanelBean bean) {
		m_ibandBean = bean;
		this.setBeanName("IBConfigDialogPanelBean"); // this must be before
														// calling log methods
	}

	public void panelAction(final TaskActionEvent evt) {
		logInfo(TRACE_MASKT, "panelAction", "-> evt=" + evt);
		// Matches on the element name's suffix; a null event or another element is only logged as
		// unrecognized.
		if (evt != null && evt.getElementName().endsWith(OK_BUTTON)) {
			performOkButtonAction(evt);
		} else if (evt != null && evt.getElementName().endsWith(CANCEL_BUTTON)) {
			performCancelButtonAction(evt);
		} else {
			logInfo(TRACE_MASKT, "panelAction", "<> Unrecognized event");
		}
		logInfo(TRACE_MASKT, "panelAction", "<-");
	}

	public String getGUIDRange() {
		return m_ibandBean.getGUIDRange();
	}

	public int getGUIDIndex() {
		return m_ibandBean.getGUIDIndex();
	}

	public void setGUIDIndex(final int index) throws IllegalUserDataException {
		m_ibandBean.setGUIDIndex(index);
	}

	public String getCapability() {
		return m_ibandBean.getCapability();
	}

	public void setCapability(final String cap) throws IllegalUserDataException {
		m_ibandBean.setCapability(cap);
	}

	public ValueDescriptor[] getCapabilityList() {
		return m_ibandBean.getCapabilityList();
	}

	public void setCapabilityList(ValueDescriptor[] list) {
		m_ibandBean.setCapabilityList(list);
	}

	private void performCancelButtonAction(final TaskActionEvent evt) {
		logInfo(TRACE_MASKT, "performCancelButtonAction", "->");

		// Unlike OK, this path neither stores the elements nor calls configConfirmed, so the
		// owning bean receives no confirmation.
		final PanelTaskletRequest req = new PanelTaskletRequest();
		req.setDisposed();
		req.setData("HMCTaskletData_Event", evt);
		req.setData("HMCTaskletData_Bean", this);
		postTaskletRequest(req);

		logInfo(TRACE_MASKT, "performCancelButtonAction", "<-");
	}

	private void logInfo(final String mask, final String method,
			final String msg) {
		HMCLogger.info("GUI_SERVER", mask, getBeanName() + " " + method + " "
				+ msg);
	}

	private void performOkButtonAction(final TaskActionEvent evt) {
		logInfo(TRACE_MASKT, "performOkButtonAction", "-> evt = " + evt);
		// Stores the elements before configConfirmed so the owning bean is confirmed with the
		// dialog's entries.
		getUserTaskManager().storeAllElements();
		m_ibandBean.configConfirmed();
		final PanelTaskletRequest req = new PanelTaskletRequest();
		req.setDisposed();
		req.setData("HMCTaskletData_Event", evt);
		req.setData("HMCTaskletData_Bean", this);
		postTaskletRequest(req);

		logInfo(TRACE_MASKT, "performOkButtonAction", "<-");
	}
}
