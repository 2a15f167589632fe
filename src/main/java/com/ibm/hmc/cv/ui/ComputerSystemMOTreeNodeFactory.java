/*
 * Builds ComputerSystemMOTreeNode instances and swaps any configured AttentionLEDFilter for one
 * shared filter bound to the AttentionLED property. That is the property ComputerSystemMOTreeNode
 * caches when it shows the merged status column.
 */
package com.ibm.hmc.cv.ui;

import com.ibm.hwmca.ui.bonsai.config.BonsaiConfigException;
import com.ibm.hwmca.ui.bonsai.config.ResourcesNodeConfigBean;
import com.ibm.hwmca.ui.bonsai.earth.ResourceMOTreeNode;
import com.ibm.hwmca.ui.bonsai.earth.ResourceTargetableParentTreeNode;
import com.ibm.hwmca.ui.bonsai.earth.util.MOTreeNodeFactory;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ComputerSystemMOTreeNodeFactory implements MOTreeNodeFactory {
    /**
     * Configured once in the static block and shared by every node this factory builds.
     */
    private static final AttentionLEDFilter LED_FILTER = new AttentionLEDFilter();

    static {
        LED_FILTER.setAttentionFilterProperty("AttentionLED");
    }

    public ResourceMOTreeNode getMOTreeNode(ResourcesNodeConfigBean resourcesConfiguration, String managedName,
            byte visibility, List columnOrder, Set attributes, Set associations, int[] attributeOrder,
            boolean breakOnSelect, ResourceTargetableParentTreeNode parent, String filterType, Set filterInfo, Map treeConfig)
            throws BonsaiConfigException {
        // A null or empty filter set passes through unchanged; otherwise a copy is edited, so the
        // caller's set is never modified.
        if (filterInfo != null && !filterInfo.isEmpty()) {
            Set mutableCopy = new HashSet(filterInfo);
            boolean replaced = false;
            Iterator iter = mutableCopy.iterator();
            // The loop stops after the first AttentionLEDFilter is removed, so only that one is
            // replaced by LED_FILTER and all other filters are kept as they are.
            while (!replaced && iter.hasNext()) {
                if (iter.next() instanceof AttentionLEDFilter) {
                    iter.remove();
                    replaced = true;
                }
            }
            if (replaced) {
                mutableCopy.add(LED_FILTER);
            }
            filterInfo = mutableCopy;
        }
        return new ComputerSystemMOTreeNode(resourcesConfiguration, managedName, visibility, columnOrder, attributes,
                associations, attributeOrder, breakOnSelect, parent, filterType, filterInfo);
    }
}
