/*
 * Runs a panel-driven task for a managed system's virtual network. Each service call resolves a
 * CEC client, its data bean and its virtual network client from the first target id, and sets
 * read-only mode from a permission check. It then either shows an exception carried in the request
 * or dispatches on the request's state. The initial request builds the main view from virtual
 * switch info, HEA adapter info and a switch id-to-name map; later requests are routed by the type
 * of panel bean that sent them. Menu events open child panels to create, modify or remove
 * switches, and the create-SEA panel's result creates SEAs on one VIOS or on a failover pair, with
 * busy dialogs, RMC polling and error boxes; heaList, vSwitchMap and the main view bean persist in
 * fields between calls.
 */
package com.ibm.hmc.ui.sys.viosmgmt;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.VNetwork;
import com.ibm.hmc.idp.vios.IdpVIOSTasks;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hmc.ui.sys.viosmgmt.network.CreateSharedEthernetPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.network.HEAAdapterInfo;
import com.ibm.hmc.ui.sys.viosmgmt.network.RemoveSharedEthernetPanelBean;
import com.ibm.hmc.ui.sys.viosmgmt.network.VLANInfo;
import com.ibm.hmc.ui.sys.viosmgmt.network.VSwitchBean;
import com.ibm.hmc.ui.sys.viosmgmt.network.VirtualNetworkManagementViewBean;
import com.ibm.hmc.ui.sys.viosmgmt.network.VirtualNetworkRemoveBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.security.HscLoginModule;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskManagerException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class implements Virtual Network Management Tasklet
 */
public class VirtualNetworkMgmtTasklet extends LoggingEnabledTasklet {
    private static final String ACTION_CANCEL = "CANCEL";
    // ActionMenu handles the New, Modify and Remove menu options
    private static final String ACTION_MENU_CREATE_VSWITCH = "ActionMenu.createVSwitch";
    private static final String ACTION_MENU_MODIFY_VSWITCH = "ActionMenu.modifyVSwitch";
    private static final String ACTION_MENU_REMOVE_VSWITCH = "ActionMenu.removeVSwitch";

    /**
     * Event sources are matched against these two values with startsWith, so any element name that
     * begins with either one opens the matching SEA child panel.
     */
    private static final String CREATE_SHARED_ETHERNET = "CreateSharedEthernet";
    private static final String REMOVE_SHARED_ETHERNET = "RemoveSharedEthernet";
    /**
     * Unlike the prefixes above, this value must equal the event source exactly before the task is
     * terminated.
     */
    private static final String CLOSE_BUTTON = "CloseButton";

    private static final String TRACE_MASKT = "VSWHTASL";
    /**
     * Every panel comes from this resource: displayMainPanel replaces the current panel with it,
     * and popupChildPanel opens modal children from it.
     */
    private static final String AUIML_FILE = "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualNetworkMgmt";
    /**
     * Used both as the panel name for response.replace and as the panel name given to the main
     * view bean's constructor.
     */
    private static final String MAIN_PANEL = "VirtualNetworkManagementPanel";

    /**
     * These three clients are reassigned at the start of every service call and then shared by all
     * the helper methods.
     */
    private PIHSCCECClient m_cecClient = null;
    private PICECDataBean m_cecBean = null;
    private VNetwork m_vNetworkClient = null;
    /**
     * Starts empty from the constructor and is replaced on each displayMainPanel. createSEA scans
     * it for promiscuous mode, and the create-SEA panel bean receives it as well.
     */
    ArrayList<HEAAdapterInfo> heaList = null;
    /**
     * Keys are UnsignedInt8 switch ids and values are switch names; getVSwitchId casts the values
     * to String. The map is rebuilt in displayMainPanel, shrunk when a switch is deleted without
     * dependent clients, and shared with VSwitchBean children.
     */
    private HashMap vSwitchMap;
    /**
     * Only ever assigned true in this class, so once a permission check fails, later service calls
     * on the same instance stay read-only.
     */
    private Boolean readonly = false;
    /**
     * Holds the last result of isCapable, assigned inside displayMainPanel's condition, and is
     * passed on to the main view bean.
     */
    private Boolean fspcap = false;

    /**
     * Both titles are resolved once, when the class loads, from CECBundle.
     */
    private static final String TITLE_MODIFY_VSWITCH = HSCResourceBundleUtil.getMessage(
            "CECBundle", "TITLE_MODIFY_VSWITCH");

    private static final String TITLE_CREATING_NEW_VSWITCH = HSCResourceBundleUtil.getMessage(
            "CECBundle", "TITLE_CREATING_NEW_VSWITCH");

    /**
     * Built by the most recent displayMainPanel. The create-SEA branch reads the selected VLAN and
     * the VLAN info map from it, so the main panel must have been displayed before that branch
     * runs.
     */
    private VirtualNetworkManagementViewBean virtualNetworkMgmtBean;

    /**
     * Gives heaList a non-null empty value so createSEA's loop can run even before the first
     * displayMainPanel.
     */
    public VirtualNetworkMgmtTasklet() {
        heaList = new ArrayList<HEAAdapterInfo>();
    }

    @Override
    public void logException(Throwable e) {
        HMCLogger.info("GUI_SERVER", "VSWHTASL", " " + e);
        e.printStackTrace();
    }

    /**
     * Resolves the clients and permission first, then handles the request; the finally block makes
     * sure a response is always set.
     */
    public void service(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException {
        debug("service-" + request + " " + response);
        try {
            // Only the first target id is used; any further targets are ignored.
            ObjectId[] targetIds = getPresentationTaskParms().getTargetIds();
            m_cecClient = PIHSCClientObjectFactory.getInstance().createCECClient(targetIds[0]);
            m_cecBean = m_cecClient.getCECDataBean();
            m_vNetworkClient = m_cecClient.getVNetwork();
            // Any nonzero result from CheckAccess for ManageVirtualNetwork on cec: puts the views
            // into read-only mode.
            int ret = HscLoginModule.getAcaClientHandle().CheckAccess(
                    UserContext.getCurrentUserContext().getUserid(), "WUIPermission", "cec:",
                    "ManageVirtualNetwork");
            if (ret != 0) {
                readonly = true;
            }
            debug("is readonly ==" + readonly);
            try {
                // An exception stored under "Exception" takes priority: it is shown in an error
                // box and the request gets no other handling.
                PIHscClientException exception = (PIHscClientException) request
                        .getData("Exception");
                if (null != exception) {
                    showErrorBox(exception);
                } else {
                    handleService(request, response);
                }
            } catch (TaskManagerException e) {
                e.printStackTrace();
                throw new TaskletException(e);
            }
        } catch (PIHscClientException e) {
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            showErrorBox(e);
            response.dispose();
        } finally {
            // Guarantees every path leaves a response; noAction is used only when no branch has
            // already replaced, opened, disposed or terminated it.
            if (!response.isResponseSet()) {
                response.noAction();
            }
        }
    }

    /**
     * Returns false when the data bean has not been loaded yet, which sends displayMainPanel to
     * its single-entry fallback map.
     */
    private boolean isCapable() {
        return (null != m_cecBean && m_cecBean.isVSwitchCapable());
    }

    /**
     * Every debug line goes both to the HMC info log, with a "vnet: " prefix, and to the trace
     * component.
     */
    private void debug(String string) {
        HMCLogger.info("GUI_SERVER", "VSWHTASL", "vnet: " + string);
        Trace.trace("VSWHTASL", string);
    }

    /**
     * Reloads every piece of model data on each call, so each redisplay shows the current switch,
     * VLAN and adapter state.
     */
    private void displayMainPanel(final PanelTaskletResponse response)
            throws PIHscClientException, TaskManagerException {
        HashMap virtualSwitchInfo = m_vNetworkClient.getVirtualSwitchInfo();
        IdpVIOSTasks idpvios = new IdpVIOSTasks(m_cecClient);
        // Refreshes the shared heaList that createSEA later checks for promiscuous mode.
        heaList = idpvios.getHEAAdapterInfo();
        // The same value 4 is sent as the view type byte and then used as the UnsignedInt8 key
        // that selects vSwitchMap from the returned model.
        long viewType = 0x4;
        // The assignment inside the condition records capability in fspcap even when it is false.
        if ((fspcap = isCapable())) {
            vSwitchMap = (HashMap) m_vNetworkClient.getVLanViewModel(null, null,
                    (byte) viewType).get(new UnsignedInt8((short) 4));
        }
        // Falls back when the system is not capable or the model has no entry under key 4, leaving
        // a map with the single entry id 0 -> "ETHERNET0".
        if (fspcap == false || vSwitchMap == null) {
            vSwitchMap = new HashMap();
            vSwitchMap = new HashMap();
            vSwitchMap.put(new UnsignedInt8((short) 0), "ETHERNET0");
        }
        virtualNetworkMgmtBean = new VirtualNetworkManagementViewBean(m_cecClient, m_vNetworkClient, MAIN_PANEL,
                virtualSwitchInfo, heaList, vSwitchMap, readonly, fspcap);
        // replace swaps the current panel for the rebuilt main view rather than opening a child
        // panel.
        response.replace(AUIML_FILE, MAIN_PANEL, virtualNetworkMgmtBean);
    }

    /**
     * Return a list that is built from an Iterator, an Enumeration or a Vector.
     *
     * @param o
     *            An Iterator, Enumeration or Vector
     * @return A List of the elements of o, empty for any other type or null
     */
    private List convertToList(Object o) {
        // Iterators and Enumerations are drained while copying, so the caller cannot reuse them
        // afterwards; any other non-null type yields an empty list.
        List list = new ArrayList();
        if (o != null) {
            if (o instanceof Iterator) {
                Iterator itr = (Iterator) o;
                while (itr.hasNext()) {
                    list.add(itr.next());
                }
            } else if (o instanceof Enumeration) {
                Enumeration enumer = (Enumeration) o;
                while (enumer.hasMoreElements()) {
                    list.add(enumer.nextElement());
                }
            } else if (o instanceof Vector) {
                list.addAll((Vector) o);
            }
        }
        return list;
    }

    /**
     * Display Modal Message Box to the user. <br>
     * Displays the message to the user
     *
     * @param title
     *            Message box title
     * @param msgId
     *            Message
     * @throws com.ibm.hwmca.fw.tasklet.TaskletException
     *
     */
    private void showMessage(String title, String msgId, MsgType type) throws TaskletException {
        // The message body is looked up in CECBundle under msgId, with no arguments, and the title
        // is looked up in the same bundle.
        MessageText messageText = null;
        messageText = new MessageText("com.ibm.hsc.common.bundles.CECBundle", // $NON-NLS-1$
                msgId, null, type, "\t\t  "); // $NON-NLS-1$
        showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", title),
                messageText, type, null); // $NON-NLS-1$
    }

    /**
     * Only the three ActionMenu sources defined above are acted on; any other menu source leaves
     * the response unset, so service falls back to noAction.
     */
    private void handleMenuActions(final PanelTaskletResponse response, final PanelBean panelBean,
            final VirtualNetworkManagementViewBean bean, final String eventSource)
            throws IllegalUserDataException, PIHscClientException {
        // determine the menu action and open the relevant panel
        // i.e. new, modify or delete
        debug("handleMenuActions(): " + panelBean + "; eventSource" + eventSource);
        if ((ACTION_MENU_CREATE_VSWITCH.equals(eventSource))) {
            // The create panel gets the shared vSwitchMap and the main bean so the child can
            // update them; the byte 2 distinguishes it from the modify case below, which passes 1.
            popupChildPanel(response, "VSwitchNamePanel", new VSwitchBean(m_vNetworkClient,
                    (byte) 2, TITLE_CREATING_NEW_VSWITCH, vSwitchMap,
                    bean, m_cecBean));
        } else if ((ACTION_MENU_REMOVE_VSWITCH.equals(eventSource))) {
            // The user id and system name are captured before the try so both the success and the
            // failure events can report them.
            String userid = UserContext.getCurrentUserContext().getUserid();
            String vswitch = null;
            String cec = m_cecBean.getUserDefinedName();
            HashMap clientMap;
            try {
                vswitch = bean.getVSwitch();
                // The returned map decides the follow-up. A non-empty map opens a removal child
                // panel built from it, an empty map removes the switch locally and re-prepares the
                // main bean, and null does neither.
                clientMap = m_vNetworkClient.deleteVSwitch(vswitch, (byte) 1);
                if (clientMap != null) {
                    if (clientMap.size() != 0) {
                        VirtualNetworkRemoveBean virtualNetworkRemoveBean;
                        virtualNetworkRemoveBean = new VirtualNetworkRemoveBean(m_vNetworkClient,
                                vswitch, null, clientMap);
                        // The removal bean picks its own panel name; when it returns null, no
                        // child panel is opened.
                        String panelName = virtualNetworkRemoveBean.getPanelName();
                        if (panelName != null) {
                            popupChildPanel(response, panelName, virtualNetworkRemoveBean);
                        }
                    } else {
                        // Looks up the id by name, since vSwitchMap is keyed by id, so the local
                        // entry can be dropped without reloading the model.
                        UnsignedInt8 id = getVSwitchId(vswitch);
                        vSwitchMap.remove(id);
                        bean.prepare();
                    }

                }
                // The success event is logged whenever deleteVSwitch returns without throwing,
                // including the null and non-empty map cases.
                HSCLogUtils.logSystemEvent((short) 2363,
                        "User name " + userid + ": " + "Virtual Switch " + vswitch + " has been deleted "
                                + "from managed system  " + cec + ".",
                        new String[] { vswitch, cec }, userid);
            } catch (PIHscClientException e) {
                // The failure event is logged and the exception rethrown, so service shows the
                // error box and disposes the response.
                HSCLogUtils.logSystemEvent((short) 2364,
                        "User name " + userid + ": " + "Virtual Switch " + vswitch + " failed to be deleted "
                                + "from managed system " + cec + ".",
                        new String[] { vswitch, cec }, userid);
                throw e;
            }
        } else if ((ACTION_MENU_MODIFY_VSWITCH.equals(eventSource))) {
            debug("inside the modify thingy");
            String vswitch = bean.getVSwitch();
            // The modify title appends the switch name, for example "<title> : ETHERNET0".
            VSwitchBean vSwitchBean = new VSwitchBean(m_vNetworkClient,
                    (byte) 1, TITLE_MODIFY_VSWITCH + " : " + vswitch, vSwitchMap, bean,
                    m_cecBean);
            // Records the old name so the VSwitchBean branch of handleService can tell that this
            // is a rename and call modifyVSwitch.
            vSwitchBean.setOldVSwitchName(vswitch);
            debug("going to openthe panel now");
            popupChildPanel(response, "VSwitchNamePanel", vSwitchBean);
        }
    }

    /**
     * Walks the map in its iteration order and stops at the first key whose name equals vSwitch;
     * an empty map yields null.
     */
    private UnsignedInt8 getVSwitchId(String vSwitch) {
        UnsignedInt8 key = null;
        int count = 0;
        Iterator itr = vSwitchMap.keySet().iterator();
        while (itr.hasNext()) {
            key = (UnsignedInt8) itr.next();
            if (vSwitch.equals((String) vSwitchMap.get(key))) {
                break;
            }
        }
        return key;
    }

    /**
     * Checks, in order: disposed or canceled, initial request, then follow-up events dispatched by
     * the class of the panel bean that sent them.
     */
    private void handleService(PanelTaskletRequest request, PanelTaskletResponse response)
            throws TaskletException, PIHscClientException, TaskManagerException {

        debug("handleService-" + request + " " + response);
        if (request.isDisposed() || request.isCanceled()) {
            response.dispose();
        } else if (request.isInitialRequest()) {
            displayMainPanel(response);
        } else {
            // Event and bean arrive under fixed data keys; without an event, eventSource stays
            // null and the main-bean branch does nothing.
            TaskActionEvent event = (TaskActionEvent) request
                    .getData("HMCTaskletData_Event");
            String eventSource = null;
            String actionName = null;
            String actionCommand = null;
            if (event != null) {
                eventSource = event.getElementName();
                actionCommand = event.getActionCommand();
                debug("eventSource: " + eventSource + " action: " + actionCommand);
            }
            PanelBean panelBean = (PanelBean) request.getData("HMCTaskletData_Bean");
            debug("panelBean:" + panelBean);
            if ((panelBean instanceof VirtualNetworkManagementViewBean)) {
                VirtualNetworkManagementViewBean bean = (VirtualNetworkManagementViewBean) panelBean;
                if (eventSource != null) {
                    if (eventSource.startsWith("ActionMenu")) {
                        handleMenuActions(response, panelBean, bean, eventSource);
                    } else if (eventSource.startsWith(CREATE_SHARED_ETHERNET)
                            || eventSource.startsWith(REMOVE_SHARED_ETHERNET)) {
                        // Takes the VLANInfo stored as the user object of the first cell in the
                        // first selected row, so this needs at least one selected VLAN row.
                        VLANInfo info = (VLANInfo) bean.getVLansRowAt(bean.getVLansSelection()[0])[0]
                                .getUserObject();

                        if (eventSource.startsWith(CREATE_SHARED_ETHERNET)) {
                            popupChildPanel(response, "CreateSharedEthernetPanel", new CreateSharedEthernetPanelBean(m_cecClient, info,
                                    heaList));
                        } else {
                            popupChildPanel(response, "RemoveSharedEthernetPanel", new RemoveSharedEthernetPanelBean(m_cecClient, info));
                        }
                    } else if (eventSource.equals(CLOSE_BUTTON)) {
                        // Closing ends the whole task rather than returning to a parent panel.
                        response.terminate();
                    }
                }
            } else if (panelBean instanceof CreateSharedEthernetPanelBean) {
                // Reached when the create-SEA child panel returns; the VLAN comes from the main
                // view bean, while the VIOS and adapters come from the child bean.
                CreateSharedEthernetPanelBean bean = (CreateSharedEthernetPanelBean) panelBean;
                IdpVIOSTasks idpvios = new IdpVIOSTasks(m_cecClient);

                // Get the partition info of the VIOS that is to host the SEA
                VLANInfo.VLANPartition vlanPartition = bean.getSelectedVIOS();
                // Get the VLANInfo view model that is currently being processed
                VLANInfo vlanInfo = virtualNetworkMgmtBean.getSelectedVLAN();

                // Without failover, a single SEA is created on the selected VIOS through the
                // five-argument createSEA, so no control channel is set.
                if (bean.isCfgFailover() == false) {
                    if (!createSEA(idpvios, vlanInfo, vlanPartition, bean.getSelectedPhysicalAdapter(),
                            vlanPartition.getDeviceName())) {
                        displayMainPanel(response);
                        return;
                    }

                    // Wait for RMC to return
                    if (!waitForRMCToReturn(idpvios, vlanPartition.getPartitionId())) {
                        String rmcUnavailableMsg = HSCResourceBundleUtil
                                .getMessage("CECBundle", "RMC_UNAVAILABLE", null,
                                        new String[] { vlanPartition.getPartition() });
                        showMessage(HSCResourceBundleUtil
                                .getMessage("CECBundle", "RMC_UNAVAILABLE_TITLE"),
                                rmcUnavailableMsg, MsgType.ERROR_MESSAGE);
                    }
                } else // The SEA is configured as a failover pair
                {
                    VLANInfo.VLANPartition vlanFailoverPartition = bean.getSelectedFailoverVIOS();
                    // If the priority of the 2 adapters is the same display an error
                    if (vlanFailoverPartition.getPriority().equals(vlanPartition.getPriority())) {
                        showMessage(HSCResourceBundleUtil.getMessage("CECBundle",
                                "SEA_PRIORITIES_EQUAL_TITLE"),
                                HSCResourceBundleUtil.getMessage("CECBundle", "SEA_PRIORITIES_EQUAL"),
                                MsgType.ERROR_MESSAGE);
                    } else {
                        // Get a sorted array of the available vlans
                        VLANInfo[] vlansInfo = virtualNetworkMgmtBean.getVLANInfoMap()
                                .values().toArray(new VLANInfo[0]);
                        // Sorted with VLANInfo's natural ordering so that the search below can
                        // walk from the last element backwards.
                        Arrays.sort(vlansInfo);
                        // Search all the available VLAN IDs to find an adapter to use for the
                        // control channel, starting with the last VLAN
                        String controlChannel = "";
                        String controlChannelFailover = "";
                        // Stops once both channels are found or the array is exhausted. With
                        // sorted VLANs [1, 10, 20] and the SEA on VLAN 20, index 2 is skipped,
                        // VLAN 10 is tried next, and VLAN 1 is examined only if a channel is still
                        // missing. Each side keeps its first find, so the two channels can come
                        // from different VLANs.
                        for (int i = vlansInfo.length - 1; i >= 0
                                && (controlChannel.isEmpty() || controlChannelFailover.isEmpty()); i--) {
                            VLANInfo vlanInfoWithPossibleChannel = vlansInfo[i];
                            // VLAN ID must be different
                            if (!vlanInfoWithPossibleChannel.getVLANId().equals(bean.getVLANId())) {
                                // Get all NON-Host Ethernet Adapaters connected to this VLAN ID for
                                // both vios servers
                                Collection vlanPartitions = vlanInfoWithPossibleChannel
                                        .getNonHEAPartitions(vlanPartition.getPartition());
                                Collection vlanFailoverPartitions = vlanInfoWithPossibleChannel
                                        .getNonHEAPartitions(vlanFailoverPartition.getPartition());

                                // Both vios servers must have a NON-Host Ethernet Adapter on this
                                // VLAN
                                if (!vlanPartitions.isEmpty() && !vlanFailoverPartitions.isEmpty()) {
                                    // Iterate through all the partitions for the primary VIOS
                                    // searching for an adapter that is not Trunk or Control Channel
                                    Iterator itrVlxPart = vlanPartitions.iterator();
                                    // Takes the first adapter on the primary VIOS that is neither
                                    // a trunk nor already a control channel.
                                    while (itrVlxPart.hasNext() && controlChannel.isEmpty()) {
                                        VLANInfo.VLANPartition vlxPartition = (VLANInfo.VLANPartition) itrVlxPart.next();
                                        if (!vlxPartition.isTrunk() && !vlxPartition.isControlChannel()) {
                                            controlChannel = vlxPartition.getDeviceName();
                                        }
                                    }
                                    // Iterate through all the partitions for the failover VIOS
                                    // searching for an adapter that is not Trunk or Control
                                    // Channel
                                    itrVlxPart = vlanFailoverPartitions.iterator();
                                    // Runs the same search for the failover VIOS, independently of
                                    // the primary side.
                                    while (itrVlxPart.hasNext() && controlChannelFailover.isEmpty()) {
                                        VLANInfo.VLANPartition vlxPartition = (VLANInfo.VLANPartition) itrVlxPart.next();
                                        if (!vlxPartition.isTrunk() && !vlxPartition.isControlChannel()) {
                                            controlChannelFailover = vlxPartition.getDeviceName();
                                        }
                                    }
                                }
                            }
                        }
                        // Ensure we have a control channel
                        if (controlChannel.isEmpty() || controlChannelFailover.isEmpty()) {
                            // No control channel found error
                            showMessage(
                                    HSCResourceBundleUtil.getMessage("CECBundle",
                                            "NO_CONTROL_CHANNEL_TITLE"),

                                    HSCResourceBundleUtil.getMessage("CECBundle",
                                            "NO_CONTROL_CHANNEL"),
                                    MsgType.ERROR_MESSAGE);
                            displayMainPanel(response);
                            return;
                        } else {
                            // Create the primary SEA unless its Physical Adapter is already a SEA
                            if (bean.isPrimaryAdapterCurrentlySEA() == false) {
                                if (!createSEA(idpvios, vlanInfo, vlanPartition,
                                        bean.getSelectedPhysicalAdapter(), controlChannel, null)) {
                                    displayMainPanel(response);
                                    return;
                                }

                                // Wait for RMC to return
                                if (!waitForRMCToReturn(idpvios, vlanPartition.getPartitionId())) {
                                    String rmcUnavailableMsg = HSCResourceBundleUtil
                                            .getMessage("CECBundle", "RMC_UNAVAILABLE", null,
                                                    new String[] { vlanPartition.getPartition() })
                                            + " "
                                            + HSCResourceBundleUtil.getMessage("CECBundle",
                                                    "EXTRA_FAILOVER_MESSAGE");
                                    showMessage(
                                            HSCResourceBundleUtil.getMessage("CECBundle",
                                                    "RMC_UNAVAILABLE_TITLE"),
                                            rmcUnavailableMsg, MsgType.ERROR_MESSAGE);
                                    displayMainPanel(response);
                                    return;
                                }
                            } else {
                                // Update the existing SEA's control channel with the one just found
                                try {
                                    // The existing SEA is looked up in this VLAN's SEA map by the
                                    // primary partition's name.
                                    VLANInfo.VLANSEA existingSEA = vlanInfo
                                            .getSeas().get(vlanPartition.getPartition());
                                    // Any exception while setting the failover mode is reported
                                    // and aborts the failover setup before the second SEA is
                                    // created.
                                    idpvios.setSharedEthernetFailoverMode(
                                            vlanPartition.getPartitionId(),
                                            existingSEA.getSEADevice(), controlChannel, null);

                                } catch (Exception e) {
                                    showMessage(HSCResourceBundleUtil.getMessage("CECBundle",
                                            "UNABLE_SET_CONTROL_CHANNEL_TITLE"),
                                            HSCResourceBundleUtil.getMessage("CECBundle",
                                                    "UNABLE_SET_CONTROL_CHANNEL", null,
                                                    new String[] { vlanPartition.getPartition() }),
                                            MsgType.ERROR_MESSAGE);
                                    displayMainPanel(response);
                                    return;
                                }
                            }
                            // Create the failover SEA
                            if (!createSEA(idpvios, vlanInfo, vlanFailoverPartition,
                                    bean.getSelectedFailoverPhysicalAdapter(),
                                    controlChannelFailover, null)) {
                                displayMainPanel(response);
                                return;
                            }
                            // A timeout on the failover VIOS is reported, but the main panel is
                            // still redisplayed below.
                            if (!waitForRMCToReturn(idpvios, vlanFailoverPartition.getPartitionId())) {
                                String rmcUnavailableMsg = HSCResourceBundleUtil.getMessage(
                                        "CECBundle", "RMC_UNAVAILABLE", null, new String[] {
                                                vlanFailoverPartition.getPartition() });

                                showMessage(
                                        HSCResourceBundleUtil.getMessage("CECBundle",
                                                "RMC_UNAVAILABLE_TITLE"),
                                        rmcUnavailableMsg, MsgType.ERROR_MESSAGE);
                            }
                        }
                    }
                }
                // Every path through the create-SEA branch that did not return early refreshes the
                // main view here.
                displayMainPanel(response);
            } else if (panelBean instanceof RemoveSharedEthernetPanelBean) {
                // The removal child panels do their work themselves; returning from them only
                // refreshes the main view.
                displayMainPanel(response);
            } else if (panelBean instanceof VirtualNetworkRemoveBean) {
                displayMainPanel(response);
            } else if (panelBean instanceof VSwitchBean) {
                // The child sets "Changed_vSwitchMap" when switches changed, and places the main
                // view bean under its simple class name.
                Boolean changed = (Boolean) request.getData("Changed_vSwitchMap");
                debug("changed-->>" + changed);
                if (changed != null && changed.booleanValue()) {
                    VirtualNetworkManagementViewBean childBean = (VirtualNetworkManagementViewBean) request
                            .getData(VirtualNetworkManagementViewBean.class.getSimpleName());
                    VSwitchBean vswitchBean = (VSwitchBean) panelBean;
                    String oldVSwitch = vswitchBean.getOldVSwitchName();
                    String newVSwitch = vswitchBean.getVSwitchName();
                    // A rename is applied only when an old name was recorded, as the modify menu
                    // does, and the new name differs from it.
                    if (null != oldVSwitch) {
                        if (!newVSwitch.equals(oldVSwitch)) {
                            debug("MODIFY operation on vswitch");
                            childBean.modifyVSwitch(oldVSwitch, newVSwitch);
                        }
                    }
                    // Re-prepares the main bean in place instead of rebuilding it through
                    // displayMainPanel.
                    childBean.prepare();
                }
                // Disposes the finished child response; the main panel stays open with its
                // re-prepared bean.
                response.dispose();
            } else {
                // Bean types not handled above get no action.
                response.noAction();
            }
        }
    }

    /**
     * Creates a SEA without a control channel; the controlChannel argument is not used.
     */
    private boolean createSEA(IdpVIOSTasks idpvios, VLANInfo vlanInfo, VLANInfo.VLANPartition partition, String physicalAdapter, String controlChannel)
            throws TaskletException {
        // Delegates with both channel arguments null, so the six-argument version takes its branch
        // without a control channel.
        return createSEA(idpvios, vlanInfo, partition, physicalAdapter, null, null);
    }


    /**
     * Creates a SEA on the given partition, using the control channels when controlChannel is
     * not empty.
     *
     * @return true if the SEA was created
     * @throws TaskletException
     */
    private boolean createSEA(IdpVIOSTasks idpvios, VLANInfo vlanInfo, VLANInfo.VLANPartition partition, String physicalAdapter,
            String controlChannel, String backupControlChannel) throws TaskletException {
        // Runs the TCP/IP check first; an adapter with TCP/IP configured is accepted only on an
        // auto-capable VIOS.
        boolean tcpipConfigured = idpvios.hasTCPIPConfigured(partition.getPartitionId(),
                physicalAdapter);
        if (tcpipConfigured == true) {
            // If TCPIP configured then the VIOS must be auto capable.
            if (!checkAutoCapableAndVersion(idpvios, partition)) {
                return false;
            }
        }
        // the sea is NOT going to be in promiscuous mode display this error
        for (HEAAdapterInfo adapInfo : heaList) {
            if ((partition.getPartition().equals(adapInfo.getLparName()))
                    && (physicalAdapter.equals(adapInfo.getDeviceName()))) {
                if (!adapInfo.isIsPromisc()) {
                    showMessage(HSCResourceBundleUtil.getMessage("CECBundle",
                            "NON_PROMISC_MODE_TITLE"),
                            HSCResourceBundleUtil.getMessage("CECBundle", "NON_PROMISC_MODE"),
                            MsgType.ERROR_MESSAGE);
                    return false;
                }
            }
        }
        String creatingMsg = HSCResourceBundleUtil.getMessage("CECBundle", "CREATING");
        // The busy dialog shows the same text in both arguments, for example "<creating text> SEA
        // - VLAN 10 - vios1(ent0)".
        showBusyDialog(new LocalizableText(creatingMsg + " SEA - VLAN " + vlanInfo.getVLANId()
                + " - " + partition.getPartition() + "(" + physicalAdapter + ")"),
                new LocalizableText(creatingMsg + " SEA - VLAN " + vlanInfo.getVLANId() + " - "
                        + partition.getPartition() + "(" + physicalAdapter + ")"));
        try {
            if (idpvios == null) {
                return false;
            }
            // Control channels are forwarded only when a non-empty primary channel is given;
            // otherwise both are sent as null.
            if (controlChannel != null && !controlChannel.isEmpty()) {
                idpvios.createSharedEtherentAdapter(partition.getPartitionId(),
                        vlanInfo.getVLANId(), physicalAdapter, partition.getDeviceName(), tcpipConfigured,
                        controlChannel, backupControlChannel);
            } else {
                idpvios.createSharedEtherentAdapter(partition.getPartitionId(),
                        vlanInfo.getVLANId(), physicalAdapter, partition.getDeviceName(), tcpipConfigured,
                        null, null);
            }
        } catch (Exception e) {
            // The busy dialog is closed before the error box so the two do not stack; the
            // exception's message is appended to the localized text.
            destroyBusyDialog();
            showMessage(HSCResourceBundleUtil.getMessage("CECBundle",
                    "UNABLE_TO_CREATE_SEA_TITLE"),
                    HSCResourceBundleUtil.getMessage("CECBundle", "UNABLE_TO_CREATE_SEA") + " "
                            + e.getMessage(),
                    MsgType.ERROR_MESSAGE);
            return false;
        }
        int millisecondTillTaskletTimeout = 0;
        try {
            // Pauses for a fixed 2000 ms before closing the busy dialog; an interruption only cuts
            // the pause short.
            millisecondTillTaskletTimeout = 2000;
            Thread.sleep(millisecondTillTaskletTimeout);
        } catch (InterruptedException ex) {
        }
        destroyBusyDialog();
        return true;
    }

    /**
     * Wait for an RMC connection to the VIOS partition, polling every 5 seconds for up to
     * 30 seconds.
     *
     * @param idpIntf
     * @param partitionId
     * @return true if the RMC connection is available
     * @throws TaskletException
     */
    private boolean waitForRMCToReturn(final IdpVIOSTasks idpIntf,
            final String partitionId) throws TaskletException {
        // The busy dialog stays up for the whole polling loop and is closed on every exit path.
        String message = HSCResourceBundleUtil.getMessage("CECBundle", "WAITING_FOR_RMC");
        showBusyDialog(new LocalizableText(message), new LocalizableText(message));

        // The budget is 30000 ms, consumed in 5000 ms steps. With fast queries, polls run at about
        // 0, 5, 10, 15, 20 and 25 s: six polls before max reaches 0.
        int max = 30 * 1000;
        long sleep = 5 * 1000; // initial sleep time
        long interval = 5 * 1000;
        try {
            do {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                boolean rmc = idpIntf.hasRMCConnection(partitionId);
                if (rmc) {
                    destroyBusyDialog();
                    return true;
                } else {
                    // Sleeps only for the rest of the 5 s interval. If a query takes 7000 ms,
                    // sleep becomes -2000 and max drops by 2000 plus the 5000 below, so the slow
                    // pass costs its real 7000 ms from the budget.
                    sleep = interval - (Calendar.getInstance().getTimeInMillis() - currentTime);
                    if (sleep > 0) {
                        Thread.sleep(sleep);
                    } else {
                        max += sleep;
                    }
                    max -= interval;
                    continue;
                }
            } while (max > 0);
        } catch (InterruptedException ex) {
            // An interrupt is logged at SEVERE level and ends polling, so the method reports no
            // RMC connection.
            Logger.getLogger(VirtualNetworkMgmtTasklet.class.getName())
                    .log(java.util.logging.Level.SEVERE, null, ex);
        }
        destroyBusyDialog();
        return false;
    }

    /**
     * Check to ensure that the VIOS is auto capable. If not display an Error Message Box.
     *
     * @param idpvios
     * @param vlanPartition
     * @return boolean
     * @throws TaskletException
     */
    private boolean checkAutoCapableAndVersion(IdpVIOSTasks idpvios, VLANInfo.VLANPartition vlanPartition)
            throws TaskletException {
        // The capable-version text becomes the first argument of the not-auto-capable message,
        // followed by the detected version and the partition name.
        String autoCapableStr = HSCResourceBundleUtil.getMessage("CECBundle", "VIOS_VERSION_CAPABLE");
        String viosVersionStr = null;
        try {
            if (!idpvios.isAutoCapable(vlanPartition.getPartitionId())) {
                // The VIOS version is fetched only on the failure path, to build the error
                // message.
                viosVersionStr = idpvios.getVIOSVersion(vlanPartition.getPartitionId());
                // VIOS is not auto capable
                String errMsg = HSCResourceBundleUtil.getMessage("CECBundle", "VIOS_NOT_AUTO_CAPABLE",
                        null, new String[] {autoCapableStr, viosVersionStr,
                                vlanPartition.getPartition() });
                showMessage(
                        HSCResourceBundleUtil.getMessage("CECBundle", "VIOS_NOT_AUTO_CAPABLE_TITLE"),
                        errMsg, MsgType.ERROR_MESSAGE);
                return false;
            }
        } catch (NumberFormatException e) {
            String errMsg = HSCResourceBundleUtil.getMessage("CECBundle",
                    "UNABLE_TO_DETERMINE_VIOS_VERSION", null, new String[] {
                            vlanPartition.getPartition() });
            showMessage(HSCResourceBundleUtil.getMessage("CECBundle",
                    "UNABLE_TO_DETERMINE_VIOS_VERSION_TITLE"), errMsg, MsgType.ERROR_MESSAGE);
            return false;
        }
        return true;
    }


    /**
     * Children are opened modally from the same AUIML resource as the main panel.
     */
    private void popupChildPanel(PanelTaskletResponse response, String panelName, PanelBean panelBean) {
        debug("popupChildPanel panelName: " + panelName + "; panelBean: " + panelBean);
        response.openModalChild(AUIML_FILE, panelName, panelBean);
    }

    /**
     * The body is built from the exception's own bundle, message id and arguments, under the fixed
     * Virtual Network Management title.
     */
    private void showErrorBox(PIHscClientException e) throws TaskletException {
        debug("showErrorBox" + e.getMessage());
        MessageText messageText = CecTaskAssistant.createErrorMessageText(
                e.getBundleName(), e.getMsgId(), e.getArgs());
        showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                "VIRTUAL_NETWORK_MANAGEMENT"), messageText, null, null);
    }

    /**
     * Creates MessageText from given Message ID. <br>
     * This message will be displayed to the user.
     *
     * @param msg
     *            Locale specific message
     * @return MessageText Formatted message
     */
    public MessageText createErrorMessageText(String msg) {
        // Passes msg with a null bundle name and no arguments, typed as an error message.
        return new MessageText(null, msg, null, MsgType.ERROR_MESSAGE, " ");
    }

    /**
     * Logs under the caller's event name, with class name, method name and start timestamp, and
     * includes the throwable.
     */
    protected void logException(String eventObject, String method, String startTimeStamp,
            Throwable ex) {
        HMCLogger.info("GUI_SERVER", eventObject, this.getClass().getName() + "." + method + "() "
                + startTimeStamp, ex);
    }
}
