package com.ibm.hsc.command;

import java.io.Serializable;
import java.util.Vector;

// class to contain the items that need to be deployed

public abstract class PIActionableItem implements Serializable
{
	/**
	 * This constant is plain text and is never executed; the methods write their own tracing
	 * calls.
	 */
	public static final String push = "if (PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace";

	// children items
	private Vector children_;
	// uid of item
	private String _uid = "";
	// description for item in Deploy list view OR LACI adapter ID
	private String _label = "";
	// action to perform to deploy the item
	private String _actionText = "";
	// if true, action will not longer be displayed or included
	private boolean _implemented = false;
	// item is required in order to deploy
	private boolean _required = false;
	// item can be deployed manually
	private boolean _isDeployable = true;
	// the actual deploy item, if there is one
	private com.ibm.hsc.command.PISystemPlanDeployItem _deployItem = null;
	
	/**
	 * Constructor for Actionable Item
	 * @param uid Unique ID of system plan or physical complex if manually built
	 * @param label Label for item in list view OR LACI adapter ID
	 * @param implemented, if true the item no longer will be displayed or included
	 * @param actionText Action to perform to deploy in list view
	 * @param required if true, the change is required to deploy the system plan
	 */
	public PIActionableItem(String uid, String label, boolean implemented, String actionText, boolean required)
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItem: "+uid+","+label+","+implemented+","+actionText+","+required);

		_uid = uid;
		_label = label;
		_implemented = implemented;
		_actionText = actionText;
		_required = required;

		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItem");
	}

	/**
	 * Add a child to this actionable item.
	 * @param a child Actionable item
	 **/
	public void addChild(PIActionableItem child)
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItem:addChild: "+" " + child.toString());
		if (children_ == null)
			children_ = new Vector();
		children_.addElement(child);
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItem:addChild");
	}

	/**
	 * Removes a child of this actionable item 
	 * @param removeUid String the uid of the  child to be removed
	 */
	public void removeChild(String removeUid)
	{
		// Returns early with no children, which skips the pop trace and leaves the trace push
		// unbalanced.
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItem:removeChild: with UID: "+removeUid);
		if (children_ == null)
			return;
		com.ibm.hsc.command.PIActionableItem index;
		// Removes only the first child whose id matches; later duplicates stay. A child with a
		// null id throws NullPointerException here.
		for (int i = 0; i < children_.size(); i++)
		{
			index = (com.ibm.hsc.command.PIActionableItem) children_.get(i);
			if (index.getId().equals(removeUid))
			{
				children_.remove(i);
				break;
			}
		}
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItem:removeChild");
	}

	/**
	 * Get the children of the this ActionableItem
	 * @return Vector or null if none 
	 */
	public Vector getChildren()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItem:getChildren");
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItem:getChildren");
		return children_;
	}

	/**
	 * Returns true if this Actionable Item has at least one
	 * child.
	 * @return boolean
	 */
	public boolean hasChildren()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItem:hasChildren");
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItem:hasChildren"+": "+((children_ != null) && (children_.size() > 0)));
		// True only when the list exists and holds at least one element; null and empty both give
		// false.
		return children_ != null && children_.size() > 0;
	}

	/**
	 * Returns the UID
	 * @return String
	 */
	public String getId()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItem:getId");
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItem:getId"+": "+_uid);
		return _uid;
	}
	

	/**
	 * Returns the description of this actionable item
	 * @return String
	 */
	public String getLabel()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItem:getLabel");
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItem:getLabel"+": "+_label);
		return _label;
	}
	

	/**
	 * Returns the action text of this actionable item
	 * @return String
	 */
	public String getActionText()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItem:getActionText");
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItem:getActionText"+": "+_actionText);
		return _actionText;
	}
	
	public void killActionItem()
	{
	}

	/**
	 * Returns true if the action of this actionable item has been
	 * implemented already and false otherwise.
	 * @return boolean
	 */
	public boolean isImplemented()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItem:isImplemented");
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItem:isImplemented"+": "+_implemented);
		return _implemented;
	}

	/**
	* Sets the implemented flag
	* @param implemented boolean true if implemented
	*/
	public void setImplemented(boolean implemented)
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItem:setImplemented"+" "+implemented);
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItem:setImplemented");
		_implemented = implemented;
	}
	
	/**
	 * Sets the label.
	 * @param label, string
	 */
	public void setLabel(String label)
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItem:setLabel"+" "+label);
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItem:setLabel");
		_label = label;
	}
	
	/**
	 * Returns true if the action of this actionable item is required
	 * in order to be able to deploy this system plan.
	*  @return boolean
	*/
	public boolean isRequired()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItem:isRequired");
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItem:isRequired"+": "+_required);
		return _required;
	}

	/**
	 * Returns true if the action of this actionable item can be
	 * be formed into a deploy item, which would be the case if the
	 * mismatched data is really all keyed to one resource, but false
	 * if not (ie, missing link, too many resources.)
	 *  @return boolean
	 */
	public boolean isDeployable()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItem:isDeployable");
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItem:isDeployable"+": "+_isDeployable);
		return _isDeployable;
	}

	/**
	 * Sets the if the deployment can be done manually.
	 * @param isDeployable true for can be deployed
	 **/
	public void setDeployable(boolean isDeployable)
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItem:setDeployable:"+isDeployable);
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItem:setDeployable");
		_isDeployable = isDeployable;
	}

	/**
	 * Sets the deploy item of this actionable item.
	 * @param theItem as PISystemPlanDeployItem 
	*/
	public void setDeployItem(com.ibm.hsc.command.PISystemPlanDeployItem theItem)
	{
		_deployItem = theItem;
	}

	/**
	 * Returns the deploy item of this actionable item
	 * @return PISystemPlanDeployItem or null if there isn't one
	 */
	public com.ibm.hsc.command.PISystemPlanDeployItem getDeployItem()
	{
		return _deployItem;
	}
}
