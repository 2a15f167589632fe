/*
 * Builds a read-only, two-column table of system capabilities for display, one row per capability
 * name with a localized true or false value. The constructor sizes the table from a fixed row
 * count plus extra rows for optional capabilities. It then fills the table row by row, in a fixed
 * order, through a shared row counter. The UI framework reads and writes rows and the selection
 * through the accessor methods, which index straight into the built array.
 */
package com.ibm.hmc.ui.sys.cecproperties;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.Locale;

public class CECPropertiesCapabilitiesBean extends CECPropertiesAbstractBean {

    /**
     * Column position for capability name
     */
    private static final int NAME_COLUMN = 0;

    /**
     * Column position for capability value
     */
    private static final int VALUE_COLUMN = 1;

    /**
     * Item descriptor name for the capability name column
     */
    private static final String NAME = "name"; 
    
    /**
     * Row counter
     */
    private int m_row=0;
    
    /**
     * Item descriptor name for the capability value column
     */
    private static final String VALUE = "value"; 
     
    /**
     * Indent for sub-options
     */
    private static final String INDENT = "&nbsp;&nbsp;&nbsp;&nbsp;";

    /**
     * Item descriptor array for the CEC's capabilities table. Built from NodeCapability
     */
    private ItemDescriptor[][] m_capabilitiesTable;

    /**
     * Indicate the table row information.
     */
    private int[] m_iCapabilityTableSelection = new int[0];

    public CECPropertiesCapabilitiesBean(PICECDataBean newCecBean, boolean migrationSupported) {
        // Passes null as the new CEC bean and false for powered off, so the data bean given here
        // is only read to build the table, and the inherited getter returns null for this bean.
        // The superclass constructor also loads the TRUE and FALSE strings that each value cell
        // uses, so it must run before the table is filled.
        super(null, false);
        // Called once; m_row is never reset, so a second call would keep advancing past the end of
        // the array.
        createListsFromNodeCapability(newCecBean, migrationSupported);
    }

    /**
     * @return the number of rows in the CapabilityTable
     */
    public int getCapabilityTableRowCount() {
        // Equals the row count computed when the table was built, for example 22 + 2 + 1 = 25 when
        // CUoD and IOR are capable and SNI message passing and migration are not.
        return m_capabilitiesTable.length;
    }

    /**
     * @return Method to specify that the entire table is affected
     */
    public int getCapabilityTableRowStatus() {
        return 3;
    }

    /**
     * Method to set an individual row object
     * @param rowIndex Row index
     * @param rowData Row object
     */
    public void setCapabilityTableRowAt(int rowIndex, ItemDescriptor[] rowData) {
    	// Replaces the whole row in place; an index outside 0 to row count minus one throws
    	// ArrayIndexOutOfBoundsException.
    	m_capabilitiesTable[rowIndex] = rowData;
    }
    
    /**
     * Method to obtain an individual row object
     * @param rowIndex Row index
     * @return Row at index rowIndex
     */
    public ItemDescriptor[] getCapabilityTableRowAt(int rowIndex) {
        return m_capabilitiesTable[rowIndex];
    }

    /**
     * Method to set an array of selected indices.
     * @param selection Array of selected indices
     */
    public void setCapabilityTableSelection(int[] selection) {
        // The array is stored as given, not copied; it starts empty, so no row is selected until
        // the framework sets one.
        this.m_iCapabilityTableSelection = selection;
    }
    
    /**
     * @return Array of selected indices
     */
    public int[] getCapabilityTableSelection(){
        return m_iCapabilityTableSelection;
    }
    
    /**
     * The starting count of 22 matches the number of unconditional addCapabilityToTable calls
     * below. Each conditional block must add exactly the rows its count increment reserves, or
     * addCapabilityToTable runs past the array or leaves trailing null rows.
     */
    private void createListsFromNodeCapability(PICECDataBean newCecBean, boolean migrationSupported) {

        // Starting value for array before adding any sub-options
        int numRows = 22;

        // Might need to add two rows to display sub-options
        boolean cUoD = newCecBean.isCUoDCapable();
        // The two extra rows hold the indented permanent processor and memory sub-options; the
        // CUoD row itself is always present.
        if (cUoD) {
            numRows += 2;
        }

        // Might need to add a row for SNI message passing capability
        boolean ioServerCapable = newCecBean.isSNIMsgPassingCapable();
        // Reserves the row for the SMA entry added further down, which is shown only when this
        // flag is set and then always reads true.
        if (ioServerCapable) {
            numRows++;
        }
        
        // IOR capability
        boolean iorCapable = newCecBean.isIORCapable();
        // Same pattern for IOR: the row appears only when capable, so its value is always true.
        if (iorCapable) {
            numRows++;
        }
        
        // If migration is supported, then we might need to add two rows to display sub-options
        if (migrationSupported) {
            // Reserves the active and inactive migration rows that are added near the end of the
            // table.
            numRows+=2;
        }

        // Allocate the array
        log("createListsFromNodeCapability rows: " + numRows);
        // Each row has a name cell at column 0 and a value cell at column 1; both stay null until
        // addCapabilityToTable writes them.
        m_capabilitiesTable = new ItemDescriptor[numRows][2];

        String cuod_capable = HSCResourceBundleUtil.getMessage(
                "CECBundle", "CUOD_CAPABLE");
        String cod_proc_capabl = HSCResourceBundleUtil.getMessage(
                "CECBundle", "COD_PROC_CAPABLE1");
        String cod_mem_capable = HSCResourceBundleUtil.getMessage(
                "CECBundle", "COD_MEM_CAPABLE1");
        String os400_capable = HSCResourceBundleUtil.getMessage(
                "CECBundle", "OS400_CAPABLE");
        String FOD_capable = HSCResourceBundleUtil.getMessage(
                "CECBundle", "FOD_CAPABLE");
        String HCA_capable = HSCResourceBundleUtil.getMessage(
                "CECBundle", "HCA_CAPABLE");
        String IO_Server_capable = HSCResourceBundleUtil.getMessage(
                "CECBundle", "IO_SERVER_CAPABLE");
        String appl_5250_capable = HSCResourceBundleUtil.getMessage(
                "CECBundle", "APPLICATION_5250_CAPABLE1");
        String SMA_capable = HSCResourceBundleUtil.getMessage(
                "CECBundle", "SMA_CAPABLE");
        String IOR_capable = HSCResourceBundleUtil.getMessage(
                "CECBundle", "IOR_CAPABLE");
        String HPT_capable = HSCResourceBundleUtil.getMessage(
                "CECBundle", "HUGE_PAGE_CAPABLE");
        String BSR_capable = HSCResourceBundleUtil.getMessage(
                "CECBundle", "BSR_CAPABLE");
        String FSP_failover_capable = HSCResourceBundleUtil.getMessage(
                "CECBundle", "FAILOVER_FSP_CAPABLE");
        String SEA_failover_capable = HSCResourceBundleUtil.getMessage(
                "CECBundle", "SEA_FAILOVER_CAPABLE");
        String RedundantErrPath_capable = HSCResourceBundleUtil.getMessage(
                "CECBundle", "REDUNDANT_ERR_PATH_CAPABLE");
        String gx_adapter_present = HSCResourceBundleUtil.getMessage(
                "CECBundle", "GXPLUS_ADAPTER_PRESENT1");
        String HEA_capable  = HSCResourceBundleUtil.getMessage(
                "CECBundle", "HEA_CAPABLE");
        String lparCompat_capable = HSCResourceBundleUtil.getMessage(
                "CECBundle", "LPAR_COMPATIBILITY_CAPABLE");
        String LPARAddtnlPower_Capability = HSCResourceBundleUtil.getMessage(
                "CECBundle", "LPAR_AVAIL_PRIORITY_CAPAIBILITY");
        String eerCapability = HSCResourceBundleUtil.getMessage(
                "CECBundle", "ELECTRONIC_ERR_REPORTING_CAPABLE");
        String donorModeCapability = HSCResourceBundleUtil.getMessage(
                "CECBundle", "DONOR_MODE_CAPABILITY");
        String lparMigrationActiveCapabilities = HSCResourceBundleUtil.getMessage(
                "CECBundle", "ACTIVE_MIGRATION_CAPABLE");
        String lparMigrationInactiveCapabilities = HSCResourceBundleUtil.getMessage(
                "CECBundle", "INACTIVE_MIGRATION_CAPABLE");
        String virtualSwitchCapability = HSCResourceBundleUtil.getMessage(
                "CECBundle", "VIRTUAL_SWITCH_CAPABLE");
        String virtualFibreChannelCapability = HSCResourceBundleUtil.getMessage(
                "CECBundle", "VIRTUAL_FC_CAPABLE");
        
        // Reports the memory pool capability
        String memPoolCapability = "";
        // The locale only drives the two power-saving labels built with LocalizableText; every
        // other label comes from a resource bundle lookup.
        Locale locale = UserContext.getCurrentUserContext().getLocale();
        memPoolCapability = HSCResourceBundleUtil.getMessage("CECBundle", "VRM_CAPABLE");
        // Added before every other row, so memory pool capability is always the first row of the
        // table.
        addCapabilityToTable(memPoolCapability, newCecBean.isMemPoolCapable());
        
        //Reports the Power Saving Capabilities
		String spPowerSavingCapability = new LocalizableText(
				"com.ibm.hmc.common.bundles.SysCapabilities", "sp_power_saving_capable")
				.toString(locale);
		String platformPowerSavingCapability = new LocalizableText(
				"com.ibm.hmc.common.bundles.SysCapabilities", "platform_power_saving_capable")
				.toString(locale);

        //Add capabilities to the table
        addCapabilityToTable(os400_capable, newCecBean.isOS400Capable());
        // The non-breaking-space indent marks 5250 as a sub-option of the OS400 row just above it.
        addCapabilityToTable(INDENT + appl_5250_capable, newCecBean.is5250Capable());
        addCapabilityToTable(cuod_capable, cUoD);
        if (cUoD) {
            addCapabilityToTable(INDENT + cod_proc_capabl, newCecBean.isCodPermanentProcCapable());
            addCapabilityToTable(INDENT + cod_mem_capable, newCecBean.isCodPermanentMemoryCapable());
        }
        addCapabilityToTable(FOD_capable, newCecBean.isSharedProcCapable());
        addCapabilityToTable(IO_Server_capable, newCecBean.isIOServerCapable());
        if (ioServerCapable) {
            addCapabilityToTable(SMA_capable, ioServerCapable);
        }
        addCapabilityToTable(HCA_capable, newCecBean.allowHCA());
        addCapabilityToTable(HEA_capable, newCecBean.allowHEA());
        addCapabilityToTable(HPT_capable, newCecBean.isHugePageCapable());
        addCapabilityToTable(BSR_capable, newCecBean.isBSRSupported());
        addCapabilityToTable(FSP_failover_capable, newCecBean.isFspFailoverCapable());
        addCapabilityToTable(SEA_failover_capable, newCecBean.isTrunkPrioritySupported());
        addCapabilityToTable(RedundantErrPath_capable, newCecBean.isRedundantErrPathSupported());
        addCapabilityToTable(gx_adapter_present, newCecBean.isFspCmCapable());
        if (iorCapable) {
            addCapabilityToTable(IOR_capable, iorCapable);
        }
        if (migrationSupported) {
            addCapabilityToTable(lparMigrationActiveCapabilities,newCecBean.isActiveLparMigrSupported());
            addCapabilityToTable(lparMigrationInactiveCapabilities,newCecBean.isInactiveLparMigrSupported());
        }
        addCapabilityToTable(lparCompat_capable, newCecBean.isLparProcCompatModeSupported());
        addCapabilityToTable(LPARAddtnlPower_Capability, newCecBean.isPAPAndEERSupported());
        // This row and the one above read the same isPAPAndEERSupported flag, so they always show
        // the same value.
        addCapabilityToTable(eerCapability, newCecBean.isPAPAndEERSupported());
        addCapabilityToTable(donorModeCapability, newCecBean.isSharedDedicatedModeSupported());
        addCapabilityToTable(spPowerSavingCapability, newCecBean.isFspPowerSavingCapable());
        addCapabilityToTable(platformPowerSavingCapability, newCecBean.isPlatformPowerSavingCapable());
        addCapabilityToTable(virtualSwitchCapability, newCecBean.isVSwitchCapable());
        addCapabilityToTable(virtualFibreChannelCapability, newCecBean.isVFCCapable());
 
    }

    /**
     * Writes the next free row and then advances m_row, so rows appear in call order; the name
     * cell is stored as given, including any indent.
     */
    private void addCapabilityToTable(String name, boolean capability) {
    	m_capabilitiesTable[m_row][NAME_COLUMN] = new ItemDescriptor(NAME, name);
        if (capability){
            // Stores the localized TRUE or FALSE string loaded by the superclass constructor
            // rather than a raw boolean.
            m_capabilitiesTable[m_row][VALUE_COLUMN] = new ItemDescriptor(VALUE, TRUE);
        } else {
            m_capabilitiesTable[m_row][VALUE_COLUMN] = new ItemDescriptor(VALUE, FALSE);
        }
        m_row++;
    }	

}
