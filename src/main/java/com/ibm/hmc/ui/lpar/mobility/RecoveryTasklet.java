package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskAssistant;
import com.ibm.hmc.ui.lpar.mobility.common.MobilityTaskAssistant;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.migration.PIMigLparInfoPropBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ResourceBundle;

public class RecoveryTasklet extends PanelTasklet {

	private final static String TRACE_MASKT = "JLPARRET";
	private final static String TRACE_MASKD = "JLPARRED";
	private final static String BEAN_KEY = "HMCTaskletData_Bean";
	private final static String EVENT_KEY = "HMCTaskletData_Event";
	private static final short TASKLET_ERRID = 257;

	private final static String PANELNAME = "MigFailedRecov";
	private final static String AUIML_FILE = "com.ibm.hmc.ui.lpar.mobility.res.LPARMigration";

	private LocalizableText titleText = null;
	private MessageText msgText = null;

	private static final String OK_BUTTON = "OKButton";

	// Client
	protected PICECDataBean m_cecBean = null;
	protected PILPARDataBean m_lparBean = null;
	protected PIHSCCECClient cecClient;
	protected PIHSCLPARClient m_lparClient = null;

	/**
	 * State machine to control panel flow
	 */
	public void service(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException {

		try {
			TaskActionEvent evt = (TaskActionEvent) request
					.getData(EVENT_KEY);

			// Per-request message state is cleared so that an earlier error box is not reused.
			msgText = null;
			titleText = null;

			if (evt != null) {
				Trace.trace(TRACE_MASKD,
						"  service() element passed:" + evt.getElementName());
			}

			// This check runs before the dispose and cancel handling. When migration is
			// unsupported, even a cancel gets noAction instead of dispose.
			if (!MobilityTaskAssistant.isMigrationSupported()) {
				debug("Migration is NOT supported");
				return;
			}

			if ((request.isDisposed()) || (request.isCanceled())) {
				response.dispose();
			} else if (request.isInitialRequest()) {
				processInitialRequest(response);
			} else if (evt != null)
			{
				// endsWith also matches element names that carry a prefix before OKButton.
				if (evt.getElementName().endsWith(OK_BUTTON)) {
					// processRecovery handles client exceptions itself, including showing the
					// error box. The panel is therefore disposed whether or not recovery
					// succeeded.
					processRecovery(request);
					response.dispose();
				}
			}

		} finally {
			// Every path that sets no response ends here with noAction. This covers unsupported
			// migration, a client failure during the initial request, and any non-OK event.
			if (!response.isResponseSet())
				response.noAction();
		}

	}

	/**
	 * Log an exception
	 * 
	 * @param e
	 *            The exception that occured
	 * 
	 */
	public void logException(Throwable e) {
		/***********************************************************************
		 * Trace the exception
		 **********************************************************************/
		Trace.trace(TRACE_MASKT, "-> logException()");

		// Any Throwable is wrapped in an HException so that it can be written to the microcode log
		// under TASKLET_ERRID 257.
		HException he = new HException(e);
		/***********************************************************************
		 * Build the log resource based on the Exception
		 **********************************************************************/
		AusMicrocodeLog pr = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
				TASKLET_ERRID, he);

		/***********************************************************************
		 * Log the data
		 **********************************************************************/
		pr.log();

		Trace.trace(TRACE_MASKT, "<- logException()");
	}

	private void processInitialRequest(PanelTaskletResponse response)
			throws TaskletException {
		/*
		 * Display the recovery panel for the partition whose migration failed.
		 */
		int modID = 0; // selects which labels are filled in

		PIMigLparInfoPropBean lparMigInfo;

		// Retrieve pointers to Cec client and Lpar Client
		try {
			cecClient = LparTaskAssistant
					.obtainCECClientWithLparParams(getPresentationTaskParms());

			// Place Holder for now
			modID = 0;
			m_lparClient = MobilityTaskAssistant.obtainLPARClient(
					getPresentationTaskParms(), cecClient);

			// Pull migration information from the LPAR client
			lparMigInfo = m_lparClient
					.getLparMigInfo();
		} catch (PIHscClientException e) {
			// On a client failure no panel is shown. The finally block in service then answers
			// with noAction.
			Trace.trace(TRACE_MASKT,
					"<- processInitialRequest() " + e.getMessage());
			int RC = 1;
			return;
		}

		RecoveryBean data = new RecoveryBean();
		// modID is 0 here, so the labels come from the migration info. Only this branch fills the
		// destination CEC label.
		if (modID == 0) {
			data.setSourceCECLabel(lparMigInfo.getCecName());
			data.setDestCECLabel(lparMigInfo.getPartnerCecName());
			data.setSourceLPARLabel(lparMigInfo.getLparUserDefName());
		} else {
			data.setSourceCECLabel(cecClient.getUserDefinedName());
			data.setSourceLPARLabel(m_lparClient.getUserDefinedName());
		}
		// Build localized text.
		String sBuildRecovery = getRBMessage(PANELNAME + ".TEXT")
				+ m_lparClient.getUserDefinedName();

		LocalizableText panelText = new LocalizableText(sBuildRecovery);
		response.replace(new DisplayAreaDescriptorData(AUIML_FILE,
				PANELNAME, data, panelText, null), null);
	}

	/*
	 * Build a message for the message box
	 */
	private void showErrorBox(PIHscClientException e)
			throws TaskletException {
		// Need to setup two arguments for error box: title and message text
		msgText = CecTaskAssistant.createErrorMessageText(e.getBundleName(),
				e.getMsgId(), e.getArgs());
		// The title comes from CECBundle, while the message text uses the bundle and id carried by
		// the exception.
		titleText = new LocalizableText(
				"com.ibm.hsc.common.bundles.CECBundle", "RECOVERY_FAILED");
		showMessageBox(true, titleText, msgText, null, null);
	}

	private void processRecovery(
			PanelTaskletRequest request) throws TaskletException {

		// This bean is the one posted by RecoveryBean.panelAction under BEAN_KEY.
		RecoveryBean data = (RecoveryBean) request
				.getData(BEAN_KEY);
		
		String remoteHMC = data.getRemoteHMC();
		String remoteUser = data.getRemoteUser();

		boolean FORCE = data.isForceRecovery();

		try // Try to Enforce Recovery of LPAR Partition.
		{
			// Show a busy dialog while the recovery runs
			String operTitle = getRBMessage("RECOVERY_OPERATION_TITLE");
			String operation = getRBMessage("RECOVERY_IN_PROGRESS");
			// The busy dialog is shown before the recover call. It is destroyed on both the
			// success and the failure path, and before the error box is shown.
			showBusyDialog(new LocalizableText(operTitle),
					new LocalizableText(operation));

			// m_lparClient must already have been set by processInitialRequest on this same
			// tasklet instance. The remote HMC and user may be null if the bean's setters were
			// never called.
			m_lparClient.recover(FORCE, remoteHMC, remoteUser);
		} catch (PIHscClientException e) {
			destroyBusyDialog();

			// Show the error in a message box.
			showErrorBox(e);

			Trace.trace(TRACE_MASKD,
					"   processStatus() Exception: " + e.getMessage());
			return;
		}

		destroyBusyDialog();
	}

	/***********************************************************************************************
	 * Convenience method for locale-specific message retrieval
	 * 
	 * @param name
	 *            - name tag in resource bundle from which to retrieve the message
	 **********************************************************************************************/
	protected String getRBMessage(String name) {
		ResourceBundle bundle = ResourceBundle.getBundle(AUIML_FILE,
				UserContext.getCurrentUserContext().getLocale());
		return bundle.getString(name);
	}

	/***********************************************************************************************
	 * Trace that can be turned on or off at runtime.
	 * 
	 * @param message
	 *            - message to trace.
	 **********************************************************************************************/
	private void debug(Object message) {
		Trace.trace(TRACE_MASKT, "RecoveryTasklet: " + message);
	}
}
