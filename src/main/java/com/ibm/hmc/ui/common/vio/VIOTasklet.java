/*
 * Backs a virtual I/O adapter dialog for one partition. A subclass sets m_cecClient and calls
 * populateAdapters with the partition's SCSI, Ethernet, serial, VASI and FC slot beans. Those
 * beans are keyed by slot number into a table panel bean, and sorted sets of candidate server and
 * client partitions are built from the CEC client. vioService then routes each UI event: New,
 * Properties and Edit open typed child panels whose enabled parts come from a rule validator, and
 * a returning save merges the edited slot bean back into the table's live map. On the main OK the
 * subclass's updateVIO runs, and it can diff the edited map against the original through
 * getAddedAdapters, getCatagorizedAddedAdapters and getRemovedSlots.
 */
package com.ibm.hmc.ui.common.vio;

import com.ibm.hmc.common.util.PILPARDataBeanComparator;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.VNetwork;
import com.ibm.hmc.idp.vios.IdpVIOSTasks;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.LoggingEnabledTasklet;
import com.ibm.hmc.ui.common.TaggedIOContainer;
import com.ibm.hmc.ui.sys.common.CecTaskAssistant;
import com.ibm.hmc.ui.sys.viosmgmt.network.VirtualNetworkManagementViewBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualFCDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.client.PIVirtualSlotDataBean;
import com.ibm.hsc.client.PIVirtualVASIDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskManagerException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Most methods dereference m_vioPanelBean and m_validator, which are only created inside
 * populateAdapters, so that call has to come before event handling or any diff getter.
 */
public abstract class VIOTasklet extends LoggingEnabledTasklet {

    /**
     * Component name that log(String) passes with every trace line.
     */
    protected static final String TRACE_MASKD = "VIO BASE";
    protected static final String EVENT_KEY = "HMCTaskletData_Event";
    /**
     * Request data key that holds a VIOAdapterBean when SAVE_KEY is set, and a VIOServerInfoBean
     * when the VIOS dialog's OK fires.
     */
    protected static final String BEAN_KEY = "HMCTaskletData_Bean";
    /**
     * Any non-null value under this key makes vioService merge the bean stored under BEAN_KEY into
     * the table.
     */
    protected static final String SAVE_KEY = "MY_BEAN_WANTS_TO_SAVE";
    /**
     * Resource that holds the main panel and every adapter child panel; popupChildPanel always
     * opens panels from it.
     */
    protected static final String AUIML_FILE = "com.ibm.hmc.ui.common.vio.res.VirtualIODialogs";
    /**
     * Resource used only by the virtual network dialog opened from the VLANInfoBtn event.
     */
    protected static final String AUIML_FILE_M = "com.ibm.hmc.ui.sys.viosmgmt.res.VirtualNetworkMgmt";
    /**
     * Name of the main panel, which populateAdapters also appends to the mount prefix.
     */
    private static final String PANEL = "VIOMainPanel";
    /**
     * The action names here are compared with endsWith, so a qualified element name such as one
     * carrying a mount prefix still matches.
     */
    private static final String NEW_ETHERNET = "ActionMenu.EthernetAdapter";
    private static final String NEW_SCSI = "ActionMenu.SCSIAdapter";
    private static final String NEW_FC = "ActionMenu.FCAdapter";
    private static final String MAIN_PANEL = "VirtualNetworkManagementPanel";
    private static final String NEW_SERIAL = "SerialAdapter";
    private static final String NEW_VASI = "VASIAdapter";
    private static final String SCSI_PANEL = "VSCSIAdapter";
    private static final String FC_PANEL = "VFCAdapter";
    private static final String ETHERNET_PANEL = "VEthernetAdapter";
    private static final String SERIAL_PANEL = "VSerialAdapter";
    private static final String VASI_PANEL = "VASIAdapter";
    private static final String SHOW_VIOS = "ShowVIOSInfo";
    private static final String VIOS_PANEL = "VIOSrvInfoPanel";
    private static final String SHOW_VLAN_PANEL = "VLANInfoPanel";
    private static final String PROPERTIES = "Properties";
    private static final String EDIT = "Edit";
    /**
     * Compared by suffix like the other event names, so the text has to match the element name in
     * the panel definition exactly.
     */
    private static final String MAIN_CANCEL_BUTTON = "MainCancelButon";
    private static final String MAIN_OK_BUTTON = "MainOkButton";
    public static final String MOUNTNAME_SEP = ".";
    /**
     * Prefixed to the no-RMC question text in forceNoRmcComfirm.
     */
    private static final String PADDING = "          ";
    private static final String CLOSE_BUTTON = "CloseButton";
    /**
     * Key looked up in the DLPAR bundle to title every box that showErrorBox raises.
     */
    private final String m_myErrorTitle;
    /**
     * Together with m_scsiList, this caches the VIOS server list. It is set only after a fetch
     * returns a non-empty map.
     */
    private boolean m_alreadyFoundVIO;
    /**
     * Built in setRules from m_rules. Every launch method asks it, through a function code plus
     * partition type and location, which choices to enable.
     */
    private VIORuleValidator m_validator;
    /**
     * Owns both the edited slot map and the original slot map that the diff getters compare. It
     * stays null until populateAdapters runs.
     */
    private VirtualIOTablePanelBean m_vioPanelBean;
    private DisplayAreaDescriptorData m_mainPanel;
    /**
     * Passed, with m_location, into every generateFunction call. Type 129 also selects the
     * tagged-I/O table bean.
     */
    private int m_partitionType;
    private byte m_location;
    /**
     * Never assigned in this class; the subclass must set it before populateAdapters or any launch
     * method runs.
     */
    protected PIHSCCECClient m_cecClient;
    /**
     * Assigned only in launchEthernetPanel, and showVirtualNetworkDialog reads it.
     */
    private VNetwork m_vNetworkClient = null;
    /**
     * Filled by a subclass in createRules. setRules turns a null value into an empty list.
     */
    protected List<VIORule> m_rules;
    private int m_partitionid;
    /**
     * The five partition sets are rebuilt on every populateAdapters call and ordered by
     * PILPARDataBeanComparator.
     */
    private SortedSet<PILPARDataBean> m_SCSIServerPartitions;
    private SortedSet<PILPARDataBean> m_SCSIClntPartitions;
    private SortedSet<PILPARDataBean> m_FCServerPartitions;
    private SortedSet<PILPARDataBean> m_FCClntPartitions;
    private SortedSet<PILPARDataBean> m_SerialSrvClntPartitions;
    /**
     * The last child panel opened with saveBean true. applyVIOServerSelection writes the chosen
     * VIOS into it when it is a SCSI panel.
     */
    private PanelBean m_currentPanelBean;
    /**
     * Flattened VIOS server entries from every Vector value of the SCSI server map. The VIOS
     * dialog is built from it.
     */
    private List<Object> m_scsiList;
    private String m_mountName;
    /**
     * Result of rule 17 at the last VASI launch.
     */
    private boolean m_onlyAllowSlot2ForVasi;
    protected String m_partitionName;
    private final TaggedIOContainer m_taggedIOContainer;
    /**
     * LPAR id to bean for every partition seen, handed by reference to the table bean.
     */
    private final Map<Integer, PILPARDataBean> m_allPartitionsMap;
    private boolean m_alreadyFoundVLAN;
    private HashMap vLanMap;
    private Boolean fspCap = true;
    /**
     * Starts true and is cleared whenever the CEC reports no VFC capability. Nothing in this class
     * sets it back to true.
     */
    public boolean VFCCap = true;
    /**
     * Static and therefore shared across all instances. It stays null until a launchFCPanel read
     * succeeds.
     */
    public static UnsignedInt16 MAX_LPAR;

    /**
     * Only the error title, tagged I/O container and partition map are set here; rules, validator
     * and table bean come later from populateAdapters.
     */
    public VIOTasklet(String errorTitle) {
        m_myErrorTitle = errorTitle;
        m_alreadyFoundVIO = false;
        m_taggedIOContainer = new TaggedIOContainer();
        m_allPartitionsMap = new HashMap<Integer, PILPARDataBean>();
    }

    /**
     * Hook run by setRules. When it runs, m_partitionType and m_location already hold the values
     * populateAdapters received.
     */
    protected void createRules() {}

    /**
     * Guarantees a non-null rule list, even when the subclass adds no rules.
     */
    protected final void setRules() {
        log("-> setRules()");
        createRules();
        if (m_rules == null) {
            m_rules = new ArrayList<VIORule>();
        }
        m_validator = new VIORuleValidator(m_rules);

        log("<- setRules() created validator");
    }

    /**
     * Hook run by vioService on the main OK button before the dialog is disposed. The default
     * writes nothing.
     */
    protected void updateVIO(PanelTaskletResponse response) {}

    /**
     * The same filter by bean class is used across the adapter-type getters that follow.
     */
    protected final List<PIVirtualSlotDataBean> getVirtualScsiBeanList() {
        // The list follows the iteration order of the live adapter map rather than sorting by
        // slot, and the same holds for the four getters that follow.
        List<PIVirtualSlotDataBean> list = new ArrayList<PIVirtualSlotDataBean>();
        Map<Integer, PIVirtualSlotDataBean> map = m_vioPanelBean.getAdapterHashMap();
        for (PIVirtualSlotDataBean bean : map.values()) {
            if (bean instanceof PIVirtualSCSIDataBean) {
                list.add((PIVirtualSCSIDataBean) bean);
            }
        }
        return list;
    }

    /**
     * Same instanceof filter as the SCSI getter, keeping only PIVirtualFCDataBean entries.
     */
    protected final List<PIVirtualSlotDataBean> getVirtualFCBeanList() {
        List<PIVirtualSlotDataBean> list = new ArrayList<PIVirtualSlotDataBean>();
        Map<Integer, PIVirtualSlotDataBean> map = m_vioPanelBean.getAdapterHashMap();
        for (PIVirtualSlotDataBean bean : map.values()) {
            if (bean instanceof PIVirtualFCDataBean) {
                list.add((PIVirtualFCDataBean) bean);
            }
        }
        return list;
    }

    /**
     * Keeps only PIVirtualVASIDataBean entries from the live map.
     */
    protected final List<PIVirtualSlotDataBean> getVirtualVasiBeanList() {
        List<PIVirtualSlotDataBean> list = new ArrayList<PIVirtualSlotDataBean>();
        Map<Integer, PIVirtualSlotDataBean> map = m_vioPanelBean.getAdapterHashMap();
        for (PIVirtualSlotDataBean bean : map.values()) {
            if (bean instanceof PIVirtualVASIDataBean) {
                list.add((PIVirtualVASIDataBean) bean);
            }
        }
        return list;
    }

    /**
     * Keeps only PIVirtualEthernetDataBean entries from the live map.
     */
    protected final List<PIVirtualSlotDataBean> getVirtualEthernetBeanList() {
        List<PIVirtualSlotDataBean> list = new ArrayList<PIVirtualSlotDataBean>();
        Map<Integer, PIVirtualSlotDataBean> map = m_vioPanelBean.getAdapterHashMap();
        for (PIVirtualSlotDataBean bean : map.values()) {
            if (bean instanceof PIVirtualEthernetDataBean) {
                list.add((PIVirtualEthernetDataBean) bean);
            }
        }
        return list;
    }

    /**
     * Keeps only PIVirtualSerialDataBean entries from the live map.
     */
    protected final List<PIVirtualSlotDataBean> getVirtualSerialBeanList() {
        List<PIVirtualSlotDataBean> list = new ArrayList<PIVirtualSlotDataBean>();
        Map<Integer, PIVirtualSlotDataBean> map = m_vioPanelBean.getAdapterHashMap();
        for (PIVirtualSlotDataBean bean : map.values()) {
            if (bean instanceof PIVirtualSerialDataBean) {
                list.add((PIVirtualSerialDataBean) bean);
            }
        }
        return list;
    }

    /**
     * Gives beans whose slot is absent from the original map, plus beans whose slot is present but
     * whose bean no longer compares equal. Slots removed from the edited map are not returned;
     * getRemovedSlots gives those.
     */
    protected final List<PIVirtualSlotDataBean> getAddedAdapters() {
        // Example: original {3: A, 4: B} and edited {3: A2, 5: C}, where A2 differs from A. The
        // first loop adds C for new slot 5, the second adds A2 for changed slot 3, and slot 4
        // appears only in getRemovedSlots.
        List<PIVirtualSlotDataBean> list = new ArrayList<PIVirtualSlotDataBean>();
        Map<Integer, PIVirtualSlotDataBean> oAdapters = m_vioPanelBean.getOriginalAdapters();
        Map<Integer, PIVirtualSlotDataBean> hMap = m_vioPanelBean.getAdapterHashMap();
        Set<Integer> hSet =  hMap.keySet();
        Set<Integer> oSet =  oAdapters.keySet();
        // New slots come first in the result, then changed slots, each group in the maps' key
        // iteration order.
        for (Integer lKey : hSet) {
            if (!oAdapters.containsKey(lKey)) {
                list.add(hMap.get(lKey));
            }
        }
        Iterator<Integer> it = oSet.iterator();
        Integer oKey;
        PIVirtualSlotDataBean oBean;
        PIVirtualSlotDataBean hBean;
        while (it.hasNext()) {
            oKey = it.next();
            // Slots present only in the original map are skipped here, because a deletion is not
            // an addition.
            if (hMap.containsKey(oKey)) {
                oBean = oAdapters.get(oKey);
                hBean = hMap.get(oKey);
                if (!isSlotBeanEqual(oBean, hBean)) {
                    list.add(hBean);
                }
            }
        }

        return list;
    }

    /**
     * Buckets added or changed beans by getConfigurationState. A null state becomes 0, and states
     * other than 1, 2, 3, 4 and 7 are dropped silently. All five keys are always present, with an
     * empty list when there is nothing to apply.
     */
    protected final Map<Short, List<PIVirtualSlotDataBean>> getCatagorizedAddedAdapters() {
        Map<Integer, PIVirtualSlotDataBean> oAdapters = m_vioPanelBean.getOriginalAdapters();
        Map<Integer, PIVirtualSlotDataBean> hMap = m_vioPanelBean.getAdapterHashMap();
        // The codes tested below are read from each bean's configuration state, not from its Java
        // class, so a bean whose state does not match its class lands in the list for its state.
        Map<Short, List<PIVirtualSlotDataBean>> map = new HashMap<Short, List<PIVirtualSlotDataBean>>();
        List<PIVirtualSlotDataBean> scsiList = new ArrayList<PIVirtualSlotDataBean>();
        List<PIVirtualSlotDataBean> enetList = new ArrayList<PIVirtualSlotDataBean>();
        List<PIVirtualSlotDataBean> serialList = new ArrayList<PIVirtualSlotDataBean>();
        List<PIVirtualSlotDataBean> vasiList = new ArrayList<PIVirtualSlotDataBean>();
        List<PIVirtualSlotDataBean> fcList = new ArrayList<PIVirtualSlotDataBean>();
        Set<Integer> hSet =  hMap.keySet();
        for (Integer lKey : hSet) {
            if (!oAdapters.containsKey(lKey)) {
                PIVirtualSlotDataBean bean = hMap.get(lKey);
                // Example: a new bean whose state is 7 goes to fcList. A bean with state 5, or
                // with a null state that becomes 0, matches no case and is left out of the map.
                UnsignedInt8 adapterType = bean.getConfigurationState();
                int adapter = 0;
                if (adapterType != null) {
                    adapter = adapterType.intValue();
                }
                switch (adapter) {
                    case 1:
                        scsiList.add(bean);
                        break;
                    case 2:
                        enetList.add(bean);
                        break;
                    case 3:
                        serialList.add(bean);
                        break;
                    case 4:
                        vasiList.add(bean);
                        break;
                    case 7:
                        fcList.add(bean);
                        break;
                }
            }
        }
        Set<Integer> oSet =  oAdapters.keySet();
        // Second pass for slots in both maps whose bean changed; unchanged slots add nothing.
        for (Integer lKey : oSet) {
            if (hMap.containsKey(lKey)) {
                PIVirtualSlotDataBean oBean = oAdapters.get(lKey);
                PIVirtualSlotDataBean hBean = hMap.get(lKey);
                if (!isSlotBeanEqual(oBean, hBean)) {
                    UnsignedInt8 adapterType = hBean.getConfigurationState();
                    int adapter = 0;
                    if (adapterType != null) {
                        adapter = adapterType.intValue();
                    }
                    switch (adapter) {
                        case 1:
                            scsiList.add(hBean);
                            break;
                        case 2:
                            enetList.add(hBean);
                            break;
                        case 3:
                            serialList.add(hBean);
                            break;
                        case 4:
                            vasiList.add(hBean);
                            break;
                        case 7:
                            fcList.add(hBean);
                            break;
                    }
                }
            }
        }
        // The keys are the same codes the switches above test, so both places must change
        // together.
        map.put(new Short((short) 1), scsiList);
        map.put(new Short((short) 2), enetList);
        map.put(new Short((short) 3), serialList);
        map.put(new Short((short) 4), vasiList);
        map.put(new Short((short) 7), fcList);

        return map;
    }

    /**
     * A changed slot is listed here as removed and, in getAddedAdapters, as added, so an edit is
     * applied as remove-then-add. A slot present only in the edited map is never listed here.
     */
    protected final List<org.snia.wbem.cim.UnsignedInt16> getRemovedSlots() {
        // With the example from getAddedAdapters (original {3: A, 4: B}, edited {3: A2, 5: C}),
        // this returns [3, 4]: 3 because A2 differs from A, and 4 because it was deleted.
        List<org.snia.wbem.cim.UnsignedInt16> list = new ArrayList<org.snia.wbem.cim.UnsignedInt16>();
        Map<Integer, PIVirtualSlotDataBean> oAdapters = m_vioPanelBean.getOriginalAdapters();
        Map<Integer, PIVirtualSlotDataBean> hMap = m_vioPanelBean.getAdapterHashMap();
        Set<Integer> hSet =  hMap.keySet();
        Set<Integer> oSet =  oAdapters.keySet();
        // Changed slots are listed first, then deleted ones. Each key is converted to the CIM
        // unsigned 16-bit type.
        for (Integer lKey : hSet) {
            if (oAdapters.containsKey(lKey)) {
                if (!isSlotBeanEqual(oAdapters.get(lKey), hMap.get(lKey))) {
                    list.add(new UnsignedInt16(lKey.intValue()));
                }
            }
        }
        for (Integer lKey : oSet) {
            if (!hMap.containsKey(lKey)) {
                list.add(new UnsignedInt16(lKey.intValue()));
            }
        }

        return list;
    }

    /**
     * Beans of different types, or either one null, always count as unequal. A slot whose adapter
     * type changed is therefore treated as modified.
     */
    private boolean isSlotBeanEqual(PIVirtualSlotDataBean originalBean, PIVirtualSlotDataBean newBean) {
        // Only the branch where both beans have the same concrete type runs the typed equals, so
        // what counts as equal is whatever that bean class's equals compares.
        boolean equal = false;
        if ((originalBean instanceof PIVirtualSCSIDataBean) && (newBean instanceof PIVirtualSCSIDataBean)) {
            equal = ((PIVirtualSCSIDataBean) originalBean).equals((PIVirtualSCSIDataBean) newBean);
        } else if ((originalBean instanceof PIVirtualSerialDataBean) && 
                   (newBean instanceof PIVirtualSerialDataBean)) {
            equal = ((PIVirtualSerialDataBean) originalBean).equals((PIVirtualSerialDataBean) newBean);
        } else if ((originalBean instanceof PIVirtualEthernetDataBean) && 
                   (newBean instanceof PIVirtualEthernetDataBean)) {
            equal = ((PIVirtualEthernetDataBean) originalBean).equals((PIVirtualEthernetDataBean) newBean);
        } else if ((originalBean instanceof PIVirtualVASIDataBean) && 
                   (newBean instanceof PIVirtualVASIDataBean)) {
            equal = ((PIVirtualVASIDataBean) originalBean).equals((PIVirtualVASIDataBean) newBean);
        } else if ((originalBean instanceof PIVirtualFCDataBean) && 
                        (newBean instanceof PIVirtualFCDataBean)) {
            equal = ((PIVirtualFCDataBean) originalBean).equals((PIVirtualFCDataBean) newBean);
        }
        return equal;
    }

    /**
     * The next getters delegate to the table bean, so they fail if populateAdapters has not run.
     */
    protected final int getMaximumAdapters() {
        return m_vioPanelBean.getMaxAdapters();
    }

    protected final int getTimeOut() {
        return m_vioPanelBean.getTimeout();
    }

    protected final short getDetail() {
        return m_vioPanelBean.getDetail();
    }

    /**
     * This is the table's live map; addBeanToTable and removeOldBean change the table by editing
     * it directly.
     */
    protected final Map<Integer, PIVirtualSlotDataBean> getAdapterHashMap() {
        return m_vioPanelBean.getAdapterHashMap();
    }

    protected final Map<Integer, PIVirtualSlotDataBean> getOriginalAdapters() {
        return m_vioPanelBean.getOriginalAdapters();
    }

    /**
     * A pending save in the request is applied before the button handling, so an OK in the same
     * event sees the newly added adapter.
     */
    protected final void vioService(TaskActionEvent event, PanelTaskletRequest request,
            PanelTaskletResponse response) {
        // With a null event the method only logs; nothing is merged or disposed.
        log("-> vioService() event: " + event);
        if (event != null) {
            String eventElement = event.getElementName();
            // The response is disposed here and may be disposed again by a later branch in the
            // same event.
            if (request.getData(SAVE_KEY) != null) {
                log("   vioService() save data");
                response.dispose();
                addNewAdapter(request);
            }
            // The branches are tested in order, and only the first matching suffix runs for an
            // event.
            if (eventElement != null) {
                if (eventElement.endsWith(MAIN_CANCEL_BUTTON)) {
                    log("  vioService() Cancel Button");
                    // Cancel disposes without calling updateVIO, so edits made in the table are
                    // not passed to the subclass.
                    response.dispose();
                } else if (eventElement.endsWith(MAIN_OK_BUTTON)) {
                    log("  vioService() Ok Button");
                    // The subclass writes the changes before the dialog closes.
                    updateVIO(response);
                    response.dispose();
                } else if (eventElement.endsWith(PROPERTIES)) {
                    log("  vioService() launching appropriate properties Panel");
                    // Properties and Edit share one launcher, and the flag decides whether the
                    // child panel allows changes.
                    launchPropertiesPanel(response, false);
                } else if (eventElement.endsWith(EDIT)) {
                    log("  vioService() launching appropriate edit Panel");
                    launchPropertiesPanel(response, true);
                } else if (eventElement.endsWith(NEW_SCSI)) {
                    log("  vioService() launching New SCSI Panel");
                    launchSCSIPanel(response, null, false);
                } else if (eventElement.endsWith(NEW_FC)) {
                    log("  vioService() launching New FC Panel");
                    try {
                        // FC adapters are refused up front on a system that is not VFC capable. A
                        // message is shown, the response does nothing, and the sticky VFCCap flag
                        // is cleared.
                        if (!m_cecClient.getCECDataBean().isVFCCapable()) {
                            VFCCap = false;
                            MessageText istMsgTxt = new MessageText("com.ibm.hsc.common.bundles.CECBundle",
                                    "FC_NOT_SUPPORTED", null, MsgType.ERROR_MESSAGE, "             ");
                            showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                    "FIBRE_CHANNEL"), istMsgTxt, MsgType.ERROR_MESSAGE, null);
                            response.noAction();
                            return;
                        }
                        launchFCPanel(response, null, false);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else if (eventElement.endsWith(NEW_ETHERNET)) {
                    log("  vioService() launching New Ethernet Panel");
                    launchEthernetPanel(response, null, false);
                } else if (eventElement.endsWith(NEW_SERIAL)) {
                    log("  vioService() launching New Serial Panel");
                    launchSerialPanel(response, null, false);
                } else if (eventElement.endsWith(NEW_VASI)) {
                    log("  vioService() launching New VASI Panel");
                    launchVASIPanel(response, null, false);
                } else if (eventElement.endsWith(SHOW_VIOS)) {
                    log("  vioService() Showing VIOS servers");
                    showVIOSDialog(response);
                } else if (eventElement.endsWith("VioOkButton")) {
                    Object obj = request.getData(BEAN_KEY);
                    if (obj instanceof VIOServerInfoBean) {
                        applyVIOServerSelection((VIOServerInfoBean) obj, response);
                    }
                } else if (eventElement.endsWith("VioCancelButton")) {
                    response.dispose();
                } else if (eventElement.endsWith("VLANInfoBtn")) {
                    // Client and task manager failures are logged at SEVERE, and the response
                    // takes no action instead of opening the dialog.
                    try {    
                        showVirtualNetworkDialog(response);
                    } catch (PIHscClientException ex) {
                        Logger.getLogger(VIOTasklet.class.getName()).log(Level.SEVERE, null, ex);
                        response.noAction();
                    } catch (TaskManagerException ex) {
                        Logger.getLogger(VIOTasklet.class.getName()).log(Level.SEVERE, null, ex);
                        response.noAction();
                    }
                } else if(eventElement.endsWith("CloseBtn") || eventElement.endsWith(CLOSE_BUTTON)) {
                    response.dispose();
                } 
            }
        }
        log("<- vioService()");
    }

    /**
     * Adapter type 4 is used to query the vSwitch view model. The result map is read at key 4.
     */
    private void showVirtualNetworkDialog(PanelTaskletResponse response) throws PIHscClientException, TaskManagerException {
        // m_vNetworkClient is only assigned in launchEthernetPanel, so this dialog depends on an
        // Ethernet panel having been opened first.
        java.util.HashMap vSwitchInfoMap = null;
        java.util.HashMap vLanInfoMap = null;
        int adapterType = 4;
        vLanInfoMap = m_vNetworkClient.getVirtualSwitchInfo();
        // The HEA adapter list is fetched through a new IdpVIOSTasks on the same CEC client and
        // passed unchanged to the view bean.
        java.util.ArrayList adapterList = new IdpVIOSTasks(m_cecClient).getHEAAdapterInfo();
        boolean vSwitchCapable = false;
        // This assigns the flag and tests it in one step, so the capability also reaches the view
        // bean.
        if (vSwitchCapable = m_cecClient.getCECDataBean().isVSwitchCapable()) {
            // The returned map is indexed by a CIM unsigned byte key and its value cast to
            // HashMap, so a missing key gives null and triggers the fallback below.
            vSwitchInfoMap = (HashMap) m_vNetworkClient.getVLanViewModel(null, null, (byte) adapterType).get(new UnsignedInt8((short) 4));
        }
        // Without vSwitch support or data, just pick the ETHERNET0 switch
        if ((!vSwitchCapable) || (vSwitchInfoMap == null)) {
            vSwitchInfoMap = new HashMap();
            vSwitchInfoMap.put((new UnsignedInt8((short) 0)), "ETHERNET0");
        }

        String auimlFile = AUIML_FILE_M;
        // The view bean gets both the VLAN info map and the vSwitch map, plus a fixed true flag
        // and the capability read above.
        response.openModalChild(auimlFile, MAIN_PANEL, new VirtualNetworkManagementViewBean(m_cecClient, m_vNetworkClient,
                MAIN_PANEL, vLanInfoMap, adapterList, vSwitchInfoMap, Boolean.valueOf(true), Boolean.valueOf(vSwitchCapable)));
    }
    
    /**
     * Accepts an Iterator, an Enumeration or a Vector. Any other value, or null, gives an empty
     * list.
     */
    private List convertToList(Object iterator){
        // An Iterator or Enumeration passed in is consumed by the copy and cannot be read again by
        // the caller.
        List list = new ArrayList();
        if (iterator != null) {
            if (iterator instanceof java.util.Iterator) {
                Iterator iter = (Iterator) iterator;
                while (iter.hasNext()) {
                    list.add(iter.next());
                }
            } else if (iterator instanceof java.util.Enumeration) {
                Enumeration enumeration = (java.util.Enumeration) iterator;
                while (enumeration.hasMoreElements()) {
                    list.add(enumeration.nextElement());
                }
            } else if (iterator instanceof java.util.Vector) {
                list.addAll((java.util.Vector) iterator);
            }
        }
        return list;
    }
    /**
     * When editing, the old slot entry is removed first. A bean moved to a new slot therefore does
     * not leave its old slot behind.
     */
    private void addNewAdapter(PanelTaskletRequest request) {
        log("-> addNewAdapter()");
        // The cast throws ClassCastException if anything other than a VIOAdapterBean is stored
        // under BEAN_KEY.
        VIOAdapterBean bean = (VIOAdapterBean) request.getData(BEAN_KEY);
        log("   addNewAdapter() bean: " + bean);
        if (bean != null) {
            PIVirtualSlotDataBean slotBean = bean.getNewSlotBean();
            log("   addNewAdapter() slotbean: " + slotBean);
            if (slotBean != null) {
                // remove previous "edited" bean
                if (bean.isEditable()) {
                    // Example: an edit that moves an adapter from slot 5 to slot 7 removes key 5,
                    // and addBeanToTable then puts the bean at 7. When the slot is unchanged the
                    // put simply replaces the entry.
                    int slot = bean.getOriginalSlot();
                    removeOldBean(slot);
                }
                addBeanToTable(slotBean);
                // The table rows are rebuilt from the map after it has changed.
                m_vioPanelBean.rebuildTable();
            }
        }

    }

    private void launchPropertiesPanel(PanelTaskletResponse response, boolean editable) {
        // A null selection, or an unknown bean type, falls through to the last branch, which only
        // logs, so no child panel opens.
        PIVirtualSlotDataBean bean = m_vioPanelBean.getSelectedAdapter();
        log("-> launchPropertiesPanel() slotBean: " + bean);
        if (bean instanceof PIVirtualSCSIDataBean) {
        	log("   launchPropertiesPanel() scsi bean");
            launchSCSIPanel(response, (PIVirtualSCSIDataBean) bean, editable);
        } else if (bean instanceof PIVirtualEthernetDataBean) {
        	log("   launchPropertiesPanel() ethernet bean");
            launchEthernetPanel(response, (PIVirtualEthernetDataBean) bean, editable);
        } else if (bean instanceof PIVirtualSerialDataBean) {
        	log("   launchPropertiesPanel() serial bean");
            launchSerialPanel(response, (PIVirtualSerialDataBean) bean, editable);
        } else if (bean instanceof PIVirtualVASIDataBean) {
        	log("   launchPropertiesPanel() vasi bean");
            launchVASIPanel(response, (PIVirtualVASIDataBean) bean, editable);
        }  else if (bean instanceof PIVirtualFCDataBean) {
        	log("   launchPropertiesPanel() fc  bean");
        	launchFCPanel(response, (PIVirtualFCDataBean) bean, editable);
        } else {
            log("launchPropertiesPanel() Passed a slot bean I don't know about.");
        }
    }

    /**
     * The selection is routed to the open SCSI panel only. Other current panels ignore it.
     */
    private void applyVIOServerSelection(VIOServerInfoBean bean, PanelTaskletResponse response) {
        log("applyVIOServerSelection() please reroute to the panelBean");
        // The VIOS dialog is closed before its selection is applied.
        response.dispose();
        String vios = bean.getSelectedServer();
        int socket = bean.getSelectedSlot();
        // Serial, Ethernet, VASI and FC panels can also be current, but this only writes into a
        // VSCSIAdapterPanelBean.
        if (m_currentPanelBean != null && m_currentPanelBean instanceof VSCSIAdapterPanelBean) {
            VSCSIAdapterPanelBean scsiBean = (VSCSIAdapterPanelBean) m_currentPanelBean;
            scsiBean.setServerPartition(vios);
            scsiBean.setServerSlot(socket);
            scsiBean.refresh();
        }

    }

    /**
     * The server list is fetched only until a non-empty result is seen. An empty or failed fetch
     * is retried next time, and the dialog then opens with the last list or an empty list.
     */
    private void showVIOSDialog(PanelTaskletResponse response) {
        log("-> showVIOSDialog()");
        // A fetch happens when no non-empty result has been seen yet or the list was never built.
        if (!m_alreadyFoundVIO || m_scsiList == null) {
            try {
                Map scsiMap = m_cecClient.getVirtualSCSIServerInfo();
                log("showVIOSDialog() map: " + scsiMap);
                // The list is replaced only after the fetch returns, so an exception keeps
                // whatever list existed before.
                m_scsiList = new ArrayList<Object>();
                if (scsiMap != null && !scsiMap.isEmpty()) {
                    Collection serverCollection = scsiMap.values();
                    for (Object obj : serverCollection) {
                        // Only Vector values are flattened into the list; other value types are
                        // skipped.
                        if (obj instanceof Vector) {
                            log("   showVIOSDialog() add beans to scsiList");
                            Vector serverVector = (Vector) obj;
                            m_scsiList.addAll(serverVector);
                        }
                    }
                    m_alreadyFoundVIO = true;
                }
            } catch (PIHscClientException hsce) {
                log("   showVIOSDialog() Exception " + hsce.getMessage());
                try {
                    showErrorBox(hsce);
                } catch (TaskletException te) {
                    log("   showVIOSDialog() Tasklet Exception " + te.getMessage());
                }
            }
        }
        VIOServerInfoBean bean = new VIOServerInfoBean(m_scsiList);
        popupChildPanel(response, VIOS_PANEL, bean, false);
    }

    /**
     * Edits keep slot 2 as the starting value. Only new adapters, where the bean is null, ask the
     * table for the next free slot.
     */
    private int getNextSlot(PIVirtualSlotDataBean bean) {
        // Example: a new adapter where the table reports 6 free gets 6. An existing bean being
        // edited gets 2 here, and its panel bean holds its own slot.
        int nextSlot = 2;
        if (bean == null) {
            nextSlot = m_vioPanelBean.getNextAvailableSlot();
        }
        return nextSlot;
    }

    /**
     * Codes 1, 0 and 13 select the client, server and DLPAR capability checks for this partition
     * type and location.
     */
    private void launchSCSIPanel(PanelTaskletResponse response, PIVirtualSCSIDataBean bean,
            boolean editable) {
        // The three flags are computed before the panel bean exists, and the two adapter flags are
        // set on it after construction.
        boolean clientAdapterEnabled = m_validator.canPerform(m_validator.generateFunction(
                (byte) 1, m_partitionType, m_location));
        boolean serverAdapterEnabled = m_validator.canPerform(m_validator.generateFunction(
                (byte) 0, m_partitionType, m_location));
        boolean dlparEnabled = m_validator.canPerform(m_validator.generateFunction(
                (byte) 13, m_partitionType, m_location));
        // remember new selections
        m_vioPanelBean.save();
        // The occupied slot numbers come from the edited map's key set, so adapters added earlier
        // in this dialog count as taken.
        VSCSIAdapterPanelBean scsiBean = new VSCSIAdapterPanelBean(bean, getNextSlot(bean),
                m_partitionid, m_vioPanelBean.getAdapterHashMap().keySet(), m_SCSIServerPartitions,
                m_SCSIClntPartitions, editable, dlparEnabled, getMaximumAdapters(), m_validator, 
                m_partitionType, m_location, m_partitionName);
        scsiBean.setClientAdapterEnabled(clientAdapterEnabled);
        scsiBean.setServerAdapterEnabled(serverAdapterEnabled);
        // saveBean is true, so this panel becomes current and can receive a VIOS selection.
        popupChildPanel(response, SCSI_PANEL, scsiBean, true);
    }
    /**
     * The maximum LPAR count is stored in a static field shared by all instances. A failed read
     * leaves the old value in place.
     */
    private void launchFCPanel(PanelTaskletResponse response, PIVirtualFCDataBean bean,
            boolean editable) {
        try {
            // The panel bean is not given this value directly; it is published through the static
            // field.
            MAX_LPAR = m_cecClient.getCECDataBean().getNumberOfLPARSlots();
            log(" the max no of LPAR possible "+ MAX_LPAR);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // FC uses its own client and server codes 21 and 22, but shares DLPAR code 13 with the
        // other adapter types.
        boolean clientAdapterEnabled = m_validator.canPerform(m_validator.generateFunction(
                (byte) 21, m_partitionType, m_location));
        boolean serverAdapterEnabled = m_validator.canPerform(m_validator.generateFunction(
                (byte) 22, m_partitionType, m_location));
        boolean dlparEnabled = m_validator.canPerform(m_validator.generateFunction(
                (byte) 13, m_partitionType, m_location));
        // remember new selections
        m_vioPanelBean.save();
        // The FC panel is given the FC server and client sets.
        VFCAdapterPanelBean faBean = new VFCAdapterPanelBean(bean, getNextSlot(bean),
        											 m_partitionid, m_vioPanelBean.getAdapterHashMap().keySet(), 
        											 m_FCServerPartitions,
        											 m_FCClntPartitions, 
        											 editable, 
        											 dlparEnabled, 
        											 getMaximumAdapters(), 
        											 m_validator, 
        											 m_partitionType, 
        											 m_location, 
        											 m_partitionName);
        faBean.setClientAdapterEnabled(clientAdapterEnabled);
        faBean.setServerAdapterEnabled(serverAdapterEnabled);
        popupChildPanel(response, FC_PANEL, faBean, true);
    }

    private void launchSerialPanel(PanelTaskletResponse response, PIVirtualSerialDataBean bean,
            boolean editable) {
        // Serial codes are 3 for client and 2 for server. The panel opens with saveBean false, so
        // VIOS selections never reach it.
        boolean clientAdapterEnabled = m_validator.canPerform(m_validator.generateFunction(
                (byte) 3, m_partitionType, m_location));
        boolean serverAdapterEnabled = m_validator.canPerform(m_validator.generateFunction(
                (byte) 2, m_partitionType,  m_location));
        boolean dlparEnabled = m_validator.canPerform(m_validator.generateFunction(
                (byte) 13, m_partitionType, m_location));
        // remember new selections
        m_vioPanelBean.save();
        VSerialAdapterPanelBean serialBean = new VSerialAdapterPanelBean(bean, getNextSlot(bean),
                m_partitionid, m_vioPanelBean.getAdapterHashMap().keySet(),
                m_SerialSrvClntPartitions, editable, dlparEnabled, getMaximumAdapters(),
                m_validator, m_partitionType, m_location, m_partitionName);
        serialBean.setClientAdapterEnabled(clientAdapterEnabled);
        serialBean.setServerAdapterEnabled(serverAdapterEnabled);
        popupChildPanel(response, SERIAL_PANEL, serialBean, false);
    }

    private void launchEthernetPanel(PanelTaskletResponse response, PIVirtualEthernetDataBean bean,
            boolean editable) {
        // Ethernet panels get only the DLPAR flag; no client or server enablement is set.
        boolean dlparEnabled = m_validator.canPerform(m_validator.generateFunction(
                (byte) 13, m_partitionType, m_location));
        boolean noVirtualSwitchSupport = false;
        // remember new selections
        m_vioPanelBean.save();
        try {
            // The CEC bean is read once and used for the vSwitch check, the switch map and the
            // VLAN limit.
            PICECDataBean cecbean = m_cecClient.getCECDataBean();
            if (!cecbean.isVSwitchCapable()) {
                noVirtualSwitchSupport = true;
            }

            // The network client is fetched again on every Ethernet launch, replacing any earlier
            // one.
            m_vNetworkClient = m_cecClient.getVNetwork();
            HashMap vSwitchMap;
            if ((cecbean.isVSwitchCapable())) {
                vSwitchMap = (HashMap) this.m_vNetworkClient.getVLanViewModel(null, null,
                        (byte) 4).get(new UnsignedInt8((short) 4));
            } else {
                // Without vSwitch support, just pick the ETHERNET0 switch
                vSwitchMap = new HashMap();
                vSwitchMap.put(VirtualNetworkManagementViewBean.DEFAULT_VSWITCH_ID, "ETHERNET0");
            }

            // Ten VLANs per port is used when the CEC bean does not report a maximum.
            String maxVLANs = "10";
            // grab maxVLANsPerPort from CEC bean
            if (cecbean != null) {
                UnsignedInt16 maxVLANsPerPort = cecbean.getMaxVLANIDsPerPort();
                if (maxVLANsPerPort != null) {
                    // Example: a reported limit of 20 is passed to the panel as the string "20".
                    maxVLANs = maxVLANsPerPort.toString();
                }

            }
            VEthernetAdapterPanelBean enetBean = new VEthernetAdapterPanelBean(bean,
            		getNextSlot(bean), m_partitionid, m_vioPanelBean.getAdapterHashMap().keySet(), 
            		editable, dlparEnabled, getMaximumAdapters(), m_validator, m_partitionType, 
            		m_location, m_partitionName, vSwitchMap, noVirtualSwitchSupport, maxVLANs);
            popupChildPanel(response, ETHERNET_PANEL, enetBean, true);

        } catch (PIHscClientException ex) {
            // On a client failure no Ethernet panel opens; the trace is printed and an error box
            // is shown.
            ex.printStackTrace();
            try {
                showErrorBox(ex);
            } catch (TaskletException e) {
                e.printStackTrace();
            }
        }

    }

    private void launchVASIPanel(PanelTaskletResponse response, PIVirtualVASIDataBean bean,
            boolean editable) {
        // remember new selections
        m_vioPanelBean.save();
        // When rule 17 allows it, the VASI adapter is pinned to slot 2 and the next-free-slot
        // lookup is skipped.
        m_onlyAllowSlot2ForVasi = m_validator.canPerform(m_validator.generateFunction(
                (byte) 17, m_partitionType, m_location));
        int slot = 2;
        if (!m_onlyAllowSlot2ForVasi) {
            slot = getNextSlot(bean);
        }
        // VASI panels get no DLPAR flag and open with saveBean false.
        VVASIAdapterPanelBean vasiBean = new VVASIAdapterPanelBean(bean, slot, m_partitionid,
                m_vioPanelBean.getAdapterHashMap().keySet(), editable, getMaximumAdapters(),
                m_validator, m_partitionType, m_location, m_partitionName);
        popupChildPanel(response, VASI_PANEL, vasiBean, false);
    }

    /**
     * Overridable accessor for the table bean, which is null before populateAdapters.
     */
    protected VirtualIOTablePanelBean getVirtualIOTablePanelBean() {
        return m_vioPanelBean;
    }

    protected final void populateAdapters(List<PIVirtualSlotDataBean> scsiList,
            List<PIVirtualSlotDataBean> ethernetList, List<PIVirtualSlotDataBean> serialList,
            List<PIVirtualSlotDataBean> vasiList, List<PIVirtualSlotDataBean> fcList, int maximumAdapters, int partitionType, int id,
            byte slotSelectionControl, String mountName, String partitionName) {
        log("-> populateAdapters()");
        log("   populateAdapters id=" + id);
        // The partition type and location are set before setRules, as the note below requires.
        m_mountName = mountName;
        m_partitionType = partitionType;
        m_location = slotSelectionControl;
        // setRules reads the partition type and location through createRules, so they must be set
        // first. Moving this call above them builds the validator from stale values.
        setRules();
        // The partition id is set after setRules, so createRules cannot see it yet.
        m_partitionid = id;
        m_partitionName = partitionName;

        // Builds the panel mount prefix. For example, "a" becomes "a.VIOMainPanel." and "a." gives
        // the same result. Null or "" stays "" with no panel suffix.
        if (m_mountName == null) {
            m_mountName = "";
        } else if (!m_mountName.endsWith(MOUNTNAME_SEP)) {
            m_mountName += MOUNTNAME_SEP;
        }
        if (m_mountName.length() > 0) {
            m_mountName += PANEL + MOUNTNAME_SEP;
        }
        log("   populateAdapters() mount name: " + m_mountName);
        // Type 129 gets the table bean that also carries the tagged I/O container. All other types
        // get the plain table bean.
        if (m_partitionType == 129) {
            // The I5OS table bean additionally receives the tagged I/O container created in the
            // constructor.
            m_vioPanelBean = new VirtualIOI5OSTablePanelBean(hashAdapterData(scsiList, ethernetList, serialList, vasiList,fcList),
                    maximumAdapters, m_mountName, m_validator, m_partitionType, m_location, m_partitionName, 
                    m_allPartitionsMap, m_taggedIOContainer);
        } else {
            m_vioPanelBean = new VirtualIOTablePanelBean(hashAdapterData(scsiList, ethernetList, serialList,
                    vasiList,fcList),  maximumAdapters, m_mountName, m_validator, 
                    m_partitionType, m_location, m_partitionName, m_allPartitionsMap);
        }
        // A failure to read the CEC bean leaves VFCCap at its previous value, which starts true.
        // Once set false it is never reset to true.
        PICECDataBean cecbean = null;
        try {
            // Any failure while reading the CEC bean is printed and ignored, leaving cecbean null.
            cecbean= m_cecClient.getCECDataBean();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (cecbean != null) {
            if (!cecbean.isVFCCapable()) {
                VFCCap = false;
            }
        }
        // The table bean receives the current flag even when the CEC read failed.
        m_vioPanelBean.setVFCCap(VFCCap);
        log("settin the table panel bean with VFCCap "+ VFCCap);
        log("   populateAdapters() mount name:" + m_mountName);
        // The descriptor is given the caller's mountName as passed, not the prefix built above.
        m_mainPanel = new DisplayAreaDescriptorData(AUIML_FILE, PANEL, m_vioPanelBean, null, PANEL,
                mountName);
        // The five sets share one comparator, so whether a partition counts as a duplicate is
        // decided by PILPARDataBeanComparator.
        PILPARDataBeanComparator comparator = new PILPARDataBeanComparator();
        m_SCSIClntPartitions = new TreeSet<PILPARDataBean>(comparator);
        m_SCSIServerPartitions = new TreeSet<PILPARDataBean>(comparator);
        m_SerialSrvClntPartitions = new TreeSet<PILPARDataBean>(comparator);
        m_FCClntPartitions = new TreeSet<PILPARDataBean>(comparator);
        m_FCServerPartitions = new TreeSet<PILPARDataBean>(comparator);
        // On a client failure the partition sets stay empty, or only partly filled, and an error
        // box is shown instead.
        try {
            // An empty name array is passed, and every partition the client returns is classified
            // below.
            Vector<PILPARDataBean> lparVector = m_cecClient.getLPARDataBeans(new String[] {}, true);
            String partitionId;
            for (PILPARDataBean bean : lparVector) {
                // The id is looked up through the bean's internal name and is used both in logs
                // and in the serial check.
                partitionId = bean.getPartitionId(bean.getInternalName());

                // The map is filled once per call and never cleared, so repeated calls overwrite
                // entries by LPAR id.
                m_allPartitionsMap.put(new Integer(bean.getLparID().intValue()), bean);
                // get eclipz status
                boolean isEclipz = (m_cecClient.isEClipzSystem() == 1) ? true : false;
                // determine if this is an OS/400 partition
                boolean isIServer = bean.isOS400();

                // Non-RPA partitions become SCSI servers when they are VIOS or OS/400, except
                // OS/400 on an eClipz system. Those, and all RPA partitions, go to the client
                // lists instead.
                if (!bean.isRPA() && (!isIServer || !isEclipz)) {
                    // Example: a non-RPA partition reporting isRPAIOServer joins both the SCSI and
                    // FC server sets. A non-RPA OS/400 partition on a system that is not eClipz
                    // joins only the SCSI server set. A non-RPA partition that is neither joins no
                    // SCSI or FC set.
                    if (bean.isRPAIOServer() || bean.isOS400()) {
                        // if vios/ioserver, add to server list
                        log("add: " + partitionId + " to SCSI server list");
                        m_SCSIServerPartitions.add(bean);
                    }

                    if(bean.isRPAIOServer()) {
                        log("add: " + partitionId + " to Fibre Channel server list");
                        m_FCServerPartitions.add(bean);
                    }
                } else {
                    // RPA partitions and OS/400 partitions on eclipz are clients
                    log("add: " + partitionId + " to SCSI client list");
                    // RPA partitions and eClipz OS/400 partitions are added to both the SCSI and
                    // FC client sets.
                    m_SCSIClntPartitions.add(bean);
                    log("add: " + partitionId + " to FC client list");
                    m_FCClntPartitions.add(bean);
                }
                
                // OS/400 on eClipz is also added to the server list. Such a partition therefore
                // ends up in both the client and the server SCSI lists.
                if (isEclipz && isIServer) {
                    // OS/400 partitions on eclipz are also added to the server list
                    if (!m_SCSIServerPartitions.contains(bean)) {
                        log("add: " + partitionId + " to SCSI server list (eClipz i5)");
                        m_SCSIServerPartitions.add(bean);
                    }
                }
                log("testing ids for serial client add: " + " my id=" + partitionId + "  tested id=" + m_partitionid);
                // The serial list holds every partition except the one being edited. The
                // comparison is by string form of the partition id.
                if (!(partitionId.equals(String.valueOf(m_partitionid)))
                        && !m_SerialSrvClntPartitions.contains(bean)) {
                    log("add: " + partitionId + " to serial client list");
                    m_SerialSrvClntPartitions.add(bean);
                }
            }

        } catch (PIHscClientException hsce) {
            // Partitions classified before the failure stay in the sets.
            log("ERROR: failure to retrieve lpar databeans");
            try {
                showErrorBox(hsce);
            } catch (TaskletException te) {
                te.printStackTrace();
            }
        }
        log("<- populateAdapters()");
    }

    /**
     * Set by populateAdapters; it is 0 before that call.
     */
    protected final int getPartitionType() {
        return m_partitionType;
    }

    /**
     * Null until populateAdapters builds the descriptor.
     */
    protected final DisplayAreaDescriptorData getMainPanel() {
        return m_mainPanel;
    }

    /**
     * Only panels opened with saveBean true become the current panel that later VIOS selections
     * can reach.
     */
    private void popupChildPanel(PanelTaskletResponse response, String name, PanelBean bean,
            boolean saveBean) {
        // With saveBean false, the previous current panel stays in place.
        log("popupChildPanel panelName: " + name + " panelBean: " + bean);
        if (saveBean) {
            m_currentPanelBean = bean;
        }
        response.openModalChild(AUIML_FILE, name, bean);
    }

    /**
     * Shows the error carried by the given client exception in a message box.
     * 
     * @param hpce HSC exception
     * @throws TaskletException if the message box cannot be shown
     */
    protected void showErrorBox(PIHscClientException hpce) throws TaskletException {
        log("-> showErrorBox()" + hpce.getMessage());
        String msgId = hpce.getMsgId();
        String bundleName = hpce.getBundleName();
        Object[] args = hpce.getArgs();
        // The body text comes from the exception's own bundle, id and arguments; only the title
        // uses m_myErrorTitle.
        MessageText istMsgTxt = CecTaskAssistant.createErrorMessageText(bundleName, msgId, args);
        showMessageBox(true, new LocalizableText("com.ibm.hsc.common.bundles.DLPARBundle", m_myErrorTitle), istMsgTxt,
                null, null);
    }

    /**
     * Every trace line goes to the info level under the GUI_SERVER category.
     */
    private static void log(String component, String message) {
        HMCLogger.info("GUI_SERVER", component, message);
    }

    /**
     * Subclasses can override this, and every trace line in this class goes through it.
     */
    protected void log(String message) {
        log(TRACE_MASKD, message);
    }

    /**
     * When two lists hold the same slot number the later loop wins. The order is SCSI, Ethernet,
     * serial, VASI, FC, so a slot 4 given in both the SCSI and FC lists keeps the FC bean. A list
     * entry of the wrong type throws ClassCastException at the cast in its loop.
     */
    private Map<Integer, PIVirtualSlotDataBean> hashAdapterData(List<PIVirtualSlotDataBean> scsiList,
            List<PIVirtualSlotDataBean> ethernetList, List<PIVirtualSlotDataBean> serialList,
            List<PIVirtualSlotDataBean> vasiList, List<PIVirtualSlotDataBean> fcList) {
        log("-> hashAdapterData() hashing data...");
        Map<Integer, PIVirtualSlotDataBean> map = new HashMap<Integer, PIVirtualSlotDataBean>();
        // hash all data
        for (PIVirtualSCSIDataBean bean : (List<PIVirtualSCSIDataBean>) (List) scsiList) {
            map.put(new Integer(bean.getSlotNumber().intValue()), bean);
        }
        for (PIVirtualEthernetDataBean bean : (List<PIVirtualEthernetDataBean>) (List) ethernetList) {
            map.put(new Integer(bean.getSlotNumber().intValue()), bean);
        }
        for (PIVirtualSerialDataBean bean : (List<PIVirtualSerialDataBean>) (List) serialList) {
            map.put(new Integer(bean.getSlotNumber().intValue()), bean);
        }
        for (PIVirtualVASIDataBean bean : (List<PIVirtualVASIDataBean>) (List) vasiList) {
            map.put(new Integer(bean.getSlotNumber().intValue()), bean);
        }
        for (PIVirtualFCDataBean bean : (List<PIVirtualFCDataBean>) (List) fcList) {
            map.put(new Integer(bean.getSlotNumber().intValue()), bean);
        }
        return map;
    }

    /**
     * Any bean already in the same slot is replaced. A bean of none of the five types is ignored,
     * so nothing is added for it.
     */
    private void addBeanToTable(PIVirtualSlotDataBean bean) {
        Map<Integer, PIVirtualSlotDataBean> map = m_vioPanelBean.getAdapterHashMap();
        if (bean instanceof PIVirtualSCSIDataBean) {
            PIVirtualSCSIDataBean scsiBean = (PIVirtualSCSIDataBean) bean;
            map.put(new Integer(scsiBean.getSlotNumber().intValue()), scsiBean);
        } else if (bean instanceof PIVirtualEthernetDataBean) {
            PIVirtualEthernetDataBean enetBean = (PIVirtualEthernetDataBean) bean;
            map.put(new Integer(enetBean.getSlotNumber().intValue()), enetBean);
        } else if (bean instanceof PIVirtualSerialDataBean) {
            PIVirtualSerialDataBean serialBean = (PIVirtualSerialDataBean) bean;
            map.put(new Integer(serialBean.getSlotNumber().intValue()), serialBean);
        } else if (bean instanceof PIVirtualVASIDataBean) {
            PIVirtualVASIDataBean vasiBean = (PIVirtualVASIDataBean) bean;
            map.put(new Integer(vasiBean.getSlotNumber().intValue()), vasiBean);
        } else if (bean instanceof PIVirtualFCDataBean) {
        	PIVirtualFCDataBean fcBean = (PIVirtualFCDataBean) bean;
            map.put(new Integer(fcBean.getSlotNumber().intValue()), fcBean);
        } 
    }

    /**
     * Removing a slot that is not in the map leaves the map unchanged.
     */
    private void removeOldBean(int slotNumber) {
        Map<Integer, PIVirtualSlotDataBean> map = m_vioPanelBean.getAdapterHashMap();
        map.remove(new Integer(slotNumber));
    }

    /**
     * Returns true without asking when rule 11 does not apply. Otherwise it returns true only when
     * OK is chosen. A failure showing the box leaves the answer true.
     */
    protected final boolean forceNoRmcComfirm() {
        boolean accept = true;
        // Rule 11 decides whether the no-RMC warning applies to this partition type and location.
        boolean commSupported = m_validator.canPerform(m_validator.generateFunction(
                (byte) 11, m_partitionType, m_location));
        if (commSupported) {
            String title = HSCResourceBundleUtil.getMessage("PIDLPARBundle",
                    "NO_RMC_TITLE");
            String question = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "NO_RMC");
            LocalizableText istTitleMsg = new LocalizableText(title, title);
            MessageText istDataMsg = new MessageText("", PADDING + question);
            LocalizableText[] buttons = { CommonMsgInterface.OK_BUTTON,
                    CommonMsgInterface.CANCEL_BUTTON };
            try {
                LocalizableText ret = showMessageBox(true, istTitleMsg, new MessageText[] { istDataMsg },
                        null, MsgType.WARNING_MESSAGE, buttons);
                // Any answer other than the OK button, including Cancel, gives false.
                accept = ret.equals(CommonMsgInterface.OK_BUTTON);
                log("forceNoRmcComfirm() ret: " + ret);
            } catch (TaskletException te) {
                te.printStackTrace();
                log("forceNoRmcComfirm() Exception: " + te.getMessage());
            }
        }

        return accept;
    }
}
