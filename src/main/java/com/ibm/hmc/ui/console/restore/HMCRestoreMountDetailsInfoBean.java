/*
 * Backs the panel that shows the details of one archive, holding its file name and the details
 * text in plain fields. prepare only traces. panelAction answers both Cancel and OK with a
 * disposed request that carries no data, reusing the button and command names from
 * HMCRestoreMountDetailsBean.
 */
package com.ibm.hmc.ui.console.restore;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;

public class HMCRestoreMountDetailsInfoBean extends PanelBean implements DataBean {

	/**
	 * Same mask strings as HMCRestoreMountDetailsBean, so trace lines from both beans are tagged
	 * alike.
	 */
	private static final String TRACE_MASKD = "JRSMTBND";
	private static final String TRACE_MASKF = "JRSMTBNF";
	private static final String TRACE_MASKT = "JRSMTBNT";
	
	private String m_sArchiveFilename;
	private String m_sDetailsTextArea;
	
	public HMCRestoreMountDetailsInfoBean() {
		super();
	}
	
	public void setArchiveFilename(String sName) {
		m_sArchiveFilename = sName;
	}

	public String getArchiveFilename() {
		return m_sArchiveFilename;
	}
	
	public void setDetailsTextArea(String sDetails) {
		m_sDetailsTextArea = sDetails;
	}
	
	public String getDetailsTextArea() {
		return m_sDetailsTextArea;
	}
	
	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() {}
	public void load() {}
	public void save() {}
	public void prepare() {
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> HMCRestoreMountDetailsInfoBean.prepare()");
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- HMCRestoreMountDetailsInfoBean.prepare()");
	}
	
	public void panelAction(TaskActionEvent tae) {
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> HMCRestoreMountDetailsInfoBean.panelAction(TaskActionEvent) for " + this);
		PanelTaskletRequest request = new PanelTaskletRequest();
		String element = tae.getElementName();
		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- element name is: " + element + ", 'this (bean)' is: " + this);

		// Cancel is matched by an element name ending in CancelButton or by a CANCEL action
		// command, and is checked first.
		if (element.endsWith(HMCRestoreMountDetailsBean.CANCEL_BUTTON) || tae.getActionCommand().equals(HMCRestoreMountDetailsBean.CANCEL)) {
			if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-- panel action is Cancel command, disposing...");
			request.setDisposed();
			postTaskletRequest(request);
		} else if (element.equals(HMCRestoreMountDetailsBean.OK_BUTTON)) {
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- panel action is 'Ok' button selection, disposing...");
			request.setDisposed();
			postTaskletRequest(request);
		}
		
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- HMCRestoreMountDetailsInfoBean.panelAction()");
	}
}
