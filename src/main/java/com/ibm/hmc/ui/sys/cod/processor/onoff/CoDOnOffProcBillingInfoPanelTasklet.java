/*
 * Backs the panel that shows processor On/Off billing data for one system and lets the user save
 * it. On the first request the CEC client is obtained, and the billing data is wrapped in a panel
 * bean that is shown. On later requests, a press of the save button writes that bean's label and
 * value rows to a per-user file under /tmp and opens the save panel. The client and the bean are
 * kept in fields between requests, so a save depends on the first request having succeeded.
 */
package com.ibm.hmc.ui.sys.cod.processor.onoff;

import com.ibm.hmc.idp.client.CodObject;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.cod.common.CoDCommonBaseTasklet;
import com.ibm.hmc.ui.sys.cod.common.CoDSaveOrderInfoBean;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PIOnoffCodBillingInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Vector;

public class CoDOnOffProcBillingInfoPanelTasklet extends CoDCommonBaseTasklet {
	private final String TRACE_MASKT = "CODPROBT";

	private PIHSCCECClient m_cecClient = null;
	private static final String SAVE_BUTTON = "Savebtn";
	private static final String TMP_INFO_SAVE_FILE = "BillingInfoData";

	private static final String m_fileExt = "Proc";
	private CoDOnOffProcBillingInfoPanelBean m_orderbean = null;

	public void service(PanelTaskletRequest oRequest,
			PanelTaskletResponse oResponse) throws TaskletException {
		TaskActionEvent inputEvent = null;

		logInfo(TRACE_MASKT, "service", "->");

		try {
			inputEvent = (TaskActionEvent) oRequest.getData("HMCTaskletData_Event");

			// The base class handles every request first. Only a later request whose event element
			// name ends with Savebtn leads to a save, so a name with a panel prefix before Savebtn
			// still matches.
			super.service(oRequest, oResponse);

			if (!oRequest.isInitialRequest()) {

				if ((inputEvent != null)
						&& (inputEvent.getElementName().endsWith(SAVE_BUTTON))) {
					processSave(oRequest, oResponse);
				}
			}

		} finally {
			// Runs even when an exception is leaving the method, so the framework gets a response
			// in that case too; noAction is used only when nothing else set one.
			if (!oResponse.isResponseSet())
				oResponse.noAction();
		}

		logInfo(TRACE_MASKT, "service", "<-");
	}

	protected void processInitialRequest(PanelTaskletRequest oRequest,
			PanelTaskletResponse oResponse) throws TaskletException {
		String methodName = "processInitialRequest";
		logInfo(TRACE_MASKT, methodName, "->");
		try {
			PresentationTaskParms oParms = getPresentationTaskParms();
			m_cecClient = CecTaskAssistant.obtainCECClient(oParms);
			CodObject cob = m_cecClient.getCodObject();
			PIOnoffCodBillingInfoDataBean onoffCodBillingInfoDataBean = null;
			onoffCodBillingInfoDataBean = cob.getOnoffCodProcBillingInfoDataBean();

			m_orderbean = new CoDOnOffProcBillingInfoPanelBean(onoffCodBillingInfoDataBean,
					m_cecClient.getUserDefinedName());
			// Replaces the current panel with the billing panel from the CoDOnOffBilling resource,
			// bound to the new bean that processSave later reads its rows from.
			oResponse.replace("com.ibm.hmc.ui.sys.cod.common.res.CoDOnOffBilling",
					"CoDOnOffProcBillingInfo", m_orderbean);
		} catch (PIHscClientException hscClientException) {
			logInfo(TRACE_MASKT, methodName, "<- (could notManageOnOFF) "
					+ hscClientException.getMessage());
			// A failure to load ends the whole task once the error box has been shown or its
			// display failure logged.
			showErrorBox(hscClientException);
			oResponse.terminate();
			logInfo(TRACE_MASKT, methodName, "<-");
			return;
		}

		logInfo(TRACE_MASKT, methodName, "<-");
	}

	private void processSave(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {
		String methodName = "processSave";
		logInfo(TRACE_MASKT, methodName, "->");

		getPresentationTaskParms();
		CoDSaveOrderInfoBean orderbean = new CoDSaveOrderInfoBean(
				m_cecClient.getUserDefinedName());
		String tmpFileName = null;

		String uid = UserContext.getCurrentUserContext().getUserid();

		Vector<Object[]> vec = m_orderbean.setLabelsAndValues();

		// For a user id u1 this gives /tmp/ProcBillingInfoData.u1, so each user id gets its own
		// file name.
		tmpFileName = "/tmp/" + m_fileExt + TMP_INFO_SAVE_FILE + "." + uid;

		saveOrderInfoToTmpFile(tmpFileName, vec);
		orderbean.setTmpFileName(tmpFileName);

		final String title = getMessage("COD_SAVE_PROCESSOR_BILLING_INFORMATION");
		orderbean.setBillingTitle(title + " " + m_cecClient.getUserDefinedName());

		orderbean.setSaveMemoryInfoLabel(HSCResourceBundleUtil.getMessage(
				"CECBundle", "COD_SAVE_BILLING_LABEL_VALUE"));

		openSaveOrderInfoPanel(orderbean, response);

		logInfo(TRACE_MASKT, methodName, "<-");
	}

	public void showErrorBox(PIHscClientException exc) throws TaskletException {
		logInfo(TRACE_MASKT, "showErrorBox", "->");
		MessageText msgText = CecTaskAssistant.createErrorMessageText(
				exc.getBundleName(), exc.getMsgId(), new Object[0]);

		LocalizableText lText = new LocalizableText(
				"com.ibm.hsc.common.bundles.CECBundle", "COD_MEM_ONOFF_BILLING_TITLE");

		try {
			// A failure to display is only logged and swallowed, so callers go on as if the box
			// had been shown.
			showMessageBox(true, lText, msgText, null, null);
		} catch (TaskletException e) {
			logException(TRACE_MASKT, "showErrorBox", "Failed to show error box.", e);
		}
		logInfo(TRACE_MASKT, "showErrorBox", "<-");
	}
}
