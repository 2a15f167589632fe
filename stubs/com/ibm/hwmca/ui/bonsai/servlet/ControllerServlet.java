/*
 * Stand-in for the console framework's navigation tree controller servlet: the reader of the
 * managed objects' UI properties the tree nodes use, and the user's tree, which it builds when the
 * user logs on. The tree's root "resources" holds a node for each of the console's resources node
 * configurations (ResourcesNodeConfigBean), holding the nodes of that class's managed objects as
 * the object manager has them now. The tree is traced one line a node, indented by its depth: a
 * group by its key, a managed object's node by its object id and its table row.
 */
package com.ibm.hwmca.ui.bonsai.servlet;

import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.util.ShortIdManager;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.ui.bonsai.config.BonsaiConfigException;
import com.ibm.hwmca.ui.bonsai.config.ResourcesNodeConfigBean;
import com.ibm.hwmca.ui.bonsai.earth.BonsaiTreeNode;
import com.ibm.hwmca.ui.bonsai.earth.ResourceMOTreeNode;
import com.ibm.hwmca.ui.bonsai.earth.ResourceTargetableParentTreeNode;
import com.ibm.hwmca.ui.bonsai.servlet.util.UserObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ControllerServlet
{
    private static final String TRACE_ID = "BONSAI  ";
    private static final UIObjectsReader READER = new UIObjectsReader();

    public static UIObjectsReader getUIObjectsReader()
    {
        return READER;
    }

    /** Builds the tree of the user logging on and traces it; null (the failure traced) without one. */
    public static BonsaiTreeNode buildUserTree(ClientUserContext context)
    {
        UserObject user = new UserObject(context.getUserName(), context.getLocale());
        try
        {
            ResourceTargetableParentTreeNode root = new ResourceTargetableParentTreeNode("resources", null, null);
            for (ResourcesNodeConfigBean config : ResourcesNodeConfigBean.getResourcesNodeConfigs())
            {
                ResourceTargetableParentTreeNode node = new ResourceTargetableParentTreeNode(config.getKey(), root,
                    Collections.singletonList(config));
                node.refresh(user);
                root.addChild(node);
            }
            List<String> lines = new ArrayList<String>();
            lines(root, user, "", lines);
            Trace.trace(TRACE_ID, "navigation tree of " + user);
            for (String line : lines)
                Trace.trace(TRACE_ID, line);
            return root;
        }
        catch (BonsaiConfigException e)
        {
            Trace.trace(TRACE_ID, "no navigation tree for " + user + ": " + e.getMessage());
        }
        catch (RuntimeException e)
        {
            Trace.trace(TRACE_ID, "no navigation tree for " + user, e);
        }
        return null;
    }

    /** The node's line and its children's, indented by depth. */
    private static void lines(BonsaiTreeNode node, UserObject user, String indent, List<String> lines)
    {
        if (node instanceof ResourceMOTreeNode)
        {
            ResourceMOTreeNode mo = (ResourceMOTreeNode) node;
            lines.add(indent + ShortIdManager.getShortIdManager().getObjectId(mo.getShortId()) + " "
                + mo.getTableProperties(user));
        }
        else
            lines.add(indent + node.getXMLKey());
        for (Object c : node.getChildren())
            lines((BonsaiTreeNode) c, user, indent + "  ", lines);
    }
}
