/*
 * Backs the first panel of the restore task, where the user picks the mount or the FTP source
 * through a radio selection. load seeds that selection with the mount button. panelAction turns
 * Cancel into a disposed request, and turns Next into a request carrying the command, this panel's
 * name as source and the first selected option as action. The public key, button and panel-name
 * constants are also used by the other restore beans when they fill their own requests.
 */
package com.ibm.hmc.ui.console.restore;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

public class HMCRestoreMainBean extends PanelBean implements DataBean {

	private static final String TRACE_MASKD = "JRSMABND";
	private static final String TRACE_MASKF = "JRSMABNF";
	private static final String TRACE_MASKT = "JRSMABNT";
	
	public static final String MOUNT_RADIO_BUTTON = "mountButton";
	public static final String FTP_RADIO_BUTTON = "ftpButton";
	
	public static final String CANCEL_BUTTON = "CancelButton";
	public static final String DETAILS_BUTTON = "DetailsButton";
	public static final String NEXT_BUTTON = "NextButton";
	public static final String OK_BUTTON = "OKButton";

	public static final String CANCEL = "CANCEL";
	
	public static final String DETAILS_TABLE = "DetailsTable";
	
	public static final String KEY_COMMAND = "cmd";
	public static final String KEY_SOURCE = "source";
	public static final String KEY_ACTION = "action";
	public static final String KEY_BEAN = "bean";
	public static final String KEY_EXCEPTION = "exception";

	public static final String MAIN_RESTORE_PANEL = "MainRestorePanel";
	public static final String MOUNT_INFO_PANEL = "mountInfoPanel";
	public static final String MOUNT_DETAILS_PANEL = "mountDetailsPanel";
	public static final String MOUNT_DETAILS_INFO_PANEL = "mountDetailsInfoPanel";
	public static final String FTP_INFO_PANEL = "ftpInfoPanel";
	public static final String FTP_DETAILS_PANEL = "ftpDetailsPanel";
	public static final String COMMAND_ERROR = "CommandError";
	public static final String COMMAND_ERROR_NO_RECOVERY = "CommandErrorNoRecovery";
	public static final String COMMAND_SUCCESS = "CommandSuccess";
	public static final String NONE = "none";
	
	/**
	 * Plain holders with getters and setters; panelAction reads neither of them.
	 */
	private String m_sMountRestore;
	private String m_sFTPRestore;

	/**
	 * Selected option ids of the type radio group; panelAction reads only its first entry.
	 */
	private String[] m_sTypeOptionSelection;
	
	public HMCRestoreMainBean() {
		super();
	}
    
	public void setMountRestore(String sMountRestore) {
		m_sMountRestore = sMountRestore;
	}
	
	public String getMountRestore() {
		return m_sMountRestore;
	}

	public void setFTPRestore(String sFTPRestore) {
		m_sFTPRestore = sFTPRestore;
	}
	
	public String getFTPRestore() {
		return m_sFTPRestore;
	}
	
	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() {}

	public void setTypeOptionSelection(String[] sSelection) {
		m_sTypeOptionSelection = sSelection;
	}
	
	public String[] getTypeOptionSelection() {
		return m_sTypeOptionSelection;
	}
	
	/**
	 * Seeds the selection so the mount option is chosen by default; otherwise the array stays null
	 * until the setter is called.
	 */
	public void load() {
		m_sTypeOptionSelection = new String[]{MOUNT_RADIO_BUTTON};
	}
	
	public void save() {}

	public void prepare() {}

	public void panelAction(TaskActionEvent tae) {
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> HMCRestoreMainBean.panelAction(TaskActionEvent) for " + this);
		PanelTaskletRequest request = new PanelTaskletRequest();
		String element = tae.getElementName();
		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- element name is: " + element + ", 'this (bean)' is: " + this);

		// Cancel is checked first, so a CANCEL action command wins even when the element is Next.
		if (element.endsWith(CANCEL_BUTTON) || tae.getActionCommand().equals(CANCEL)) {
			if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-- about to post Cancel command, disposing " + this);
			request.setDisposed();
			postTaskletRequest(request);
		} else if (element.equals(NEXT_BUTTON)) {
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- about to post 'Next' button selection...");
			UserTaskManager taskManager = getUserTaskManager();
			taskManager.storeAllElements();
			// The selection is read only after storeAllElements has run for the panel.
			String[] sSelection = this.getTypeOptionSelection();
			
			request.setData(KEY_COMMAND, NEXT_BUTTON);
			request.setData(KEY_SOURCE, MAIN_RESTORE_PANEL);
			// Only the first selected id is sent, e.g. mountButton when load's default is left as
			// it is; the action carries the option id, not a panel name.
			request.setData(KEY_ACTION, sSelection[0]);
			postTaskletRequest(request);
		}
		
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- HMCRestoreMainBean.panelAction()");
	}
}
