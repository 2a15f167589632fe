/*
 * Drives the Kerberos user panel. The initial request shows an error if the user profile plugin
 * cannot load. Otherwise it opens the panel with a KerberosAuthenticationBean pre-filled with any
 * remote user ID already held in m_authData. Later requests come from that bean: a CANCEL action
 * terminates, and any other action replaces m_authData with the posted "dataupdates" object and
 * disposes the panel. m_authData is the state that both paths and the public getter and setter
 * share.
 */
package com.ibm.hmc.ui.kerberos;

import com.ibm.hwmca.base.authtypes.AuthenticationConstants;
import com.ibm.hwmca.base.authtypes.AuthenticationData;
import com.ibm.hwmca.base.authtypes.AuthenticationPanelTasklet;
import com.ibm.hwmca.base.userprof.UserProfTasklet;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Map;

public class KerberosAuthenticationTasklet extends AuthenticationPanelTasklet implements AuthenticationConstants{

	private static final String TRACE_MASKT = "TGLPKERD";
	public static final String AUIML_FILE = "com.ibm.hmc.ui.kerberos.res.UserKerberos";

	private final String EVENT_KEY = "HMCTaskletData_Event";
	/**
	 * This name is given to the panel bean and is used by terminateNow to address its cancel
	 * request.
	 */
	private final String BEAN_NAME = "KerberosBean";
	AuthenticationData m_authData;

	public void terminateNow() throws TaskletException {
		PanelTaskletRequest cancel = new PanelTaskletRequest();
		cancel.setCanceled();
		postRequest(BEAN_NAME, cancel);
	}

	public void service(PanelTaskletRequest request, PanelTaskletResponse response)
	throws TaskletException {
		TaskActionEvent event = null;
		
	
		debug("server() ->");
		// Disposal and cancellation are checked first, so they take precedence over the
		// initial-request and event checks.
		if (request.isDisposed() || request.isCanceled()) {
			// The action selected was to 'cancel' so, 'terminate' the panel
			response.terminate();
		}
		else{
		if (request.isInitialRequest()) {
			processKerberosTasks(response, request);
		} else { // Process the kerberos panel requests.
			event = (TaskActionEvent) request.getData(EVENT_KEY);
			debug("Event is " + event);
			if (event != null) {
				String action = event.getActionCommand();
				debug("Action is " + action);
				// The comparison ignores case, so "cancel" and "Cancel" also terminate.
				if (action.equalsIgnoreCase("CANCEL")){
					response.terminate();
					return;
				}
				// The cast assumes the bean posted an AuthenticationData under "dataupdates", as
				// KerberosAuthenticationBean does with its KerberosAuthenticationData.
				setTaskletAuthenticationData((AuthenticationData) request.getData("dataupdates"));
				response.dispose();
				return;
			} else {
				// A non-initial request without an event leaves the panel unchanged.
				response.noAction();
			}
		}
		
		}
		
		debug("server() <-");
		
	}
	
	
	private void processKerberosTasks(PanelTaskletResponse response, PanelTaskletRequest request) {
		debug("processKerberosTasks ->");
		
		// Show an error message if the user profile plugin can't be loaded.
		// Otherwise, launch the panel.
		if (UserProfTasklet.loadPlugin() == null) {
			// Throw up an error
			BaseMessageTitle title = new BaseMessageTitle("ADM9016");
			BaseMessageText[] message = new BaseMessageText[1];
			message[0] = new BaseMessageText("ADM0019");
			LocalizableText[] buttons = { CommonMsgApp.OK_BUTTON};
			try {
				showMessageBox(false, title, message, "ADM0019", 
						MsgType.INFORMATION_MESSAGE, buttons);
			}
			catch (Exception e) {
				HException hmcException = new HException(e);				
			}			
			response.noAction();			
		}
		else {
			// The panel action determines which panel to display
			String panelaction = (String) request.getData("panelaction");
			String panel = "";

			Map dataMap = request.getDataMap();
			// With no data map the panel opens in add mode; a non-null map must carry a
			// "panelaction" string.
			if (dataMap == null) {
				panelaction = "add";
			} else {
				panelaction = (String) dataMap.get("panelaction");
				debug("PanelAction is " + panelaction);
				System.out.println("PanelAction is " + panelaction);
				if (panelaction.equalsIgnoreCase("add")) {
				} else if (panelaction.equalsIgnoreCase("modify")) {
					AuthenticationData authData = (AuthenticationData) 
						dataMap.get("userauthenticationdata");
					// Data from another authentication type is ignored here, so m_authData keeps
					// whatever it already held.
					if (authData.getKey().equalsIgnoreCase("kerberos")) {
						this.setTaskletAuthenticationData(authData);
					}
				}
				else if (panelaction.equalsIgnoreCase("copy")) {
					AuthenticationData authData = (AuthenticationData) 
						dataMap.get("userauthenticationdata");
					if (authData.getKey().equalsIgnoreCase("kerberos")) {
						this.setTaskletAuthenticationData(authData);
					}
				}
			}
			KerberosAuthenticationBean kerberosBean = new KerberosAuthenticationBean();
			if (m_authData != null) {
				// Only the "selectedserveruserid" value is copied to the bean; other
				// authentication values stay in m_authData.
				String remoteId = (String)m_authData.getAuthenticationValues().get("selectedserveruserid");
				debug("Remote ID is "+remoteId);
				if (remoteId != null) {
					kerberosBean.setRemoteUser(remoteId);
				}
			}
			kerberosBean.setBeanName(BEAN_NAME);
			response.replace(AUIML_FILE, "KerberosUserPanel", kerberosBean);
		}
		debug("processKerberosTasks <-");
	}
	
	public AuthenticationData getTaskletAuthenticationData() {
		return m_authData;
	}
	
	public void setTaskletAuthenticationData(AuthenticationData authData) {
		m_authData = authData;
	}

	public void logException(Throwable theException) {
		// Only the exception message is traced; the stack trace is not recorded.
		debug(theException.getMessage());

	}

	private void debug(String message) {
		Trace.trace(TRACE_MASKT, message);
	}

}
