/*
 * Stops a Capacity on Demand trial in two steps. On the first request, processInitialRequest gets
 * the CEC client, asks the subclass whether a trial is running, and shows the confirmation panel
 * backed by a CoDStopTrialBean. A later request carrying a YES or COMPLETE event makes
 * processStopTrial log a system event and disable the trial resources of m_stopResourceType, then
 * closes the task. Subclasses supply the protected keys, bundle name and resource type.
 * m_cecClient is set only by the initial request, so that request must come before any stop
 * request.
 */
package com.ibm.hmc.ui.sys.cod.common;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.ui.sys.common.CecBaseTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * <p/>
 * This class is the base tasklet for Stop Trial Task
 * <p/>
 */

public abstract class CoDStopTrialBaseTasklet extends CecBaseTasklet {
	private final String TRACE_MASKT = "CODENCDT";
	protected static final String AUIML_FILE = "com.ibm.hmc.ui.sys.cod.common.res.CoDStopTrial";

	private static final String MAIN_PANEL = "StopTrialPanel";

	private static final String YES_BUTTON = "YES";

	/**
	 * Null until processInitialRequest obtains it; processStopTrial and logSystemEvent reuse this
	 * client.
	 */
	protected PIHSCCECClient m_cecClient = null;
	protected String m_titleTextKey = null;
	protected String m_confirmLabel = null;
	/**
	 * Passed to disableTrialResources; logSystemEvent writes an event only for values 1 and 2, so
	 * the default -1 logs nothing.
	 */
	protected int m_stopResourceType = -1;
	protected String m_errorTitleKey = null;
	protected String m_noTrialErrorKey = null;
	protected String m_bundleName = null;

	/**
	 * Process a task request from the framework.
	 * 
	 * @param request
	 * @param response
	 * @throws TaskletException
	 */
	@Override
	public void service(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {
		logInfo(TRACE_MASKT, "Service", "->");
		try {
			TaskActionEvent event = (TaskActionEvent) request
					.getData("HMCTaskletData_Event");
			PanelBean bean = (PanelBean) request.getData("HMCTaskletData_Bean");
			debug("Stop Trial Event " + event);
			// This is checked first because the bean marks NO and CANCEL requests as disposed,
			// which ends the task without stopping the trial.
			if (request.isDisposed() || request.isCanceled()) {
				response.terminate();
			} else {
				if (request.isInitialRequest()) {
					processInitialRequest(request, response);
				} else {
					if (null != event) {
						// YES is matched by the element name's suffix; other events, such as Help,
						// fall through to noAction in the finally block.
						if (event.getElementName().endsWith(YES_BUTTON)
								|| event.getActionCommand().equals("COMPLETE")) {
							processStopTrial(request, response);
							// The dispose call runs even after a client failure, because
							// processStopTrial catches that failure, shows the error box and
							// returns normally.
							response.dispose();

						}
					}
				}
			}
		} finally {
			// Every path gets a response, but terminate, replace or dispose are not overwritten
			// when one was already set.
			if (!response.isResponseSet()) {
				response.noAction();
			}
		}
		logInfo(TRACE_MASKT, "Service", "<-");
	}

	/**
	 * Initial request: display the Stop Trial panel, or a notice if no trial
	 * is running.
	 * 
	 * @param request
	 * 
	 * @param response
	 * 
	 * @throws TaskletException
	 */
	@Override
	protected void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {
		String methodName = "processInitialRequest";
		logInfo(TRACE_MASKT, methodName, "->");

		boolean trialExists;
		try {
			this.m_cecClient = CecTaskAssistant
					.obtainCECClient(getPresentationTaskParms());
			CoDStopTrialBean bean = new CoDStopTrialBean();
			String title;

			// When no trial is running, the confirm label becomes the no-trial message and the
			// bean is told to hide the YES button.
			trialExists = isTrialRunning();
			if (!trialExists) {
				this.m_confirmLabel = HSCResourceBundleUtil.getMessage(m_bundleName,
						m_noTrialErrorKey);
				bean.setTrialSupported(false);
			}

			bean.setStopConfirmLabel(m_confirmLabel);

			// The title is the message for m_titleTextKey, a space, then the system's user-defined
			// name.
			title = CoDTaskAssistant.getMessage(m_titleTextKey) + " "
					+ m_cecClient.getUserDefinedName();
			response.replace(new DisplayAreaDescriptorData(AUIML_FILE, MAIN_PANEL, bean,
					new LocalizableText(title), null), null);
		} catch (PIHscClientException e) {
			logInfo(TRACE_MASKT, methodName, "<- (could not processStopTrial) " + e.getMessage());
			showErrorBox(e);
			destroyBusyDialog();
			logInfo(TRACE_MASKT, methodName, "<-");
			return;
		}
		logInfo(TRACE_MASKT, methodName, "<-");
	}

	/**
	 * Log the event and disable the trial resources of the configured type,
	 * showing a busy dialog meanwhile.
	 * 
	 * @param request
	 * @param response
	 * @throws TaskletException
	 */
	private void processStopTrial(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {
		String methodName = "processStopTrial";
		logInfo(TRACE_MASKT, methodName, "->");

		try {
			getPresentationTaskParms();
			
			LocalizableText title = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
					"COD_TRIAL_TITLE");
			// The busy dialog is destroyed after the disable call succeeds and also in the
			// client-failure branch.
			showBusyDialog(title, title);
			Thread.sleep(500);
			// The event is logged before the disable call, so it is recorded even if disabling
			// then throws.
			logSystemEvent();
			m_cecClient.getCodObject().disableTrialResources(m_stopResourceType);
			destroyBusyDialog();
		} catch (PIHscClientException e) {
			logInfo(TRACE_MASKT, methodName, "<- (could not processStopTrial) " + e.getMessage());
			showErrorBox(e);
			destroyBusyDialog();
			logInfo(TRACE_MASKT, methodName, "<-");
			return;
		} catch (InterruptedException e) {
			// An interrupted pause skips both the event logging and the disable call.
			logInfo(TRACE_MASKT, methodName, "Thread Exception" + e.getMessage());
		}
		logInfo(TRACE_MASKT, methodName, "<-");

	}

	/**
	 * Show errors in a box.
	 * 
	 * @param e
	 * @throws TaskletException
	 */
	private void showErrorBox(PIHscClientException e) throws TaskletException {
		logInfo(TRACE_MASKT, "showErrorBox", "->");
		e.getHscExId();
		String bundleName = e.getBundleName();
		String errorMsgId = e.getMsgId();
		e.getMessage();
		// The error text comes from the bundle name and message id carried by the exception, with
		// no substitution arguments.
		MessageText text = CecTaskAssistant.createErrorMessageText(bundleName, errorMsgId,
				new Object[0]);
		String errorText = CoDTaskAssistant.getMessage(m_errorTitleKey);
		LocalizableText title = new LocalizableText(errorText);
		try {
			showMessageBox(true, title, text, null, null);
		} catch (TaskletException te) {
			logException(TRACE_MASKT, "showErrorBox", "Failed to show error box.", te);
		}
		logInfo(TRACE_MASKT, "showErrorBox", "<-");
	}

	/**
	 * Write the stop trial event for the current user to the system log via
	 * HSCLogUtils.
	 */
	private void logSystemEvent() {
		logInfo(TRACE_MASKT, "logSystemEvent", "<-");
		int eventId = -1;
		String[] param = { m_cecClient.getUserDefinedName() }; // host system
		String userID = UserContext.getCurrentUserContext().getUserid();

		// Resource types 1 and 2 each map to their own system event id; any other type is traced
		// and no event is written.
		if (m_stopResourceType == 1)
			eventId = 2266;
		else if (m_stopResourceType == 2)
			eventId = 2267;
		else {
			logInfo(TRACE_MASKT, "Incorrect stop resource type - ", m_stopResourceType + "");
			logInfo(TRACE_MASKT, "logSystemEvent", "<-");
			return;
		}

		HSCLogUtils.logSystemEvent((short) eventId, "", param, userID);
		logInfo(TRACE_MASKT, "logSystemEvent", "<-");
	}

	/**
	 * Called once per initial request, after m_cecClient is set, so implementations may query that
	 * client.
	 */
	abstract protected boolean isTrialRunning() throws PIHscClientException;

}
