/*
 * Powers on a logical partition through a multi-step panel task. processInitialRequest loads the
 * LPAR client, the CEC and LPAR data beans and the profile list into fields that every later step
 * reads, so it must run first. It then shows either the MDC panel or the normal panel, depending
 * on the CEC's manufacturing-default-config flag. service sends each later panel event to
 * handleInternalPanelEvent, which picks a handler by the suffix of the clicked element's name.
 * Each activation path turns panel choices into UnsignedInt8 codes, with 0xFF meaning "unset", and
 * calls powerOn while a busy dialog shows. Afterwards it either redirects to the release-resource
 * tasklet or disposes the response.
 */
package com.ibm.hmc.ui.lpar.activatelpar;

import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.lpar.LparBaseTasklet;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.NullContextException;
import com.ibm.hwmca.fw.task.AsyncTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.TaskLauncher;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * The ActivateLparTasklet is responsible to activate an LPAR.
 */

public class ActivateLparTasklet extends LparBaseTasklet implements ActivateCommitListener {

	/**
	 * Redirect target used when powerOn returns a non-empty ReleasePartitionBean; the bean is
	 * handed over as the redirect data.
	 */
	private static final String RELEASE_RESOURCE_TASKLET = "com.ibm.hmc.ui.common.lpar.releaseres.ReleaseResourceTasklet";

	/** The trace mask */
	protected static final String TRACE_MASKT = "AGLPATLT";
	protected static final String TRACE_MASKF = "AGLPATLF";
	protected static final String TRACE_MASKD = "AGLPATLD";

	/** Element names */
	private static final String ADVANCED_BUTTON = "AdvanceButton";
	/**
	 * Matched with endsWith against the event element name, so any prefix the framework adds to
	 * the element id is tolerated.
	 */
	private static final String OK_BUTTON = "ActivateLPARP1OK";
	
	/**
	 * Also suffix-matched, but only after ADVANCED_BUTTON and OK_BUTTON have failed to match.
	 */
	private static final String MDC_OK_BUTTON = "OKButton";
	private static final short MFG_DEFAULT_CONFIG = 0;

	/**
	 * Keylock option names from the normal panel; "Normal" maps to keylock code 4 and "Manual" to
	 * 2, and any other name keeps the unset value 255.
	 */
	private static final String NORMAL_BOOT = "Normal";
	private static final String MANUAL_BOOT = "Manual";
	/**
	 * MDC-panel counterparts of NORMAL_BOOT and MANUAL_BOOT, mapping to keylock codes 4 and 2 in
	 * processMDCActivateTask.
	 */
	private static final String NORMAL_BOOT_MDC = "Value5";
	private static final String MANUAL_BOOT_MDC = "Value3";
	
	/** AUIML Ids */
	protected static final String ACTIVATE_LPAR_AUIML_SOURCE = "com.ibm.hmc.ui.lpar.activatelpar.res.ActivateLPARAuiml";
	protected static final String ACTIVATE_MDC_LPAR_AUIML_SOURCE = "com.ibm.hmc.ui.lpar.activatelpar.res.ActivateMDC";
	
	/** variable indicates whether the activate lpar task has been terminated. */
	protected boolean m_taskTerminated = false;

	// Lpar client
	private PIHSCLPARClient m_lparClient = null;
	
	/**
	 * Fetched with the keys name, type_model, serial_num and mfg_default_config; only the config
	 * flag is read here, by isMDCPartition.
	 */
	private PICECDataBean m_cecBean = null;

	/**
	 * Holds state, lpar_name, default_profile and internal_name; openVterm and the error boxes
	 * also read it.
	 */
	private PILPARDataBean m_lparBean = null;
	
	/**
	 * Filled once in processInitialRequest and handed to whichever panel bean is built.
	 */
	private List<PILPARProfileDataBean> profiles = null;

	// Text for busy dialogue
	private LocalizableText mTitleText = null;
	private MessageText mMsgText = null;
	
	// the Activate LPAR panel bean
	private ActivateLparPanelBean m_panelBean = null;
	/**
	 * Set only by displayMDCActivationPanel; the MDC handlers get their bean from the request
	 * instead.
	 */
	private ActivateMDCLparPanelBean m_mdcPanelBean = null;
	
	/**
	 * Set just before the Advanced modal child opens. disposeOrRedirect reads it so the next
	 * dispose closes only that child, not the whole task.
	 */
	protected boolean childPanelOpen = false;

	// The presentation task parameters of this task
	PresentationTaskParms parms = null;

	/**
	 * The default constructor
	 */
	public ActivateLparTasklet() {
		super();
		Trace.trace(TRACE_MASKT, "<-> ctor");
	}

	/**
	 * Activates the Lpar with the selected profile.
	 * @param selProfileName profile name
	 * @param response The task-let response.
	 */
	public void activateCommitted(String selProfileName, PanelTaskletResponse response) {
		String methodName = "activateCommitted";
		logInfo(TRACE_MASKT, methodName, "->");
		// Looks the profile up by name through LparTaskAssistant, using the LPAR client.
		PILPARProfileDataBean selProfDB = getProfileDataBean(selProfileName);
		selProfDB.getSettingId();

		// Defaults to true so activation goes ahead when no terminal window was requested.
		boolean vtermOpened = true;
		if (m_panelBean.isTerminalWindow()) {
			vtermOpened = openVterm();
		}
		// openVterm has already shown any error, so this returns without activating and without
		// disposing the response.
		if (!vtermOpened) {
			// exception in trying to open vterm;
			return;
		}

		// The advanced path reads boot, AMS and keylock choices from the panel bean; the default
		// path sends 0xFF for every option.
		if (m_panelBean.useAdvancedOptions()) {
			activateLparWithAdvancedOptions(selProfileName, response);
		} else {
			// Uses defaults for all the 'advanced' items
			activateLparWithDefaultOptions(selProfileName, response);
		}

		logInfo(TRACE_MASKT, methodName, "<-");
	}

	/**
	 * Service
	 * 
	 * @param request The task-let request.
	 * @param response The task-let response.
	 * @throws TaskletException Task-let exception.
	 * @see com.ibm.hmc.ui.lpar.LparBaseTasklet#service(com.ibm.hwmca.fw.tasklet.PanelTaskletRequest,
	 *      com.ibm.hwmca.fw.tasklet.PanelTaskletResponse)
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
		String methodName = "service";
		Trace.trace(TRACE_MASKT, "-> service()");
		logInfo(TRACE_MASKT, methodName, "->");
		// The base tasklet handles the request first; only panel traffic is handled below.
		super.service(request, response);

		// Get the event.
		TaskActionEvent HMCEvent = (TaskActionEvent) request.getData("HMCTaskletData_Event");
		TaskActionEvent intEvent = (TaskActionEvent) request.getData("Panel_Event");
		PanelBean panelBean = (PanelBean) request.getData("Panel_Bean");
		// Either a panel event or a panel bean in the request counts as a panel interaction.
		if ((intEvent != null) || (panelBean != null)) {
			handleInternalPanelEvent(request, response);
		} else {
			// After the task has terminated, or on the initial request, nothing is sent; any other
			// unrecognized request gets noAction.
			if (!m_taskTerminated) {
				if (!request.isInitialRequest()) {
					Trace.trace(TRACE_MASKF, "   unrecognized request: " + request.toString());
					response.noAction();
				}
			}
		}

		logInfo(TRACE_MASKT, methodName, "<-");
		Trace.trace(TRACE_MASKT, "<- service()");
	}
	

	/**
	 * Disposes the open child panel; otherwise defers to LparBaseTasklet.
	 * 
	 * @param response The task-let response.
	 * @throws TaskletException Task-let exception.
	 */
	
	protected void disposeOrRedirect(PanelTaskletResponse response) throws TaskletException {
		// Clears the flag so only one dispose is spent on the child; later disposes go to the base
		// class.
		if (childPanelOpen) {
			childPanelOpen = false;
			response.dispose();
		}
		else {
			super.disposeOrRedirect(response);
		}
	}
	
	/**
	 * Activate the selected Lpar with the specified options.
	 */
	private void activateLparWithAdvancedOptions(String selectedProfile, PanelTaskletResponse response){
		String methodName = "activateLparWithAdvancedOptions";
		logInfo(TRACE_MASKT, methodName, "->");
		// 0xFF is the "unset" code for both fields. Each branch below sets only one of them, so
		// the other stays 0xFF.
		UnsignedInt8 bootMode = new UnsignedInt8((short) 0xFF);
		UnsignedInt8 iplSrc = new UnsignedInt8((short) 0xFF);
		String iplTypeBootModeStr = m_panelBean.getBootOptions();
		logInfo(TRACE_MASKT, methodName, "<> iplTypeBootModeStr = " + iplTypeBootModeStr);

		// Compares the panel's display string with localized LPARBundle labels, so the panel must
		// return the label text itself. For example, the SMS_BOOT label gives bootMode 0x3 and
		// leaves iplSrc at 0xFF.
		if (iplTypeBootModeStr.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "DO_NOT_OVERRIDE"))) { // DO_NOT_OVERRIDE
		  bootMode = new UnsignedInt8((short) 0xFF);
		  iplSrc = new UnsignedInt8((short) 0xFF);
		}
		else if (iplTypeBootModeStr.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "NORMAL_BOOT"))) { //NORMAL_BOOT
		  bootMode = new UnsignedInt8((short) 0x1);  
		}
		else if (iplTypeBootModeStr.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "SMS_BOOT"))) { //SMS_BOOT
		  bootMode = new UnsignedInt8((short) 0x3);
		}
		else if (iplTypeBootModeStr.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "DIAG_DEFAULT_BOOT_LIST"))) { //DIAG_DEFAULT_BOOT_LIST
		  bootMode = new UnsignedInt8((short) 0x5);
		}
		else if (iplTypeBootModeStr.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "DIAG_STORED_BOOT_LIST"))) { //DIAG_STORED_BOOT_LIST
		  bootMode = new UnsignedInt8((short) 0x2);
		}
		else if (iplTypeBootModeStr.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "OPEN_FIRMWARE_BOOT"))) { //OPEN_FIRMWARE_BOOT
		  bootMode = new UnsignedInt8((short) 0x04);
		}
		else if (iplTypeBootModeStr.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_A"))) { //IPL_TYPE_A
		  iplSrc = new UnsignedInt8((short) 0x08);
		}
		else if (iplTypeBootModeStr.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_B"))) { //IPL_TYPE_B
		  iplSrc = new UnsignedInt8((short) 0x09);
		}
		else if (iplTypeBootModeStr.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_C"))) { //IPL_TYPE_C
		  iplSrc = new UnsignedInt8((short) 0x0A);
		}
		else if (iplTypeBootModeStr.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_D"))) { //IPL_TYPE_D
		  iplSrc = new UnsignedInt8((short) 0x0B);
		}
		else {
			bootMode = new UnsignedInt8((short) 0xFF);
		  iplSrc = new UnsignedInt8((short) 0xFF);
		}
		
		logInfo(TRACE_MASKT, methodName, "<> bootMode = " + bootMode + ", iplSrc = " + iplSrc);
		String amsRedundancy = m_panelBean.getAMSRedundancy();
		
		UnsignedInt8 amsMemMode;

		// Best-available redundancy maps to AMS memory mode 2; every other choice, null included,
		// maps to 0.
		if (m_panelBean.AMS_REDUNDANCY_BEST_AVAIL.equals(amsRedundancy))
			amsMemMode = new UnsignedInt8((short) 2);
		else
			amsMemMode = new UnsignedInt8((short) 0);

		String selKeylockName = m_panelBean.getSelectedKeylockOptionName();
		logInfo(TRACE_MASKT, methodName, "<> selKeylockName = " + selKeylockName);
		// Starts at 255 (0xFF, unset) and changes only for the Normal (4) or Manual (2) keylock
		// names.
		UnsignedInt8 keylock = new UnsignedInt8((short) 255);

		if (NORMAL_BOOT.equals(selKeylockName))
			keylock = new UnsignedInt8((short) 4);
		else if (MANUAL_BOOT.equals(selKeylockName))
			keylock = new UnsignedInt8((short) 2);

		logInfo(TRACE_MASKT, methodName, "<> keylock = " + keylock);
		 // Passed as null, so no auto-start value is sent with the request.
		 UnsignedInt8 autoSTS = null;
		/** Display the busy window use the busy task */
		String title = "com.ibm.hsc.common.bundles.LPARBundle";
		String key = "ACTIVATING_PARTITION";
		mTitleText = new LocalizableText(title, key);
		try {
			// show busy dialog
			showBusyDialog(mTitleText, mTitleText);
			
			// Pauses one second while the busy dialog shows. An InterruptedException falls into
			// the general catch below and is reported as an activation failure.
			Thread.sleep(1 * 1000);
			
			// Six-argument overload: the selected profile plus boot mode, IPL source, keylock,
			// auto-start and AMS memory mode.
			ReleasePartitionBean rpb = m_lparClient.powerOn(selectedProfile, bootMode, iplSrc, keylock,
					autoSTS, amsMemMode);
			
			// remove busy dialog
			destroyBusyDialog();
		
			// A non-empty release bean sends the task on to the release-resource tasklet. The
			// return skips the dispose below, because the redirect replaces it.
			if (rpb != null && rpb.size() > 0) {
				response.redirect(RELEASE_RESOURCE_TASKLET, rpb);
				return;
			}
			
		} catch (Exception nce) {
			logException(TRACE_MASKT, methodName, "Failed to activate the Lpar", nce);
			nce.printStackTrace();
			try {
				destroyBusyDialog();
			} catch (TaskletException e) {
			}
			showErrorBox(nce, m_lparBean.getLparID().toString()); // Display error messages accordingly.
		}
		// Reached after a success with no resources to release, and after a failure.
		response.dispose();
		   
		logInfo(TRACE_MASKT, methodName, "<-");
	}

	/*
	 * Unknown == 0xFF.
	 * Activate the selected Lpar with the default options.
	 */
	private void activateLparWithDefaultOptions(String selectedProfile, PanelTaskletResponse response){
		String methodName = "activateLparWithDefaultOptions";
		logInfo(TRACE_MASKT, methodName, "->");
		// Every option is 0xFF, so the profile's own settings are used unchanged.
		UnsignedInt8 bootMode = new UnsignedInt8((short) 0xFF);
		UnsignedInt8 iplSrc = new UnsignedInt8((short) 0xFF);
		UnsignedInt8 keylock = new UnsignedInt8((short) 0xFF);
		UnsignedInt8 autoSTS = null;
		
		/** Display the busy window use the busy task */
		String title = "com.ibm.hsc.common.bundles.LPARBundle";
		String key = "ACTIVATING_PARTITION";
		mTitleText = new LocalizableText(title, key);
		try {
			// show busy dialog
			showBusyDialog(mTitleText, mTitleText);
			
			Thread.sleep(1 * 1000);
			
			// Five-argument overload without the AMS memory mode; all three option arguments hold
			// 0xFF.
			ReleasePartitionBean rpb = m_lparClient.powerOn(selectedProfile, keylock, iplSrc, bootMode,
						 autoSTS);
			
			// remove busy dialog
			destroyBusyDialog();
			
			if (rpb != null && rpb.size() > 0) {
				response.redirect(RELEASE_RESOURCE_TASKLET, rpb);
				return;
			}
			
		} catch (Exception nce) {
			logException(TRACE_MASKT, methodName, "Failed to activate the Lpar", nce);
			nce.printStackTrace();
			try {
				destroyBusyDialog();
			} catch (TaskletException e) {
			}
			showErrorBox(nce, m_lparBean.getLparID().toString()); // Display error messages accordingly.
		}
		response.dispose();
		
		logInfo(TRACE_MASKT, methodName, "<-");
	}

	/** Get a PILPARProfileDataBean for the given profile name from the selected profileDataBeans */
	private PILPARProfileDataBean getProfileDataBean(String selectedProfileName) {
		// Delegates to LparTaskAssistant so the lookup goes through this task's LPAR client.
		return LparTaskAssistant.getProfileDataBean(selectedProfileName, m_lparClient); 
	}

	/**
	 * Handles the internal panel events.
	 * 
	 * @param request The task-let request.
	 * @param response The task-let response.
	 * @throws TaskletException Task-let exception.
	 */
	private void handleInternalPanelEvent(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {
		String methodName = "handleInternalPanelEvent";
		logInfo(TRACE_MASKT, methodName, "->");
		TaskActionEvent intEvent = (TaskActionEvent) request.getData("Panel_Event");
		logInfo(TRACE_MASKT, methodName, "<> intEvent = " + intEvent);

		PanelBean panelBean = (PanelBean) request.getData("Panel_Bean");

		// Checked in the order Advanced, OK, then MDC OK; an event matching none of them, or a
		// bean-only request, produces no response here.
		if (intEvent != null && intEvent.getElementName().endsWith(ADVANCED_BUTTON)) // Process the advanced button
		{
			processAdvancedBtnTask(panelBean, response);
		} else if (intEvent != null && intEvent.getElementName().endsWith(OK_BUTTON)) // Process the OK button
		{
			processOKBtnTask(panelBean, response);
		} else if (intEvent != null && intEvent.getElementName().endsWith(MDC_OK_BUTTON)) // Process the MDC OK button
		{
			processMDCOKBtnTask(panelBean, response);
		}
		logInfo(TRACE_MASKT, methodName, "<-");
	}

	/**
	 * Open the VTerm. 
	 * @return true if success
	 */
	private boolean openVterm()

	{
		String methodName = "openVterm";
		logInfo(TRACE_MASKT, methodName, "->");
		boolean	success = false;
		// Starts as true and is cleared only when the LPAR bean reports a non-OS/400 partition.
		boolean isOS400 = true;

		String termTaskName = "com.ibm.hmc.ui.lpar.vterm.vtermTask";
		String consoleTaskName = "com.ibm.hmc.ui.lpar.console.Open5250ConsoleTasklet";
		if (!m_lparBean.isOS400()) isOS400 = false;
		
		try {
			logInfo(TRACE_MASKT, "openVterm", "launching " + termTaskName);
			// Copies the target ids and technology type from this task's parms, which
			// processInitialRequest must already have set.
			PresentationTaskParms startTaskParms = new PresentationTaskParms();
			startTaskParms.setTargetIds(this.parms.getTargetIds());
			startTaskParms.setTechnologyType(this.parms.getTechnologyType());

			String title = "com.ibm.hsc.common.bundles.LPARBundle";
			String key = "OPEN_TERMINAL_WINDOW";
			startTaskParms.setUIInfo(new UIInfo(new LocalizableText(title, key), new LocalizableText(title, key)));

			// OS/400 partitions get the 5250 console tasklet, others the terminal window task
			LocalizableText tipText = new LocalizableText(title, key); 
			// launch5250Task catches and reports its own HException failures, so they don't reach
			// the catch below and success stays true.
			if (isOS400) {
				ObjectId[] targetIds = this.parms.getTargetIds();
				launch5250Task(consoleTaskName, tipText, targetIds);
			} else {
				TaskLauncher.startTask( startTaskParms, 
					termTaskName, 
					ClientUserContext.getUserContext().getHMCSession(), 
					false, 
					ClientUserContext.getUserContext());
			}
			logInfo(TRACE_MASKT, "openVterm", "after the launch " + termTaskName);
		    success = true;
		} catch (Exception iete) {
			logInfo(TRACE_MASKT, "openVterm", "Darn!  TaskLauncher.startTask threw " + iete.getMessage());
			iete.printStackTrace();
			showErrorBoxForOpenVterm(iete);
		}
		logInfo(TRACE_MASKT, methodName, "<-");
		
		return success;
	}
	/**
	 * Launches the 5250 console task asynchronously.
	 * 
	 * @param taskName Task name.
	 * @param toolTipText Tiptext used to show busy dialog.
	 * @param moIDs The MBs ids.
	 */
	private void launch5250Task(String taskName, LocalizableText toolTipText, ObjectId[] moIDs) {
		String methodName = "launch5250Task";
		logInfo(TRACE_MASKT, methodName, "->");
		System.err.println("GUI-BTT: ActivateLparTasklet launch5250Task() ->");


		// Task arguments: the target ids followed by Boolean.TRUE
		Vector v = new Vector();
		v.add(moIDs);
		v.add(Boolean.TRUE);
		
		try {
			System.err.println("GUI-BTT: ActivateLparTasklet launch5250Task() calling AsyncTask() for Tasklet");
			try {
				// Tries the session-bound start first. If there is no client user context
				// (NullContextException), it falls back to startAsyncTasks, which takes no
				// session.
				AsyncTask.startAsyncTask(ClientUserContext.getUserContext().getHMCSession(),	
						taskName, toolTipText, v);
			} catch (NullContextException ne) {
				AsyncTask.startAsyncTasks(taskName,
						toolTipText, v);
			}

		} catch (HException he) {
			logInfo(TRACE_MASKT, "Open5250Console", "AsyncTask.startAsyncTasks() threw " + he.getMessage());
			he.printStackTrace();
			showErrorBoxForOpenVterm(he);
		}
		logInfo(TRACE_MASKT, methodName, "<-");
		System.err.println("GUI-BTT: ActivateLparTasklet launch5250Task() <-");
	}
	/**
	 * Process the Advanced button task.
	 * 
	 * @param panelBean The bean associated with the panel.
	 * @param response The task-let response.
	 */
	private void processAdvancedBtnTask(PanelBean panelBean, PanelTaskletResponse response) {
		String methodName = "processAdvancedBtnTask";
		logInfo(TRACE_MASKT, methodName, "->");
		
		// Uses the profile currently selected in the main panel bean, so the Advanced panel shows
		// that profile's settings next to the panel's current state.
		PILPARProfileDataBean profileDataBean = getProfileDataBean(m_panelBean.getProfiles());
		
		AdvancedPanelBean advancedPanelBean = new AdvancedPanelBean(profileDataBean, (ActivateLparPanelBean)panelBean);
				
		String panelName = "Advance";		
		// Set before opening so the child's later dispose goes through the childPanelOpen branch
		// of disposeOrRedirect.
		childPanelOpen = true;
		// The child panel "Advance" comes from the same AUIML source as the main panel.
		response.openModalChild(ACTIVATE_LPAR_AUIML_SOURCE, panelName, advancedPanelBean);
		logInfo(TRACE_MASKT, methodName, "<-");
	}
	
	/**
	 * Process the ok button task.
	 * 
	 * @param panelBean The bean associated with the panel.
	 * @param response The task-let response.
	 */
	private void processOKBtnTask(PanelBean panelBean, PanelTaskletResponse response) {
		String methodName = "processOKBtnTask";
		logInfo(TRACE_MASKT, methodName, "->");

		
		String selectedProfile = ((ActivateLparPanelBean) panelBean).getProfiles();
		
		// With no profile selected the task ends. m_taskTerminated makes service ignore any
		// requests that follow.
		if (selectedProfile == null) {
			m_taskTerminated = true;
			response.terminate(); 
		}
		else {
		   activateCommitted(selectedProfile, response);
		}
		logInfo(TRACE_MASKT, methodName, "<-");
	}
	
	/**
	 * Process the MDC ok button task.
	 * 
	 * @param panelBean The bean associated with the panel.
	 * @param response The task-let response.
	 */
	private void processMDCOKBtnTask(PanelBean panelBean, PanelTaskletResponse response) {
		String methodName = "processMDCOKBtnTask";
		logInfo(TRACE_MASKT, methodName, "->");
		
		// The first entry of the option selection decides the path: "ProfActRadioButton" goes to
		// profile-based activation, and anything else activates directly with MDC options.
		if (((ActivateMDCLparPanelBean)panelBean).getActivateOptionSelection()[0].equals("ProfActRadioButton")) {
			processNormalActivateTask((ActivateMDCLparPanelBean) panelBean, response);	
		} else {
			processMDCActivateTask((ActivateMDCLparPanelBean) panelBean, response);
		}
		logInfo(TRACE_MASKT, methodName, "<-");
	}
	
	private void processNormalActivateTask(ActivateMDCLparPanelBean panelBean, PanelTaskletResponse response) {
		String methodName = "processMDCActivateTask";
		logInfo(TRACE_MASKT, methodName, "->");
		
		String selectedProfile = panelBean.getSelectedProfile();
		
		
		// Replaces the MDC panel with the normal activation panel for the chosen profile, with
		// this tasklet as its commit listener. Its OK then goes through activateCommitted.
		displayNormalActivationPanel(response, selectedProfile, this);
		
		logInfo(TRACE_MASKT, methodName, "<-");
	}
	
	private void processMDCActivateTask(ActivateMDCLparPanelBean panelBean, PanelTaskletResponse response) {
		String methodName = "processMDCActivateTask";
		logInfo(TRACE_MASKT, methodName, "->");
		// Uses the same label-to-code mapping as activateLparWithAdvancedOptions; a label the
		// chain doesn't recognize leaves both codes at 0xFF.
		String bootModeStr = panelBean.getIPLBootMode();
		String keyLockStr = panelBean.getKeylock();
		
		logInfo(TRACE_MASKT, methodName, "<> bootModeStr = " + bootModeStr + ", " + "keyLockStr = " + keyLockStr); 
		UnsignedInt8 bootMode = new UnsignedInt8((short) 0xFF);
		UnsignedInt8 iplSrc = new UnsignedInt8((short) 0xFF);
		String iplTypeBootModeStr = bootModeStr;

		if (iplTypeBootModeStr.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "DO_NOT_OVERRIDE"))) { // DO_NOT_OVERRIDE
		  bootMode = new UnsignedInt8((short) 0xFF);
		  iplSrc = new UnsignedInt8((short) 0xFF);
		}
		else if (iplTypeBootModeStr.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "NORMAL_BOOT"))) { //NORMAL_BOOT
		  bootMode = new UnsignedInt8((short) 0x1);  
		}
		else if (iplTypeBootModeStr.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "SMS_BOOT"))) { //SMS_BOOT
		  bootMode = new UnsignedInt8((short) 0x3);
		}
		else if (iplTypeBootModeStr.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "DIAG_DEFAULT_BOOT_LIST"))) { //DIAG_DEFAULT_BOOT_LIST
		  bootMode = new UnsignedInt8((short) 0x5);
		}
		else if (iplTypeBootModeStr.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "DIAG_STORED_BOOT_LIST"))) { //DIAG_STORED_BOOT_LIST
		  bootMode = new UnsignedInt8((short) 0x2);
		}
		else if (iplTypeBootModeStr.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "OPEN_FIRMWARE_BOOT"))) { //OPEN_FIRMWARE_BOOT
		  bootMode = new UnsignedInt8((short) 0x04);
		}
		else if (iplTypeBootModeStr.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_A"))) { //IPL_TYPE_A
		  iplSrc = new UnsignedInt8((short) 0x08);
		}
		else if (iplTypeBootModeStr.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_B"))) { //IPL_TYPE_B
		  iplSrc = new UnsignedInt8((short) 0x09);
		}
		else if (iplTypeBootModeStr.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_C"))) { //IPL_TYPE_C
		  iplSrc = new UnsignedInt8((short) 0x0A);
		}
		else if (iplTypeBootModeStr.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_D"))) { //IPL_TYPE_D
		  iplSrc = new UnsignedInt8((short) 0x0B);
		}
		else {
			bootMode = new UnsignedInt8((short) 0xFF);
		  iplSrc = new UnsignedInt8((short) 0xFF);
		}
		
		logInfo(TRACE_MASKT, methodName, "<> bootMode = " + bootMode + ", iplSrc = " + iplSrc);
		String selKeylockName = panelBean.getSelectedKeylockOptionName();
		logInfo(TRACE_MASKT, methodName, "<> selKeylockName = " + selKeylockName);
		UnsignedInt8 keylock = new UnsignedInt8((short) 255);

		// The MDC panel reports keylock choices as value ids, so they are compared with the MDC
		// constants rather than "Normal" and "Manual".
		if (NORMAL_BOOT_MDC.equals(selKeylockName))
			keylock = new UnsignedInt8((short) 4);
		else if (MANUAL_BOOT_MDC.equals(selKeylockName))
			keylock = new UnsignedInt8((short) 2);

		logInfo(TRACE_MASKT, methodName, "<> keylock = " + keylock);

		 UnsignedInt8 autoSTS = null;
		/** Display the busy window use the busy task */
		String title = "com.ibm.hsc.common.bundles.LPARBundle";
		String key = "ACTIVATING_PARTITION";
		mTitleText = new LocalizableText(title, key);
		try {
			// show busy dialog
			showBusyDialog(mTitleText, mTitleText);

			Thread.sleep(1 * 1000);
			// Sends a null profile name, so only the explicit codes are given. The return value is
			// ignored, so this path never redirects to resource release.
			m_lparClient.powerOn(null, bootMode, iplSrc, keylock,
					autoSTS);
			
			// remove busy dialog
			destroyBusyDialog();
		
		} catch (Exception nce) {
			logException(TRACE_MASKT, methodName, "Failed to activate the Lpar", nce);
			nce.printStackTrace();
			try {
			destroyBusyDialog();
			} catch (TaskletException te) {}
			// No partition id is available here, so the title gets an empty first argument.
			showErrorBox(nce, ""); // Display error messages accordingly.
		}
		response.dispose();
		   
		logInfo(TRACE_MASKT, methodName, "<-");
	}

	/**
	 * Task initiation.
	 * 
	 * @param request The task-let request.
	 * @param response The task-let response.
	 * @throws TaskletException Task-let exception.
	 */
	protected void processInitialRequest(PanelTaskletRequest request, PanelTaskletResponse response)
			throws TaskletException {
		String methodName = "processInitialRequest";
		logInfo(TRACE_MASKT, methodName, "->");
		// Saves the redirect data first, so the "profileName" lookup further down can read it.
		saveRedirectedData(response);
		logInfo(TRACE_MASKT, methodName, "redirectedData = >" + getRedirectedData() + "<");

		// Kept in a field because openVterm later reuses its target ids and technology type.
		parms = retrievePresentationTaskParms(response);
		logInfo(TRACE_MASKT, methodName, "parms = >" + parms + "<");

		
		try
		{
			
			m_lparClient = LparTaskAssistant.obtainLparClient(parms);
			
			Trace.trace(TRACE_MASKF, "  obtained lparClient");
			logInfo(TRACE_MASKT, methodName, "obtained lparClient: " + this.m_lparClient);
		
			
			// The CEC client comes from the same presentation parms as the LPAR client.
			m_cecBean = LparTaskAssistant.obtainCECClientWithLparParams(parms)
					.getCECDataBean(new String[] {"name", "type_model", "serial_num", "mfg_default_config"});
			String[] lparKeys = {"state", "lpar_name", "default_profile", "internal_name"};
			m_lparBean = m_lparClient.getLPARDataBean(lparKeys); // use LparKeyWords to get the LPAR DataBean.
			
			Trace.trace(TRACE_MASKF, "  obtained PILPARDataBean");
			logInfo(TRACE_MASKT, methodName, "obtained PILPARDataBean.");
		}
			
		catch (PIHscClientException e)
		{
			Trace.trace(TRACE_MASKT, "<- processInitialRequest() (could not obtain Lpar data) " + e.getMessage());
			logInfo(TRACE_MASKT, methodName, "<- (could not obtain Lpar data) " + e.getMessage());
			mMsgText = createErrorMessageText(e.getMessage());
			String title = "com.ibm.hsc.common.bundles.LPARBundle";
			String key = "ACTIVATE_LPAR_ERROR";
			mTitleText = new LocalizableText(title, key);
			showMessageBox(true, mTitleText, mMsgText, null, null);
			m_taskTerminated = true;
			response.terminate();
			logInfo(TRACE_MASKT, methodName, "<-");
			return;
		}

		String lparState = m_lparBean.getStateString();
		String userDefName = m_lparBean.getUserDefinedName();
		String internalName = m_lparBean.getInternalName();
		logInfo(TRACE_MASKT, methodName , "internalName = " + internalName + ", userDefName = " + userDefName + ", lparState = " + lparState);
		
		//get the set of profiles from m_lparClient
		profiles = new ArrayList<PILPARProfileDataBean>();
		
		// The raw Vector from getProfileDataBeans is copied into the typed list that the panel
		// beans use.
		try {
			// add all profiles into the list
			for (PILPARProfileDataBean prof : (Vector<PILPARProfileDataBean>) m_lparClient.getProfileDataBeans(PILPARProfileDataBean.getDefaultKeys(), new Vector<>())) {
			   profiles.add(prof);
			}
       	} catch (PIHscClientException e)
		{
       		logException(TRACE_MASKT, methodName, "Failed to get the profile names.", e);
			
			m_taskTerminated = true;
			response.terminate();
			return;
		}
		
		if (profiles != null)
			logInfo(TRACE_MASKT, methodName, "<> profile count = " + profiles.size());

		
		// A profile name passed in by a redirecting task takes priority; otherwise the LPAR's
		// default profile is used.
		String selectedProfile = (String) getRedirectedDataElement("profileName"); 
		
		logInfo(TRACE_MASKT, methodName, "<> selected profile (via redirect) = >" + selectedProfile + "<");
		if (selectedProfile == null) {
			logInfo(TRACE_MASKT, methodName, "<> profile given, choosing default");
			selectedProfile = m_lparBean.getDefaultProfile();
		}
		
		logInfo(TRACE_MASKT, methodName, "<> selectedProfile = " + selectedProfile);
		
		boolean isMDC = isMDCPartition();
		logInfo(TRACE_MASKT, methodName, "<> isMDC = " + isMDC );
		
		// Partitions on a CEC with manufacturing-default-config enabled get the option panel; all
		// others go straight to the profile panel.
		if (isMDC) {
			displayMDCActivationPanel(response, selectedProfile, this);
		} else {
			displayNormalActivationPanel(response, selectedProfile, this);
		}
		logInfo(TRACE_MASKT, methodName, "<-");
	}
	
	/**
	 * Decided only by the CEC's mfg_default_config value loaded in processInitialRequest.
	 */
	private boolean isMDCPartition() {
		String methodName = "sMDCPartition";
		boolean mfgDefaultConfigEnabled = m_cecBean.isMfgDefaultConfig();
		logInfo(TRACE_MASKT, methodName, "<- (isMDC = " + mfgDefaultConfigEnabled );
		return mfgDefaultConfigEnabled;
	}
	
	private void displayMDCActivationPanel(PanelTaskletResponse response, String selectedProfile, ActivateCommitListener activateListener) {
		// The locale picks the resource bundle for the panel title.
		Locale locale = UserContext.getCurrentUserContext().getLocale();

		String methodName = "displayMDCActivationPanel";
		logInfo(TRACE_MASKT, methodName, "-> with selectedProfile = " + selectedProfile);
		

		// Create an ActivatePanelBean instance.
		m_mdcPanelBean = new ActivateMDCLparPanelBean(m_lparBean, profiles , selectedProfile);
		logInfo(TRACE_MASKT, methodName, "<> after creating the ActivateMDCLparPanelBean.");
		/** setup the title */
		try	{
			// The title is the bundle text plus ":" and the partition's user-defined name. A
			// lookup failure is logged and the panel opens without a title.
			String res = ResourceBundle.getBundle(ACTIVATE_MDC_LPAR_AUIML_SOURCE, locale).getString(
					"ActivateOptionPanel.TEXT");
			String title = res + ":" + m_lparBean.getUserDefinedName();
			m_mdcPanelBean.setTitle(title);
		} catch (Exception e)
		{
			logInfo(TRACE_MASKT, methodName, e.getMessage());
		}

		// Replaces the current panel instead of opening a child, so the MDC panel becomes the
		// task's main panel.
		response.replace(ACTIVATE_MDC_LPAR_AUIML_SOURCE, "ActivateOptionPanel", m_mdcPanelBean);
		logInfo(TRACE_MASKT, methodName, "<-");
		
	}
	
	private void displayNormalActivationPanel(PanelTaskletResponse response, String selectedProfile, ActivateCommitListener activateListener) {
		String methodName = "displayNormalActivationPanel";
		logInfo(TRACE_MASKT, methodName, "-> with selectedProfile = " + selectedProfile);
		

		// Create an ActivatePanelBean instance.
		m_panelBean = new ActivateLparPanelBean(m_lparBean, profiles , selectedProfile, activateListener);
		m_panelBean.setBeanName("ActivateLparPanelBean");
		logInfo(TRACE_MASKT, methodName, "<> after creating the ActivateLparPanelBean.");
		/** setup the title */
		Locale locale = UserContext.getCurrentUserContext().getLocale();
		try	{
			String res = ResourceBundle.getBundle(ACTIVATE_LPAR_AUIML_SOURCE, locale).getString(
					"ActivateLPARP1.TEXT");
			// Same title format as the MDC panel: the bundle text, then ":" and the user-defined
			// name.
			String title = res + ":" + m_lparBean.getUserDefinedName();
			m_panelBean.setTitle(title);
		} catch (Exception e)
		{
			logInfo(TRACE_MASKT, methodName, e.getMessage());
		}
		
		// Panel "ActivateLPARP1" is the one whose OK element matches OK_BUTTON.
		response.replace(ACTIVATE_LPAR_AUIML_SOURCE, "ActivateLPARP1", m_panelBean);
			
		logInfo(TRACE_MASKT, methodName, "<-");
		
	}
	
	/**
	 * Show the error dlg if an exception is received.
	 * 
	 * @param exc The exception for which the error msg is displayed.
	 * @param partitionId The partition id shown in the title.
	 */
	private void showErrorBox(Exception exc, String partitionId) {
		// Shows a dialog only for PIHscClientException; any other exception returns without user
		// feedback.
		String methodName = "showErrorBox";
		PIHscClientException piExc = null;
		if (exc instanceof PIHscClientException) {
			piExc = (PIHscClientException) exc;
		}

		if (piExc == null) {
			return;
		}

		String bundle = "HSCExceptionBundle"; // bundle where message text is
												// found
		String msgId = "058A";
		
		MessageText msgText = createErrorMessageText(piExc.getMessage());
		
		logInfo(TRACE_MASKT, methodName, "PIYER partitionId = " + partitionId);
		
		// Message 058A of HSCExceptionBundle takes two arguments: the partition id and an empty
		// second value.
		String[] parms = new String[2];
		parms[0] = partitionId;
		parms[1] = "";
		String title = HSCResourceBundleUtil.getMessage(bundle, msgId, null, parms);
		
		logInfo(TRACE_MASKT, methodName, "PIYER msgText = " + msgText);
		LocalizableText titleText = new LocalizableText(title);
		logInfo(TRACE_MASKT, methodName, "PIYER title = " + title);
		logInfo(TRACE_MASKT, methodName, "PIYER titleText = " + titleText);
		
		// A failure to show the dialog is logged and not passed on.
		try {
			showMessageBox(true, titleText, msgText, null, null);
		} catch ( TaskletException te) {
			logException(TRACE_MASKT, methodName, "Failed to show error box.", te);
			te.printStackTrace();
		}
	}
	

	/**
	 * Show the error dlg if an exception is received.
	 * 
	 * @param exc The exception for which the error msg is displayed.
	 */
	private void showErrorBoxForOpenVterm(Exception exc) {
		// Returns silently unless the exception is a PIHscClientException.
		String methodName = "showErrorBoxForOpenVterm";
		PIHscClientException piExc = null;
		if (exc instanceof PIHscClientException) {
			piExc = (PIHscClientException) exc;
		}

		if (piExc == null) {
			return;
		}

		piExc.getHscExId();
		String bundleName = piExc.getBundleName();
		String msgId = piExc.getMsgId();
		piExc.getMessage();
		String[] argsArray = piExc.getArgs();
		
		String lparName = "";
		// Falls back to an empty name when the LPAR bean has not been loaded yet.
		if (m_lparBean != null) {
			lparName  = m_lparBean.getUserDefinedName();
		}
		
		// The message text is rebuilt from the exception's own bundle, message id and arguments,
		// instead of its plain message string.
		MessageText msgText = createErrorMessageText(bundleName, msgId, argsArray);
		
		String bundleOp = "HSCExceptionBundle";
		String titleOp = "05F7";
		
		// Title message 05F7 takes the LPAR's user-defined name first and an empty second
		// argument.
		String[] parms = new String[2];
		parms[0] = lparName;
		parms[1] = "";
		String title = HSCResourceBundleUtil.getMessage(bundleOp, titleOp, null, parms);
		
		LocalizableText titleText = new LocalizableText(title);
		
		try {
			showMessageBox(true, titleText, msgText, null, null);
		} catch ( TaskletException te) {
			logException(TRACE_MASKT, methodName, "Failed to show error box.", te);
			te.printStackTrace();
		}
	}

}
