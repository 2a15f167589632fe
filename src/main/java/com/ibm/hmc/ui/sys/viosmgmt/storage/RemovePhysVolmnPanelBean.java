package com.ibm.hmc.ui.sys.viosmgmt.storage;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.sys.viosmgmt.VIOSCommon;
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
 * Panel Bean for the remove-physical-volume component of the storage pool wizard.
 * 
 */
public class RemovePhysVolmnPanelBean extends PanelBean {

    /* Static "strings" */

    private String TRM = "WAKA PhysVolmnPanelBean - ";


    /* Logics */

    private ItemDescriptor[][] m_idPhysVolmnTbl;
    private ColumnDescriptor[] m_cdPhysVolmnTblStructure;
    private int[] m_iPhysVolmnTblSelection;
    private HashMap pv_info;
    /**
     * Only consulted in panelAction, and only when sp_has_children is true.
     */
    private boolean m_bForce;  // note: we only pay attention to this when there are VDs assigned to
                               // the SP
    private boolean sp_has_children;

    // UI table-relevant names, as well as the 2d hash key names
    private static final String CNAME_NAME = "Physical Volume Name";
    private static final String CNAME_SP = "Assigned Storage Pools";
    private static final String CNAME_SIZE = "Size";
    private static final String CNAME_PHYSLOC = "Physical Location";

    /**
     * CNAMES and FNAMES are parallel, so their order and length must match.
     */
    private static final String[] CNAMES = { CNAME_NAME, CNAME_SP, CNAME_SIZE, CNAME_PHYSLOC };
    private static final String[] FNAMES = { VIOSlscmdFields.FIELD_LSPV.NAME.toString(),
                                            VIOSlscmdFields.FIELD_LSPV.VGNAME.toString(),
                                            VIOSlscmdFields.FIELD_LSPV.SIZE.toString(),
                                            VIOSlscmdFields.FIELD_LSPV.PHYSLOC.toString() };


    /**
     * Simple constructor. Set reference to pvs belonging to this vg bean.
     * 
     * @param _pv_info
     */
    public RemovePhysVolmnPanelBean(HashMap _pv_info, boolean _sp_has_children) {
        pv_info = _pv_info;
        sp_has_children = _sp_has_children;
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
     * Communicates to the tablets which rows have been selected by the user.
     * 
     * @param is
     * @throws IllegalUserDataException
     * 
     * @see RemovePhysVolmnPanelBean#getPhysVolmnTblSelection()
     */
    public void setPhysVolmnTblSelection(int[] is) throws IllegalUserDataException {
        m_iPhysVolmnTblSelection = is;
    }


    /**
     * Communicates to the tables that specific rows are selected.
     * 
     * @return
     * 
     * @see RemovePhysVolmnPanelBean#setPhysVolmnTblSelection(int[])
     */
    public int[] getPhysVolmnTblSelection() {
        return m_iPhysVolmnTblSelection;
    }


    public void setPhysVolmnTblRowAt(int i, ItemDescriptor[] id) throws IllegalUserDataException {
        // Writes into the table built in prepare(); an index outside that table throws.
        m_idPhysVolmnTbl[i] = id;
    }


    /**
     * Given an 'i' index, returns the table data.
     * 
     * @param i
     * @return
     */
    public ItemDescriptor[] getPhysVolmnTblRowAt(int i) {
        return m_idPhysVolmnTbl[i];
    }


    /**
     * This is basically the size of the table. The widget queries this function and creates that
     * many rows.
     * 
     * @return
     */
    public int getPhysVolmnTblRowCount() {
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
        // Empty arrays keep the table getters from failing before prepare() builds the rows.
        m_idPhysVolmnTbl = new ItemDescriptor[0][0];
        m_cdPhysVolmnTblStructure = new ColumnDescriptor[0];
        m_iPhysVolmnTblSelection = new int[0];
    }


    @Override
    public void save() {
    }


    @Override
    public void prepare() {
        // set table
        m_idPhysVolmnTbl = VIOSCommon.buildTable(FNAMES, pv_info);
        // Shows the force checkbox group only when the pool has children, matching the check in
        // panelAction.
        userTaskManager.setShown("ConfirmationGrp", sp_has_children);
    }


    @Override
    public void update(Object info) {
        // Item which is reported to be changed.
    }


    /**
     * Handles all 'recurring' (i.e. cancel and ok) button presses.
     * 
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#panelAction(com.ibm.ui.framework.TaskActionEvent)
     */
    public void panelAction(TaskActionEvent event) throws IllegalUserDataException {
        // first, ask who is reporting in
        String s = "panelAction";
        log("-> " + s);
        String item = event.getActionCommand();
        PanelTaskletRequest request = new PanelTaskletRequest();
        // Set before the action is known, so cancel and OK requests both carry this source panel
        // name.
        request.setData("SourcePanel", "RemovePhysVolumeFromStoragePool");

        // handle cancel considerately
        if (item.endsWith("CANCEL") || item.endsWith("CancelBtn")) {
            log(s + " cancel event detected, requesting bean disposal.");
            request.setData("ACTION", "CancelBtn");
            postTaskletRequest(request);
        } else if (item.endsWith("OKBtn")) {
            log(s + " heard ok, passing info back to tasklet.");
            // save ui data, so the force checkbox is read as the user left it
            userTaskManager.storeAllElements();
            // check to see if pool has children, and we need to force, but did not
            if (sp_has_children && !m_bForce) {
                log(s + " children detected but force not selected. bailing.");
                LocalizableText err = new LocalizableText("com.ibm.hsc.common.bundles.CECBundle", "VIOS_MUST_FORCE");
                IllegalUserDataException iude = new IllegalUserDataException(err.toString());
                iude.setFailingElement("ForceCheckBox");
                throw iude;
            }
            request.setData("ACTION", "OKBtn");
            // The whole pv_info map is sent as targets; the table selection is not consulted.
            request.setData("VIOS_targets", pv_info);
            postTaskletRequest(request);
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
        HMCLogger.info("GUI_SERVER", TRM, message);
    }

}
