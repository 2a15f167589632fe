/*
 * Runs the save-profile task for a partition in two steps. On the initial request it obtains the
 * partition client and a data bean with four attributes, builds the panel bean and shows the main
 * panel; failure to read the data terminates the task with an error message. When an OKBtn event
 * arrives, processSaveProfile shows a busy dialog and asks the client to create a profile named by
 * the panel bean's new-profile value; a client error is shown in a message box. service records no
 * action whenever neither step set a response.
 */
package com.ibm.hmc.ui.lpar.saveProfile;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.lpar.LparBaseTasklet;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskAssistant;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.ui.framework.TaskActionEvent;

public class SaveProfileTasklet extends LparBaseTasklet
{

	private final String TRACE_MASKT = "SAVPROFT";
	private final String TRACE_MASKD = "JREBULDD";
	/**
	 * Error id passed to the microcode log by logException.
	 */
	private final short TASKLET_ERRID = 0x101;	
	// Resources
	private final String AUIML_FILE = "com.ibm.hmc.ui.lpar.saveProfile.res.PISaveLparConfig";
	private static final String MAIN_PANEL = "PISaveLparConfig";
	private static final String OK_BUTTON = "OKBtn";
    /**
     * Set when partition data cannot be obtained or the profile cannot be created.
     */
    protected boolean m_taskTerminated = false;
    
    private PIHSCLPARClient m_lparClient = null;
	/**
	 * Fetched once on the initial request and read again when saving without being refreshed.
	 */
	private PILPARDataBean m_lparBean = null;

	private LocalizableText titleText = null;
	private MessageText msgText = null;
	private PIHSCCECClient cecClient;
	
	
	public void service(PanelTaskletRequest request,
			PanelTaskletResponse response) throws TaskletException
	{
		System.out.println("###$$$Inside Service ###$$$ Request type is initial>>>" + request.isInitialRequest());
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> service()");

		try
		{
			// Both values are posted by the panel bean's button handlers; evt is null-checked
			// before use.
			TaskActionEvent evt = (TaskActionEvent) request.getData("Panel_Event");
			PanelBean bean = (PanelBean) request.getData("Panel_Bean");
			
			// Reset on every request so messages from an earlier request are not reused.
			msgText = null;
			titleText = null;
			
			// Disposal does not return here, so the initial-request and OK checks below still run.
			if (request.isDisposed() || request.isCanceled())
			{
				System.out.println("###$$$Inside Service of save profile tasklet disposing ###$$$");
				response.dispose();
			}

			if (request.isInitialRequest())
			{
				processInitialRequest(request, response);
			}
			else if (evt != null && evt.getElementName().endsWith(OK_BUTTON))
			{
				System.out.println("###$$$Inside Service of save profile tasklet end with ###$$$");
				processSaveProfile(request, response);
				
				// Task is complete.
				response.dispose();
			}

		}
		finally
		{
			// Runs even when an exception escapes, so the response always carries an action, e.g.
			// for an event that is neither initial nor OK.
			if (!response.isResponseSet())
				response.noAction();
		}

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- service()");
	}


	public void logException(Throwable excp)
	{
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> logException()");
			
		// Wraps the throwable and writes it to the microcode log with the CEC class log info and
		// TASKLET_ERRID.
		HException hme = new HException(excp);
		
		AusMicrocodeLog mcLog = new AusMicrocodeLog(
			HSCLogUtils._CECClassLogInfo, TASKLET_ERRID, hme);
		mcLog.log();

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- logException()");
	}


	protected void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
	{
		System.out.println("###$$$Inside process initial request of save profile ###$$$");
		
		final String methodName = "processInitialRequest";
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> processInitialRequest()");
		
		try
		{
			// obtain LPAR client
			m_lparClient = LparTaskAssistant.obtainLparClient(getPresentationTaskParms());
			System.out.println("SAVE PROFILE : m_lparClient = " + m_lparClient);
			logInfo(TRACE_MASKT, methodName, "obtained lparClient: " + m_lparClient);
			
			// Obtain LPAR data bean
			String[] attNames = { 
					"state", 
					"lpar_name", 
					"internal_name",
					"curr_profile" };
			
			m_lparBean = m_lparClient.getLPARDataBean(attNames);
			System.out.println("SAVE PROFILE : m_lparBean = " + m_lparBean);
			logInfo(TRACE_MASKT, methodName, "obtained PILPARDataBean.");
		}
		catch (PIHscClientException hce)
		{
			logInfo(TRACE_MASKT, methodName, "<- (could not obtain Lpar data) " + hce.getMessage());
			// prepare error Msg
			msgText = CecTaskAssistant.createErrorMessageText(
					hce.getBundleName(), hce.getMsgId(), hce.getArgs());

			m_taskTerminated = true;
			response.terminate();
			logInfo(TRACE_MASKT, methodName, "<-");
			return;
		}

		// create main panel
		SaveLparConfigPanelBean bean = new SaveLparConfigPanelBean(m_lparBean.getActiveProfile(), m_lparClient.getUserDefinedName()); 

	    System.out.println("SAVE PROFILE Initial request Active Profile is -)" + m_lparBean.getActiveProfile());

		response.replace(AUIML_FILE, MAIN_PANEL, bean);

		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- processInitialRequest()");
	}
	
	private void processSaveProfile(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
	{
		System.out.println("###$$$Inside processSaveProfile request of save profile ###$$$");
		final String methodName = "processSaveProfile";
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> processSaveProfile()");

		String newProfileName = "";
		SaveLparConfigPanelBean requestBean = (SaveLparConfigPanelBean) request.getData("Panel_Bean");
		
		try
		{
			// save new profile
			PresentationTaskParms taskParms = getPresentationTaskParms();
			SaveLparConfigPanelBean bean = (SaveLparConfigPanelBean) request.getData("Panel_Bean");

			// obtain LPAR client
			m_lparClient = LparTaskAssistant.obtainLparClient(taskParms);
			
			titleText = new LocalizableText("com.ibm.hsc.common.bundles.ProfileBundle", "SAVE_PROFILE"); 
			System.out.println("Save Profile titleText " + titleText);
			// The same title text serves as both dialog title and message.
			showBusyDialog(titleText, titleText);
			
			// Pause half a second after showing the busy dialog before creating the profile.
			Thread.sleep(500);
			newProfileName = bean.getNewProfile();
			
			System.out.println("SAVE PROFILE  processSaveProfile New Active Profile is -)" + bean.getNewProfile());
			// The profile is created under the name the user entered, read from the posted bean.
			m_lparClient.createProfile(bean.getNewProfile());
			
			
			// This active profile comes from the data bean fetched on the initial request, not
			// from the client after createProfile.
			System.out.println("SAVE PROFILE  processSaveProfile After createProfile -)" + m_lparBean.getActiveProfile());
			
			// now cleanup the wait dialog
			destroyBusyDialog();
			   
		}
		catch (PIHscClientException hce)
		{
			// Show the failing name to the user, close the busy dialog and mark the task
			// terminated; service then disposes the response.
			logInfo(TRACE_MASKT, methodName, "<- (could not save profile) " + hce.getMessage());
			// prepare error Msg
			showErrorBox(hce, newProfileName);
			destroyBusyDialog();
			m_taskTerminated = true;
			logInfo(TRACE_MASKT, methodName, "<-");
			return;
		} 
		catch (InterruptedException ie)
		{
			logInfo(TRACE_MASKT, methodName, "Thread Exceptio" + ie.getMessage());
		}
	}
	
	private void showErrorBox(PIHscClientException hce, String newProfileName) throws TaskletException
	{
		// The error detail reuses the exception's bundle and message id but formats it with the
		// new profile name as the only argument, while the main text is message 19A2 from
		// HSCExceptionBundle formatted with the same name.
		if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- showErrorBox()" + hce.getMessage());
		 
		hce.getHscExId();
		String bundleName = hce.getBundleName();
		String msgId = hce.getMsgId();
		String origMsg = hce.getMessage();
		
		System.out.println(" SAVE PROFILE showErrorBox msg = " + origMsg);
		MessageText errorText = CecTaskAssistant.createErrorMessageText(
				bundleName, msgId, new Object[]{newProfileName});
		
		String msg = HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "19A2", null, new Object[]{newProfileName});
		
		LocalizableText lzMsg = new LocalizableText(msg);
		// A failure to display the box is logged rather than thrown, so the save request still
		// completes.
		try {
			showMessageBox(true, lzMsg, errorText, null, null);
		}
		catch (TaskletException e) {
			logException(TRACE_MASKT, "showErrorBox", "Failed to show error box.", e);
		}
		
		
	}	
}
