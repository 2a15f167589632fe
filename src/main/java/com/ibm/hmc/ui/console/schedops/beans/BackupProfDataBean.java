/*
 * Backs a panel holding a system name and a file name, with a create mode flag that decides
 * whether the file name can be edited and whether parent actions are forwarded. When create mode
 * is off, prepare disables the file name element. In create mode, parentalAction puts the current
 * file name into a new map and posts it as a tasklet request named after the bean and the action.
 */
package com.ibm.hmc.ui.console.schedops.beans;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

public class BackupProfDataBean extends PanelBean {

	private static final String CLASS_NAME = "[BackupProfDataBean] ";
	private static final String TRACE_MASKT = "XTIMACTT";
	private static final String TRACE_MASKF = "XTIMACTF";
	private static final String TRACE_MASKD = "XTIMACTD";
	private static final String SYSTEM_NAME = "SystemName";
	private static final String FILE_NAME = "FileName";

	private String m_sSystemName = "";
	private String m_sFileName = "";
	/**
	 * Defaults to false, so without setCreateMode(true) the file name field is disabled and parent
	 * actions send nothing.
	 */
	private boolean createMode;

	public void panelAction(TaskActionEvent event) {
		Trace.trace(TRACE_MASKT, CLASS_NAME + ">> panelAction() : "
				+ "\n\tBean Name     : " + getBeanName()
				+ "\n\tCurrentElement: " + event.getCurrentElement()
				+ "\n\tElementName   : " + event.getElementName()
				+ "\n\tActionCommand : " + event.getActionCommand());
		Trace.trace(TRACE_MASKT, "<< panelAction()");
	}

	public void parentalAction(TaskActionEvent event, PanelBean listener) {
		Trace.trace(TRACE_MASKT, CLASS_NAME + ">> parentalAction() : "
				+ "\n\tBean Name     : " + getBeanName()
				+ "\n\tCurrentElement: " + event.getCurrentElement()
				+ "\n\tElementName   : " + event.getElementName()
				+ "\n\tActionCommand : " + event.getActionCommand());

		// Outside create mode the event is only traced.
		if (createMode) {

			Trace.trace(TRACE_MASKF, CLASS_NAME + "   File name = "
					+ getFileName());

			// A fresh map is built for each action, and only the file name goes into it; the
			// system name stays on the bean.
			HashMap data = new HashMap();
			data.put("FILENAME", getFileName());

			sendTaskletRequest(event.getActionCommand(), data);

		}

		Trace.trace(TRACE_MASKT, "<< parentalAction()");
	}

	// Override the superclass's prepare method so we can do some custom
	// initialization
	public void prepare() {
		// createMode is read at prepare time, so setCreateMode has to be called first for the
		// field state to match the mode.
		if (createMode == false) {
			userTaskManager.setEnabled(getMountPrefix() + FILE_NAME, false);
		}
	}

	public void setCreateMode(boolean b) {
		createMode = b;
	}

	public boolean isCreateMode() {
		return createMode;
	}

	public void setSystemName(String sSystemName)
			throws IllegalUserDataException {
		m_sSystemName = sSystemName;
	}

	public String getSystemName() {
		return (m_sSystemName);
	}

	public void setFileName(String sFileName) throws IllegalUserDataException {

		m_sFileName = sFileName;
	}

	public String getFileName() {
		return (m_sFileName);
	}

	public Capabilities getCapabilities() {
		return (null);
	}

	public void verifyChanges() throws IllegalUserDataException {
		return;
	}

	public void save() {
		return;
	}

	public void load() {
		return;
	}

	private void sendTaskletRequest(String action, Object data) {
		// Same naming as the other beans: bean name, a dot, then the action, so "prof" with "OK"
		// gives "prof.OK".
		PanelTaskletRequest req = new PanelTaskletRequest(getBeanName() + '.'
				+ action);
		req.setData("SOURCE", getBeanName());
		req.setData("ACTION", action);
		req.setData("DATA", data);
		this.postTaskletRequest(req);
	}

}
