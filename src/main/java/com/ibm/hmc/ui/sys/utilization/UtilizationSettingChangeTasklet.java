package com.ibm.hmc.ui.sys.utilization;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilization setting change tasklet
 * set utilization sampling rate
 * 
 */
public abstract class UtilizationSettingChangeTasklet extends
		LoggingEnabledTasklet {

	/** Trace mask */
	private static final String TRACE_MASKD = "SETUTILD";

	private static final String EVENT_KEY = "HMCTaskletData_Event";

	/** Tasklet ID for logging */
	private static final short TASKLET_ERRID = 0x0101;

	private int m_secsUtilization = 0;

	private String m_message;

	private List m_managed_Systems;

	private static final String BLANK_PATCH = "          ";
	
	/**
	 * Constructor
	 */
	public UtilizationSettingChangeTasklet(boolean b) {
	}
	
	/**
	 * The confirmation text is built once here from the seconds value, so it reflects the rate
	 * passed at construction.
	 */
	public UtilizationSettingChangeTasklet(int secsUtilization) {
		m_secsUtilization = secsUtilization;
		m_message= HSCResourceBundleUtil.getMessage("CECBundle","UTILIZATION_SECS","",new Object[]{secsUtilization+""});
	}

	/**
	 * 
	 * Run the tasklet
	 * 
	 * @param request -
	 *            tasklet request
	 * @param response -
	 *            tasklet response
	 * @throws TaskletException
	 *             exception thrown
	 */
	public void service(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException {

		log("-> service()");
		try {
			TaskActionEvent event = (TaskActionEvent) request.getData(EVENT_KEY);
			if (event != null)
				log("  service() element passed:" + event.getElementName());
	        // A disposed or canceled request skips all work and only disposes the response.
	        if (!request.isDisposed() && !request.isCanceled())
	        	// First time in - process the request
	        	if (request.isInitialRequest()) {
					// The change is applied and confirmed on the first pass. The request is then
					// marked disposed so a later pass does not apply it again.
					processInitialRequest();
					response.noAction();
					request.setDisposed();
	        	} else {
		        	// Second time in - filter out the nuisance actions
		            if (!response.isResponseSet())
		                response.noAction();
	        	}
	        else {
	        	log("  disposing"); 
	        	response.dispose();
	        }
		} catch (PIHscClientException pice) {
			// This also catches failures part way through the loop in processInitialRequest, so
			// systems earlier in the list may already have been changed when the error box
			// appears.
			showErrorBox(pice);
			// Something fell out when getting the list of Systems;
			// must end the task immediately.
			response.dispose();
		}
		log("<- service()");

	}

	/**
	 * Log an HException.
	 * 
	 * @param e
	 *            Throwable to log
	 */
	public void logException(Throwable e) {
		log("-> logException()");

		HException hex = new HException(e);
		AusMicrocodeLog ausLog = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo,
				TASKLET_ERRID, hex);
		ausLog.log();

		log("<- logException()");

	}

	/**
	 * Process the Initial request by changing the utilization rate of each
	 * selected system and then showing a confirmation message.
	 * 
	 * @throws TaskletException
	 *             if the message box could not be shown
	 */
	private void processInitialRequest() throws PIHscClientException,
			TaskletException {

		log("-> processInitialRequest()");

		// First get the list of systems selected
		ObjectId[] objIds = getPresentationTaskParms().getTargetIds();
		// Every selected target gets the same seconds value. An empty selection changes nothing
		// but still shows the confirmation with an empty list.
		int numSys = objIds.length;
		m_managed_Systems = new ArrayList(numSys);	
		for (int i = 0; i < numSys; i++) {
			log("   processInitialRequest() id " + i + ": " + objIds[i]);
			// (2) a console client to make the calls to the PI Handler
			PIHSCCECClient ceccleint = PIHSCClientObjectFactory.getInstance()
					.createCECClient(objIds[i]);
			log("   processInitialRequest() get a cec client");
			PIHSCConsoleClient pihscConsoleClient = PIHSCClientObjectFactory
					.getInstance().createConsoleClient();
			// (3) get the name of the managed system
			String managedSystemName = ceccleint.getUserDefinedName();
			// Names are collected in selection order for the confirmation message, which prints
			// them in List.toString form, such as [a, b].
			m_managed_Systems.add(managedSystemName);
			// (4) apply the change
			log("   processInitialRequest() get a console client for " +
					managedSystemName);
			pihscConsoleClient.UtilizationChange(m_secsUtilization, managedSystemName);
		}
		log("   processInitialRequest() get changed utilization to " +
				m_secsUtilization + " seconds");
		// (5) Show the change settings of utilization frequency message box
		MessageText messageText = new MessageText(null, BLANK_PATCH + m_message + " " +
				m_managed_Systems.toString());
		LocalizableText taskTitle = new LocalizableText(
				"com.ibm.hsc.common.bundles.CECBundle", "CHANGE_SETTINGS_TASK");
		log("   processInitialRequest() showing message: " + m_message
				+ "  title: " + taskTitle.toString());
		showMessageBox(true, taskTitle, messageText, MsgType.INFORMATION_MESSAGE, null);

		log("<- processInitialRequest()");
	}

	/**
	 * Utility to show an error message box.
	 * 
	 * @param pihce -
	 *            the PIHscClientException containing the message
	 * @throws TaskletException
	 *             if the message box could not be shown
	 */
	private void showErrorBox(PIHscClientException pihce)
			throws TaskletException {

		log("-> showErrorBox()" + pihce.getMessage());
		MessageText messageText = CecTaskAssistant.createErrorMessageText(pihce
				.getBundleName(), pihce.getMsgId(), pihce.getArgs());
		LocalizableText errTitle = new LocalizableText(
				"com.ibm.hsc.common.bundles.CECBundle", "CHANGE_SETTINGS_TASK");

		log("showErrorBox() error message: " + messageText.getMsgText());
		showMessageBox(true, errTitle, messageText, null, null);

	}
	
	/**
	 * Each entry goes to both the HMC logger and the trace under the same mask.
	 */
	private void log(String s) {
		HMCLogger.info("GUI_SERVER", TRACE_MASKD, s);
		Trace.trace(TRACE_MASKD, s);
	}

}
