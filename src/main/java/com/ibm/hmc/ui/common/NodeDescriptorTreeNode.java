package com.ibm.hmc.ui.common;

import com.ibm.ui.framework.NodeDescriptor;

import java.util.Collection;

/**
 * Tree node backed by a NodeDescriptor; the leaf flag is fixed when the node is built.
 */
public class NodeDescriptorTreeNode implements TreeNode {
	
	private Collection children;
	private NodeDescriptor node;
	private Object realObject;
	
	/**
	 * Creates a new <code>NodeDescriptorTreeNode</code> <code>NodeDescriptor</code> object which maps to the specified arguments.
	 * @param name the name of the node to be created.
	 * @param title the title of the node to be created.
	 * @param children list of children TreeNode's
	 * @param realObject the real Object (if applies) this TreeNode represents within the domain namespace.  
	 */
	public NodeDescriptorTreeNode(String name, String title, Collection children, Object realObject) {
		this.children = children;
		this.realObject = realObject;
		node = new NodeDescriptor(name, title);
		// Leaf status is computed once; later changes to the children collection do not update it.
		node.setLeaf(!hasChildren());
	}
	
	/**
	 * Returns a <code>Collection</code> of <TreeNode> children nodes belonging to this TreeNode. 
	 * @see com.ibm.hmc.ui.common.TreeNode#getChildren()
	 */
	public Collection getChildren() {
		return children;
	}

	/** 
	 * Returns true if this TreeNode has children, false if otherwise.
	 * @see com.ibm.hmc.ui.common.TreeNode#hasChildren()
	 */
	public boolean hasChildren() {
		// Both a null and an empty collection count as no children.
		if(children == null)
			return false;

		if(children.isEmpty())
			return false;

		return true;
	}

	/** 
	 * Returns the name of this node.
	 * @see com.ibm.hmc.ui.common.TreeNode#getName()
	 */
	public String getName() {
		return node.getName();
	}

	/**
	 * Returns a reference to its held <code>NodeDescriptor</code> object. 
	 * @return NodeDescriptor
	 */
	public NodeDescriptor getNode() {
		return node;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hmc.ui.common.TreeNode#getObject()
	 */
	public Object getObject() {
		return realObject;
	}

	/* (non-Javadoc)
	 * @see com.ibm.hmc.ui.common.TreeNode#getTitle()
	 */
	public String getTitle() {
		return node.getTitle();
	}

	/**
	 * Compares the specified Object with this TreeNode for equality.
	 * @return true if both TreeNode's are equal, false if otherwise.
	 * @see com.ibm.hmc.ui.common.TreeNode#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if(this == obj)
			return true;
		
		if(obj instanceof NodeDescriptorTreeNode) {
			NodeDescriptorTreeNode other = (NodeDescriptorTreeNode)obj;
			if(this.node.getName().equals(other.node.getName()))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Returns a String representation of this object. 
	 */
	public String toString() {
		return "TreeNode " +
			   "  [ Name: "   + node.getName() + 
			   "  Title: "    + node.getTitle() + 
			   "  Children: " + children + 
			   "  Has Object: " + (realObject != null) + " ]";
	}

}
