package com.ibm.hsc.command;

import java.io.Serializable;

/**
 * <p>
 * Represents an Actionable Item used for selecting an existing Virtual Entity
 * from another Profile.
 * </p>
 *
 * <p>
 * For example, selecting a virtual terminal from one partition to be reused in another partition.
 * </p>
 */
abstract public class PIActionableItemProfileVirtualEntity extends PIActionableItem implements Serializable
{	
	private int _owningPartitionID = 0; /* This is the ID of the partition where the virtual terminal does exist.  */
	private String _owningProfileName = ""; /* This is the Profile name where the virtual terminal does exist.  */
	private int _slot = 0; /* This is the slot number the virtual terminal has at the _owningPartitionID.  */

	public PIActionableItemProfileVirtualEntity(String name, int slot,
			String label, int owningPartitionID, String owningProfileName, boolean selectable, String description, boolean required)
	{
		// The base class receives name, label, selectable, description and required; slot, owning
		// partition ID and owning profile name are kept only here.
		super(name,label,selectable, description, required);

		// The push and pop trace calls are each guarded by their own isTracing check, so trace
		// output pairs up only while tracing stays on for the whole constructor.
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemProfileVirtualEntity: "+slot+","+owningProfileName+","+owningPartitionID);

		// The slot is stored as given, with no range check, so zero or a negative number passes
		// through unchanged.
		_slot = slot;   /* This is the slot for this partition */

		// The profile name is stored as passed, so a null argument replaces the empty-string
		// default.
		_owningProfileName = owningProfileName;
		_owningPartitionID = owningPartitionID;

		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemProfileVirtualEntity");
	}
	
	/**
	 * <p>
	 * The owning partition ID associated with this PIActionableItemProfileVirtualEntity object.
	 * </p>
	 *
	 * @return  			int for ID of the partition where the virtual terminal is coupled with.
	 *
	 */	
	public int getOwningPartitionID()
	{

		// The value is logged on the pop call, so the trace shows what the getter returned.
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemProfileVirtualEntity:getOwningPartitionID");

		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemProfileVirtualEntity:getOwningPartitionID: "+_owningPartitionID);

		return(_owningPartitionID);
	}

	/**
	 * <p>
	 * The Profile name associated with this PIActionableItemProfileVirtualEntity object.
	 * </p>
	 *
	 * @return  			String for Name of the owning Profile.
	 *
	 */	
	public String getOwningProfileName()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemProfileVirtualEntity:getOwningProfileName");

		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemProfileVirtualEntity:getOwningProfileName: "+_owningProfileName);

		return(_owningProfileName);
	}
	
	/**
	 * <p>
	 * The Slot number the coupled virtual terminal has at the current Profile of this profile object. 
	 * </p>
	 *
	 * @return  			int value for slot number where the virtual terminal is coupled to.
	 *
	 */	
	public int getSlot()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemProfileVirtualEntity:getSlot");

		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemProfileVirtualEntity:getSlot: "+_slot);

		return(_slot);
	}
}
