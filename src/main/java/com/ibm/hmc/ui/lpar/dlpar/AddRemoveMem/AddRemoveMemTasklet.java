/*
 * Drives a panel task that changes the memory of one logical partition and, for a partition in
 * shared memory mode on a pool-capable system, its entitled memory, memory capacity weight and
 * automatic entitlement. The initial request resolves the partition's system through the client
 * factory, stores the clients and data beans in fields, builds the panel bean and shows either the
 * edit panel or the unsupported panel. Each later OK event checks the bean's pending value against
 * the maximum, minimum and pinned limits and the RMC state, then processChanges sends add or
 * remove requests for the differences and writes system events. processInitialRequest must run
 * first because every later step reads the fields it sets. An entitled memory call that returns a
 * release bean hands the task to the release resource tasklet instead of closing it.
 */
package com.ibm.hmc.ui.lpar.dlpar.AddRemoveMem;

import com.ibm.hmc.common.lpar.LparMem;
import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.MemPoolClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCDlparClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * One instance serves the initial request and every later event of the same panel, so the fields
 * below carry state from the first call to the later ones.
 */
public class AddRemoveMemTasklet extends LoggingEnabledTasklet {

    /**
     * Panel definitions resource passed to response.replace together with PANEL_NAME or
     * UNSUPPORTED_PANEL.
     */
    private final static String AUIML_FILE = "com.ibm.hmc.ui.lpar.dlpar.AddRemoveMem.res.AddRemoveMemAuiml";
    /**
     * Redirect target that receives the ReleasePartitionBean returned by the auto-entitlement or
     * add-entitled-memory calls.
     */
    private final static String RELEASE_RESOURCE_TASKLET = "com.ibm.hmc.ui.common.lpar.releaseres.ReleaseResourceTasklet";
    private final static String PANEL_NAME = "AddRemoveMemPanel";
    private final static String UNSUPPORTED_PANEL = "DlparNotSupportedPanel";
    protected final static String OK_BUTTON = "OKButton";
    /**
     * Trace mask passed to HMCLogger by both log overloads.
     */
    protected final static String TRACE_MASKT = "DLARMEMT";

    /**
     * Inserted as the argument of message 2924 when a memory change is not a multiple of the
     * memory region size.
     */
    private String HMC_ACCESS = HSCResourceBundleUtil.getMessage("CECBundle", "HMC_ACCESS");
    PIHSCCECClient cecClient = null;
    PIHSCDlparClient m_dlparClient = null;
    MemPoolClient m_memPoolClient = null;
    AddRemoveMemBean m_panelBean = null;
    PICECDataBean m_cecDataBean = null;
    PILPARDataBean m_lparDataBean = null;

    /**
     * Set from dlparEnabled("mem") in processInitialRequest; while false, any non-initial request
     * closes the task without changes.
     */
    boolean m_dlparEnabled = false;
    /**
     * Together with m_sharedMemMode and m_isRpaIOServer, decides whether processChanges continues
     * past plain memory into the entitled memory steps.
     */
    boolean m_vrmSupported = false;
    boolean m_sharedMemMode = false;
    boolean m_isRpaIOServer = false;

    public AddRemoveMemTasklet() {
    }

    /**
     * Checks run in a fixed order: dispose or cancel, initial request, unsupported panel, then the
     * OK button; any other event gets noAction from the finally block.
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException {
        log("-> service()");
        try {
            // May be null on requests without a panel event, so the OK branch tests it before
            // reading the element name.
            TaskActionEvent data = (TaskActionEvent) request.getData("HMCTaskletData_Event");
            if (request.isDisposed() || request.isCanceled()) {
                response.dispose();
            }
            else if (request.isInitialRequest()) {
                processInitialRequest(response);
            }
            else if (!m_dlparEnabled) {
                // On the unsupported panel there is nothing to apply, so any event closes the
                // task.
                response.dispose();
            }
            else if (data != null && data.getElementName().equals(OK_BUTTON)) {
                log("-> OK_BUTTON Routine");
                // The warning returns before the busy dialog is shown and keeps the panel open for
                // correction; for example, a pending 6144 against a maximum of 4096 stops here.
                if (m_panelBean.getPendingMem() > m_panelBean.getMaxMemory()) {
                    showMessageBox(
                            true,
                            new LocalizableText(
                                    "com.ibm.hsc.common.bundles.PIDLPARBundle",
                                    "DLPAR_MEM_ADDREMOVE_INVALID_INPUT_TITLE"),
                            new MessageText(
                                    "com.ibm.hsc.common.bundles.PIDLPARBundle",
                                    "ERR_MEMORY_CANNOT_SET_ABOVE_VALUE",
                                    new Object[] { Integer.valueOf(m_panelBean.getMaxGB()),
                                            Integer.valueOf(m_panelBean.getMaxMB()) },
                                    MsgType.INFORMATION_MESSAGE, "         "),
                            MsgType.WARNING_MESSAGE, new LocalizableText[] { CommonMsgApp.OK_BUTTON });
                    return;
                }
                // Same pattern for the lower bound, showing the minimum split into GB and MB
                // parts.
                if (m_panelBean.getMinMemory() > m_panelBean.getPendingMem()) {
                    showMessageBox(
                            true,
                            new LocalizableText(
                                    "com.ibm.hsc.common.bundles.PIDLPARBundle",
                                    "DLPAR_MEM_ADDREMOVE_INVALID_INPUT_TITLE"),
                            new MessageText(
                                    "com.ibm.hsc.common.bundles.PIDLPARBundle",
                                    "ERR_MEMORY_CANNOT_SET_BELOW_VALUE",
                                    new Object[] { Integer.valueOf(m_panelBean.getMinGB()),
                                            Integer.valueOf(m_panelBean.getMinMB()) },
                                    MsgType.INFORMATION_MESSAGE, "         "),
                            MsgType.WARNING_MESSAGE, new LocalizableText[] { CommonMsgApp.OK_BUTTON });
                    return;
                }
                // For an RPA source partition, the pending amount may not fall below the pinned
                // memory reported by the bean.
                if ((m_panelBean.getIsSourceRPA())
                        && (m_panelBean.pendingIsLessThanPinned())) {
                    showMessageBox(
                            true,
                            new LocalizableText(
                                    "com.ibm.hsc.common.bundles.PIDLPARBundle",
                                    "DLPAR_MEM_ADDREMOVE_INVALID_INPUT_TITLE"),
                            new MessageText(
                                    "com.ibm.hsc.common.bundles.PIDLPARBundle",
                                    "ERR_MEMORY_CANNOT_SET_BELOW_PINNED",
                                    new Object[] { Integer.valueOf(m_panelBean.getPinnedMemGB()),
                                            Integer.valueOf(m_panelBean.getPinnedMemMB()) },
                                    MsgType.INFORMATION_MESSAGE, "         "),
                            MsgType.WARNING_MESSAGE, new LocalizableText[] { CommonMsgApp.OK_BUTTON });
                    return;
                }
                // Without an RMC connection the user may still go on: only the OK button
                // continues, and Cancel or any other answer returns with the panel open.
                if ((m_panelBean.getIsSourceRPA())
                        && (!m_panelBean.getSourceRMCconnected())) {
                    LocalizableText buttonClicked = showMessageBox(
                            true,
                            new LocalizableText(
                                    "com.ibm.hsc.common.bundles.PIDLPARBundle", "NO_RMC_TITLE"),
                            new MessageText("com.ibm.hsc.common.bundles.PIDLPARBundle",
                                    "NO_RMC", null, MsgType.INFORMATION_MESSAGE,
                                    "         "), MsgType.WARNING_MESSAGE,
                            new LocalizableText[] { CommonMsgApp.OK_BUTTON,
                                    CommonMsgApp.CANCEL_BUTTON });

                    if (!buttonClicked.equals(CommonMsgApp.OK_BUTTON))
                        return;
                }

                String message = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                        "INFO_DLPAR_PROGRESS");

                // The busy dialog covers the long-running client calls; the finally block removes
                // it whether processChanges returns or throws.
                showBusyDialog(new LocalizableText(message), new LocalizableText(message));
                // A false result means the panel should stay, either after a region-size error or
                // after a redirect has already set the response.
                if (processChanges(response))
                    response.dispose();
            }
        }
        finally {
            // destroyBusyDialog also runs on paths that never showed a dialog; a failure here is
            // only logged so that the response check below still runs.
            try {
                destroyBusyDialog();
            }
            catch (TaskletException ex) {
                log("Attempted to destroy busy dialog.", ex);
            }
            // Guarantees the framework gets a response on every path, including early returns
            // after warnings.
            if (!response.isResponseSet()) {
                response.noAction();
            }
        }
        log("<- service()");
    }

    @Override
    public void logException(Throwable th) {
        log("-> logException()");
        HException hexcpt = new HException(th);

        new AusMicrocodeLog(
                HSCLogUtils._CECClassLogInfo,
                (short) 0x0101,
                hexcpt).log();
        log("<- logException()");
    }

    /**
     * Fills every field that service and processChanges use later; on a client exception it shows
     * an error box and sets no response, so service falls back to noAction.
     */
    private void processInitialRequest(PanelTaskletResponse response)
            throws TaskletException {
        log("-> processInitialRequest()");

        // Only the first target is handled, even if more partitions were selected.
        ObjectId[] oids = getPresentationTaskParms().getTargetIds();

        try {

            String partitionName = (String) oids[0].getKeyProperty("Name");
            log("Name of the partition is" + partitionName);

            String lparCecName = LparUtils.getPartitionCecName(partitionName);
            // The returned ID is not used here.
            LparUtils.getPartitionID(partitionName);

            PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance();
            // Kept in a field because processChanges reads the system's user-defined name for
            // every system event it writes.
            cecClient = factory.createCECClient(lparCecName, true);
            PIHSCLPARClient lparClient = factory.createLPARClient(oids[0], cecClient);
            m_dlparClient = factory.createDLPARClient(oids[0], cecClient);

            m_lparDataBean = lparClient.getLPARDataBean();
            m_cecDataBean = cecClient.getCECDataBean();

            m_vrmSupported = m_cecDataBean.isMemPoolCapable();
            // When the system is not pool-capable, m_memPoolClient stays null and the bean is
            // built with null.
            if (m_vrmSupported) {
                m_memPoolClient = cecClient.getMemPoolClient();
            }

            m_panelBean = new AddRemoveMemBean(m_cecDataBean, m_lparDataBean, m_dlparClient,
                    m_memPoolClient);
            m_dlparEnabled = m_dlparClient.dlparEnabled("mem");
            m_sharedMemMode = m_lparDataBean.isMemModeShared();
            m_isRpaIOServer = m_lparDataBean.isRPAIOServer();

            String panel = ((m_dlparEnabled) ? PANEL_NAME : UNSUPPORTED_PANEL);
            if (m_dlparEnabled) {
                log("Creating " + PANEL_NAME + " for " + partitionName);
            }
            else {
                log("Creating " + UNSUPPORTED_PANEL + " for " + partitionName);
            }
            response.replace(AUIML_FILE, panel, m_panelBean);
        }
        catch (PIHscClientException e) {
            e.printStackTrace();
            log("Exception in processInitialRequest", e);
            showErrorBox(e);
        }
        log("<- processInitialRequest()");
    }

    /**
     * Applies the pending changes in order: plain memory, then (only in shared mode on a
     * pool-capable system, not for an RPA I/O server) capacity weight, auto entitlement or an
     * entitled memory delta. Returns true when the task may close, which includes the error paths
     * after the error box, and false when the panel must stay or a redirect was issued.
     */
    private boolean processChanges(PanelTaskletResponse response) throws TaskletException {

        String userid = UserContext.getCurrentUserContext().getUserid();
        // The done flags are read in the catch block so that failure events are logged only for
        // steps that had not completed.
        boolean addMemDone = false;
        boolean removeMemDone = false;
        boolean addEntMemDone = false;
        boolean removeEntMemDone = false;
        boolean setAutoEntMemDone = false;
        // Declared outside the try so the catch block can compare pending and current values to
        // choose which failure events apply.
        int pendingMem = 0, currentMem = 0;
        int currentEntitledMem = 0;
        int pendingEntitledMem = 0;
        int pendingEntitledMemWeight = 0;
        int currentMemWeight = 0;

        String partitionName = m_dlparClient.getUserDefinedName();

        try {

            log("-> processChanges()");
            pendingMem = m_panelBean.getPendingMem();
            currentMem = m_lparDataBean.getCurAllocMem().intValue();
            int timeout = m_panelBean.getTimeoutValue();
            short detailLevel = m_panelBean.getDetailLevelValue();
            // Holds whether an RMC connection exists; every client call below receives its
            // negation.
            boolean rmcError = m_dlparClient.isRMCConnectionExist();

            // Memory changes must be a whole number of these regions.
            int memoryRegionSize = ((m_cecDataBean).getMemoryRegionSize()).intValue();

            log("pendingMem, currentMemUsage, timeout, detailLevel, !m_dlparClient.isRMCConnectionExist()");
            log(pendingMem + ", " + currentMem + "," + timeout + ", " + detailLevel + ", "
                    + (!rmcError));

            // Example: current 4096, pending 4608 and region 256 give a delta of 512, and 512 %
            // 256 is 0, so addMem runs; a delta of 300 would show the error and keep the panel
            // open.
            if (pendingMem > currentMem) {
                log("Running addMem");
                int memDelta = pendingMem - currentMem;

                if ((0 != (memDelta % memoryRegionSize))) {
                    showMessageBox(
                            true,
                            new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle",
                                    "PEND_MEM_MUST_BE_A_MULTIPLE_OF_LMB"),
                            CecTaskAssistant.createErrorMessageText(
                                    "com.ibm.hsc.common.bundles.CecNoConnSrcBundle", "2924",
                                    new String[] { HMC_ACCESS }), null, null);
                    return false;
                }
                // The client receives both the delta and the current size, not the target size.
                m_dlparClient.addMem(memDelta, currentMem, timeout, detailLevel, !rmcError);

                addMemDone = true;
                String cecName = cecClient.getUserDefinedName();
                HSCLogUtils.logSystemEvent(
                        (short) 2203,
                        "User name " + userid + " : Adding Memory Successful " + cecName,
                        new String[] { partitionName, cecName }, userid);
            }
            else if (pendingMem < currentMem) {
                log("Running removeMem");
                // Example: current 4096, pending 3584 and region 256 give a delta of 512, which
                // passes the multiple check. Equal values skip both branches.
                int memDelta = currentMem - pendingMem;
                if ((0 != (memDelta % memoryRegionSize))) {
                    showMessageBox(
                            true,
                            new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle",
                                    "PEND_MEM_MUST_BE_A_MULTIPLE_OF_LMB"),
                            CecTaskAssistant.createErrorMessageText(
                                    "com.ibm.hsc.common.bundles.CecNoConnSrcBundle", "2924",
                                    new String[] { HMC_ACCESS }), null, null);
                    return false;
                }
                m_dlparClient.removeMem(memDelta, currentMem, timeout, detailLevel, !rmcError);

                removeMemDone = true;
                String cecName = cecClient.getUserDefinedName();
                HSCLogUtils.logSystemEvent(
                        (short) 2205,
                        "User name " + userid + " : Removing Memory Successful " + cecName,
                        new String[] { partitionName, cecName }, userid);
            }

            // Without pool support, for an RPA I/O server, or in dedicated memory mode, the plain
            // memory change is all there is to do and the task closes.
            if ((!m_vrmSupported) || (m_isRpaIOServer) || (!m_sharedMemMode)) {
                log("VRM Not Supported");
                return true;
            }

            pendingEntitledMemWeight = m_panelBean.getMemoryCapacityWeight();
            pendingEntitledMem = m_panelBean.getEntitledMemory();
            // A null current value leaves 0, so any positive pending entitled amount is treated as
            // an addition.
            if (m_lparDataBean.getCurrEntitledMem() != null) {
                currentEntitledMem = m_lparDataBean.getCurrEntitledMem().intValue();
            }
            if (m_lparDataBean.getCurrMemWeight() != null) {
                currentMemWeight = m_lparDataBean.getCurrMemWeight().intValue();
            }

            // Narrowed to short for the unsigned 8-bit weight value sent to the client.
            UnsignedInt8 memCapWeight = new UnsignedInt8((short) pendingEntitledMemWeight);
            boolean memCapChanged = (pendingEntitledMemWeight != currentMemWeight);
            log("Mem Cap Changed" + memCapChanged);

            UnsignedInt8 curEntUsage = m_lparDataBean.getEntUsage();

            boolean isAutoMode = false;
            isAutoMode = m_panelBean.isAutoMode();

            // The weight is applied on its own, before and independent of the auto or explicit
            // entitled memory steps below.
            if (memCapChanged) {
                log("Setting Memory Capacity Weight");
                m_dlparClient.setVarMemCapWeight(memCapWeight, timeout, detailLevel, !rmcError);
            }

            // Choosing auto mode when the current usage is not already the default switches to
            // auto and returns, so no explicit entitled amount is applied in the same pass.
            if ((!LparMem.isEntitledModeDefault(curEntUsage.intValue()))
                    && (isAutoMode)) {

                ReleasePartitionBean rpb;
                rpb = m_dlparClient.setEntitledUsageToAuto(timeout, detailLevel, !rmcError);

                // A non-null bean means resources must be released first; returning false stops
                // service from disposing, since the redirect already sets the response.
                if (rpb != null) {
                    log("Size of Release Bean is:" + rpb.size());

                    log("-> Redirecting to Release Resource Tasklet");

                    response.redirect(RELEASE_RESOURCE_TASKLET, rpb);
                    return false;
                }

                setAutoEntMemDone = true;
                String cecName = cecClient.getUserDefinedName();
                HSCLogUtils.logSystemEvent(
                        (short) 2382,
                        "User name " + userid
                                + " : Setting Auto Entitled Memory Mode Succeeded " + cecName,
                        new String[] { partitionName, cecName }, userid);

                log("Setting Auto Entitled Memory Mode Succeeded");

                return true;
            }

            // Example: current 512 and pending 768 add 256; here no region-size check is made on
            // the delta.
            if (pendingEntitledMem > currentEntitledMem) {
                log("Running addEntMem");
                int entMemDelta = pendingEntitledMem - currentEntitledMem;
                UnsignedInt32 entMemDeltaValue = new UnsignedInt32(entMemDelta);
                log("Entitled Memory to be Added" + entMemDelta);

                ReleasePartitionBean rpb;

                rpb = m_dlparClient.addEntMem(entMemDeltaValue, timeout, detailLevel,
                        !rmcError);

                // Success is signalled by a null bean; otherwise the same redirect as in auto mode
                // follows.
                if (rpb == null) {
                    addEntMemDone = true;

                    log("Adding Entitled Memory Successful");
                    String cecName = cecClient.getUserDefinedName();
                    HSCLogUtils.logSystemEvent(
                            (short) 2372,
                            "User name " + userid + " : Adding Entitled Memory Successful "
                                    + cecName,
                            new String[] { partitionName, cecName }, userid);

                    return true;
                }
                else {

                    log("Size of Release Bean is:" + rpb.size());

                    log("-> Redirecting to Release Resource Tasklet");

                    response.redirect(RELEASE_RESOURCE_TASKLET, rpb);
                    return false;
                }
            }
            else if (pendingEntitledMem < currentEntitledMem) {

                // Unlike the add path, the removal call's result is not examined for a release
                // bean.
                log("Running removeEntMem");

                UnsignedInt32 entMemDeltaValue = new UnsignedInt32(currentEntitledMem
                        - pendingEntitledMem);

                m_dlparClient
                        .removeEntMem(entMemDeltaValue, timeout, detailLevel, !rmcError);

                removeEntMemDone = true;
                String cecName = cecClient.getUserDefinedName();
                HSCLogUtils.logSystemEvent(
                        (short) 2373,
                        "User name " + userid + " : Removing Entitled Memory Successful "
                                + cecName, new String[] { partitionName, cecName }, userid);

            }
            // Also reached when the entitled amount is unchanged, after any weight change above.
            return true;
        }
        catch (PIHscClientException pihscex) {
            pihscex.printStackTrace();
            log("Exception in processChanges", pihscex);
            HSCLogUtils.serverLog(pihscex, HSCLogUtils._CECClassLogInfo);
            String cecName;
            if (pendingMem < currentMem) {
                if (!removeMemDone) {
                    cecName = cecClient.getUserDefinedName();
                    HSCLogUtils.logSystemEvent(
                            (short) 2206,
                            "User name " + userid + " : Removing Memory Failed" + cecName,
                            new String[] { partitionName, cecName }, userid);
                }
            }
            else {
                if (!addMemDone) {
                    cecName = cecClient.getUserDefinedName();
                    HSCLogUtils.logSystemEvent(
                            (short) 2204,
                            "User name " + userid + " : Adding Memory Failed " + cecName,
                            new String[] { partitionName, cecName }, userid);
                }
            }

            if (pendingEntitledMem < currentEntitledMem) {
                if (!removeEntMemDone) {
                    cecName = cecClient.getUserDefinedName();
                    HSCLogUtils.logSystemEvent(
                            (short) 2375,
                            "User name " + userid + " : Removing Entitled Memory Failed"
                                    + cecName, new String[] { partitionName, cecName }, userid);
                    log("Removing Entitled Memory Failure");
                }
            }
            else {
                if (!addEntMemDone) {
                    cecName = cecClient.getUserDefinedName();
                    HSCLogUtils.logSystemEvent(
                            (short) 2374,
                            "User name " + userid + " : Adding Entitled Memory Failed "
                                    + cecName, new String[] { partitionName, cecName }, userid);
                    log("Adding Entitled Memory Failed");
                }
            }
            // The auto-mode failure event is written whenever auto mode was not set, even if the
            // failing call was in a different step.
            if (!setAutoEntMemDone) {
                cecName = cecClient.getUserDefinedName();
                HSCLogUtils.logSystemEvent(

                (short) 2383,
                        "User name " + userid + " : Setting Auto Entitled Memory Mode Failed "
                                + cecName, new String[] { partitionName, cecName }, userid);
                log("Setting Auto Entitled Memory Mode Failed");
            }
            showErrorBox(pihscex);
            // Returns true so service closes the task after the user has seen the error box.
            return true;
        }
        catch (NullPointerException npex) {
            // Wraps the NullPointerException in a client exception with a message ID so
            // showErrorBox can display it like any other DLPAR failure; execution then reaches the
            // final return true.
            PIHscClientException pihscex = new PIHscClientException("2931",
                    "DLPARBundle", "DLPAR_COMMAND_FAILED", null, npex);
            npex.printStackTrace();
            log("Exception in processChanges", npex);
            showErrorBox(pihscex);
        }
        return true;
    }

    /**
     * Builds the detail text from the exception's bundle, message ID and arguments, and shows it
     * under a fixed title with default buttons.
     */
    private void showErrorBox(PIHscClientException pex) throws TaskletException {
        log("<- showErrorBox()" + pex.getMessage());

        MessageText detailsLink = CecTaskAssistant.createErrorMessageText(
                pex.getBundleName(), pex.getMsgId(), pex.getArgs());

        showMessageBox(true,

        new LocalizableText("com.ibm.hsc.common.bundles.PIDLPARBundle", "ERR_HMC_EXCEPTION"),
                detailsLink, null, null);
    }

    /**
     * Both log overloads write at info level to GUI_SERVER under TRACE_MASKT; being static, they
     * take no instance state.
     */
    protected static void log(String message) {
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, message);
    }

    protected static void log(String message, Exception ex) {
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, message, ex);
    }
}
