package com.ibm.hmc.ui.sys.cod.processor.utility;

import com.ibm.hmc.idp.client.CodObject;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.cod.common.CoDCommonBaseTasklet;
import com.ibm.hmc.ui.sys.cod.common.CoDSaveOrderInfoBean;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Vector;

/**
 * Displays the Utility CoD code information dialog
 *
 */

public class CoDUtilityProcCodeInfoTasklet extends CoDCommonBaseTasklet {

	/** The standard client used to access information about a CEC */
	private PIHSCCECClient m_cecClient = null;

	/** Bean holding values for the Utility CoD code information dialog */
	private CoDUtilityProcCodeInfoPanelBean m_orderbean = null;

	/**
	 * The file type extension used in the temporary file name
	 */
	private static final String m_fileExt = "UtilityProc";

	/**
	 * Must equal the panel bean's combo strings, since the map built here is looked up with those
	 * strings.
	 */
	private static final String UTILITY_COD_COMBO_REPORTING = "Utility CoD reporting code";
	private static final String UTILITY_COD_COMBO_ENABLEMENT = "Utility CoD enablement code";
	private static final String UTILITY_COD_COMBO_UNLIMITED = "Utility CoD unlimited code";

	/**
	 * Any path that sets no response, including an exception, still ends with noAction() in the
	 * finally block.
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {

		final String methodName = "Service";
		logInfo("AGLPBTLT", methodName, "->");
		try {
			TaskActionEvent taskEvent = (TaskActionEvent) request.getData("HMCTaskletData_Event");
			String const_sCoDCodeType = (String) request.getData("COMBO_SELECTION");
			super.service(request, response);
			if (!request.isInitialRequest() && taskEvent != null) {
				// check if Save is clicked. If so write ORDER info to tmp file
				String EventEnd = taskEvent.getElementName();
				// Only an element name ending in "Savebtn" triggers the save; other events only go
				// through the base service.
				if (EventEnd.endsWith("Savebtn")) {
					processSave(request, response);
            		}
			}
		} finally {
			if (!response.isResponseSet()) {
				response.noAction();
	        }
		} // finally
		logInfo("AGLPBTLT", methodName, "<-");
	}

	// This method processes the initial request for tasklet
	// @param request - PanelTaskletRequest.
	// @param respone - PanelTaskletResponse.
	// @exception TaskletException - if a problem occurs dispatching the screen
	protected void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {

		final String methodName = "processInitialRequest";
		logInfo ("AGLPBTLT", methodName, "->");

		PresentationTaskParms ptp = getPresentationTaskParms();
		logInfo("AGLPBTLT", methodName, "info1" + ptp);

		// If order info could not be read, the task ends instead of opening an empty dialog.
		boolean bOk = getCodOrderInfoDataBean();
		if (bOk) {
			response.replace("com.ibm.hmc.ui.sys.cod.common.res.CoDShowCodeInfo", "CodUtilityProcCodeInfoDialog", m_orderbean);

		} else {
			response.terminate();
		}
		logInfo("AGLPBTLT", "processInitialRequest", "<-");
	} // method

	// This method gets the utility CoD code information from the server
	// The information is then displayed in the associated dialog
	// @exception TaskletException - if the request fails
    private boolean getCodOrderInfoDataBean() throws TaskletException {

		final String methodName = "getCodOrderInfoDataBean";
		logInfo ("AGLPBTLT", methodName, "->");

		boolean bOk = false;

		try {
			// Get the client for the CEC
			m_cecClient = CecTaskAssistant.obtainCECClient(this.getPresentationTaskParms());
			// Get CEC data bean
			PICECDataBean cecDataBean = getCECDataBean();

			// A null CEC bean, as when the fetch failed, is treated as no unlimited support.
			boolean unlimitedCoDSupported = cecDataBean == null ? false : cecDataBean.isCodUnlimitedUtilityProcCapable();
			// Obtain the order information for the utility codes
			CodObject utl_codObject = m_cecClient.getCodObject();

			HashMap codOrderInfoDataBeanMap = new HashMap();
            // 8 = reporting, 7 = enablement, 9 = unlimited; the unlimited bean is fetched only
            // when supported, so the panel must not offer that option otherwise.
            int factor = 1;
			// 8 = reporting, 7 = enablement, 9 = unlimited code info
			codOrderInfoDataBeanMap.put(UTILITY_COD_COMBO_REPORTING,
					utl_codObject.getCodOrderInfoDataBean(8, factor));
			codOrderInfoDataBeanMap.put(UTILITY_COD_COMBO_ENABLEMENT,
					utl_codObject.getCodOrderInfoDataBean(7, factor));

			if (unlimitedCoDSupported) {
				codOrderInfoDataBeanMap.put(UTILITY_COD_COMBO_UNLIMITED,
						utl_codObject.getCodOrderInfoDataBean(9, factor));
			}

			// Build the panel bean from the order information
			m_orderbean = new CoDUtilityProcCodeInfoPanelBean(codOrderInfoDataBeanMap, m_cecClient.getUserDefinedName());
			// Set before the dialog is shown, since prepare() sizes the combo from this flag.
			m_orderbean.setIsUnlimitedUtilityCoDSupported(unlimitedCoDSupported);
			bOk = true;
		} catch (PIHscClientException e) {
			logInfo("AGLPBTLT", methodName, "<- (could not Show log) " + e.getMessage());
			showErrorBox(e);
			logInfo ("AGLPBTLT", methodName, "<-");
		} // catch

		logInfo ("AGLPBTLT", methodName, "<-");
		return bOk;
	} // method

	// This method writes the order information to temporary file
	// and prompts the user for save location
	// @param request - PanelTaskletRequest.
	// @param respone - PanelTaskletResponse.
	// @exception TaskletException - if the screen update processing fails
	private void processSave(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {

		final String methodName = "processSave";
		logInfo ("AGLPBTLT", methodName, "->");

		Vector presentationValues = null;
		UserContext userContext = UserContext.getCurrentUserContext();
		String username = userContext.getUserid();

		// The panel sends itself as "HMCTaskletData_Bean" on Save, so this bean holds the user's
		// current selection and values.
		m_orderbean = (CoDUtilityProcCodeInfoPanelBean) request.getData("HMCTaskletData_Bean");
        System.out.println(" Values are getSystemType " + m_orderbean.getSystemType());
        System.out.println(" Values are getCapacityCardCCIN " + m_orderbean.getCapacityCardCCIN());
        System.out.println(" Values are getCapacityCardSerialNumber " + m_orderbean.getCapacityCardSerialNumber());

		// Convert orderbean into presentation vector for file output
		presentationValues = m_orderbean.setLabelsAndValues();

		// Define the name of the save bean that will handle save function
		CoDSaveOrderInfoBean saveBean = new CoDSaveOrderInfoBean(m_cecClient.getUserDefinedName());

		// The file name is per user, e.g. "/tmp/UtilityProcOrderInfoData.admin" for user "admin";
		// saves by the same user reuse one path.
		String tmpFile = "/tmp/"+m_fileExt+"OrderInfoData."+username;
		// Save presentation data to file
		saveOrderInfoToTmpFile(
				tmpFile,presentationValues);

		// Set the tmpFile name in bean
		saveBean.setTmpFileName(tmpFile);

		// open the order information save panel
		openSaveOrderInfoPanel(saveBean, response);

		logInfo ("AGLPBTLT", methodName, "<-");
	} // method


	/**
	 * Shows error dialog message for failure to get order information
	 * 
	 * @param e the pointer to exception
	 */
	private void showErrorBox(PIHscClientException e)
			throws TaskletException {

		logInfo ("AGLPBTLT", "showErrorBox", "->");

		MessageText detailText = CecTaskAssistant.createErrorMessageText(e.getBundleName(), e.getMsgId(),
				new Object[] {});

		LocalizableText ledt = new LocalizableText ("com.ibm.hsc.common.bundles.CECBundle",
				"COD_FAILED_TO_GET_ORDER_INFO_TITLE");

		// A failure to show the box is only logged so the original error path still returns false.
		try {
			showMessageBox (true, ledt, detailText, null, null);
		} catch (TaskletException e1) {
			logException ("AGLPBTLT", "showErrorBox", "Failed to show error box.", e1);
		} // catch

		logInfo ("AGLPBTLT", "showErrorBox", "<-");
	} // method


	/**
	 * Fetch cec data bean
	 * 
	 * @return bean return the data bean, or null if it could not be fetched
	 */
	private PICECDataBean getCECDataBean() {

		// Returns null when the client call fails; callers must handle that.
		PICECDataBean bean = null;
		try {
			String[] cecAttributes = new String[] { "state", "cecName",
					"name", "cod_capabilities",
					"hyp_ap_capabilities", "cod_proc_capable" };

			// Get the CEC level data bean
			bean = m_cecClient.getCECDataBean(cecAttributes);
		} // try
		catch (PIHscClientException exception) {

		} // catch

		return bean;
	} // method

} // class
