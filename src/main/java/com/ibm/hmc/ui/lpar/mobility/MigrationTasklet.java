/*
 * Drives a migration wizard for one LPAR. The framework calls service for each request; service
 * checks that migration is supported and then dispatches on the kind of request. The initial
 * request builds the frame and the page list, and the panel beans for those pages are kept in
 * inherited fields. Later requests read the user's choices back from those same beans. Synchronous
 * requests run a validation through the LPAR client or fetch virtual SCSI data for a destination
 * CEC. A Migrate action gathers every chosen value into a vector for the status dialog.
 * processInitialRequest must run before the other handlers, because they dereference the beans it
 * creates.
 */
package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskAssistant;
import com.ibm.hmc.ui.lpar.mobility.common.MobilityTaskAssistant;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Wizard tasklet built on MigrationCommonTasklet. The CEC and LPAR clients, most panel beans and
 * m_migrationThread are inherited fields that are filled or read here.
 */
public class MigrationTasklet extends MigrationCommonTasklet {

    // summary panel bean
    MigrationSummaryPanelBean m_summaryPanelBean = null;

    /**
     * Detail level passed to both validateAndMigrate calls in performSimpleValidation.
     */
    protected static final UnsignedInt16 DETAIL_LEVEL = new UnsignedInt16(0);

    /**
     * Wait time passed to validateAndMigrate during validation. performMigration falls back to the
     * same value, 5, when no wait time was chosen.
     */
    protected static final UnsignedInt16 WAIT_TIME = new UnsignedInt16( 5);


    /**
     * This method is called by the UIF framework for each request of the task.
     * 
     * event and action in the request indicate what to do
     * 
     * in response, we put the action to replace the panel
     * 
     * we always set the response at the end of the method
     */
    @Override
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
        // The finally block guarantees a response on every path, including the early returns
        // below. A request that matches no branch therefore still ends in noAction.
        try {
            // Checked before anything else, so an unsupported system terminates the task even on
            // its initial request.
            if (!MobilityTaskAssistant.isMigrationSupported()) {
                debug("Migration is NOT supported");

                showErrorMessage("MIG_NOT_SUPPORTED", false);
                response.terminate();
                return;
            }

            debug("service ->");

            // Status and error requests are tested before the disposed/canceled check and before
            // the initial-request branch, so they return without reading event data. A status
            // request only starts m_migrationThread; when that field is null, nothing starts.
            if (request.getData("status") != null) {
                // Status request: start the migration thread if there is one.
                debug("Going to run migration thread");
                if (m_migrationThread != null) {
                    m_migrationThread.start();
                }
                return;

            } else if (request.getData("migerror") != null) {
                debug("Got error during migration");
                // Multiple-response mode is set before dispose and openModalChild, which both act
                // on this one response. The error bean carried in the request fills the modal
                // error panel.
                response.setMultipleResponseMode();
                response.dispose();
                response.openModalChild("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", "Mig_Finish_Error",
                        (MigrationErrorPanelBean) request.getData("errorBean"));
                return;
            }
            // extract data from request
            TaskActionEvent event = (TaskActionEvent) request.getData("HMCTaskletData_Event");
            String action = (String) request.getData("HMCTaskletData_Action");
            String elementName = null;
            // elementName stays null for requests without an event, which is why the later
            // comparisons check for null first.
            if (event != null) {
                elementName = event.getElementName();
                debug("<- start MyMigrationTasklet service() event = " + event);
            }

            if (request.isDisposed() || request.isCanceled()) {
                debug("  disposing");

                // Only the close button removes the status bean keyed by the LPAR internal name.
                // It then terminates the task, or only disposes it when m_isMigrationAborted is
                // set. Any other disposal or cancel just disposes.
                if (elementName != null && elementName.equals("CloseButton")) {
                    debug("Migration tasklet Terminating");
                    removeStatusBean(m_lparClient.getIntName());
                    if (!m_isMigrationAborted) {
                        response.terminate();
                        return;
                    } else {
                        response.dispose();
                        return;
                    }
                }
                response.dispose();
                return;
            }

            // initialization request
            if (request.isInitialRequest()) {
                // Builds the whole wizard; every other branch below depends on the beans created
                // here.
                processInitialRequest(response);
            } else if (request.isSynchronous()) {
                debug("Action is " + action);

                // A null action, or a synchronous action other than SimpleValidate and VSCSIINFO,
                // sets nothing here and ends in the finally block's noAction.
                if (action != null) {
                    if (action.equals("SimpleValidate")) {
                        // Validation results are stored in panel beans rather than returned, so
                        // the response carries no panel change.
                        performSimpleValidation(request);
                        response.noAction();
                    } else if (action.equals("VSCSIINFO")) {
                        getVirtualSCSIInfo(request, response);
                        response.noAction();
                    }
                }
            } else if (action != null && action.equals("Migrate")) {
                // Migrate is only honored on asynchronous requests, because the synchronous branch
                // above is tested first.
                performMigration(request, response);
            } else if (elementName != null && elementName.equals("StopButton")) {
                showStopDialog(request, response);
            }

        } finally {
            // Fall back to an unmoded noAction when no response has been set.
            if (!response.isResponseSet()) {
                response.noAction();
            }

        }
        // Reached only when no branch returned early; the early returns skip this trace.
        debug("service <-");
    }


    /**
     * Log an exception.
     * 
     * @param exc
     *                The exception to log.
     */
    @Override
    public void logException(Throwable exc) {
        // Wraps any Throwable in an HException so AusMicrocodeLog can record it with the CEC class
        // log info and the fixed code shown.
        Trace.trace("JLPARMIT", "-> logException()");

        // Wrap the exception in an HException:
        HException hex = new HException(exc);

        // Log the exception:
        AusMicrocodeLog log = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short) 0x0101, hex);
        log.log();

        Trace.trace("JLPARMIT", "<- logException()");
    }


    // Private methods:-------------------------------------------------------------------------------------------


    //
    // action method for processing the initial request
    //
    private void processInitialRequest(PanelTaskletResponse response) throws TaskletException {
        // Order matters. addPages creates m_sharedProcPanelBean, m_summaryPanelBean and
        // m_sharedMemPanelBean, so the flags on those beans are set only after it runs. A
        // PIHscClientException from any client lookup shows an error box and terminates the task.
        PresentationTaskParms taskParams = this.getPresentationTaskParms();
        debug("TRX:  TASK ID " + taskParams.getTaskId());
        try {
            m_cecClient = LparTaskAssistant.obtainCECClientWithLparParams(getPresentationTaskParms());
            m_lparClient = LparTaskAssistant.obtainLparClient(getPresentationTaskParms());

            // Obtain the supported CECs:-------------------------------------------------------------------------
            Vector cecClients = MobilityTaskAssistant.getCECs();
            // An empty CEC list ends the task before any panel is built.
            if (cecClients.size() <= 0) {
                showErrorMessage("NO_SUPPORTED_CECS", false);
                response.terminate();
                return;
            }

            debug("  processInitialRequest() created CEC and Connection clients");

            // Obtain the underlying LPAR bean for the migrating LPAR:--------------------------------------------
            PILPARDataBean lparBean = getLPARBean();

            // Initialize the frame panel bean:-------------------------------------------------------------------
            m_framePanelBean = new MigrationFramePanelBean(m_lparClient);
            m_framePanelBean.setSourceCECName(m_cecClient.getUserDefinedName());

            // The running state decides active versus inactive migration. addPages tests the same
            // isRunning, so the MSP and wait-time beans exist exactly when isActiveMigration is
            // true, which performMigration relies on.
            boolean isRunning = lparBean.isRunning();
            m_framePanelBean.setActiveMigration(isRunning);
            m_framePanelBean.setIsMigration(true);
            // Likewise, this flag matches the condition under which addPages creates the paging
            // VIOS redundancy bean and the shared memory bean.
            m_framePanelBean.setMemoryModeShared(lparBean.isMemModeSharedForMig());

            // 'Shell' title:-------------------------------------------------------------------------------------
            String s = "MIGRATION";
            // For example, if the MIGRATION message text is T and the source CEC is named SysA,
            // the frame title becomes "T - SysA".
            String s1 = getMessage(s);
            s1 += " - " + m_cecClient.getUserDefinedName();

            // Add pages to the wizard:---------------------------------------------------------------------------
            DisplayAreaDescriptorData frameDAD = new DisplayAreaDescriptorData("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", "Migration_Wiz",
                    m_framePanelBean, new LocalizableText(s1), "frame");
            DisplayAreaDescriptorData[] pageDADs = addPages(lparBean, cecClients);

            // Set shared-proc-pool capability flag if necessary:-------------------------------------------------
            boolean msvpCapable = this.getCECBean().isSharedProcPoolSupported();
            // addPages creates m_sharedProcPanelBean only for shared-processor LPARs, hence the
            // null check.
            if (null != m_sharedProcPanelBean)
                m_sharedProcPanelBean.setMSVPPCapable(msvpCapable);

            // Hide the shared-proc labels if necessary:----------------------------------------------------------
            UnsignedInt8 pendProcType = lparBean.getPendProcType();
            // A pending processor type of 255 hides the shared processor labels, and any other
            // value shows them. A null type leaves the summary bean unchanged.
            if (null != pendProcType)
                m_summaryPanelBean.setHideSharedProc((255 == pendProcType
                        .intValue() ? true : false));

            // Hide the shared memory fields when there is no shared memory panel
            m_summaryPanelBean.setHideSharedMem((m_sharedMemPanelBean == null ? true : false));

            // The frame bean receives the panel beans in the same order as pageDADs.
            Vector panelBeans = getPanelBeansFromPages(pageDADs);
            m_framePanelBean.setPanelBeans(panelBeans);

            // Replaces the display with the frame and all pages at once. Each page descriptor
            // names "Migration_Wiz", the frame descriptor's name, as its last argument.
            response.replace(frameDAD, pageDADs);

        } catch (PIHscClientException ex) {
            debug("<- processInitialRequest() " + ex.getMessage());
            showErrorBox(ex);
            response.terminate();
        }
        debug("<- processInitialRequest()");
    }

    // --------------------------------------------------------------------------------------------------------------------


    private DisplayAreaDescriptorData[] addPages(PILPARDataBean lparBean, Vector cecClients) {
        // Builds the page descriptors in display order; the conditional pages depend on running
        // state and on shared processor or memory mode. Worked count: a running LPAR with neither
        // shared mode yields 10 pages (type, profiles, target, destination, error, MSP, VLAN,
        // VSCSI, wait time, summary), and a stopped one yields 8, matching the values given to
        // steps. Shared memory adds two pages and shared processors add one.
        int steps = 0;
        int paramCount = 0;

        // Determine number of steps:
        if (lparBean.isRunning())
            steps = 10;
        else
            steps = 8;

        // --------------------------------------------------------------------------------------------------------------
        MigCommonTableModel migrationTable = null;
        ArrayList dadList = new ArrayList();

        // Migration type panel:------------------------------------------------------------------------------
        MigrationTypePanelBean typeBean = new MigrationTypePanelBean();
        setTypePanelAttributes(typeBean, lparBean.isRunning());

        DisplayAreaDescriptorData dad = new DisplayAreaDescriptorData("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", "Mig_Type", typeBean,
                null, "Mig_Type", "Migration_Wiz");
        dadList.add(dad);

        // Profile selection panel:---------------------------------------------------------------------------
        m_profilePanelBean = new MigrationProfilePanelBean();
        dad = new DisplayAreaDescriptorData("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", "Mig_Profiles", m_profilePanelBean, null,
                "Mig_Profiles", "Migration_Wiz");
        dadList.add(dad);

        // The CEC bean is created before the target bean because the target bean's constructor
        // takes it, even though the target page is listed first.
        m_cecPanelBean = new MigrationCECPanelBean();
        m_cecPanelBean.setDestCECVecs(cecClients);

        // Remote HMC target panel:
        m_targetPanelBean = new MigrationTargetPanelBean(m_cecPanelBean, m_cecClient.getUserDefinedName(), false);

        dad = new DisplayAreaDescriptorData("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", "Mig_Target", m_targetPanelBean, null,
                "Mig_Target", "Migration_Wiz");
        dadList.add(dad);


        // Target CEC selection:
        dad = new DisplayAreaDescriptorData("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", "Mig_Dest", m_cecPanelBean, null, "Mig_Dest",
                "Migration_Wiz");
        dadList.add(dad);

        // Same condition as the shared memory pool page below, so the redundancy bean and the pool
        // bean always exist together for performMigration.
        if (lparBean.isMemModeSharedForMig()) {
            // Redundant PMA VIOS Panel
            debug("KIM: about to create SharedMemPanelBean");
            m_reduntantPagingViosPanelBean = new MigrationRedundantPagingViosPanelBean(lparBean);
            dad = new DisplayAreaDescriptorData("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", "Mig_PagingVIOSRedundancy",
                    m_reduntantPagingViosPanelBean, null, "Mig_PagingVIOSRedundancy", "Migration_Wiz");
            dadList.add(dad);
        }


        // This is the validation error recovery panel:
        m_errorPanelBean = new MigrationErrorPanelBean();
        // The error page is part of the wizard. performSimpleValidation fills it with either the
        // returned bean or an exception message.
        m_errorPanelBean.setIsWizard(true);
        dad = new DisplayAreaDescriptorData("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", "Mig_Finish_Error", m_errorPanelBean, null,
                "Mig_Finish_Error", "Migration_Wiz");
        dadList.add(dad);

        if (lparBean.isRunning()) {
            // MSP Selection panel:-------------------------------------------------------------------------------
            m_mspPanelBean = new MigrationMSPPanelBean();
            m_mspPanelBean.setIsMigration(true);
            dad = new DisplayAreaDescriptorData("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", "Mig_MSP", m_mspPanelBean, null, "Mig_MSP",
                    "Migration_Wiz");
            dadList.add(dad);
        }
        // VLAN panel:----------------------------------------------------------------------------------------
        m_vlanPanelBean = new MigrationVLANPanelBean();
        m_vlanPanelBean.setIsMigration(true);
        dad = new DisplayAreaDescriptorData("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", "Mig_VLAN", m_vlanPanelBean, null, "Mig_VLAN",
                "Migration_Wiz");
        dadList.add(dad);

        // Virtual SCSI panel:--------------------------------------------------------------------------------
        m_vscsiPanelBean = new MigrationVSCSIPanelBean();
        m_vscsiPanelBean.setIsMigration(true);
        dad = new DisplayAreaDescriptorData("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", "Mig_VSCSI", m_vscsiPanelBean, null, "Mig_VSCSI",
                "Migration_Wiz");
        dadList.add(dad);

        if (lparBean.isProcModeShared()) {
            // Shared proc panel
            m_sharedProcPanelBean = new MigrationSharedPoolBean();
            m_sharedProcPanelBean.setIsMigration(true);
            dad = new DisplayAreaDescriptorData("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", "SharedPoolPanel", m_sharedProcPanelBean,
                    null, "SharedPoolPanel", "Migration_Wiz");
            dadList.add(dad);
        }

        if (lparBean.isMemModeSharedForMig()) {
            // Shared memory panel
            debug("KIM: about to create SharedMemPanelBean");
            m_sharedMemPanelBean = new MigrationSharedMemPanelBean();
            dad = new DisplayAreaDescriptorData("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", "Mig_SharedMemoryPool", m_sharedMemPanelBean,
                    null, "Mig_SharedMemoryPool", "Migration_Wiz");
            dadList.add(dad);
        }

        if (lparBean.isRunning()) {
            // Wait-time panel:-----------------------------------------------------------------------------------
            m_waitPanelBean = new MigrationWaitTimePanelBean();
            dad = new DisplayAreaDescriptorData("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", "WaitTimePanel", m_waitPanelBean, null,
                    "WaitTimePanel", "Migration_Wiz");
            dadList.add(dad);
        }

        // Summary panel:-------------------------------------------------------------------------------------
        m_summaryPanelBean = new MigrationSummaryPanelBean();
        // The summary hides its active-migration fields for a stopped LPAR.
        if (lparBean.isRunning()) {
            m_summaryPanelBean.setHideActiveMigration(false);
        } else {
            m_summaryPanelBean.setHideActiveMigration(true);
        }

        dad = new DisplayAreaDescriptorData("com.ibm.hmc.ui.lpar.mobility.res.LPARMigration", "Mig_Summary", m_summaryPanelBean, null,
                "Mig_Summary", "Migration_Wiz");
        dadList.add(dad);

        DisplayAreaDescriptorData[] pagesDADs = new DisplayAreaDescriptorData[dadList.size()];
        // toArray returns Object[], so the elements are copied into a typed array of the same
        // length.
        System.arraycopy(dadList.toArray(), 0, pagesDADs, 0, dadList.size());
        return pagesDADs;
    }


    /**
     * Reads each panel bean's selection, normalizes empty values and hands a vector to
     * showStatusDialog; nothing is sent to the LPAR client here. An active migration with no MSP
     * selected shows an error and returns without a response, leaving service's finally to send
     * noAction.
     */
    private void performMigration(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
        debug("GOING to PERFORM migration task");
        if (m_framePanelBean.isActiveMigration() && !m_mspPanelBean.anyMSPsSelected()) {
            showErrorMessage("NO_MSP_SELECTED", true);
            return;
        }


        String mspIntName_1 = null;
        String mspUsrName_1 = null;
        String mspIntName_2 = null;
        String mspUsrName_2 = null;
        String waitTimeSecs = null;
        String sharedPoolId = null;
        String sharedPoolName = null;

        if (m_framePanelBean.isActiveMigration()) {
            // The selected pair holds the internal and user names of two MSPs at indexes 0 to 3.
            String[] selectedMSPs = m_mspPanelBean.getSelMSPPair();
            mspIntName_1 = selectedMSPs[0];
            mspUsrName_1 = selectedMSPs[1];
            mspIntName_2 = selectedMSPs[2];
            mspUsrName_2 = selectedMSPs[3];

            double waitTimeInMSecs = m_waitPanelBean.getWaitTimeLabel();
            // The cast truncates toward zero; for example, 7.9 becomes "7".
            waitTimeSecs = (int) waitTimeInMSecs + "";
        }


        // 0 marks an active migration and 2 an inactive one here, unlike the 1 and 3 used during
        // validation.
        int migrationType = (m_framePanelBean.isActiveMigration() ? 0 : 2);
        Vector vecVios = null;

        boolean isRemoteMigration = m_targetPanelBean.isRemoteMigration();
        String remoteHMC = m_targetPanelBean.getRemoteHMC();
        String remoteUser = m_targetPanelBean.getRemoteUser();

        String destCEC = m_cecPanelBean.getDestCECComboBox();
        String newProfileName = m_profilePanelBean.getProfileName();
        HashMap vscsiMap = m_vscsiPanelBean.getVSCSITableInfo();
        HashMap vfcMap = m_vscsiPanelBean.getVFCMap();


        boolean isMemoryModeShared = false;
        UnsignedInt16 redundantType = null;
        String primaryPSPName = null;
        String primaryPSPId = null;
        // The frame flag was set from isMemModeSharedForMig, the same condition that created the
        // paging VIOS and shared memory beans, so neither is null here.
        if (m_framePanelBean.isMemoryModeShared()) {
            isMemoryModeShared = true;
            redundantType = m_reduntantPagingViosPanelBean.getSelRedundantType();
            primaryPSPName = m_sharedMemPanelBean.getPrimaryPSPName();//primaryPspName
            primaryPSPId = m_sharedMemPanelBean.getPrimaryPSPId();//primaryPspId
        }

        if (null != m_sharedProcPanelBean) {
            sharedPoolId = m_sharedProcPanelBean.getSelectedPoolId();
            sharedPoolName = m_sharedProcPanelBean.getSelectedPoolName();
        }

        // An inactive migration never sets waitTimeSecs, so it falls back to "5". An active one
        // takes its value from the wait panel.
        if (waitTimeSecs == null || waitTimeSecs.length() <= 0) {
            waitTimeSecs = "5";
        }

        // An empty profile name becomes null, and a null name stays null.
        if ((newProfileName != null) && (newProfileName.length() <= 0)) {
            newProfileName = null;
        }

        String destid = null;
        // Remote targets resolve the destination through the CEC panel's own lookup, and local
        // ones through MobilityTaskAssistant by the displayed name.
        if (isRemoteMigration(remoteHMC, remoteUser))
            destid = m_cecPanelBean.getInternalCecName(destCEC);
        else
            destid = MobilityTaskAssistant.getIntNameFromName(destCEC);

        debug("--------------->\n" + "isRemoteMigration: " + isRemoteMigration + "\n" + "remoteHMC: " + remoteHMC + "\n" + "remoteUser: "
                + remoteUser + "\n" + "internal name " + destid + "\n" + "Profile name " + newProfileName + "\n" + "VSCSI TABLE " + vscsiMap
                + "\n" + "VFC Map " + vfcMap + "\n" + "MSP1 int name      " + mspIntName_1 + "\n" + "MSP1 usr name      " + mspUsrName_1
                + "\n" + "MSP2 int name      " + mspIntName_2 + "\n" + "MSP2 usr name      " + mspUsrName_2 + "\n" + "Shared pool id "
                + sharedPoolId + "\n" + "Shared pool name " + sharedPoolName + "\n" + "Migration type " + migrationType + "\n" + "Wait time "
                + waitTimeSecs);
        // Hand the parameters to the status dialog as a vector:
        Vector inputParams = new Vector();
        // Elements are appended in a fixed order, so anything that reads this vector by position
        // depends on it. Slot 10 is a constant UnsignedInt16 of 0 and slot 11 holds the wait time.
        // For an inactive migration, the MSP slots hold nulls.
        inputParams.add(destid);
        inputParams.add(newProfileName);
        inputParams.add(vscsiMap);
        inputParams.add(vfcMap);
        inputParams.add(mspIntName_1);
        inputParams.add(mspUsrName_1);
        inputParams.add(mspIntName_2);
        inputParams.add(mspUsrName_2);
        inputParams.add(sharedPoolId);
        inputParams.add(sharedPoolName);
        inputParams.add(new UnsignedInt16("0"));
        inputParams.add(new UnsignedInt16(waitTimeSecs));
        inputParams.add(Boolean.valueOf(isRemoteMigration));
        inputParams.add(remoteHMC);
        inputParams.add(remoteUser);
        inputParams.add(Boolean.valueOf(isMemoryModeShared));
        inputParams.add(redundantType);
        inputParams.add(primaryPSPName);
        inputParams.add(primaryPSPId);

        showStatusDialog(inputParams, response);
    }

    // --------------------------------------------------------------------------------------------------------------------

    private Vector getPanelBeansFromPages(DisplayAreaDescriptorData[] pagesDADs) {
        // Collects the panel beans in the same order as the page descriptors.
        Vector result = new Vector();
        for (int ii = 0; ii < pagesDADs.length; ii++) {
            result.add(pagesDADs[ii].getPanelBean());
        }

        return result;
    }

    /**
     * Runs a validation call through validateAndMigrate behind a busy dialog and stores the
     * outcome in the frame and error panel beans, not in the response. A PIHscClientException
     * closes the dialog and puts its message on the error panel. An interrupted pause skips the
     * call and leaves the returned bean null, so no bean is updated.
     */
    private void performSimpleValidation(PanelTaskletRequest request) throws TaskletException {
        debug("performSimpleValidation ->");

        try {
            String targetCECLabel = m_cecPanelBean.getDestCECComboBox();
            // Unlike getVirtualSCSIInfo, the destination ID here always comes from the CEC panel
            // lookup, whether the migration is remote or not.
            String cecId = m_cecPanelBean.getInternalCecName(targetCECLabel);
            debug(" MigrationTasklet:getMigPropBean cecID " + cecId + " targetCEC: " + targetCECLabel);
            String s = "MIGRATION_OPERATION_TITLE";
            String title = getMessage(s);

            s = "VALIDATION_IN_PROGRESS";
            String msg = getMessage(s);

            showBusyDialog(new LocalizableText(title),new LocalizableText(msg));

            PIMigPropBean returnedBean = null;

            PILPARDataBean lparBean = getLPARBean();

            try {
                // Pause to allow dialog to refresh
                Thread.sleep(1000);

                // Validation uses 1 for active and 3 for inactive.
                int migrationType = (m_framePanelBean.isActiveMigration() ? 1 : 3);

                String newProfileName = m_profilePanelBean.getProfileName();
                if ((newProfileName != null) && (newProfileName.length() <= 0)) {
                    newProfileName = null;
                }

                String remoteHmc = null;
                String remoteUser = null;
                // Remote HMC and user are passed only for a remote migration; otherwise both stay
                // null.
                if (m_targetPanelBean.isRemoteMigration()) {
                    remoteHmc = m_targetPanelBean.getRemoteHMC();
                    remoteUser = m_targetPanelBean.getRemoteUser();
                }
                debug("isRemoteMigration = " + m_targetPanelBean.isRemoteMigration());

                // Only shared-memory LPARs pass the selected redundancy type;
                // m_reduntantPagingViosPanelBean exists only in that case.
                if (lparBean.isMemModeSharedForMig()) {
                    // Redundant PMA VIOS Panel
                    UnsignedInt16 redundantType = m_reduntantPagingViosPanelBean.getSelRedundantType();
                    returnedBean = m_lparClient.validateAndMigrate(cecId, newProfileName, null, null, null, null,
                            migrationType, remoteHmc, remoteUser, DETAIL_LEVEL, WAIT_TIME, redundantType, null, null);
                } else {
                    returnedBean = m_lparClient.validateAndMigrate(cecId, newProfileName, null, null, null, null,
                            migrationType, remoteHmc, remoteUser, DETAIL_LEVEL, WAIT_TIME, null, null, null);
                }
            } catch (InterruptedException ex) {
                debug("Exception during validation: " + ex);
            }

            // Closed here on the normal and interrupted paths; the exception path closes it in the
            // catch instead.
            destroyBusyDialog();

            debug("BEAN RETURNED\n" + returnedBean);
            if (returnedBean != null) {
                // Remote values are copied onto the returned bean as well as onto the summary,
                // which shows or hides its remote HMC fields to match.
                if (m_targetPanelBean.isRemoteMigration()) {
                    // Show Remote Migration Specific Fields
                    debug("NOOR RemoteMigration: setting remote params..");

                    String remoteHMC = m_targetPanelBean.getRemoteHMC();
                    String conUsr = m_targetPanelBean.getRemoteUser();
                    returnedBean.setRemoteHmcHostName(remoteHMC);
                    returnedBean.setRemoteHmcUserName(conUsr);
                    m_summaryPanelBean.setRemoteHMC(remoteHMC);
                    m_summaryPanelBean.setRemoteUser(conUsr);
                    m_summaryPanelBean.setHideRemoteHMC(false);
                } else {
                    // Hide Remote Migration Specific Fields
                    debug("NOOR RemoteMigration: disabling remote fields..");
                    m_summaryPanelBean.setHideRemoteHMC(true);

                }

                // The frame bean keeps the validated bean, and the error panel takes its message
                // from the same bean.
                m_framePanelBean.setMigPropBean(returnedBean);
                m_errorPanelBean.setErrorMessage(returnedBean);
            }
        } catch (PIHscClientException ex) {
            debug("EXCEPTION MigrationTasklet: " + ex);
            destroyBusyDialog();
            m_errorPanelBean.setMessage(ex.getMessage());
        } finally {
            debug("performSimpleValidation(): Inside finally...");
        }
        debug("performSimpleValidation <-");
    }

    // --------------------------------------------------------------------------------------------------------------------

    private void setTypePanelAttributes(MigrationTypePanelBean typeBean, boolean isActive) {
        // Labels the type page with the user-defined names of the source CEC and the LPAR, plus
        // the ACTIVE or INACTIVE message chosen by isActive.
        debug("setTypePanelAttributes ->");

        String sourceCEC = this.m_cecClient.getUserDefinedName(); //source name
        String migLPAR = m_lparClient.getUserDefinedName(); //migrating lpar name

        typeBean.setSourceCECLabel(sourceCEC);
        typeBean.setMigLPARLabel(migLPAR);

        String migType = getMessage(isActive ? "ACTIVE" : "INACTIVE");
        typeBean.setMigrationTypeLabel(migType);

        debug("setTypePanelAttributes <-");
    }

    // --------------------------------------------------------------------------------------------------------------------

    private void getVirtualSCSIInfo(PanelTaskletRequest request, PanelTaskletResponse response) {
        // Answers a synchronous VSCSIINFO request. The LPAR name comes from the request's data
        // key, and the VSCSI map goes back under that same key. On PIHscClientException an error
        // box is shown and no data is set; service then sends noAction either way.
        debug("getVirtualSCSIInfo ->");
        try {
            // get the lpar name from the request
            String lparname = (String) request.getData("HMCTaskletData_DataKey");
            String targetCECLabel = m_cecPanelBean.getDestCECComboBox();
            String destCECId = null;
            // Remote destinations are resolved through the CEC panel and local ones by
            // MobilityTaskAssistant, the same split performMigration uses.
            if (m_targetPanelBean.isRemoteMigration())
                destCECId = m_cecPanelBean.getInternalCecName(targetCECLabel);
            else
                destCECId = MobilityTaskAssistant.getIntNameFromName(targetCECLabel);

            // A new LPAR client is created on the destination CEC for the named LPAR, only for
            // this query.
            HashMap map = PIHSCClientObjectFactory.getInstance().createLPARClient(destCECId, lparname, true)
                    .getVirtualSCSIInfo();

            debug("Got VSCSI Info " + map);
            response.setData("HMCTaskletData_DataKey", map);
        } catch (PIHscClientException ex) {
            ex.printStackTrace();
            debug("Exception occurred while getting SCSI INfo" + ex.getMessage());
            showErrorBox(ex);
        }


        debug("getVirtualSCSIInfo <-");
    }

}
