/*
 * Builds a PartitionMOTreeNode from the given arguments, passing them through except the
 * association filter set; the attribute map is not read. When that set holds an
 * AttentionLEDFilter, the first one found is replaced by a single shared filter set to the
 * "VirtualServiceAttLed" property.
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

public class PartitionMOTreeNodeFactory implements MOTreeNodeFactory {
	/**
	 * One filter instance is shared by every node this factory creates.
	 */
	private static final AttentionLEDFilter LED_FILTER;
	
	static {
		LED_FILTER=new AttentionLEDFilter();
		LED_FILTER.setAttentionFilterProperty("VirtualServiceAttLed");
	}

	public ResourceMOTreeNode getMOTreeNode(
			ResourcesNodeConfigBean propConfig, String shortId,
			byte requestedChildHeight, List tblColProperties,
			Set tblProperties, Set propFromRoot, int[] indexPath,
			boolean isRoot, ResourceTargetableParentTreeNode parent, String nodeLabel,
			Set assocFilter, Map attrMap) throws BonsaiConfigException {
		
		if (assocFilter!=null && !assocFilter.isEmpty()) {
			// The set is copied first so the caller's filter set is left unchanged.
			assocFilter=new HashSet(assocFilter);
			
			boolean found=false;
			// The loop stops at the first match, so only one AttentionLEDFilter is removed and any
			// others stay in the set.
			for (Iterator i=assocFilter.iterator();!found && i.hasNext();) {
				Object obj = i.next();
				if (obj instanceof AttentionLEDFilter) {
					found=true;
					i.remove();
				}
			}
			
			if (found)
				assocFilter.add(LED_FILTER);
		}
		
		return new PartitionMOTreeNode(propConfig, shortId, requestedChildHeight, tblColProperties, tblProperties, propFromRoot,  indexPath, isRoot, parent, nodeLabel, assocFilter);
	}

}
