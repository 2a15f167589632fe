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
import com.ibm.ui.framework.UserTaskManager;

import java.util.HashMap;

/**
 * This will represent the bean state of the panel used for virtual disks.
 * 
 * It holds the virtual disks table and turns the panel actions (create, delete, modify/assign,
 * extend, properties) into tasklet requests.
 */
public class VirtualDisksPanelBean extends PanelBean {

    /**
     * Tag passed to HMCLogger.info with every message from this bean, so its log lines can be
     * picked out by this prefix.
     */
    private String                   TRM                 = "WAKA VirtualDisksPanelBean - ";

    // VD Table structure- this represents the columns and headers within the table.
    private ItemDescriptor[][]      m_idVirtualDisksTbl = new ItemDescriptor[0][0];
    private ColumnDescriptor[]      m_cdVirtualDisksTblStructure;
    private int[]                   m_iVirtualDisksTblSelection;

     /**
      * Last state passed to refreshInternalTable, with the displayable size column added.
      * getSelectedVdInfo looks up full disk details here by name. It is null until the first
      * refresh.
      */
     private VIOS2DHashMap vd_state;

    /**
     * Array of field names where the order defines the corresponding column index in the table
     */
    private static final String[] FNAMES = {VIOSlscmdFields.FIELD_LSSP.BDNAME.toString(),
                    VIOSlscmdFields.FIELD_LSSP.POOL.toString(),  
                    VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(),                  
                    // here is a special field, generated from the size field in refreshInternalTable
                    "VIOS_size_user"};

    /**
     * Sets vdisks selection.
     * 
     * @param virtualDisksTblSelection
     *        int[] selection
     * @throws IllegalUserDataException
     *         if fails
     */
    public void setVirtualDisksTblSelection(int[] virtualDisksTblSelection) throws IllegalUserDataException {
        String methodName = "setVirtualDisksTblSelection";
        log("-> " + methodName);

        // Throws NullPointerException if the framework passes null. An empty array only logs the
        // enter and exit lines.
        for (int zz = 0; zz < virtualDisksTblSelection.length; zz++) {
            log(methodName + " row " + virtualDisksTblSelection[zz] + " selected");
        }

        // The array is stored as given, not copied. Row indices in it index m_idVirtualDisksTbl,
        // so they stay valid only until the next refreshInternalTable.
        m_iVirtualDisksTblSelection = virtualDisksTblSelection;
        log("<- " + methodName);
    }

    /**
     * Gets selected vdisks.
     * 
     * @return int[] containing selection
     */
    public int[] getVirtualDisksTblSelection() {
        log("<-> " + "getVirtualDisksTblSelection");
        return m_iVirtualDisksTblSelection;
    }

    /**
     * Sets vdisks row index i. Row edits are ignored.
     * 
     * @param i
     *        index
     * @param virtualDisksTblRow
     *        row
     * @throws IllegalUserDataException
     *         if fails
     */
    public void setVirtualDisksTblRowAt(int i, ItemDescriptor[] virtualDisksTblRow) throws IllegalUserDataException {
        // Row edits from the panel are dropped on purpose. The table changes only through
        // refreshInternalTable.
        String methodName = "setVirtualDisksTblRowAt";
    }

    /**
     * Gets vdisks row.
     * 
     * @param i
     *        index
     * @return virtual disk row
     */
    public ItemDescriptor[] getVirtualDisksTblRowAt(int i) {
        log("<-> " + "getVirtualDisksTblRowAt" + " Returning data at row " + i);

        // There is no range check, so an index of at least getVirtualDisksTblRowCount() throws
        // ArrayIndexOutOfBoundsException.
        return m_idVirtualDisksTbl[i];
    }

    /**
     * Gets vdisks row count, according to gui internal model.
     * 
     * @return int row count
     */
    public int getVirtualDisksTblRowCount() {
        log("<-> " + "getVirtualDisksTblRowCount" + " Returning row count as " + m_idVirtualDisksTbl.length);
        return m_idVirtualDisksTbl.length;
    }

    /**
     * Gets vdisks row status.
     * 
     * @return int row status
     */
    public int getVirtualDisksTblRowStatus() {
        log("<-> " + "getVirtualDisksTblRowStatus");
        return 3;
    }

    /**
     * Gets virtual disks table row structure.
     * 
     * @return vd table structure
     */
    public ColumnDescriptor[] getVirtualDisksTblRowStructure() {
        log("<-> " + "getVirtualDisksTblRowStructure");
        return m_cdVirtualDisksTblStructure;
    }

    /**
     * Gets capabilities.
     * 
     * @return capabilities
     */
    public Capabilities getCapabilities() {
        log("<-> " + "getCapabilities");
        return null;
    }

    /**
     * Verify changes.
     * 
     * @throws IllegalUserDataException
     *         if fails
     */
    @Override
    public void verifyChanges() throws IllegalUserDataException {
        log("<-> " + "verifyChanges");

        return;
    }

    /*
     * load class variables into control widget data models
     */
    /**
     * Loads.
     */
    @Override
    public void load() {

        log("-> load");

        // Starts with an empty column structure and an empty selection, so the getters and the
        // selection-length checks in panelAction never see null after load.
        m_cdVirtualDisksTblStructure = new ColumnDescriptor[0];

        m_iVirtualDisksTblSelection = new int[0];

        log("<- load");

        return;
    }

    /* EVENT BLOCK */
    /**
     * Refreshes internal table representation of data in the bean.
     * 
     * @param vdisk_state
     *        new 2dhashmap
     */
    public void refreshInternalTable(VIOS2DHashMap vdisk_state) {
        String methodName = "refreshInternalTable";
        log("-> " + methodName);

        // This first assignment is replaced straight away by the result of makeDisplayableSize
        // below. Only that result is stored.
        this.vd_state = vdisk_state;

        //fix the sizes to be displayable
        this.vd_state = VIOSCommon.makeDisplayableSize(this.vd_state, VIOSlscmdFields.FIELD_LSSP.SIZE.toString(),                                    
                                    "VIOS_size_user");
        
        // This must run after makeDisplayableSize, because the last entry of FNAMES,
        // "VIOS_size_user", exists only once that call has added it.
        m_idVirtualDisksTbl = VIOSCommon.buildTable(FNAMES,vd_state);

        // The old row indices would point into the replaced table, so the selection is cleared on
        // every refresh.
        m_iVirtualDisksTblSelection = new int[0];

        log("<- " + methodName);

        return;
    }

    /**
     * Save bean in memory state.
     */
    @Override
    public void save() {
        return;
    }

    /**
     * Prepare bean for insertion into panel.
     */
    @Override
    public void prepare() {
        log("<-> " + "prepare");
    }

    /**
     * Update bean when mca sends event (that panel is subscribed to)
     * 
     * @param the_event
     *        the event
     */
    @Override
    public void update(Object the_event) {
        return;
    }

    /**
     * returns a map containing all information associated with the first selected
     * virtual disk in the table, or an empty map if no elements are selected
     * 
     * @return returns a map containing all information associated with the first
     *         selected virtual disk in the table, or an empty map if no elements are selected
     */
    private HashMap<String, String> getSelectedVdInfo() {
        String methodName = "getSelectedVdInfo";
        log("-> " + methodName);

        //get the index of the 'name' field
        int name_index = VIOSCommon.getColumnIndex(VIOSlscmdFields.FIELD_LSSP.BDNAME.toString(),
                        FNAMES);

        // With no selection, an empty map is returned. panelAction treats size 0 as "nothing
        // selected" and shows the no-selection error.
        if (m_iVirtualDisksTblSelection.length < 1) {
            log("<- " + methodName + " nothing selected, bailing.");
            return new HashMap<String, String>();
        }

        HashMap<String, String> vd_info = new HashMap<String, String>();

        // Only the first selected row is used. Any other selected rows are ignored for modify,
        // properties and extend.
        int row_index0 = m_iVirtualDisksTblSelection[0];
        String vd_name = m_idVirtualDisksTbl[row_index0][name_index].getTitle();

        // The row's displayed name is the key into vd_state. If the table and vd_state were built
        // from different refreshes, the lookup can miss.
        vd_info.putAll(vd_state.getAll(vd_name));
        //and now override the existing name field
        vd_info.put(VIOSlscmdFields.FIELD_LSSP.NAME.toString(), vd_name);              
        
        log("<- " + methodName + " returning map...");
        return vd_info;
    }

    /**
     * Performs expected panel action.
     * 
     * @param tae
     *        the tae
     * @throws IllegalUserDataException
     *         if fails
     */
    public void panelAction(TaskActionEvent tae) throws IllegalUserDataException {
        String methodName = "panelAction";
        log("-> " + methodName);

        // Actions are matched by suffix with endsWith, so a command carrying any prefix still
        // matches.
        String action = tae.getActionCommand();

        //clear errors
        showError("");

        if (action.endsWith("CreateDisk") || action.endsWith("MakeDisk")) {
            log(methodName + "virtual disk create request detected, flowing back to tasklet.");
            PanelTaskletRequest request = new PanelTaskletRequest();
            request.setData("ACTION", "CreateDisk");
            request.setData("SourcePanel", "VirtualDisksPanelBean");
            postTaskletRequest(request);

        } else if (action.endsWith("Delete")) {
            log(methodName + " virtual disk delete request detected. Asking UTM to save.");

            final UserTaskManager utm = getUserTaskManager();
            if (utm == null) {
                log(methodName
                                + " user task manager was null AFTER an action. this should never happen!");
                return;
            }

            //save any pending elements in UTM to the table
            utm.storeAllElements();

            if (m_iVirtualDisksTblSelection.length < 1) {
                log(methodName + "no data in map, NOT sending request.");
                showError(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                "VIOS_ERROR_VD_NO_SELECTION").toString());
                return;
            }

            log(methodName + " packaging " + m_iVirtualDisksTblSelection.length
                            + " vdisk names for destruction.");

            VIOS2DHashMap vd_targetmap = new VIOS2DHashMap();
            
            //get the index of the 'name' field
            int vname_index = VIOSCommon.getColumnIndex(VIOSlscmdFields.FIELD_LSSP.BDNAME.toString(),
                            FNAMES);
            //get the index of the vg name field
            int vg_index = VIOSCommon.getColumnIndex(VIOSlscmdFields.FIELD_LSSP.POOL.toString(),
                            FNAMES);
            //get the index of the dep field
            int dep_index = VIOSCommon.getColumnIndex(VIOSlscmdFields.FIELD_LSMAP.FORMATTED_NAME.toString(),
                            FNAMES);

            // All selected rows are checked before any request is posted. One disk with a
            // dependency stops the whole delete, and nothing is sent.
            for (int u = 0; u < m_iVirtualDisksTblSelection.length; u++) {
                int row_index = m_iVirtualDisksTblSelection[u];
                String vdisk_name = m_idVirtualDisksTbl[row_index][vname_index].getTitle();
                String vgname = m_idVirtualDisksTbl[row_index][vg_index].getTitle();                                
                String dep = m_idVirtualDisksTbl[row_index][dep_index].getTitle();
                

                //make sure the dep list only has the default entry.                
                if (dep !=null && !dep.equals("None") && !dep.equals("")) {
                    log(methodName + " found a dep, refusing to delete vdisk.");
                    showError(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                    "VIOS_ERROR_VD_DEL_WITH_DEPS").toString());
                    return;
                }               
                
                // Targets are keyed by disk name. If two selected rows have the same name, they
                // merge into one entry.
                vd_targetmap.put(vdisk_name, "VIOS_name", vdisk_name);   
                vd_targetmap.put(vdisk_name, "VIOS_sp", vgname);                            
                log(methodName + " added " + vdisk_name + " to list.");
            }            

            log(methodName + " preparing to post request to delete any selected vdisks.");
            PanelTaskletRequest request = new PanelTaskletRequest();
            request.setData("ACTION", "Delete");
            request.setData("SourcePanel", "VirtualDisksPanelBean");
            request.setData("VIOS_targets", vd_targetmap);
            postTaskletRequest(request);

        } else if (action.endsWith("ModifyAssignBtn") || action.endsWith("Modify") 
                        || action.endsWith("Properties") || action.endsWith("Extend")) {
            log(methodName + "virtual disk assign, extend or properties" + " request detected, requesting UTM element save.");
            // Unlike the Delete branch, this branch has no null check on the user task manager.
            getUserTaskManager().storeAllElements();
            log(methodName + "packaging data");
            PanelTaskletRequest request = new PanelTaskletRequest();
            // Computed only after storeAllElements, so the selection reflects the latest user
            // input.
            HashMap<String, String> vd_info = getSelectedVdInfo();

            // Extend and Properties are checked first. Both "ModifyAssignBtn" and "Modify" end up
            // as the single "ModifyAssignBtn" action.
            if (action.endsWith("Properties")) {
               log(methodName + "Request type is properties pane.");
               request.setData("ACTION", "Properties");
            } else if (action.endsWith("Extend")) {
               log(methodName + "Request type is extend pane.");
               request.setData("ACTION", "Extend");
            } else {            
               log(methodName + "Request type is modassign pane.");
               request.setData("ACTION", "ModifyAssignBtn");
            }

            if (vd_info.size() < 1) {
                log(methodName + "no data in map, NOT sending request.");
                showError(new LocalizableText("com.ibm.hsc.common.bundles.CECBundle",
                                "VIOS_ERROR_VD_NO_SELECTION").toString());
                return;
            }

            request.setData("SourcePanel", "VirtualDisksPanelBean");
            request.setData("VIOS_targets", vd_info);
            
            postTaskletRequest(request);
        } else {
            log(methodName + " unknown action found: " + action);
        }
        
        log("<- " + methodName);
    }

    /**
     * Shows an error on the GUI; an empty string hides the warning group.
     * 
     * @param data
     *        info or error string
     */
    private void showError(String data) {

        String prefix = getMountPrefix();
        String textElementName = prefix + "WarningTxtMsg";
        String inlinegrp_name = prefix + "WarningGrp";
        // Only the exact empty string hides the warning group. Any other text, even whitespace,
        // shows it.
        boolean visible = !"".equals(data);

        userTaskManager.setValue(textElementName, data);
        userTaskManager.setShown(inlinegrp_name, visible);
        // Pushes the new value and visibility to the displayed panel at once.
        userTaskManager.refreshAllElements();
    }
    
    /*
     * Helper function to handle logging. @param msg - Message to be logged.
     */
    protected void log(String msg) {
        HMCLogger.info("GUI_SERVER", TRM, msg);
    }

}
