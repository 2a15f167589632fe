package com.ibm.hmc.ui.sys.cod.processor.utility;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;

/**
 * Panel bean for the Manage Utility CoD confirmation panel; it holds only display labels.
 */
public class CoDProcessorUtilityManageConfPanelBean extends CecBasePanelBean implements CecTaskConstants {
	
	//private variables for binding
	private String m_sConfirmationProcLabel;
	private String m_sUtilityErrorLabel;
	private String m_sConfirmationLimitLabel;
	
	
	private static final String TRACE_MASKT = "MANAGEUCOD";
	private static final String TRACE_MASKF = "MANAGECONFF";
	private static final String TRACE_MASKD = "MANAGECONFFD";
	
	/**
	 * @return the Confirmation Limit Label
	 */
	public String getConfirmationLimitLabel() {
		return m_sConfirmationLimitLabel;
	}
	
	/**
	 * @param Set the Confirmation Limit Label
	 */
	public void setConfirmationLimitLabel(String sConfirmationLimitLabel) {
		m_sConfirmationLimitLabel = sConfirmationLimitLabel;
	}
	
	/**
	 * @return the Confirmation Proc Label
	 */
	public String getConfirmationProcLabel() {
		return m_sConfirmationProcLabel;
	}
	
	/**
	 * @param Confirmation Proc Label
	 */
	public void setConfirmationProcLabel(String sConfirmationProcLabel) {
		m_sConfirmationProcLabel = sConfirmationProcLabel;
	}
	
	/**
	 * @return the Utility Error Label
	 */
	public String getUtilityErrorLabel() {
		return m_sUtilityErrorLabel;
	}
	
	/**
	 * @param Error Message
	 */
	public void setUtilityErrorLabel(String sUtilityErrorLabel) {
		m_sUtilityErrorLabel = sUtilityErrorLabel;
	}
	
	/**
	 * This method will print to standard output and the trace log directly
	 * without regard to debug level
	 * 
	 * @param string
	 *            Debug message
	 */
	private void debug(String string) {
		// Writes to standard output as well as the trace log, regardless of trace level.
		System.out.println("ManageConfBean" + string);
		logInfo(TRACE_MASKT, "MangeConfBean", string);
	}

	

	
}
