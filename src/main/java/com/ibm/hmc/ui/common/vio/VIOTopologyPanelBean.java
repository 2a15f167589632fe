/*
 * Builds the read-only topology tables for one partition's virtual SCSI or virtual Ethernet
 * adapters, and closes the panel when either close button is pressed. The constructor stores a map
 * of adapter data beans keyed by partition id, together with the device type and the partition
 * type, and loads the translated caption and placeholder texts. When the framework calls prepare,
 * init fills one of three row arrays and then sets the window caption: the SCSI table, the client
 * Ethernet table, or the server Ethernet table used for partition type 65. The table getters and
 * setters then give the framework those arrays. The row getters assume prepare has already run,
 * but the row counts are null-safe.
 */
package com.ibm.hmc.ui.common.vio;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

public final class VIOTopologyPanelBean extends PanelBean {

    /**
     * Trace label for entry, exit and general messages; the one-argument logInfo uses it too.
     */
    private static final String TRACE_MASKT = "AGLPVSTT";

    /**
     * Trace label used only by the two Ethernet row-count getters.
     */
    private static final String TRACE_MASKL = "AGLPVSTL";

    /**
     * Matched with endsWith against the event's element name, so a name that carries a prefix in
     * front of this text still counts as the close button.
     */
    private static final String SCSI_CLOSE_BUTTON = "VIO_SCSITop_Close";

    /**
     * Handled exactly like the SCSI close button.
     */
    private static final String VLAN_CLOSE_BUTTON = "VIO_EtherTop_CloseBtn";

    // column count of SCSI table
    private static final int SCSI_COLUMN_COUNT = 5;

    // .. for server LPAR Ether table
    private static final int SERVER_ETHER_COLUMN_COUNT = 3;

    // .. for client LPAR Ether table
    private static final int CLIENT_ETHER_COLUMN_COUNT = 5;

    /**
     * Element name of the five-column table used for any partition type other than 65;
     * populateVLanTable shows or hides it under the mount prefix.
     */
    private static final String VLAN_TBL_CLNT = "LPAR_VLAN_Tbl";

    /**
     * Element name of the three-column table used only when the partition type is 65.
     */
    private static final String VLAN_TBL_SVR = "LPAR_VLAN_Tbl2";

    private static final String LPAR_BUNDLE = "LPARBundle";

    /**
     * Translated title that starts the SCSI caption; loaded once in the constructor.
     */
    private final String SCSI_TOP;

    /**
     * Translated title that starts the Ethernet caption.
     */
    private final String LAN_TOP;

    /**
     * Each column key is also the prefix of a cell id: the row index is appended, so row 2 of this
     * column gets the id VIRTUAL_ADAPTER_COL2.
     */
    private static final String VIRTUAL_ADAPTER_COL = "VIRTUAL_ADAPTER_COL";

    private static final String BACKING_DEV_COL = "BACKING_DEV_COL";

    private static final String REMOTE_LPAR_COL = "REMOTE_LPAR_COL";

    private static final String REMOTE_ADAPTER_COL = "REMOTE_ADAPTER_COL";

    private static final String REMOTE_BACKING_DEV_COL = "REMOTE_BACKING_DEV_COL";

    private static final String VIRTUAL_LANS_COL = "VIRTUAL_LANS_COL";

    private static final String IO_SERVER_COL = "IO_SERVER_COL";

    private static final String SHARED_ADAPTER_COL = "SHARED_ADAPTER_COL";

    // device attribute, server or client?
    private static final short SERVER = 1;

    // user can choose device type to call the panel
    public static final int TYPE_VIRTUAL_SCSI_DEV = 0;

    /**
     * Any device type other than these two leaves every table unfilled and sets no caption.
     */
    public static final int TYPE_VIRTUAL_ETHERNET_DEV = 1;

    /**
     * Maps a partition id string to a Vector of adapter data beans. An optional EXCEPTIONS entry
     * holds a Map of key to Exception. That entry is removed from this same map while the tables
     * are filled, so the caller's map changes.
     */
    private final Map m_virtualDataBeans;

    /**
     * Chooses which table init fills and which caption it sets.
     */
    private final int m_devType;

    private final String m_cecUserDefinedName;

    private final String m_lparUserDefinedName;

    /**
     * Its string form is the key used to look up this partition's beans in m_virtualDataBeans.
     */
    private final UnsignedInt16 m_lparId;

    /**
     * Compared with 65 to choose the server Ethernet layout, the visible table and the column
     * count.
     */
    private final int m_lparType;

    // local attribute variables
    private int[] m_iLparSCSIDevSelection;

    /**
     * Rows of the SCSI table, five cells per adapter; null until prepare runs.
     */
    private ItemDescriptor[][] m_idLparSCSIDev;

    private int[] m_iLparVlansSelection;

    private int[] m_iLparVlans2Selection;

    /**
     * Rows of the client Ethernet table, five cells each; filled only when the partition type is
     * not 65.
     */
    private ItemDescriptor[][] m_idLparVlans;

    /**
     * Rows of the server Ethernet table, three cells each; filled only when the partition type is
     * 65.
     */
    private ItemDescriptor[][] m_idLparVlans2;

    // consts
    private final String ANY_PARTITION;

    /**
     * Shown in place of a remote adapter whose value is the literal text any.
     */
    private final String ANY_PARTITION_SLOT;

    /**
     * Only stores the arguments and loads translated strings; no table is built until prepare. The
     * map is kept by reference, so later removal of its EXCEPTIONS entry is seen by whoever passed
     * it in.
     */
    public VIOTopologyPanelBean(final String aCecName,
            final String aLparUDN,
            final UnsignedInt16 aLparId,
            final int aLparType,
            final Map aMap,
            final int aDevType) {
        m_cecUserDefinedName = aCecName;
        m_lparUserDefinedName = aLparUDN;
        m_lparId = aLparId;
        m_lparType = aLparType;
        m_virtualDataBeans = aMap;
        m_devType = aDevType;
        // load the NLS resources
        SCSI_TOP = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "VIO_SCSI_TOP");
        LAN_TOP = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "VIO_LAN_TOP");
        ANY_PARTITION =
                HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "ANY_PARTITION");
        ANY_PARTITION_SLOT =
                HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
                        "ANY_PARTITION_SLOT");
    }

    /**
     * Does nothing for a null event or for any element other than the two close buttons; both
     * buttons close the panel the same way.
     */
    public void panelAction(final TaskActionEvent aEvt) {
        logInfo(TRACE_MASKT, "panelAction", "-> evt = " + aEvt);
        logInfo("GUI-CHY :: VIRTUALIO : evt = " + aEvt);
        if (aEvt != null
                && (aEvt.getElementName().endsWith(SCSI_CLOSE_BUTTON) || aEvt.getElementName().endsWith(
                        VLAN_CLOSE_BUTTON))) {
            performCloseBtnAction(aEvt);
        }
        logInfo(TRACE_MASKT, "panelAction", "<-");
    }

    /**
     * Calls the superclass first and then builds the rows and the caption through init.
     */
    @Override
    public void prepare() {
        super.prepare();
        logInfo(TRACE_MASKT, "prepare", "->");
        init();
        logInfo(TRACE_MASKT, "prepare", "<-");
    }

    public int[] getLparSCSIDevSelection() {
        return m_iLparSCSIDevSelection;
    }

    /**
     * The selection is only stored and handed back by the getter; nothing in this class reads it
     * to change behaviour, and this body never throws.
     */
    public void setLparSCSIDevSelection(final int[] aSelectedIndices)
            throws IllegalUserDataException {
        m_iLparSCSIDevSelection = aSelectedIndices;
    }

    /**
     * Throws if called before prepare has filled the SCSI rows, or with an index at or past the
     * row count.
     */
    public ItemDescriptor[] getLparSCSIDevRowAt(final int aIndex) {
        return m_idLparSCSIDev[aIndex];
    }

    /**
     * Replaces a whole row in place; the number of rows is fixed when the table is populated, so
     * the index must stay below getLparSCSIDevRowCount.
     */
    public void setLparSCSIDevRowAt(final int aIndex, final ItemDescriptor[] aRow)
            throws IllegalUserDataException {
        m_idLparSCSIDev[aIndex] = aRow;
    }

    /**
     * Returns 0 before population. Afterwards it is at least 1, because a missing or empty bean
     * list still produces one blank row.
     */
    public int getLparSCSIDevRowCount() {
        return (m_idLparSCSIDev == null) ? 0 : m_idLparSCSIDev.length;
    }

    public int getLparSCSIDevRowStatus() {
        return 3;
    }

    public int[] getLparVlansSelection() {
        return m_iLparVlansSelection;
    }

    public int[] getLparVlans2Selection() {
        return m_iLparVlans2Selection;
    }

    public void setLparVlansSelection(final int[] aSelectedIndices)
            throws IllegalUserDataException {
        m_iLparVlansSelection = aSelectedIndices;
    }

    public void setLparVlans2Selection(final int[] aSelectedIndices)
            throws IllegalUserDataException {
        m_iLparVlans2Selection = aSelectedIndices;
    }

    /**
     * m_idLparVlans stays null for partitions of type 65, so this throws for them.
     */
    public ItemDescriptor[] getLparVlansRowAt(final int aIndex) {
        return m_idLparVlans[aIndex];
    }

    /**
     * m_idLparVlans2 stays null unless the partition type is 65.
     */
    public ItemDescriptor[] getLparVlans2RowAt(final int aIndex) {
        return m_idLparVlans2[aIndex];
    }

    public void setLparVlansRowAt(final int aIndex, final ItemDescriptor[] aRow)
            throws IllegalUserDataException {
        m_idLparVlans[aIndex] = aRow;
    }

    public void setLparVlans2RowAt(final int aIndex, final ItemDescriptor[] aRow)
            throws IllegalUserDataException {
        m_idLparVlans2[aIndex] = aRow;
    }

    /**
     * Returns 0 for partitions of type 65, because their rows are kept in m_idLparVlans2 instead.
     */
    public int getLparVlansRowCount() {
        int count = 0;
        if (m_idLparVlans != null) {
            count = m_idLparVlans.length;
        }
        logInfo(TRACE_MASKL, "getLparVlansRowCount", "table count:" + count);
        return count;
    }

    /**
     * Returns 0 for every partition type except 65.
     */
    public int getLparVlans2RowCount() {
        int count = 0;
        if (m_idLparVlans2 != null) {
            count = m_idLparVlans2.length;
        }
        logInfo(TRACE_MASKL, "getLparVlans2RowCount", "table count:" + count);
        return count;
    }

    public int getLparVlansRowStatus() {
        return 3;
    }

    /**
     * Rows are filled before the caption is set. A caption failure is only logged, so the rows
     * stay in place. For example, with title T, partition lparA and system cec1 the caption reads
     * "T: lparA@cec1".
     */
    private void init() {
        logInfo(TRACE_MASKT, "init", "->");
        if (m_devType == TYPE_VIRTUAL_SCSI_DEV) {
            populateSCSIDevTable();
        } else if (m_devType == TYPE_VIRTUAL_ETHERNET_DEV) {
            populateVLanTable();
        }
        final String cecUDN = this.m_cecUserDefinedName;
        final String lparUDN = this.m_lparUserDefinedName;
        try {
            final String captionTxt = null;
            if (m_devType == TYPE_VIRTUAL_SCSI_DEV) {
                userTaskManager.setCaptionText("VIO_SCSI_Topology", SCSI_TOP + ": "
                        + lparUDN + "@" + cecUDN);
            } else if (m_devType == TYPE_VIRTUAL_ETHERNET_DEV) {
                userTaskManager.setCaptionText("VIO_Ether_Topology", LAN_TOP + ": "
                        + lparUDN + "@" + cecUDN);
            }
        } catch (final TaskDefinitionException t) {
            // The exception is logged and printed, not rethrown, so prepare still completes.
            logInfo("GUI-CHY :: VIRTUALSCSI : failed to call setCaptionText(), t: " + t);
            t.printStackTrace();
        }
        logInfo(TRACE_MASKT, "init", "<-");
    }

    /**
     * The SCSI device type gives 5 columns whatever the partition type. For Ethernet, type 65
     * gives 3 columns and any other type gives 5. The empty-table builders also use this method,
     * so the blank row matches the width of the visible table.
     */
    private int getColumnCount() {
        if (m_devType == TYPE_VIRTUAL_SCSI_DEV) {
            return SCSI_COLUMN_COUNT;
        } else if (m_lparType == 65) {
            // server ether (VIO partition)
            return SERVER_ETHER_COLUMN_COUNT;
        }
        // client ether
        return CLIENT_ETHER_COLUMN_COUNT;
    }

    /**
     * Marks the request disposed, attaches the event under Panel_Event and this bean under
     * Panel_Bean, and posts the request.
     */
    private void
            performCloseBtnAction(final TaskActionEvent aEvt) {

        logInfo(TRACE_MASKT, "performCloseBtnAction", "-> with (evt = " + aEvt + ")");
        final PanelTaskletRequest request = new PanelTaskletRequest();
        request.setDisposed();
        request.setData("Panel_Event", aEvt);
        request.setData("Panel_Bean", this);
        postTaskletRequest(request);
        logInfo(TRACE_MASKT, "performCloseBtnAction", "<-");
    }

    /**
     * Looks up this partition's beans, turns each bean into a five-cell row at the same index, and
     * falls back to one blank row whenever there is nothing to show.
     */
    private void populateSCSIDevTable() {
        logInfo(TRACE_MASKT, "populateSCSIDevTable", "->");
        // A null or empty map gives one blank row.
        if ((m_virtualDataBeans == null) || (m_virtualDataBeans.size() == 0)) {
            populateEmptySCSIDevTable();
            return;
        }
        // The EXCEPTIONS entry is taken out before counting so it is not counted as partition
        // data; a map that held only that entry gives a blank table here.
        final Map expMap = (Map) m_virtualDataBeans.remove("EXCEPTIONS");
        logInfo("GUI-CHY :: VIRTUALSCSI : populateSCSIDevTable(), expMap = " + expMap);
        // This counts all remaining partition keys, but only the entry for this partition is read
        // below.
        final int count = m_virtualDataBeans.size();
        logInfo("GUI-CHY :: VIRTUALSCSI : populateSCSIDevTable(), count = " + count);
        if (count == 0) {
            populateEmptySCSIDevTable();
            return;
        }
        final String lparId = m_lparId.toString();
        logInfo(TRACE_MASKT, "populateSCSIDevTable", "lparId = " + lparId);
        Vector beans = (Vector) m_virtualDataBeans.get(lparId);
        int len = 0;
        if (beans != null) {
            len = beans.size();
        } else {
            beans = new Vector();
        }
        // len is 0 both when the key is missing and when its list is empty; either case gives one
        // blank row.
        if (len == 0) {
            populateEmptySCSIDevTable();
            return;
        }
        ItemDescriptor[] descriptors = null;
        PIVirtualSCSIDataBean scsiBean = null;
        ItemDescriptor curDes = null;
        final int columnCount = getColumnCount();
        // Exactly one row per bean; each row slot is replaced by a freshly built cell array in the
        // loop.
        m_idLparSCSIDev = new ItemDescriptor[len][columnCount];
        descriptors = null;
        curDes = null;
        for (int i = 0; i < len; i++) {
            scsiBean = (PIVirtualSCSIDataBean) beans.elementAt(i);
            logInfo("GUI-CHY :: VIRTUALSCSI : populateSCSIDevTable(), iter = " + i
                    + ", scsiBean = " + scsiBean);
            boolean isServer = false;
            // Device attribute value 1 marks the server end of the adapter; any other value takes
            // the client branch.
            if (scsiBean.getDeviceAttributes().shortValue() == SERVER) {
                isServer = true;
            }
            logInfo("GUI-CHY :: VIRTUALSCSI : populateSCSIDevTable(), isServer = "
                    + isServer);
            descriptors = new ItemDescriptor[columnCount];
            if (isServer) {
                // populate the server side.
                // VIRTUAL_ADAPTER_COL
                curDes =
                        new ItemDescriptor(VIRTUAL_ADAPTER_COL + i,
                                (scsiBean.getSlotName() == null || scsiBean.getSlotName()
                                        .length() == 0) ? "" : scsiBean.getSlotName());
                // Server-side columns are: own slot, own backing device, the partner partition,
                // the partner slot, and the client-side disks. A null or empty slot name becomes
                // an empty cell.
                descriptors[0] = curDes;
                // hold the other info
                String remLpar, remLparId;
                String remAdapter;
                // BACKING_DEV_COL
                curDes =
                        new ItemDescriptor(BACKING_DEV_COL + i,
                                scsiBean.getBackingDevice());
                descriptors[1] = curDes;
                logInfo("GUI-CHY :: VIRTUALSCSI : VIO.Backing Device :"
                        + scsiBean.getBackingDevice());
                // get the LPAR info that I am connected to
                if (scsiBean.getConnectionStateString().equals("active")) {
                    // An active connection shows the partner it is currently linked to; any other
                    // state shows the configured remote partition and slot.
                    remLpar = scsiBean.getActivePartitionName();
                    remLparId = scsiBean.getActivePartitionId().toString();
                    remAdapter = scsiBean.getActiveSlotId();
                } else {
                    remLpar = scsiBean.getRemotePartitionName();
                    remLparId = scsiBean.getRemotePartitionId().toString();
                    remAdapter = scsiBean.getRemoteSlotId();
                }
                // REMOTE_LPAR_COL
                // if remLpar is empty, show ANY_PARTITION
                curDes =
                        new ItemDescriptor(
                                REMOTE_LPAR_COL + i,
                                (remLpar == null || remLpar.length() == 0) ? ANY_PARTITION
                                        : remLpar + "(" + remLparId + ")");
                // For example, the name lparA with id 3 shows as lparA(3). A null or empty name
                // shows ANY_PARTITION and drops the id.
                descriptors[2] = curDes;
                logInfo("GUI-CHY :: VIRTUALSCSI : VIO.Remote LPAR :" + remLpar);
                // REMOTE_ADAPTER_COL
                // "any" is shown as ANY_PARTITION_SLOT
                curDes =
                        new ItemDescriptor(
                                REMOTE_ADAPTER_COL + i,
                                (remAdapter == null || remAdapter.length() == 0) ? ""
                                        : (remAdapter.equals("any")) ? ANY_PARTITION_SLOT
                                                : remAdapter);
                // Remote slot rule: null or empty gives an empty cell, the text any gives
                // ANY_PARTITION_SLOT, and any other value is shown unchanged.
                descriptors[3] = curDes;
                logInfo("GUI-CHY :: VIRTUALSCSI : VIO.Remote Adapter :" + remAdapter);
                // REMOTE_BACKING_DEV_COL
                List clientList = scsiBean.getClientVirtualDisks();
                String clientStr =
                        ((clientList != null) && (clientList.size() > 0)) ? "" : "";
                // Client disks are joined with a comma and a space, so [hdisk1, hdisk2] gives
                // "hdisk1, hdisk2". A null or empty list leaves the cell empty.
                if (clientList != null && clientList.size() > 0) {
                    final Iterator listIterator = clientList.iterator();
                    final StringBuffer allClienndsBuffer = new StringBuffer();
                    String clientRef;
                    while (listIterator.hasNext()) {
                        clientRef = (String) listIterator.next();
                        allClienndsBuffer.append(clientRef);
                        if (listIterator.hasNext()) {
                            allClienndsBuffer.append(", ");
                        }
                    }
                    clientStr = allClienndsBuffer.toString();
                }
                curDes = new ItemDescriptor(REMOTE_BACKING_DEV_COL + i, clientStr);
                descriptors[4] = curDes;
                logInfo("GUI-CHY :: VIO.Remote Backing :" + clientStr);
                // set row descriptors to the table
                m_idLparSCSIDev[i] = descriptors;
            } else {
                // populate the client side.
                // VIRTUAL_ADAPTER_COL
                curDes =
                        new ItemDescriptor(VIRTUAL_ADAPTER_COL + i,
                                scsiBean.getSlotName());
                // On the client side the own slot name is used without the empty-string guard. The
                // backing columns swap their sources here: column 1 lists the bean's client
                // virtual disks and column 4 shows its backing device.
                descriptors[0] = curDes;
                logInfo("GUI-CHY :: VIRTUALSCSI : VIO.Adapter :"
                        + scsiBean.getRemoteSlotName());
                // hold the other info
                String remLpar, remLparId;
                String remAdapter;
                // BACKING_DEV_COL
                List clientList = scsiBean.getClientVirtualDisks();
                String clientStr =
                        ((clientList != null) && (clientList.size() > 0)) ? "" : "";
                if (clientList != null && clientList.size() > 0) {
                    final Iterator listIterator = clientList.iterator();
                    final StringBuffer allClienndsBuffer = new StringBuffer();
                    String clientRef;
                    while (listIterator.hasNext()) {
                        clientRef = (String) listIterator.next();
                        allClienndsBuffer.append(clientRef);
                        if (listIterator.hasNext()) {
                            allClienndsBuffer.append(", ");
                        }
                    }
                    clientStr = allClienndsBuffer.toString();
                }
                curDes = new ItemDescriptor(BACKING_DEV_COL + i, clientStr);
                descriptors[1] = curDes;
                logInfo("GUI-CHY :: VIRTUALSCSI : VIO.Backing Device :" + clientStr);
                // The client branch always uses the active partition and the remote slot name,
                // whatever the connection state. An empty partner name here gives an empty cell,
                // not ANY_PARTITION.
                remLpar = scsiBean.getActivePartitionName();
                remLparId = scsiBean.getActivePartitionId().toString();
                remAdapter = scsiBean.getRemoteSlotName();
                // REMOTE_LPAR_COL
                curDes =
                        new ItemDescriptor(REMOTE_LPAR_COL + i,
                                (remLpar == null || remLpar.length() == 0) ? ""
                                        : remLpar + "(" + remLparId + ")");
                descriptors[2] = curDes;
                // REMOTE_ADAPTER_COL
                // "any" is shown as ANY_PARTITION_SLOT
                curDes =
                        new ItemDescriptor(REMOTE_ADAPTER_COL + i,
                                (remAdapter == null || remAdapter.length() == 0) ? ""
                                        : (remAdapter.equals("any")) ? ANY_PARTITION_SLOT
                                                : remAdapter);
                descriptors[3] = curDes;
                // REMOTE_BACKING_DEV_COL
                curDes =
                        new ItemDescriptor(REMOTE_BACKING_DEV_COL + i,
                                scsiBean.getBackingDevice());
                descriptors[4] = curDes;
                logInfo("GUI-CHY :: VIRTUALSCSI : VIO.Remote Backing Device :"
                        + scsiBean.getBackingDevice());
                // set row descriptors to the table
                m_idLparSCSIDev[i] = descriptors;
            }
        }
    }

    /**
     * Populate VIO or LPAR
     */
    private void populateVLanTable() {
        // Visibility is set before the data is checked, so the table that matches the partition
        // type is shown even when it ends up as a single blank row.
        logInfo(TRACE_MASKT, "populateVLanTable", "->");
        try {
            // Type 65 shows the server table and hides the client table; every other type does the
            // reverse.
            if (m_lparType == 65) {
                userTaskManager
                        .setShown(getMountPrefix() + VLAN_TBL_CLNT, false/* invisiable */);
                userTaskManager.setShown(getMountPrefix() + VLAN_TBL_SVR, true/* visiable */);
            } else {
                userTaskManager.setShown(getMountPrefix() + VLAN_TBL_CLNT, true/* visiable */);
                userTaskManager.setShown(getMountPrefix() + VLAN_TBL_SVR, false/* invisiable */);
            }
        } catch (final TaskDefinitionException tde) {
            // A visibility failure is only printed, and the table is still populated.
            tde.printStackTrace();
        }
        logInfo(TRACE_MASKT, "populateVLanTable", "beans: " + m_virtualDataBeans);
        // The count is taken before the EXCEPTIONS entry is removed. A map holding only exceptions
        // therefore still reaches handleExceptions, then finds no beans for this partition and
        // ends with a blank row.
        final int count = (m_virtualDataBeans == null) ? 0 : m_virtualDataBeans.size();
        logInfo("GUI-CHY :: VIRTUALETHER : populateVlanTable(), count = " + count);
        if ((m_virtualDataBeans == null) || (count == 0)) {
            populateEmptyVLanTable();
            return;
        }
        // Unlike the SCSI path, the removed exceptions here are passed to handleExceptions, which
        // writes them to the log.
        final Map expMap = (Map) m_virtualDataBeans.remove("EXCEPTIONS");
        logInfo("GUI-CHY :: VIRTUALETHER : populateVlanTable(), expMap = " + expMap);
        if (expMap != null) {
            handleExceptions(expMap);
        }
        final String lparId = m_lparId.toString();
        logInfo(TRACE_MASKT, "populateVLanTable", "lparId = " + lparId);
        Vector beans = (Vector) m_virtualDataBeans.get(lparId);
        int len = 0;
        if (beans != null) {
            len = beans.size();
        } else {
            beans = new Vector();
        }
        // Covers both a missing key and an empty list for this partition.
        if (len == 0) {
            populateEmptyVLanTable();
            return;
        }
        ItemDescriptor[] descriptors = null;
        PIVirtualEthernetDataBean vlanBean = null;
        ItemDescriptor curDes = null;
        final int columnCount = getColumnCount();
        descriptors = null;
        curDes = null;
        // if vio version make the IOS version of the table
        if (m_lparType == 65) {
            // Server layout has three cells per row: slot, VLAN list text, and the bean's single
            // backing device.
            logInfo(TRACE_MASKT, "populateVLanTable", "Making VIO version of the table");
            m_idLparVlans2 = new ItemDescriptor[len][];
            for (int i = 0; i < len; i++) {
                logInfo("VIOVLanBean::populateVLAN:i:" + i);
                descriptors = null;
                curDes = null;
                vlanBean = (PIVirtualEthernetDataBean) beans.elementAt(i);
                descriptors = new ItemDescriptor[columnCount];
                // VIRTUAL_ADAPTER_COL
                String slot = vlanBean.getSlotName();
                curDes =
                        new ItemDescriptor(VIRTUAL_ADAPTER_COL + i,
                                (slot == null || slot.length() == 0) ? "" : slot);
                descriptors[0] = curDes;
                // VIRTUAL_LANS_COL
                curDes =
                        new ItemDescriptor(VIRTUAL_LANS_COL + i, vlanBean.getVlanList()
                                .toString());
                // The VLAN list cell is the list's toString form, so its format depends on the
                // collection the bean returns.
                descriptors[1] = curDes;
                // SHARED_ADAPTER_COL
                curDes =
                        new ItemDescriptor(SHARED_ADAPTER_COL + i,
                                vlanBean.getBackingDevice());
                descriptors[2] = curDes;
                m_idLparVlans2[i] = descriptors;
            }
        } else {
            logInfo(TRACE_MASKT, "populateVLanTable",
                    "Making other version of the table");
            // Only the outer array is sized here; each row's cell array is created inside the loop
            // with getColumnCount cells.
            m_idLparVlans = new ItemDescriptor[len][];
            for (int i = 0; i < len; i++) {
                logInfo("Clientversion: i:" + i);
                descriptors = null;
                curDes = null;
                vlanBean = (PIVirtualEthernetDataBean) beans.elementAt(i);
                descriptors = new ItemDescriptor[columnCount];
                // VIRTUAL_ADAPTER_COL
                String slot = vlanBean.getSlotName();
                curDes =
                        new ItemDescriptor(VIRTUAL_ADAPTER_COL + i,
                                (slot == null || slot.length() == 0) ? "" : slot);
                descriptors[0] = curDes;
                // VIRTUAL_LANS_COL
                curDes =
                        new ItemDescriptor(VIRTUAL_LANS_COL + i, vlanBean.getVlanList()
                                .toString());
                descriptors[1] = curDes;
                // IO_SERVER_COL
                // populate remote server list and server id
                final List remoteLPARnames = vlanBean.getHostingLparNames();
                final List remoteLPARids = vlanBean.getHostingLparIds();
                final Iterator remoteLPARnamesIterator = remoteLPARnames.iterator();
                final Iterator remoteLPARidsIterator = remoteLPARids.iterator();
                final StringBuffer serverBuffer = new StringBuffer();
                String sName, sId;
                while (remoteLPARnamesIterator.hasNext()
                        && remoteLPARidsIterator.hasNext()) {
                    sName = (String) remoteLPARnamesIterator.next();
                    sId = (String) remoteLPARidsIterator.next();
                    serverBuffer.append(sName + "(" + sId + ")");
                    if (remoteLPARnamesIterator.hasNext()) {
                        serverBuffer.append(" , ");
                    }
                }
                curDes = new ItemDescriptor(IO_SERVER_COL + i, serverBuffer.toString());
                descriptors[2] = curDes;
                // REMOTE_ADAPTER_COL
                // populate remote slot list
                final List remoteSlotsList = vlanBean.getRemoteSlots();
                // Only the slot values are written. The locations iterator is checked but never
                // advanced, so the cell is empty when the locations list is empty and otherwise
                // lists every slot, joined with " , ".
                final List remoteSlotsLocnList = vlanBean.getRemoteSlotsLocations();
                final Iterator remoteSlotsListIterator = remoteSlotsList.iterator();
                final Iterator remoteSlotsLocnListIterator =
                        remoteSlotsLocnList.iterator();
                final StringBuffer remoteSlotsBuffer = new StringBuffer();
                String remoteSlotStr;
                while (remoteSlotsListIterator.hasNext()
                        && remoteSlotsLocnListIterator.hasNext()) {
                    remoteSlotStr = (String) remoteSlotsListIterator.next();
                    remoteSlotsBuffer.append(remoteSlotStr);
                    if (remoteSlotsListIterator.hasNext()) {
                        remoteSlotsBuffer.append(" , ");
                    }
                }
                curDes =
                        new ItemDescriptor(REMOTE_ADAPTER_COL + i,
                                remoteSlotsBuffer.toString());
                descriptors[3] = curDes;
                // SHARED_ADAPTER_COL
                final List sharedAdaptersList = vlanBean.getBackingDevices();
                final Iterator sharedAdaptersIterator = sharedAdaptersList.iterator();
                final StringBuffer sharedAdaptersBuffer = new StringBuffer();
                String abstractor;
                while (sharedAdaptersIterator.hasNext()) {
                    abstractor = (String) sharedAdaptersIterator.next();
                    sharedAdaptersBuffer.append(abstractor);
                    if (sharedAdaptersIterator.hasNext()) {
                        sharedAdaptersBuffer.append(" , ");
                    }
                }
                curDes =
                        new ItemDescriptor(SHARED_ADAPTER_COL + i,
                                sharedAdaptersBuffer.toString());
                descriptors[4] = curDes;
                m_idLparVlans[i] = descriptors;
            }
        }
    }

    /**
     * Logs under category GUI_SERVER with the text "className.method() desc", for example
     * "...VIOTopologyPanelBean.init() ->".
     */
    private void logInfo(final String aLable, final String method, final String desc) {
        HMCLogger.info("GUI_SERVER", aLable,
                getClass().getName() + "." + method + "() " + desc);
    }

    /**
     * Passes "-" as the method name, so the logged text reads "className.-() desc".
     */
    private void logInfo(final String desc) {
        logInfo(TRACE_MASKT, "-", desc);
    }

    /**
     * Builds a single row of five blank cells so the SCSI table still has one row to show. Its
     * cell ids are plain indexes "0" to "4", not column-prefixed names.
     */
    private void populateEmptySCSIDevTable() {
        logInfo("GUI-CHY :: VIRTUALSCSI : populateEmptySCSIDevTable() ->");
        ItemDescriptor curDes = null;
        final int columnCount = getColumnCount();
        m_idLparSCSIDev = new ItemDescriptor[1][columnCount];
        final ItemDescriptor[] descriptors = new ItemDescriptor[columnCount];
        curDes = null;
        for (int i = 0; i < columnCount; i++) {
            curDes = new ItemDescriptor(i + "", "");
            descriptors[i] = curDes;
        }
        m_idLparSCSIDev[0] = descriptors;
    }

    /**
     * Builds one blank row sized by getColumnCount. Type 65 gets three cells in m_idLparVlans2;
     * any other type gets five cells in m_idLparVlans. The cell ids use the column prefixes with
     * the suffix 0, and the other table's array is left as it was.
     */
    private void populateEmptyVLanTable() {
        logInfo("GUI-CHY :: VIRTUALETHER : populateEmptyVLanTable() ->");
        ItemDescriptor curDes;
        ItemDescriptor[] descriptors;
        final int columnCount = getColumnCount();
        if (m_lparType == 65) {
            m_idLparVlans2 = new ItemDescriptor[1][columnCount];
            descriptors = new ItemDescriptor[columnCount];
            curDes = null;
            // SLOT
            curDes = new ItemDescriptor(VIRTUAL_ADAPTER_COL + "0", "");
            descriptors[0] = curDes;
            // VLAN ID
            curDes = new ItemDescriptor(VIRTUAL_LANS_COL + "0", "");
            descriptors[1] = curDes;
            // SHARED ADAPTER
            curDes = new ItemDescriptor(SHARED_ADAPTER_COL + "0", "");
            descriptors[2] = curDes;
            m_idLparVlans2[0] = descriptors;
        } else {
            m_idLparVlans = new ItemDescriptor[1][];
            descriptors = new ItemDescriptor[columnCount];
            curDes = null;
            // populate the SLOT COL
            curDes = new ItemDescriptor(VIRTUAL_ADAPTER_COL + "0", "");
            descriptors[0] = curDes;
            // populate the VLAN ID COL
            curDes = new ItemDescriptor(VIRTUAL_LANS_COL + "0", "");
            descriptors[1] = curDes;
            // populate the VIO COL (IOS)
            curDes = new ItemDescriptor(IO_SERVER_COL + "0", "");
            descriptors[2] = curDes;
            // populate the ASSOCIATED COL (REMOTE COL, SLOT COL)
            curDes = new ItemDescriptor(REMOTE_ADAPTER_COL + "0", "");
            descriptors[3] = curDes;
            // populate the SHARED COL
            curDes = new ItemDescriptor(SHARED_ADAPTER_COL + "0", "");
            descriptors[4] = curDes;
            m_idLparVlans[0] = descriptors;
        }
    }

    /**
     * Joins every entry of the exception map into one text and writes it to the log only; nothing
     * is rethrown and the table filling carries on.
     */
    private void handleExceptions(final Map exceptionMap) {
        final StringBuffer allExp = new StringBuffer();
        String key = null;
        Exception val = null;
        String errMsg = null;
        String catchErr = null;
        String errType = null;
        // This label starts each entry, so key 5 produces "<label> 5 -- " before that key's
        // message.
        final String partitionID =
                HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "PARTITION_ID",
                        "Partition ID");
        // loop through exception map to get exceptions
        if ((exceptionMap != null) && (exceptionMap.size() > 0)) {
            final Set keys = exceptionMap.keySet();
            final Iterator i = keys.iterator();
            while (i.hasNext()) {
                key = (String) i.next();
                allExp.append(partitionID + " " + key + " -- ");
                // The value is always a java exception
                val = (Exception) exceptionMap.get(key);
                // A server exception is rewrapped as a client exception built from its toString
                // text, and that message plus a blank line is appended. Any other exception type
                // is only noted in the log, leaving just the key prefix in the text.
                if (val instanceof PIHscServerException) {
                    final PIHscClientException exception =
                            new PIHscClientException(((PIHscServerException) val)
                                    .toString());
                    logInfo("Client Exception :: " + exception);
                    catchErr = exception.getMessage();
                    allExp.append(catchErr + "\n\n");
                } else {
                    logInfo("Something else happened...");
                }
            }
        }
        // The joined text fills the placeholder of the VIO_FOLLOWING_ERRORS message; an empty map
        // leaves that placeholder empty.
        logInfo("GUI_SERVER", TRACE_MASKT, MessageFormat.format(HSCResourceBundleUtil
                .getMessage("CECBundle", "VIO_FOLLOWING_ERRORS"), allExp.toString()));
    }
}
