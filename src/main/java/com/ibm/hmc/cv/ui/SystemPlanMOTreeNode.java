package com.ibm.hmc.cv.ui;

import com.ibm.hwmca.ui.bonsai.config.ResourcesNodeConfigBean;
import com.ibm.hwmca.ui.bonsai.earth.BonsaiTreeNode;
import com.ibm.hwmca.ui.bonsai.earth.ResourceMOTreeNode;

import java.util.List;
import java.util.Set;

/**
 * Tree node for a system plan; it adds nothing to ResourceMOTreeNode except constructors and a
 * copy of its own type.
 */
public class SystemPlanMOTreeNode extends ResourceMOTreeNode {

	/**
	 * Copy constructor. Don't call this constructor outside of this class or a subclass. Use getCopy().
	 * 
	 * @param otherNode The SystemPlanMOTreeNode from which this node is to be copied
	 * @param parent The parent which should be assigned to this copy.
	 */
	protected SystemPlanMOTreeNode(SystemPlanMOTreeNode otherNode,BonsaiTreeNode parent) {
		//This is just a shortcut for the more generic version below.
		this(otherNode,parent,otherNode.getXMLKey() + "-" + otherNode.getShortId());
	}

	/**
	 * Protected variant that allows to specify the generated key.
	 * 
	 * @param otherNode The SystemPlanMOTreeNode from which this node is to be copied
	 * @param parent The parent which should be assigned to this copy.
	 * @param key The key to be used for this copy.
	 */
	protected SystemPlanMOTreeNode(SystemPlanMOTreeNode otherNode,BonsaiTreeNode parent,String key) {
		super(otherNode, parent, key);
	}
	
	public SystemPlanMOTreeNode(
		ResourcesNodeConfigBean managedObjectConfig,
		String shortId,
		byte assocRole,
		List tableColumnSpecs,
		Set tablePropertySpecs,
		Set nodePropertySpecs,
		int[] location,
		boolean isRoot,
		BonsaiTreeNode parent,
		String nodeLabel,
		Set filters)
	{
		// The default key is the config key and the short id joined by "-", as in the other node
		// types.
		this(managedObjectConfig,shortId,assocRole,
			 tableColumnSpecs,tablePropertySpecs,nodePropertySpecs,location,isRoot,
			 parent,nodeLabel,filters,managedObjectConfig.getKey() + "-" + shortId);
	}
	
	public SystemPlanMOTreeNode(
		ResourcesNodeConfigBean managedObjectConfig,
		String shortId,
		byte assocRole,
		List tableColumnSpecs,
		Set tablePropertySpecs,
		Set nodePropertySpecs,
		int[] location,
		boolean isRoot,
		BonsaiTreeNode parent,
		String nodeLabel,
		Set filters,
		String key)
	{
		super(managedObjectConfig, shortId, assocRole,
			tableColumnSpecs, tablePropertySpecs, nodePropertySpecs, location, isRoot, parent, nodeLabel, filters,key);
	}

	/**
	 * Copies this node under the given parent, and its children only when copyChildren is true.
	 */
	public synchronized BonsaiTreeNode getCopy(BonsaiTreeNode parent, boolean copyChildren) {
		SystemPlanMOTreeNode node = new SystemPlanMOTreeNode(this,parent);
		
		if (copyChildren)
			node.copyChildren(this);
		
		return node;
	}

}
