package com.ibm.hmc.ui.sys.vrm.poolmanagement;

/**
 * Bean of the manage-pools panel: the pools of the container, listed for the user to pick the one
 * to show or edit.
 */
public final class PoolManagementPanelBean extends AbstractPoolManagementPanelBean
{
    public PoolManagementPanelBean(MemoryPoolContainer container)
    {
        super(container);
        setBeanName("PoolManagementPanelBean");
    }
}
