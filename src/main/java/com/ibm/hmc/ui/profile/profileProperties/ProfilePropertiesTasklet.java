/*
 * Drives the partition profile properties dialog for one partition. On the initial request it
 * resolves the partition and its managed system, loads their data beans and the profile named in
 * the redirected data, then builds a tabbed property sheet whose pages depend on the profile type,
 * the OS type, the system's capabilities and the user's access check. Later requests from the same
 * dialog are routed to cancel handling, to modal child dialogs for HCA, LHEA and physical I/O slot
 * details, to the virtual adapter tree, or to OK, which folds the virtual adapter edits into the
 * profile bean and saves it through the partition client. The clients and beans loaded on the
 * initial request are shared state that every later step reads, so processInitialRequest must run
 * before showDialog, and addVirtualAdapterPanel must run before updateVIO has any data to collect.
 */
package com.ibm.hmc.ui.profile.profileProperties;

import com.ibm.hmc.common.cec.CecState;
import com.ibm.hmc.common.lpar.LparTypeUtils;
import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.idp.client.MemPoolClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCIOClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.propertybean.cec.PIWlmClusterPropertyBean;
import com.ibm.hmc.ui.common.TaggedIOContainer;
import com.ibm.hmc.ui.common.hostethernet.HeaUtils;
import com.ibm.hmc.ui.common.ioproperties.IOSlotInfoOS400PanelBean;
import com.ibm.hmc.ui.common.ioproperties.PhysicalIOPropertiesPanelBean;
import com.ibm.hmc.ui.common.ioproperties.PhysicalIOPropertySheet;
import com.ibm.hmc.ui.common.ioproperties.PhysicalIORPanelBean;
import com.ibm.hmc.ui.common.vio.VIORule;
import com.ibm.hmc.ui.common.vio.VirtualIOTablePanelBean;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskAssistant;
import com.ibm.hmc.ui.profile.constants.ProfileTaskConstants;
import com.ibm.hmc.ui.profile.createprofile.LHEAEntry;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.MemoryPoolContainer;
import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHEABean;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIProfileIOSlotDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.NumberComparator;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.security.HscLoginModule;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Every request, initial or later, enters through service; the instance fields below carry the
 * clients, beans and flags from the initial request to the later events of the same dialog
 * session.
 */
public class ProfilePropertiesTasklet extends RedirectVioPanelTasklet implements ProfileTaskConstants {
    protected static final String TRACE_MASKT = "AGPRPRPT";
    protected static final String TRACE_MASKF = "AGPRPRPF";

    /**
     * AUIML resource that holds the frame and most profile pages; the InfiniBand and HEA pages and
     * the physical I/O child dialog use the other resources declared here.
     */
    private static final String AUIML_FILE = "com.ibm.hmc.ui.profile.profileProperties.res.PIPartitionProfileAuiml";
    private static final String PROPERTY_SHEET = "ProfilePropertySheet";
    private static final String IO_PROPERTY_AUIML_SOURCE = "com.ibm.hmc.ui.common.ioproperties.res.PIPhysicalIOPropertiesAuiml";
    private static final String IB_ADAPTER_AUIML_SOURCE = "com.ibm.hmc.ui.common.switchtable.res.PIInfiniBandDialogs";
    protected static final String HEA_AUIML_SOURCE = "com.ibm.hmc.ui.common.hostethernet.res.PIHEADialogs";
    /**
     * A common resource bundle, used for labels that are common across all PI HMC panels. If the bundle name or the property cannot be found, the DEFAULT paramter(s) will be used.
     */
    private static final String COMMON_BUNDLE = "PIHSCCommonBundle";
    /**
     * These three keys are passed to needToRemoveMissingResources and select which pair of choice
     * texts the user is offered.
     */
    private static final String LP_MISSING = "LP_MISSING";
    private static final String IO_MISSING = "IO_MISSING";
    private static final String SPP_NOT_AVAILABLE = "SPP_NOT_AVAILABLE";
    /**
     * The same location value is given to every VIORule built in createRules and to
     * populateAdapters.
     */
    private static final byte MY_LOCATION = 0;

    /**
     * Starts false and is only ever set to true, in showDialog, when the system is not operating
     * or the access check fails; once true, OK skips processProfileChanges.
     */
    boolean fReadOnly = false; // Controls if the profile properties dialog is for user view-only access or modification access

    /**
     * Created in processInitialRequest for the first target partition; it supplies the profile
     * names and beans, the partition's names, and performs the final save.
     */
    private PIHSCLPARClient lparClient = null;
    /**
     * Loaded on the initial request and handed unchanged to the Other page bean.
     */
    private PIWlmClusterPropertyBean m_clusterPropBean = null;

    /**
     * The profile being shown and edited; chosen by name in processInitialRequest and then shared
     * by reference with every page bean, so their edits all land in this one object that
     * processProfileChanges saves.
     */
    private PILPARProfileDataBean profileDataBean = null;
    /**
     * Fetched on the initial request; addVirtualAdapterPanel reads its partition type and its
     * definition state for the OS type.
     */
    private PILPARDataBean m_lparDataBean;
    /**
     * Loaded with four named data items on the initial request; showDialog, createRules and
     * initializeMemoryPoolContainer read capabilities and the system state from it.
     */
    private PICECDataBean m_cecDataBean;
    // Eclipz tools:
    private boolean isEclipz = true;
    /**
     * Set only by addVirtualAdapterPanel after populateAdapters returns, so it stays false for
     * full profiles, which never get that panel; service and processProfileChanges check it before
     * using the virtual adapter tree.
     */
    private boolean m_bTreeInitialRequestCalled = false;

    // the container holding all IO block or virtual adapters which indicate as "required" slot
    // it is used for checking if I/O resource are being changed(added or removed).
    private final TaggedIOContainer m_taggedIOContainer = new TaggedIOContainer();
    /**
     * Stays null unless initializeMemoryPoolContainer finds at least one pool; the memory page
     * bean is given whatever value it holds, null included.
     */
    private MemoryPoolContainer memoryPoolContainer;

    private MemPoolClient m_mempoolclient;

    public ProfilePropertiesTasklet() {
        // The key handed to the superclass is the same title key showDialog uses for its failure
        // message box.
        super("PROFILE_PROEPRTY_FAILED_TITLE");
    }

    /**
     * Handles events of internal panels such as the HCA Config. Dialog, the LHEA Config Dialog and
     * the physical I/O slot table.
     */
    private void handleInternalPanelEvent(PanelTaskletRequest request, PanelTaskletResponse response, TaskActionEvent panelEvent) {
        log("starts");
        // Internal panel events carry their beans under the keys "Panel_Bean" and
        // "Child_Panel_Bean", not under the key service uses for the top-level bean.
        PanelBean panelBean = (PanelBean) request.getData("Panel_Bean");
        PanelBean childPanelBean = (PanelBean) request.getData("Child_Panel_Bean");
        log("handleInternalPanelEvent :: panelEvent = " + panelEvent + ", panelBean = " + panelBean);

        // handle HCA property page
        if (panelBean instanceof PIInfiniBandCreateProfPanelBean
            && panelEvent.getElementName().endsWith(((PIInfiniBandCreateProfPanelBean) panelBean).getConfigBtnName())) {
            // Only the configure button of the HCA page opens the child dialog; any other element
            // on that page falls through every branch here, and service's finally block then sends
            // noAction.
            processHCAConfigTask(panelBean, childPanelBean, response);
        }
        // handle LHEA property page
        else if (panelBean instanceof PILHEACreateProfPanelBean
                 && panelEvent.getElementName().endsWith(((PILHEACreateProfPanelBean) panelBean).getConfigBtnName())) {
            log("calling processLHEAConfigTask");
            processLHEAConfigTask(panelBean, childPanelBean, response);
        }
        /*
         * the call is processing I/O slot selection, for the physical I/O properties dialog display
         */
        else if (panelBean instanceof PIProfileIOPanelBean) {
            // Any event from an I/O page bean, whatever its element, opens the slot properties
            // dialog for the slot currently selected in that page.
            processIOPropertyDisplayTask(panelBean, response);
        }
        log("ends");
    }

    /**
     * Handle HEA configuration for profile window. <br>
     * There is a PILHEACreateProfPanelBean which holds Configure button for it. If you click
     * Configure button, a modal dialog should be opened for LHEA configuration of the selected HEA
     * Adapter.
     */
    private void processLHEAConfigTask(PanelBean parentBean, PanelBean childPanelBean, PanelTaskletResponse response) {
        log("starts -- parentBean is >" + parentBean + "<, childPanelBean = >" + childPanelBean + "<");

        log("calling response.openModalChild now ...");
        try {
            // The child bean comes straight from the request; any Throwable is printed and
            // swallowed so that service still completes and sends noAction if no response was set.
            response.openModalChild(HEA_AUIML_SOURCE, "HEAProfileConfigDialog", childPanelBean);
        } catch (Throwable t) {
            log("Dana.HEA - Failed to call response.openModalChild(), e: " + t);
            t.printStackTrace();
        }
    }

    /**
     * Handle Switch Adapter configuration for profile window. There is a
     * PIInfiniBandCreateProfPanelBean which holds Configure button for it. If you click Configure
     * button, a modal dialog should be opened for Switch Adapter configuration of the selected
     * Adapter.
     */
    private void processHCAConfigTask(PanelBean parentBean, PanelBean childPanelBean, PanelTaskletResponse response) {
        log("starts -- parentBean is >" + parentBean + "<, childPanelBean = >" + childPanelBean + "<");

        log("calling response.openModalChild now ...");
        try {
            // Same pattern as the LHEA dialog: the child panel bean from the request is shown in
            // the InfiniBand dialog resource, and failures are only logged.
            response.openModalChild(IB_ADAPTER_AUIML_SOURCE, "IBConfigDialog", childPanelBean);
        } catch (Throwable t) {
            log("failed to call response.openModalChild(), e: " + t);
            t.printStackTrace();
        }

        log("back from response.openModalChild :-)");
    }

    /**
     * Calls this tasklet to handle profile properties display.
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
        log("Starts...");
        try {
            // The top-level event and bean sit under the "HMCTaskletData_" keys, while the
            // internal panel event sits under "Panel_Event"; which of them is non-null decides the
            // branch taken below.
            TaskActionEvent event = (TaskActionEvent) request.getData("HMCTaskletData_Event");
            log("KKKK : ProfilePropertiesTasklet service 2 event " + event);
            PanelBean panelBean = (PanelBean) request.getData("HMCTaskletData_Bean");
            PanelBean childPanelBean = (PanelBean) request.getData("Child_Panel_Bean");
            log("KKKK : ProfilePropertiesTasklet service 2 panelBean " + panelBean);

            TaskActionEvent panelEvent = (TaskActionEvent) request.getData("Panel_Event");
            log("event  = " + event + ", panelEvent = " + panelEvent + ", panelBean = " + panelBean);
            log("isDisposed: " + request.isDisposed() + ", isCanceled: " + request.isCanceled());
            if (event != null) {
                log("GUI-BTT :: elementName = >" + event.getElementName() + "<, actionCommand = >"
                    + event.getActionCommand() + "< and currentElement = >"
                    + event.getCurrentElement() + "<");
            }

            // && binds tighter than ||, so the null check on event only guards the CANCEL
            // comparison: a disposed or canceled request is treated as cancel even when event is
            // null.
            if (request.isDisposed() || request.isCanceled() || event != null && event.getActionCommand().equals("CANCEL")) {
                log("Cancel requested");
                // Only the property sheet frame goes through disposeOrRedirect; cancel from any
                // other bean, or with no bean, just disposes the response.
                if (panelBean == null || !(panelBean instanceof ProfileFrameBean)) {
                    log("Calling response.dispose()");
                    response.dispose();
                } else {
                    log("Calling disposeOrRedirect(response)");
                    disposeOrRedirect(response);
                }
            } else {
                // The initial request is checked before any event, so the first call only builds
                // the sheet even if event data is present.
                if (request.isInitialRequest()) {
                    log("request.isInitialRequest()");
                    processInitialRequest(response);
                } else if (panelEvent != null) {
                    handleInternalPanelEvent(request, response, panelEvent);
                } else if (event != null && event.getActionCommand().endsWith(PROPERTY_SHEET)) {
                    log("OK Button.  elementName = >" + event.getElementName() + "<, actionCommand = >"
                        + event.getActionCommand() + "< and currentElement = >"
                        + event.getCurrentElement() + "<");
                    if (!fReadOnly) {
                        log("We were called for Edit access, so we'd update the profile here.");
                        processProfileChanges();
                    } else {
                        log("We were called for View access, no action taken.");
                    }
                    // processProfileChanges reports save failures in its own message box and does
                    // not rethrow them, so the dialog is closed or redirected even after a failed
                    // save.
                    disposeOrRedirect(response);
                } else if (m_bTreeInitialRequestCalled) {
                    log("calling treeService");
                    vioService(event, request, response);
                }
            }
        } // try
        finally {
            // Make sure a response is always sent.
            if (!response.isResponseSet()) {
                response.noAction();
            }
        }
        log("...Ends");
    } // service

    /**
     * Collect the added/deleted/modified virtual adapters and save it to profileDataBean. The
     * profileDatabean only get updated but no data changes are sent to the server.
     */
    protected void updateVIO() {

        log("updateVIO() called");

        // Each of the five adapter kinds is read from the panel as a list, converted to a map and
        // set on the profile, replacing the profile's map for that kind.
        List list = null;
        list = getVirtualScsiBeanList();
        profileDataBean.setVirtualSCSIAdapters(convertToMap(list));

        list = getVirtualEthernetBeanList();
        profileDataBean.setVirtualEthernetAdapters(convertToMap(list));

        list = getVirtualSerialBeanList();
        profileDataBean.setVirtualSerialAdapters(convertToMap(list));

        list = getVirtualVasiBeanList();
        profileDataBean.setVirtualVASIAdapters(convertToMap(list));

        list = getVirtualFCBeanList();
        profileDataBean.setVirtualFCAdapters(convertToMap(list));

        // The maximum virtual slot count comes from the panel and is wrapped as UnsignedInt16
        // because that is the type the profile bean's setter takes.
        UnsignedInt16 maxNumAdapter = new UnsignedInt16(getMaximumAdapters());
        log("Max number of adapters = " + maxNumAdapter);

        profileDataBean.setMaxVirtualSlots(maxNumAdapter);

    }

    /**
     * Creates a MessageText to display error messages in TaskWarning or MessageBox.
     *
     * @param bundleNameOrPath
     *            Bundle name such as MyBundle or bundle path such as
     *            com.mycompany.myproduct.common.bundles.MyBundle
     * @param bundleMsgCode
     *            The message key in bundle (such as LABEL_HELLO_WORLD)
     * @param arrArgs
     *            Arguments to be inserted in bundle message text
     * @return A MessageText object that contains the specified message text
     */
    public static MessageText createErrorMessageText(String bundleNameOrPath, String bundleMsgCode, Object[] arrArgs) {
        // The message type is passed as null here, unlike the MessageText built for client
        // failures in processInitialRequest.
        return new MessageText(normalizeBundleName(bundleNameOrPath), bundleMsgCode, arrArgs, null, "        ");
    }

    /**
     * Accepts a bundle name or bundle path and normalizes it for use in MessageText or
     * LocalizableText. If a dot or a slash is included it is assumed that this is a path and it is
     * therefore unchanged. <br>
     * E.g. MyBundle --> com.ibm.hsc.common.bundles.MyBundle,
     * com.mycompany.myproduct.common.bundles.MyBundle --> com.mycompany.
     * myproduct.common.bundles.MyBundle
     *
     * @param bundleNameOrPath
     *            Bundle name such as MyBundle or bundle path such as
     *            com.mycompany.myproduct.common.bundles.MyBundle
     * @return Normalized bundle path
     */
    private static String normalizeBundleName(String bundleNameOrPath) {
        // A plain name gains the common bundle package: "ProfileBundle" becomes
        // "com.ibm.hsc.common.bundles.ProfileBundle". A name with a dot or slash, such as "a/b",
        // is returned unchanged, and null is returned as null.
        if (bundleNameOrPath != null && bundleNameOrPath.indexOf('.') == -1
            && bundleNameOrPath.indexOf('/') == -1) {
            bundleNameOrPath = "com.ibm.hsc.common.bundles." + bundleNameOrPath;
        }

        return bundleNameOrPath;
    }

    /**
     * Gets the modified profiles and pass it to setLPARProfileDataBean().
     *
     * @see PIHSCLPARClient#setLPARProfileDataBean(PILPARProfileDataBean)
     *      <p>
     *      PIHscClientException is handled in this method so that the caller gets only
     *      TaskletException.
     *
     * @exception com.ibm.hwmca.fw.tasklet.TaskletException
     *
     */
    private void processProfileChanges() throws TaskletException {
        log("starts");
        MessageText warningMsg = null;
        LocalizableText messageTitle = null;
        // The same text serves as both title and message of the busy dialog shown during the save.
        final LocalizableText Title =
                        new LocalizableText("com.ibm.hsc.common.bundles.ProfileBundle", "SAVE_PROFILE");

        // load the virtual adapter changes into the profile bean
        if (m_bTreeInitialRequestCalled) {
            updateVIO();
        }

        log("Updated profile bean is:" + profileDataBean);

        log("Trying to save it now...");

        try {

            // show pop up message
            showBusyDialog(Title, Title);

            // The whole profile bean, with every page's edits and any missing resources removed in
            // showDialog, is sent in this single call.
            lparClient.setLPARProfileDataBean(profileDataBean);
            log("The profile was saved!");
        } catch (PIHscClientException pic) {
            log("<- processInitialRequest() (could not save the profile bean) "
                + pic.getMessage());
            // The client exception's bundle, id and arguments become the error text, and the box
            // uses the ProfileBundle save-error title; the exception is not rethrown, so the
            // caller goes on to close the dialog.
            warningMsg =
                            CecTaskAssistant.createErrorMessageText(pic.getBundleName(), pic.getMsgId(), pic.getArgs());

            messageTitle =
                            new LocalizableText("com.ibm.hsc.common.bundles.ProfileBundle", "SAVE_PROFILE_ERROR");
            showMessageBox(true, messageTitle, warningMsg, MsgType.ERROR_MESSAGE, null);
        } finally {
            // The busy dialog is removed whether or not the save succeeded; a failure to remove it
            // is only logged so it cannot hide the outcome of the save.
            try {
                destroyBusyDialog();
            } catch (TaskletException e) {
                log("processProfileChanges : Failed to destroy the busy dialog."
                    + e.getMessage());
            }
        }

        log("ends");
    }

    /**
     * Writes the throwable to the microcode log.
     */
    @Override
    public void logException(Throwable t) {
        // The throwable is wrapped in an HException so it can be written as a microcode log entry
        // with the CEC class log info and the fixed id passed here.
        HException hmcException = new HException(t);
        new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, (short) 769, hmcException).log();
    }

    /**
     * Called once, when the GUI asks for this tasklet to service the profile properties request the
     * first time.
     *
     * @param response
     * @exception com.ibm.hwmca.fw.tasklet.TaskletException
     */
    private void processInitialRequest(PanelTaskletResponse response) throws TaskletException {
        log("-> processInitialRequest()");

        // Redirected data must be saved first, because the profile name to show is read from it
        // further down through getRedirectedDataElement.
        saveRedirectedData(response);

        log("redirectedData = >" + getRedirectedData());

        // Figure out which partition we're supposed to display
        PresentationTaskParms presentationParms = retrievePresentationTaskParms(response);
        log("PresentationTaskParms = >" + presentationParms + "<");
        ObjectId[] tempTargetIds = presentationParms.getTargetIds();
        // Only the first target id is read; the partition name comes from its "Name" key property
        // and the system name is derived from that partition name.
        ObjectId lparObjectId = tempTargetIds[0];
        String lparName = null;
        String cecName = null;

        try {
            log("lparObjectId=" + lparObjectId);
            // Find out the CEC name
            lparName = (String) lparObjectId.getKeyProperty("Name");
            log("lparName = >" + lparName + "<");
            cecName = LparUtils.getPartitionCecName(lparName);
            log("cecName = >" + cecName + "<");

            // Get the CEC and LPAR clients
            m_cecClient =
                            PIHSCClientObjectFactory.getInstance().createCECClient(cecName, true);

            // Only these four items are requested; showDialog's HCA, HEA, SNI and eclipz checks
            // read the bean built from them.
            String[] cecDataItems =
                            new String[] { "hca_devices",
                            "hea_devices",
                            "sni_devices",
                            "is_eclipz_system" };
            m_cecDataBean = m_cecClient.getCECDataBean(cecDataItems);

            isEclipz = m_cecDataBean.isEclipzSystem();

            // The cluster membership bean is fetched with a null argument and later handed to the
            // Other page bean.
            m_clusterPropBean = m_cecClient.getLparsInClusters(null);

            log("cecClient=" + m_cecClient);

            lparClient =
                            PIHSCClientObjectFactory.getInstance().createLPARClient(lparObjectId,
                                                                                    m_cecClient);
            // The partition client is bound to the system client created just above, so the system
            // client must exist first.
            m_lparDataBean = lparClient.getLPARDataBean();

            log("lparClient=" + lparClient);

            // The profile names are gathered into a single string only for trace output.
            String names[] = lparClient.getProfileNames();
            StringBuffer tmpBuf = new StringBuffer("getProfileNames returned: (");

            for (int i = 0; i < names.length; i++) {
                if (i != 0) {
                    tmpBuf.append(", ");
                }
                tmpBuf.append(names[i]);
            }
            tmpBuf.append(")");
            log(tmpBuf.toString());
            Vector v = new Vector();

            // Only the name, the virtual SCSI and serial adapters and the shared pool name are
            // requested for the candidate profiles.
            String[] profileItems =
                            new String[] { "name",
                            "virtual_scsi_adapters",
                            "virtual_serial_adapters",
                            "shared_proc_pool_name" };

            Vector profBeans = lparClient.getProfileDataBeans(profileItems, v);

            log("Profile beans:");
            for (int i = 0, m = profBeans.size(); i < m; i++) {
                log(((PILPARProfileDataBean) profBeans.get(i)).toString());
            }

            PILPARDataBean lparDataBean = lparClient.getLPARDataBean();
            log("  obtained PILPARDataBean:\n" + lparDataBean);

            // The active and default profile names are only logged; the profile shown is the one
            // named in the redirected data.
            String activeProfileName = lparDataBean.getActiveProfile();
            String defaultProfileName = lparDataBean.getDefaultProfile();
            log("  partition's active profile is >" + activeProfileName + "<, defaultProfile = >"
                + defaultProfileName + "<");

            // Figure out which profile we're supposed to show for the partition
            String mountPoint = (String) getRedirectedDataElement("profileName");

            log("Looking for the profile data bean named \"" + mountPoint + "\"...");
            // The loop does not stop at the first match: if two beans share the name the last one
            // wins, and if none match profileDataBean keeps its earlier value, which is null on
            // the first request, so showDialog then fails into its error box.
            for (int i = 0; i < profBeans.size(); i++) {
                PILPARProfileDataBean pBean = (PILPARProfileDataBean) profBeans.get(i);
                log("Checking profileDataBean, name is >" + pBean.getName());
                if (pBean.getName().equals(mountPoint)) {
                    profileDataBean = pBean;
                }

            }

            log("Chosen profile data bean is >" + profileDataBean + "<");

            log("calling showDialog(request, response, " + mountPoint
                + ",profileDataBean," + fReadOnly + ")");
            showDialog(response);

        }// try
        catch (PIHscClientException pic) {
            log("<- processInitialRequest() (could not obtain LPAR data) "
                + pic.getMessage());
            MessageText errorMessage = null;
            // Client failures while loading are shown in an error box titled from the LPAR bundle,
            // and showDialog is not reached.
            errorMessage =
                            new MessageText(pic.getBundleName(), pic.getMsgId(), pic.getArgs(), MsgType.ERROR_MESSAGE, "HSC"
                                                                                                                        + pic.getArgs());

            LocalizableText title =
                            new LocalizableText("com.ibm.hsc.common.bundles.LPARBundle", "LPARProfileClassLogInfo");
            showMessageBox(true, title, errorMessage, null, null);
        }// catch

        log("<- processInitialRequest()");
    } // processInitialRequest

    /**
     * We have all the data, time to show the property sheet to the GUI.
     *
     * @param response
     */

    public void showDialog(PanelTaskletResponse response) throws TaskletException {
        log("Inside showDialog(" + fReadOnly + ")");
        try {
            // Work out what capabilities this CEC has
            int cecState = m_cecDataBean.getCecState().intValue();
            // Whether the system is operating decides read-only access, whether the I/O page is
            // shown and whether tagged I/O is loaded.
            Boolean open = CecState.isOperating(cecState);
            boolean sniIsCapable = m_cecDataBean.isSNIMsgPassingCapable();
            boolean sniDevicesFound = m_cecDataBean.hasSNIDevices();
            // fReadOnly may be narrowed below; the value on entry is kept only for trace output,
            // while every page bean gets the narrowed value.
            boolean origReadOnly = fReadOnly;

            LparTaskAssistant lta = new LparTaskAssistant();
            // The map of the system's partitions is copied into a Hashtable and passed to the
            // hosting page bean.
            Map idsAndLpars = lta.getCecLparNames(m_cecClient);
            Hashtable lparNamesAndIds;

            lparNamesAndIds = new Hashtable(idsAndLpars);
            log("lparNamesAndIds " + lparNamesAndIds);
            String[] tmpListStr = lparClient.getProfileNames();
            Vector profNames = new Vector(Arrays.asList(tmpListStr));

            log("profNames " + profNames);

            log("cecOperating = " + open);

            // Look for I5OS partitions:
            boolean lparIsI5OS =
                            profileDataBean.getOsType().intValue() == 129 ? true : false;
            boolean lparIsFullProfile = true;

            // A null profile type or a type of 1 counts as a full profile; any other value does
            // not. A full non-i5/OS profile ends up with only the General and Other pages, and a
            // full i5/OS profile also gets the tag and OptiConnect pages.
            UnsignedInt8 profType = profileDataBean.getProfileType();
            if (profType != null && (profType.intValue() != 1)) {
                lparIsFullProfile = false;
            }

            // If the CEC isn't operating, then we only allow a read only
            // version of this property dialog
            if (!open.booleanValue()) {
                // A system that is not operating forces view-only access, so OK then closes
                // without saving.
                fReadOnly = true;
            }

            // Need to get user permission for editing the profile:

            AcaClient client = HscLoginModule.getAcaClientHandle();

            String userName = UserContext.getCurrentUserContext().getUserid();
            String subSys = "WUIPermission";
            String rsrcInst = "lpar:";
            String task = "ChangeProfileProperty";

            log("userName = " + userName + ", subSys = " + subSys + ", rsrcInst = "
                + rsrcInst + ", task = " + task);
            // Any non-zero result of the access check for ChangeProfileProperty makes the dialog
            // view-only; createRules repeats the same check.
            int result = client.CheckAccess(userName, subSys, rsrcInst, task);
            log("result = " + result);
            if (result != 0) {
                fReadOnly = true;
            }

            // For each tab we add, we need a panel bean for the tab itself
            DisplayAreaDescriptorData page;
            String targetPage;
            ArrayList pages = new ArrayList();

            log("Instantiating the ProfileFrameBean");
            // service recognises cancel on this frame bean by its type and then uses
            // disposeOrRedirect instead of a plain dispose.
            ProfileFrameBean visualObjectProfileFrameBean = new ProfileFrameBean();
            visualObjectProfileFrameBean.setBeanName("ProfileFrameBean");

            DisplayAreaDescriptorData framePage =
                            new DisplayAreaDescriptorData(AUIML_FILE, PROPERTY_SHEET,
                                                          visualObjectProfileFrameBean, null, "frame");

            // General page
            targetPage = "ProfileP01General";
            log("Instantiating the PILparProfGenBean, datagroup/freadOnly = " + targetPage + "/"
                + origReadOnly);
            // Every page bean receives fReadOnly after both narrowing steps above, so all pages
            // share the same editability.
            PILparProfGenBean visualObjectGeneralBean =
                            new PILparProfGenBean(fReadOnly, m_cecClient, m_cecDataBean, profileDataBean);

            log("Adding " + targetPage + "/" + visualObjectGeneralBean.getBeanName()
                + " to the page array");
            // Pages are collected in the order they are added and passed as one array to
            // response.replace, each mounted under the property sheet with its data group name.
            page =
                            new DisplayAreaDescriptorData(AUIML_FILE, targetPage,
                                                          visualObjectGeneralBean, null, targetPage, PROPERTY_SHEET);
            pages.add(page);

            // Processor and memory panels only for non-full profiles
            PIProfileMemoryPanelBean memBean = null;
            if (!lparIsFullProfile) {
                // Reset the shared processor pool if the CEC does not support it
                UnsignedInt8 sharedPoolId = profileDataBean.getSharedProcPoolId();
                UnsignedInt8 procType = profileDataBean.getProcType();
                // The pool is reset only when the processor type is set and not 255, the system
                // lacks shared pool support, and the profile names a non-zero pool. For example,
                // pool id 3 on such a system prompts the user, and choosing the first option sets
                // the bean's pool id to 0, which reaches the server only if OK is pressed.
                if (procType != null && procType.intValue() != 255
                    && !m_cecDataBean.isSharedProcPoolSupported() && sharedPoolId != null
                    && sharedPoolId.intValue() != 0) {
                    MessageText errorMessage = null;
                    errorMessage =
                                    createErrorMessageText("ProfileBundle", "SHARED_PROC_POOL_MISMATCH", new Object[] {});

                    boolean b =
                                    needToRemoveMissingResources(errorMessage, SPP_NOT_AVAILABLE);
                    if (b) {
                        profileDataBean.setSharedProcPoolId(new UnsignedInt8((short) 0));
                    }
                }
                // Processing panel first as the mem panel uses the data class
                // Panel:
                targetPage = "ProfileP03Processing";
                log("Instantiating the PIProfileProcessorPanelBean, mount/datagroup = " +
                    PROPERTY_SHEET + "./"
                    + targetPage);
                // The processor bean is built before the memory bean and the two are linked to
                // each other once both exist.
                PIProfileProcessorPanelBean procBean =
                                new PIProfileProcessorPanelBean(fReadOnly, m_cecClient, m_cecDataBean, profileDataBean);

                log("Adding " + targetPage + "/" + procBean.getBeanName()
                    + " to the page array");
                page =
                                new DisplayAreaDescriptorData(AUIML_FILE, targetPage, procBean, null,
                                                              targetPage, PROPERTY_SHEET);
                pages.add(page);

                // The interactive page appears only for i5/OS profiles on systems whose bean
                // reports interactive HMC management, and it reads values through the processor
                // bean.
                if (lparIsI5OS && m_cecDataBean.isInteractiveHMCManaged()) {
                    // Interactive Panel
                    targetPage = "ProfileP04Interactive";
                    log("Instantiating the PIProfileInteractivePanelBean, mount/datagroup = " +
                        PROPERTY_SHEET + "./"
                        + targetPage);
                    PIProfileInteractivePanelBean interactiveBean =
                                    new PIProfileInteractivePanelBean(fReadOnly, procBean,
                                                                      profileDataBean);

                    log("Adding the " + targetPage + " to the page array");
                    page =
                                    new DisplayAreaDescriptorData(AUIML_FILE, targetPage,
                                                                  interactiveBean, null, targetPage, PROPERTY_SHEET);
                    pages.add(page);
                }

                // Memory Panel
                targetPage = "ProfileP02Memory";
                log("Instantiating the PIProfileMemoryPanelBean, mount/datagroup = " +
                    PROPERTY_SHEET + "./"
                    + targetPage);

                // Load memory pool
                initializeMemoryPoolContainer(m_cecDataBean, m_cecClient);
                memBean =
                                new PIProfileMemoryPanelBean(fReadOnly, m_cecClient, m_cecDataBean, profileDataBean);
                log("Adding " + targetPage + "/" + memBean.getBeanName()
                    + " to the page array");
                page =
                                new DisplayAreaDescriptorData(AUIML_FILE, targetPage, memBean, null,
                                                              targetPage, PROPERTY_SHEET);
                pages.add(page);
                memBean.setMemoryPoolContainer(memoryPoolContainer);
                memBean.setProcPanelBean(procBean);
                procBean.setMemPanelBean(memBean);
            }

            // The I/O client is requested with empty filter arrays; the drawer hash call's result
            // is not kept, and it is made before the slot beans are read.
            PIHSCIOClient ioClient =
                            m_cecClient.getIOClient(new String[] {}, new String[] {}, new String[] {});
            ioClient.getIODrawerDataBeanHash(true);

            Vector ioSlotBeans = ioClient.getIOSlotDataBeans();

            // Two lookups of the same slot beans are built: one keyed by DRC name for the I/O
            // page, and one keyed by DRC index wrapped as UnsignedInt32 so it matches the key type
            // of the profile's I/O slot map.
            Hashtable m_ioSlotBeanList = new Hashtable();
            // Since we need to access IO beans from UnsignedInt32 drcIndex, let's
            // create a temp hashmap for drcIndex to ioSlotBean mapping.
            HashMap m_ioSlotBeanMap = new HashMap();
            if (ioSlotBeans != null) {
                PIIOSlotDataBean ioBean = null;

                for (int i = 0; i < ioSlotBeans.size(); i++) {
                    ioBean = (PIIOSlotDataBean) ioSlotBeans.elementAt(i);
                    m_ioSlotBeanMap.put(new UnsignedInt32(ioBean.getDrcIndex()), ioBean);
                    m_ioSlotBeanList.put(ioBean.getDrcName(), ioBean);
                }
            }

            // Handle the removal of invalid profiles for I/O devices
            // that are not installed in the partition any more

            Map existingIOInfo = profileDataBean.getIoSlots();
            ArrayList invalidIOInfoDrcIndexList = null;
            // Only a profile with at least one I/O slot is checked, so invalidIOInfoDrcIndexList
            // stays null otherwise.
            if (existingIOInfo != null && existingIOInfo.size() > 0) {
                Iterator itr = existingIOInfo.keySet().iterator();
                PIProfileIOSlotDataBean existingEntry = null;
                invalidIOInfoDrcIndexList = new ArrayList();
                while (itr.hasNext()) {
                    UnsignedInt32 drcIndex = (UnsignedInt32) itr.next();
                    // A slot the profile names but the system no longer has is collected for
                    // removal; a slot that exists gets the profile's I/O pool id copied onto the
                    // system slot bean, so the beans passed to the I/O page carry the profile's
                    // pool assignment.
                    if (!m_ioSlotBeanMap.containsKey(drcIndex)) {
                        invalidIOInfoDrcIndexList.add(drcIndex);
                    } else {
                        existingEntry =
                                        (PIProfileIOSlotDataBean) existingIOInfo.get(drcIndex);
                        PIIOSlotDataBean ioBean = (PIIOSlotDataBean) m_ioSlotBeanMap.get(drcIndex);
                        ioBean.setIoPool(existingEntry.getIoPoolId());
                    }
                }

                // The user is asked once for all missing slots, and they are removed from the
                // profile bean only if the first choice is picked.
                if (invalidIOInfoDrcIndexList.size() > 0) {
                    MessageText errorMessage = null;
                    errorMessage =
                                    createErrorMessageText("ProfileBundle", "MISSING_RESOURCES", new Object[] {});
                    boolean b =
                                    needToRemoveMissingResources(errorMessage, IO_MISSING);
                    if (b) {
                        removeMissingResources(invalidIOInfoDrcIndexList);
                    }
                }
            }
            // The I/O panel is only displayed for non-full profiles on an operating CEC;
            // for other i5/OS profiles its bean is only loaded
            PIProfileIOPanelBean ioBean = null;

            boolean isI5OsLparType = lparIsI5OS;
            // For example, an i5/OS full profile on an operating system builds the i5/OS I/O bean
            // and loads it without a page, and then fills the tagged container below; a non-i5/OS
            // profile on a stopped system gets no I/O bean at all.
            boolean isOnFlyCelType = (isI5OsLparType && lparIsFullProfile);
            boolean showIOPage = open.booleanValue() && !lparIsFullProfile;
            if (isI5OsLparType || showIOPage) {
                targetPage = "ProfileP05PhysicalIO";

                log("Instantiating the PIProfileIOPanelBean, mount/datagroup = "
                    + PROPERTY_SHEET + "./" + targetPage);
                if (isI5OsLparType) {
                    ioBean =
                                    new PIProfileIOI5OSPanelBean(fReadOnly, profileDataBean, ioSlotBeans,
                                                                 m_taggedIOContainer, memBean);
                } else {
                    ioBean = new PIProfileIOPanelBean(fReadOnly, profileDataBean, ioSlotBeans, memBean);
                }
                // memBean is null for full profiles, because the memory page is only built for
                // non-full ones.
                if (memBean != null) {
                    memBean.setIOPanelBean(ioBean);
                }
                ioBean.setSystemSlots(m_ioSlotBeanList);
                if (showIOPage) {
                    log("Adding " + targetPage + "/" + ioBean.getBeanName()
                        + " to the page array");
                    page =
                                    new DisplayAreaDescriptorData(AUIML_FILE, targetPage, ioBean, null,
                                                                  targetPage, PROPERTY_SHEET);
                    pages.add(page);
                } else {
                    // Without a page of its own the bean is loaded directly here, so its data is
                    // set up even though the page is not shown.
                    ioBean.load();
                }
            }

            // Only i5/OS full profiles on an operating system have every system I/O slot and every
            // HEA logical port put into the tagged container.
            if (open.booleanValue() && isOnFlyCelType) {
                log("updating all IO for full profile");
                m_taggedIOContainer.updateAll(TaggedIOContainer.IOType.IO, ioSlotBeans);

                log("updating all HEA for full profile");
                ArrayList heaDataBeanList = new ArrayList();
                // retrieve the physical ports of HEA
                List heaPhyDataBeanList = m_cecClient.getHEAPhysicalPortInfo(new String[] {}, new String[] {});
                // Save the ports in a Map to ease the search
                Map heaPhyDataBeanMap = new HashMap();
                for (Iterator i = heaPhyDataBeanList.iterator(); i.hasNext();) {
                    PIHEAPhyPortBean element = (PIHEAPhyPortBean) i.next();
                    heaPhyDataBeanMap.put(element.getHeaId(), element);
                }

                ArrayList heaLogPortInfo = m_cecClient.getHEALogicalPortInfo(new String[] {}, new String[] {}, new String[] {}, false);

                // join HEA logical port info with HEA physical port info
                for (Iterator heaLogIterator = heaLogPortInfo.iterator(); heaLogIterator.hasNext();) {
                    PIHEALogPortBean heaLogPortBean = (PIHEALogPortBean) heaLogIterator.next();
                    String heaId = heaLogPortBean.getHeaId();
                    PIHEAPhyPortBean heaPhyPortBean = (PIHEAPhyPortBean) heaPhyDataBeanMap.get(heaId);
                    // When no physical port matches the logical port's HEA id, the port group and
                    // location stay empty strings instead of null.
                    String portGroup = "";
                    String physicalLocation = "";
                    if (heaPhyPortBean != null) {
                        portGroup = heaPhyPortBean.getPortGroupId();
                        physicalLocation = heaPhyPortBean.getPhysicalLocation();
                    }

                    // create LHEAEntry which collect information of pair of physical port and
                    // logical port belonging to the same HEA
                    LHEAEntry lheaEntry =
                                    new LHEAEntry(heaId, portGroup, heaLogPortBean.getPhysicalPortId(), heaLogPortBean.getLogicalPortId(), heaLogPortBean.getLogicalPortDrcIndex(), heaLogPortBean.getVlanIdString(new String[] {}),
                                                  physicalLocation);
                    heaDataBeanList.add(lheaEntry);
                }
                m_taggedIOContainer.updateAll(TaggedIOContainer.IOType.HEA, heaDataBeanList);
            }

            // Virtual adapters and hosting panels
            if (!lparIsFullProfile) {
                addVirtualAdapterPanel(PROPERTY_SHEET, pages);
                // Set the memory panel bean to the VIO Panel Bean
                VirtualIOTablePanelBean vioTableBean = getVirtualIOTablePanelBean();
                // The VIO table bean may be null, in which case the memory bean link is skipped.
                if (vioTableBean != null) {
                    vioTableBean.setProfileMemoryPanelBean(memBean);
                }
                targetPage = "ProfileP07Hosting";
                log("Instantiating the PIProfileHostPanelBean, mount/datagroup = " +
                    PROPERTY_SHEET + "./"
                    + targetPage);
                // The hosting page gets the partition map built near the top of this method.
                PIProfileHostPanelBean hostBean =
                                new PIProfileHostPanelBean(fReadOnly, m_cecDataBean, profileDataBean, lparNamesAndIds);
                log("Adding " + targetPage + "/" + hostBean.getBeanName()
                    + " to the page array");
                page =
                                new DisplayAreaDescriptorData(AUIML_FILE, targetPage, hostBean, null,
                                                              targetPage, PROPERTY_SHEET);
                pages.add(page);
            }

            // Other Panel
            targetPage = "ProfileP08Other";
            log("Instantiating the PIProfileOtherPanelBean, mount/datagroup/freadOnly = " +
                PROPERTY_SHEET + "./"
                + targetPage + "/" + origReadOnly);
            // The Other page is added for every profile, and it receives the cluster bean loaded
            // on the initial request.
            PIProfileOtherPanelBean otherBean =
                            new PIProfileOtherPanelBean(fReadOnly, m_cecDataBean, profileDataBean, m_clusterPropBean);

            log("Adding " + targetPage + "/" + otherBean.getBeanName()
                + " to the page array");
            page =
                            new DisplayAreaDescriptorData(AUIML_FILE, targetPage, otherBean, null,
                                                          targetPage, PROPERTY_SHEET);
            pages.add(page);

            // Switch Adapters Panel -- A page that contains all the Switch Adapters.
            if (!lparIsI5OS && sniIsCapable && sniDevicesFound && !lparIsFullProfile) {
                targetPage = "SNIAdapters";
                log("Instantiating the PIProfileSwitchAdapterPanelBean, mount/datagroup/freadOnly = "
                    + PROPERTY_SHEET + "./" + targetPage + "/" + origReadOnly);
                PIProfileSwitchAdapterPanelBean switchBean =
                                new PIProfileSwitchAdapterPanelBean(fReadOnly, m_cecDataBean, profileDataBean);

                log("Adding " + targetPage + "/" + switchBean.getBeanName()
                    + " to the page array");
                page =
                                new DisplayAreaDescriptorData(AUIML_FILE, targetPage, switchBean, null,
                                                              targetPage, PROPERTY_SHEET);
                pages.add(page);
            }

            // Infiniband Panel - only if the CEC allows HCA and has HCA devices
            if (!lparIsI5OS && m_cecDataBean.allowHCA() && m_cecDataBean.hasHCADevices()
                && !lparIsFullProfile) {

                // The InfiniBand page comes from its own resource; its configure button events
                // return through handleInternalPanelEvent, which opens the HCA dialog.
                targetPage = "IBProfCreateProps";
                log("Instantiating the PIInfiniBandCreateProfPanelBean, mount/datagroup/freadOnly = "
                    + PROPERTY_SHEET + "./" + targetPage + "/" + origReadOnly);
                PIInfiniBandCreateProfPanelBean ibBean =
                                new PIInfiniBandCreateProfPanelBean(fReadOnly, m_cecDataBean, profileDataBean);
                if (memBean != null) {
                    memBean.setInfiniBean(ibBean);
                }
                log("Adding " + targetPage + "/" + ibBean.getBeanName()
                    + " to the page array");

                page =
                                new DisplayAreaDescriptorData(IB_ADAPTER_AUIML_SOURCE, targetPage,
                                                              ibBean, null, targetPage, PROPERTY_SHEET);
                pages.add(page);
            }
            // Infiniband Panel - END
            if (m_cecDataBean.isHEASupported() && m_cecDataBean.hasHEADevices() && !lparIsFullProfile) {
                // getting the mismatched Card Type
                log("enterin hea card change");

                // missingLogicalPorts starts as a copy of every logical port stored in the
                // profile.
                String[] availableHeaLogPorts =
                                profileDataBean.getLHEALogicalPorts();

                if (availableHeaLogPorts != null
                    && availableHeaLogPorts.length > 0) {
                    ArrayList missingLogicalPorts = new ArrayList();
                    Vector mismatchCardType = new Vector();
                    for (int i = 0; i < availableHeaLogPorts.length; i++) {
                        missingLogicalPorts.add(availableHeaLogPorts[i]);
                    }

                    String[] cardTypeArray =
                                    profileDataBean.getLHEACardTypes();
                    String[] capaArray = profileDataBean.getLHEACapabilities();

                    if (capaArray != null) {

                        if (cardTypeArray == null) {

                            String[] capaArray1 = new String[capaArray.length];
                            for (int j = 0; j < capaArray1.length; j++) {
                                String[] temp1 = capaArray[j].split("/");
                                capaArray1[j] = temp1[0] + "/" + "0";
                            }
                        } else {
                            // Each stored card type entry is split on "/" into a first part and a
                            // second part; an entry "P/Q" gives "P" for the physical lookup and
                            // "Q" as the stored card type it is compared against.
                            String[] capaArray2 = new String[capaArray.length];
                            String[] cardTypeArray2 = new String[capaArray.length];

                            for (int j = 0; j < capaArray.length; j++) {
                                String[] temp2 = cardTypeArray[j].split("/");
                                capaArray2[j] = temp2[0];
                                cardTypeArray2[j] = temp2[1];

                            }
                            HeaUtils headUtils = new HeaUtils(m_cecClient);
                            ArrayList heaPhyDataBeans =
                                            headUtils.getHEAPhyDeviceInfo(capaArray2);

                            // The physical beans are matched to the stored entries by position,
                            // and each entry whose stored card type differs from the bean's card
                            // type is recorded in its original form.
                            for (int i = 0; i < heaPhyDataBeans.size(); i++) {
                                PIHEABean psBean =
                                                (PIHEABean) heaPhyDataBeans.get(i);
                                if (!psBean.getCardType().toString().equals(cardTypeArray2[i])) {
                                    mismatchCardType.add(cardTypeArray[i]);
                                }
                            }
                            log("card change-->>" + mismatchCardType.size());
                            // One warning box is shown for all mismatches together; an HException
                            // while showing it is only logged.
                            if (mismatchCardType.size() > 0) {
                                try {
                                    LocalizableText message =
                                                    new LocalizableText("ProfileBundle", "MISMATCH");
                                    MessageText msgText =
                                                    new MessageText("com.ibm.hsc.common.bundles.ProfileBundle",
                                                                    "LHEA_MISMATCH", null, MsgType.WARNING_MESSAGE,
                                                                    "        ");
                                    log("message and title-->>" + message + "   " + msgText);
                                    showMessageBox(true, message, msgText, null, null);
                                } catch (HException e) {
                                    log("ShowErrorBox failed");
                                }
                            }
                        }
                    }

                    // The removal question is asked only when at least one card type mismatched
                    // and the profile has logical ports; on the first choice the collected ports
                    // are removed from the profile bean.
                    if (missingLogicalPorts != null && mismatchCardType.size() > 0
                        && missingLogicalPorts.size() > 0) {
                        MessageText errorMessage = null;
                        errorMessage =
                                        createErrorMessageText("ProfileBundle", "MISSING_LOGICAL_PORTS", new Object[] {});
                        boolean b =
                                        needToRemoveMissingResources(errorMessage, LP_MISSING);
                        if (b) {
                            removeMissingHeaResources(missingLogicalPorts);
                        }
                    }
                }

                // HEA Panel
                targetPage = "HEAProfCreateProps";
                log("Instantiating the PILHEACreateProfPanelBean, mount/datagroup/freadOnly = "
                    + PROPERTY_SHEET + "./" + targetPage + "/" + origReadOnly);
                PILHEACreateProfPanelBean heaBean = null;
                // The i5/OS variant of the HEA bean also receives the tagged container shared with
                // the I/O and tag pages.
                if (isI5OsLparType) {
                    heaBean =
                                    new PILHEACreateProfI5OSPanelBean(fReadOnly, profileDataBean, m_cecClient, m_taggedIOContainer, memBean);

                } else {
                    heaBean =
                                    new PILHEACreateProfPanelBean(fReadOnly, profileDataBean, m_cecClient, memBean);
                }
                log("Adding " + targetPage + "/" + heaBean.getBeanName()
                    + " to the page array");
                page =
                                new DisplayAreaDescriptorData(HEA_AUIML_SOURCE, targetPage, heaBean, null,
                                                              targetPage, PROPERTY_SHEET);
                pages.add(page);
            }

            // Tag Panel
            if (isI5OsLparType) {
                targetPage = "ProfileP05bTags";
                log("Instantiating the PIProfileIOTagPanelBean, mount/datagroup = "
                    + PROPERTY_SHEET + "./" + targetPage);
                PIProfileIOTagPanelBean tagBean =
                                new PIProfileIOTagPanelBean(fReadOnly, profileDataBean, m_taggedIOContainer);

                log("Adding " + targetPage + "/" + tagBean.getBeanName()
                    + " to the page array");
                page =
                                new DisplayAreaDescriptorData(AUIML_FILE, targetPage, tagBean, null,
                                                              targetPage, PROPERTY_SHEET);
                pages.add(page);
            }

            if (isI5OsLparType) {
                // OptiConnect panel
                targetPage = "OptiConnectPanel";
                log("Instantiating the PIProfileOptiConnectPanelBean, mount/datagroup = "
                    + PROPERTY_SHEET + "./" + targetPage);
                PIProfileOptiConnectPanelBean optiBean =
                                new PIProfileOptiConnectPanelBean(fReadOnly, profileDataBean);

                log("Adding " + targetPage + "/" + optiBean.getBeanName()
                    + " to the page array");
                page =
                                new DisplayAreaDescriptorData(AUIML_FILE, targetPage, optiBean, null,
                                                              targetPage, PROPERTY_SHEET);
                pages.add(page);
            }

            log("pages array " + pages);
            DisplayAreaDescriptorData[] pageArray =
                            (DisplayAreaDescriptorData[]) pages.toArray(new DisplayAreaDescriptorData[pages.size()]);

            log("About to call response.replace to show the profile properties");
            // The frame and all collected pages are handed over in one call.
            response.replace(framePage, pageArray);

            // The title text falls back to the given default when the common bundle or key cannot
            // be found.
            String msgToDisplay =
                            HSCResourceBundleUtil.getMessage(COMMON_BUNDLE,
                                                             "PROFILE_PROPERTIES_TITLE",
                                                             "Logical Partition Profile Properties : ");

            // For example, a profile "default" on partition "lp1" of system "sys1" gives the title
            // text followed by "default @ lp1 @ sys1".
            visualObjectProfileFrameBean.setTitle(msgToDisplay + profileDataBean.getName() + " @ "
                                                  + profileDataBean.getLparName() + " @ "
                                                  + m_cecClient.getUserDefinedName());
        } // try
        catch (Throwable t) {
            t.printStackTrace();
            showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.ProfileBundle", "PROFILE_PROEPRTY_FAILED_TITLE"),
                           createErrorMessageText("ProfileBundle", "PROFILE_PROPERTY_FAILED", new Object[] {}), MsgType.ERROR_MESSAGE, null);
        }// catch

    }// showDialog

    /**
     * Copies the profile's five virtual adapter maps into sorted maps, registers required client
     * SCSI adapters with the tagged container, and passes everything to populateAdapters before
     * appending the resulting main panel to pages.
     */
    protected void addVirtualAdapterPanel(String mount, ArrayList pages) {
        log("(" + mount + ", ...)");

        SortedMap scsiAdaptersMap;
        SortedMap serialAdaptersMap;
        SortedMap ethernetAdaptersMap;
        SortedMap vasiAdaptersMap;
        SortedMap fcAdaptersMap;

        int maxNumAdapters;

        // Each TreeMap orders its entries by key through NumberComparator, so the lists passed on
        // follow that order rather than the order of the profile's maps.
        serialAdaptersMap = new TreeMap(new NumberComparator());
        scsiAdaptersMap = new TreeMap(new NumberComparator());
        ethernetAdaptersMap = new TreeMap(new NumberComparator());
        vasiAdaptersMap = new TreeMap(new NumberComparator());
        fcAdaptersMap = new TreeMap(new NumberComparator());

        UnsignedInt16 m = profileDataBean.getMaxVirtualSlots();
        // A positive maximum is passed through; null or zero becomes -1. For example, 20 stays 20
        // and 0 becomes -1.
        if (m != null && m.intValue() > 0) {
            maxNumAdapters = m.intValue();
        } else {
            log("Set max number of adapter to default value 10");
            maxNumAdapters = -1;
        }

        Map virtualScsiAdapters = profileDataBean.getVirtualSCSIAdapters();

        try {
            // add VIO adapters to the container for later to check if I/O resources removed or
            // added
            if (m_cecClient.isEClipzSystem() == 1) {
                // only required client adapters are checked
                List list = new ArrayList();
                if (virtualScsiAdapters != null) {
                    for (Iterator i =
                                    virtualScsiAdapters.values().iterator(); i.hasNext();) {
                        PIVirtualSCSIDataBean scsi = (PIVirtualSCSIDataBean) i.next();
                        if (scsi.isClientAdapter() && scsi.isRequiredSlot()) {
                            list.add(scsi);
                        }
                    }
                }
                m_taggedIOContainer.updateAll(TaggedIOContainer.IOType.VIO, list);
            }
        } catch (PIHscClientException e1) {
            e1.printStackTrace();
        }

        if (virtualScsiAdapters != null) {
            scsiAdaptersMap.putAll(virtualScsiAdapters);
        }

        Map virtualEthAdapters = profileDataBean.getVirtualEthernetAdapters();

        if (virtualEthAdapters != null) {
            ethernetAdaptersMap.putAll(virtualEthAdapters);
        }

        Map virtualSerialAdapters =
                        profileDataBean.getVirtualSerialAdapters();

        if (virtualSerialAdapters != null) {
            serialAdaptersMap.putAll(virtualSerialAdapters);
        }

        Map virtualVasiAdapters = profileDataBean.getVirtualVASIAdapters();

        if (virtualVasiAdapters != null) {
            vasiAdaptersMap.putAll(virtualVasiAdapters);
        }

        Map virtualFcAdapters = profileDataBean.getVirtualFCAdapters();

        if (virtualFcAdapters != null) {
            fcAdaptersMap.putAll(virtualFcAdapters);
        }

        log("maxNumAdapters=" + maxNumAdapters);
        log("Caling treeInitialRequest(" + mount + ", ...lists...)");

        DisplayAreaDescriptorData page;

        // The partition id is parsed from the partition's internal name; a value that is not a
        // number throws, and showDialog's catch then shows the failure box.
        int partId =
                        Integer.parseInt(LparUtils.getPartitionId(lparClient.getIntName()));

        log("Partition id: " + partId);
        String pType =
                        m_lparDataBean.getPartitionType();
        log("partition type: " + pType);

        // The OS type is derived from the partition's definition state, not from the profile's OS
        // type used in showDialog.
        int osType = LparTypeUtils.getOsType(m_lparDataBean.getDefinitionState());
        populateAdapters(convertToList(scsiAdaptersMap), convertToList(ethernetAdaptersMap),
                         convertToList(serialAdaptersMap), convertToList(vasiAdaptersMap), convertToList(fcAdaptersMap),
                         maxNumAdapters, osType, partId, MY_LOCATION, mount, lparClient.getUserDefinedName());

        log("Back from treeInitialRequest");
        // The flag is set only after populateAdapters returns, so a failure inside it leaves tree
        // handling and updateVIO disabled.
        m_bTreeInitialRequestCalled = true;

        page = getMainPanel();

        log("Adding the VIO panel(s) to the page array, vioPanel=>"
            + page + "<");
        pages.add(page);
    }// addVirtualAdapterPanel

    private void removeMissingResources(ArrayList invalidIOInfoDrcIndexList) {
        log("removeMissingResources()->");

        // The listed DRC indexes are removed from the map returned by getIoSlots, and the result
        // is set back on the profile; the caller only calls this when that map was non-empty.
        Map existingIOInfo = profileDataBean.getIoSlots();
        for (Iterator iterator = invalidIOInfoDrcIndexList.iterator(); iterator.hasNext();) {
            // remove the entries from profile
            UnsignedInt32 drcIndex = (UnsignedInt32) iterator.next();
            log("Removing " + drcIndex.toString() + " from the profile");
            existingIOInfo.remove(drcIndex);
        }
        // An emptied map is replaced by a new empty HashMap rather than set back as is.
        if (existingIOInfo.size() > 0) {
            log("Setting the modified the IO entries to profile");
            profileDataBean.setIoSlots(existingIOInfo);
        } else {
            log("Removing all IO entries from the profile");
            profileDataBean.setIoSlots(new HashMap<UnsignedInt32, PIProfileIOSlotDataBean>());
        }
        log("<-removeMissingResources()");
    }

    /**
     * Removes the given logical ports from the LHEA logical ports of the profile.
     *
     * @param invalidIOInfoDrcIndexList the logical ports to remove
     */
    private void removeMissingHeaResources(ArrayList invalidIOInfoDrcIndexList) {
        log("removeMissingHeaResources()->");
        // The caller only calls this after checking that the profile's logical port array is
        // non-null and non-empty.
        String[] existingIOInfo = profileDataBean.getLHEALogicalPorts();
        ArrayList avlListHeaLogPorts = new ArrayList();
        for (int i = 0; i < existingIOInfo.length; i++) {

            avlListHeaLogPorts.add(existingIOInfo[i]);
        }

        for (Iterator iterator = invalidIOInfoDrcIndexList.iterator(); iterator.hasNext();) {

            String missingLPs = (String) iterator.next();
            log("Missing LPs=" + missingLPs);
            // ArrayList.remove(Object) drops only the first equal entry, so with ports [a, b, a]
            // removing a leaves [b, a].
            if (avlListHeaLogPorts.contains(missingLPs)) {
                // remove the entries from profile
                log("Removing " + missingLPs + " from the profile");
                avlListHeaLogPorts.remove(missingLPs);
            }
        }

        // When no ports remain, an empty array is set rather than null.
        if (avlListHeaLogPorts.size() > 0) {
            log("Modifed LHEA Profile entries are:");
            String[] tempHeaLogPorts = new String[avlListHeaLogPorts.size()];

            for (int i = 0; i < avlListHeaLogPorts.size(); i++) {

                tempHeaLogPorts[i] = (String) avlListHeaLogPorts.get(i);
                log("LHEA[" + i + "]=" + tempHeaLogPorts[i]);
            }
            log("Setting the modified the LHEA entries to profile");
            profileDataBean.setHEALogicalPorts(tempHeaLogPorts);
        } else {
            String[] tempHeaLogPorts = new String[0];
            profileDataBean.setHEALogicalPorts(tempHeaLogPorts);
        }
        log("<-removeMissingHeaResources()");
    }

    /**
     * Asks the user whether the missing resources should be removed from the profile.
     *
     * @param errorMessage the message to show
     * @param val the kind of missing resource
     * @return true if the user chose to remove them
     */
    private boolean needToRemoveMissingResources(MessageText errorMessage, String val) {

        // The box title falls back to "Missing Resources" when the bundle text is missing.
        String boxLabel =
                        HSCResourceBundleUtil.getMessage("ProfileBundle", "MISSING_RESOURCES_TITLE", "Missing Resources");
        LocalizableText title = new LocalizableText(boxLabel);

        try {

            // The first choice always means remove or reset and the second means keep; a kind
            // other than the three keys leaves both entries null.
            LocalizableText[] choices = new LocalizableText[2];
            if (val.equals(IO_MISSING)) {
                choices[0] =
                                new LocalizableText(
                                                    HSCResourceBundleUtil.getMessage("ProfileBundle",
                                                                                     "MISSING_IO_REMOVE",
                                                                                     "Remove the missing I/O references from the partition profile (Recommended)"));

                choices[1] =
                                new LocalizableText(
                                                    HSCResourceBundleUtil.getMessage("ProfileBundle",
                                                                                     "MISSING_IO_DO_NOT_REMOVE",
                                                                                     "Do not remove the missing I/O references"));
            } else if (val.equals(LP_MISSING)) {
                choices[0] =
                                new LocalizableText(
                                                    HSCResourceBundleUtil.getMessage("ProfileBundle",
                                                                                     "MISSING_LP_REMOVE",
                                                                                     "Remove the missing HEA references from the partition profile (Recommended)"));

                choices[1] =
                                new LocalizableText(
                                                    HSCResourceBundleUtil.getMessage("ProfileBundle",
                                                                                     "MISSING_LP_DO_NOT_REMOVE",
                                                                                     "Do not remove the missing HEA references"));
            } else if (val.equals(SPP_NOT_AVAILABLE)) {
                choices[0] =
                                new LocalizableText(
                                                    HSCResourceBundleUtil.getMessage("ProfileBundle",
                                                                                     "SPP_REMOVE",
                                                                                     "Set the Shared Processor Pool Id to zero for the partition profile (Recommended)"));

                choices[1] =
                                new LocalizableText(
                                                    HSCResourceBundleUtil.getMessage("ProfileBundle",
                                                                                     "SPP_DO_NOT_REMOVE",
                                                                                     "Do not set the Shared Processor Pool Id to zero"));
            }
            LocalizableText response =
                            showMessageBox(true, title, errorMessage, MsgType.INFORMATION_MESSAGE, choices);
            log("Messagebox returns=" + response);
            // Only a reply equal to the first choice returns true; a TaskletException while
            // showing the box returns false, so the profile stays unchanged.
            if (response.equals(choices[0])) {
                log("Remove is selected, returns true");
                return true;
            } else {
                log("Dont Remove is selected, return false");
                return false;
            }
        } catch (TaskletException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the physical I/O properties dialog for the slot selected in the I/O panel.
     */
    private void processIOPropertyDisplayTask(PanelBean panelBean, PanelTaskletResponse response) {
        log("KKKK :: profilePropertiesTasklet : processIOPropertyDisplayTask() ...panelBean = " + panelBean);
        PIIOSlotDataBean slotBean = null;
        if (panelBean instanceof PIProfileIOPanelBean) {
            log("KKKK :: profilePropertiesTasklet : INSIDE .... processIOPropertyDisplayTask() ...panelBean = " + panelBean);
            // The selected slot is only read from an I/O page bean; for any other bean slotBean
            // stays null and only the general page is built.
            slotBean = ((PIProfileIOPanelBean) panelBean).getSelectedSlot();
        }
        log("KKKK :: profilePropertiesTasklet : processIOPropertyDisplayTask() ...slotBean = " + slotBean);

        PhysicalIOPropertySheet propertySheet = new PhysicalIOPropertySheet();
        propertySheet.setBeanName("PhysicalIOPropertySheet");
        DisplayAreaDescriptorData framePage =
                        new DisplayAreaDescriptorData(IO_PROPERTY_AUIML_SOURCE, "PhysicalIOPropertySheet",
                                                      propertySheet, null, "frame");
        ArrayList pages = new ArrayList(3);

        String targetPage = "PhysicalIOSlotInfoGeneralPanel";
        PhysicalIOPropertiesPanelBean generalBean = new PhysicalIOPropertiesPanelBean(slotBean);
        // The general page bean has its I/O pool id control enabled before the page is added.
        generalBean.setIOPoolIDEnabled(true);
        pages.add(new DisplayAreaDescriptorData(IO_PROPERTY_AUIML_SOURCE, targetPage,
                                                generalBean, null, targetPage, "PhysicalIOPropertySheet"));
        log("GUI-CHY :: after add the first page: PhysicalIOSlotInfoGeneralPanel :-)");

        if (slotBean != null) {
            // The IOR page is added only when the slot has IOR data.
            if (slotBean.getSlotIorData() != null) {
                targetPage = "PhysicalIOSlotInfoIORPanel";
                PhysicalIORPanelBean iorBean = new PhysicalIORPanelBean(generalBean, slotBean);
                pages.add(new DisplayAreaDescriptorData(IO_PROPERTY_AUIML_SOURCE, targetPage,
                                                        iorBean, null, targetPage, "PhysicalIOPropertySheet"));
                log("GUI-CHY :: after add the second page: PhysicalIORPanelBean :-)");
            }
            UnsignedInt8 hasOS400Vpd = slotBean.getHasOS400Vpd();
            // The OS400 page is shown when the flag is missing or equals 1: a null flag shows it,
            // and 0 hides it.
            if (hasOS400Vpd == null || hasOS400Vpd.byteValue() == 1) {
                targetPage = "PhysicalIOSlotInfoOS400";
                IOSlotInfoOS400PanelBean os400Bean = new IOSlotInfoOS400PanelBean(generalBean, slotBean);
                pages.add(new DisplayAreaDescriptorData(IO_PROPERTY_AUIML_SOURCE, targetPage,
                                                        os400Bean, null, targetPage, "PhysicalIOPropertySheet"));
                log("GUI-CHY :: after add the third page: IOSlotInfoOS400PanelBean :-)");
            }
        }

        log("GUI-CHY :: CREATELPAR : calling response.openModalChild() now ...");
        try {
            // The frame and up to three pages open as one modal child; a failure to open it is
            // printed and not reported to the user.
            response.openModalChild(framePage,
                                    (DisplayAreaDescriptorData[]) pages.toArray(new DisplayAreaDescriptorData[pages.size()]));
            log("GUI-CHY :: CREATELPAR : after calling response.openModalChild() :-)");
        } catch (Throwable t) {
            log("GUI-CHY :: CREATELPAR : Faild to call response.openModalChild(), t: " + t);
            t.printStackTrace();
        }
    }

    private void showMsgBox(PIHscClientException e) throws TaskletException {
        MessageText errorMessage =
                        new MessageText(e.getBundleName(), e.getMessage(), null, MsgType.ERROR_MESSAGE, e.getMsgId());
        showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "ADAPTERS"), errorMessage, null, null);
    }

    /**
     * To create rules which partially disable the virtual adapter panel.
     */
    @Override
    protected void createRules() {
        log("-> createRules()");
        // The rule list is rebuilt from empty on every call; it stays empty unless the user passes
        // the same access check as in showDialog and the system is operating.
        m_rules = new ArrayList();
        AcaClient client = HscLoginModule.getAcaClientHandle();

        String userName = UserContext.getCurrentUserContext().getUserid();
        String subSys = "WUIPermission";
        String rsrcInst = "lpar:";
        String task = "ChangeProfileProperty";
        int result = client.CheckAccess(userName, subSys, rsrcInst, task);

        if (result == 0
            && CecState.isOperating(m_cecDataBean.getCecState().intValue())) {
            int myPartitionType = getPartitionType();
            log("   createRules() my partition type: " + myPartitionType);
            boolean isMigrate = false;
            // Controls whether we offer "Migrating" adapter types
            if ((m_cecDataBean.isActiveLparMigrSupported() || m_cecDataBean.isInactiveLparMigrSupported())
                && myPartitionType == 65) {
                isMigrate = true;
            }

            // rules are (adapter type, partition type, location)
            m_rules.add(new VIORule((byte) 13, myPartitionType, MY_LOCATION));
            m_rules.add(new VIORule((byte) 12, myPartitionType, MY_LOCATION));
            m_rules.add(new VIORule((byte) 6, myPartitionType, MY_LOCATION));
            m_rules.add(new VIORule((byte) 9, myPartitionType, MY_LOCATION));
            m_rules.add(new VIORule((byte) 4, myPartitionType, MY_LOCATION));
            m_rules.add(new VIORule((byte) 3, 1, MY_LOCATION));
            m_rules.add(new VIORule((byte) 3, 129, MY_LOCATION));
            m_rules.add(new VIORule((byte) 3, 65, MY_LOCATION));
            m_rules.add(new VIORule((byte) 2, myPartitionType, MY_LOCATION));
            if (m_cecDataBean.isOS400IoServerCapable()) {
                m_rules.add(new VIORule((byte) 0, 129, MY_LOCATION));
            }
            m_rules.add(new VIORule((byte) 0, 65, MY_LOCATION));
            m_rules.add(new VIORule((byte) 1, 1, MY_LOCATION));
            m_rules.add(new VIORule((byte) 22, 65, MY_LOCATION));
            m_rules.add(new VIORule((byte) 21, 1, MY_LOCATION));
            m_rules.add(new VIORule((byte) 19, myPartitionType, MY_LOCATION));
            if (isMigrate) {
                m_rules.add(new VIORule((byte) 5, 65, MY_LOCATION));
            }
            m_rules.add(new VIORule((byte) 14, 1, MY_LOCATION));
            m_rules.add(new VIORule((byte) 14, 129, MY_LOCATION));
            m_rules.add(new VIORule((byte) 20, 65, MY_LOCATION));
            // isEclipz was read from the system bean on the initial request, so it reflects the
            // managed system, not this partition.
            if (isEclipz) {
                log("JDOE: profile properties cec is eclipz");
                m_rules.add(new VIORule((byte) 17, 65, MY_LOCATION));
                m_rules.add(new VIORule((byte) 16, 65, MY_LOCATION));
                m_rules.add(new VIORule((byte) 18, 65, MY_LOCATION));
                m_rules.add(new VIORule((byte) 15, 65, MY_LOCATION));
                m_rules.add(new VIORule((byte) 1, 129, MY_LOCATION));
                m_rules.add(new VIORule((byte) 21, 129, MY_LOCATION));
            } else {
                m_rules.add(new VIORule((byte) 14, 65, MY_LOCATION));
            }

        }

        log("<- createRules() rules: " + m_rules);
    }

    private void initializeMemoryPoolContainer(PICECDataBean m_cecDataBeanTmp, PIHSCCECClient cecClient) {
        // Is this CEC active memory sharing (mem pool) capable
        try {
            // A container is built only when the system is pool capable, a pool client exists,
            // pool info is returned and it holds at least one pool; on every other path the field
            // keeps its previous value.
            if (m_cecDataBeanTmp.isMemPoolCapable()) {
                MemPoolClient memPoolClient = cecClient.getMemPoolClient();
                if (memPoolClient != null) {
                    // get to see if there are any memory pools defined.
                    MemPoolDataBean memPoolDataBean = memPoolClient.getMemPoolInfo();
                    if (memPoolDataBean != null) {
                        if (memPoolDataBean.size() >= 1) {
                            if (memPoolClient != null) {
                                // The system manager is looked up by the system bean's
                                // user-defined name, and its redundancy flag is passed to the
                                // container.
                                OmCecMgr cecMgr =
                                                OmCecMgr.getCecMgrByCecName(m_cecDataBeanTmp.getUserDefinedName());
                                memoryPoolContainer =
                                                new MemoryPoolContainer(memPoolClient, cecMgr.isVRMRedundancySupported());
                                // The container starts on the first pool, which is what the memory
                                // page sees first.
                                memoryPoolContainer.setCurrentPoolToFirstPool();
                            } else {
                                log("No memory pool client available, disabled AMS panel.");
                            }
                        } else {
                            log("No memory pools created, disabled AMS panel.");
                        }
                    } else {
                        log("MemPoolDataBean not available, disabled AMS panel.");
                    }
                } else {
                    log("MemPoolClient not available, disabled AMS panel.");
                }
            } else {
                log("CEC is not mem pool capable, disabled AMS panel.");
            }
        } catch (PIHscClientException e) {
            log("Exception occurred checking for memory pools, disabled vrm panel.");
            e.printStackTrace();
            memoryPoolContainer = null;
        } catch (RException e) {
            log("Exception occurred checking for memory pools, disabled vrm panel.");
            e.printStackTrace();
            memoryPoolContainer = null;
        }
    }
}
