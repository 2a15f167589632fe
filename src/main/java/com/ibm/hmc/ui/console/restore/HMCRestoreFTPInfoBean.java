/*
 * Backs the FTP entry panel of the restore task. The server, user ID, password and remote
 * directory are kept in plain fields with getters and setters, and panelAction turns button
 * presses into tasklet requests. Cancel posts a disposed request with no data. Next stores the
 * panel's elements, disables Next and Cancel, and posts a request naming the command, this panel
 * as source, and the bean itself. update turns both buttons back on, so after a Next another press
 * is only handled once update has run.
 */
package com.ibm.hmc.ui.console.restore;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

public class HMCRestoreFTPInfoBean extends PanelBean implements DataBean {

	private static final String TRACE_MASKD = "JRSFTBND";
	private static final String TRACE_MASKF = "JRSFTBNF";
	private static final String TRACE_MASKT = "JRSFTBNT";
	
	public static final String FTP_INFO_PANEL = "ftpInfoPanel";
	public static final String CANCEL_BUTTON = "CancelButton";
	public static final String NEXT_BUTTON = "NextButton";
	public static final String CANCEL = "CANCEL";
	
	public static final String KEY_COMMAND = "cmd";
	public static final String KEY_SOURCE = "source";
	public static final String KEY_BEAN = "bean";

	/**
	 * Hold the panel's entries; none is checked or trimmed here, and each stays null until its
	 * setter is called.
	 */
	private String m_sFTPServer;
	private String m_sFTPUserID;
	private String m_sFTPPassword;
	private String m_sRemoteDirectory;

	public HMCRestoreFTPInfoBean() {
		super();
	}
	
	public void setFTPServer(String sFTPServer){
		m_sFTPServer = sFTPServer;
	}
	
	public String getFTPServer(){
		return m_sFTPServer;
	}
	
	public void setFTPUserID(String sFTPUserID){
		m_sFTPUserID = sFTPUserID;
	}
	
	public String getFTPUserID(){
		return m_sFTPUserID;
	}
	
	public void setFTPPassword(String sFTPPassword){
		m_sFTPPassword = sFTPPassword;
	}
	
	public String getFTPPassword(){
		return m_sFTPPassword;
	}
	 
	/**
	 * Declares IllegalUserDataException but stores the value as given and never throws.
	 */
	public void setRemoteDirectory(String sRemoteDirectory) throws IllegalUserDataException {
	    m_sRemoteDirectory = sRemoteDirectory;
	}
	 
	public String getRemoteDirectory() {
	    return m_sRemoteDirectory;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() {}
	public void load() {}
	public void save() {}
	public void prepare() {}
	
	/**
	 * Re-enables Next and Cancel, undoing the disabling done in panelAction when Next was posted.
	 */
	public void update(Object o) {
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> HMCRestoreFTPInfoBean.update()");

		UserTaskManager taskManager = getUserTaskManager();
		taskManager.setEnabled(NEXT_BUTTON, true);
		taskManager.setEnabled(CANCEL_BUTTON, true);
		
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- HMCRestoreFTPInfoBean.update()");
	}
	
	public void panelAction(TaskActionEvent tae) {
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> HMCRestoreFTPInfoBean.panelAction(TaskActionEvent) for " + this);
		PanelTaskletRequest request = new PanelTaskletRequest();
		String element = tae.getElementName();
		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- element name is: " + element + ", 'this (bean)' is: " + this);

		UserTaskManager taskManager = getUserTaskManager();
		
		// Cancel is tested first, so a CANCEL action command wins even when the element is Next;
		// an element whose name only ends in CancelButton also matches.
		if (element.endsWith(CANCEL_BUTTON) || tae.getActionCommand().equals(CANCEL)) {
			if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-- about to post Cancel command, disposing " + this);
			request.setDisposed();
			postTaskletRequest(request);
		} else if (element.equals(NEXT_BUTTON)) {
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- about to post 'Next' button selection...");
			// Elements are stored before the request is built, so the bean sent under KEY_BEAN
			// goes out after the panel's values have been stored; the two buttons then stay
			// disabled until update runs, which keeps a second click from posting another request.
			taskManager.storeAllElements();
			taskManager.setEnabled(NEXT_BUTTON, false);
			taskManager.setEnabled(CANCEL_BUTTON, false);
			request.setData(KEY_COMMAND, NEXT_BUTTON);
			request.setData(KEY_SOURCE, FTP_INFO_PANEL);
			request.setData(KEY_BEAN, this);
			postTaskletRequest(request);
		}
		
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- HMCRestoreFTPInfoBean.panelAction()");
	}
}
