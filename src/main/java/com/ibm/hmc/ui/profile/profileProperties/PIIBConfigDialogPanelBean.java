/*
 * Backs a dialog that edits a GUID index and a capability for an InfiniBand profile entry. Every
 * property getter and setter passes straight through to the PIInfiniBandCreateProfPanelBean given
 * at construction, so the dialog keeps no values of its own. panelAction routes OK and Cancel by
 * the suffix of the element name. OK stores the panel's fields into those properties and lets the
 * parent confirm. Both buttons then post a disposing tasklet request for this bean.
 */
package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class handles the panel for defining GUID indices and capabilities.
 */
public class PIIBConfigDialogPanelBean extends PanelBean {
	private static final String TRACE_MASKT = "AGPRHCDT";
	
	private static final String OK_BUTTON = "OkButton";
	private static final String CANCEL_BUTTON = "CancelButton";
	
	/**
	 * Parent bean that owns the GUID index, GUID range, capability and capability map; all
	 * property accessors here read or write through it.
	 */
	private final PIInfiniBandCreateProfPanelBean m_ibandBean;
	
	public PIIBConfigDialogPanelBean(PIInfiniBandCreateProfPanelBean bean) {
		m_ibandBean = bean;
		setBeanName("PIIBConfigDialogPanelBean");
	}
	
	public void panelAction(TaskActionEvent evt) {
		logInfo(TRACE_MASKT, "panelAction", "-> evt=" + evt);
		// Matching on endsWith ignores any mount prefix on the element name; a null event falls
		// through to the unrecognized branch.
		if (evt != null && evt.getElementName().endsWith(OK_BUTTON))
        {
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
	public void setGUIDIndex(int guidIndex) throws IllegalUserDataException {
		m_ibandBean.setGUIDIndex(guidIndex);
	}
	public String getCapability() {
		return m_ibandBean.getCapability();
	}
	public void setCapability(String capability) throws IllegalUserDataException {
		m_ibandBean.setCapability(capability);
	}
	/**
	 * Each string in the parent's capability map becomes both the value and the title of a choice,
	 * in the map's iteration order; an empty map gives an empty array.
	 */
	public ValueDescriptor[] getCapabilityList() {
		List caps = new ArrayList();
		
		for (Iterator itr = m_ibandBean.m_capabilityStrMap.values().iterator(); itr.hasNext(); ) {
			String cap = (String) itr.next();
			caps.add(new ValueDescriptor(cap, cap));
		}
		logInfo(TRACE_MASKT, "getCapabilityList", "capabilities: " + caps);
		return (ValueDescriptor[]) caps.toArray(new ValueDescriptor[caps.size()]);
	}
	
	private void performCancelButtonAction(TaskActionEvent evt) {
		logInfo(TRACE_MASKT, "performCancelButtonAction", "->");
		
		PanelTaskletRequest req = new PanelTaskletRequest();
		req.setDisposed();
		req.setData("HMCTaskletData_Event", evt);
		req.setData("HMCTaskletData_Bean", this);
		postTaskletRequest(req);
		
		logInfo(TRACE_MASKT, "performCancelButtonAction", "<-");
	}
	
	private void logInfo(String traceComponent, String method, String message) {
		HMCLogger.info("GUI_SERVER", traceComponent, getBeanName()+" "+method+" "+message);
	}
	
	private void performOkButtonAction(TaskActionEvent evt) {
		logInfo(TRACE_MASKT, "performOkButtonAction", "-> evt = " + evt);
		// Storing all elements first pushes the dialog's current field values through the setters
		// into the parent before configConfirmed runs.
		userTaskManager.storeAllElements();
		m_ibandBean.configConfirmed();
		
		// The request is marked disposed and carries the triggering event and this bean, the same
		// as the Cancel path.
		PanelTaskletRequest req = new PanelTaskletRequest();
		req.setDisposed();
		req.setData("HMCTaskletData_Event", evt);
		req.setData("HMCTaskletData_Bean", this);
		postTaskletRequest(req);
		
		logInfo(TRACE_MASKT, "performOkButtonAction", "<-");
	}
	
}
