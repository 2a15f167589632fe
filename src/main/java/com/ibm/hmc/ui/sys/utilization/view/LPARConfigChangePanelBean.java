/*
 * Backs a panel that shows a partition's current configuration. A caller fills the string
 * properties through the setters and then calls prepare(). prepare() hides fields depending on the
 * sharing, processor and memory modes, so those three setters must run before it. The localized
 * UNCAPPED and DEDICATED words are looked up once per instance, and every comparison against them
 * ignores case.
 */
package com.ibm.hmc.ui.sys.utilization.view;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

public class LPARConfigChangePanelBean extends UtilizationDetailPanelBean {

    private String m_lparID;
    private String m_curProcMode;
    private String m_curProcUnits;
    private String m_curProcs;
    private String m_curSharingMode;
    private String m_curUncappedWeight;
    private String m_cur5250Percent;
    private String m_curMemory;
    private String m_sppName;
    private String m_sppID;
    private String m_memoryMode;
    private String m_entitledMemory;
    private String m_memoryWeight;
    
    /**
     * Element names handed to userTaskManager.setShown; prepare() only hides these and never shows
     * them again.
     */
    private String UNCAPPED_WEIGHT_PANEL_FIELD = "CurUncappedWeightLabel";
    private String SHARED_PROC_POOL_ID_PANEL_FIELD = "SharedProcPoolName";
    private String VIRTUAL_PROCESSOR_PANEL_FIELD = "CurProcsLabel";
    private String ENTITILED_MEMORY_PANEL_FIELD = "EntitledMemoryLabel";
    private String MEMORY_WEIGHT_PANEL_FIELD = "MemoryWeightLabel";

    /**
     * Initialized for each instance at construction from CECBundle; only prepare() reads them.
     */
    private final String UNCAPPED = HSCResourceBundleUtil.getMessage("CECBundle", "UNCAPPED"); //$NON-NLS-1$
    private final String DEDICATED = HSCResourceBundleUtil.getMessage("CECBundle", "DEDICATED"); //$NON-NLS-1$
    
    public void prepare() {
       if(!UNCAPPED.equalsIgnoreCase(getCurShareModeLabel())) {
           // A sharing mode other than UNCAPPED hides the uncapped weight label, and so does a
           // mode never set (null).
           userTaskManager.setShown(UNCAPPED_WEIGHT_PANEL_FIELD, false);
       }
       if (DEDICATED.equalsIgnoreCase(getCurProcModeLabel())) {
           // Dedicated processors hide the pool name and the virtual processor count; a null
           // processor mode leaves them alone.
           userTaskManager.setShown(SHARED_PROC_POOL_ID_PANEL_FIELD, false);
           userTaskManager.setShown(VIRTUAL_PROCESSOR_PANEL_FIELD, false);
       }
       if (DEDICATED.equalsIgnoreCase(getMemoryModeLabel())) {
           // Dedicated memory hides the entitled memory and memory weight fields; other modes,
           // including null, leave them untouched.
           userTaskManager.setShown(ENTITILED_MEMORY_PANEL_FIELD, false);
           userTaskManager.setShown(MEMORY_WEIGHT_PANEL_FIELD, false);
       }
       // Runs once, after all three checks, so every visibility change is covered by one refresh.
       userTaskManager.refreshAllElements();  
    }

    public void setLPARIDLabel(String ID) {
        m_lparID = ID;
    }

    public void setCurProcModeLabel(String procMode) {
        m_curProcMode = procMode;
    }

    public void setCurProcUnitsLabel(String procUnits) {
        m_curProcUnits = procUnits;
    }

    public void setCurProcsLabel(String procs) {
        m_curProcs = procs;
    }

    public void setCurShareModeLabel(String shareMode) {
        m_curSharingMode = shareMode;
    }

    public void setCurUncappedWeight(String uncappedWeight) {
        m_curUncappedWeight = uncappedWeight;
    }

    public void setCur5250Label(String p_5250) {
        m_cur5250Percent = p_5250;
    }

    public void setCurMemLabel(String mem) {
        m_curMemory = mem;
    }

    public void setSharedProcPoolName(String sppName) {
        // A null name is stored as an empty string, so getSharedProcPoolName never returns null
        // once this setter has run.
        if (null == sppName) {
            m_sppName = "";
        } else {
            m_sppName = sppName;
        }
    }

    public void setSharedProcPoolID(String sppID) {
        // Null or empty input becomes "0". For example, setSharedProcPoolID("") stores "0", while
        // " " is kept as given because no trimming happens.
        if ((sppID == null) || sppID.equalsIgnoreCase("")) {// if spp is not
                                                            // availiable on
                                                            // this system
            sppID = "0";
        }
        m_sppID = sppID;
    }

    public String getLPARIDLabel() {
        return m_lparID;
    }

    public String getCurProcModeLabel() {
        return m_curProcMode;
    }

    public String getCurProcUnitsLabel() {
        return m_curProcUnits;
    }

    public String getCurProcsLabel() {
        return m_curProcs;
    }

    public String getCurShareModeLabel() {
        return m_curSharingMode;
    }

    /**
     * Returns the value stored by setCurUncappedWeight; its name matches the element that
     * prepare() may hide.
     */
    public String getCurUncappedWeightLabel() {
        return m_curUncappedWeight;
    }

    public String getCur5250Label() {
        return m_cur5250Percent;
    }

    public String getCurMemLabel() {
        return m_curMemory;
    }

    public String getSharedProcPoolName() {
        return m_sppName;
    }

    /**
     * Null until setSharedProcPoolID runs; after that it is never null or empty.
     */
    public String getSharedProcPoolID() {
        return m_sppID;
    }
    
    public String getEntitledMemoryLabel() {
        return m_entitledMemory;
    }

    public void setEntitledMemoryLabel(String entitledMemory) {
        m_entitledMemory = entitledMemory;
    }

    public String getMemoryModeLabel() {
        return m_memoryMode;
    }

    public void setMemoryModeLabel(String memoryMode) {
        m_memoryMode = memoryMode;
    }

    public String getMemoryWeightLabel() {
        return m_memoryWeight;
    }

    public void setMemoryWeightLabel(String memoryWeight) {
        m_memoryWeight = memoryWeight;
    }

}
