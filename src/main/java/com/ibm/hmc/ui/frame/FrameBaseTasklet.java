package com.ibm.hmc.ui.frame;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCConsoleClient;
import com.ibm.hmc.idp.client.PIHSCFrameClient;
import com.ibm.hmc.ui.lpar.LparBaseTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

public abstract class FrameBaseTasklet extends LparBaseTasklet implements FrameTaskConstants
{
	protected static final String TRACE_MASKT = "AGFRBTLT";
	protected static final String TRACE_MASKF = "AGFRBTLF";
	protected static final String TRACE_MASKD = "AGFRBTLD";
	
	protected FrameBaseTasklet ()
	{}
	
	/**
	 * A disposed or canceled request is checked before the initial-request test, so a cancel
	 * always wins; any other follow-up request falls through with no action here.
	 */
	public void service (PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException
	{
		Trace.trace("AGFRBTLT", "-> service()");
		logInfo(	"AGFRBTLT", "service", "->");
		if ( request.isDisposed() || request.isCanceled() )
		{
			Trace.trace("AGFRBTLF", "  disposing");
			response.dispose();
		}
		else if ( request.isInitialRequest() )
		{
			processInitialRequest(request, response);
		}
		logInfo(	"AGFRBTLT", "service", "<-");
		Trace.trace("AGFRBTLT", "<- service()");
	}

	
	/**
	 * Create a confirm message box that the user must answer "Yes" or "No"
	 * 
	 * @param textBundleId
	 *            is the bundle that contains the title text of the message box.
	 * @param textId
	 *            is the key of the title text in that bundle.
	 * @param substitutedTextBundleId
	 *            is the bundle that contains the message asking the Yes/No question.
	 * @param substitutedTextId
	 *            is the key of that message in the bundle.
	 * @param srtSubtitution
	 *            are the substitution values for the message.
	 * @return true if the user answered "Yes", false otherwise or if the
	 *            message box could not be shown
	 */
	protected boolean getConfirmation (String textBundleId, String textId,
		String substitutedTextBundleId, String substitutedTextId,
		Object[] srtSubtitution)
	{
		// The logged method name differs from the Java method name, so trace searches must use
		// this string.
		String sMethodName = "getActionConfirmation";
		logInfo("AGFRBTLT", sMethodName, "->");

		LocalizableText text;
		MessageText substitutedText;
		text = new LocalizableText(HSCResourceBundleUtil.getMessage(textBundleId, textId));
		substitutedText = CecTaskAssistant.createErrorMessageText(
			substitutedTextBundleId, substitutedTextId, srtSubtitution);
		LocalizableText[] confirmOptions = {CommonMsgApp.YES_BUTTON, CommonMsgApp.NO_BUTTON};
		LocalizableText confirm = null;
		boolean bool = false;
		try
		{
			// showMessageBox blocks until the user picks one of confirmOptions and returns the
			// chosen button.
			confirm = showMessageBox(true, text, substitutedText,
				MsgType.QUESTION_MESSAGE, confirmOptions);
		} catch (HException e)
		{
			logException(	"AGFRBTLT", sMethodName, "Failed to get the confirmation from the user", e);
			e.printStackTrace();
			logInfo(	"AGFRBTLT", sMethodName, "<- confirm = "+confirm+")");
			// On failure the answer is treated as "No", so callers never proceed without an
			// explicit "Yes".
			return bool;
		}
		// confirm is only compared after a successful call, so the HException path never reaches
		// this dereference.
		if (confirm.equals(CommonMsgApp.YES_BUTTON))
			bool = true;
		logInfo(	"AGFRBTLT", sMethodName, "<- confirm = "+confirm+")");
		return bool;
	}

	/**
	 * get the console client to communicate with the IDP
	 * @throws PIHscClientException
	 */
	protected PIHSCConsoleClient getConsoleClient () throws PIHscClientException
	{
		PIHSCClientObjectFactory fac;
		fac = PIHSCClientObjectFactory.getInstance();
		return fac.createConsoleClient();
	}
	protected PIHSCFrameClient getFrameClient () throws PIHscClientException
	{
		// Only the first target of the task parms is used; see
		// FrameTaskAssistant.obtainFrameClient.
		return FrameTaskAssistant.obtainFrameClient(getPresentationTaskParms());
	}
	/**
	 * create the Error Message box text
	 */
	protected MessageText createErrorMessageText(PIHscClientException e) 
	{
		// The exception's own substitution arguments are not passed on; the message is shown with
		// none.
		return createErrorMessageText(e.getBundleName(), e.getMsgId(), new Object[0]);
	}
}
