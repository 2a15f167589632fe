package com.ibm.hmc.ui.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is an implementation of the {@link Tree} interface. It handles the simple
 * case where there is a parent and a group of children. The node that is stored
 * contains a reference to its parent identifier.
 */
public final class HierarchicalTree implements Tree {
	
	/**
	 * The prefix that is used for each level.
	 */
	private static final String PREFIX = " . ";
	
	/**
	 * This is a node within the {@link HierarchicalTree} structure.
	 * It stores information about its parent, its identifier and its content.
	 * 
	 */
	private final class TreeNode {
		private Object parent;
		private Object node;
		private Object identifier;
		
		
		/**
		 * The way that the node is constructed is a little different. It keeps reference to the parent
		 * and its node. These will be used to iterate through the hierarchy when nodes are needed
		 * to be returned to the caller.
		 * 
		 * @param parent the identifier of the parent
		 * @param node - the node that corresponds to the parameters
		 * @param identifier the identifier of this node
		 */
		public TreeNode(Object parent, Object node, Object identifier){
			this.parent = parent;
			this.node = node;
			this.identifier = identifier;
		}
		
		/**
		 * The node that is in the tree node
		 * @return the stored node
		 */
		public Object getNode(){
			return node;
		}
		
		/** 
		 * The identifier of the parent. If the return is null, then it is considered 
		 * an orphan.
		 * @return the identifier of the parent
		 */
		public Object getParent(){
			return parent;
		}
		
		/**
		 * The identifier of this node. There should be zero to many siblings.
		 * @return the identifier of this node.
		 */
		public Object getIdentifier(){
			return identifier;
		}
		
		/**
		 * Compares the identifier of the given node rather than
		 * the references.
		 * 
		 * @param treeNode the node to compare
		 * @return <code>true</code> if the identifier of the <code>treeNode</code> matches the identifier in 
		 * 		   this class, <code>false</code> otherwise.
		 */
		public boolean equals(TreeNode treeNode){
			if(treeNode == null){
				return false;
			}
			else if(this == treeNode){
				return true;
			}
			else{
				// This overloads equals(TreeNode) and does not override equals(Object), so
				// hash-based collections still compare TreeNodes by reference.
				return identifier == null ? treeNode.identifier == null : identifier.equals(treeNode.identifier);
			}
		}
		
		/**
		 * To compliment the equals. We're just going to interrogate the identifier.
		 * 
		 * @return The hash code based on the identifier.
		 */
		public int hashCode() {
			final int prime = 31;
			int result = 7;
			result = prime * result	+ ((null == identifier) ? 0 : identifier.hashCode());
			return result;
		}
	}
	

	/** 
	 * Maps identifiers to the tree node. 
	 **/
	protected Map nodeMap;
	
	/**
	 * Maps hierarchies to the descendants. The bucket may have a collection associated with a specific identifier.
	 */
	protected Map treeMap;
	
	public HierarchicalTree(){
		nodeMap = new HashMap();
		treeMap = new HashMap();
	}
	
	/**
	 * Clear all the data out of the internal maps
	 */
	public void clear(){
		nodeMap.clear();
		treeMap.clear();
	}
	
	/**
	 * @see com.ibm.hmc.ui.common.Tree#getAllNodes()
	 */
	public Collection getAllNodes() {
		List nodes = new ArrayList(nodeMap.size());
		for(Object treeNode : nodeMap.values()){
			nodes.add(((TreeNode)treeNode).getNode());
		}
		return nodes;
	}
	
	/**
	 * Returns false and stores nothing when the identifier or node is null. A null parent is
	 * allowed and makes a root entry. Re-adding an identifier replaces its node but appends the id
	 * to the parent's child list again, so it appears twice.
	 */
	public boolean addNode(Object parent, Object node, Object identifier){
		boolean retval = false;
		if(identifier != null && node != null){
			// Create the node
			TreeNode treeNode = new TreeNode(parent, node, identifier);
			
			// Place the node into the node map, keyed by identifier.
			nodeMap.put(identifier, treeNode);
			// Get the children for this parent.
			List childList = getChildren(parent);
			if(childList == null){
				// Then we'll put in a place holder
				childList = makeNewChildren();
			}
			
			// Add the identifier to the list.
			childList.add(identifier);
			
			// Put back into the map keyed by parent
			treeMap.put(parent, childList);
			
			retval = true;
		}
		
		return retval;
	}
	
	/**
	 * See if there is a non-empty bucket associated with this parent.
	 * 
	 * @param parent the unique identifier that defines the parent
	 * @return <code>true</code> if there is some association, <code>false</code> otherwise
	 */
	public boolean hasChildren(Object parent){
		List list = getChildren(parent);
		if(list == null){
			return false;
		}
		else{
			return !list.isEmpty();
		}
	}
	
	/**
	 * @param parent the unique identifier for the parent
	 * @return a list of the nodes that are children to the parent 
	 */
	public List getChildNodes(Object parent){
		List childIds = getChildren(parent);
		// getChildren returns null for a parent that has no children.
		if(childIds == null){
			return new ArrayList();
		}
		List toReturn = new ArrayList(childIds.size());
		
		for(Object id : childIds){
			toReturn.add(getNode(id));
		}
		
		return toReturn;
	}
	
	/**
	 * This method should return all of the identifiers that correspond to a given parent.
	 *  
	 * @param parent the identifier to a given parent
	 * @return the list of identifiers that correspond to the parent
	 */
	public List getChildren(Object parent){
		return (List)treeMap.get(parent);
	}
	
	/**
	 * Return the node stored in the {@link TreeNode}
	 * 
	 * @param identifier the unique identifier for the data
	 * @return the node stored for the given identifier
	 */
	public Object getNode(Object identifier){
		// Throws NullPointerException when the identifier is not in the tree.
		return ((TreeNode)nodeMap.get(identifier)).getNode();
	}
	
	/**
	 * Is the parent associated with the child.
	 * 
	 * @param parent the identifier of the parent
	 * @param child the identifier of the child
	 */
	public boolean isChild(Object parent, Object child){
		// Returns false when the parent has no child list.
		List children = getChildren(parent);
		return children != null && children.contains(child);
	}
	
	/**
	 * @return the number of levels are parents to the child.
	 */
	public int getLevel(Object childId){
		// Counts ancestors that are themselves stored nodes. A root added with a null parent is
		// level 0, and its child is level 1. The loop stops at the first parent id that has no
		// stored node.
		int toReturn = 0;
		int root = 1;
		
		TreeNode node = (TreeNode)nodeMap.get(childId);
		Object parent = node.getParent();
		boolean isChild = isChild(parent, node.getIdentifier());
		while(isChild){
			TreeNode parentNode = (TreeNode)nodeMap.get(parent);
			if(parentNode != null){
				toReturn++;
				parent = parentNode.getParent();
				isChild = isChild(parent, parentNode.getIdentifier());
			}
			else{
				// Potentially we could have a dangling node
				isChild = false;
			}
		}
		
		return toReturn;
	}
	
	/**
	 * For printing the thing like a tree to the console.
	 */
	public String toString(){
		// Printing starts from the children of the null parent, so nodes reachable only from a
		// non-null root id are not printed.
		return printChildren(null, this);
	}
	
	/**
	 * Utility method for printing the thing to string. This will iterate through tree hierarchy
	 * and add them all to the stringbuffer
	 * 
	 * @param parent the identifier for the given parent
	 * @param node the tree
	 * @return the string representation of the node traversal.
	 */
	private String printChildren(Object parent, Tree node){
		StringBuffer buff = new StringBuffer();
		List kids = node.getChildren(parent);
		if(kids == null){
			return buff.toString();
		}
		for(Object kid : kids){
			int level = node.getLevel(kid);
			for(int cntr = 0; cntr < level; cntr++){
				// The literal matches PREFIX, and one copy is appended per level of depth.
				buff.append(" . ");
			}
			buff.append(node.getNode(kid).toString());
			buff.append("\n");
			
			if(node.hasChildren(kid)){
				buff.append(printChildren(kid, node));
			}
		}
		return buff.toString();
	}

	/**
	 * Creates a new collection 
	 * @return the newly created collection
	 */
	protected List makeNewChildren(){
		return new ArrayList();
	}
	
}
