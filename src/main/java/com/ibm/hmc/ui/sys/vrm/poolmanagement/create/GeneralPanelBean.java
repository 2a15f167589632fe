package com.ibm.hmc.ui.sys.vrm.poolmanagement.create;

import com.ibm.hmc.ui.sys.vrm.poolmanagement.AbstractPoolManagementPanelBean;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.MemoryPoolContainer;
import com.ibm.hmc.ui.sys.vrm.poolmanagement.create.rules.EditPoolStateMachine;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskDefinitionException;

import org.snia.wbem.cim.UnsignedInt32;

/**
 * Panel bean for a memory pool's desired and maximum size, split into whole-GB and MB parts. When
 * the panel is not editable, read-only size fields are shown instead of the edit group.
 */
public class GeneralPanelBean extends AbstractPoolManagementPanelBean {

    private static final String AVAILABLE_POOL_MEMORY = "AvailablePoolMemory";
    private static final String DESIRED_POOL_GBCOMBO = "DesiredPoolGBCombo";
    private static final String MAXIMUM_POOL_GBCOMBO = "MaximumPoolGBCombo";
    private static final String VIEW_MAX_POOL_SIZE = "ViewMaxPoolSize";
    private static final String VIEW_POOL_SIZE = "ViewPoolSize";
    private static final String EDIT_GROUP = "EditGroup";

    /**
     * maxSize and desiredSize are set only by prepare() when the pool has memory. The read-only
     * getters format them, so they stay 0 if the pool has none.
     */
    protected int m_desiredPoolGb, maxSize, desiredSize;
    protected int m_maxPoolGb;
    protected int m_desiredPoolMb, m_maxPoolMb;
    private  boolean m_editable;
    private UnsignedInt32 m_currentPoolMem; // The memory available in this pool.
    private UnsignedInt32 m_availSysMem; // The total amount of currently avail. memory the system
                                         // has.

    public GeneralPanelBean(MemoryPoolContainer membean, boolean editable,
            UnsignedInt32 availSysMem) {
        super(membean);
        m_editable = editable;
        m_availSysMem = availSysMem;
        m_currentPoolMem = membean.getCurrentMemoryPool().getAvailPoolMem();
        setBeanName("GeneralPanelBean");
    }

    public GeneralPanelBean(MemoryPoolContainer membean, EditPoolStateMachine stateMachine,
            boolean editable, UnsignedInt32 availSysMem) {
        super(membean, stateMachine);
        m_editable = editable;
        m_availSysMem = availSysMem;
        m_currentPoolMem = membean.getCurrentMemoryPool().getAvailPoolMem();
        setBeanName("GeneralPanelBean");
    }

    /**
     * Whole-GB part of a size in MB. Integer division drops the remainder, which
     * calculatePartialMB handles.
     */
    private int calculatePartialGB(int totalMem) {
        return totalMem / 1024; // EXAMPLE: 7551/1024 = 7
    }

    /**
     * MB remainder after the whole GB, kept only when it is a multiple of 128. For example, 3456 %
     * 1024 = 384 is kept, but 3455 % 1024 = 383 becomes 0, so that size is shown as 3 GB 0 MB.
     */
    private int calculatePartialMB(int totalMem) {
        totalMem = totalMem % 1024; // EXAMPLE: 3455%1024 = 383
        if (totalMem % 128 != 0)
            totalMem = 0;
        return totalMem; // Remainders that are not a multiple of 128MB become 0
    }

    /**
     * Recombines the GB and MB parts into total MB. For example, 7 * 1024 + 384 = 7552.
     */
    private int calculateTotalMB(int GB, int MB) {
        return GB * 1024 + MB;
    }

    /**
     * Total MB for the GB and MB parts, or the original size when the parts still match what
     * prepare() derived from it, so an MB remainder outside the 128 MB step is kept.
     */
    private int resolveTotalMB(int GB, int MB, int originalMB) {
        if (originalMB > 0 && GB == calculatePartialGB(originalMB)
                && MB == calculatePartialMB(originalMB)) {
            return originalMB;
        }
        return calculateTotalMB(GB, MB);
    }

    /**
     * @return String containing the available pool memory or 'Unknown'
     */
    public String getAvailablePoolMemory() {
        // A null pool value shows as "Unknown" rather than failing in formatSize.
        if (m_currentPoolMem != null) {
            return formatSize(m_currentPoolMem.intValue());
        } else {
            return "Unknown";
        }
    }

    /**
     * @param availablePoolMemory - String
     */
    public void setAvailablePoolMemory(String availablePoolMemory) {

    }

    /**
     * @param desiredPoolMemGB - int
     */
    public void setDesiredPoolGBComboBox(int desiredPoolMemGB) {
        m_desiredPoolGb = desiredPoolMemGB;
    }

    /**
     * @return int - Desired pool memory GB combo index
     */
    public int getDesiredPoolGBComboBox() {
        return m_desiredPoolGb;
    }

    /**
     * @param desiredMaxPoolMemGB - int
     */
    public void setMaximumPoolGBComboBox(int desiredMaxPoolMemGB) {
        m_maxPoolGb = desiredMaxPoolMemGB;
    }

    /**
     * @return int - Desired max pool memory GB combo index
     */
    public int getMaximumPoolGBComboBox() {
        return m_maxPoolGb;
    }

    /**
     * Returns the desired GB part only, not the total size in MB.
     */
    public int getPoolSize() {
        return getDesiredPoolGBComboBox();
    }

    public int getMaxPoolSize() {
        return getMaximumPoolGBComboBox();
    }

    /**
     * @return String of the total system memory available to partition.
     */
    public String getAvailableSystemMemory() {
        if (m_availSysMem != null) {
            return formatSize(m_availSysMem.intValue());
        } else {
            return "Unknown";
        }
    }

    public void refresh() {
        log("<> refresh nothing to refresh");
    }

    public void prepare() {
        // A pool with no available memory gets default values instead of the container's sizes. A
        // null value takes the else branch.
        if (m_currentPoolMem != null && m_currentPoolMem.intValue() == 0) {

            // Dont show available pool memory when the pool has none
            userTaskManager.setShown(getMountPrefix() + AVAILABLE_POOL_MEMORY, false);

            // Default to 1 GB desired and maximum.
            m_desiredPoolGb = 1;
            m_desiredPoolMb = 0;
            m_maxPoolGb = 1;
            m_maxPoolMb = 0;
        } else {
            // set values
            maxSize = m_container.getCurrMemPoolMaxSize().intValue();
            // Sizes from the container are in MB. Values that don't fit the 128 MB step are shown
            // without their MB remainder here; save() keeps the original size when not edited.
            desiredSize = m_container.getCurrMemPoolSize().intValue();
            m_desiredPoolGb = calculatePartialGB(desiredSize);
            m_desiredPoolMb = calculatePartialMB(desiredSize);

            m_maxPoolGb = calculatePartialGB(maxSize);
            m_maxPoolMb = calculatePartialMB(maxSize);
        }

        // Exactly one of the edit group or the read-only size fields is visible.
        try {
            userTaskManager.setShown(getMountPrefix() + EDIT_GROUP, m_editable);
            userTaskManager.setShown(getMountPrefix() + VIEW_POOL_SIZE, !m_editable);
            userTaskManager.setShown(getMountPrefix() + VIEW_MAX_POOL_SIZE, !m_editable);
        } catch (TaskDefinitionException ex) {
            ex.printStackTrace();
            log("   prepare Exception: " + ex.getMessage());
        }
    }

    /**
     * Save page information
     */
    public void save() {
        log("-> save");
        MemoryPoolContainer.Pool deltaPool = m_container.getCurrentMemoryPool();
        // The GB and MB parts are recombined and written to the current pool, then pushed back to
        // the container.
        UnsignedInt32 newPoolSize = new UnsignedInt32(resolveTotalMB(m_desiredPoolGb,
                m_desiredPoolMb, desiredSize));
        UnsignedInt32 newMaxPoolSize = new UnsignedInt32(resolveTotalMB(m_maxPoolGb, m_maxPoolMb,
                maxSize));
        deltaPool.setMemoryPoolSize(newPoolSize);
        deltaPool.setMemoryPoolMaxSize(newMaxPoolSize);
        log("   save pool -> " + deltaPool);
        m_container.updatePool(deltaPool);
        log("<- save saving pool min/max -> " + m_container);
    }
    
    /**
     * Desired must not exceed the maximum, and must be at least 256 MB. The error is tied to the
     * combo box the user should change.
     */
    private void verifyPoolSize(int aDesiredTotalMB, int aMaxTotalMB) throws IllegalUserDataException {

        if (aDesiredTotalMB > aMaxTotalMB) {
            // This English text is overwritten by the bundle message on the next line.
            String msg = "Desired pool size must be less than or equal to maximum pool size.";
            msg = HSCResourceBundleUtil.getMessage("CECBundle", "DESIRED_POOL_EXCEEDS_MAX_POOL");
            IllegalUserDataException iude = new IllegalUserDataException(msg);
            iude.setFailingElement(getMountPrefix()
                    + MAXIMUM_POOL_GBCOMBO);
            throw iude;
        } else if (aDesiredTotalMB < 256) {
            String msg = "Desired pool size must be at least 256 MB.";
            msg = HSCResourceBundleUtil.getMessage("CECBundle", "DESIRED_POOL_TOO_SMALL");
            IllegalUserDataException iude = new IllegalUserDataException(msg);
            iude.setFailingElement(getMountPrefix()
                    + DESIRED_POOL_GBCOMBO);
            throw iude;
        }
    }
        
    /**
     * Verify GUI changes
     *     
     * @throws IllegalUserDataException
     */
   public void verifyChanges() throws IllegalUserDataException {
     // Checks the same recombined totals that save() writes.
     verifyPoolSize(
             resolveTotalMB(
                     m_desiredPoolGb, m_desiredPoolMb, desiredSize),
                     resolveTotalMB(m_maxPoolGb, m_maxPoolMb, maxSize));
   }

    /**
     * @param desiredPoolMemMB - int
     */
    public void setDesiredPoolMBComboBox(int desiredPoolMemMB) {
        m_desiredPoolMb = desiredPoolMemMB;
    }

    /**
     * @return int - Desired pool memory MB combo box index
     */
    public int getDesiredPoolMBComboBox() {
        return m_desiredPoolMb;
    }

    /**
     * @param maxPoolMemMB - int
     */
    public void setMaximumPoolMBComboBox(int maxPoolMemMB) {
        m_maxPoolMb = maxPoolMemMB;
    }

    /**
     * @return int - Desired max pool memory MB combo index
     */
    public int getMaximumPoolMBComboBox() {
        return m_maxPoolMb;
    }

    /**
     * For Read-Only Runtime/ Inactive
     * 
     * @return String - Maximum Pool Size
     */
    public String getMaximumPoolSize() {
        return formatSize(maxSize);
    }

    /**
     * For Read-Only Runtime/ Inactive
     * 
     * @return String - Desired Pool Size
     */
    public String getDesiredPoolSize() {
        return formatSize(desiredSize);
    }

}
