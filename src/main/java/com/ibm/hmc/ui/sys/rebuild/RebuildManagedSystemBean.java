/*
 * Panel bean for the rebuild confirmation panel; it holds the managed system's name and forwards
 * each panel action to the tasklet. panelAction wraps the action event in a new request under the
 * event key that the tasklet reads. A click on the NO button also marks that request as disposed,
 * so the tasklet closes the panel.
 */
package com.ibm.hmc.ui.sys.rebuild;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * The client-side data bean used to deliver information between tasklet components.
 */
public class RebuildManagedSystemBean extends PanelBean {
	private static final String TRACE_MASKD = "JREBULDD";
	private String m_sCECName = null;
	private static final String NO_BUTTON = "ConfirmationNO";

	public RebuildManagedSystemBean(String CECName) {
		setCECName(CECName);
		setBeanName("RebuildManagedSystemBean");
	}

	public void panelAction(TaskActionEvent event) {
		HMCLogger.info(TRACE_MASKD," panelAction() eltName is "+event.getElementName()+" and cmd is "+event.getActionCommand());
		PanelTaskletRequest request = new PanelTaskletRequest();
		if (event.getElementName().equals(NO_BUTTON)) {
			HMCLogger.info(TRACE_MASKD,"-> panelAction() NO Button.");
			request.setDisposed();
		}		
		
		// This key must match the EVENT_KEY that the tasklet reads the event from.
		request.setData("HMCTaskletData_Event",event);
		postTaskletRequest(request);
		HMCLogger.info(TRACE_MASKD,"<- panelAction() for " + getBeanName());
	}
	
	public String getCECName() {
		return m_sCECName;
	}
	
	public void setCECName(String CECName) {
		m_sCECName = CECName;
	}
}
