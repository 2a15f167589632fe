/*
 * Runs the recover-partition-data task for one managed system. The first request creates a client
 * for the first target and shows the recovery panel. A later OK press either restores profile data
 * from a backup file or initializes the profile data, depending on the panel selection. The
 * outcome is written as system event 2282 on success or 2283 on failure, and the task is closed.
 * service relies on processInitialRequest having set m_cecClient before any OK request arrives,
 * and its finally block sends a response if none was set and removes any busy dialog.
 */
package com.ibm.hmc.ui.sys.recover;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.ui.sys.profileoperation.ProfileDataTaskAssistant;
import com.ibm.hmc.ui.sys.profileoperation.restore.ProfileDataRestoreTasklet;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.File;
import java.util.Vector;

public class RecoverLPARDataTasklet extends ProfileDataRestoreTasklet {

	private final String TRACE_MASKD = "RECOVERD";
	private final String PANELNAME = "HSCRecovery";
	private final String AUIML_FILE = "com.ibm.hmc.ui.sys.recover.res.HSCRecoveryAuiml";
	
	private static final String OK_BUTTON = "OK";
	private static final String SLASH = "/";
	/**
	 * Ten spaces are placed in front of the busy dialog's message text in processInitializeData.
	 */
	private static final String BLANK_PATCH = "          ";

	public RecoverLPARDataTasklet() {
		super();
		return;
	}
	
	/**
	 * Main method entry point for the tasklet.
	 * 
	 * @param request
	 *            (PanelTaskletRequest) request object containing data from the
	 *            task
	 * @param response
	 *            (PanelTaskletResponse) response object that will be sent back
	 *            to the task
	 * @throws TaskletException
	 *             (com.ibm.hwmca.fw.tasklet.TaskletException)
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {	
		log("-> service()");
		String userName = UserContext.getCurrentUserContext().getUserid();
		short loggingID = 0;
		int action = 0;
		try {
			TaskActionEvent event = (TaskActionEvent) request.getData("HMCTaskletData_Event");
			if (event != null)
				log("  service() element passed:" + event.getElementName());
			// A disposed or canceled request, such as the one the panel's Cancel button posts,
			// closes the task without further work.
			if (request.isDisposed() || request.isCanceled()) {
				log("  disposing");
				response.dispose();	
			} else if (request.isInitialRequest()) {
				//First service request called right after the task is selected
				processInitialRequest(response);
			} else {
				// The element name only has to end with OK; events from any other element fall
				// through to the finally block, which answers with noAction.
				if (event != null && event.getElementName().endsWith(OK_BUTTON)) {
					// processRecoverLPARData returns false when initialization fails inside it, so
					// that case is also logged with the failure event; a client exception thrown
					// out of it goes to the catch below instead.
					boolean success = processRecoverLPARData(request);
					String cecName = m_cecClient.getUserDefinedName();
					if (success) {
						loggingID = 2282;
						HSCLogUtils.logSystemEvent(loggingID, "User name " + userName + " : Recover Partition Data Successfull"
								+ cecName, new String[]{cecName}, userName);
					} else {
						loggingID = 2283;
						HSCLogUtils.logSystemEvent(loggingID, "User name " + userName + " : Recover Partition Data is Failed"
								+ cecName, new String[]{cecName}, userName);
					}
					response.dispose();
				}
			}
		} catch (PIHscClientException pihsce) {
			HSCLogUtils.serverLog(pihsce, HSCLogUtils._CECClassLogInfo);
			String cecName = m_cecClient.getUserDefinedName();
			loggingID = 2283;
			HSCLogUtils.logSystemEvent(loggingID, "User name " + userName + " : Recover Partition Data is Failed"
					+ cecName, new String[]{cecName}, userName);
			showErrorBox(pihsce);
			logException(pihsce);
		} finally {
			// Makes sure a response is sent even when no branch set one, for example after an
			// error box or an event from an unrecognized element.
			if (!response.isResponseSet()) {
				response.noAction();
			}
			destroyBusyDialog();
		}
		log("<- service()");
	}
	
	private boolean processRecoverLPARData(PanelTaskletRequest request) throws PIHscClientException, TaskletException {
		PICECDataBean cechData = m_cecClient.getCECDataBean(new String[]{"serial_num"});
		String serial = cechData.getSerial();
		
		RecoverLPARDataBean bean = (RecoverLPARDataBean) request.getData("HMCTaskletData_Bean");	
		ProfileDataTaskAssistant assistant = new ProfileDataTaskAssistant();
		
		// use newer format of unique identifier
		String fileName = "/var/hsc/profiles/" + serial + SLASH + "backupFile";
		File file = new File(fileName);
		int numErrors = 0;
		
		// Lookup order is the serial-based path, then the path under the internal name; if neither
		// exists, the serial path is chosen again. For example, with serial ABC and no files,
		// fileName ends as /var/hsc/profiles/ABC/backupFile.
		if (!assistant.fileExists(file)) {
			log("The new version backupFile does not exist: " + fileName);
			fileName = "/var/hsc/profiles/" + m_cecClient.getIntName() + SLASH + "backupFile";
			log("Trying the old version: " + fileName);
			if (!assistant.fileExists(new File(fileName))) {
				log("The old version backupFile does not exist: " + fileName);
				log("There is no backupFile for this managed system");
				fileName = "/var/hsc/profiles/" + serial + SLASH + "backupFile";
			}
		}
		
		// get selection, Restore/Initialize
		String restoreOption = bean.getButtonGroup();
		log("restoreOption " + restoreOption);
		boolean operationSuccessful;
		
		// Any selection other than exactly Restore runs initialization, including the empty string
		// from a bean with no stored selection.
		if (restoreOption.equals(RecoverLPARDataBean.RESTORE)) {
			log("isRestore");
			// Delegates the restore to the parent tasklet with the chosen backup file and the
			// system's user-defined name.
			operationSuccessful = super.restoreProfileData(m_cecClient.getUserDefinedName(), fileName, (short) 6);
		} else {
			// initialize Data
			 log("isInitialize");
			operationSuccessful = processInitializeData();
		}
		return operationSuccessful;
	}
	
	private boolean processInitializeData() throws PIHscClientException, TaskletException {
		boolean operationSuccessful = false;
		try{
			// The busy dialog shows the localized message with the system name; it is removed here
			// on success, and on failure by the finally block in service.
			String message = HSCResourceBundleUtil.getMessage("CECBundle", "INITIALIZE_PROFILE_DATA_MSG", "", new String[]{m_cecClient.getUserDefinedName()});
			showBusyDialog(new LocalizableText(message), 
					new MessageText(null, BLANK_PATCH + message));
			m_cecClient.profileDataOps((short) 5, new Vector<>()); //empty vector
			destroyBusyDialog();
			operationSuccessful = true;
		} catch (PIHscClientException pihsce) {
			// The exception is reported here and not rethrown, so the caller gets false and
			// service logs the failure event.
			showErrorBox(pihsce);
			pihsce.printStackTrace();
		}
		return operationSuccessful;
	}
	
	private void processInitialRequest(PanelTaskletResponse response) throws TaskletException {
		log("-> processInitialRequest()");
		PresentationTaskParms taskParm = getPresentationTaskParms();
		// Only the first target id is used, and the panel bean is built with that system's
		// user-defined name.
		ObjectId oid[] = taskParm.getTargetIds();
		try{
			m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(oid[0]);
			response.replace(AUIML_FILE, PANELNAME, new RecoverLPARDataBean(m_cecClient.getUserDefinedName()));
		}catch(PIHscClientException pihsce){
			log("<- processInitialRequest() " + pihsce.getMessage());
			showErrorBox(pihsce);
			return;
		}
		log("<- processInitialRequest()");
	}
	
	private void showErrorBox(PIHscClientException pihsce) throws TaskletException {
		super.showErrorBox(pihsce,"RECOVER_PARTITION_DATA");
	}
	
	private void log (String str) {
		super.log(str, TRACE_MASKD);
	}
}
