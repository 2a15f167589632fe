/*
 * Describes one plan item as a step in a deployment sequence: a display description fixed at
 * construction, plus a level and occurrence that order the steps. compareTo sorts by level, then
 * occurrence, while equals and hashCode look only at the item id. So two steps can be equal yet
 * compare nonzero, or compare as 0 with different ids. isDeploymentStep tells which item kinds
 * count as steps; the caller sets the step number and message-store flag afterwards.
 */
package com.ibm.hmc.ui.sysplan.deployPlan;

import com.ibm.hsc.command.PIActionableItem;
import com.ibm.hsc.command.PIActionableItemHEAPhysPortConfig;
import com.ibm.hsc.command.PIActionableItemPartition;
import com.ibm.hsc.command.PIActionableItemPartitionProfile;
import com.ibm.hsc.command.PIActionableItemPartitionServicePartition;
import com.ibm.hsc.command.PIActionableItemProfileAdapters;
import com.ibm.hsc.command.PIActionableItemProfileOS;
import com.ibm.hsc.command.PIActionableItemVIOSVirtualDev;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.ItemDescriptor;

public class DeploymentStepInfo implements Comparable
{

    private boolean           m_usesMsgStore;

    /**
     * Built once in the constructor; setAItem does not refresh it.
     */
    private String            m_actionDescription;

    private PIActionableItem  m_aItem;

    private int               m_level;

    private int               m_occurrence;

    private int               m_deploymentStep;

    protected static final String TRACE_MASKT = "LDWGUI T";

    protected static final String TRACE_MASKD = "LDWGUI D";

    protected static final String TRACE_MASKF = "LDWGUI F";

    public DeploymentStepInfo(int level, int occurrence, PIActionableItem aItem)
    {

        // Description depends on item kind. Adapter items supply their own text. OS items fill a
        // localized pattern with the partition name and "action label" as its two arguments,
        // defaulting to empty if the message is missing. All others use "action label".
        if (aItem instanceof PIActionableItemProfileAdapters)
        {
            this.m_actionDescription = ((PIActionableItemProfileAdapters) aItem)
                    .getDeployStepInfoText();
        }
        else if (aItem instanceof PIActionableItemProfileOS)
        {
            // Description names the partition along with the OS action
            PIActionableItemProfileOS os = (PIActionableItemProfileOS) aItem;
            this.m_actionDescription = HSCResourceBundleUtil.getMessage(
                    "SysPlanBundle", "DEPLOY_OPTIONS_PARTITION_LABEL", "",
                    new Object[] { os.get_partitionName(),
                            os.getActionText() + " " + os.getLabel() });
        }
        else
        {
            this.m_actionDescription = aItem.getActionText() + " " + aItem.getLabel();
        }
        this.m_aItem = aItem;
        this.m_level = level;
        this.m_occurrence = occurrence;
    }

    /**
     * Only the seven listed item kinds, or their subclasses, count as deployment steps; any other
     * item gives false.
     */
    public boolean isDeploymentStep()
    {
        if (this.m_aItem instanceof PIActionableItemPartition) return true;
        if (this.m_aItem instanceof PIActionableItemPartitionProfile) return true;
        if (this.m_aItem instanceof PIActionableItemProfileAdapters) return true;
        if (this.m_aItem instanceof PIActionableItemProfileOS) return true;
        if (this.m_aItem instanceof PIActionableItemVIOSVirtualDev) return true;
        if (this.m_aItem instanceof PIActionableItemHEAPhysPortConfig) return true;
        if (this.m_aItem instanceof PIActionableItemPartitionServicePartition) return true;
        return false;
    }

    public boolean isImplemented()
    {
        return this.m_aItem.isImplemented();
    }

    public boolean isDeployable()
    {
        return this.m_aItem.isDeployable();
    }

    public String getActionDescription()
    {
        return this.m_actionDescription;
    }

    public PIActionableItem getAItem()
    {
        return this.m_aItem;
    }

    public ItemDescriptor[] getDeploymnetStepDescriptor()
    {
        ItemDescriptor[] row = new ItemDescriptor[1];

        String label = getActionDescription();

        // A single-column descriptor named "NAME_" plus the item id, showing the description.
        row[0] = new ItemDescriptor("NAME_" + this.m_aItem.getId(), label);
        return row;
    }

    public boolean equals(Object other)
    {
        if (!(other instanceof DeploymentStepInfo)) return false;
        DeploymentStepInfo otherds = (DeploymentStepInfo) other;
        if (otherds == null) return false;
        // Equality uses the item id alone; level, occurrence, step number and description are
        // ignored.
        return this.m_aItem.getId().equals(otherds.m_aItem.getId());
    }

    /**
     * Hash of the item id, consistent with equals.
     */
    public int hashCode()
    {
        return this.m_aItem.getId().hashCode();
    }

    public void setAItem(PIActionableItem item)
    {
        this.m_aItem = item;
    }

    public int compareTo(Object obj)
    {
        // Example: (level 1, occurrence 3) against (level 2, occurrence 0) gives -1; (2, 1)
        // against (2, 0) gives 1. An argument that is not a DeploymentStepInfo gives -1 instead of
        // throwing.
        if (obj instanceof DeploymentStepInfo)
        {
            DeploymentStepInfo dsi = (DeploymentStepInfo) obj;
            if (m_level == dsi.m_level)
            {
                if (m_occurrence == dsi.m_occurrence) return 0;
                if (m_occurrence > dsi.m_occurrence) return 1;
                return -1;
            }
            if (m_level > dsi.m_level) return 1;
        }
        return -1;
    }

    public String toString()
    {

        return "DeploymentStepInfo: " + "\n" + "  id        = " + this.m_aItem.getId() + "  level     = "
                + this.m_level + "  occurence = " + this.m_occurrence + "  action    = "
                + this.m_actionDescription;
    }

    /**
     * Stays 0 until setDeploymentStep is called.
     */
    public int getDeploymentStep()
    {
        return m_deploymentStep;
    }

    public void setDeploymentStep(int deploymentStep)
    {
        this.m_deploymentStep = deploymentStep;
    }

    public boolean isUsesMsgStore()
    {
        return m_usesMsgStore;
    }

    public void setUsesMsgStore(boolean usesMsgStore)
    {
        this.m_usesMsgStore = usesMsgStore;
    }

}
