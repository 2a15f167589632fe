package com.ibm.hmc.ui.common;

import java.util.Collection;

/**
 * Node view used to build displayed trees.
 */
public interface TreeNode {

	/**
	 * Get a Collection object containing the children of this node. If this
	 * is a leaf node, the return value is null or an empty Collection (check
	 * hasChildren() FIRST).
	 * @return collection of children objects
	 */
	Collection getChildren();

	/**
	 * Return true if this node has any children (or false if it is a leaf).
	 * @return true if there are child
	 */
	boolean hasChildren();

	/**
	 * Get the name of the object associated with this node.
	 * @return name
	 */
	String getName();

	/**
	 * Get a reference to the object associated with this node.
	 * @return object
	 */
	Object getObject();
	
	/**
	 * Get the node title
	 * @return node title
	 */
	public String getTitle();
}
