package com.ibm.hmc.ui.sys.cod.processor.reserve;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.cod.common.CoDCodeInfoBasePanelBean;
import com.ibm.hsc.client.PICodOrderInfoDataBean;

/**
 * The Panel bean for the code information panel for Reserve Processor CoD.
 */
public class CoDReserveProcCodeInfoPanelBean extends CoDCodeInfoBasePanelBean {
	/**
	 * Trace mask used for this panel's log entries.
	 */
	private final String TRACE_MASKT = "CODRPCIT";

	/**
	 * holding spot for the dialog title
	 */
	private String m_DialogTitle;

	/**
	 * Constructor for the Code Entry Information Panel - Reserve for Processor
	 * CoD
	 * 
	 * @param orderbean
	 *            the order information
	 * @param cecName
	 *            suffix for dialog title
	 */
	public CoDReserveProcCodeInfoPanelBean(PICodOrderInfoDataBean orderbean,
			String cecName) {
		// The lead-in label and title are set here; the title is used in prepare() as the dialog
		// caption.
		m_sLeadInLabel = getMessage("COD_SHOW_CODE_PROC_RESERVE");

		m_DialogTitle = getMessage("COD_SHOW_CODE_RESERVE_TITLE") + " "
				+ cecName;

		setOrderbean(orderbean);
	}

	@Override
	public void prepare() {
		// The base prepare runs first, before the caption is set and the code information is
		// filled in.
		super.prepare();

		String methodName = "prepare";
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName + "->");

		getUserTaskManager().setCaptionText("CoDCodeInfoDialog", m_DialogTitle);

		setCodeInfoBean();

		HMCLogger.info("GUI_SERVER", TRACE_MASKT, methodName + "<-");
	}
}
