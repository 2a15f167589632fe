/*
 * Data bean for a VLAN details panel with two tables, one for partitions and one for shared
 * Ethernet adapters. Each table is held as row arrays, a column structure and the selected row
 * indexes. load sets all six fields to empty arrays, and the row setters only write into slots
 * that already exist. save and verifyChanges do nothing.
 */
package com.ibm.hmc.ui.sys.viosmgmt.network;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

public class VLanDetailsBean implements DataBean {

    // Variables
    private ItemDescriptor[][] m_idPartitionTable;
    private ColumnDescriptor[] m_cdPartitionTableStructure;
    private int[] m_iPartitionTableSelection;
    private ItemDescriptor[][] m_idSharedEthernetAdapterTable;
    private ColumnDescriptor[] m_cdSharedEthernetAdapterTableStructure;
    private int[] m_iSharedEthernetAdapterTableSelection;

    public void setPartitionTableSelection(int[] iPartitionTableSelection) throws IllegalUserDataException {
        m_iPartitionTableSelection = iPartitionTableSelection;
    }

    public int[] getPartitionTableSelection() {
        return m_iPartitionTableSelection;
    }

    /**
     * Writes into an existing slot. An index outside the array throws
     * ArrayIndexOutOfBoundsException, and after load the array has length zero.
     */
    public void setPartitionTableRowAt(int iRow, ItemDescriptor[] idPartitionTable) throws IllegalUserDataException {
        m_idPartitionTable[iRow] = idPartitionTable;
    }

    public ItemDescriptor[] getPartitionTableRowAt(int iRow) {
        return m_idPartitionTable[iRow];
    }

    /**
     * Reports zero rows whatever the array holds.
     */
    public int getPartitionTableRowCount() {
        return 0;
    }

    public int getPartitionTableRowStatus() {
        return 3;
    }

    public ColumnDescriptor[] getPartitionTableRowStructure() {
        return m_cdPartitionTableStructure;
    }

    public void setSharedEthernetAdapterTableSelection(int[] iSharedEthernetAdapterTableSelection) throws IllegalUserDataException {
        m_iSharedEthernetAdapterTableSelection = iSharedEthernetAdapterTableSelection;
    }

    public int[] getSharedEthernetAdapterTableSelection() {
        return m_iSharedEthernetAdapterTableSelection;
    }

    /**
     * Follows the same indexing rule as the partition table setter.
     */
    public void setSharedEthernetAdapterTableRowAt(int iRow, ItemDescriptor[] idSharedEthernetAdapterTable) throws IllegalUserDataException {
        m_idSharedEthernetAdapterTable[iRow] = idSharedEthernetAdapterTable;
    }

    public ItemDescriptor[] getSharedEthernetAdapterTableRowAt(int iRow) {
        return m_idSharedEthernetAdapterTable[iRow];
    }

    /**
     * Reports zero rows whatever the array holds.
     */
    public int getSharedEthernetAdapterTableRowCount() {
        return 0;
    }
    
    public int getSharedEthernetAdapterTableRowStatus() {
        return 3;
    }

    public ColumnDescriptor[] getSharedEthernetAdapterTableRowStructure() {
        return m_cdSharedEthernetAdapterTableStructure;
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    /**
     * The row getters and setters index these arrays, so load must run before them, while the
     * fields are still null.
     */
    public void load() {
        m_idPartitionTable = new ItemDescriptor[0][0];
        m_cdPartitionTableStructure = new ColumnDescriptor[0];
        m_iPartitionTableSelection = new int[0];
        m_idSharedEthernetAdapterTable = new ItemDescriptor[0][0];
        m_cdSharedEthernetAdapterTableStructure = new ColumnDescriptor[0];
        m_iSharedEthernetAdapterTableSelection = new int[0];
    }

    public void save() {
    }
}
