package com.ibm.hmc.ui.common.vio;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Bean for displaying list of possible VIOS's for SCSI slot assignments.
 *  
 */
public final class VIOServerInfoBean extends PanelBean {

    protected static final String SHOW_VIOS_INFO = "ShowVIOSInfo";
    protected static final String VIOS_OK_BUTTON = "VioOkButton";
    protected static final String VIOS_CANCEL_BUTTON = "VioCancelButton";

    private List<?> m_viosList;
    private ItemDescriptor[][] m_viosTable;
    private int[] m_viosTableSelection;

    private final String ACTIVE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "ACTIVE");
    private final String INACTIVE = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "INACTIVE");
    private final String ANY_PARTITION = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
                                                                          "ANY_PARTITION");
    private final String ANY_PARTITION_SLOT = HSCResourceBundleUtil.getMessage("PIHSCCommonBundle",
                                                                               "ANY_PARTITION_SLOT");

    /**
    * Constructor.
    */
    public VIOServerInfoBean(List<?> viosList) {

        this.setBeanName("VIOServerInfoBean");
        m_viosList = viosList;

        buildTable();
    }

    /**
     * Returns the row count for the m_adapterTable.
     *
     * This is used in the back end to indicate how many rows are to be loaded from this bean.
     */
    public int getAdapterTableRowCount() {

        return m_viosTable.length;
    }

    /**
     * Returns the row status for the m_adapterTable.
     *
     * This is used in the back end to indicate if data is currently being updated in a 'loading'
     * sense. We always return the same fixed state.
     */
    public int getAdapterTableRowStatus() {

        // The fixed value 3 is reported to the framework as the row loading status.
        return 3;
    }

    public void setAdapterTableSelection(int[] rowSelection) {
        m_viosTableSelection = rowSelection;
    }

    public int[] getAdapterTableSelection() {
        return m_viosTableSelection;
    }

    public void setAdapterTableRowAt(int rowOffSet, ItemDescriptor[] row) {
        // Row offsets are not range-checked, so an index outside the table throws
        // ArrayIndexOutOfBoundsException.
        m_viosTable[rowOffSet] = row;
    }

    public ItemDescriptor[] getAdapterTableRowAt(int rowOffSet) {
        return m_viosTable[rowOffSet];
    }

    /**
     * According to framework save action this function stores all the (modified) data from panel elements to
     * the bean's data structures.
     */
    @Override
    public void save() {

        log("   save()");
        // Get all of the panels variables into our bean
        userTaskManager.storeAllElements();
    }

    public void panelAction(TaskActionEvent event) {

        log(" panelAction() eltName is " + event.getElementName() + " and cmd is "
            + event.getActionCommand());

        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData("HMCTaskletData_Event", event);
        // pass this bean along with the request
        request.setData("HMCTaskletData_Bean", this);

        postTaskletRequest(request);
    }
    /**
     * Builds table from viosList.
     */
    private void buildTable() {

        // List of PIVirtualSCSIDataBean, one per vio partition.
        List list = m_viosList;

        if (list != null && !list.isEmpty()) {

            // Whack all of the objects into the table columns & rows
            m_viosTable = new ItemDescriptor[list.size()][8];
            int dLoop0 = 0;

            log("buildTable() list: " + list);
            ListIterator iterator = list.listIterator();

            while (iterator.hasNext()) {

                int dLoop1 = 0;
                PIVirtualSCSIDataBean di = (PIVirtualSCSIDataBean) iterator.next();
                ItemDescriptor items;
                UnsignedInt16 viosId = di.getPartitionID();
                String partitionName = di.getPartitionName();

                // Partition name, partition ID
                if (viosId != null) {
                    String adapterViosName = partitionName + "(" + viosId.toString() + ")";
                    items = new ItemDescriptor(adapterViosName, adapterViosName);
                } else {
                    items = new ItemDescriptor(" ", " ");
                }
                m_viosTable[dLoop0][dLoop1] = items;
                log("<- buildTable() table[" + dLoop0 + "][" + dLoop1 + "] : "
                    + m_viosTable[dLoop0][dLoop1]);
                dLoop1++;

                // Slot number
                UnsignedInt16 slotId = di.getSlotNumber();
                if (slotId != null) {
                    items = new ItemDescriptor(slotId.toString(), slotId.toString());
                } else {
                    items = new ItemDescriptor(" ", " ");
                }
                m_viosTable[dLoop0][dLoop1] = items;
                log("<- buildTable() table[" + dLoop0 + "][" + dLoop1 + "] : "
                    + m_viosTable[dLoop0][dLoop1]);
                dLoop1++;

                // Connection Status
                String connectionState = di.getConnectionStateString();


                // Any state other than "active" is shown as inactive. A null state throws here.
                if (connectionState.equals("active")) {
                    items = new ItemDescriptor(connectionState, ACTIVE);
                } else {
                    items = new ItemDescriptor(connectionState, INACTIVE);
                }

                m_viosTable[dLoop0][dLoop1] = items;
                log("<- buildTable() table[" + dLoop0 + "][" + dLoop1 + "] : "
                    + m_viosTable[dLoop0][dLoop1]);
                dLoop1++;
                // Slot Name
                String slotName = di.getSlotName();
                // The slot name is put only in the display text, and the item name stays blank.
                items = new ItemDescriptor(" ", slotName);

                m_viosTable[dLoop0][dLoop1] = items;
                log("<- buildTable() table[" + dLoop0 + "][" + dLoop1 + "] : "
                    + m_viosTable[dLoop0][dLoop1]);
                dLoop1++;

                // Backing device
                String backingDev = di.getBackingDevice();
                items = new ItemDescriptor(backingDev, backingDev);

                m_viosTable[dLoop0][dLoop1] = items;
                log("<- buildTable() table[" + dLoop0 + "][" + dLoop1 + "] : "
                    + m_viosTable[dLoop0][dLoop1]);
                dLoop1++;

                String remoteName;
                String remoteId;
                String remoteSlot;
                String connectTo;

                // Connection: Remote Partition Name
                if (connectionState.equals("active")) {
                    remoteName = di.getActivePartitionName();
                    remoteId = di.getActivePartitionId().toString();
                    remoteSlot = di.getActiveSlotId();
                } else {
                    remoteName = di.getRemotePartitionName();
                    remoteSlot = di.getRemoteSlotId();
                    remoteId = di.getRemotePartitionId().toString();
                }

                if (remoteName != null && remoteName.length() != 0) {
                    connectTo = remoteName + "(" + remoteId + ")";
                    items = new ItemDescriptor(remoteName, connectTo);
                } else {
                    // No remote partition name, display 'Any Partition'
                    items = new ItemDescriptor(" ", ANY_PARTITION);
                }

                m_viosTable[dLoop0][dLoop1] = items;
                log("<- buildTable() table[" + dLoop0 + "][" + dLoop1 + "] : "
                    + m_viosTable[dLoop0][dLoop1]);
                dLoop1++;

                if (remoteSlot != null && remoteSlot.length() != 0) {

                    // A literal "any" slot is shown as the any-slot text.
                    if (!remoteSlot.equals("any")) {
                        items = new ItemDescriptor(remoteSlot, remoteSlot);
                    }

                    else {
                        items = new ItemDescriptor(" ", ANY_PARTITION_SLOT);
                    }
                } else {
                    items = new ItemDescriptor(" ", " ");
                }

                m_viosTable[dLoop0][dLoop1] = items;
                log("<- buildTable() table[" + dLoop0 + "][" + dLoop1 + "] : "
                    + m_viosTable[dLoop0][dLoop1]);
                dLoop1++;

                // List<String>
                List disks = di.getClientVirtualDisks();
                String attDisks = "";

                // Disks are joined with commas and no spaces, for example "d1,d2".
                if (disks != null && disks.size() > 0) {

                    Iterator disks_i = disks.iterator();
                    StringBuffer disks_Sb = new StringBuffer();

                    while (disks_i.hasNext()) {

                        disks_Sb.append((String) disks_i.next());
                        if (disks_i.hasNext()) {
                            disks_Sb.append(",");
                        }
                    }
                    attDisks = disks_Sb.toString();
                }

                items = new ItemDescriptor("", attDisks);
                m_viosTable[dLoop0][dLoop1] = items;
                log("<- buildTable() table[" + dLoop0 + "][" + dLoop1 + "] : "
                    + m_viosTable[dLoop0][dLoop1]);
                dLoop1++;
                dLoop0++;           
            }
            log("<- buildTable() table size " + m_viosTable.length);
        } else {
            // List is null or empty. Use an empty table.
            m_viosTable = new ItemDescriptor[0][0];
        }

    }
 
    protected void log(String message) {

        HMCLogger.log(getBeanName() + " " + message);
    }
    
    /**
     * Returns the name of the VIOS LPAR corresponding to the selected table row.
     * 
     * @return String, the VIOS LPAR name
     */

    protected String getSelectedServer() {
        String selectedServer = "";

        if ( m_viosTableSelection != null && m_viosTableSelection.length > 0 ) {
            // Only the first selected row is used. The name of column 0 has the form name(id),
            // which returnPartitionIDFromString and returnPartitionNameFromString can split.
            selectedServer = getAdapterTableRowAt( m_viosTableSelection[0] )[0].getName();
        }
        log("getSelectedServer() lpar: " + selectedServer);
        return selectedServer;
    }
    
    /**
     * Returns the slot number corresponding to the selected table row
     * entry (not the index) for the selected vios LPAR.
     *
     * @return int, slot number of the selected VIOS
     */

    protected int getSelectedSlot() {
        
        int selectedSlot = 0;
        
        if (m_viosTableSelection != null && m_viosTableSelection.length > 0) {      
            // A blank slot cell, created when the slot number is null, makes parseInt throw
            // NumberFormatException.
            selectedSlot = Integer.parseInt(getAdapterTableRowAt(m_viosTableSelection[0])[1]
                    .getName());
        }
        
        log("getSelectedSlot() slot: " + selectedSlot);
        return selectedSlot;
    }
}
