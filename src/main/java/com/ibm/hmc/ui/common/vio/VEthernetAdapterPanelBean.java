/*
 * Backs a panel that creates a new virtual Ethernet adapter for a partition, or shows an existing
 * one, and builds the adapter data bean on submit. The constructor runs setup() for defaults, then
 * either marks the adapter new or copies an existing PIVirtualEthernetDataBean through
 * populateBean(). prepare() sets the caption and which elements are shown, and panelAction()
 * handles the add and remove VLAN buttons by storing field values, editing m_additionalVLanList
 * and refreshing. submitNew() turns the fields into a fresh bean. vSwitchMap, keyed by
 * UnsignedInt8 switch id with String names, feeds the switch list, default-name handling and the
 * name-to-id lookup.
 */
package com.ibm.hmc.ui.common.vio;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class VEthernetAdapterPanelBean extends VIOAdapterBean {

    /**
     * Element name suffix; getMountPrefix() is prepended to it to reach the trunk priority spinner
     * in prepare() and setTrunk().
     */
    private static final String VETHER_CLNT_TRUNK_PRIOITY_SPINNER1 = "VEther_ClntTrunkPrioity_Spinner1";
    private static final int DEFAULT_VLAN_ID = 1;
    /**
     * Used both as the super constructor argument and as the starting value of m_dNewVLANID for a
     * new adapter.
     */
    private static final int DEFAULT_ADD_VLAN_ID = 2;
    private static final int DEFAULT_SLOT = 2;
    /**
     * Button names are matched with endsWith in panelAction, so any prefix on the element name
     * still matches.
     */
    private static final String ADD_VLAN = "AddVLANBtn";
    private static final String REMOVE_VLAN = "RemoveVLANBtn";
    private static final String REQUIRED_TEXT_FIELD = "PropsRequired";
    private static final String REQUIRED_CHECKBOX = "EditRequired";
    private static final String ETHERNET_PANEL = "VEthernetAdapter";
    /**
     * Separator placed after each ID by getPropsAdditionalVLAN.
     */
    private static final String VLAN_SEP = "&nbsp;&nbsp;";
    /**
     * Key used to look up the default switch's name in vSwitchMap; the lookup depends on
     * UnsignedInt8 key equality.
     */
    private static final UnsignedInt8 DEFAULT_VSWITCH_ID = new UnsignedInt8(
            (short) 0);
    /**
     * setVSwitch removes this suffix from the default switch's name, with its leading space.
     */
    public static final String DEFAULT_VSWITCH_SUFFIX = " (Default)";

    private int m_dPortVLANID;
    private boolean m_bRequiredAdapter;
    private boolean m_bIeee;
    private String m_sMaxVLANIDs;
    /**
     * Holds the value typed into the new-VLAN field; addVlan reads it only after storeAllElements
     * has copied the field in.
     */
    private int m_dNewVLANID;
    /**
     * Holds the entry currently selected in the additional-VLAN list box, as a string; removeVlan
     * parses it.
     */
    private String m_dAdditionalVLANList;
    private boolean m_bTrunk;
    private int m_dTrunkPriority;
    private String m_sLeadInTxt;
    /**
     * Working list of additional VLAN IDs in insertion order; it is created in setup() and filled
     * by populateBean and addVlan.
     */
    private List<Integer> m_additionalVLanList;
    private final boolean m_allowRequired;
    private final String m_partitionName;
    private ValueDescriptor[] m_vdVSwitch;
    private ItemDescriptor[][] m_idAdapterTable;
    private ColumnDescriptor[] m_cdAdapterTableStructure;
    private int[] m_iAdapterTableSelection;
    private String m_sVSwitch;
    // if this flag is true, the vSwitch field is not displayed
    private boolean m_fspcap;
    /**
     * Static, but reassigned from the resource bundle by every constructor call.
     */
    private static String CREATE_ETHERNET_TITLE;
    private static String VIEW_ETHERNET_TITLE;
    /**
     * Must be non-null: the constructor, setVSwitch, getVSwitchId and buildVSwitchList all read
     * it.
     */
    private HashMap<?, ?> vSwitchMap = null;

    /**
     * setup() runs first so m_additionalVLanList exists before populateBean appends to it. A null
     * bean means a new adapter. vSwitchMap is assigned before setVSwitch or populateBean, because
     * both read it.
     */
    public VEthernetAdapterPanelBean(
            PIVirtualEthernetDataBean newVEthernetBean, int dSlotNumber,
            int pids, Set<Integer> existingIDs, boolean ro,
            boolean allowRequired, int index, VIORuleValidator rules,
            int ports, byte partitionType, final String partitionName,
            HashMap<?, ?> vSwitchMap, boolean fspcap, String maxVLANs) {
        super(pids, existingIDs, ro, index, rules, ports, partitionType,
                DEFAULT_ADD_VLAN_ID);
        setBeanName("VEthernetAdapterPanelBean");
        setup();
        m_partitionName = partitionName;
        m_allowRequired = allowRequired;
        m_fspcap = fspcap;
        CREATE_ETHERNET_TITLE = HSCResourceBundleUtil.getMessage(
                "PIHSCCommonBundle", "CREATE_ETHERNET");
        VIEW_ETHERNET_TITLE = HSCResourceBundleUtil.getMessage(
                "PIHSCCommonBundle", "VIEW_ETHERNET");
        this.vSwitchMap = vSwitchMap;
        m_vdVSwitch = getVSwitchList(vSwitchMap);
        m_sMaxVLANIDs = maxVLANs;

        if (newVEthernetBean == null) {
            m_isNewAdapter = true;

            m_dSlotNumber = dSlotNumber;

            // A slot number below 1 is raised to 1, so a caller passing 0 gets slot 1.
            if (m_dSlotNumber < 1) {
                m_dSlotNumber = 1;
            }
            // Passing null leaves the switch unset, since no branch in setVSwitch replaces null.
            setVSwitch(null);
        } else {
            m_newBean = newVEthernetBean;
            m_isNewAdapter = false;
            populateBean();
            setMaxVLANIDs(maxVLANs);
        }
    }

    /**
     * One ValueDescriptor per map entry, in HashMap iteration order and not sorted. The value is
     * the raw name, and id 0 gets "(Default)" appended to its label. For example {0:"sw0",
     * 1:"sw1"} gives values sw0 and sw1 with labels "sw0(Default)" and "sw1".
     */
    private ValueDescriptor[] getVSwitchList(HashMap<?, ?> hashMap) {
        ValueDescriptor[] list = new ValueDescriptor[hashMap.size()];
        int counter = 0;
        String displayedName = null;
        UnsignedInt8 id = null;
        String vSwitchName = null;
        for (final Iterator iterator = hashMap.keySet().iterator(); iterator
                .hasNext();) {
            id = (UnsignedInt8) iterator.next();
            vSwitchName = (String) hashMap.get(id);
            if (0 == id.byteValue()) {
                displayedName = vSwitchName + "(Default)";
            } else {
                displayedName = vSwitchName;
            }

            list[counter++] = new ValueDescriptor(vSwitchName, displayedName);
        }
        return list;
    }

    @Override
    public void prepare() {
        super.prepare();
        if (m_fspcap) {
            // if we are a converge system, we will remove the vSwitch
            // field.
            userTaskManager.setShown("VSwitch", false);
        }
        // The caption gets ": name" only when a partition name is present. With a null or empty
        // name the caption is the bare title.
        String parStr = "";
        if (m_partitionName == null || m_partitionName.length() == 0) {
            parStr = "";
        } else {
            parStr = ": " + m_partitionName;
        }

        if (m_isNewAdapter) {
            userTaskManager.setCaptionText(ETHERNET_PANEL,
                    CREATE_ETHERNET_TITLE + parStr);
        } else {
            userTaskManager.setCaptionText(ETHERNET_PANEL,
                    VIEW_ETHERNET_TITLE + parStr);
        }

        // The required checkbox and the required text field are shown or hidden together, both
        // following m_allowRequired.
        userTaskManager.setShown(REQUIRED_CHECKBOX, m_allowRequired);
        userTaskManager.setShown(REQUIRED_TEXT_FIELD, m_allowRequired);

        // manage the visibility of the trunk priority spinner
        if (isTrunk()) {
            userTaskManager.setShown(getMountPrefix()
                    + VETHER_CLNT_TRUNK_PRIOITY_SPINNER1, true);
        } else {
            userTaskManager.setShown(getMountPrefix()
                    + VETHER_CLNT_TRUNK_PRIOITY_SPINNER1, false);
        }

        // A failure here is only printed, so the rest of prepare still takes effect.
        try {
            buildVSwitchList();
        } catch (IllegalUserDataException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the switch list from vSwitchMap on every prepare. The assert is checked only when
     * assertions are enabled.
     */
    public void buildVSwitchList() throws IllegalUserDataException {
        log("buildVSwitchList(): vSwitchMap = " + vSwitchMap);
        // The vSwitchMap passed to this class contains the list of virtual
        // switches
        assert (null != vSwitchMap);

        setVSwitchList(getVSwitchList(vSwitchMap));
    }

    @Override
    public void panelAction(TaskActionEvent taskEvent) {
        String eltName = taskEvent.getElementName();
        log(" panelAction() eltName is " + eltName);
        if (eltName != null) {
            if (eltName.endsWith(ADD_VLAN)) {
                addVlan();
            } else if (eltName.endsWith(REMOVE_VLAN)) {
                removeVlan();
            } else if (eltName.endsWith("ManageVirtualNetworkButton")) {
                // Copies the current field values into this bean so they are kept when that button
                // is handled.
                if (userTaskManager != null)
                    userTaskManager.storeAllElements();

            }
        }
        super.panelAction(taskEvent);
    }

    /**
     * storeAllElements must run first so m_dNewVLANID holds the typed value. An ID is appended
     * only if it is not already listed, differs from the port VLAN ID and is at least 2. For
     * example, with PVID 1 and list [3], entering 3 or 1 is ignored, while 5 gives [3,5]. The
     * display is refreshed only when something was added.
     */
    private void addVlan() {
        if (userTaskManager != null) {
            userTaskManager.storeAllElements();
            log("panelAction() Add VLan Button.");
            Integer vlanVal = new Integer(m_dNewVLANID);
            // Do not add the same vlan twice
            if (!m_additionalVLanList.contains(vlanVal)) {
                if (m_dNewVLANID != m_dPortVLANID) {
                    // Only vlan ids of 2 or more are accepted
                    if (m_dNewVLANID >= 2) {
                        m_additionalVLanList.add(vlanVal);
                        userTaskManager.refreshAllElements();
                    }
                }
            }
        }
    }

    /**
     * Reads the list-box selection after storeAllElements and removes that ID. A non-numeric
     * selection makes new Integer throw NumberFormatException. The display is refreshed even when
     * nothing was removed.
     */
    private void removeVlan() {
        log("removeVlan");
        if (userTaskManager != null) {
            userTaskManager.storeAllElements();
            log("removeVlan() Remove VLan Button.");
            String val = getAdditionalVLANList();
            log("removeVlan val: " + val);
            if (val != null && val.length() > 0) {
                // Boxing to Integer selects List.remove(Object), so the ID value is removed rather
                // than the element at that index.
                m_additionalVLanList.remove(new Integer(val));
            }
            userTaskManager.refreshAllElements();
        }
    }

    /**
     * Copies an existing adapter into the fields. m_originalSlot keeps the starting slot, and
     * sW_id is used only for logging. The new-VLAN field is reset to 1 here, not 2. Stored
     * additional VIDs are appended without the checks addVlan applies.
     */
    private void populateBean() {
        if (m_newBean instanceof PIVirtualEthernetDataBean) {
            PIVirtualEthernetDataBean bean = (PIVirtualEthernetDataBean) m_newBean;
            setRequiredAdapter(bean.isRequiredSlot());
            setSlotNumber((bean.getSlotNumber()).intValue());
            m_originalSlot = getSlotNumber();
            UnsignedInt8 id = bean.getVSwitchId();
            String sW_id = (String) vSwitchMap.get(id);
            setVSwitch(bean.getVSwitchName());
            log("VEthernetAdapterPanelBean::populateBean() : " + sW_id);
            // Port VLANs ID
            setPortVLANID((bean.getPvid()).intValue());
            log("VEthernetAdapterPanelBean::populateBean: PortVlanId:"
                    + m_dPortVLANID);
            setTrunk(bean.isTrunkAdapter());
            // Trunk priority is read only for trunk adapters; otherwise it keeps the value 1 from
            // setup().
            if (isTrunk())
                setTrunkPriority((bean.getTrunkPriority()).intValue());
            setNewVLANID(DEFAULT_VLAN_ID);
            setIeee(bean.isIeeeCompatible());
            log("populateBean() trunk P " + bean.getTrunkPriority());
            UnsignedInt16[] vlans = bean.getAdditionalVids();
            log("populateBean() VLANS: " + vlans);
            if (vlans != null) {
                for (UnsignedInt16 vlan : vlans) {
                    m_additionalVLanList.add(new Integer(vlan.intValue()));
                }
            }
        }
    }

    /**
     * Like the other simple setters here, this only stores the value and does not validate it.
     */
    public void setPortVLANID(int dPortVLANID) throws IllegalUserDataException {
        m_dPortVLANID = dPortVLANID;
    }

    public int getPortVLANID() {
        return m_dPortVLANID;
    }

    public void setRequiredAdapter(boolean bRequiredAdapter)
            throws IllegalUserDataException {
        m_bRequiredAdapter = bRequiredAdapter;
    }

    public boolean isRequiredAdapter() {
        return m_bRequiredAdapter;
    }

    public void setIeee(boolean bIeee) throws IllegalUserDataException {
        m_bIeee = bIeee;
    }

    public boolean isIeee() {
        return m_bIeee;
    }

    public void setMaxVLANIDs(String sMaxVLANIDs)
            throws IllegalUserDataException {
        m_sMaxVLANIDs = sMaxVLANIDs;
    }

    public String getMaxVLANIDs() {
        return m_sMaxVLANIDs;
    }

    public void setNewVLANID(int dNewVLANID) throws IllegalUserDataException {
        m_dNewVLANID = dNewVLANID;
    }

    public int getNewVLANID() {
        return m_dNewVLANID;
    }

    public ValueDescriptor[] getAdditionalVLANListList() {
        return returnVlansAsValueDescriptors();
    }

    /**
     * Each entry's value and label are the same decimal string, so the selected value read back
     * through getAdditionalVLANList parses directly in removeVlan.
     */
    private ValueDescriptor[] returnVlansAsValueDescriptors() {
        ValueDescriptor[] invalid = new ValueDescriptor[m_additionalVLanList
                .size()];
        int count = 0;
        for (Integer vlan : m_additionalVLanList) {
            invalid[count] = new ValueDescriptor(vlan.toString(),
                    vlan.toString());
            count++;
        }
        return invalid;
    }

    public void setAdditionalVLANList(String dAdditionalVLANList) {
        m_dAdditionalVLANList = dAdditionalVLANList;
    }

    public String getAdditionalVLANList() {
        return m_dAdditionalVLANList;
    }

    /**
     * Updates the spinner's visibility at once when the UI exists. Before that, prepare() applies
     * it instead.
     */
    public void setTrunk(boolean bTrunk) throws IllegalUserDataException {
        m_bTrunk = bTrunk;
        // if enable trunk,show trunk priority
        if (userTaskManager != null) {
            if (m_bTrunk)
                userTaskManager.setShown(getMountPrefix()
                        + VETHER_CLNT_TRUNK_PRIOITY_SPINNER1, true);
            else
                userTaskManager.setShown(getMountPrefix()
                        + VETHER_CLNT_TRUNK_PRIOITY_SPINNER1, false);
        }
    }

    public boolean isTrunk() {
        return m_bTrunk;
    }

    public void setTrunkPriority(int dTrunkPriority)
            throws IllegalUserDataException {
        m_dTrunkPriority = dTrunkPriority;
    }

    public int getTrunkPriority() {
        return m_dTrunkPriority;
    }

    public void setLeadInTxt(String sLeadInTxt) throws IllegalUserDataException {
        m_sLeadInTxt = sLeadInTxt;
    }

    public String getLeadInTxt() {
        return m_sLeadInTxt;
    }

    /**
     * The Props setters ignore their argument; the Props getters derive their values from the real
     * fields.
     */
    public void setPropsAdapterID(String value) {
    }

    public String getPropsAdapterID() {
        return String.valueOf(m_dSlotNumber);
    }

    public void setPropsVLANID(String value) {
    }

    public String getPropsVLANID() {
        return String.valueOf(m_dPortVLANID);
    }

    public void setPropsRequired(String value) {
    }

    public String getPropsRequired() {
        // TRUE and FALSE come from the parent class.
        return m_bRequiredAdapter ? TRUE : FALSE;
    }

    public void setPropsIEEE(String value) {
    }

    public String getPropsIEEE() {
        return m_bIeee ? TRUE : FALSE;
    }

    public ValueDescriptor[] getPropsAdditionalVLANList() {
        return getAdditionalVLANListList();
    }

    public void setPropsAdditionalVLAN(String value) {
    }

    /**
     * Every ID is followed by the separator, including the last one. For example, [3, 5] gives
     * "3&nbsp;&nbsp;5&nbsp;&nbsp;". An empty list gives "".
     */
    public String getPropsAdditionalVLAN() {
        log("getPropsAdditionalVLAN() m_additionalVLanList: "
                + m_additionalVLanList);
        StringBuffer buf = new StringBuffer();
        for (Integer val : m_additionalVLanList) {
            buf.append(val.toString());
            buf.append(VLAN_SEP);
        }
        return buf.toString();
    }

    public void setPropsExternalNet(String value) {
    }

    /**
     * Reports the trunk flag under the external-network property.
     */
    public String getPropsExternalNet() {
        return m_bTrunk ? TRUE : FALSE;
    }

    public void setPropsTrunkPriority(String value) {
    }

    public String getPropsTrunkPriority() {
        return String.valueOf(m_dTrunkPriority);
    }

    /**
     * Defaults for a new adapter; it must run before populateBean, which replaces some of them and
     * appends to the list created here.
     */
    private void setup() {
        m_dSlotNumber = DEFAULT_SLOT;
        m_dPortVLANID = DEFAULT_VLAN_ID;
        m_bRequiredAdapter = false;
        m_bIeee = false;
        m_sMaxVLANIDs = "";
        m_dNewVLANID = DEFAULT_ADD_VLAN_ID;
        m_dAdditionalVLANList = "";
        m_additionalVLanList = new ArrayList<Integer>();
        m_bTrunk = false;
        m_dTrunkPriority = 1;
    }

    @Override
    protected void submitNew() {
        m_newBean = new PIVirtualEthernetDataBean();
        PIVirtualEthernetDataBean bean = (PIVirtualEthernetDataBean) m_newBean;
        bean.setPartitionID(new UnsignedInt16(m_partitionId));
        bean.setSlotNumber(new UnsignedInt16((short) getSlotNumber()));
        bean.setRequired(new Boolean(isRequiredAdapter()));
        String vSwitchName = getStrippedVSwitch();
        HMCLogger.log("vnet:submitNew(): vSwitchName = " + vSwitchName);
        bean.setVSwitchId(getVSwitchId(vSwitchName));
        bean.setVSwitchName(vSwitchName);

        // Set port VLAN ID
        bean.setPvid(new UnsignedInt16(getPortVLANID()));
        log("submitNew() trunk P " + getTrunkPriority());
        log("submitNew() trunk  " + m_bTrunk);
        if (m_bTrunk) {
            bean.setTrunk(new UnsignedInt8((short) 1));

            // Set trunk priority if it is a trunk-adapter
            bean.setTrunkPriority(new UnsignedInt8((short) getTrunkPriority()));
        } else {
            bean.setTrunk(new UnsignedInt8((short) 0));
            bean.setTrunkPriority(new UnsignedInt8((short) 0));
        }

        bean.setIeeeCompatible(m_bIeee);
        if (m_bIeee) {
            if (m_additionalVLanList != null && !m_additionalVLanList.isEmpty()) {
                UnsignedInt16[] adVLids = new UnsignedInt16[m_additionalVLanList
                        .size()];
                for (int i = 0; i < m_additionalVLanList.size(); i++) {
                    Integer vlan = m_additionalVLanList.get(i);
                    adVLids[i] = new UnsignedInt16(vlan.intValue());
                }
                bean.setAdditionalVids(adVLids);
            }
            log("submitNew() vlans: " + bean.getAdditionalVids());
        }
    }

    /**
     * Scans every map entry and keeps the last key whose name matches, so with duplicate names the
     * result depends on iteration order. A null name or no match yields null.
     */
    private UnsignedInt8 getVSwitchId(String vSwitchName) {
        UnsignedInt8 retVal = null;
        UnsignedInt8 id = null;
        for (final Iterator iterator = vSwitchMap.keySet().iterator(); iterator
                .hasNext();) {
            id = (UnsignedInt8) iterator.next();
            if (((String) vSwitchMap.get(id)).equals(vSwitchName)) {
                retVal = id;
            }
        }
        return retVal;
    }

    public ValueDescriptor[] getVSwitchList() {
        return m_vdVSwitch;
    }

    /**
     * Maps the default switch's decorated name back to its plain name. With default "sw0", the
     * input "sw0 (Default)" is stored as "sw0"; any other input, including null, is stored as
     * given.
     */
    public void setVSwitch(String vSwitch) throws IllegalUserDataException {
        String vSwitchDefaultName = (String) vSwitchMap.get(DEFAULT_VSWITCH_ID);
        if (vSwitch != null
                && vSwitch.equals(vSwitchDefaultName + DEFAULT_VSWITCH_SUFFIX)) {
            log("its is the default id"
                    + (vSwitch.equals(vSwitchDefaultName
                            + DEFAULT_VSWITCH_SUFFIX)));
            m_sVSwitch = vSwitchDefaultName;
        } else {
            m_sVSwitch = vSwitch;
        }
        log("i m settin it with" + m_sVSwitch);
    }

    /**
     * Cuts the name at its first '('. "sw0(Default)" becomes "sw0", "sw1" is unchanged, and null
     * stays null.
     */
    public String getStrippedVSwitch() {
        String retVal = null;
        if (null != m_sVSwitch) {
            final int i = m_sVSwitch.indexOf('(');
            if (-1 == i) {
                retVal = m_sVSwitch;
            } else {
                retVal = m_sVSwitch.substring(0, i);
            }
        }
        return retVal;
    }

    public String getVSwitch() {
        return m_sVSwitch;
    }

    public String getPropsVSwitch() {
        return m_sVSwitch;
    }

    public void setPropsVSwitch(String value) {
    }

    @Override
    public int getSlotNumber() {
        return m_dSlotNumber;
    }

    @Override
    public void setSlotNumber(int dSlotNumber) throws IllegalUserDataException {
        m_dSlotNumber = dSlotNumber;
    }

    public void setAdapterTableSelection(int[] adapterTableSelection)
            throws IllegalUserDataException {
        m_iAdapterTableSelection = adapterTableSelection;
    }

    public int[] getAdapterTableSelection() {
        return m_iAdapterTableSelection;
    }

    public void setAdapterTableRowAt(int row, ItemDescriptor[] value)
            throws IllegalUserDataException {
        m_idAdapterTable[row] = value;
    }

    public ItemDescriptor[] getAdapterTableRowAt(int row) {
        return m_idAdapterTable[row];
    }

    /**
     * Fixed at zero rows, matching the empty table that load() builds.
     */
    public int getAdapterTableRowCount() {
        return 0;
    }

    public int getAdapterTableRowStatus() {
        return 3;
    }

    public ColumnDescriptor[] getAdapterTableRowStructure() {
        return m_cdAdapterTableStructure;
    }

    @Override
    public void load() {
        m_idAdapterTable = new ItemDescriptor[0][0];
        m_cdAdapterTableStructure = new ColumnDescriptor[0];
        m_iAdapterTableSelection = new int[0];
    }

    /**
     * Replaces the cached switch choices; buildVSwitchList calls it on each prepare.
     */
    public void setVSwitchList(ValueDescriptor[] m_vdVSwitch) {
        this.m_vdVSwitch = m_vdVSwitch;
    }

}
