/*
 * Backs a panel that reports on, or confirms, the removal of a virtual switch. The constructor
 * splits a map of references, keyed by type, into active-partition, inactive-partition and profile
 * maps, and uses them to choose a mode. prepare() turns the chosen maps into ItemDescriptor rows
 * and sets the caption, and the row getters and setters expose those rows to the panel.
 * panelAction() handles the button press: OK in the inactive-references mode deletes the switch
 * through VNetwork, and any other button cancels. Each action posts one PanelTaskletRequest
 * carrying the event, and on failure the exception as well.
 */
package com.ibm.hmc.ui.sys.viosmgmt.network;

import com.ibm.hmc.idp.client.VNetwork;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Holds the state for one removal panel: the target switch, the split reference maps, the chosen
 * mode and the tables built from them. The constructor needs a non-null references map, and
 * prepare() must run before the table getters return data from those maps.
 */
public class VirtualNetworkRemoveBean extends PanelBean {

    /**
     * Three-column layout of the active-partition error table: name at 0, VLANs at 1, slots at 2.
     * The builders append the row index to each key, so the name cell of row 2 gets the key
     * "COLUMN_KEY_VSWITCH_ACTIVE_LPAR_NAME2".
     */
    private static final int                    COLUMN_COUNT_VSWITCH_REMOVE_ACTIVE_REFERENCES = 3;

    private static final String                 COLUMN_KEY_VSWITCH_ACTIVE_LPAR_NAME           = "COLUMN_KEY_VSWITCH_ACTIVE_LPAR_NAME";
    private static final int                    COLUMN_INDEX_VSWITCH_ACTIVE_LPAR_VLAN         = 1;
    private static final int                    COLUMN_INDEX_VSWITCH_ACTIVE_LPAR_NAME         = 0;
    private static final int                    COLUMN_INDEX_VSWITCH_ACTIVE_LPAR_SLOT         = 2;
    private static final String                 COLUMN_KEY_VSWITCH_ACTIVE_LPAR_VLAN           = "COLUMN_KEY_VSWITCH_ACTIVE_LPAR_VLAN";
    private static final String                 COLUMN_KEY_VSWITCH_ACTIVE_LPAR_SLOT           = "COLUMN_KEY_VSWITCH_ACTIVE_LPAR_SLOT";

    /**
     * Two-column layout, name then slot, for VLAN rows that list active partitions.
     */
    private static final int                    COLUMN_COUNT_VLAN_ACTIVE_LPAR                 = 2;
    private static final int                    COLUMN_INDEX_VLAN_ACTIVE_LPAR_NAME            = 0;
    private static final int                    COLUMN_INDEX_VLAN_ACTIVE_LPAR_SLOT            = 1;
    private static final String                 COLUMN_KEY_VLAN_ACTIVE_LPAR_NAME              = "COLUMN_KEY_VLAN_ACTIVE_LPAR_NAME";
    private static final String                 COLUMN_KEY_VLAN_ACTIVE_LPAR_SLOT              = "COLUMN_KEY_VLAN_ACTIVE_LPAR_SLOT";

    /**
     * Two-column layout, name then slot, used by getRemoveVlanPartitionTable.
     */
    private static final int                    COLUMN_COUNT_REMOVE_VLAN_LPAR                 = 2;
    private static final String                 COLUMN_KEY_REMOVE_VLAN_LPAR_NAME              = "COLUMN_KEY_REMOVE_VLAN_LPAR_NAME";
    private static final int                    COLUMN_INDEX_REMOVE_VLAN_LPAR_SLOT            = 1;
    private static final int                    COLUMN_INDEX_REMOVE_VLAN_LPAR_NAME            = 0;
    private static final String                 COLUMN_KEY_REMOVE_VLAN_LPAR_SLOT              = "COLUMN_KEY_REMOVE_VLAN_LPAR_SLOT";

    /**
     * Three-column layout used by getRemoveVLanProfileTable: owning partition, profile name, then
     * comma-separated slots.
     */
    private static final int                    COLUMN_COUNT_REMOVE_VLAN_PROFILE              = 3;
    private static final int                    COLUMN_INDEX_REMOVE_VLAN_PROFILE_PARTITION    = 0;
    private static final int                    COLUMN_INDEX_REMOVE_VLAN_PROFILE_NAME         = 1;
    private static final int                    COLUMN_INDEX_REMOVE_VLAN_PROFILE_SLOTS        = 2;
    private static final String                 COLUMN_KEY_REMOVE_VLAN_PROFILE_PARTITION      = "COLUMN_KEY_REMOVE_VLAN_PROFILE_PARTITION";
    private static final String                 COLUMN_KEY_REMOVE_VLAN_PROFILE_NAME           = "COLUMN_KEY_REMOVE_VLAN_PROFILE_NAME";
    private static final String                 COLUMN_KEY_REMOVE_VLAN_PROFILE_SLOTS          = "COLUMN_KEY_REMOVE_VLAN_PROFILE_SLOTS";

    /**
     * Four-column layout of the switch profile table: partition at 0, profile name at 1, VLANs at
     * 2, slots at 3.
     */
    private static final int                    COLUMN_COUNT_REMOVE_VSWITCH_PROFILE           = 4;
    private static final String                 COLUMN_KEY_REMOVE_VSWITCH_PROFILE_LPAR        = "COLUMN_KEY_REMOVE_VSWITCH_PROFILE_LPAR";
    private static final String                 COLUMN_KEY_REMOVE_VSWITCH_PROFILE_NAME        = "COLUMN_KEY_REMOVE_VSWITCH_PROFILE_NAME";
    private static final int                    COLUMN_INDEX_REMOVE_VSWITCH_PROFILE_VLAN      = 2;
    private static final int                    COLUMN_INDEX_REMOVE_VSWITCH_PROFILE_SLOT      = 3;
    private static final int                    COLUMN_INDEX_REMOVE_VSWITCH_PROFILE_LPAR      = 0;
    private static final String                 COLUMN_KEY_REMOVE_VSWITCH_PROFILE_VLAN        = "COLUMN_KEY_REMOVE_VSWITCH_PROFILE_VLAN";
    private static final String                 COLUMN_KEY_REMOVE_VSWITCH_PROFILE_SLOT        = "COLUMN_KEY_REMOVE_VSWITCH_PROFILE_SLOT";
    private static final int                    COLUMN_INDEX_REMOVE_VSWITCH_PROFILE_NAME      = 1;

    /**
     * Three-column layout of the switch partition table: name, VLANs, slots. The slot key constant
     * keeps its own spelling, and the builder uses it as it stands.
     */
    private static final int                    COLUMN_COUNT_REMOVE_VSWITCH_PARTITION         = 3;
    private static final int                    COLUMN_INDEX_REMOVE_VSWITCH_PARTITION_NAME    = 0;
    private static final String                 COLUMN_KEY_REMOVE_VSWITCH_PARTITION_NAME      = "COLUMN_KEY_REMOVE_VSWITCH_PARTITION_NAME";
    private static final int                    COLUMN_INDEX_REMOVE_VSWITCH_PARTITION_VLAN    = 1;
    private static final String                 COLUMN_KEY_REMOVE_VSWITCH_PARTITION_VLAN      = "COLUMN_KEY_REMOVE_VSWITCH_PARTITION_VLAN";
    private static final String                 COLUMN_KEY_REMOVE_VSWITCH_PARTITON_SLOT       = "COLUMN_KEY_REMOVE_VSWITCH_PARTITON_SLOT";
    private static final int                    COLUMN_INDEX_REMOVE_VSWITCH_PARTITION_SLOT    = 2;

    /**
     * Serial ID.
     */
    private static final long                   serialVersionUID                              = -3694950529852946470L;

    /**
     * Text
     */
    private static final String                 DELETED                                       = "Deleted";
    /**
     * Request key under which panelAction stores a PIHscClientException thrown while handling a
     * button.
     */
    private static final String                 KEY_EXCEPTION                                 = "Exception";

    /**
     * Tag passed to both Trace and HMCLogger by debug().
     */
    private static final String                 TRACE_MASKT                                   = "VSWHRMBN";

    /* Remove vSwitch constants */
    public static final byte                    MODE_REMOVE_VLAN_ACTIVE_LPARS                 = 0x1;
    public static final byte                    MODE_REMOVE_VLAN_INACTIVE_REFERENCES          = 0x2;
    /**
     * The constructor assigns only this value or MODE_REMOVE_VSWITCH_INACTIVE_REFERENCES. Every
     * test of mode uses ==, so mode holds one of these values or 0, never a combination of bits.
     */
    public static final byte                    MODE_REMOVE_VSWITCH_ACTIVE_LPARS              = 0x4;
    public static final byte                    MODE_REMOVE_VSWITCH_INACTIVE_REFERENCES       = 0x8;

    /* Internationalized strings */
    private String                              ERROR_REMOVING_VSWITCH                        = null;
    /**
     * Caption prefixes. Both stay null until prepare() loads them from the "CECBundle" resource
     * bundle.
     */
    private String                              REMOVE_VSWITCH                                = null;

    /**
     * Stays 0 unless the constructor picks a switch mode or setMode replaces it. prepare() and
     * handleActions() both branch on it.
     */
    private byte                                mode                                          = 0;
    /**
     * This field and vLanToDelete are read and written only through their own accessors in this
     * class.
     */
    private String                              vSwitchToDelete                               = null;
    private UnsignedInt16                       vLanToDelete                                  = null;

    // partition table info
    private ItemDescriptor[][]                  m_idPartitionTable;
    /**
     * load() sets this structure array, and its profile counterpart, to empty arrays. Nothing in
     * this class fills them afterwards.
     */
    private ColumnDescriptor[]                  m_cdPartitionTableStructure;
    private int[]                               m_iPartitionTableSelection;

    // profile table info
    private ItemDescriptor[][]                  m_idProfileTable;
    private ColumnDescriptor[]                  m_cdProfileTableStructure;
    private int[]                               m_iProfileTableSelection;

    // the vswitch and vlan being removed
    private String                              vSwitchName;
    /**
     * A null vLanID makes the constructor treat the request as removal of the whole switch.
     */
    private UnsignedInt16                       vLanID;

    /**
     * Used by handleActions to perform the switch deletion.
     */
    private VNetwork                            vnet;

    // references
    private HashMap                             references                                    = null;
    /**
     * Sub-maps pulled out of references. Each one is null when its type key is absent, and that
     * nullness decides the mode.
     */
    private HashMap                             activeLparReferences                          = null;
    private HashMap                             inactiveLparReferences                        = null;
    private HashMap                             profileReferences                             = null;

    /* Button constants */
    private static final String                 OK_BUTTON                                     = "OK";

    public static final String                  VSWITCH_REMOVE_PANEL                          = null;

    /**
     * With assertions off, a null map fails with a NullPointerException at the first get, and an
     * empty map simply leaves all three sub-maps null. For example, with vLanID null and only key
     * 22 present the mode becomes 0x8; with keys 4 and 50 present it becomes 0x4, because active
     * partitions are checked first.
     */
    public VirtualNetworkRemoveBean(VNetwork vnet, String vSwitchName, UnsignedInt16 vLanID, HashMap references) {
        this.vnet = vnet;
        this.vSwitchName = vSwitchName;
        this.vLanID = vLanID;
        this.references = references;
        assert null != references;
        assert 0 != references.size();

        // references are keyed by type: 4 = powered on lpars, 22 = inactive lpars, 50 = profiles
        activeLparReferences = (HashMap) references.get(new UnsignedInt8((short) 4));
        inactiveLparReferences = (HashMap) references.get(new UnsignedInt8((short) 22));
        profileReferences = (HashMap) references.get(new UnsignedInt8((short) 50));

        debug("active references" + activeLparReferences);
        debug("inactive referencees" + inactiveLparReferences);
        debug("profileReferences" + profileReferences);

        // When vLanID is non-null, mode stays 0. prepare() then builds the switch tables with no
        // caption title, and OK deletes nothing.
        if (null == vLanID) {
            // delete entire vswitch
            if (null != activeLparReferences) {
                mode = MODE_REMOVE_VSWITCH_ACTIVE_LPARS;
            } else if (null != inactiveLparReferences || null != profileReferences) {
                // If none of the three types is present, mode stays 0.
                mode = MODE_REMOVE_VSWITCH_INACTIVE_REFERENCES;
            }
        }
    }

    public Capabilities getCapabilities() {
        return null;
    }

    // Getter
    public byte getMode() {
        return mode;
    }

    /**
     * The index must be below getPartitionTableRowCount(). The table is null when prepare() built
     * it from a null or empty map.
     */
    public ItemDescriptor[] getPartitionTableRowAt(int index) {
        return m_idPartitionTable[index];
    }

    public int getPartitionTableRowCount() {
        // Returns 0 instead of failing when the table is null. The builders return null for a null
        // or empty map, so this happens, for example, when no inactive partitions reference the
        // switch.
        int rowCount = 0;

        if (m_idPartitionTable != null) {
            rowCount = m_idPartitionTable.length;
        }

        return rowCount;
    }

    public int getPartitionTableRowStatus() {
        return 3;
    }

    public ColumnDescriptor[] getPartitionTableRowStructure() {
        return m_cdPartitionTableStructure;
    }

    public int[] getPartitionTableSelection() {
        return m_iPartitionTableSelection;
    }

    public ItemDescriptor[] getProfileTableRowAt(int index) {
        // Same contract as the partition row access: the index must be below
        // getProfileTableRowCount().
        return m_idProfileTable[index];
    }

    public int getProfileTableRowCount() {
        int rowCount = 0;

        if (m_idProfileTable != null) {
            rowCount = m_idProfileTable.length;
        }

        return rowCount;
    }

    public int getProfileTableRowStatus() {
        return 3;
    }

    public ColumnDescriptor[] getProfileTableRowStructure() {
        return m_cdProfileTableStructure;
    }

    public int[] getProfileTableSelection() {
        return m_iProfileTableSelection;
    }

    public UnsignedInt16 getVLanToDelete() {
        return vLanToDelete;
    }

    public String getVSwitchToDelete() {
        return vSwitchToDelete;
    }

    @Override
    public void prepare() {
        // Both messages are looked up again on every call to prepare().
        ERROR_REMOVING_VSWITCH = HSCResourceBundleUtil.getMessage("CECBundle", "ERROR_REMOVING_VSWITCH");
        REMOVE_VSWITCH = HSCResourceBundleUtil.getMessage("CECBundle", "REMOVE_VSWITCH");

        String title = null;
        // Build up tables
        if (mode == MODE_REMOVE_VSWITCH_ACTIVE_LPARS) {
            // error table
            m_idPartitionTable = getRemoveVSwitchErrorTable(activeLparReferences);
            // The caption is the localized error text, a hyphen and the switch name, for example
            // the message followed by "-vsw1" when vSwitchName is "vsw1". Only the partition table
            // is built in this branch, so the profile table keeps whatever load() left in it.
            title = ERROR_REMOVING_VSWITCH+"-"+vSwitchName;
        } else {
            // For mode 0 this test fails, so title stays null when the caption is set.
            if (mode == MODE_REMOVE_VSWITCH_INACTIVE_REFERENCES) {
                // warn
                title = REMOVE_VSWITCH +"-"+vSwitchName;
            }
            // Both tables are built even in mode 0. A null map yields a null table, and the
            // matching row count then reports 0.
            m_idPartitionTable = getRemoveVSwitchPartitionTable(inactiveLparReferences);
            m_idProfileTable = getRemoveVSwitchProfileTable(profileReferences);
        }
        // The panel name comes from getPanelName(), which derives it again from references rather
        // than from mode.
        getUserTaskManager().setCaptionText(getPanelName(), title);
    }

    /**
     * Resets every table to zero rows, so the row counts read 0 until prepare() replaces the data
     * arrays. The structure arrays stay empty, and the profile selection is not reset here.
     */
    @Override
    public void load() {
        // tables start out empty
        m_idPartitionTable = new ItemDescriptor[0][0];
        m_cdPartitionTableStructure = new ColumnDescriptor[0];
        m_iPartitionTableSelection = new int[0];
        m_idProfileTable = new ItemDescriptor[0][0];
        m_cdProfileTableStructure = new ColumnDescriptor[0];
    }

    public void panelAction(TaskActionEvent event) {
        // A new request is built for every action, so nothing carries over between button presses.
        final PanelTaskletRequest request = new PanelTaskletRequest();
        String name = event.getElementName();

        // The event is attached before handling, so the tasklet receives it on OK, on cancel and
        // on a caught failure alike.
        request.setData("HMCTaskletData_Event", event);

        try {
            handleActions(request, name);
        } catch (PIHscClientException e) {
            // When deleteVSwitch throws, the bean is never attached, and the exception travels in
            // its place under KEY_EXCEPTION.
            request.setData(KEY_EXCEPTION, e); // send to tasklet
        }

        // Posted after both success and a caught PIHscClientException. Any other exception
        // propagates and skips the post.
        postTaskletRequest(request);
    }

    private void handleActions(PanelTaskletRequest request, String name) throws PIHscClientException {
        // Any element name other than "OK" falls into the cancel branch.
        if (OK_BUTTON.equals(name)) {
            // OK in any other mode, including the active-partition error mode and mode 0, posts
            // the request with only the event attached.
            if (mode == MODE_REMOVE_VSWITCH_INACTIVE_REFERENCES) {
                // remove vswitch
                if (null != inactiveLparReferences || null != profileReferences) {
                    // One delete call by switch name. A PIHscClientException thrown here goes up
                    // to panelAction.
                    vnet.deleteVSwitch(vSwitchName, (byte) 2);
                }
                // Attached only after the delete returned without throwing, or after the guard
                // skipped it.
                request.setData("HMCTaskletData_Bean", this);
            }
        } else {
            // cancel pressed
            request.setCanceled();
        }
    }

    private HashMap deleteVLan(String id, UnsignedInt16 vLanID, byte mode) throws PIHscClientException {
        return vnet.deleteVLan(id, vLanID, mode);
    }

    @Override
    public void save() {
        // don't do anything here
    }

    // Setter methods for properties
    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void setPartitionTable(ItemDescriptor[][] table) {
        // Replaces the whole table reference. A null table makes the row count 0.
        m_idPartitionTable = table;
    }

    public void setPartitionTableRowAt(int index, ItemDescriptor[] row) throws IllegalUserDataException {
        // Writes into the existing array, so the index must be within the current row count.
        m_idPartitionTable[index] = row;
    }

    public void setPartitionTableSelection(int[] rows) throws IllegalUserDataException {
        m_iPartitionTableSelection = rows;
    }

    public void setProfileTable(ItemDescriptor[][] table) {
        m_idProfileTable = table;
    }

    public void setProfileTableRowAt(int index, ItemDescriptor[] row) throws IllegalUserDataException {
        m_idProfileTable[index] = row;
    }

    public void setProfileTableSelection(int[] rows) throws IllegalUserDataException {
        m_iProfileTableSelection = rows;
    }

    public void setVLanToDelete(UnsignedInt16 vLan) {
        vLanToDelete = vLan;
    }

    public void setVSwitchToDelete(String vSwitch) {
        vSwitchToDelete = vSwitch;
    }

    @Override
    public void verifyChanges() throws IllegalUserDataException {
        // nothing to check here
    }

    private void addRemoveVLanConfirmationTables(VirtualNetworkRemoveBean removeBean, HashMap references) {
        ItemDescriptor[][] partitionTable = null;
        ItemDescriptor[][] profileTable = null;

        debug("addRemoveVLanConfirmationTables(" + removeBean + ", " + references + ")");

        // inactive lpars and profiles
        partitionTable = getRemoveVlanPartitionTable((HashMap) references.get(new UnsignedInt8((short) 22)));
        profileTable = getRemoveVLanProfileTable((HashMap) references.get(new UnsignedInt8((short) 50)));

        removeBean.setPartitionTable(partitionTable);
        removeBean.setProfileTable(profileTable);
    }

    private void addRemoveVSwitchConfirmationTables(VirtualNetworkRemoveBean removeBean, HashMap references) {
        ItemDescriptor[][] partitionTable = null;
        ItemDescriptor[][] profileTable = null;

        debug("addRemoveVSwitchConfirmationTables(" + removeBean + ", " + references + ")");

        // inactive lpars and profiles
        partitionTable = getRemoveVSwitchPartitionTable((HashMap) references.get(new UnsignedInt8((short) 22)));
        profileTable = getRemoveVSwitchProfileTable((HashMap) references.get(new UnsignedInt8((short) 50)));

        removeBean.setPartitionTable(partitionTable);
        removeBean.setProfileTable(profileTable);
    }

    // trace some stuff
    private void debug(String msg) {
        // Sends the same text to the HMC log at info level, prefixed with "vnet: ", and to Trace
        // under TRACE_MASKT.
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, "vnet: " + msg);

        Trace.trace(TRACE_MASKT, msg);
    }

    private ItemDescriptor[][] getRemoveVLanErrorTable(HashMap vlans) {
        // hashmap of slot -> lpar name
        ItemDescriptor[][] errorTable = null;
        debug("getRemoveVLanConfirmationTable (" + vlans + ")");

        if (null != vlans && 0 != vlans.size()) {
            // 0: lpar name
            // 1: slot
            errorTable = new ItemDescriptor[vlans.size()][COLUMN_COUNT_VLAN_ACTIVE_LPAR];

      
        int i = 0;
        String lparName = null;
        for (UnsignedInt16 slot : (Set<UnsignedInt16>)vlans.keySet()) {
            lparName = (String)vlans.get(slot);

            errorTable[i][COLUMN_INDEX_VLAN_ACTIVE_LPAR_NAME] = new ItemDescriptor(COLUMN_KEY_VLAN_ACTIVE_LPAR_NAME + i, lparName);
            errorTable[i][COLUMN_INDEX_VLAN_ACTIVE_LPAR_SLOT] = new ItemDescriptor(COLUMN_KEY_VLAN_ACTIVE_LPAR_SLOT + i, slot.toString());
            i++;
        }
    }
        return errorTable;

    }

    /**
     * Expects a map from UnsignedInt16 slot to partition name and makes one row per entry. For
     * example, {5 -> "lparA"} yields row 0 = ["lparA", "5"] with keys ending in 0. A null or empty
     * map returns null, and row order follows the HashMap iteration order.
     */
    private ItemDescriptor[][] getRemoveVlanPartitionTable(HashMap vlans) {
        // hashmap of slot -> lpar name
        ItemDescriptor[][] partitionTable = null;
        
        if (null != vlans && 0 != vlans.size()) {
            // 0: lpar name
            // 1: slot
            partitionTable = new ItemDescriptor[vlans.size()][COLUMN_COUNT_REMOVE_VLAN_LPAR];

        int i = 0;
        String lparName = null;
        for (UnsignedInt16 slot : (Set<UnsignedInt16>)vlans.keySet()) {
            lparName = (String) vlans.get(slot);
            
            partitionTable[i][COLUMN_INDEX_REMOVE_VLAN_LPAR_NAME] = new ItemDescriptor(COLUMN_KEY_REMOVE_VLAN_LPAR_NAME + i, lparName);
            partitionTable[i][COLUMN_INDEX_REMOVE_VLAN_LPAR_SLOT] = new ItemDescriptor(COLUMN_KEY_REMOVE_VLAN_LPAR_SLOT + i, slot.toString());
            i++;
        }
    }
        return partitionTable;
    }

    /**
     * Expects a map from profile name to an ArrayList holding the partition name at index 0 and an
     * ArrayList of UnsignedInt16 slots at index 1. Each profile becomes one row: partition,
     * profile name, then the slots joined by getSlotsCsv. A null or empty map returns null.
     */
    private ItemDescriptor[][] getRemoveVLanProfileTable(HashMap profiles) {
        // hashmap of strings to lparname, slot
        // profilename -(list)->{lpar name, {slots}}
        ItemDescriptor[][] profileTable = null;

        if (null != profiles && 0 != profiles.size()) {
            // 0: lpar to which it belongs
            // 1: profile name
            // 2: slots (comma separated)
            profileTable = new ItemDescriptor[profiles.size()][COLUMN_COUNT_REMOVE_VLAN_PROFILE];

        int i = 0;
        ArrayList list;
        Iterator it = profiles.keySet().iterator();
        String profileName,lparName,slots;

        while (it.hasNext()) {
            // for each profile
            profileName = (String) it.next();
            list = (ArrayList) profiles.get(profileName);
            
            // the partition for this profile
            lparName = (String)list.get(0);
            // the slots associated with this profile
            slots = getSlotsCsv((ArrayList)list.get(1));

            profileTable[i][COLUMN_INDEX_REMOVE_VLAN_PROFILE_PARTITION] = new ItemDescriptor(COLUMN_KEY_REMOVE_VLAN_PROFILE_PARTITION + i, lparName);
            profileTable[i][COLUMN_INDEX_REMOVE_VLAN_PROFILE_NAME] = new ItemDescriptor(COLUMN_KEY_REMOVE_VLAN_PROFILE_NAME + i, profileName);
            profileTable[i][COLUMN_INDEX_REMOVE_VLAN_PROFILE_SLOTS] = new ItemDescriptor(COLUMN_KEY_REMOVE_VLAN_PROFILE_SLOTS + i, slots);
            i++;
        }
    }
        return profileTable;
    }

    /**
     * Expects a map from partition name to an ArrayList of two Vectors: slots at index 0 and VLANs
     * at index 1. For example, "lparA" -> [[2, 4], [10]] gives the row ["lparA", "10", "2,4"]. An
     * empty Vector leaves its cell value null, and a null or empty map returns null.
     */
    private ItemDescriptor[][] getRemoveVSwitchErrorTable(HashMap lpars) {
        // hashmap of lists of vectors
        // lpar name -> {{slots}, {vlans}}
        ItemDescriptor[][] errorTable = null;
        debug("getRemoveVSwitchErrorTable = " + lpars);
        
        if (null != lpars && 0 != lpars.size()) {
            // 0: lpar name
            // 1: vlans (comma separated)
            // 2: slots (comma separated)
            errorTable = new ItemDescriptor[lpars.size()][COLUMN_COUNT_VSWITCH_REMOVE_ACTIVE_REFERENCES];

        Iterator it = lpars.keySet().iterator();
        int i = 0;
        String slots, vlans, lparName;
        ArrayList list;
        UnsignedInt16 num;
        Iterator it2;
        while (it.hasNext()) {
            // Both strings are reset for each partition so that values from the previous row do
            // not leak into this one.
            slots = null;
            vlans = null;
            
            // for each lpar
            lparName = (String) it.next();
            list = (ArrayList) lpars.get(lparName);
            assert null != list;

            // slots for this lpar's connection to the vswitch
            it2 = ((Vector) list.get(0)).iterator();
            // The first number starts the string, and a comma is appended only while more follow,
            // so there is no trailing comma. For [2, 4] the string goes "2", then "2,", then
            // "2,4".
            while (it2.hasNext()) {
                num = (UnsignedInt16) it2.next();
                if (null == slots) {
                    slots = num.toString();
                } else {
                    slots = slots + num.toString();
                }
                if (it2.hasNext()) {
                    slots = slots + ",";
                }
            }

            // vlans defined on this lpar's access to the vswitch
            it2 = ((Vector) list.get(1)).iterator();
            while (it2.hasNext()) {
                num = (UnsignedInt16) it2.next();
                if (null == vlans) {
                    vlans = num.toString();
                } else {
                    vlans = vlans + num.toString();
                }
                if (it2.hasNext()) {
                    vlans = vlans + ",";
                }
            }

            errorTable[i] = new ItemDescriptor[COLUMN_COUNT_VSWITCH_REMOVE_ACTIVE_REFERENCES];
            errorTable[i][COLUMN_INDEX_VSWITCH_ACTIVE_LPAR_NAME] = new ItemDescriptor(COLUMN_KEY_VSWITCH_ACTIVE_LPAR_NAME + i, lparName);
            errorTable[i][COLUMN_INDEX_VSWITCH_ACTIVE_LPAR_VLAN] = new ItemDescriptor(COLUMN_KEY_VSWITCH_ACTIVE_LPAR_VLAN + i, vlans);
            errorTable[i][COLUMN_INDEX_VSWITCH_ACTIVE_LPAR_SLOT] = new ItemDescriptor(COLUMN_KEY_VSWITCH_ACTIVE_LPAR_SLOT + i, slots);
            i++;
        }
    }
        return errorTable;

    }

    /**
     * Same input shape and joining as the error table, but fed from the inactive-partition
     * references. Each row holds the name, the comma-separated VLANs and the comma-separated
     * slots, in the partition column layout.
     */
    private ItemDescriptor[][] getRemoveVSwitchPartitionTable(HashMap lpars) {
        // hashmap of lists of vectors
        // lpar name -> {{slots}, {vlans}}
        ItemDescriptor[][] partitionTable = null;
        
        if (null != lpars && 0 != lpars.size()) {
            // 0: lpar name
            // 1: vlans (comma separated)
            // 2: slots (comma separated)
            partitionTable = new ItemDescriptor[lpars.size()][COLUMN_COUNT_REMOVE_VSWITCH_PARTITION];

        Iterator it = lpars.keySet().iterator();
        String slots, vlans, lparName;
        ArrayList list;
        int i = 0;
        Iterator it2;
        while (it.hasNext()) {
            slots = null;
            vlans = null;
            lparName = (String) it.next();
            // Each row is allocated with exactly COLUMN_COUNT_REMOVE_VSWITCH_PARTITION cells,
            // matching the three column indices written below.
            partitionTable[i] = new ItemDescriptor[COLUMN_COUNT_REMOVE_VSWITCH_PARTITION];

            list = (ArrayList) lpars.get(lparName);
            assert null != list;

            it2 = ((Vector) list.get(0)).iterator();
            while (it2.hasNext()) {
                UnsignedInt16 num = (UnsignedInt16) it2.next();
                if (null == slots) {
                    slots = num.toString();
                } else {
                    slots = slots + num.toString();
                }
                if (it2.hasNext()) {
                    slots = slots + ",";
                }
            }
            it2 = ((Vector) list.get(1)).iterator();
            while (it2.hasNext()) {
                UnsignedInt16 num = (UnsignedInt16) it2.next();
                if (null == vlans) {
                    vlans = num.toString();
                } else {
                    vlans = vlans + num.toString();
                }
                if (it2.hasNext()) {
                    vlans = vlans + ",";
                }
            }
            partitionTable[i][COLUMN_INDEX_REMOVE_VSWITCH_PARTITION_NAME] = new ItemDescriptor(COLUMN_KEY_REMOVE_VSWITCH_PARTITION_NAME + i,lparName);
            partitionTable[i][COLUMN_INDEX_REMOVE_VSWITCH_PARTITION_VLAN] = new ItemDescriptor(COLUMN_KEY_REMOVE_VSWITCH_PARTITION_VLAN + i,vlans);
            partitionTable[i][COLUMN_INDEX_REMOVE_VSWITCH_PARTITION_SLOT] = new ItemDescriptor(COLUMN_KEY_REMOVE_VSWITCH_PARTITON_SLOT + i,slots);
            i++;
        }
    }
        return partitionTable;
    }

    /**
     * Expects a map whose String keys point to an ArrayList of [profile name, partition name, slot
     * Vector, VLAN Vector]. The keys themselves are not shown in any column. For example, [p1,
     * lparA, [3], [10, 20]] gives the row ["lparA", "p1", "10,20", "3"].
     */
    private ItemDescriptor[][] getRemoveVSwitchProfileTable(HashMap lpars) {
        // hashmap of keys to lists
        // key -(list)->{profile name, lpar name, {slots}, {vlans}}
        ItemDescriptor[][] profileTable = null;
        
        if (null != lpars && 0 != lpars.size()) {
            // 0: lpar name
            // 1: profile name
            // 2: vlans (comma separated)
            // 3: slots (comma separated)
            profileTable = new ItemDescriptor[lpars.size()][COLUMN_COUNT_REMOVE_VSWITCH_PROFILE];

        Iterator it = lpars.keySet().iterator();
        ArrayList list;
        String vlans,slots;
        int i = 0;
        Iterator it2;
        while (it.hasNext()) {
            vlans = null;
            slots = null;
            list = (ArrayList) lpars.get((String) it.next());
            assert null != list;

            profileTable[i] = new ItemDescriptor[COLUMN_COUNT_REMOVE_VSWITCH_PROFILE];

            // The list order here is profile name first, then partition, which differs from the
            // column order, where the partition comes first.
            String profileName = (String)list.get(0);
            String lpar = (String)list.get(1);

            // vlans defined for this profile
            it2 = ((Vector) list.get(3)).iterator();
            while (it2.hasNext()) {
                UnsignedInt16 num = (UnsignedInt16) it2.next();
                if (null == vlans) {
                    vlans = num.toString();
                } else {
                    vlans = vlans + num.toString();
                }
                if (it2.hasNext()) {
                    vlans = vlans + ",";
                }
            }
            // Slots come from index 2 and VLANs from index 3, the reverse of the partition maps,
            // where slots sit at index 0.
            it2 = ((Vector) list.get(2)).iterator();
            while (it2.hasNext()) {
                UnsignedInt16 num = (UnsignedInt16) it2.next();
                if (null == slots) {
                    slots = num.toString();
                } else {
                    slots = slots + num.toString();
                }
                if (it2.hasNext()) {
                    slots = slots + ",";
                }
            }

            profileTable[i][COLUMN_INDEX_REMOVE_VSWITCH_PROFILE_LPAR]   = new ItemDescriptor(COLUMN_KEY_REMOVE_VSWITCH_PROFILE_LPAR + i,lpar);
            profileTable[i][COLUMN_INDEX_REMOVE_VSWITCH_PROFILE_NAME]   = new ItemDescriptor(COLUMN_KEY_REMOVE_VSWITCH_PROFILE_NAME + i,profileName);
            profileTable[i][COLUMN_INDEX_REMOVE_VSWITCH_PROFILE_VLAN]   = new ItemDescriptor(COLUMN_KEY_REMOVE_VSWITCH_PROFILE_VLAN + i,vlans);
            profileTable[i][COLUMN_INDEX_REMOVE_VSWITCH_PROFILE_SLOT]   = new ItemDescriptor(COLUMN_KEY_REMOVE_VSWITCH_PROFILE_SLOT + i,slots);
            i++;
        }
    }
        return profileTable;
    }

    /**
     * Joins the list with commas and no spaces. For example, [3, 7, 9] gives "3,7,9". An empty
     * list gives an empty string rather than null, unlike the Vector joins in the switch tables.
     */
    private String getSlotsCsv(ArrayList slots) {
        UnsignedInt16 num;
        StringBuffer buf = new StringBuffer();
        
        for (int i = 0; i < slots.size(); i++) {
            num = (UnsignedInt16)slots.get(i);
            if (0 != i) {
                // delimiter
                buf.append(',');
            }
            buf.append(num.toString());
        }
        return buf.toString();
    }

    /**
     * Reads references again on every call instead of using the fields or mode, and does not look
     * at vLanID. Active references take precedence, giving "ErrorRemovingVSwitchPanel". Inactive
     * or profile references give "RemoveVSwitchPanel", and null is returned when none of the three
     * is present.
     */
    public String getPanelName() {
                HashMap activeLparReferences = (HashMap) references.get(new UnsignedInt8((short) 4));
                HashMap inactiveLparReferences = (HashMap) references.get(new UnsignedInt8((short) 22));
                HashMap profileReferences = (HashMap) references.get(new UnsignedInt8((short) 50));

                if( activeLparReferences != null) {
                    return "ErrorRemovingVSwitchPanel";
                    
                }
                else if (inactiveLparReferences != null || profileReferences != null){
                    return"RemoveVSwitchPanel";
                }

        return null;
    }
}
