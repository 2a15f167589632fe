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
 * Bean to support Fibre Channel adapter mgmt
 */
public class FibreChannelPanelBean extends PanelBean {
    /**
     * Trace component name passed to the logger.
     */
    final String TRM = "FibreChannelPanelBean";
    private ItemDescriptor[][] m_idFibreChannelTable;
    private ColumnDescriptor[] m_cdFibreChannelTableStructure;
    private int[] m_iFibreChannelTableSelection;

    //bean assembled objs
    private VIOS2DHashMap fc_info;
    /**
     * Last NPIV-ready flag. panelAction ignores every action while it is false.
     */
    private boolean fc_ready;

    /*
     * centralize the names of the fields we want to see
     * Note that this is a subset of what we have access to in the map.
     */
    static private final String[] FNAMES = {
        VIOSlscmdFields.FIELD_NPIV.NAME.toString(), VIOSlscmdFields.FIELD_LSDEV.DESCRIPTION.toString(),
        VIOSlscmdFields.FIELD_NPIV.PHYSLOC.toString(), VIOSlscmdFields.FIELD_NPIV.CONND_PORTS.toString(),
        VIOSlscmdFields.FIELD_NPIV.AVAIL_PORTS.toString() };

    /**
     * Re-build the containers based on passed in params
     * @param fc_ready interpreted from vios ready
     * @param fc_info is the bean object of provisioned FC adapters
     */
    public void refreshInternalTable(boolean fc_ready, VIOS2DHashMap fc_info) {

        log("-> refreshInternalTable");
        //get the prefix info to use gui elements in this nested panel.
        String mountPrefix = getMountPrefix();
        this.fc_ready = fc_ready;
        this.fc_info = fc_info;

        // When the VIOS is not NPIV ready, the table is built from an empty map. The field keeps
        // the map that was passed in, but the ready flag blocks its use.
        if (fc_ready == false) {
            log("refreshInternalTable vios is apparently not NPIV ready.");
            String err =
                (new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "VIOS_ERROR_NO_NPIV")).toString();
            if (userTaskManager != null) {
                showError(err);
            }
            fc_info = new VIOS2DHashMap();
        }

        //rebuild the table model
        log("refreshInternalTable setting up table");
        // This call has no key column argument, unlike the assignment panel.
        m_idFibreChannelTable = VIOSCommon.buildTable(FNAMES, fc_info);

        if (userTaskManager != null) {
            //show/hide the table appropriately
            userTaskManager.setShown(mountPrefix + "FibreChannelTbl", (fc_ready == true && m_idFibreChannelTable.length > 0));
            userTaskManager.setShown(mountPrefix + "ModAssignBtn", (fc_ready == true && m_idFibreChannelTable.length > 0));

            // Ready but with no adapters gives a different error from not ready.
            if (fc_ready == true && m_idFibreChannelTable.length <= 0) {
                String err =
                    (new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "VIOS_ERROR_FC_NO_CARDS")).toString();
                showError(err);
            }
        }
        log("<- refreshInternalTable");
    }

    /**
     * Setter for FibreChannelTableSelection element.
     *
     * @param fc_selection new fibre channel table selection
     * @throws IllegalUserDataException if the provided data is incorrect or
     *             causing another problem
     */
    public void setFibreChannelTableSelection(int[] fc_selection) throws IllegalUserDataException {
        m_iFibreChannelTableSelection = fc_selection;
    }

    /**
     * Getter for FibreChannelTableSelection element.
     *
     * @return current FibreChannelTableSelection
     */
    public int[] getFibreChannelTableSelection() {
        return m_iFibreChannelTableSelection;
    }

    /**
     * Setter for FibreChannelTableRowAt element.
     *
     * @param iFibreChannelTableRow row index
     * @param rFibreChannelTableRowAt new table row element
     * @throws IllegalUserDataException if the provided data is incorrect or
     *             causing another problem.
     */
    public void setFibreChannelTableRowAt(int iFibreChannelTableRow, ItemDescriptor[] rFibreChannelTableRowAt) throws IllegalUserDataException {
        m_idFibreChannelTable[iFibreChannelTableRow] = rFibreChannelTableRowAt;
    }

    /**
     * Getter for FibreChannelTableRowAt element.
     *
     * @return information for the selected table row
     * @param iFibreChannelTableRow index of the selected table row
     */
    public ItemDescriptor[] getFibreChannelTableRowAt(int iFibreChannelTableRow) {
        return m_idFibreChannelTable[iFibreChannelTableRow];
    }

    /**
     * Getter of FibreChannelTable number of rows.
     *
     * @return FibreChannelTable number of rows
     */
    public int getFibreChannelTableRowCount() {
        return m_idFibreChannelTable.length;
    }

    /**
     * Getter for FibreChannelTableRowStatus element.
     *
     * @return The row status of a specific row in the table.
     */
    public int getFibreChannelTableRowStatus() {
        return 3;
    }

    /**
     * Getter for FibreChannelTableRowStructure element.
     *
     * @return FibreChannelTable metadata within the table.
     */
    public ColumnDescriptor[] getFibreChannelTableRowStructure() {
        return m_cdFibreChannelTableStructure;
    }

    /**
     * Gets this bean's Capabilities.
     *
     * @return The Capabilities of this bean.
     */
    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * Verifies valid changes to model fields.
     *
     * @throws IllegalUserDataException if the provided data is incorrect or
     *             causing a problem.
     */
    public void verifyChanges() throws IllegalUserDataException {
    }

    /**
     * Load initial data.
     */
    public void load() {
        // Starts with empty structures so the row count and selection getters work before
        // refreshInternalTable runs.
        fc_info = new VIOS2DHashMap();
        m_idFibreChannelTable = new ItemDescriptor[0][0];
        m_cdFibreChannelTableStructure = new ColumnDescriptor[0];
        m_iFibreChannelTableSelection = new int[0];
    }

    /**
     * Save data as necessary.
     */
    public void save() {
    }


    private HashMap<String, String> getSelectedInfo() {
        final String methodTag = "getSelectedVdInfo";

        log("-> " + methodTag);

        int i;
        //they want the whole map for the selected index.
        HashMap map = null;

        // find the index of the adapter name field in the displayed table
        int c = VIOSCommon.getColumnIndex(VIOSlscmdFields.FIELD_NPIV.NAME.toString(), FNAMES);
        int sel_len = m_iFibreChannelTableSelection.length;

        //bail if they selected nothing. They should have control disabled then anyway.
        if (sel_len < 1) {
            log("<- " + methodTag + " nothing selected, bailing.");
            return new HashMap();
        }

        map = new HashMap();


        // Single-select mode: only the first selected index is used.
        i = m_iFibreChannelTableSelection[0];

        // The adapter name in the displayed table is the key used to look up its full data in
        // fc_info.
        String vd_name = m_idFibreChannelTable[i][c].getTitle();

        //we are in single select mode so we return the map for the selection
        map.putAll(fc_info.getAll(vd_name));
        //also record the adapter name in the map
        map.put(VIOSlscmdFields.FIELD_NPIV.NAME.toString(),vd_name);

        log("<- " + methodTag + " returning map...");

        return map;
    }


    /**
     * Handle panel actions.
     *
     * @param taskActionEvent A panelAction event
     */
    public void panelAction(TaskActionEvent taskActionEvent) throws IllegalUserDataException {
        final String methodTag = "panelAction";
        log("-> " + methodTag);

        String actionCommand = taskActionEvent.getActionCommand();

        PanelTaskletRequest ptRequest = new PanelTaskletRequest();

        ptRequest.setData("SourcePanel", "FibreChannel");

        // This check comes before the error clear, so the not-ready message stays on screen.
        if (!fc_ready) {
            //bail right away if the vios is not NPIV ready.
            return;
        }

        //clear error displayed to user, if any.
        showError("");

        //They clicked the mod assign button
        if (actionCommand.endsWith("ModAssignBtn")) {
            // Pulls the current UI values, including the table selection, into the bean before the
            // selection is read.
            userTaskManager.storeAllElements();

            HashMap vd_info = getSelectedInfo();

            if (vd_info.size() < 1) {
                String msg =
                    (new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "VIOS_ERROR_FC_NO_SELECTION")).toString();
                showError(msg);
                return;
            }
            ptRequest.setData("VIOS_targets", vd_info);
            ptRequest.setData("ACTION", "ModAssignBtn");
            postTaskletRequest(ptRequest);
        } else { //unrecognized action
            log(methodTag + " unknown action found: " + actionCommand);
        }

        log("<- " + methodTag);
    }


    /**
     * Show text as error message or hide it by making empty.
     *
     * @param message
     */
    private void showError(String message) {

        String mountPrefix = getMountPrefix();
        String warningTxtLabel = mountPrefix + "WarningTxtMsg";
        String warningGrpLabel = mountPrefix + "WarningGrp";
        boolean is_msg_displayed = !"".equals(message);
        userTaskManager.setValue(warningTxtLabel, message);
        userTaskManager.setShown(warningGrpLabel, is_msg_displayed);
        // Unlike the assignment panel, this refreshes every element, not just the warning text.
        userTaskManager.refreshAllElements();
        return;
    }

    /**
     * Log a message to the logger.
     *
     * @param m message to log
     */
    protected void log(String m) {
        HMCLogger.info("GUI_SERVER", TRM, m);
    }

 }
