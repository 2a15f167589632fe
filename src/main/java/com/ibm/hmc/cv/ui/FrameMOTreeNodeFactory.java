/*
 * Reads the "include_attention_led" entry from the node's attribute map and builds a
 * FrameMOTreeNode with the resulting flag. Every other argument is passed through unchanged, and
 * treeLevel becomes the node's association role.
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

public class FrameMOTreeNodeFactory implements MOTreeNodeFactory {

	public ResourceMOTreeNode getMOTreeNode(
		ResourcesNodeConfigBean nodeConfig,
		String shortId,
		byte treeLevel,
		List tableColumnSpecs,
		Set tablePropertySpecs,
		Set nodePropertySpecs,
		int[] treeIndex,
		boolean isRoot,
		ResourceTargetableParentTreeNode parent,
		String nodeLabel,
		Set assocFilter, 
		Map attributeMap) throws BonsaiConfigException {
		
		boolean useAttentionsStatusBean;
		// The value is compared ignoring case, so "TRUE" or "False" are accepted. Any other
		// non-null value raises BonsaiConfigException with the value in the message, and a missing
		// entry means false.
		String s = (String)attributeMap.get("include_attention_led");
		if (s !=null ) {
			if (s.equalsIgnoreCase("true"))
				useAttentionsStatusBean=true;
			else if (s.equalsIgnoreCase("false"))
				useAttentionsStatusBean=false;
			else
				throw new BonsaiConfigException("Value for 'include_attention_led' must be 'true' or 'false'! ["+s+"]");
		} else {
			// default to false
			useAttentionsStatusBean=false;
		}
		
		// The attention flag picks the status cell bean that FrameMOTreeNode puts in its
		// "UI-Status" column.
		return new FrameMOTreeNode(
				nodeConfig,
				shortId,
				useAttentionsStatusBean,
				treeLevel,
				tableColumnSpecs,
				tablePropertySpecs,
				nodePropertySpecs,
				treeIndex,
				isRoot,
				parent,
				nodeLabel,
				assocFilter
			);
	}

}
