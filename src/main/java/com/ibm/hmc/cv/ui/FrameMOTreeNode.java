package com.ibm.hmc.cv.ui;

import com.ibm.hwmca.ui.bonsai.config.ResourcesNodeConfigBean;
import com.ibm.hwmca.ui.bonsai.earth.BonsaiTreeNode;
import com.ibm.hwmca.ui.bonsai.earth.ResourceMOTreeNode;
import com.ibm.hwmca.ui.bonsai.servlet.util.UserObject;
import com.ibm.hwmca.ui.bonsai.table.StatusAndAttentionLEDTableCellBean;
import com.ibm.hwmca.ui.bonsai.table.StatusTableCellBean;
import com.ibm.hwmca.ui.bonsai.table.TableRowPropertyMap;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tree node for a frame that takes the "UI-Status" column away from the generic handling and
 * renders it itself with a status cell bean.
 */
public class FrameMOTreeNode extends ResourceMOTreeNode {

	/**
	 * True only when the configured table columns contained "UI-Status"; every status-related
	 * override below is a no-op otherwise.
	 */
	private boolean handleStatus;
	private boolean useAttentionsStatusBean;
	
	
	/**
	 * Copy constructor. Don't call this constructor outside of this class or a subclass. Use getCopy().
	 * 
	 * @param otherNode The FrameMOTreeNode from which this node is to be copied
	 * @param parent The parent which should be assigned to this copy.
	 */
	protected FrameMOTreeNode(FrameMOTreeNode otherNode,BonsaiTreeNode parent) {
		//This is just a shortcut for the more generic version below.
		this(otherNode,parent,otherNode.getXMLKey() + "-" + otherNode.getShortId());
	}

	/**
	 * Protected variant that allows to specify the generated key.
	 * 
	 * @param otherNode The FrameMOTreeNode from which this node is to be copied
	 * @param parent The parent which should be assigned to this copy.
	 * @param key The key to be used for this copy.
	 */
	protected FrameMOTreeNode(FrameMOTreeNode otherNode,BonsaiTreeNode parent,String key) {
		super(otherNode, parent, key);
		
		// Both flags are copied so a copy renders the status column the same way as the node it
		// came from.
		this.handleStatus=otherNode.handleStatus;
		this.useAttentionsStatusBean=otherNode.useAttentionsStatusBean;
	}
	
	public FrameMOTreeNode(
		ResourcesNodeConfigBean managedObjectConfig,
		String shortId,
		boolean useAttentionsStatusBean,
		byte assocRole,
		List tableColumnSpecs,
		Set tablePropertySpecs,
		Set nodePropertySpecs,
		int[] location,
		boolean isRoot,
		BonsaiTreeNode parent,
		String label,
		Set filters)
	{
		// The default tag is the config key and the short id joined by "-", e.g. key "frame" and
		// short id "42" give "frame-42".
		this(managedObjectConfig,shortId,useAttentionsStatusBean,assocRole,tableColumnSpecs,tablePropertySpecs,nodePropertySpecs,location,isRoot,parent,label,filters,managedObjectConfig.getKey()+"-"+shortId);
		
	}

	/**
	 * This is the common code of all constructors.
	 */
	public FrameMOTreeNode(
		ResourcesNodeConfigBean managedObjectConfig,
		String shortId,
		boolean useAttentionsStatusBean,
		byte assocRole,
		List tableColumnSpecs,
		Set tablePropertySpecs,
		Set nodePropertySpecs,
		int[] location,
		boolean isRoot,
		BonsaiTreeNode parent,
		String label,
		Set filters,
		String tag)
	{
		super(managedObjectConfig, shortId, assocRole,
			tableColumnSpecs, tablePropertySpecs, nodePropertySpecs, location, isRoot, parent, label, filters, tag);
		this.useAttentionsStatusBean=useAttentionsStatusBean;
		
		// The column is removed from the superclass set so the base table code does not fill it;
		// getColumns adds it back so it still appears.
		if (tableColumnSpecs.contains("UI-Status")) {
			handleStatus=true;
			removeColumn("UI-Status");
		}
		else
			handleStatus=false;
	}

	/**
	 * Puts "UI-Status" back into the column set when this node renders it itself.
	 */
	protected Set getColumns() {
		Set cols = super.getColumns();

		if (handleStatus)
			cols.add("UI-Status");
			
		return cols;
	}

	/**
	 * When this node renders the status, the attention task and attention-exists properties are
	 * not needed, so they are not cached.
	 */
	protected Set getPropertiesToCache(Set props) {
		Set res = super.getPropertiesToCache(props);
		if (handleStatus) {
			res.remove("UI-AttnTaskShortId");
			res.remove("UI-AttentionsExist");
		}
		return res;
	}

	/**
	 * Synchronized like getCopy; replaces the "UI-Status" cell built by the superclass with one of
	 * the two status beans chosen at construction.
	 */
	public synchronized TableRowPropertyMap getTableProperties(UserObject userObj) {
		TableRowPropertyMap res = super.getTableProperties(userObj);
		if (handleStatus) {
			Map propMap = getPropertiesMap();
			
			if (useAttentionsStatusBean) {
				res.put("UI-Status",
					new StatusAndAttentionLEDTableCellBean(
						getShortId(),
						getStatus(propMap).toString(userObj.getLocale()),
						isStatusAcceptable(propMap),
						false,  // attention LEDs are not reported for frames
						null,
						getClassTypeShortId(),
						getSupportedStatus()
					)
				);
			} else {
				res.put("UI-Status",
					new StatusTableCellBean(
						getShortId(),
						getStatus(propMap).toString(userObj.getLocale()),
						isStatusAcceptable(propMap),
						getClassTypeShortId(),
						getSupportedStatus()
					)
				);
				
			}
		}
		return res;
	}

	/**
	 * Copies this node under the given parent, and its children only when copyChildren is true.
	 */
	public synchronized BonsaiTreeNode getCopy(BonsaiTreeNode parent, boolean copyChildren) {
		FrameMOTreeNode node = new FrameMOTreeNode(this,parent);
		
		if (copyChildren)
			node.copyChildren(this);
		
		return node;
	}

}
