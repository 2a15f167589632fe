package com.ibm.hmc.ui.sys.cod.memory.onoff;

import com.ibm.hmc.idp.client.CodObject;
import com.ibm.hmc.ui.sys.cod.common.CoDManageConfirmOnOffBean;
import com.ibm.hmc.ui.sys.cod.common.CoDManageLegalOnOffBean;
import com.ibm.hmc.ui.sys.cod.common.CoDSettingsBaseTasklet;
import com.ibm.hmc.ui.sys.cod.common.CoDTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICodMemInfoDataBean;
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
 * Drives the On/Off memory wizard: the main panel, then a legal or confirmation child, then the
 * request sent to the CoD object.
 */
public class CoDMemoryManageOnOffTasklet extends CoDSettingsBaseTasklet{

	private static final String TRACE_MASKT = "CODMMOOT";

	private static final String LEGAL_PANEL = "OnOffLegalTextPanel";
	private static final String CONFIRMATION_PANEL = "OnOffDeactivateConfirmPanel";
	private static final String MANAGE_OK_BUTTON = "ManageOkbtn";
	private static final String LEGAL_OK_BUTTON = "LegalOkbtn";
	private static final String CONFIRM_OK_BUTTON = "ConfirmOkbtn";

	private CoDMemoryManageOnOffBean m_manageBean = null;
	private int m_originalCount = 0;
	public CoDMemoryManageOnOffTasklet() {
		super();
	}

	/**
     * Initialize the initial bean, panel key, and keys needed
     */
	@Override
	public void init() {
		AUIML_FILE = "com.ibm.hmc.ui.sys.cod.memory.onoff.res.CoDMemoryManageOnOff";
		MAIN_PANEL = "OnOffWizardPanel";
		m_titleTextKey = "COD_MANAGE_MEMORY_TITLE";
		m_errorTitleKey = "MANAGE_ONOFF_MEMORY_ERROR";
		m_isCoDProc = false;

		m_keysWeNeed = new String[] {
				"activated_onoff_mem", "onoff_mem_days_avail",
				"onoff_request_mem_days_left", "onoff_mem_day_hours_left", "mem_onoff_state",
				"avail_mem_for_onoff", "unreturned_onoff_mem",
			};		
	}

	/* Does the buttons and sends off the correct panel and gets the info for the specific panel
	 */
	@Override
	public void service(PanelTaskletRequest req, PanelTaskletResponse resp) throws TaskletException {
		logInfo(TRACE_MASKT, "service", "->");

		TaskActionEvent event = (TaskActionEvent) req.getData("HMCTaskletData_Event");
		PanelBean bean  = (PanelBean) req.getData("HMCTaskletData_Bean");
		logInfo(TRACE_MASKT, "service", "event is " + event);
		if (event != null) {
			// Element names are matched by suffix, so any prefix the framework adds to the id does
			// not matter.
			if (event.getElementName().endsWith("ManageOkbtn")) {
				processManageOkButton(req, resp);
			} else if (event.getElementName().endsWith("LegalOkbtn")) {
				// The legal and confirmation OK buttons both submit the request.
				processConfirmOkButton(req, resp);
			} else if (event.getElementName().endsWith("ConfirmOkbtn")) {
				processConfirmOkButton(req, resp);
			}
		}
		// The base handling runs after any button processing, including when processing terminated
		// the response.
		super.service(req, resp);
		logInfo(TRACE_MASKT, "service", "<-");

	}

	/** Gets the correct memory data for this CEC for the different panel
	 */
	@Override
	protected PanelBean setPanelParameters(PICECDataBean cecBean, Object info) throws PIHscClientException {
		m_manageBean = new CoDMemoryManageOnOffBean();
		PICodMemInfoDataBean memBean  = (PICodMemInfoDataBean) info;
		String methodName = "setPanelParameters";
		logInfo(TRACE_MASKT, methodName, "->");

		// If there is no available memory, throw an error
		if (memBean.getOnoffMemState().intValue() == 4) {
			m_errorTitleKey = "CEC_ERROR";
			throw new PIHscClientException("CECBundle", "NO_AVAILABLE_MEM", new Vector());
		}

		m_manageBean.setIsChangeMemEnabled(cecBean.isCodChangeOnOffMemoryCapable());
	
		m_manageBean.setStatus(memBean.getOnoffMemState().intValue());

		int actAmt = memBean.getOnoffMemActivated().intValue();
		int availAmt = memBean.getOnoffMemAvail().intValue();
		if (availAmt >= 0) {
			// convert from mb to gb; negative values are kept as they are
			availAmt = availAmt/1024;
		}
		m_manageBean.setOnOffMemUnitDaysRemainingInCurActivation(memBean.getOnoffRequestMemDaysLeft().toString());

		// The in-use amount is divided without the sign check used for available memory.
		m_originalCount = actAmt/1024;

		m_manageBean.setOnOffMemInUse(m_originalCount + " " + CoDTaskAssistant.GB_LABEL);
		m_manageBean.setOriginalMemoryInUse(m_originalCount);
		m_manageBean.setOnOffMemAvailableForUse(availAmt + " " + CoDTaskAssistant.GB_LABEL);
		m_manageBean.setOriginalMemoryAvailable(availAmt);
		logInfo(TRACE_MASKT, "Mem in Use " + actAmt + "\n", "Available for use " + availAmt);

		int daysLeft = memBean.getOnoffRequestMemDaysLeft().intValue();
		m_manageBean.setOnOffMemDaysRemainingInCurEnablement(daysLeft+"");

		daysLeft = memBean.getOnoffMemDaysAvail().intValue();
		m_manageBean.setAvailableMemDaysLeft(daysLeft);

		m_manageBean.setOnOffHoursRemaining(memBean.getOnoffMemHoursLeft().toString());

		// This overwrites the value set just above with the days available, so the bean ends with
		// that figure.
		m_manageBean.setOnOffMemDaysRemainingInCurEnablement(daysLeft+"");
		m_manageBean.setOnOffUnreturnedMemory(memBean.getOnoffMemUnreturned().toString());

		logInfo(TRACE_MASKT, methodName, "<-");
		return m_manageBean;
	}

	/**
	 * 
	 * @param req PanelTaskletRequest
	 * @param resp PanelTaskletResponse
	 * @throws TaskletException
	 */
	private void processManageOkButton(PanelTaskletRequest req, PanelTaskletResponse resp) throws TaskletException {
		String methodName = "processManageOkButton";
		logInfo(TRACE_MASKT, methodName, "->");
		try {
			PanelBean nextPanel = processNextDisplayPanel();
			logInfo(TRACE_MASKT, "Panel Bean - " + nextPanel, "");
			if (nextPanel == null) {
				// no selection was made, just terminate
				resp.terminate();
				return;
			} else if (nextPanel instanceof CoDManageLegalOnOffBean){
				String legal = CoDTaskAssistant.getMessage("COD_MANAGE_MEMORY_CONFIRMATION_TITLE") + m_cecClient.getUserDefinedName();
				DisplayAreaDescriptorData data = new DisplayAreaDescriptorData(AUIML_FILE, LEGAL_PANEL, nextPanel,
						new LocalizableText(legal), null);
				resp.openModalChild(data, null);
			} else if (nextPanel instanceof CoDManageConfirmOnOffBean){
				String confirm = CoDTaskAssistant.getMessage("COD_MANAGE_MEMORY_CONFIRMATION_TITLE") + m_cecClient.getUserDefinedName();
				DisplayAreaDescriptorData data = new DisplayAreaDescriptorData(AUIML_FILE, CONFIRMATION_PANEL, nextPanel, 
						new LocalizableText(confirm), null);
				resp.openModalChild(data, null);				
			}
		} catch (PIHscClientException e) {
			logInfo(TRACE_MASKT, methodName, "<- (could not Manage OnOff ) " + e.getMessage());
			e.printStackTrace(System.out);
			showErrorBox(e, "MANAGED_ONOFF_COD_ERROR_TITLE");
		}
		logInfo(TRACE_MASKT, methodName, "<-");   
	}

	private void processConfirmOkButton(PanelTaskletRequest req, PanelTaskletResponse resp) throws TaskletException {
		String methodName = "processConfirmOkButton";
		logInfo(TRACE_MASKT, methodName, "->");
		try {
			// now we need to tell the client to actually activate the memory and add time.
			int newMemCount = (int) m_manageBean.getOnOffNewMemRequestedEditBox();
			int days = (int) m_manageBean.getOnOffNewDaysRequested();
			logInfo(TRACE_MASKT, "mem " + newMemCount, ", Days " + days);
			logSystemEvent(newMemCount, days);

			CodObject cod = m_cecClient.getCodObject();

			showPerformingBusyDialog();
			// need to convert new activation# from gb to mb
			cod.manageOnOffMemory(newMemCount*1024, days);
		} catch (PIHscClientException e) {
			logInfo(TRACE_MASKT, methodName, "<- (could not Manage OnOff ) " + e.getMessage());
			// The busy dialog is dismissed before the error box so the two are not shown together.
			destroyBusyDialog();
			showErrorBox(e, "MANAGED_ONOFF_COD_ERROR_TITLE");
		}
		// The task ends whether the request succeeded or failed.
		resp.terminate();
		logInfo(TRACE_MASKT, methodName, "<-");   
	}

	/* This decides what the next display panel is by looking at the fields
	 * @return newBean the panel to be displayed, if null, terminate
	 */   
	public PanelBean processNextDisplayPanel() throws PIHscClientException {
		String methodName = "processNextDisplayPanel";
		logInfo(TRACE_MASKT, methodName, "->");
		PanelBean newBean = null;
		int newCount = (int) m_manageBean.getOnOffNewMemRequestedEditBox();
		int days = (int) m_manageBean.getOnOffNewDaysRequested();
		
		// check against original amount
		int origCount = m_originalCount;
		debug("New Count " + newCount + "\nOriginal Count " + origCount + "\nNew Days  " + days);

		// Compares against the whole-gigabyte in-use count captured when the panel was built.
		if (origCount == 0) {
			// they are activating memory for the first time 
			if (newCount <= 0) {
				if (days > 0) {
					// Err there must be a value in the mem to activate
					throw new PIHscClientException("CECBundle", "NON_ZERO_MEMORY", new Vector());
				}
				// this is ok, they don't want activate memory or even choose time at this point.
				return newBean;
			}
			// go to legal panel
			newBean = processLegalPanelData("", getRBMessage(LEGAL_PANEL + ".LegalTextLabel.VALUE"));
		} else {
			// we are now changing or deactivating memory
			if(!m_manageBean.getIsChangeMemEnabled()) {
				// Without the change capability the request is forced to zero of both, a
				// deactivation; the confirmation chosen here is replaced below, where the
				// zero/zero case picks a new one.
				m_manageBean.setOnOffNewMemRequestedEditBox(0.0);
				m_manageBean.setOnOffNewDaysRequested(0.0);
				newCount = 0;
				days = 0;
				CoDManageConfirmOnOffBean confirmbean = new CoDManageConfirmOnOffBean();
				String message = getRBMessage(CONFIRMATION_PANEL + ".ConfirmationLabel.VALUE");
				confirmbean.setConfirmationLabel(message);
				newBean = confirmbean;
			}
			
			// Any non-zero days, even negative, with no memory is rejected before the other cases.
			if (newCount <= 0 && days != 0) {
				// Err you can't add hours without adding memory
				throw new PIHscClientException("CECBundle", "NON_ZERO_MEMORY", new Vector());
			} else if (newCount == 0 && days == 0) {
				// they have deactivated memory!!
				// get confirmation.
				CoDManageConfirmOnOffBean confirmbean = new CoDManageConfirmOnOffBean();
				String message = getRBMessage(CONFIRMATION_PANEL + ".ConfirmationLabel.VALUE");
				confirmbean.setConfirmationLabel(message);
				newBean = confirmbean;
			} else if (newCount < origCount) {
				// they are deactivating memory, get confirmation panel
				String deleteMessageText=MessageFormat.format(CoDTaskAssistant.getMessage("NEW_DEACTIVATE_MEM_CONFIRMATION_LABEL"), (origCount - newCount)+"");

				newBean = processLegalPanelData(deleteMessageText, "");
			} else if (newCount != origCount) {
				// they are now changing their active memory -- aka adding more memory 
				int timeChargeTotal = m_cecClient.getCodObject().getOnOffCoDBillingCharges(2, 1, newCount, days * 24);
				// The message shows the change relative to the current activation, not the new
				// total.
				Integer changedActivation = new Integer(newCount-origCount);
				
			    newBean = processLegalPanelData(MessageFormat.format(CoDTaskAssistant.getMessage("NEW_CHANGE_ONOFF_MEM_ACTIVATE_LABEL"),
			            new Object[] {changedActivation, new Integer(timeChargeTotal)}), 
			            getRBMessage(LEGAL_PANEL + ".LegalTextLabel.VALUE"));		        
			} else {
				// they have not changed their activate amount 
				String legalMessage = CoDTaskAssistant.getMessage("CHANGE_ONOFF_MEM_NOCHANGE_CONFIRMATION_LABEL");
				newBean = processLegalPanelData(legalMessage, "");				
			}
		}
		logInfo(TRACE_MASKT, methodName, "<-");   
		return newBean;

	}

	/* This creates all data needed for legal
	 * @param deleteMessage the message to display at the top.
	 * @param legalMessage the legal text to display below it.
	 * @return bean the bean that has all information on it.
	 */
	private PanelBean processLegalPanelData(String deleteMessage, String legalMessage) {
		CoDManageLegalOnOffBean bean = new CoDManageLegalOnOffBean();
		// Labels show the truncated integer values, matching what is later submitted.
		String newMemLabel = (int) m_manageBean.getOnOffNewMemRequestedEditBox() + " " + CoDTaskAssistant.GB_LABEL;
		bean.setNewOnOffRequestedLabel(newMemLabel);
		String newDaysLabel = (int) m_manageBean.getOnOffNewDaysRequested()+ "";
		bean.setNewHoursRequestedLabel(newDaysLabel);

		bean.setLegalTextLabel(deleteMessage);
		bean.setLegalTextLabelTwo(legalMessage);
		return bean;
	}

	/** Override the is capable to add the On/Off memory capability check
	 */
	@Override
	protected boolean isCapable(PICECDataBean cecBean) throws TaskletException {
		boolean isCapable = super.isCapable(cecBean);
		if (isCapable) {
			// Fails only after the base checks pass; the error key tells the base class which
			// message to show.
			if (!cecBean.isCodOnOffMemoryCapable()) {
				m_capErrorKey = "NOT_ONOFF_COD_MEMORY_CAPABLE";
				isCapable = false;
			}
		}
		return isCapable;
	}
	
	/** Gets the needed message
	 * 
	 * @param key the message key in the CEC bundle
	 * @return the message text
	 */
	private String getMessage(String key) {
		return HSCResourceBundleUtil.getMessage("CECBundle", key);
	}
	
	/** Logs a system event for this particular action
	 * 
	 * @param origAuto the new memory count
	 * @param days the number of days requested
	 */
	private void logSystemEvent(int origAuto, int days) {

		String[] parms = new String[3];

		parms[0] = origAuto +"";
		parms[1] = days +"";
		parms[2] = m_cecClient.getUserDefinedName();
		// Records the gigabyte count, the days and the system's user-defined name under the
		// current user id.
		HSCLogUtils.logSystemEvent((short) 2264, "", parms, UserContext.getCurrentUserContext().getUserid());
	}


}
