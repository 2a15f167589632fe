package com.ibm.hsc.command;

import java.io.Serializable;

// class for HEA items that need to be changed
// this class is subclassed by LHEA item class, also in this package
public class PIActionableItemHEAPhysPortConfig extends
		com.ibm.hsc.command.PIActionableItem implements
		Serializable
{
	// The phyical HEA label
	private String _physicalPortNumber = "";
	// The HEA group
	private String _physicalPortGroup = "";

	/**
	 * Constructor for HEA Physical Port Config items 
	 * @param uid Unique ID of system plan (if LACI, physical complex UID)
	 * @param physicalPortNumber Label of the HEA or LACI adapter ID
	 * @param physicalPortGroup HEA group of this HEA
	 * @param implemented, if true, user has no action to take
	 * @param actionText, string displaying action user will need to do to solve mismatch
	 * @param required, if true, user MUST implement this to deploy the plan
	 */

	public PIActionableItemHEAPhysPortConfig(String uid,
			String physicalPortNumber, 
			String physicalPortGroup, 
			boolean implemented,
			String actionText, 
			boolean required)
	{
		// physicalPortNumber becomes the base label too, so setLabel later changes getLabel but
		// not getPhysicalPortNumber.
		super(uid, physicalPortNumber, implemented, actionText, required);
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemHEAPhysPortConfig: for port: "+
					physicalPortNumber+" "+actionText);
		
		// Both values are stored as given; a null replaces the empty-string default.
		_physicalPortNumber = physicalPortNumber;
		_physicalPortGroup = physicalPortGroup;
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemHEAPhysPortConfig");

	}

	/**
	 * Get the physical label of the HEA adapter
	 * @return String HEA hardware label
	 */
	public String getPhysicalPortNumber()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemHEAPhysPortConfig:getPhysicalPortNumber");
					
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemHEAPhysPortConfig:getPhysicalPortNumber"+": "+_physicalPortNumber);
		return _physicalPortNumber;
	}

	/**
	 * Get the HEA group of this HEA adapter
	 * @return String
	 */
	public String getPhysicalPortGroup()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionableItemHEAPhysPortConfig:getPhysicalPortGroup");
				
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionableItemHEAPhysPortConfig:getPhysicalPortGroup"+": "+_physicalPortGroup);
		return _physicalPortGroup;
	}
}
