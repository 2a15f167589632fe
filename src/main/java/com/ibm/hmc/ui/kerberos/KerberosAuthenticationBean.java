/*
 * Panel bean for the Kerberos user panel that collects a remote user ID. On an
 * AuthenticationModeChanged element, or any element ending in okButton, it stores the panel's
 * RemoteUserStr element and records the ID in m_authData under "selectedserveruserid". It then
 * posts a request to the KerberosPanel tasklet carrying this bean, the event, the panel name and
 * the data. KerberosAuthenticationTasklet.service reads the event and the "dataupdates" entry from
 * that request.
 */
package com.ibm.hmc.ui.kerberos;

import com.ibm.hwmca.base.authtypes.AuthenticationConstants;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ResourceBundle;

public class KerberosAuthenticationBean extends PanelBean implements AuthenticationConstants {

	private static final String TRACE_MASKT = "TGLPKERB";
	private final String BEAN_KEY = "HMCTaskletData_Bean";
	private final String EVENT_KEY = "HMCTaskletData_Event";
	public static final String PANEL_KEY = "panel";
	public static final String OK_BUTTON="okButton";
	private static final String DATAUPDATES = "dataupdates";

	private String m_sRemoteUser;
	KerberosAuthenticationData m_authData = new KerberosAuthenticationData();
	
	public KerberosAuthenticationBean() {
		super();
		// Keys the data as "kerberos", the key the tasklet checks before it takes the data for
		// modify or copy.
		m_authData.setKey("kerberos");
	}
	
	public String getRemoteUser() {
		return m_sRemoteUser;
	}

	public void setRemoteUser(String remoteUser) throws IllegalUserDataException {
		m_sRemoteUser = remoteUser;
	}

    public void panelAction(TaskActionEvent event) {
	}

	public void parentalAction(TaskActionEvent event, PanelBean this_base) {
		Trace.trace(TRACE_MASKT, "-> KerberosAuthenticatonBean.parentalAction()");
		String elementName = event.getElementName();
		String actionName = event.getActionCommand();
		Trace.trace(TRACE_MASKT, "KerberosAuthenticatonBean.parentalAction() : "
				+ elementName);
		PanelTaskletRequest kerberosAuth = new PanelTaskletRequest("KerberosPanel");

		// This branch posts even when the remote user ID is empty; only the OK branch checks it.
		if (elementName.equals("AuthenticationModeChanged")){
			
			// Save the data to user task manager
			userTaskManager.storeElement(this.getMountPrefix() + "RemoteUserStr");
			
			// add the user name to authentication values
			m_authData.addToAuthenticationValues("selectedserveruserid", this.getRemoteUser());
			
			kerberosAuth.setData(BEAN_KEY, this);
			kerberosAuth.setData(EVENT_KEY, event);
			kerberosAuth.setData(PANEL_KEY, "KerberosUserPanel");
			kerberosAuth.setData(DATAUPDATES, m_authData);
			postTaskletRequest(kerberosAuth);
		}
		else if (elementName.endsWith(OK_BUTTON)) {
			String remuser = this.getRemoteUser();
			// A null or empty ID leads to the warning box below, and no request is posted.
			if ((remuser != null) && (remuser.length() > 0)) {
				userTaskManager.storeElement(this.getMountPrefix() + "RemoteUserStr");
				// add the user name to authentication values
				m_authData.addToAuthenticationValues("selectedserveruserid", this.getRemoteUser());
				kerberosAuth.setData(BEAN_KEY, this);
				kerberosAuth.setData(EVENT_KEY, event);
				kerberosAuth.setData(PANEL_KEY, "KerberosUserPanel");
				kerberosAuth.setData(DATAUPDATES, m_authData);
				postTaskletRequest(kerberosAuth);
			}
			else {
	    		// If Remote Userid is not supplied throw up a warning message box
	    		try {
					// Any failure here is swallowed, including a missing bundle key, so the user
					// may see no message at all.
					String titleStr, msgStr;
					titleStr = getAuimlMessage("REMOTE_USER_ERROR_TITLE");
					msgStr = getAuimlMessage("REMOTE_USER_ERROR_MESSAGE");
					LocalizableText lt = new LocalizableText(titleStr);
					MessageText mt = new MessageText(null, msgStr, null, null, " ");
					CommonMsgApp.showMessageBox(userTaskManager, lt, mt);
				} catch (Exception e) {
				}
				return;
			}	
		}
		// Element names that match neither branch reach here without posting a request.
		Trace.trace(TRACE_MASKT, "<- KerberosAuthenticatonBean.parentalAction()");		
	}

	
	private String getAuimlMessage(String messageId) {
		String message;
		// Looks the bundle up on every call; ResourceBundle.getString throws
		// MissingResourceException for an unknown id.
		ResourceBundle rb = ResourceBundle.getBundle("com.ibm.hmc.ui.kerberos.res.UserKerberos");
		message = rb.getString(messageId);
		return message;
	}
}
