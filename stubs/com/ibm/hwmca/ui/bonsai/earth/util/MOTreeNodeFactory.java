/*
 * Stand-in for the console framework's maker of the navigation tree node of a managed object
 * (named by a resources node configuration).
 */
package com.ibm.hwmca.ui.bonsai.earth.util;

import com.ibm.hwmca.ui.bonsai.config.BonsaiConfigException;
import com.ibm.hwmca.ui.bonsai.config.ResourcesNodeConfigBean;
import com.ibm.hwmca.ui.bonsai.earth.ResourceMOTreeNode;
import com.ibm.hwmca.ui.bonsai.earth.ResourceTargetableParentTreeNode;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface MOTreeNodeFactory
{
    ResourceMOTreeNode getMOTreeNode(ResourcesNodeConfigBean config, String shortId, byte childHeight, List columns,
        Set tableProperties, Set nodeProperties, int[] location, boolean root, ResourceTargetableParentTreeNode parent,
        String label, Set filters, Map attributes) throws BonsaiConfigException;
}
