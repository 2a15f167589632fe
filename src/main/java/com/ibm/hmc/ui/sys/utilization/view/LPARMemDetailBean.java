/*
 * Shows memory details for one partition of a utilization sample. Construction stores the parent
 * sample bean and a link key, copies the parent's time string, and loads the localized DEDICATED
 * word and caption text. prepare() fetches the link's memory item descriptors from the parent and
 * copies eleven of them by position into string properties. It then hides the five shared-memory
 * fields when the memory mode is dedicated and sets the caption with the time. The getters expose
 * the copied values to the panel and stay null until prepare() has run.
 */
package com.ibm.hmc.ui.sys.utilization.view;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.ItemDescriptor;

public class LPARMemDetailBean extends UtilizationDetailPanelBean {

    /**
     * Supplies getLPARMemItemDescriptor in prepare(); the constructor already calls getTimeStr()
     * on it, so a null parent fails at construction.
     */
    private SampleEventBean m_parentBean = null;
    /**
     * Key that selects which partition's memory descriptors prepare() loads.
     */
    private String m_link = null;

    /**
     * Localized word for a dedicated memory mode, looked up once in the constructor and compared
     * ignoring case.
     */
    private String DEDICATED;
    private String LPAR_MEM_DETAIL_PANEL_CAPTION;

    /**
     * Element names for the fields that only apply to non-dedicated memory; prepare() passes all
     * five to setShown(false) together.
     */
    private String ENTITLED_MEMORY_PANEL_FIELD = "EntitledMemory";
    private String MAPPED_ENTITLED_MEMORY_PANEL_FIELD = "MappedEntitledMemory";
    private String OVERAGE_COOPERATION_PANEL_FIELD = "OverageCooperation";
    private String OVERAGE_COOPERATION_PER_PANEL_FIELD = "OverageCooperationPer";
    private String MEMORY_WEIGHT_PANEL_FIELD = "MemoryWeight";
    
    /**
     * Panel element whose caption prepare() replaces.
     */
    private static final String LPAR_MEM_DETAIL_PANEL = "LparMemDetailPanel";
    
    /**
     * Taken once from the parent at construction and appended to the caption on every prepare()
     * call.
     */
    private String timeStr = "";

    private String m_partitionID;
    private String m_memoryMode;
    private String m_logicalMemory;
    private String m_physicalMemory;
    private String m_memoryOverCommitment;
    private String m_memoryOverCommitmentPer;
    private String m_entitledMemory;
    private String m_mappedEntitledMemory;
    private String m_overageCooperation;
    private String m_overageCooperationPer;
    private String m_memoryWeight;

    public LPARMemDetailBean(SampleEventBean parentBean, String link) {
        log("LAPRMemDetailBean LAPRMemDetailBean");
        timeStr = parentBean.getTimeStr();
        m_parentBean = parentBean;
        m_link = link;
        DEDICATED = HSCResourceBundleUtil.getMessage("CECBundle", "DEDICATED"); //$NON-NLS-1$
        LPAR_MEM_DETAIL_PANEL_CAPTION = HSCResourceBundleUtil.getMessage("CECBundle", "LPAR_MEM_DETAIL_PANEL_CAPTION"); //$NON-NLS-1$

    }

    public void prepare() {
        log("LAPRMemDetailBean prepare");
        //Get the data!!
        ItemDescriptor[] iDescriptors = m_parentBean.getLPARMemItemDescriptor(m_link);
        log("LAPRMemDetailBean prepare:" + iDescriptors);
        // Entry 0 is read here for logging, so a null or empty array fails before any property is
        // set.
        log("LAPRMemDetailBean prepare:" + iDescriptors[0].toString());
        
        // Positions are fixed and need at least eleven entries, 0 to 10: partition ID, memory
        // mode, logical, physical, over-commitment, its percentage, entitled, mapped entitled,
        // overage cooperation, its percentage, and memory weight.
        setPartitionID(iDescriptors[0].toString());
        setMemoryMode(iDescriptors[1].toString());
        setLogicalMemory(iDescriptors[2].toString());
        setPhysicalMemory(iDescriptors[3].toString());
        setMemoryOverCommitment(iDescriptors[4].toString());
        setMemoryOverCommitmentPer(iDescriptors[5].toString());
        setEntitledMemory(iDescriptors[6].toString());
        setMappedEntitledMemory(iDescriptors[7].toString());
        setOverageCooperation(iDescriptors[8].toString());
        setOverageCooperationPer(iDescriptors[9].toString());
        setMemoryWeight(iDescriptors[10].toString());

        //Set fields to not shown if necessary
        if (DEDICATED.equalsIgnoreCase(getMemoryMode())) {          
            // Only a memory mode equal, ignoring case, to the localized DEDICATED word hides
            // these. A null mode keeps them, since equalsIgnoreCase(null) is false, and nothing
            // here shows them again once hidden.
            userTaskManager.setShown(ENTITLED_MEMORY_PANEL_FIELD, false);
            userTaskManager.setShown(MAPPED_ENTITLED_MEMORY_PANEL_FIELD, false);
            userTaskManager.setShown(OVERAGE_COOPERATION_PANEL_FIELD, false); 
            userTaskManager.setShown(OVERAGE_COOPERATION_PER_PANEL_FIELD, false);
            userTaskManager.setShown(MEMORY_WEIGHT_PANEL_FIELD, false);
        }

        // The caption reads as the localized caption text, then " @ ", then the stored time
        // string. The single refresh after it covers both the caption and any visibility changes
        // made above.
        userTaskManager.setCaptionText(LPAR_MEM_DETAIL_PANEL,LPAR_MEM_DETAIL_PANEL_CAPTION + " @ "+timeStr); //$NON-NLS-1$
        userTaskManager.refreshAllElements();
    }

    public String getPartitionID() {
        return m_partitionID;
    }

    public void setPartitionID(String id) {
        m_partitionID = id;
    }

    public String getMemoryMode() {
        return m_memoryMode;
    }

    public void setMemoryMode(String mode) {
        m_memoryMode = mode;
    }

    public String getEntitledMemory() {
        return m_entitledMemory;
    }

    public void setEntitledMemory(String entitlement) {
        m_entitledMemory = entitlement;
    }

    public String getLogicalMemory() {
        return m_logicalMemory;
    }

    public void setLogicalMemory(String memory) {
        m_logicalMemory = memory;
    }

    public String getMappedEntitledMemory() {
        return m_mappedEntitledMemory;
    }

    public void setMappedEntitledMemory(String mappedEM) {
        m_mappedEntitledMemory = mappedEM;
    }

    public String getMemoryOverCommitment() {
        return m_memoryOverCommitment;
    }

    public void setMemoryOverCommitment(String overCommitment) {
        m_memoryOverCommitment = overCommitment;
    }

    public String getMemoryOverCommitmentPer() {
        return m_memoryOverCommitmentPer;
    }

    public void setMemoryOverCommitmentPer(String memoryOverCommitmentPer) {
        m_memoryOverCommitmentPer = memoryOverCommitmentPer;
    }

    public String getMemoryWeight() {
        return m_memoryWeight;
    }

    public void setMemoryWeight(String memoryWeight) {
        m_memoryWeight = memoryWeight;
    }

    public String getOverageCooperation() {
        return m_overageCooperation;
    }

    public String getOverageCooperationPer() {
        return m_overageCooperationPer;
    }

    public void setOverageCooperation(String overageCooperation) {
        m_overageCooperation = overageCooperation;
    }

    public void setOverageCooperationPer(String overageCooperationPer) {
        m_overageCooperationPer = overageCooperationPer;
    }

    public String getPhysicalMemory() {
        return m_physicalMemory;
    }

    public void setPhysicalMemory(String physical) {
        m_physicalMemory = physical;
    }

}
