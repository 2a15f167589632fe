/*
 * Holds what the migration summary panel shows: labels for the source and destination systems and
 * partitions, mover service and VASI labels, wait time, shared processor pool, remote HMC and
 * user, PSP settings, and two summary tables (VLAN and VSCSI) that the UI framework reads row by
 * row. Callers set the hide flags before prepare(). prepare() reads the mount prefix from the
 * parent bean and hides the matching element groups through userTaskManager. populateVLAN()
 * rebuilds the VLAN rows from a migration property bean, and refreshSummaryTable() asks the
 * framework to redraw both tables.
 */
package com.ibm.hmc.ui.lpar.mobility;

import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskDefinitionException;

public class MigrationSummaryPanelBean extends MigrationCommonBean {

    private String profileName;

    private String sourceCECLabel;

    private String destCECLabel;

    private String migrationTypeLabel;
    
    private String sourceLPARLabel;
        
    private String migLPARLabel;

    private String migLPARId;
    
    private String migState;

    private String localMSPLabel;

    private String destMSPLabel;

    private String localVASILabel;

    private String destVASILabel;

    private String waitTimeLabel;

    private String sharedProcID;

    private String sharedProcName;

    private String remoteHMC;

    private String remoteUser;

    private String primaryPSPName;

    private String primaryPSPId;

    private String redundantSetting;

    /**
     * Starts as an empty array so the row count is 0 and no row is read before a table is
     * supplied.
     */
    private ItemDescriptor[][] vlanSumTable = new ItemDescriptor[0][0];

    private ColumnDescriptor[] vlanSumTableStructure;

    private int[] vlanSumTableSelection;

    /**
     * Starts empty for the same reason as the VLAN table, so the VSCSI table reports zero rows
     * until set.
     */
    private ItemDescriptor[][] vscsiSumTable = new ItemDescriptor[0][0];

    private ColumnDescriptor[] vscsiSumTableStructure;

    private int vscsiSumTableSelection[];

    /**
     * Assigned only in prepare(); element names built before then begin with the text "null".
     */
    private String prefix;

    /**
     * These four flags are read only in prepare(), so they take effect only if set before the
     * panel is prepared.
     */
    private boolean hideSharedProc = false;

    private boolean hideRemoteHMC = false;

    private boolean hideSharedMem = false;

    private boolean hideActiveMigration = false;

    public String getMigLPARLabel() {
        return migLPARLabel;
    }

    public void setMigLPARLabel(String migLPARName) throws IllegalUserDataException {
        this.migLPARLabel = migLPARName;
    }

    public String getMigLPARId() {
        return migLPARId;
    }

    public void setMigLPARId(String migLPARId) throws IllegalUserDataException {
        this.migLPARId = migLPARId;
    }

    public String getDestCECLabel() {
        return destCECLabel;
    }

    public void setDestCECLabel(String destCECLabel) throws IllegalUserDataException {
        this.destCECLabel = destCECLabel;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) throws IllegalUserDataException {
        this.profileName = profileName;
    }

    public String getLocalMSPLabel() {
        return localMSPLabel;
    }

    public void setLocalMSPLabel(String localMSPLabel) throws IllegalUserDataException {
        this.localMSPLabel = localMSPLabel;
    }

    public String getDestMSPLabel() {
        return destMSPLabel;
    }

    public void setDestMSPLabel(String destMSPLabel) throws IllegalUserDataException {
        this.destMSPLabel = destMSPLabel;
    }

    public String getLocalVASILabel() {
        return localVASILabel;
    }

    public void setLocalVASILabel(String localVASILabel) throws IllegalUserDataException {
        this.localVASILabel = localVASILabel;
    }

    public String getDestVASILabel() {
        return destVASILabel;
    }

    public void setDestVASILabel(String destVASILabel) throws IllegalUserDataException {
        this.destVASILabel = destVASILabel;
    }

    public String getWaitTimeLabel() {
        return waitTimeLabel;
    }

    public void setWaitTimeLabel(String waitTimeLabel) throws IllegalUserDataException {
        this.waitTimeLabel = waitTimeLabel;
    }

    public String getSharedProcID() {
        return this.sharedProcID;
    }

    public void setSharedProcID(String id) throws IllegalUserDataException {
        this.sharedProcID = id;
    }

    public String getSharedProcName() {
        return this.sharedProcName;
    }

    public void setSharedProcName(String name) throws IllegalUserDataException {
        this.sharedProcName = name;
    }

    public void setVSCSISumTableSelection(int[] selection) {
        vscsiSumTableSelection = selection;
    }

    public int[] getVSCSISumTableSelection() {
        return vscsiSumTableSelection;
    }

    /**
     * Replaces one existing row in place; the array is never grown, so the index must be below the
     * current row count.
     */
    public void setVSCSISumTableRowAt(int index, ItemDescriptor[] value) throws IllegalUserDataException {
        vscsiSumTable[index] = value;
    }

    public ItemDescriptor[] getVSCSISumTableRowAt(int index) {
        return vscsiSumTable[index];
    }

    public int getVSCSISumTableRowCount() {
        return vscsiSumTable.length;
    }

    /**
     * Replaces the whole table reference, and later row counts follow the new array's length.
     */
    public void setVSCSISumTable(ItemDescriptor[][] table) {
        vscsiSumTable = table;
    }

    /**
     * Returns the constant 3 for every row, whatever the table holds.
     */
    public int getVSCSISumTableRowStatus() {
        return 3;
    }

    public ColumnDescriptor[] getVSCSISumTableRowStructure() {
        return vscsiSumTableStructure;
    }

    public void setVLANSumTableSelection(int[] selection) {
        vlanSumTableSelection = selection;
    }

    public int[] getVLANSumTableSelection() {
        return vlanSumTableSelection;
    }

    /**
     * Like the VSCSI setter, this writes into the existing array, so the index must already exist.
     */
    public void setVLANSumTableRowAt(int index, ItemDescriptor[] value) {
        vlanSumTable[index] = value;
    }

    public ItemDescriptor[] getVLANSumTableRowAt(int index) {
        return vlanSumTable[index];
    }

    public int getVLANSumTableRowCount() {
        return vlanSumTable.length;
    }

    public void setVLANSumTable(ItemDescriptor[][] table) {
        vlanSumTable = table;
    }

    public int getVLANSumTableRowStatus() {
        return 3;
    }

    public ColumnDescriptor[] getVLANSumTableRowStructure() {
        return vlanSumTableStructure;
    }
    
    /**
     * Calls the user task manager method refreshElement() for the VLAN and VSCSI summary tables.
     */
    public void refreshSummaryTable() {
        // The element IDs are used without the mount prefix, unlike the group names in prepare().
        userTaskManager.refreshElement("VLANTable");
        userTaskManager.refreshElement("VSCSITable");
    }

    /**
     * Unlike setHideRemoteHMC, this changes visibility at once, and it builds the name from the
     * prefix that prepare() stores, so it must run after prepare().
     */
    public void hideRemoteHMC(boolean hideRemoteMigration) {
        userTaskManager.setShown(prefix + "RemoteHMCGroup", !hideRemoteMigration);
    }

    public void setHideRemoteHMC(boolean hideRemoteHMC) {
        this.hideRemoteHMC = hideRemoteHMC;
    }

    public boolean getHideRemoteHMC() {
        return this.hideRemoteHMC;
    }

    public void setHideSharedProc(boolean hideSharedProc) {
        this.hideSharedProc = hideSharedProc;
    }

    public void setHideSharedMem(boolean hideSharedMem) {
        this.hideSharedMem = hideSharedMem;
    }

    public void setHideActiveMigration(boolean hideActiveMigration) {
        this.hideActiveMigration = hideActiveMigration;
    }

    @Override
    public void prepare() {
        // Caches the prefix so that hideRemoteHMC(boolean) can later build the same element name.
        prefix = getMountPrefix();
        if (hideSharedProc) {
            // Only this call is wrapped: a TaskDefinitionException is logged and printed, and
            // preparation goes on to the other groups.
            try {
                userTaskManager.setShown(prefix + "SharedProcGroup", false);
            } catch (TaskDefinitionException e) {
                debug("MigrationSummaryPanelBean.prepare(): Ignoring exception: " + e);
                e.printStackTrace();
            }
        }
        if (hideRemoteHMC) {
            userTaskManager.setShown(prefix + "RemoteHMCGroup", false);
        }
        if (hideSharedMem) {
            userTaskManager.setShown(prefix + "PSPGroup", false);
        }
        // Hiding active migration also hides the separate wait time label, so two elements go for
        // one flag.
        if (hideActiveMigration) {
            userTaskManager.setShown(prefix + "MoverVIOSGroup", false);
            // Also hide the wait time label
            userTaskManager.setShown(prefix + "WaitTimeLabel", false);
        }
    }

    public String getRemoteHMC() {
        return remoteHMC;
    }

    public void setRemoteHMC(String remoteHMC) {
        this.remoteHMC = remoteHMC;
    }

    public String getRemoteUser() {
        return remoteUser;
    }

    public void setRemoteUser(String remoteUser) {
        this.remoteUser = remoteUser;
    }

    public String getPrimaryPSPName() {
        return primaryPSPName;
    }

    public void setPrimaryPSPName(String primaryPSPName) {
        this.primaryPSPName = primaryPSPName;
    }

    public String getPrimaryPSPId() {
        return primaryPSPId;
    }

    public void setPrimaryPSPId(String primaryPSPId) {
        this.primaryPSPId = primaryPSPId;
    }

    public String getRedundantSetting() {
        return redundantSetting;
    }

    public void setRedundantSetting(String redundantSetting) {
        this.redundantSetting = redundantSetting;
    }
        
    /**
     * A null bean leaves the current VLAN rows unchanged; otherwise the table is replaced by the
     * rows MigrationVLANPanelBean builds from the bean's VLAN data.
     */
    public void populateVLAN(PIMigPropBean b) {
    	if(null != b) {
    		vlanSumTable = MigrationVLANPanelBean.populateVLAN(b.getVlanBean());
    	} 
    }
    
}
