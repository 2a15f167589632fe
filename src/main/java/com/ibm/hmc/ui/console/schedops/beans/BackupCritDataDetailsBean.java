/*
 * Holds one text value, the details output, which a panel reads and writes through
 * setDetailsOutput and getDetailsOutput. The lifecycle and action methods only write entry and
 * exit traces, so this bean posts no tasklet requests and keeps no other state. It uses the same
 * trace masks as BackupCritDataBean, so both appear under one trace setting.
 */
package com.ibm.hmc.ui.console.schedops.beans;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

public final class BackupCritDataDetailsBean extends PanelBean {
	private static final String CLASS_NAME = "[BackupCritDataDetailsBean] ";
	private static final String TRACE_MASKT = "XTIMBCDT";
	private static final String TRACE_MASKF = "XTIMBCDF";
	private static final String TRACE_MASKD = "XTIMBCDD";

	/**
	 * Stays null until the setter runs, because load does not reset it.
	 */
	private String m_sDetailsOutput;

	public BackupCritDataDetailsBean(String beanName) {
		Trace.trace(TRACE_MASKT,
				">> BackupCritDataDetailsBean() : Name = " + beanName);

		setBeanName(beanName);

		Trace.trace(TRACE_MASKT, "<< BackupCritDataDetailsBean()");

		return;
	}

	public void prepare() {
		Trace.trace(TRACE_MASKT, ">> prepare()");
		Trace.trace(TRACE_MASKT, "<< prepare()");

		return;
	}

	public void panelAction(TaskActionEvent event) {
		Trace.trace(TRACE_MASKT, ">> panelAction()");
		Trace.trace(TRACE_MASKT, "   Bean Name       = "
				+ getBeanName());
		Trace.trace(TRACE_MASKT, "   Current Element = "
				+ event.getCurrentElement());
		Trace.trace(TRACE_MASKT, "   Element Name    = "
				+ event.getElementName());
		Trace.trace(TRACE_MASKT, "   Action Command  = "
				+ event.getActionCommand());

		Trace.trace(TRACE_MASKT, "<< panelAction()");

		return;
	}

	/**
	 * Unlike BackupCritDataBean, a parent action here is only traced: no panel data is collected
	 * or posted.
	 */
	public void parentalAction(TaskActionEvent event, PanelBean listener) {

		Trace.trace(TRACE_MASKT, ">> parentalAction()");
		Trace.trace(TRACE_MASKT, "   Bean Name       = "
				+ getBeanName());
		Trace.trace(TRACE_MASKT, "   Current Element = "
				+ event.getCurrentElement());
		Trace.trace(TRACE_MASKT, "   Element Name    = "
				+ event.getElementName());
		Trace.trace(TRACE_MASKT, "   Action Command  = "
				+ event.getActionCommand());

		Trace.trace(TRACE_MASKT, "<< parentalAction()");

		return;
	}

	public Capabilities getCapabilities() {
		return (null);
	}

	public void setDetailsOutput(String sOutput)
			throws IllegalUserDataException {
		// Both accessors trace the full value between slashes under the F mask, which makes
		// leading or trailing blanks visible.
		Trace.trace(TRACE_MASKF, "<> setDetailsOutput() : /"
				+ sOutput + "/");

		m_sDetailsOutput = sOutput;
	}

	public String getDetailsOutput() {
		Trace.trace(TRACE_MASKF, "<> getDetailsOutput() : /"
				+ m_sDetailsOutput + "/");

		return (m_sDetailsOutput);
	}

	public void verifyChanges() throws IllegalUserDataException {
		return;
	}

	public void save() {
		return;
	}

	public void load() {
		Trace.trace(TRACE_MASKT, ">> load()");

		Trace.trace(TRACE_MASKT, "<< load()");

		return;
	}
}
