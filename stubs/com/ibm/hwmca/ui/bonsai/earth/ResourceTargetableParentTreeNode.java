/*
 * Stand-in for the console framework's navigation tree node that holds the nodes of managed
 * objects (a group such as the servers): for each of its resources node configurations, refresh
 * asks the object manager for the objects of the configured class, gives each a short id
 * (fw.util.ShortIdManager) and has the configured factory make its node, with the configured
 * columns, filters and attributes; a node one of its filters filters out for the user is left out.
 */
package com.ibm.hwmca.ui.bonsai.earth;

import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.ShortIdManager;
import com.ibm.hwmca.ui.bonsai.config.BonsaiConfigException;
import com.ibm.hwmca.ui.bonsai.config.ResourcesNodeConfigBean;
import com.ibm.hwmca.ui.bonsai.earth.util.MOFilter;
import com.ibm.hwmca.ui.bonsai.earth.util.MOTreeNodeFactory;
import com.ibm.hwmca.ui.bonsai.servlet.util.UserObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ResourceTargetableParentTreeNode extends BonsaiTreeNode
{
    private final List<ResourcesNodeConfigBean> configs;

    public ResourceTargetableParentTreeNode(String xmlKey, BonsaiTreeNode parent, List configs)
    {
        super(xmlKey, parent);
        this.configs = configs == null ? new ArrayList<ResourcesNodeConfigBean>() : new ArrayList<ResourcesNodeConfigBean>(configs);
    }

    /** Builds the child nodes again from the managed objects the object manager has now. */
    public synchronized void refresh(UserObject user) throws BonsaiConfigException
    {
        removeAllChildren();
        ShortIdManager sidm = ShortIdManager.getShortIdManager();
        for (ResourcesNodeConfigBean config : configs)
        {
            MOTreeNodeFactory factory = config.getFactory();
            int index = 0;
            for (Object o : ManagedObjectManager.getManagedObjectManager().getInventoryObjectIds(config.getClassId()))
            {
                String shortId = sidm.add((ObjectId) o);
                List columns = config.getColumns();
                ResourceMOTreeNode node = factory.getMOTreeNode(config, shortId, (byte) 0, columns,
                    new HashSet(columns), new HashSet(), new int[] { index }, false, this, config.getKey(),
                    config.getFilters(), config.getAttributes());
                if (node != null && !filteredOut(node, user))
                {
                    addChild(node);
                    index++;
                }
            }
        }
    }

    private static boolean filteredOut(ResourceMOTreeNode node, UserObject user)
    {
        for (Object f : node.getFilters())
        {
            if (f instanceof MOFilter && ((MOFilter) f).getFilterResult(node, user, false).isFiltered())
                return true;
        }
        return false;
    }

    public synchronized BonsaiTreeNode getCopy(BonsaiTreeNode parent, boolean copyChildren)
    {
        ResourceTargetableParentTreeNode copy = new ResourceTargetableParentTreeNode(getXMLKey(), parent, configs);
        if (copyChildren)
            copy.copyChildren(this);
        return copy;
    }
}
