/*
 * Panel bean for the dialog that shows On/Off processor code information. The constructor sets the
 * lead-in text, builds the dialog title from a message and the system name, and stores the order
 * data; prepare later sets that title as the dialog caption and fills the fields from the data.
 */
package com.ibm.hmc.ui.sys.cod.processor.onoff;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.cod.common.CoDCodeInfoBasePanelBean;
import com.ibm.hsc.client.PICodOrderInfoDataBean;

public class CoDOnOffProcCodeInfoPanelBean extends CoDCodeInfoBasePanelBean {

	private final String TRACE_MASKT = "CODOPCIT";
	private String m_DialogTitle;
	public CoDOnOffProcCodeInfoPanelBean(PICodOrderInfoDataBean orderbean,
			String systemName) {
		m_sLeadInLabel = getMessage("COD_SHOW_CODE_PROC_ONOFF");
		m_DialogTitle = getMessage("COD_SHOW_CODE_ONOFF_TITLE")
				+ " " + systemName;
		setOrderbean(orderbean);
	}

	public void prepare() {
		super.prepare();
		String methodName = "prepare";
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName + "->");
		
		getUserTaskManager().setCaptionText("CoDCodeInfoDialog",m_DialogTitle );
	
		this.setCodeInfoBean();		
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName + "<-");
	}

}
