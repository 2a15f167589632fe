/*
 * Wraps one actionable plan item as a row of a deploy-options table, either a four-column
 * partition row or a seven-column OS-install row, chosen by the type constant. The constructor
 * works out the item's derived state once: whether its whole subtree is deployed, whether the
 * deploy checkbox cell is locked, the starting checked value and the status label. After that only
 * the checked flag, type, column index and parent indexes change. getTableRow rebuilds the cell
 * descriptors from the current checked flag on every call. Each cell is named by a column prefix
 * joined to the sequence string.
 */
package com.ibm.hmc.ui.sysplan.deployPlan;

import com.ibm.hsc.command.PIActionableItem;
import com.ibm.hsc.command.PIActionableItemProfileOS;
import com.ibm.hsc.command.PIActionableItemProfileVIOSInstall;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class DeployableOptionRowInfo
{

    // Trace masks
    protected static final String TRACE_MASKT = "LDWGUI T";

    protected static final String TRACE_MASKD = "LDWGUI D";

    protected static final String TRACE_MASKF = "LDWGUI F";

    // Class definitions
    private int m_type;

    /**
     * Type codes pick the row layout; the deploy column index set in the constructor (2 or 5)
     * matches the DEPLOY cell position in createPartitionRow and createOsInstallRow.
     */
    public final static int PARTITION_TYPE = 1;
    public final static int OSINSTALL_TYPE = 2;

    // Class variables
    private int               m_deployColumnIndex;

    private PIActionableItem  m_aItem;

    private boolean           m_deployCellDisabled;

    private boolean           m_allDependantsDeployed;

    private boolean           m_isChecked;

    private String            m_statusText;

    /**
     * Integer indexes added through addParentIndex, kept in insertion order with duplicates
     * allowed, and read back through getParentIndex.
     */
    private ArrayList         m_parentIndexList;

    /**
     * Last row built by getTableRow; it stays null if the type matches neither constant.
     */
    private ItemDescriptor[]  m_tableRow;

    private String            m_sequence;

    /**
     * Builds a fresh row from the caller's sequence and checked value rather than the stored ones,
     * and leaves m_tableRow untouched; an unknown type gives null.
     */
    public ItemDescriptor[] createRow(String sequence, boolean isChecked)
    {
        if (this.m_type == PARTITION_TYPE)
        {
            return createPartitionRow(sequence, m_aItem, isChecked);
        }
        if (this.m_type == OSINSTALL_TYPE)
        {
            return createOsInstallRow(sequence, m_aItem, isChecked);
        }
        return null;
    }

    public DeployableOptionRowInfo(int type, PIActionableItem aItem, String sequence)
    {
        final String METHOD_NAME = "DeployableOptionRowInfo.DeployableOptionRowInfo";

        Trace.trace(TRACE_MASKT, "-> " + METHOD_NAME);

        this.m_type = type;
        this.m_deployColumnIndex = 2;
        if (this.m_type == OSINSTALL_TYPE)
        {
            this.m_deployColumnIndex = 5;
        }

        this.m_parentIndexList = new ArrayList();
        this.m_aItem = aItem;
        this.m_sequence = sequence;
        // Has to run before the locking and checked decisions below, since both read
        // m_allDependantsDeployed.
        this.m_allDependantsDeployed = evalDependantsDeployed(m_aItem);

        // An implemented item is locked only when its whole subtree is deployed, so an implemented
        // item with one undeployed child stays editable; an unimplemented item is locked when
        // required or not deployable.
        if (this.m_aItem.isImplemented())
        {
            if (this.m_allDependantsDeployed)
            {
                this.m_deployCellDisabled = true;
            }
        }
        else if (this.m_aItem.isRequired())
        {
            this.m_deployCellDisabled = true;
        }
        else if (!this.m_aItem.isDeployable())
        {
            this.m_deployCellDisabled = true;
        }
        // Starting check state comes from isDeployEligible, so it depends on the disabled-cell
        // logic's inputs but not on m_deployCellDisabled itself.
        this.m_isChecked = isDeployEligible();
        this.m_statusText = determineStatusText(this.m_aItem);

        Trace.trace(TRACE_MASKT, "<- " + METHOD_NAME + " " + this);

    }

    public boolean isAllDependantsDeployed()
    {
        return this.m_allDependantsDeployed;
    }

    public boolean isDeployCellDisabled()
    {
        return this.m_deployCellDisabled;
    }

    public PIActionableItem getAItem()
    {
        return this.m_aItem;
    }

    public String getStatusText()
    {
        return this.m_statusText;
    }

    public boolean isDeployEligible()
    {
        // Example: a deployable, implemented item whose children are all implemented returns
        // false; the same item with one unimplemented child returns true.
        boolean isEligible = this.m_aItem.isDeployable();
        if (this.m_aItem.isImplemented() && this.m_allDependantsDeployed)
        {
            isEligible = false;
        }
        return isEligible;
    }

    public ItemDescriptor[] getTableRow()
    {
        if (this.m_type == PARTITION_TYPE)
        {
            // Rebuilt on each call so a setChecked change appears in the DEPLOY cell.
            this.m_tableRow = createPartitionRow(m_sequence, m_aItem, isChecked());
        }
        else if (this.m_type == OSINSTALL_TYPE)
        {
            this.m_tableRow = createOsInstallRow(m_sequence, m_aItem, isChecked());
        }
        return this.m_tableRow;
    }

    public boolean isChecked()
    {
        return this.m_isChecked;
    }

    public void setChecked(boolean isChecked)
    {
        this.m_isChecked = isChecked;
    }

    public String getSequence()
    {
        return this.m_sequence;
    }

    public void addParentIndex(Integer i)
    {
        final String METHOD_NAME = "DeployableOptionRowInfo.addParentIndex";
        Trace.trace(TRACE_MASKT, "<-> " + METHOD_NAME + " - intex = " + i);
        this.m_parentIndexList.add(i);
    }

    public Iterator getParentIndex()
    {
        return this.m_parentIndexList.iterator();
    }

    public int getType()
    {
        return m_type;
    }

    /**
     * Changing the type does not recompute m_deployColumnIndex; that has to be set separately
     * through setDeployColumnIndex.
     */
    public void setType(int type)
    {
        m_type = type;
    }

    public int getDeployColumnIndex()
    {
        return m_deployColumnIndex;
    }

    public void setDeployColumnIndex(int columnIndex)
    {
        this.m_deployColumnIndex = columnIndex;
    }

    /**
     * Status priority follows the constructor: implemented (full or partial, judged over the
     * subtree), then required, then deployable (empty text), else not deployable. Labels come from
     * SysPlanBundle with English defaults when a key is missing.
     */
    private static String determineStatusText(PIActionableItem aitem)
    {
        final String IMPLEMENTED_LABEL = HSCResourceBundleUtil.getMessage(
                "SysPlanBundle", "DEPLOY_OPTIONS_IMPLEMENTED",
                "Previously deployed", null);
        final String REQUIRED_LABEL = HSCResourceBundleUtil.getMessage(
                "SysPlanBundle", "DEPLOY_OPTIONS_REQUIRED", "Required", null);
        final String UNDEPLOYED_DEPENDANTS_LABEL = HSCResourceBundleUtil
                .getMessage("SysPlanBundle",
                        "DEPLOY_OPTIONS_UNDEPLOYED_DEPENDANTS", "Partially deployed", null);
        final String NOT_DEPLOYABLE_LABEL = HSCResourceBundleUtil.getMessage(
                "SysPlanBundle", "DEPLOY_OPTIONS_NOT_DEPLOYABLE",
                "Not deployable", null);
        String statusText;

        if (aitem.isImplemented())
        {
            if (evalDependantsDeployed(aitem))
                statusText = IMPLEMENTED_LABEL;
            else
                statusText = UNDEPLOYED_DEPENDANTS_LABEL;
        }
        else if (aitem.isRequired())
        {
            statusText = REQUIRED_LABEL;
        }
        else if (aitem.isDeployable())
        {
            statusText = "";
        }
        else
        {
            statusText = NOT_DEPLOYABLE_LABEL;

        }
        return statusText;
    }

    public boolean isClientOsInstall()
    {
        boolean value = false;
        if (m_aItem instanceof PIActionableItemProfileOS)
        {
            // True only for an OS item that is not a VIOS install item.
            value = (m_aItem instanceof PIActionableItemProfileVIOSInstall) == false;
        }
        return value;
    }

    /**
     * Tests whether the item is deployed or, when it has children, whether all
     * the child items are deployed.
     * 
     * @param item
     * @return true if the item (or all of its child items) is deployed
     */
    private static boolean evalDependantsDeployed(PIActionableItem item)
    {
        // A leaf returns its own implemented flag; an item with children ignores its own flag and
        // counts the children whose subtrees qualify, recursing depth first. Example: children A
        // (implemented leaf) and B (unimplemented leaf) give a count of 1 of 2, so false.
        boolean value = item.isImplemented();
        if (item.hasChildren())
        {
            Vector children = item.getChildren();
            int allDeployedCount = 0;
            for (int i = 0; i < children.size(); i++)
            {
                if (evalDependantsDeployed((PIActionableItem) children.get(i)) == true)
                {
                    allDeployedCount = allDeployedCount + 1;
                }
            }
            value = allDeployedCount == children.size();
        }
        return value;
    }

    /**
     * OS install row
     * 0 - seq, 1 - partition, 2 - profile, 3 - action, 4 - os, 5 - deploy, 6 - status
     */
    private ItemDescriptor[] createOsInstallRow(String sequence, PIActionableItem item,
            boolean isChecked)
    {
        // The cast requires OS-install rows to be built only for PIActionableItemProfileOS items;
        // any other item throws ClassCastException here.
        PIActionableItemProfileOS os = (PIActionableItemProfileOS) item;
        ItemDescriptor[] row = new ItemDescriptor[7];

        row[0] = new ItemDescriptor("SEQ" + sequence, sequence);
        // Only the sequence cell carries the plan item as its user object; the other cells carry
        // text alone.
        row[0].setUserObject(item);
        row[1] = new ItemDescriptor("PTTN" + sequence, os.get_partitionName());
        row[2] = new ItemDescriptor("PRFL" + sequence, os.get_profileName());
        row[3] = new ItemDescriptor("ACTN" + sequence, os.getActionText());
        row[4] = new ItemDescriptor("OS" + sequence, os.get_osName());
        // The checkbox value is stored as the string "true" or "false".
        row[5] = new ItemDescriptor("DEPLOY" + sequence, Boolean.toString(isChecked));
        row[6] = new ItemDescriptor("STATUS" + sequence, determineStatusText(item));

        return row;
    }

    private ItemDescriptor[] createPartitionRow(String sequence, PIActionableItem item,
            boolean isChecked)
    {
        ItemDescriptor[] row = new ItemDescriptor[4];

        row[0] = new ItemDescriptor("SEQ" + sequence, sequence);
        row[0].setUserObject(item);
        // The title joins action text and label with a single space.
        row[1] = new ItemDescriptor("TITLE" + sequence, item.getActionText() + " "
                + item.getLabel());
        row[2] = new ItemDescriptor("DEPLOY" + sequence, Boolean.toString(isChecked));
        row[3] = new ItemDescriptor("STATUS" + sequence, determineStatusText(item));

        return row;
    }

    public String toString()
    {
        // HAS CHILDREN reports whether getChildren returns non-null, not the result of
        // hasChildren.
        return (" DeployableOptionRowInfo: " + " ID = " + m_aItem.getId() + " SEQ = " + m_sequence
                + " TYPE = " + m_type + " COL IDX = " + m_deployColumnIndex + " CELL DISABLED = "
                + m_deployCellDisabled + " ALL DEPS DEPLOYED = " + m_allDependantsDeployed
                + " IS CHECKED = " + m_isChecked + " IS DEP ELIGIBLE = " + isDeployEligible()
                + " HAS CHILDREN = " + (m_aItem.getChildren() != null) + " ITEM DESC = "
                + m_aItem.getActionText() + " " + m_aItem.getLabel() + " STATUS " + m_statusText);
    }

}
