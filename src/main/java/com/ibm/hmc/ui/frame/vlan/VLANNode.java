/*
 * Holds one VLAN tree node: a map of string attributes, a list of tree-table child descriptors
 * created on the first add, and a type flag for port, switch or root. A new node starts with the
 * unknown type, so isRoot is true until setPort or setSwitch is called; setRoot sets it back.
 */
package com.ibm.hmc.ui.frame.vlan;

import com.ibm.ui.framework.TreeTableNodeDescriptor;

import java.util.ArrayList;
import java.util.HashMap;

/**
* VLANNode is the definition of one node in the VLAN network,
* It keeps the attributes of one node, and can retrieve both the children 
* and tree structures relationship.
* 
*/
public class VLANNode {
	private HashMap nodeAttributes = new HashMap();
	
	private ArrayList children = null;
	
	private String elementName= null;
	
	private transient Object userObject = null;
	
	private short type = TYPE_UNKNOWN;
	
	private static final short TYPE_PORT = 0;
	
	private static final short TYPE_SWITCH = 1;
	
	private static final short TYPE_UNKNOWN = -1;
	
	VLANNode(String nodeName){
		elementName = nodeName;
	}
	
	public String getElementName(){
		return elementName;
	}
	
	void addChild(TreeTableNodeDescriptor node){
		if(children == null){
			children = new ArrayList();
		}
		// contains uses equals, so adding an equal descriptor a second time keeps a single entry.
		if(!children.contains(node)){children.add(node);}
		
	}
	
	public TreeTableNodeDescriptor[] getChildren(){
		// Returns a new array each call, and null rather than an empty array until a child has
		// been added; isTerminal treats both cases as a leaf.
		return children == null ? null : (TreeTableNodeDescriptor[])
				children.toArray(new TreeTableNodeDescriptor[children.size()]);
	}
	
	public boolean isTerminal(){return getChildren() == null || getChildren().length == 0;}
	
	public HashMap getAttributes(){return nodeAttributes;}
	
	public String getAttribute(String key){return (String)nodeAttributes.get(key);}
	
	void setAttribute(String key, String value){
		nodeAttributes.put(key,value);
	}
		
	void setUserObject(Object obj) {
		userObject = obj;
	}

	Object getUserObject() {
		return userObject;
	}
	
	public void setPort(){
		type = TYPE_PORT;
	}
	
	public void setSwitch(){
		type = TYPE_SWITCH;
	}
	
	public void setRoot(){
		type = TYPE_UNKNOWN;
	}
	
	public boolean isPort(){
		return type == TYPE_PORT;
	}
	
	public boolean isSwitch(){
		return type == TYPE_SWITCH;
	}
	
	public boolean isRoot(){
		return type == TYPE_UNKNOWN;
	}
	
	
}
