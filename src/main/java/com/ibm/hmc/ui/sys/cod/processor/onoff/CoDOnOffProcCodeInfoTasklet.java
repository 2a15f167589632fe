/*
 * Tasklet that shows On/Off processor order code information for a system and lets the user save
 * it. The first request obtains the CEC client, fetches order data for info type 2 and index 1,
 * wraps it in a code info panel bean and passes that bean to the code info dialog. A later press
 * of the save button writes the bean's label and value rows to a per-user file under /tmp and
 * opens the save panel. The save reuses the client and bean kept in fields.
 */
package com.ibm.hmc.ui.sys.cod.processor.onoff;

import com.ibm.hmc.idp.client.CodObject;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.cod.common.CoDCommonBaseTasklet;
import com.ibm.hmc.ui.sys.cod.common.CoDSaveOrderInfoBean;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICodOrderInfoDataBean;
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

public class CoDOnOffProcCodeInfoTasklet extends CoDCommonBaseTasklet {

	private PIHSCCECClient m_cecClient = null;
	private CoDOnOffProcCodeInfoPanelBean m_orderbean = null;
	private static final String m_fileExt = "OnOffProc";
	
	public void service(PanelTaskletRequest oRequest,
			PanelTaskletResponse oResponse) throws TaskletException {
		String methodName = "Service";
		logInfo("AGLPBTLT", methodName, "->");

		try {
			TaskActionEvent aTaskActionEvent = (TaskActionEvent) oRequest.getData("HMCTaskletData_Event");
			// The base class handles every request first; a save happens only on a later request
			// whose event element name ends with Savebtn.
			super.service(oRequest, oResponse);
			if (!oRequest.isInitialRequest()) {
				if (aTaskActionEvent != null
						&& aTaskActionEvent.getElementName().endsWith("Savebtn")) {
					processSave(oRequest, oResponse);
				}

			}

		} finally {
			// Runs even when an exception is propagating, so a response is still set; noAction
			// applies only when none was set before.
			if (!oResponse.isResponseSet())
				oResponse.noAction();
		}
		logInfo("AGLPBTLT", methodName, "<-");
	}

	protected void processInitialRequest(PanelTaskletRequest oRequest,
			PanelTaskletResponse oResponse) throws TaskletException {
		String methodName = "processInitialRequest";
		logInfo("AGLPBTLT", methodName, "->");
		PresentationTaskParms oParms = getPresentationTaskParms();
		logInfo("AGLPBTLT", methodName, "info1"+oParms);
		int infoType = 2;
		int infoIndex = 1;
		getCodOrderInfoDataBean(infoType, infoIndex);
		// When loading failed, m_orderbean is still null, since the error path only shows a box;
		// the dialog is then not opened and the task ends.
		showCodeInfoDialog(oResponse, m_orderbean);
		logInfo("AGLPBTLT", "processInitialRequest", "<-");
	}
	
	private void getCodOrderInfoDataBean(int infoType, int infoIndex)
			throws TaskletException {
		String methodName = "getCodOrderInfoDataBean";
		logInfo("AGLPBTLT", methodName, "->");

		try {
			PICodOrderInfoDataBean od = null;
			PresentationTaskParms oParms = getPresentationTaskParms();
			m_cecClient = CecTaskAssistant.obtainCECClient(oParms);
			CodObject cob = null;
			cob = m_cecClient.getCodObject();
			od = cob.getCodOrderInfoDataBean(infoType, infoIndex);

			// Set only on success, so a failed load leaves the bean field as it was.
			m_orderbean = new CoDOnOffProcCodeInfoPanelBean(od,
					m_cecClient.getUserDefinedName());

		} catch (PIHscClientException hscClientException) {
			logInfo("AGLPBTLT", methodName, "<- (could not Show log) "
					+ hscClientException.getMessage());
			// The task is not terminated on this path; the method just returns to its caller after
			// the box.
			this.showErrorBox(hscClientException);
			logInfo("AGLPBTLT", methodName, "<-");
			return;
		}

		logInfo("AGLPBTLT", methodName, "<-");

	}
	private void processSave(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException {
		String methodName = "processSave";
		logInfo("AGLPBTLT", methodName, "->");

		String tmpFileName = null;

		String uid = UserContext.getCurrentUserContext().getUserid();

		Vector<Object[]> vec = new Vector<Object[]>();
		// Relies on the bean set by the first request; the empty vector made above is replaced by
		// the bean's rows.
		CoDOnOffProcCodeInfoPanelBean codbean = m_orderbean;
		vec = codbean.setLabelsAndValues();

		CoDSaveOrderInfoBean orderbean = new CoDSaveOrderInfoBean(
				m_cecClient.getUserDefinedName());

		// m_fileExt is a non-null constant, so for a user id u1 the name is
		// /tmp/OnOffProcOrderInfoData.u1.
		tmpFileName = "/tmp/" + (m_fileExt != null ? m_fileExt : "")
				+ "OrderInfoData" + "." + uid;
		saveOrderInfoToTmpFile(tmpFileName, vec);
		orderbean.setTmpFileName(tmpFileName);

		this.openSaveOrderInfoPanel(orderbean, response);

		logInfo("AGLPBTLT", methodName, "<-");
	}

	private void showErrorBox(PIHscClientException exc) throws TaskletException {
		logInfo("AGLPBTLT", "showErrorBox", "->");
		MessageText msgText = CecTaskAssistant.createErrorMessageText(
				exc.getBundleName(), exc.getMsgId(), new Object[0]);

		LocalizableText lText = new LocalizableText(
				"com.ibm.hsc.common.bundles.CECBundle",
				"COD_FAILED_TO_GET_ORDER_INFO_TITLE");

		try {
			// Display failures are only logged, so the caller carries on.
			showMessageBox(true, lText, msgText, null, null);
		} catch (TaskletException e) {
			logException("AGLPBTLT", "showErrorBox",
					"Failed to show error box.", e);
		}
		logInfo("AGLPBTLT", "showErrorBox", "<-");
	}
}
