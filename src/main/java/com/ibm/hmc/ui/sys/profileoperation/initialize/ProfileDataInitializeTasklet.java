package com.ibm.hmc.ui.sys.profileoperation.initialize;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class ProfileDataInitializeTasklet extends LoggingEnabledTasklet {

	/**
	 * Trace identifier
	 */
	private static final String TRACE_MASKD = "JPRFINTD";

	/**
	 * Panel Event key
	 */
	private static final String EVENT_KEY = "HMCTaskletData_Event";

	/**
	 * Default errorid for firstoccurences
	 */
	private static final short TASKLET_ERRID = 0x0101;

	/**
	 * AUI definition file
	 */
	private static final String AUIML_FILE = "com.ibm.hmc.ui.sys.profileoperation.initialize.res.ConfirmationMessageAuiml";

	/**
	 * AUI Panel Identifier
	 */
	private static final String PANEL = "HSCConfirmationPANEL";
	/**
	 * AUI Panel Button Identifier
	 */
	private static final String OK_BUTTON = "ConfirmationYES";

	/**
	 * blank patch is to put some space in the UI
	 */
	private static final String BLANK_PATCH = "          ";

	/**
	 * This is used only when the title cannot be read form the properties file
	 */
	private static final String DEFAULT_TITLE = "Initialize Partition Data";

	/**
	 * Cec Client
	 */
	private PIHSCCECClient m_cecClient;

	/**
	 * Run the Profile Initialize panel
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		log("-> service()");
		String thisUser = UserContext.getCurrentUserContext().getUserid();

		try {
			TaskActionEvent event = (TaskActionEvent) request.getData(EVENT_KEY);

			if (event != null) {
				log("  service() element passed:" + event.getElementName());
			}

			if (!request.isDisposed() && !request.isCanceled()) {
				if (request.isInitialRequest()) {
					// We must be here from selection of the Initialize Task
					processInitialRequest(response);
				}
				else if (event != null && event.getElementName().endsWith(OK_BUTTON)) {
					// The success event 2058 is logged and the panel closed only after
					// processInitializeData returns without throwing.
					processInitializeData();
					// Log Profile Data Initialize success
					String hmcName = m_cecClient.getUserDefinedName();
					HSCLogUtils.logSystemEvent((short) 2058, "User name " + thisUser
							+ " : Profile Data Initialize Successful " + hmcName, new String[] { hmcName }, thisUser);
					response.dispose();

				}
			}
			else {
				// Cancelled from panel. dispose response
				log("  disposing");
				response.dispose();
			}

		}
		catch (PIHscClientException e) {
			HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
			// Log Profile Data Initialize Failed
			String hmcName = m_cecClient.getUserDefinedName();
			HSCLogUtils.logSystemEvent((short) 2059, "User name " + thisUser
					+ " : Profile Data Initialize Failed" + hmcName, new String[] { hmcName }, thisUser);
			showErrorBox(e);
			// Unlike the backup task, a failure here closes the panel after the error box is
			// shown.
			response.dispose();

		}
		finally {
			// This guarantees the framework always gets a response, even when a branch set none,
			// such as an event that is not the OK button.
			if (!response.isResponseSet()) {
				response.noAction();
			}
		}
		log("<- service()");
	}

	/**
	 * @see com.ibm.hmc.ui.LoggingEnabledTasklet#logException(java.lang.Throwable)
	 */
	@Override
	public void logException(Throwable exception) {
		log("-> logException()");
		HException he = new HException(exception);
		AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, he);
		log.log();
		exception.printStackTrace();
		log("<- logException()");
	}

	/**
	 * Process the intial request for the Profile Data Management panel. Create the panel.
	 * 
	 * @param response
	 *            the panel response
	 * @throws TaskletException
	 */
	private void processInitialRequest(PanelTaskletResponse response) throws TaskletException {
		log("-> processInitialRequest()");

		ObjectId[] oids = getPresentationTaskParms().getTargetIds();

		try {
			// Only the first selected target is initialized.
			m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(oids[0]);
			log("  created cecClient");
		}
		catch (PIHscClientException e) {
			log("<- processInitialRequest() (could not obtain CEC data) " + e.getMessage());
			showErrorBox(e);
			// launching the task failed, so Dispose the response
			response.dispose();
			return;

		}

		response.replace(AUIML_FILE, PANEL,
				new ProfileDataInitializeBean(m_cecClient.getUserDefinedName(), getPanelTitle()));
		log("<- processInitialRequest()");

	}

	/**
	 * Show the generic error panel.
	 * 
	 * @param e
	 * @throws TaskletException
	 */
	private void showErrorBox(PIHscClientException e) throws TaskletException {
		log("<- showErrorBox()" + e.getMessage());
		MessageText errorText = CecTaskAssistant.createErrorMessageText(e.getBundleName(), e.getMsgId(), e.getArgs());
		LocalizableText msgBoxTitle = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
				"INITIALIZE_PROFILE_DATA_ERROR");
		showMessageBox(true, msgBoxTitle, errorText, null, null);
	}

	/**
	 * Process the Initialize Data action
	 * 
	 * @throws PIHscClientException
	 * @throws TaskletException
	 */
	private void processInitializeData() throws PIHscClientException, TaskletException {

		String busyboxMessage = HSCResourceBundleUtil.getMessage("CECBundle", "INITIALIZE_PROFILE_DATA_MSG", "",
				new String[] { m_cecClient.getUserDefinedName() });
		// The message serves as both the dialog title and its body. BLANK_PATCH indents the body
		// text.
		showBusyDialog(new LocalizableText(busyboxMessage), new MessageText(null, BLANK_PATCH + busyboxMessage));
		// Operation 5 takes no arguments, so an empty Vector is passed. If the call throws, the
		// busy dialog is not destroyed here.
		m_cecClient.profileDataOps((short) 5, new Vector());

		destroyBusyDialog();

	}

	/**
	 * Write HMC Log
	 * 
	 * @param msg
	 *            the log message
	 */
	private void log(String msg) {
		HMCLogger.info("GUI_SERVER", ProfileDataInitializeTasklet.TRACE_MASKD, msg);
	}

	/**
	 * Get the panel title from the AUIML bundle
	 * 
	 * @return String
	 */
	private String getPanelTitle() {
		String title = null;
		Locale l = UserContext.getCurrentUserContext().getLocale();
		try {
			ResourceBundle aimlBundle = ResourceBundle.getBundle(AUIML_FILE, l);
			// A missing key raises MissingResourceException instead of returning null, and the
			// catch then falls back to DEFAULT_TITLE.
			title = aimlBundle.getString(PANEL + ".TEXT");

			if (title == null) {
				title = DEFAULT_TITLE;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			log("getPanelTitle() exception: " + e.getMessage());
			title = DEFAULT_TITLE;
		}
		return title;
	}

}
