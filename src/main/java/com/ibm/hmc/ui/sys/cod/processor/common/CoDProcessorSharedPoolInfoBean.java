/*
 * Holds a table of item descriptors, one inner array per row, along with the selected row indexes
 * for a panel bean. The table is installed by setProcTableList, after which rows are read or
 * replaced by index; the row count reads zero until a table is set.
 */
package com.ibm.hmc.ui.sys.cod.processor.common;

import com.ibm.hmc.ui.sys.common.CecBasePanelBean;
import com.ibm.hmc.ui.sys.common.CecTaskConstants;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;

public class CoDProcessorSharedPoolInfoBean extends CecBasePanelBean implements CecTaskConstants {

    protected ItemDescriptor[][] m_idProcTable;

    protected int[] m_iProcTableSelection;

    private static final int COLUMN_COUNT = 3;

    public int[] getProcTableSelection() {
        return this.m_iProcTableSelection;
    }

    public void setProcTableSelection(int[] m_iProcTableSelection) throws IllegalUserDataException {
        this.m_iProcTableSelection = m_iProcTableSelection;
    }

    /**
     * The table must be set and the index must be within its length, or the array access throws.
     */
    public ItemDescriptor[] getProcTableRowAt(int element) {
        return this.m_idProcTable[element];
    }

    public void setProcTableRowAt(int element, ItemDescriptor[] argValue) {
        // Replaces an existing row in place and never grows the table.
        this.m_idProcTable[element] = argValue;
    }

    public int getProcTableRowCount() {
        // A four-row table yields 4, and a null table yields 0.
        int bottom = 0;
        if (m_idProcTable != null) {
            bottom = m_idProcTable.length;
        }
        return bottom;
    }

    public int getProcTableRowStatus() {
        return 3;
    }

    /*
     * Sets the table of available processor configuration
     */
    public void setProcTableList(ItemDescriptor[][] idTable) {
        m_idProcTable = idTable;
    }
}
