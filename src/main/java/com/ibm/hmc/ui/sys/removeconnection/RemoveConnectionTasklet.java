/*
 * Runs the dialog that resets or deletes a managed system's connection. service dispatches each
 * request: dispose or cancel closes the panel, the initial request shows the panel, and an OK
 * event runs the removal. The initial request creates a CEC client for the first target and shows
 * DeleteCECPanel backed by a RemoveConnectionBean. The client and bean fields are set there and
 * read later by removeConnection, so the initial request has to come first. Client errors are
 * shown in an error box rather than thrown, and any request left without a response gets noAction.
 */
package com.ibm.hmc.ui.sys.removeconnection;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * This class represents the implementation of a PanelTasklet and processes the
 * removal of the CECs from the view system environment. The CEC may be deleted
 * or reset.
 */
public final class RemoveConnectionTasklet extends PanelTasklet
{
	// ~ Static fields/initializers
	// ------------------------------------------------

	protected final static String TRACE_MASKD = "JREMCOND";
	/**
	 * RemoveConnectionBean stores the panel's TaskActionEvent under this key in every request it
	 * posts, and service reads it back with the same key.
	 */
	protected final static String EVENT_KEY = "HMCTaskletData_Event";
	private static final short TASKLET_ERRID = 0x0101;
	private static final String AUIML_FILE = "com.ibm.hmc.ui.sys.removeconnection.res.DeleteCECPanel";

	// ~ Instance fields
	// ------------------------------------------------

	private PIHSCCECClient m_cecClient;
	/**
	 * Set only after a CEC client is obtained; removeConnection reads the CEC name and the
	 * reset-or-delete choice from it.
	 */
	private RemoveConnectionBean m_removeBean;

	public void service(PanelTaskletRequest req, PanelTaskletResponse resp) throws TaskletException
	{
		log("-> service()");
		// Null when the request carries no event, so every later use of the event checks for null
		// first.
		TaskActionEvent event = (TaskActionEvent) req.getData(EVENT_KEY);
		if (event != null)
		{
			log("  service() element passed:" + event.getElementName());
		}

		// Dispose and cancel are checked before anything else, so closing wins even when the
		// request also carries an event.
		if (req.isDisposed() || req.isCanceled())
		{
			log("  disposing");
			resp.dispose();
		}
		else if (req.isInitialRequest())
		{
			processInitialRequest(resp);
		}
		else if ((event != null) && event.getElementName().endsWith("OKButton"))
		{
			// A client exception from the removal skips resp.dispose, so the panel stays open
			// behind the error box.
			try
			{
				removeConnection(req);
				resp.dispose();
			}
			catch (PIHscClientException e)
			{
				HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
				showErrorBox(e);
			}
		}

		// Guarantees that every request ends with a response, for example an event other than
		// dispose, cancel or OK.
		if (!resp.isResponseSet())
		{
			resp.noAction();
		}
		log("<- service()");
	}

	@Override
	public void logException(Throwable throwable)
	{
		log("-> logException()");
		// Wraps the throwable and writes a microcode log entry under TASKLET_ERRID; unlike
		// RemoveConnectionTask.logException, it prints no stack trace.
		HException ittedException = new HException(throwable);
		AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, ittedException);

		log.log();
		log("<- logException()");
	}

	/**
	 * Processes the initial request from the RemoveConnectionTask.
	 * 
	 * @param response
	 *            the panel tasklet response
	 * @throws TaskletException
	 */
	private void processInitialRequest(PanelTaskletResponse response) throws TaskletException
	{
		log("-> processInitialRequest()");

		// Only the first target id is used; any further targets are ignored.
		ObjectId[] targetIds = getPresentationTaskParms().getTargetIds();
		try
		{
			m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(targetIds[0]);
			log("  created cecClient");
		}
		catch (PIHscClientException e)
		{
			log("<- processInitialRequest() (could not obtain cec client) " + e.getMessage());

			// show the error message.
			showErrorBox(e);

			// Returns without replacing the panel, so m_removeBean stays null and service falls
			// back to noAction unless the error box set a response.
			return;
		}
		// The user-defined name is read once here and later passed as the name of the system to
		// delete or reset.
		m_removeBean = new RemoveConnectionBean(m_cecClient.getUserDefinedName());
		response.replace(AUIML_FILE, "DeleteCECPanel", m_removeBean);
		log("<- processInitialRequest()");
	}

	private void showErrorBox(PIHscClientException e) throws TaskletException
	{
		log("<- showErrorBox()" + e.getMessage());

		// The error text comes from the bundle, message id and arguments carried by the exception;
		// the title is always DELETE_CEC_ERROR_TITLE from CECBundle.
		MessageText msg = CecTaskAssistant.createErrorMessageText(e.getBundleName(), e.getMsgId(), e.getArgs());

		showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "DELETE_CEC_ERROR_TITLE"), msg, null, null);
	}

	private void removeConnection(PanelTaskletRequest req) throws PIHscClientException, TaskletException
	{

		log("-> removeConnection()");
		// The action is 1 (reset) when the bean's first selection ends with resetRB, and 2
		// (delete) otherwise; delete is refused with a message when the console reports it is in a
		// cluster.
		PIHSCConsoleClient conCl = PIHSCClientObjectFactory.getInstance().createConsoleClient();
		// actionType 1: RESET 2: DELETE
		short actionType = m_removeBean.isResetConnection() ? (short) 1 : (short) 2;
		// Check if DELETE action is valid for cluster
		if (actionType == 2 && conCl.isHmcInCluster())
		{
			//	show the error message
			showMessageBox(true, new LocalizableText("DELETE_CEC_ERROR_TITLE"), new MessageText("CECBundle", "", new String[] { "" }, MsgType.ERROR_MESSAGE, "DELETE_CEC_CLUSTER_ERROR"), null, null);
			log("-> removeConnection() error:DELETE_CEC_CLUSTER_ERROR");
			// Returns normally, so service still calls resp.dispose after the cluster message.
			return;
		}

		String cecName = m_removeBean.getcecName();
		// Returns whether the delete or reset succeeded; failure is reported through the logged
		// system event rather than an error box.
		boolean delOrResSuccess = conCl.deleteOrResetCec(cecName, null, actionType);
		log("action " + actionType + " and  delOrResSuccess " + delOrResSuccess);
		String sessionID = UserContext.getCurrentUserContext().getUserid();
		// The action and the outcome select the event code: for example, a delete that succeeds
		// logs 2128, and a reset that fails logs 2229.
		if (actionType == 2 && delOrResSuccess)
			HSCLogUtils.logSystemEvent((short) 2128, "User name " + sessionID + " : Remove the managed system " + cecName, new String[] { cecName }, sessionID);
		else if (actionType == 2 && !delOrResSuccess)
			HSCLogUtils.logSystemEvent((short) 2127, "User name " + sessionID + " : Failed to Remove the managed system " + cecName, new String[] { cecName }, sessionID);
		else if (actionType == 1 && delOrResSuccess)
			HSCLogUtils.logSystemEvent((short) 2228, "User name " + sessionID + " : Reset the managed system " + cecName, new String[] { cecName }, sessionID);
		else if (actionType == 1 && !delOrResSuccess)
			HSCLogUtils.logSystemEvent((short) 2229, "User name " + sessionID + " : Failed to Reset the managed system " + cecName, new String[] { cecName }, sessionID);

	}

	private void log(String sMsg)
	{
		// Every message is prefixed with the class name and written under TRACE_MASKD.
		HMCLogger.info(TRACE_MASKD, "RemoveConnectionTasklet: " + sMsg);
	}

}
