/*
 * Runs a panel task that shows FoD order information and lets the user save it. On the initial
 * request it fetches order information of type 3 through the CEC client, wraps it in the panel
 * bean and opens the code info dialog. Later posts come through service, and an event whose
 * element name ends in "Savebtn" writes the bean's labels and values to a per-user file under /tmp
 * before it opens the save panel. The client and panel bean fields are set during the fetch and
 * read by processSave, so a save depends on a fetch that succeeded.
 */
package com.ibm.hmc.ui.sys.fod.common;

import com.ibm.hmc.idp.client.FodObject;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.cod.common.CoDCommonBaseTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PIFoDCodeInfoDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Vector;

public class FoDAdvancePowerVirCodeInfoTasklet extends CoDCommonBaseTasklet{

	private final String TRACE_MASKT = "FODPVCIT";
	private static final String SAVE_BUTTON = "Savebtn";

	private PIHSCCECClient m_cecClient = null;
	private FoDAdvancePowerVirCodeInfoPanelBean m_orderbean = null;
	/**
	 * Together with TMP_INFO_SAVE_FILE this forms the start of the temporary file name used by
	 * processSave.
	 */
	private String m_fileExt = "VirIOServer";
	private static final String TMP_INFO_SAVE_FILE = "FoDCodeInfoData";

	@Override
	public void service(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException {

		String sMethodName = "Service";
		logInfo(TRACE_MASKT, sMethodName, "->");
		try {
			// The event is read before the base service runs, and it is only used on requests that
			// are not the initial one.
			TaskActionEvent evt = (TaskActionEvent) request
					.getData("HMCTaskletData_Event");
			super.service(request, response);
			if (request.isInitialRequest()) {
				// Ignore
			}
			else {
				// If not initial request,
				// then data posted must be for TaskActionEvent
				if (evt != null) {
					// endsWith also matches qualified element names, such as a panel prefix
					// followed by "Savebtn".
					if (evt.getElementName().endsWith(SAVE_BUTTON))
						processSave(request, response);
				}
			}
		} finally {
			// The finally block makes sure every path sets a response, including one where
			// processSave throws.
			if (!response.isResponseSet()) {
				response.noAction();
			}
		}
		logInfo(TRACE_MASKT, sMethodName, "<-");
	}

	@Override
	protected void processInitialRequest(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException {
		String sMethodName = "processInitialRequest";
		logInfo(TRACE_MASKT, sMethodName, "->");
		// On a fetch failure this returns with m_orderbean unchanged (null on the initial
		// request); the task then ends without opening the dialog.
		getFodOrderInfoDataBean(3);
		
		showCodeInfoDialog(response, m_orderbean);

		logInfo(TRACE_MASKT, sMethodName, "<-");

	}

	private void processSave(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException {
		String sMethodName = "processSave";
		logInfo(TRACE_MASKT, sMethodName, "->");
		getPresentationTaskParms();
		String sUserId = null;
		sUserId = UserContext.getCurrentUserContext().getUserid();
		// The vector comes from the panel bean built on the initial request; if that fetch failed,
		// m_orderbean is still null here.
		Vector vOrdFrMACToSave = m_orderbean.setLabelsAndValues();
		FoDSaveOrderInfoBean obean = new FoDSaveOrderInfoBean(
				m_cecClient.getUserDefinedName());
		// For user id "user1" the path is "/tmp/VirIOServerFoDCodeInfoData.user1", so each user
		// gets a separate file.
		String sTmpFileName = "/tmp/" + m_fileExt + TMP_INFO_SAVE_FILE + "."
				+ sUserId;
		saveOrderInfoToTmpFile(sTmpFileName, vOrdFrMACToSave);
		obean.setTmpFileName(sTmpFileName);
		openSaveOrderInfoPanel(obean, response);
		logInfo(TRACE_MASKT, sMethodName, "<-");
	}

	/**
	 * Builds the error text from the exception's bundle and message id with no arguments. A
	 * failure to show the box is only logged, so the caller's error path still returns normally.
	 */
	private void showErrorBox(PIHscClientException f) throws TaskletException {
		logInfo(TRACE_MASKT, "showErrorBox", "->");
		LocalizableText dialogTitle;
		MessageText dialogText;

		dialogText = CecTaskAssistant.createErrorMessageText(f
				.getBundleName(), f.getMsgId(), new Object[] {});

		dialogTitle = new LocalizableText(
				"com.ibm.hsc.common.bundles.CECBundle",
				"FOD_FAILED_TO_GET_ORDER_INFO_TITLE");

		try {
			showMessageBox(true, dialogTitle, dialogText, null, null);
		} catch (TaskletException e) {
			logException(TRACE_MASKT, "showErrorBox",
					"Failed to show error box.", e);
		}

		logInfo(TRACE_MASKT, "showErrorBox", "<-");
	}

	/****************************************************************************
	 * Fetches the FoD order information of the given type and builds the
	 * panel bean; shows an error box when it cannot be fetched.
	 * 
	 ****************************************************************************/
	private void getFodOrderInfoDataBean(int fod_info_type) throws TaskletException {
		String sMethodName = "getFodOrderInfoDataBean";
		logInfo(TRACE_MASKT, sMethodName, "->");
		try {
			// The client is stored in the field because processSave later reads its user-defined
			// name.
			m_cecClient = CecTaskAssistant
					.obtainCECClient(getPresentationTaskParms());
			PIFoDCodeInfoDataBean fodinfo = null;
			FodObject restObj = null;
			restObj = m_cecClient.getFodObject();
			fodinfo = restObj.GetFoDOrderInfo(fod_info_type);
			m_orderbean = new FoDAdvancePowerVirCodeInfoPanelBean(
					fodinfo, m_cecClient.getUserDefinedName());
		} catch (PIHscClientException f) {
			logInfo(TRACE_MASKT, sMethodName,
					"<- (could not Show log) " + f.getMessage());
			// The busy dialog is removed before the error box is shown.
			destroyBusyDialog();
			showErrorBox(f);
			logInfo(TRACE_MASKT, sMethodName, "<-");
			// Returning here leaves m_orderbean unchanged.
			return;
		}
		logInfo(TRACE_MASKT, sMethodName, "<-");
	}
}
