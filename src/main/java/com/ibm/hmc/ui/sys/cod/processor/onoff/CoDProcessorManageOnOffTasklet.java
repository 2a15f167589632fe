/*
 * Runs the dialog that changes On/Off processor activation on a system. init sets the resource
 * file, panel, title keys and the processor info fields to query, and setPanelParameters fills a
 * CoDProcManageOnOffBean from the queried PICodProcInfoDataBean and keeps it in m_manageBean.
 * service sends the manage panel's OK to processManageOkButton, which asks processNextDisplayPanel
 * for the next panel bean and either opens it as a modal child or ends the task. The OK buttons on
 * the legal and confirmation panels both lead to processConfirmOkButton, which submits the
 * requested processor and day counts. The button handlers dereference m_manageBean, so
 * setPanelParameters must have run before any of them.
 */
package com.ibm.hmc.ui.sys.cod.processor.onoff;

import com.ibm.hmc.ui.sys.cod.common.CoDManageConfirmOnOffBean;
import com.ibm.hmc.ui.sys.cod.common.CoDManageLegalOnOffBean;
import com.ibm.hmc.ui.sys.cod.common.CoDSettingsBaseTasklet;
import com.ibm.hmc.ui.sys.cod.common.CoDTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICodProcInfoDataBean;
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
import com.ibm.ui.framework.TaskActionEvent;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * Manage On Off  
 *
 */
public class CoDProcessorManageOnOffTasklet extends CoDSettingsBaseTasklet
{
	private static final String TRACE_MASKT = "CODMOOFT";

	private static final String LEGAL_PANEL = "OnOffLegalTextPanel";
	private static final String CONFIRMATION_PANEL = "OnOffDeactivateConfirmPanel";
	/**
	 * service matches these button names with endsWith, so an element name with any prefix before
	 * the suffix still selects its handler.
	 */
	private static final String MANAGE_OK_BUTTON = "ManageOkbtn";
	private static final String LEGAL_OK_BUTTON = "LegalOkbtn";
	private static final String CONFIRM_OK_BUTTON = "ConfirmOkbtn";
	
	/**
	 * Set by setPanelParameters; it holds both the current values shown to the user and the
	 * requested processor and day counts that processNextDisplayPanel, processLegalPanelData and
	 * processConfirmOkButton read.
	 */
	private CoDProcManageOnOffBean m_manageBean = null;

	/**
	 * Tasklet service method.
	 * @param request PanelTaskletRequest object
	 * @param response PanelTaskletResponse object
	 * @throws TaskletException
	 *
	 */
	public void service (PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException 
	{
		//get event object from request context
		logInfo(TRACE_MASKT, "service", "->");
		TaskActionEvent event = (TaskActionEvent)request.getData("HMCTaskletData_Event");
		logInfo(TRACE_MASKT, "service", "event is " + event);
		if (event != null)
		{
			
			// The legal and confirmation OK buttons share one handler because both panels end in
			// the same submission; an element matching none of the suffixes does nothing here.
			if (event.getElementName().endsWith(MANAGE_OK_BUTTON))
			{
				//On Manage Panel, Clicked ok button
				processManageOkButton(request, response);				
			}
			else if (event.getElementName().endsWith(LEGAL_OK_BUTTON))
			{
				//On Legal Panel, Clicked ok button
				processConfirmOkButton(request, response);
			}
			else if (event.getElementName().endsWith(CONFIRM_OK_BUTTON))
			{
				//On Confirmation Panel, Clicked ok button
				processConfirmOkButton(request, response);				
			}
		}
		// Runs after the event handler on every request, including a null or unmatched event.
		super.service(request, response);
		logInfo(TRACE_MASKT, "service", "<-");
	}

	/**
	 * Set Tasklet specific values.
	 *
	 */
	public void init()
	{
		AUIML_FILE = "com.ibm.hmc.ui.sys.cod.processor.onoff.res.CoDProcessorManageOnOff";
		MAIN_PANEL = "OnOffWizardPanel";
		m_titleTextKey = "COD_PROCESSOR_ON_OFF_MANAGE_TITLE";
		m_errorTitleKey = "MANAGE_ONOFF_PROC_ERROR";
		m_isCoDProc = true;
		// Names the On/Off processor fields this panel shows; they are handed to the base tasklet
		// through m_keysWeNeed.
		String[] keysWeNeed = {"activated_onoff_procs", "onoff_proc_days_avail", "onoff_request_proc_days_left",
				"onoff_proc_day_hours_left", "proc_onoff_state", "avail_procs_for_onoff", "unreturned_onoff_procs" };
		m_keysWeNeed = keysWeNeed;
	}

	protected PanelBean setPanelParameters(PICECDataBean cecBean, Object cecObject) throws PIHscClientException
	{
		CoDProcManageOnOffBean onOffBean = new CoDProcManageOnOffBean();
		// The bean is stored before it is filled, so the button handlers later read this same
		// instance with the user's edits.
		m_manageBean = onOffBean;
		PICodProcInfoDataBean codProcInfo = (PICodProcInfoDataBean)cecObject;
		String logMethod = "setOnOffCoDParameters";
		logInfo(TRACE_MASKT, logMethod, "->");

		// state 4: no On/Off processors available
		if (codProcInfo.getOnoffProcState().intValue() != 4)
		{
    		// The counts are shown as text, but days available is also stored as an int through
    		// setAvailableProcDaysLeft.
    		int originalProcs = codProcInfo.getOnoffProcsActivated().intValue();
			int avalProcsForOnOff = codProcInfo.getOnoffProcsAvail().intValue();
			onOffBean.setStatus(codProcInfo.getOnoffProcState().intValue());
			logInfo(TRACE_MASKT, "MKS: is Change on/off capable " + cecBean.isCodChangeOnOffProcCapable(), "");
			onOffBean.setIsChangeProcEnabled(cecBean.isCodChangeOnOffProcCapable());
	        onOffBean.setOnOffProcsInUse(originalProcs + "");
	        onOffBean.setOnOffProcsAvailableForUse(avalProcsForOnOff + "");
	        int originDaysforOnOff = codProcInfo.getOnoffRequestProcDaysLeft().intValue(); //days left in current activation
	        onOffBean.setOnOffProcDaysRemainingInCurActrivation(originDaysforOnOff + "");
	        int avalDaysforOnOff = codProcInfo.getOnoffProcDaysAvail().intValue(); //days left in current enablement
	        onOffBean.setAvailableProcDaysLeft(avalDaysforOnOff);
	        onOffBean.setOnOffHoursRemaining(codProcInfo.getOnoffProcHoursLeft().toString()); //hours left in the current activation
	        onOffBean.setOnOffProcDaysRemainingInCurEnablement(avalDaysforOnOff + "");
	        onOffBean.setOnOffUnreturnedProcDays(codProcInfo.getOnoffProcsUnreturned().toString());
		}
		else
		{
			// The error title key is changed before throwing, and the exception carries bundle key
			// NO_AVAILABLE_PROCS with no message arguments.
			m_errorTitleKey = "CEC_ERROR";
			throw new PIHscClientException("CECBundle", "NO_AVAILABLE_PROCS", new Vector());
		}
		logInfo(TRACE_MASKT, logMethod, "<-");
		return onOffBean;
	}
	
	private void processManageOkButton(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
	{
		String methodName = "processManageOkButton";
		logInfo(TRACE_MASKT, methodName, "->");
		try
		{
			PanelBean nextPanelBean = processNextDisplayPanel();
			logInfo(TRACE_MASKT, "Panel Bean - " + nextPanelBean, "");
            // A null bean means there is nothing to submit, for example 0 active processors with 0
            // requested processors and 0 days, so the task ends.
            if (nextPanelBean == null)
            {
            	response.terminate();
            	return;
            }
            else if (nextPanelBean instanceof CoDManageLegalOnOffBean)
            {
            	// The title is the confirmation title text with the system's user-defined name
            	// appended, and it is built the same way for both panels.
            	String title = CoDTaskAssistant.getMessage("COD_PROCESSOR_ON_OFF_MANAGE_CONFIRMATION_TITLE") + m_cecClient.getUserDefinedName();
            	DisplayAreaDescriptorData legalPanelData = new DisplayAreaDescriptorData(
            			AUIML_FILE, LEGAL_PANEL, nextPanelBean, new LocalizableText(title),null);
            	response.openModalChild(legalPanelData, null);
            }
            else if (nextPanelBean instanceof CoDManageConfirmOnOffBean)
            {
            	String title = CoDTaskAssistant.getMessage("COD_PROCESSOR_ON_OFF_MANAGE_CONFIRMATION_TITLE") + m_cecClient.getUserDefinedName();
            	DisplayAreaDescriptorData confirmPanelData = new DisplayAreaDescriptorData(
            			AUIML_FILE, CONFIRMATION_PANEL, nextPanelBean, new LocalizableText(title),null);
            	response.openModalChild(confirmPanelData, null);
            }
		}
		catch (PIHscClientException pie)
		{
			// A failure here, such as NON_ZERO_PROCS or a failed charge query, is shown in an
			// error box, and the manage panel stays open because terminate is not called.
			logInfo(TRACE_MASKT, methodName, "<- (could not Manage OnOff ) " + pie.getMessage());
			pie.printStackTrace(System.out);
			showErrorBox(pie, "MANAGED_ONOFF_COD_ERROR_TITLE");
		}
		logInfo(TRACE_MASKT, methodName, "<-");
	}
	
	public PanelBean processNextDisplayPanel() throws PIHscClientException 
	{
		String methodName = "processNextDisplayPanel";
		logInfo(TRACE_MASKT, methodName, "->");
		// The requested values are truncated to int; the current processor count is parsed back
		// from the text set in setPanelParameters.
		int newNumOfProcs = (int) m_manageBean.getNumOfOnOffProc();
		int newOnOffDays = (int) m_manageBean.getOnOffNewDaysRequested();
		int originalProcs = CoDTaskAssistant.getIntValue(m_manageBean.getOnOffProcsInUse());
		debug("New Proc Count " + newNumOfProcs + "\nOriginal Proc Count " + originalProcs + "\nNew Proc Days  " + newOnOffDays);
		PanelBean retBean = null;
		// With no processors active: 2 requested processors leads to the legal panel; 0 processors
		// with 3 days throws NON_ZERO_PROCS; 0 processors with 0 days returns null.
		if (originalProcs == 0)
		{
			//Activate On/Off Procs
			if (newNumOfProcs > 0)
			{
				retBean = processLegalPanelData("", getRBMessage("OnOffLegalTextPanel.LegalTextLabel.VALUE"));
			}
			else 
			{
				if (newOnOffDays > 0)
					throw new PIHscClientException("CECBundle", "NON_ZERO_PROCS", new Vector());
				return retBean;
			}
		}
		else // On/Off procs already active: change or deactivate them
		{
			// The requested values are zeroed in m_manageBean so that a later submit deactivates.
			// The checks below still use the local copies read earlier and can replace retBean.
			if (!m_manageBean.getIsChangeProcEnabled())
			{
				m_manageBean.setNumOfOnOffProc(0);
				m_manageBean.setOnOffNewDaysRequested(0);
				CoDManageConfirmOnOffBean confirmBean = new CoDManageConfirmOnOffBean();
				confirmBean.setConfirmationLabel(getRBMessage("OnOffDeactivateConfirmPanel.ConfirmationLabel.VALUE")); 
				retBean = confirmBean;
			}
			// For example, with 3 active processors, a request of 0 processors and 2 days throws
			// NON_ZERO_PROCS.
			if (newNumOfProcs<=0 && newOnOffDays!=0)
			{
				throw new PIHscClientException("CECBundle", "NON_ZERO_PROCS", new Vector());
			}
			// A request of 0 processors and 0 days asks to deactivate all On/Off processors, so
			// the deactivation confirmation panel is used.
			if (newNumOfProcs==0 && newOnOffDays==0)
			{
				//Then deactivate On/Off procs
				CoDManageConfirmOnOffBean bean = new CoDManageConfirmOnOffBean();
				bean.setConfirmationLabel(getRBMessage("OnOffDeactivateConfirmPanel.ConfirmationLabel.VALUE")); 
				retBean = bean;
			}
			else
			{
				if (newNumOfProcs < originalProcs) // Users want to deactivate some procs
				{
					// For example, 4 active and 1 requested gives catProcs 3, which goes into the
					// first label, and the second legal text is left empty.
					int catProcs = originalProcs - newNumOfProcs;
					retBean = processLegalPanelData(MessageFormat.format(CoDTaskAssistant.getMessage("NEW_DEACTIVATE_PROC_CONFIRMATION_LABEL"), catProcs + ""), "");
				}
				else 
				{
					if (newNumOfProcs != originalProcs) // user want to increase some procs and hours
					{
						// The day count is passed as hours, so 5 days becomes 120.
						long estimatedNewCharges = m_cecClient.getCodObject().getOnOffCoDBillingCharges(
								1, 
								1, 
								newNumOfProcs, 
								(newOnOffDays*24)); //convert days to hours
						// For example, 2 active and 5 requested gives 3 processors to add; the
						// estimated charge is cast to int for the message.
						Integer procsToAdd = new Integer((newNumOfProcs-originalProcs));
						retBean = processLegalPanelData(
								MessageFormat.format(CoDTaskAssistant.getMessage("NEW_CHANGE_ONOFF_PROC_ACTIVATE_LABEL"), 
										procsToAdd, new Integer((int)estimatedNewCharges)
								), getRBMessage("OnOffLegalTextPanel.LegalTextLabel.VALUE"));
					}
					else 
					{
						//If the number of procs is unchanged and activation days changed, we will dispatch an informational panel ...
						retBean = processLegalPanelData(CoDTaskAssistant.getMessage("CHANGE_ONOFF_NOCHANGE_CONFIRMATION_LABEL"), "");
					}
				}
			}
		}
		logInfo(TRACE_MASKT, methodName, "<-");
		return retBean;
	}

	private PanelBean processLegalPanelData(String legalTextParm1, String legalTextParm2)
	{
		// Both labels get the requested values truncated to int, and the second label is given the
		// day count.
		CoDManageLegalOnOffBean retBean = new CoDManageLegalOnOffBean();
        retBean.setNewOnOffRequestedLabel((int)m_manageBean.getNumOfOnOffProc() + "");
        retBean.setNewHoursRequestedLabel((int)m_manageBean.getOnOffNewDaysRequested() + "");
        retBean.setLegalTextLabel(legalTextParm1);
		retBean.setLegalTextLabelTwo(legalTextParm2);
        return retBean;
	}
	private void processConfirmOkButton(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
	{
		String methodName = "processConfirmOkButton";
		logInfo(TRACE_MASKT, methodName, "->");
    	//Manage On/Off processors
    	try
    	{
			// These are the requested values left in m_manageBean, which are zero if
			// processNextDisplayPanel reset them.
			int procs = (int) m_manageBean.getNumOfOnOffProc();
			int days = (int) m_manageBean.getOnOffNewDaysRequested();
			logInfo(TRACE_MASKT, "Procs " + procs, ", Days " + days);
			// The system event is logged before the request is made, so it is recorded even when
			// the request fails.
			logSystemEvent(procs, days);
			showPerformingBusyDialog();
			m_cecClient.getCodObject().manageOnOffProcessors(procs, days);					
			destroyBusyDialog();
    	}
    	catch(PIHscClientException pie)
    	{
    		logInfo(TRACE_MASKT, methodName, "<- (could not Manage OnOff ) " + pie.getMessage());
			// The busy dialog is closed here as well, because the exception skips the close after
			// the call.
			destroyBusyDialog();
			showErrorBox(pie, "MANAGED_ONOFF_COD_ERROR_TITLE");
    	}
		// The task ends whether the request succeeded or failed.
		response.terminate();
		logInfo(TRACE_MASKT, methodName, "<-");
	}
	
	/**
	 * Check if CEC is capable.
	 */
	protected boolean isCapable(PICECDataBean cec) throws TaskletException
	{
		boolean returnCode = super.isCapable(cec);
		
		// The On/Off check runs only when the base check passed, so a base failure keeps its own
		// result.
		if (returnCode && (!cec.isCodOnOffProcCapable()))
		{
			m_capErrorKey="NOT_ONOFF_COD_PROC_CAPABLE"; 
			returnCode = false;
		}
		return returnCode;
	}

	private String getMessage(String key)
	{
		return HSCResourceBundleUtil.getMessage("CECBundle", key);
	}

	private void logSystemEvent(int procs, int days)
	{
		// Records the processor count, the day count and the system's user-defined name as a
		// system event, together with the current user's id.
		HSCLogUtils.logSystemEvent(
				(short) 2263, "", 
				new String[]{procs + "", days + "", 
						m_cecClient.getUserDefinedName()}, 
				UserContext.getCurrentUserContext().getUserid());
	}
} //class CoDProcessorManageOnOffTasklet
