/*
 * Shows an information message panel. The constructor stores the message text and title. prepare
 * caches the framework's task manager, then init loads the caption from the resource bundle and
 * applies the title. Pressing OK posts a request flagged as disposed that carries the event and
 * this bean.
 */
package com.ibm.hmc.ui.common.infomessage;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

public class InfoMessagePanelBean extends PanelBean {

	private static final String TRACE_MASKT = "AGCMIMBT";

	private static final String TRACE_MASKF = "AGCMIMBF";

	private static final String TRACE_MASKD = "AGCMSIMD";

	private static final String OK_BUTTON = "HSCInfoOK";

	private UserTaskManager m_utm;

	private String m_panelTitle;

	private String m_sInfoDialog;

	private String m_sInfoCaption;

	/**
	 * The message and title are only stored here. The title reaches the panel later, when prepare
	 * runs init.
	 */
	public InfoMessagePanelBean(String szMsg, String szTitle) {
		m_sInfoDialog = szMsg;
		m_panelTitle = szTitle;

	}

	public void panelAction(TaskActionEvent evt) {
		System.out.println("GUI-CHY :: INFOMESSAGE : panelAction() evt = " + evt);
		if (evt != null) {
			// Only elements whose name ends with the OK suffix are handled. A null event or any
			// other element is ignored.
			if (evt.getElementName().endsWith(OK_BUTTON)) {
				performOKBtnAction(evt);
				return;
			}
		}

	}

	@Override
	public void prepare() {
		// The manager is cached once, so later prepare calls keep the first instance.
		if ((this.getUserTaskManager() != null) && (m_utm == null)) {
			m_utm = this.getUserTaskManager();
		}
		init();
	}

	public void setPanelTitle(String title) {
		// Until prepare has cached a manager, the title is dropped without any effect.
		if (m_utm != null) {
			String szKey = "HSCInfo";
			System.out.println("GUI-CHY :: INFOMESSAGE : setPanelTitle() with: " + title);
			m_utm.setCaptionText(szKey, title);
			System.out.println("GUI-CHY :: INFOMESSAGE : after calling setPanelTitle() :-)");
		}
	}

	public String getInfoDialog() {
		return m_sInfoDialog;
	}

	public void setInfoDialog(String value) throws IllegalUserDataException {
		m_sInfoDialog = value;
	}

	public String getInfoCaption() {
		return m_sInfoCaption;
	}

	public void setInfoCaption(String value) throws IllegalUserDataException {
		m_sInfoCaption = value;
	}

	protected void init() {

		m_sInfoCaption = HSCResourceBundleUtil.getMessage("LPARBundle", "IOSERVER_CMD_RESPONSE"); //$NON-NLS-1$
		if (m_panelTitle != null) {
			setPanelTitle(m_panelTitle);
		}

	}

	/**
	 * Reached only from panelAction for the OK button. A new request is built on each press rather
	 * than reused.
	 */
	protected void performOKBtnAction(TaskActionEvent evt) {
		PanelTaskletRequest taskletRequest = new PanelTaskletRequest();
		taskletRequest.setDisposed();
		taskletRequest.setData("Panel_Event", evt);
		taskletRequest.setData("Panel_Bean", this);
		postTaskletRequest(taskletRequest);

	}
}
