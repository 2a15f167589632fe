package com.ibm.hmc.ui.sys.viosmgmt.storage;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.viosmgmt.VIOSCommon;
import com.ibm.hsc.cim.provider.pi.vios.VIOS2DHashMap;
import com.ibm.hsc.cim.provider.pi.vios.VIOSlscmdFields;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;

/**
 * 
 * Panel Bean for the main 'storage pool' panel. Largely, this panel contains the widget for the
 * main list of storage pools (table). A create action handles adding pools, and the 'gear'
 * drop-down handles operations (reduce, extend, properties) on existing pools.
 * 
 */
public class StoragePoolPanelBean extends PanelBean {

    // panel data
    private ItemDescriptor[][] m_idStoragePoolTbl;
    private ColumnDescriptor[] m_cdStoragePoolTblStructure;
    private int[] m_iStoragePoolTblSelection;

    // passed in data
    private VIOS2DHashMap sp_state;

    // table-relevant names, as well as the 2d hash key names
    private static final String[] FNAMES = { VIOSlscmdFields.FIELD_LSSP.POOL.toString(),
                                            "VIOS_size_user" + VIOSlscmdFields.FIELD_LSSP.SIZE.toString(),
                                            "VIOS_size_user" + VIOSlscmdFields.FIELD_LSSP.FREE.toString(),
                                            VIOSlscmdFields.FIELD_LSSP.DISPLAYABLE_TYPE.toString() };

    // trace-relevant strings/models (if any)
    private String TRM = "WAKA StoragePoolPanelBean - ";


    public StoragePoolPanelBean() {
        // basics
        super();

        // ui init
        m_idStoragePoolTbl = new ItemDescriptor[0][0];
    }


    /**
     * Communicates to the tablets which rows have been selected by the user.
     * 
     * @param is
     * @throws IllegalUserDataException
     * 
     * @see StoragePoolPanelBean#getStoragePoolTblSelection()
     */
    public void setStoragePoolTblSelection(int[] is) throws IllegalUserDataException {
        String s = "setStoragePoolTblSelection";
        log("-> " + s);
        m_iStoragePoolTblSelection = is;
        log("<- " + s);
    }


    /**
     * Communicates to the tables that specific rows are selected.
     * 
     * @return
     * 
     * @see StoragePoolPanelBean#setStoragePoolTblSelection(int[])
     */
    public int[] getStoragePoolTblSelection() {
        log(new StringBuilder().append("<-> ").append("getStoragePoolTblSelection").toString());
        return m_iStoragePoolTblSelection;
    }


    public void setStoragePoolTblRowAt(int i, ItemDescriptor[] id) throws IllegalUserDataException {

    }


    /**
     * Given an 'i' index, returns the table data.
     * 
     * @param i
     * @return
     */
    public ItemDescriptor[] getStoragePoolTblRowAt(int i) {
        log(new StringBuilder().append("<-> ").append("getStoragePoolTblRowAt")
                               .append("Responding with data for row ").append(i).toString());
        return m_idStoragePoolTbl[i];
    }


    /**
     * This is basically the size of the table. The widget queries this function and creates that
     * many rows.
     * 
     * @return
     */
    public int getStoragePoolTblRowCount() {
        log(new StringBuilder().append("<-> ").append("getStoragePoolTblRowCount")
                               .append("Returning row count as ").append(m_idStoragePoolTbl.length).toString());
        return m_idStoragePoolTbl.length;
    }


    /**
     * Status info on completion of table operation (in this case, table edit)
     * 
     * @return
     */
    public int getStoragePoolTblRowStatus() {
        return 3;
    }


    /**
     * Simply return the row structure.
     * 
     * @return
     */
    public ColumnDescriptor[] getStoragePoolTblRowStructure() {
        return m_cdStoragePoolTblStructure;
    }


    public Capabilities getCapabilities() {
        return null;
    }


    @Override
    public void verifyChanges() throws IllegalUserDataException {
    }


    /**
     * Basic panel-loading hook.
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#load()
     */
    @Override
    public void load() {
        String s = "load";
        log("-> " + s);
        m_iStoragePoolTblSelection = new int[0];
        log("<- " + s);
    }


    /**
     * Returns integral position with a reference to the original field name array, 'FNAMES', of the
     * supplied string.
     * 
     * @param _needle
     * @return
     */
    private int getColumnIndex(String _needle) {
        // Returns the first matching position, or -1 if the name is not in FNAMES.
        for (int i = 0; i < FNAMES.length; i++) {
            if (FNAMES[i].equals(_needle)) {
                return i;
            }
        }
        // should never happen
        return -1;
    }


    /**
     * Examines the table, and returns a small hash of just the single SP selected. If no selection
     * is actually detected, handles that, too.
     * 
     * @return
     */
    private HashMap<String, String> getSelectedSpInfo() {
        String s = "getSelectedSpInfo";
        log("-> " + s);

        // first find out which column name the name data is stowed in
        int colidx = getColumnIndex(VIOSlscmdFields.FIELD_LSSP.POOL.toString());
        // An empty selection returns an empty map, which panelAction reports as "no pool
        // selected".
        if (m_iStoragePoolTblSelection.length < 1) {
            log("<- " + s + " nothing selected, bailing.");
            return new HashMap<String, String>();
        }

        // take the first selected row and copy its record into the hash
        HashMap rtn_map = new HashMap();
        // Only the first selected row is used, even when several are selected.
        int row_idx = m_iStoragePoolTblSelection[0];
        String key = m_idStoragePoolTbl[row_idx][colidx].getTitle();
        // The row's title is looked up in sp_state, so the table must have been built from the
        // current sp_state.
        rtn_map.putAll(sp_state.getAll(key));
        // make sure to attach the name! (that is more or less the impetus for this call!)
        rtn_map.put(VIOSlscmdFields.FIELD_LSSP.POOL.toString(), key);
        log("<- " + s + " returning map...");
        return rtn_map;
    }


    @Override
    public void save() {
    }


    /**
     * Complete refresh of the whole table happens.
     * 
     * @param _sp_state
     */
    public void refreshInternalTable(VIOS2DHashMap _sp_state) {
        // Each call adds a user-readable copy of the size under a new key; the table columns in
        // FNAMES read these added keys.
        sp_state = VIOSCommon.makeDisplayableSize(_sp_state, VIOSlscmdFields.FIELD_LSSP.SIZE.toString(),
                                                  "VIOS_size_user" + VIOSlscmdFields.FIELD_LSSP.SIZE.toString());
        sp_state = VIOSCommon.makeDisplayableSize(sp_state, VIOSlscmdFields.FIELD_LSSP.FREE.toString(),
                                                  "VIOS_size_user" + VIOSlscmdFields.FIELD_LSSP.FREE.toString());
        m_idStoragePoolTbl = VIOSCommon.buildTable(FNAMES, sp_state);
        // The selection is cleared because old row indices may not match the rebuilt table.
        m_iStoragePoolTblSelection = new int[0];
        // Hides any earlier warning after a refresh.
        showError("");
    }


    /**
     * Only logs; the table is filled by refreshInternalTable.
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#prepare()
     */
    @Override
    public void prepare() {
        log(new StringBuilder().append("<-> ").append("prepare").toString());
    }


    @Override
    public void update(Object bjects) {
        // Item which is reported to be changed.
    }


    /**
     * Handles events coming into the storage pool panel: the create action and the 'gear'
     * drop-down items.
     */
    public void panelAction(TaskActionEvent event) throws IllegalUserDataException {
        // first, ask who is reporting in
        String s = "panelAction";
        log("-> " + s);
        String item = event.getActionCommand();
        // Clears the previous warning before each action, so a stale message never stays up.
        showError("");

        // check to see if this is the create-sp button
        if (item.endsWith("CreateStoragePoolBtn") || item.endsWith("CreateStoragePool")) {
            log(s + "-detected that create button/dropdown was pressed. sending info to tasklet");
            PanelTaskletRequest create_sp = new PanelTaskletRequest();
            create_sp.setData("ACTION", "CreateStoragePoolBtn");
            create_sp.setData("SourcePanel", "StoragePoolPanelBean");
            postTaskletRequest(create_sp);
        }
        // otherwise, this is one of the dropdown 'gear' items. process
        else if (item.endsWith("Reduce") || item.endsWith("Extend") || item.endsWith("Properties")) {
            // store the panel elements
            log(s + " detected that dropdown menu selection occured. Packaging data.");
            // Stored first so the table selection setter has run before getSelectedSpInfo reads
            // it.
            getUserTaskManager().storeAllElements();
            PanelTaskletRequest gear = new PanelTaskletRequest();
            gear.setData("SourcePanel", "StoragePoolPanelBean");

            // grab all the respective data name... if there is selection data and send it to the
            // tasklet
            HashMap<String, String> to_remove = getSelectedSpInfo();
            // With no pool selected, a warning is shown and nothing is posted.
            if (to_remove.size() < 1) {
                String no_sp_msg = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                                       "VIOS_ERROR_SP_NO_SELECTION").toString();
                showError(no_sp_msg);
                return;
            }
            // good to go. bundle up and send
            else {
                gear.setData("VIOS_targets", to_remove);
                if (item.endsWith("Reduce")) {
                    gear.setData("ACTION", "Reduce");
                    log(s + " matched on reduce sp.");
                } else if (item.endsWith("Extend")) {
                    gear.setData("ACTION", "Extend");
                    log(s + " matched on extend sp.");
                }
                else {
                    gear.setData("ACTION", "Properties");
                    log(s + " matched on sp props.");
                }
                postTaskletRequest(gear);
            }
        }
        // final cases
        else {
            log(s + " unknown action found: " + item);
        }
        log("<- " + s);
    }


    /**
     * Show the warning message text and panel friendly across the top of the folio for conditions
     * that are less-than-error-like.
     * 
     * Refresh folio.
     */
    private void showError(String msg) {
        String prefix = getMountPrefix();
        String warnMsg = prefix + "WarningTxtMsg";
        String warnGrp = prefix + "WarningGrp";
        // An empty message hides the warning group; any other text shows it.
        boolean isVisible = !"".equals(msg);
        userTaskManager.setValue(warnMsg, msg);
        userTaskManager.setShown(warnGrp, isVisible);
        // Refreshes all elements so the changed value and visibility are displayed at once.
        userTaskManager.refreshAllElements();
    }


    /**
     * Simple call to logging with a particular format.
     * 
     * @param message
     */
    protected void log(String message) {
        HMCLogger.info("GUI_SERVER", TRM, message);
    }

}
