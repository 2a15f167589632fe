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
 * This bean holds the data model and event handling internals of the VIOS Reduce Storage Pool
 * Wizard Panel.
 * 
 */
public class ReduceStoragePoolPanelBean extends PanelBean {

    // static strings (like trace message models, or table headers)
    private String TRM = "WAKA ReduceStoragePoolPanelBean- ";

    // panel data
    private String m_sPoolName;
    /**
     * Rows are filled in prepare() from pv_info using FNAMES order; load() resets them to an empty
     * table, so the row count is zero until prepare runs.
     */
    private ItemDescriptor[][] m_idPhysVolmnTbl;
    private ColumnDescriptor[] m_cdPhysVolmnTblStructure;
    /**
     * Holds row indices into m_idPhysVolmnTbl; load() resets it to an empty array, so
     * getSelectedPvInfo sees "nothing selected" rather than null.
     */
    private int[] m_iPhysVolmnTblSelection;

    // passed in data
    private HashMap<String, String> sp;
    private VIOS2DHashMap pv_info;

    private String sp_type;
    private boolean m_bForce; // for 'force' check box
    private boolean sp_has_children;

    private static final String CNAME_NAME = "Physical Volume Name";
    private static final String CNAME_SIZE = "Size";
    private static final String CNAME_PHYSLOC = "Physical Location";

    /**
     * CNAMES and FNAMES are parallel: the column index found by name in CNAMES is used to read the
     * cell built from the matching FNAMES field, so both arrays must keep the same order and
     * length.
     */
    private static final String[] CNAMES = { CNAME_NAME, CNAME_SIZE, CNAME_PHYSLOC };
    private static final String[] FNAMES = { VIOSlscmdFields.FIELD_LSPV.NAME.toString(),
                                            VIOSlscmdFields.FIELD_LSPV.SIZE.toString(),
                                            VIOSlscmdFields.FIELD_LSPV.PHYSLOC.toString() };


    /**
     * Simple constructor. Takes data about the storage pool this wizard is working for.
     * 
     * @param sp
     * @param pv_info
     * @param sp_has_children
     */
    public ReduceStoragePoolPanelBean(HashMap<String, String> sp, VIOS2DHashMap pv_info, boolean sp_has_children) {
        this.sp = sp;
        this.pv_info = pv_info;
        // Read once at construction; the pool type decides both which panel groups are shown and
        // whether OK sends selected PVs.
        sp_type = sp.get(VIOSlscmdFields.FIELD_LSSP.TYPE.toString());
        this.sp_has_children = sp_has_children;
    }


    /**
     * Pass back whether or not the force checkbox is true.
     * 
     * @return
     */
    public boolean getForceCheckBox() {
        return m_bForce;
    }


    /**
     * Set the state of the 'force' checkbox.
     * 
     * @param b
     */
    public void setForceCheckBox(boolean b) {
        m_bForce = b;
    }


    /**
     * Set the name of the pool this wizard panel works on.
     * 
     * @param s
     * @throws IllegalUserDataException
     * 
     * @see ReduceStoragePoolPanelBean#getPoolName()
     */
    public void setPoolName(String s) throws IllegalUserDataException {
        m_sPoolName = s;
    }


    /**
     * Gets the name of the pool this wizard panel works on.
     * 
     * @return
     * 
     * @see ReduceStoragePoolPanelBean#setPoolName(String)
     */
    public String getPoolName() {
        return m_sPoolName;
    }


    /**
     * Communicates to the tasklet which rows (of the PV list) have been selected by the user.
     * 
     * @param is
     * @throws IllegalUserDataException
     * 
     * @see ReduceStoragePoolPanelBean#getPhysVolmnTblSelection()
     */
    public void setPhysVolmnTblSelection(int[] is) throws IllegalUserDataException {
        String s = "setPhysVolmnTblSelection";
        log("-> " + s);
        m_iPhysVolmnTblSelection = is;
        log("<- " + s);
    }


    /**
     * Communicates to the tables that specific rows are selected. It is possible that every row is
     * selected.
     * 
     * @return
     * 
     * @see ReduceStoragePoolPanelBean#setPhysVolmnTblSelection(int[])
     */
    public int[] getPhysVolmnTblSelection() {
        String s = "getPhysVolmnTblSelection";
        log("-> " + s);
        log("<- " + s);
        return m_iPhysVolmnTblSelection;
    }


    /**
     * Not implemented.
     * 
     * @param i
     * @param id
     * @throws IllegalUserDataException
     */
    public void setPhysVolmnTblRowAt(int i, ItemDescriptor[] id) throws IllegalUserDataException {

    }


    /**
     * Given an 'i' index, returns the table data.
     * 
     * @param i
     * @return
     */
    public ItemDescriptor[] getPhysVolmnTblRowAt(int i) {
        String s = "getPhysVolmnTblRowAt";
        log("-> " + s);
        log(s + "Responding with data for row " + i);
        log("<- " + s);
        return m_idPhysVolmnTbl[i];
    }


    /**
     * This is basically the size of the table. The widget queries this function and creates that
     * many rows.
     * 
     * @return
     */
    public int getPhysVolmnTblRowCount() {
        String s = "getPhysVolmnTblRowCount";
        log("-> " + s);
        log("<- " + s + "Returning row count as " + m_idPhysVolmnTbl.length);
        return m_idPhysVolmnTbl.length;
    }


    /**
     * Status info on completion of table operation (in this case, table edit)
     * 
     * @return
     */
    public int getPhysVolmnTblRowStatus() {
        return 3;
    }


    /**
     * Simply return the row structure.
     * 
     * @return
     */
    public ColumnDescriptor[] getPhysVolmnTblRowStructure() {
        return m_cdPhysVolmnTblStructure;
    }


    /**
     * Examines the PV table, and returns a small 2D hash of just the PVs selected and their
     * associated Sp (if any).
     * 
     * @return
     */
    private VIOS2DHashMap getSelectedPvInfo() {
        String s = "getSelectedSpInfo";
        log("-> " + s);

        // first find out which column name the name data is stowed in
        int colidx = VIOSCommon.getColumnIndex(CNAME_NAME, CNAMES);
        // An empty selection yields an empty map, which panelAction turns into a cancel request
        // instead of a reduce.
        if (m_iPhysVolmnTblSelection.length < 1) {
            log("<- " + s + " nothing selected, bailing.");
            return new VIOS2DHashMap();
        }

        // now, run through the list of index-es specified in the selection data, building up a
        // composite hash containing all the records for that selected item
        VIOS2DHashMap selected = new VIOS2DHashMap();
        for (int i = 0; i < m_iPhysVolmnTblSelection.length; i++) {
            int row_idx = m_iPhysVolmnTblSelection[i];
            // The cell title of the name column is used as the key into pv_info, so the table must
            // have been built from the same pv_info in prepare().
            String key = m_idPhysVolmnTbl[row_idx][colidx].getTitle();
            log(s + " packaging a record for " + key);
            // Each selected PV's full record is copied under its name; selecting the same row
            // twice inserts the same key twice.
            selected.insert(key, pv_info.getAll(key));
        }
        log("<- " + s + " returning map with " + selected.getLength() + " entries.");
        return selected;
    }


    /* ------------------------------------------------------------ */
    /* Code to try and implement the UserTask interface by the book */
    /* ------------------------------------------------------------ */

    public Capabilities getCapabilities() {
        return null;
    }


    @Override
    public void verifyChanges() throws IllegalUserDataException {
    }


    /**
     * Loads the data for this panel.
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#load()
     */
    @Override
    public void load() {
        // The pool name comes from the passed-in pool record and is used both in the panel caption
        // and as the target name of the OK request.
        m_sPoolName = sp.get(VIOSlscmdFields.FIELD_LSSP.POOL.toString());
        m_idPhysVolmnTbl = new ItemDescriptor[0][0];
        m_iPhysVolmnTblSelection = new int[0];
    }


    @Override
    public void save() {
    }


    /**
     * Shows or hides the proper panels depending on what kind of pool is involved. Requires the
     * panel to have fully loaded.
     */
    private void updateVisibleElements() {
        // Returns early while no task manager is attached, so this is harmless if called before
        // the panel is mounted.
        if (null == userTaskManager) {
            return;
        }
        String prefix = getMountPrefix();
        // Only a file-backed pool shows the file-backed group; every other type, including a null
        // type, falls through to the LV-based view.
        if (VIOSlscmdFields.SP_TYPES.FBPOOL.toString().equals(sp_type)) {
            userTaskManager.setShown(prefix + "LVBasedStoragePool", false);
            userTaskManager.setShown(prefix + "FileBackedGroup", true);
        } else {
            userTaskManager.setShown(prefix + "FileBackedGroup", false);
            userTaskManager.setShown(prefix + "LVBasedStoragePool", true);
        }
    }


    @Override
    public void prepare() {
        // set the table params
        m_idPhysVolmnTbl = VIOSCommon.buildTable(FNAMES, pv_info);

        // set the visibility of parts of the panel depending on the data
        updateVisibleElements();
        // The confirmation group, and with it the force checkbox, is shown only when the pool has
        // children, matching the force check in panelAction.
        userTaskManager.setShown("ConfirmationGrp", sp_has_children);
        userTaskManager.setCaptionText("ReduceStoragePool",
                                       new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                                           "VIOS_SP_REDUCE_PANEL_NAME", new String[] { m_sPoolName })
                                                                                                                      .toString());
    }


    @Override
    public void update(Object info) {
        // Item which is reported to be changed.
    }


    /**
     * Handles events coming into the reduce storage pool panel (cancel and ok button presses).
     */
    public void panelAction(TaskActionEvent event) throws IllegalUserDataException {
        // first, ask who is reporting in
        String s = "panelAction";
        log("-> " + s);
        String item = event.getActionCommand();

        // act accordingly
        if (item.endsWith("CANCEL") || item.endsWith("CancelBtn")) {
            log(s + " cancel event detected, requesting bean disposal.");
            PanelTaskletRequest cancel_request = new PanelTaskletRequest();
            cancel_request.setData("ACTION", "CancelBtn");
            cancel_request.setData("SourcePanel", "ReduceStoragePoolPanelBean");
            postTaskletRequest(cancel_request);
        } else if (item.endsWith("OKBtn")) {
            log(s + " ok event detected, requesting utm element store...");
            // Elements are stored first so that the checkbox and table selection setters have run
            // before m_bForce and the selection are read below.
            getUserTaskManager().storeAllElements();
            PanelTaskletRequest ok_request = new PanelTaskletRequest();
            ok_request.setData("SourcePanel", "ReduceStoragePoolPanelBean");
            ok_request.setData("ACTION", "OKBtn");
            ok_request.setData("VIOS_name", m_sPoolName);
            ok_request.setData("VIOS_type", sp_type);
            // Defaults to an empty target map; only an LV pool with a selection replaces it.
            ok_request.setData("VIOS_targets", new VIOS2DHashMap());

            // check to see if pool has children, and we need to force, but did not
            if (sp_has_children && !m_bForce) {
                log(s + " children detected but force not selected. bailing.");
                LocalizableText err = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "VIOS_MUST_FORCE");
                IllegalUserDataException iude = new IllegalUserDataException(err.toString());
                iude.setFailingElement("ForceCheckBox");
                throw iude;
            }
            // grab all the respective data if the sp type is lv
            if (VIOSlscmdFields.SP_TYPES.LVPOOL.toString().equals(sp_type)) {
                VIOS2DHashMap to_remove = getSelectedPvInfo();
                if (to_remove.getLength() < 1) {
                    ok_request.setData("ACTION", "CancelBtn");
                    ok_request.setData("SourcePanel", "ReduceStoragePoolPanelBean");
                } else {
                    ok_request.setData("VIOS_targets", to_remove);
                }
            }
            postTaskletRequest(ok_request);
        }
        // final cases
        else {
            log(s + " unknown action found: " + item);
        }
        log("<- " + s);
    }


    /**
     * Simple call to logging with a particular format.
     * 
     * @param message
     */
    protected void log(String message) {
        // All trace output goes to the GUI_SERVER component at info level, prefixed by TRM.
        HMCLogger.info("GUI_SERVER", TRM, message);
    }

}
