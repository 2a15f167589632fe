/*
 * Drives the partition migration validation panel and the dialogs opened from it. The first
 * request loads the LPAR and CEC clients and the local CEC list, builds the panel beans, fills the
 * validation bean and shows the panel. Later button events open modal child dialogs for VLAN,
 * shared pool, MSP and stop. Later actions either run a validation or start a migration. A
 * validation fills every bean from the returned property bean and enables the follow-up buttons. A
 * migration builds the same kind of settings vector and shows the status dialog, and a later
 * status request starts the migration thread.
 */
package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hmc.ui.lpar.createlpar.LparTaskAssistant;
import com.ibm.hmc.ui.lpar.mobility.common.MobilityTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class MigValidationTasklet extends MigrationCommonTasklet
{
	/**
	 * Values of the request's action data that processAction matches; the constants after them
	 * name panels and button elements passed to the framework.
	 */
	private final String SIMPLE_VALIDATE 	= "SimpleValidate";
	private final String MIGRATE 			= "Migrate";
	private final String SHOWMSP 			= "ShowMsp";
	private static final String REFRESH_CEC = "RefreshCEC";
	private final String ERROR 				= "HMCTaskletData_Error";
	private final String EXCEPTION 			= "HMCTaskletData_Exception";
	private final String PANELNAME  	    = "MigVerification";
	private final String STATUSPANEL 		= "Mig_Status";
	private final String VLANPANEL 			= "MigVLANVerify";
	private final String SHAREDPROCPANEL 	= "SharedPoolPanel";
	private final String STOPPANEL 			= "StopLparMigration";
	/**
	 * VLAN_BUTTON, SHARED_POOL_BUTTON, MSP_BUTTON and MIGRATE_BUTTON are enabled after a
	 * validation without error and disabled again by cleanup; service also matches the first two
	 * against event element names.
	 */
	private final String VLAN_BUTTON 		= "ViewLANButton";
	private final String SHARED_POOL_BUTTON = "SharedProcPoolButton";
	private final String MSP_BUTTON 		= "MSPPairButton";
	private final String MSPPANEL 			= "MSPPairs";
	private final String MIGRATE_BUTTON 	= "MigrateButton";
    protected PILPARDataBean m_lparBean = null;
    private Hashtable m_propBeans = new Hashtable();
    /**
     * These beans are created in processInitialRequest and kept for the tasklet's life, so each
     * dialog reopens with the data from the last validation. m_sharedPoolBean stays null unless
     * the partition's processors are shared, and performMigration and performSimpleValidation test
     * that null.
     */
    private MigrationMSPPanelBean  m_mspPanelBean = null;
	private MigrationVLANPanelBean m_vlanPanelBean = null;
	private MigValidationPanelBean m_validationPanelBean = null;
	private MigrationSharedPoolBean m_sharedPoolBean = null;
	/**
	 * CEC list read once at the initial request; updateCecList falls back to it whenever the
	 * destination is not remote.
	 */
	private Vector localCecs;

    private static final String OK_BUTTON = "OKButton";
	/**
	 * Message text resolved once when the class loads and shown in the busy dialog during
	 * validation.
	 */
	private static final String BUSY_DIALOG =
		HSCResourceBundleUtil.getMessage(
			"PIHSCCommonBundle",
			"LPAR_BUSY_DIALOG");


    /**
     * Dispatches one request. The unsupported, status and migerror cases return early. Otherwise
     * dispose/cancel, initial request and button events are checked first, then the VLAN OK,
     * shared pool, refresh and action branches, so one request can hit a branch of each chain. The
     * finally block answers noAction whenever no branch set a response, early returns included.
     */
    public void service(PanelTaskletRequest request,
   		PanelTaskletResponse response) throws TaskletException
	{
		debug("-> service()");
		try {

			// Checked on every request, not only the first, so an unsupported system ends the task
			// whatever the request.
			if ( !MobilityTaskAssistant.isMigrationSupported()) {
				debug("Migration is NOT supported");
				showErrorMessage("MIG_NOT_SUPPORTED", false);
				response.terminate();
				return;
			} else if (request.getData("status") != null) {
				debug("Going to run migration thread");

				if (m_migrationThread != null)
				{
					m_migrationThread.start();
				}
				return;
			} else if (request.getData("migerror") != null) {
				debug("Got error during migration");
				response.setMultipleResponseMode();
				response.dispose();
				cleanup();
				response.openModalChild("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration",
					"Mig_Finish_Error", (MigrationErrorPanelBean) request.getData("errorBean"));
				return;
			}

			String source = (String) request.getContext().get("source");
			debug("-> source is -> "+source);
			TaskActionEvent event = (TaskActionEvent) request.getData("HMCTaskletData_Event");
			String action = (String) request.getData("HMCTaskletData_Action");
	
			String elementName = null;
			if (event != null)
			{
				elementName = event.getElementName();
				debug("<- start MyMigrationTasklet service() event = "+ event);
			}
	
			// Dispose and cancel are tested before anything else, so closing any dialog is routed
			// to processDispose.
			if (request.isDisposed() || request.isCanceled())
			{
				processDispose(request, elementName, response);
			} else if (request.isInitialRequest()) {
				processInitialRequest(response);
			} else if ((elementName != null) && elementName.equals(VLAN_BUTTON)) {
				launchVLANDialog(request, response);
			} else if ((elementName != null) && elementName.equals("StopButton")) {
				showStopDialog(request, response);
			}
	
			// Outside the chain above: VLAN OK stores the VLAN table element of the VLAN bean
			// before the dialog closes.
			if ((elementName != null) && elementName.equals("VLANOKButton")) {
				m_vlanPanelBean.getUserTaskManager().storeElement("VLANTable");
				response.dispose();
			}
			if ((elementName != null) && elementName.equals(SHARED_POOL_BUTTON)) {
				launchSharedProcPoolDialog(request, response);
			} else if ((elementName != null) && elementName.equals("RefreshDestinationSystem")) {
				MigValidationPanelBean panelBean = (MigValidationPanelBean) request.getData("HMCTaskletData_Bean");
				try {
					updateCecList(panelBean);
				} catch (IllegalUserDataException e) {
					showErrorBox(e);
				}
				response.replace("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", PANELNAME, m_validationPanelBean);
			} else if (action != null) {
				processAction(action, request, response);
			}
		} finally {
			if (!response.isResponseSet())
			{
				response.noAction();	
			}
		}
		debug("<- service()");
	}

	/**
	 * Shows the exception message in an error box titled Data Error; a failure to show it is only
	 * traced, and the caller carries on.
	 */
	protected void showErrorBox(IllegalUserDataException e) {
		debug("-> showErrorBox()");
		try
		{
			MessageText msgText = new MessageText(null, e.getMessage(), null, null, " ");
			showMessageBox(true, new LocalizableText("Data Error"), msgText, 
				MsgType.ERROR_MESSAGE, null);
		} catch (TaskletException ex) {
			debug("Exception in showing exception message "+e);
		}
		debug("<- showErrorBox()");
	}

	/**
	 * A non-empty remote HMC or remote user builds new CEC and target beans holding those values.
	 * isRemoteMigration then chooses between the CEC bean's destination list and localCecs. The
	 * user's combo choice is read before the list is replaced, so a refresh keeps it.
	 */
	private void updateCecList(MigValidationPanelBean panelBean) {
		// figure out what CECs to show
		String remoteHMC = panelBean.getRemoteHMC();
		String remoteUser = panelBean.getRemoteUser();
		String localUserName = m_cecClient.getUserDefinedName();
		debug("remoteHMC = " + remoteHMC);
		debug("remoteUser = " + remoteUser);
		String userSelectedCec = m_validationPanelBean.getDestCECComboBox();
		if ((null != remoteHMC && !"".equals(remoteHMC)) || (null != remoteUser && !"".equals(remoteUser)))
		{
			// remote HMC
			m_cecPanelBean = new MigrationCECPanelBean();
			m_targetPanelBean = new MigrationTargetPanelBean(m_cecPanelBean, m_cecClient.getUserDefinedName(), true);
			m_targetPanelBean.setRemoteHMC(remoteHMC);
			m_targetPanelBean.setRemoteUser(remoteUser);
		}
		
		Vector cecVecs = null;
		if (this.isRemoteMigration(remoteHMC, remoteUser))
			cecVecs = m_cecPanelBean.getDestCECVecs();
		else
			cecVecs = localCecs;

		debug("updateCecList(): dest cecs = " + cecVecs);
		m_validationPanelBean.setDestCECs(cecVecs);
		int cecCount = cecVecs.size();
		// With an empty list nothing is selected. Otherwise the source CEC's name is the default,
		// and a non-empty earlier choice overrides it. For example, with two CECs and an earlier
		// choice X, the default is set first and then the combo is set to X.
		if (cecCount > 0) {
			m_validationPanelBean.setDestCEC(localUserName);
			if (userSelectedCec != null && !"".equals(userSelectedCec)) {
				m_validationPanelBean.setDestCECComboBox(userSelectedCec);
			}
		}

		// make sure the refreshed CEC list is shown in the panel
		m_validationPanelBean.getUserTaskManager().refreshAllElements();
	}

	/**
	 * Obtains the LPAR and CEC clients from the task parameters, builds all panel beans and fills
	 * the validation bean from the partition and system data before showing the validation panel.
	 * Later handlers use the beans created here.
	 */
	private void processInitialRequest(PanelTaskletResponse response)
		throws TaskletException
	{
		debug("-> MigValidationTasklet->processInitialRequest()");
		try {
			m_lparClient =
				LparTaskAssistant.obtainLparClient(
					getPresentationTaskParms());
			m_cecClient = LparTaskAssistant.obtainCECClientWithLparParams(
				getPresentationTaskParms());
	
			Vector cecVecs = MobilityTaskAssistant.getCECs();
			this.localCecs = cecVecs;
	
			// With no supported systems the task ends before any panel bean exists.
			if (cecVecs.size() <= 0) {
				showErrorMessage("NO_SUPPORTED_CECS", false);
				response.terminate();
				return;
			}
	
			m_validationPanelBean = new MigValidationPanelBean();
			m_vlanPanelBean = new MigrationVLANPanelBean();
			m_mspPanelBean = new MigrationMSPPanelBean();
	
			PILPARDataBean lparBean = getLPARBean();
			// The shared pool bean exists only in shared processor mode; the same test guards its
			// use further down.
			if (lparBean.isProcModeShared())
			{
				m_sharedPoolBean = new MigrationSharedPoolBean();
			}
	
			
			PICECDataBean cecBean = getCECBean();
	
			String hmcName = m_cecClient.getUserDefinedName();	
			
			m_validationPanelBean.setDestCECs(cecVecs);
			m_validationPanelBean.setDestCEC(hmcName);
	
			m_validationPanelBean.setSourceCECLabel(m_cecClient.getUserDefinedName());
			m_validationPanelBean.setMigLPARLabel(lparBean.getUserDefinedName());
	
			m_validationPanelBean.setActiveMigration(lparBean.isRunning());
			m_validationPanelBean.setProcMode(lparBean.isProcModeShared());
	
			m_validationPanelBean.setMSVPPCapable(cecBean.isSharedProcPoolSupported());
	
			if (lparBean.isMemModeSharedForMig())
			{
				m_validationPanelBean.setMemoryModeShared(true);
				// A PSP usage below 2 maps to None and 2 or more to Required, so 1 gives None and
				// 2 gives Required; a null usage leaves the setting untouched.
				UnsignedInt8 pspUsage = lparBean.getPSPUsageForMig();
				if (pspUsage != null)
				{
					if (pspUsage.intValue() < 2)
						m_validationPanelBean.setRedundantPSPSetting("None");
					else
						m_validationPanelBean.setRedundantPSPSetting("Required");
				}
			} else {
				m_validationPanelBean.setMemoryModeShared(false);
			}
			
			if (lparBean.isProcModeShared())
			{
				m_sharedPoolBean.setMSVPPCapable(cecBean.isSharedProcPoolSupported());
			}
			response.replace("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", PANELNAME, m_validationPanelBean);
	
		} catch (PIHscClientException e) {
			Trace.trace("JLPARMIT", "MigValidationTasklet"+"<- processInitialRequest() " + e.getMessage());
			showErrorBox(e);
			return;
		}
		Trace.trace("JLPARMIT", "MigValidationTasklet<- processInitialRequest()");
	
	}

	private boolean checkIfAlreadyValidated() {
		// validation is always run again
		return false;
	}

    /**
     * Collects the settings from the validation, MSP and shared pool beans into one vector via
     * getMigrationInfoVector and hands it to showStatusDialog. The type is 0 for an active and 2
     * for an inactive migration. Unlike validation, this call passes the shared pool name and id
     * and the primary paging VIOS values.
     */
    private void performMigration(PanelTaskletRequest request,
		PanelTaskletResponse response) throws TaskletException
	{
		debug("GOING to PERFORM migration task");
		Vector val = (Vector) request.getData("HMCTaskletData_DataKey");
		int migrationType = m_validationPanelBean.isActiveMigration() ? 0 : 2;
	
		// The wait time is truncated to whole units and passed as text, so 12.9 becomes "12".
		double waitTime = m_validationPanelBean.getWaitTimeLabel();
		int waitInt = (int) waitTime;
		String waitStr = ""+waitInt;
		// shared processor pool name and id
		String sppName = null;
		String sppId = null;
		// Shared pool attributes are read only when the shared pool bean exists; the array holds
		// the name first and the id second.
		if (null != m_sharedPoolBean) {
			String[] attrs = m_validationPanelBean.getSppAttributes();
			sppName = attrs[0];
    		sppId = attrs[1];
		}

		boolean memModeShared = false;
		UnsignedInt16 redundantType = null;
		String primPagingVios = null;
		String primPagingViosId = null;
		// Redundancy type and paging VIOS values are sent only for shared memory; otherwise they
		// stay null and memModeShared stays false.
		if (m_validationPanelBean.isMemoryModeShared()) {
			memModeShared = true;
			redundantType = m_validationPanelBean.getSelRedundantType();
			primPagingVios = m_validationPanelBean.getPrimaryPagingVios();
			primPagingViosId = m_validationPanelBean.getPrimaryPagingViosId();
		}

		Vector startVec = getMigrationInfoVector(
			m_validationPanelBean.isActiveMigration(), migrationType, 
			m_validationPanelBean.getRemoteHMC(),
			m_validationPanelBean.getRemoteUser(),
			m_validationPanelBean.getDestCECComboBox(), 
			m_validationPanelBean.getProfileName(),
			m_validationPanelBean.getVSCSITableInfo(), 
			m_validationPanelBean.getVFCMap(),
			m_mspPanelBean.getSelMSPPair(), 
			sppName, sppId,  
			memModeShared, redundantType, primPagingVios, primPagingViosId,
			waitStr);

		showStatusDialog(startVec, response);
	}

	/**
	 * Opens the MSP pair dialog on the MSP bean filled by the last validation; its OK result comes
	 * back through processDispose. The source context value set here is read back in service only
	 * for its debug trace.
	 */
	private void launchMSPDialog(PanelTaskletRequest request,
		PanelTaskletResponse response)
	{
		MigValidationPanelBean panelBean = 
			(MigValidationPanelBean) request.getData("HMCTaskletData_Bean");
		String remoteCEC = panelBean.getDestCECComboBox();
		
		debug("Launching MSP ");
		response.getContext().put("source", "msp");
		response.openModalChild("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", MSPPANEL, m_mspPanelBean);
	}

	/**
	 * Opens the VLAN dialog on the VLAN bean filled by validation; its OK button is handled in
	 * service, which stores the VLAN table.
	 */
	private void launchVLANDialog(PanelTaskletRequest request,
		PanelTaskletResponse response)
	{
		MigValidationPanelBean panelBean = 
			(MigValidationPanelBean) request.getData("HMCTaskletData_Bean");
        
		debug("Launching VLAN ");
		response.getContext().put("source", "vlan");
		response.openModalChild("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", VLANPANEL, m_vlanPanelBean);
	}

	/**
	 * Opens the shared pool dialog on the bean that validation filled from the property bean.
	 */
	private void launchSharedProcPoolDialog(PanelTaskletRequest request,
		PanelTaskletResponse response)
	{
		MigValidationPanelBean panelBean = 
			(MigValidationPanelBean) request.getData("HMCTaskletData_Bean");
		
		debug("Launching SharedProcDialog ");
		response.getContext().put("source", "sharedproc");
		response.openModalChild("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", SHAREDPROCPANEL, m_sharedPoolBean);
	}

    /**
     * Runs a validation-only pass. It shows a busy dialog, pauses one second, and builds the
     * settings vector with type 1 for active or 3 for inactive, with no shared pool or paging VIOS
     * values. It then calls the vector overload. An error resets the panel and opens the error
     * dialog; otherwise the results fill every bean and the follow-up buttons are enabled.
     */
    private void performSimpleValidation(PanelTaskletRequest request,
	    PanelTaskletResponse response) throws TaskletException
	{
		debug("Going to run Precheck()");

		if (checkIfAlreadyValidated()) {
			return;
		}

		try {
			showBusyDialog(new LocalizableText("Validation Title"), new LocalizableText(BUSY_DIALOG));
			waitForAWhile();

			int migrationType = m_validationPanelBean.isActiveMigration() ? 1 : 3;
			String primPagingVios = null;
			String primPagingViosId = null;

			double waitTime = m_validationPanelBean.getWaitTimeLabel();
			int waitInt = (int) waitTime;
			String waitStr = ""+waitInt;
			boolean memModeShared = false;
			UnsignedInt16 redundantType = null;
			if (m_validationPanelBean.isMemoryModeShared()) {
				memModeShared = true;
				redundantType = m_validationPanelBean.getSelRedundantType();
			}
			Vector startVec = getMigrationInfoVector(
				m_validationPanelBean.isActiveMigration(), migrationType, 
				m_validationPanelBean.getRemoteHMC(),
				m_validationPanelBean.getRemoteUser(),
				m_validationPanelBean.getDestCECComboBox(), 
				m_validationPanelBean.getProfileName(),
				m_validationPanelBean.getVSCSITableInfo(), 
				m_validationPanelBean.getVFCMap(),
				m_mspPanelBean.getSelMSPPair(), 
				null, //sppName
				null, //sppId	
				memModeShared, redundantType, primPagingVios, primPagingViosId,
				waitStr);

			System.out.println("DEV: about to performSimpleValidation with "+startVec);
			PIMigPropBean mpb = performSimpleValidation(startVec);

			// The busy dialog is closed here on success; when a client exception is thrown, it is
			// closed before the error box is shown.
			destroyBusyDialog();

			debug("BEAN RETURNED\n" + mpb);
			MigrationErrorPanelBean errorBean = new MigrationErrorPanelBean();
			errorBean.setErrorMessage(mpb);
			errorBean.setIsWizard(false);

			debug("Is it in error -> "+ errorBean.isInError());
			// Error and warning state come from the returned property bean via setErrorMessage; on
			// error, cleanup leaves Migrate disabled until a new validation passes.
			if (errorBean.isInError())
			{
				this.cleanup();
				response.getContext().put("source", "error");
				response.openModalChild("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", 
					"Mig_Finish_Error", errorBean);
			} else {
				// The MSP button is enabled only for active migrations; the other three follow-up
				// buttons are enabled whenever validation found no error.
				m_validationPanelBean.setEnabled(VLAN_BUTTON, true);
				m_validationPanelBean.setEnabled(SHARED_POOL_BUTTON, true);
				if (m_validationPanelBean.isActiveMigration()) {
					m_validationPanelBean.setEnabled(MSP_BUTTON, true);
				}
				m_validationPanelBean.setEnabled(MIGRATE_BUTTON, true);
				// Validation supplies the profile name, which performMigration later reads back
				// from this bean.
				m_validationPanelBean.setProfileName(mpb.getNewProfName());
				m_validationPanelBean.populateVSCSI(mpb);
				m_vlanPanelBean.populateVLAN(mpb);
				if (m_sharedPoolBean != null) {
					m_validationPanelBean.setSharedPool(mpb);
					m_sharedPoolBean.populateSharedPool(mpb);
				}
				populateMSPInfo(mpb, false);
				// A warning keeps the results and enabled buttons but still opens the error dialog
				// to show it.
				if (errorBean.isInWarning()) {
					// give a warning that something is not optimal
					response.getContext().put("source", "error");
					response.openModalChild("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", "Mig_Finish_Error", errorBean);
				}
				if (m_validationPanelBean.isMemoryModeShared())
				{
					m_validationPanelBean.populatePSP(mpb);
				}
				
				// make sure we show the populated information in the UI
				m_validationPanelBean.getUserTaskManager().refreshAllElements();
			}
		} catch (PIHscClientException e) {
			debug("Error in validation " + e.getMessage());
			destroyBusyDialog();
			showErrorBox(e);
		}
	}


    /**
     * Fills the MSP table from the property bean unless useCache is true or the bean is null. It
     * then copies table entry 0 to the source label and entry 1 to the destination label. Only
     * cached calls refresh the label elements here; the validation path passes false and refreshes
     * all elements afterwards.
     */
    private void populateMSPInfo(PIMigPropBean propBean, boolean useCache) {
    	if (!useCache && (propBean != null)) {
    		m_mspPanelBean.populateMSPTable(propBean);
    	}
        Vector mspVec = m_mspPanelBean.getMSPTableInfo();
       	debug("Populating MSP Data");
    	if (mspVec.size() > 0) {    	    	    		        
	        String srcMspLabel = (String) mspVec.elementAt(0);
	        String dstMspLabel = (String) mspVec.elementAt(1);
	        m_validationPanelBean.setLocalMSPLabel(srcMspLabel);
	        m_validationPanelBean.setDestMSPLabel(dstMspLabel);
	        if (useCache) {
		        // make sure we show the populated information in the UI
		        m_validationPanelBean.getUserTaskManager().refreshElement("LocalMSPLabel");
		        m_validationPanelBean.getUserTaskManager().refreshElement("DestMSPLabel");
	        }
    	}
    }

	/**
	 * Used for the MSP dialog's OK result; it refreshes the two label elements itself because no
	 * full refresh follows on that path.
	 */
	private void setMSPLabels(String srcMspLabel, String dstMspLabel) {
		debug("setMSPLabels() : Enter");
		m_validationPanelBean.setLocalMSPLabel(srcMspLabel);
		m_validationPanelBean.setDestMSPLabel(dstMspLabel);
        // make sure we show the populated information in the UI
		m_validationPanelBean.getUserTaskManager().refreshElement("LocalMSPLabel");
		m_validationPanelBean.getUserTaskManager().refreshElement("DestMSPLabel");
	}

    /**
     * Acts on the button that closed the panel. Close ends the whole task unless a migration was
     * aborted, and ValCancel always ends it. MSP OK applies the selection, and any other element
     * closes only the current dialog.
     */
    private void processDispose(PanelTaskletRequest request, String elementName,
	    PanelTaskletResponse response) throws TaskletException
	{
        debug("processDispose: "+elementName);
		if ((elementName != null) && elementName.equals("CloseButton")) {
			debug("Migration tasklet Terminating");
			// The status bean is keyed by the partition's internal name and removed before
			// anything closes.
			removeStatusBean(m_lparClient.getIntName());

			// After an abort only the dialog closes, so the validation panel stays usable;
			// clearing the flag makes the next Close end the task.
			if (! m_isMigrationAborted) {
		    	response.terminate();	
			} else {
		    	response.dispose();	
		    	m_isMigrationAborted = false; // reset for the next run
			}
		} else if ((elementName != null) && elementName.equals("ValCancelButton")) {
			response.terminate();
		} else if ((elementName != null) && elementName.equals("MSPOKButton")) {
			Vector val = (Vector) request.getData("HMCTaskletData_DataKey");
			// The MSP dialog returns its selection as a two-element vector: source label first,
			// then destination label. With nothing selected it is empty and the labels stay.
			if (!val.isEmpty())
				setMSPLabels((String)val.get(0), (String)val.get(1));
			response.dispose();
		} else {
			response.dispose();	
		}
	}

    /**
     * Maps the action string to validation, migration or the MSP dialog; any other action does
     * nothing here.
     */
    private void processAction(String action, PanelTaskletRequest request, PanelTaskletResponse response)
		throws TaskletException 
    {
    	if (action.equals(SIMPLE_VALIDATE)) {
    		// If building the remote list fails, the error is shown and validation is skipped for
    		// this request.
    		if ((null == this.m_cecPanelBean) &&
    			m_validationPanelBean.isRemoteMigration())
    		{
    			// load the remote CEC list if it was not loaded yet
				MigValidationPanelBean panelBean = (MigValidationPanelBean) request.getData("HMCTaskletData_Bean");
				try {
					updateCecList(panelBean);
				} catch (IllegalUserDataException e) {
					showErrorBox(e);
					return;
				}
    		}
    		performSimpleValidation(request, response);
    	} else if (action.equals(MIGRATE)) {
			performMigration(request, response);
		} else if (action.equals(SHOWMSP)) {
			launchMSPDialog(request, response);
		}
    }

    /**
     * Clears the validation bean and disables the four follow-up buttons, so the user must
     * validate again before migrating; runs after a validation error and after a migration error.
     */
    private void cleanup() {

    	//Reset the panel bean for next usage
		m_validationPanelBean.clear();
		m_validationPanelBean.setEnabled(VLAN_BUTTON, false);
		m_validationPanelBean.setEnabled(SHARED_POOL_BUTTON, false);
		m_validationPanelBean.setEnabled(MSP_BUTTON, false);
		m_validationPanelBean.setEnabled(MIGRATE_BUTTON, false);
    }

	/**
	 * Pauses the calling thread for one second; an interrupt only shortens the pause.
	 */
	private void waitForAWhile()
	{
		try
		{
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			;
		}
	}
}
