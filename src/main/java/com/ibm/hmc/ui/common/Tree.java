package com.ibm.hmc.ui.common;

import java.util.Collection;
import java.util.List;

/**
 * An identifier-keyed tree. Nodes are looked up by identifier, and parents are named by their
 * identifier.
 */
public interface Tree {
	/**
	 * This method clears the tree.
	 */
	void clear();

	/**
	 * @return a Collection of all nodes in the tree
	 */
	Collection getAllNodes();

	/**
	 * Insert node into the tree using identifier as a unique identifier.
	 *
	 * @param parent
	 *            identifier of the parent node
	 * @param node
	 *            Object to construct a node around
	 * @param identifier
	 *            Object used to track this node in its parent's sub-tree, also
	 *            used to quickly look-up this node
	 * @return True if added, false if not
	 */
	boolean addNode(Object parent, Object node, Object identifier);

	/**
	 * @param parent
	 *            Object identifying the node we should get children for
	 * @return True if the indicated node has descendants
	 */
	boolean hasChildren(Object parent);

	/**
	 * Each object in the child list is fetched from the Map and returned
	 *
	 * @param parent
	 *            Object identifying the node we should get children for
	 * @return A List of objects
	 */
	List getChildNodes(Object parent);

	/**
	 * @param parent
	 *            Object identifying the node we should get children for
	 * @return A List of object references
	 */
	List getChildren(Object parent);

	/**
	 * @param identifier
	 *            Object identifying the node we want
	 * @return The node
	 */
	Object getNode(Object identifier);

	/**
	 * @param parent
	 *            identifier of the possible parent
	 * @param child
	 *            identifier of the possible child
	 * @return true if child is found in parent's children list.
	 */
	boolean isChild(Object parent, Object child);

	/**
	 * Returns the number of ancestors of the node.
	 *
	 * @param identifier
	 *            Object identifying the node we should get the level of
	 */
	int getLevel(Object identifier);

}
