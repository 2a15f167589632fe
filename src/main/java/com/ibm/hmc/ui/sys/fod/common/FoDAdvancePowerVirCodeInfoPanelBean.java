/*
 * Builds the code information panel bean for one order data bean. The constructor joins the title
 * message and the machine name into the dialog title, sets the lead-in label and stores the order
 * data. prepare runs the base preparation, sets that title as the caption of "CoDCodeInfoDialog"
 * and then fills the panel with setCodeInfoBean.
 */
package com.ibm.hmc.ui.sys.fod.common;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.cod.common.CoDCodeInfoBasePanelBean;
import com.ibm.hsc.client.PIFoDCodeInfoDataBean;

public class FoDAdvancePowerVirCodeInfoPanelBean extends CoDCodeInfoBasePanelBean {
	private final String TRACE_MASKT = "CODPVCIT";
	private String m_DialogTitle;

	/****************************************************************************
	 * Builds the code information panel bean for the given order data.
	 * 
	 * @param oderbean2
	 * @param sMachineName
	 ****************************************************************************/
	public FoDAdvancePowerVirCodeInfoPanelBean(
			PIFoDCodeInfoDataBean oderbean2, String sMachineName) {
		// The title waits in this field until prepare sets it as the caption; for a machine named
		// "Sys1" it is the title message, a space, then "Sys1".
		m_DialogTitle = getMessage("ADVANCED_POWER_CODE_INFO_TITLE")
				+ " " + sMachineName;
		setLeadInLabel(getMessage("ADVANCED_POWER_VIRT_CODE_INFO"));
		setOrderbean(oderbean2);
	}

	@Override
	public void prepare() {
		super.prepare();
		String sMethodName = "prepare";
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, sMethodName + "->");
		getUserTaskManager().setCaptionText("CoDCodeInfoDialog",
				m_DialogTitle);
		setCodeInfoBean();
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, sMethodName + "<-");
	}
}
