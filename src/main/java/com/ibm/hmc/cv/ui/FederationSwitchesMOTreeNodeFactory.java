/*
 * Builds FederationSwitchesMOTreeNode instances and reads from the tree configuration whether
 * their status cells include the attention LED.
 */
package com.ibm.hmc.cv.ui;

import com.ibm.hwmca.ui.bonsai.config.BonsaiConfigException;
import com.ibm.hwmca.ui.bonsai.config.ResourcesNodeConfigBean;
import com.ibm.hwmca.ui.bonsai.earth.ResourceMOTreeNode;
import com.ibm.hwmca.ui.bonsai.earth.ResourceTargetableParentTreeNode;
import com.ibm.hwmca.ui.bonsai.earth.util.MOTreeNodeFactory;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class FederationSwitchesMOTreeNodeFactory implements MOTreeNodeFactory {

    public ResourceMOTreeNode getMOTreeNode(ResourcesNodeConfigBean resourcesConfiguration, String managedName,
            byte visibility, List columnOrder, Set attributes, Set associations, int[] attributeOrder,
            boolean breakOnSelect, ResourceTargetableParentTreeNode parent, String filterType, Set filterInfo, Map treeConfig)
            throws BonsaiConfigException {

        // treeConfig must not be null. The value is matched without regard to case, a missing key
        // means false, and any other text, such as yes, fails with BonsaiConfigException.
        String showAttL = (String) treeConfig.get("include_attention_led");
        boolean showAtt = false;
        if (showAttL != null) {
            if (showAttL.equalsIgnoreCase("true")) {
                showAtt = true;
            } else if (showAttL.equalsIgnoreCase("false")) {
                showAtt = false;
            } else {
                throw new BonsaiConfigException("Value for 'include_attention_led' must be 'true' or 'false'! ["
                        + showAttL + "]");
            }
        }

        // The tree configuration map itself is not passed on; only the parsed flag reaches the
        // node.
        return new FederationSwitchesMOTreeNode(resourcesConfiguration, managedName, showAtt, visibility, columnOrder,
                attributes, associations, attributeOrder, breakOnSelect, parent, filterType, filterInfo);
    }
}
