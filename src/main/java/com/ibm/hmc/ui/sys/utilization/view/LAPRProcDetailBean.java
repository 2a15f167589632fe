/*
 * Shows processor details for one partition of a utilization sample. The constructor stores the
 * parent sample bean, a link key and the parent's time string, and loads localized labels.
 * prepare() then asks the parent for that link's item descriptors, copies them by position into
 * string properties, hides panel fields that do not apply to the partition's modes, and sets the
 * panel caption. The getters return null until prepare() has run.
 */
package com.ibm.hmc.ui.sys.utilization.view;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.ItemDescriptor;

public class LAPRProcDetailBean extends UtilizationDetailPanelBean {

    /**
     * Set once in the constructor, which already calls getTimeStr() on it, so a null parent fails
     * at construction.
     */
    private SampleEventBean m_parentBean = null;
    /**
     * Key passed to getLPARItemDescriptor that selects which partition's descriptors prepare()
     * loads.
     */
    private String m_link = null;

    /**
     * Element names that prepare() passes to userTaskManager.setShown, always with false.
     */
    private String UNCAPPED_WEIGHT_PANEL_FIELD = "UncappedWeight";
    private String SHARED_PROC_POOL_ID_PANEL_FIELD = "SharedProcPoolID";
    private String VIRTUAL_PROCESSOR_PANEL_FIELD = "VirtualProcessors";

    private static final String LPAR_PROC_DETAIL_PANEL = "LPARProcDetailPanel";

    /**
     * Taken once from the parent at construction and reused by every prepare() call.
     */
    private String timeStr = "";

    /**
     * Localized mode words from CECBundle that prepare() compares against the copied modes,
     * ignoring case.
     */
    private String UNCAPPED;
    private String DEDICATED;
    private String LPAR_PROC_DETAIL_PANEL_CAPTION;
    
    private String m_partitionID;
    private String m_processorMode;
    private String m_processingUnits;
    private String m_virtualProcessors;
    private String m_sharingMode;
    private String m_uncappedWeight;
    private String m_cPW5250Percent;
    private String m_sharedProcPoolID;

    public LAPRProcDetailBean(SampleEventBean parentBean, String link) {
        log("LAPRProcDetailBean LAPRProcDetailBean");
        timeStr = parentBean.getTimeStr();
        m_parentBean = parentBean;
        m_link = link;
        UNCAPPED = HSCResourceBundleUtil.getMessage("CECBundle", "UNCAPPED"); //$NON-NLS-1$
        DEDICATED = HSCResourceBundleUtil.getMessage("CECBundle", "DEDICATED"); //$NON-NLS-1$
        LPAR_PROC_DETAIL_PANEL_CAPTION = HSCResourceBundleUtil.getMessage("CECBundle", "LPAR_PROC_DETAIL_PANEL_CAPTION"); //$NON-NLS-1$
    }

    public void prepare() {
        log("LAPRProcDetailBean prepare");
        //Get the data!!
        ItemDescriptor[] iDescriptors = m_parentBean.getLPARItemDescriptor(m_link);
        log("LAPRProcDetailBean prepare:" + iDescriptors);
        // Entry 0 is read here for logging, so a null or empty array fails before any property is
        // set.
        log("LAPRProcDetailBean prepare:" + iDescriptors[0].toString());

        // Positions are fixed and need at least eight entries: 0 partition ID, 1 processor mode, 2
        // processing units, 3 virtual processors, 4 sharing mode, 5 uncapped weight, 6 the 5250
        // percentage, 7 pool ID.
        setPartitionID(iDescriptors[0].toString());
        setProcessorMode(iDescriptors[1].toString());
        setProcessingUnits(iDescriptors[2].toString());
        setVirtualProcessors(iDescriptors[3].toString());
        setSharingMode(iDescriptors[4].toString());
        setUncappedWeight(iDescriptors[5].toString());
        setCPW5250Percent(iDescriptors[6].toString());
        setSharedProcPoolID(iDescriptors[7].toString());

        //Set fields to not shown if necessary
        if (!UNCAPPED.equalsIgnoreCase(getSharingMode())) {
            // The weight stays visible only when the sharing mode matches UNCAPPED; a null mode
            // also hides it, because equalsIgnoreCase(null) is false.
            userTaskManager.setShown(UNCAPPED_WEIGHT_PANEL_FIELD, false);
        }
        if (DEDICATED.equalsIgnoreCase(getProcessorMode())) {
            // A DEDICATED processor mode hides the pool ID and virtual processor fields; any other
            // mode, including null, leaves them as they were.
            userTaskManager.setShown(SHARED_PROC_POOL_ID_PANEL_FIELD, false);
            userTaskManager.setShown(VIRTUAL_PROCESSOR_PANEL_FIELD, false);
        }
        
        userTaskManager.refreshAllElements();
        
        // The caption is the localized text, then " @ ", then the stored time string; the refresh
        // after it picks up the new caption.
        userTaskManager.setCaptionText(LPAR_PROC_DETAIL_PANEL,LPAR_PROC_DETAIL_PANEL_CAPTION + " @ "+timeStr); //$NON-NLS-1$
        userTaskManager.refreshAllElements();
    }

    public String getCPW5250Percent() {
        return m_cPW5250Percent;
    }

    public void setCPW5250Percent(String percent) {
        m_cPW5250Percent = percent;
    }

    public String getPartitionID() {
        return m_partitionID;
    }

    public void setPartitionID(String id) {
        m_partitionID = id;
    }

    public String getProcessingUnits() {
        return m_processingUnits;
    }

    public void setProcessingUnits(String mode) {
        m_processingUnits = mode;
    }

    public String getProcessorMode() {
        return m_processorMode;
    }

    public void setProcessorMode(String units) {
        m_processorMode = units;
    }

    public String getSharedProcPoolID() {
        return m_sharedProcPoolID;
    }

    public void setSharedProcPoolID(String poolID) {
        m_sharedProcPoolID = poolID;
    }

    public String getSharingMode() {
        return m_sharingMode;
    }

    public void setSharingMode(String weight) {
        m_sharingMode = weight;
    }

    public String getUncappedWeight() {
        return m_uncappedWeight;
    }

    public void setUncappedWeight(String mode) {
        m_uncappedWeight = mode;
    }

    public String getVirtualProcessors() {
        return m_virtualProcessors;
    }

    public void setVirtualProcessors(String procs) {
        m_virtualProcessors = procs;
    }
}
