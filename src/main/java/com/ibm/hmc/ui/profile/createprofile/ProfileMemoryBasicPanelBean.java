/*
 * Holds a profile's memory-mode choice, dedicated or shared, and passes its effects on to linked
 * panels. Shared mode turns on the memory panel's shared mode and disallows physical I/O, LHEA and
 * InfiniBand; any other selection reverses each of these. Linked panels are attached through
 * setters, and a null panel is skipped, so a panel attached after a selection only picks up the
 * next one. setSharedMemoryModeAllowed, which the processor panel calls, forces the mode and shows
 * or hides the mode group through userTaskManager.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.IllegalUserDataException;

public class ProfileMemoryBasicPanelBean extends ProfAbstractPanelBean {
    /**
     * Suffix appended to the mount prefix to form the task name whose visibility
     * setSharedMemoryModeAllowed switches.
     */
    private static final String MEMORY_MODE_GROUP = "MemoryModeGroup";
    /**
     * Stored as selection values without any mount prefix; isMemorySharedMode compares element 0
     * for exact equality with the shared key.
     */
    static final String MEMORY_MODE_DEDICATED = "PartProfWiz.MemoryTypePanel.DedicatedMemoryButton";
    static final String MEMORY_MODE_SHARED = "PartProfWiz.MemoryTypePanel.SharedMemoryButton";

    /**
     * Message keys in "ProfileBundle"; getDescription picks one of them from m_isSharedMemAllowed.
     */
    static final String SHARED_MEMORY_ENABLED = "SHARED_MEMORY_ENABLED";
    static final String SHARED_MEMORY_DISABLED = "SHARED_MEMORY_DISABLED";

    /**
     * Starts true, so the description reports shared memory as enabled until
     * setSharedMemoryModeAllowed(false) runs.
     */
    private boolean m_isSharedMemAllowed = true;
    /**
     * Null until the first selection; null or empty reads as not shared.
     */
    private String[] m_sMemoryModeGroupSelection;
    
    private ProfileMemoryPanelBean memoryPanel;
    private ProfileIOPanelBean ioPanel;

    private LHEACreateProfPanelBean lheaPanel;
    private InfiniBandCreateProfPanelBean infiniBean;
    
    public ProfileMemoryBasicPanelBean(PILPARProfileDataBean profBean) {
        super(profBean);
    }
    
    public String getDescription() {
    	String retStr = "";
    	if (m_isSharedMemAllowed == true)
    		retStr = HSCResourceBundleUtil.getMessage("ProfileBundle", SHARED_MEMORY_ENABLED);
    	else
    		retStr = HSCResourceBundleUtil.getMessage("ProfileBundle", SHARED_MEMORY_DISABLED);
    	return retStr;
    }
    
    public ProfileIOPanelBean getIoPanel() {
        return ioPanel;
    }

    public void setIoPanel(ProfileIOPanelBean ioPanel) {
        this.ioPanel = ioPanel;
    }

    public ProfileMemoryPanelBean getMemoryPanel() {
        return memoryPanel;
    }

    public void setMemoryPanel(ProfileMemoryPanelBean memoryPanel) {
        this.memoryPanel = memoryPanel;
    }
    
    @Override
    protected void init() {
    }

    public String[] getMemoryModeGroupSelection() {
        return m_sMemoryModeGroupSelection;
    }

    /**
     * Stores the array as given and then updates every linked panel that is not null. Anything
     * other than a shared first element counts as dedicated, including null, an empty array or an
     * unknown key, and that re-enables physical I/O, LHEA and InfiniBand.
     */
    public void setMemoryModeGroupSelection(String[] value) throws IllegalUserDataException {
        m_sMemoryModeGroupSelection = value;
        if (isMemorySharedMode()) {
            if (null != memoryPanel) {
                memoryPanel.setSharedMemoryMode(true);
            }
            if (null != ioPanel) {
                ioPanel.setPhysicalIOAllowed(false);
            }
            if (null != lheaPanel) {
                lheaPanel.setLheaAllowed(false);
            }
            if (null != infiniBean) {
                infiniBean.setInfiniBandAllowed(false);
            }
        } else {
            if (null != memoryPanel) {
                memoryPanel.setSharedMemoryMode(false);
            }
            if (null != ioPanel) {
                ioPanel.setPhysicalIOAllowed(true);
            }
            if (null != lheaPanel) {
                lheaPanel.setLheaAllowed(true);
            }
            if (null != infiniBean) {
                infiniBean.setInfiniBandAllowed(true);
            }
        }
    }

    /**
     * Besides recording the flag, this forces the mode: true selects shared memory even if
     * dedicated was chosen before, and false selects dedicated. The mode is applied before the
     * visibility change, and userTaskManager is skipped while it is null.
     */
    public void setSharedMemoryModeAllowed(boolean isSharedMemoryAllowed) {
        m_isSharedMemAllowed = isSharedMemoryAllowed;
        if (isSharedMemoryAllowed) {
            setSharedMemoryMode();
            if (null != userTaskManager) {
                userTaskManager.setShown(getMountPrefix() + MEMORY_MODE_GROUP, isSharedMemoryAllowed);
            }
        } else {
            setDedicatedMemoryMode();
            if (null != userTaskManager) {
                userTaskManager.setShown(getMountPrefix() + MEMORY_MODE_GROUP, isSharedMemoryAllowed);
            }
        }
    }

    public void setDedicatedMemoryMode() {
        setMemoryModeGroupSelection(new String[] { MEMORY_MODE_DEDICATED });
    }

    public void setSharedMemoryMode() {
        setMemoryModeGroupSelection(new String[] { MEMORY_MODE_SHARED });
    }

    /**
     * Only index 0 is read. For example, {MEMORY_MODE_SHARED, MEMORY_MODE_DEDICATED} gives true,
     * while {} or null gives false.
     */
    public boolean isMemorySharedMode() {
        if (null != m_sMemoryModeGroupSelection && m_sMemoryModeGroupSelection.length > 0
                && MEMORY_MODE_SHARED.equals(m_sMemoryModeGroupSelection[0])) {
            return true;
        }

        return false;
    }

    public LHEACreateProfPanelBean getLheaPanel() {
        return lheaPanel;
    }

    public void setLheaPanel(LHEACreateProfPanelBean panelbean) {
        lheaPanel = panelbean;
    }

	public InfiniBandCreateProfPanelBean getInfiniBean() {
		return infiniBean;
	}

	public void setInfiniBean(InfiniBandCreateProfPanelBean infiniBean) {
		this.infiniBean = infiniBean;
	}
    
}
