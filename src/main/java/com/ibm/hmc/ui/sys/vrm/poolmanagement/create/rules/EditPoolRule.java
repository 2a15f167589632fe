package com.ibm.hmc.ui.sys.vrm.poolmanagement.create.rules;

import com.ibm.hmc.ui.common.ruleset.Rule;

/**
 * The purpose of this class is to represent a rule defining the conditions for moving
 * from one panel to another in the pool edit tasklet.  Rules include the following: 
 * 
 * - the function key pressed by the user (FORWARD, BACK, etc)
 * - the tasklet panel (a data group) the user is on
 * - whether a storage device change is requested
 * 
 * If all conditions are true then we move from the specified data group to the 
 * specified destination data group.
 */
public final class EditPoolRule extends Rule 
{
	// The data group name, the destination data group name
	// and whether a storage device change is requested
	private final String m_dataGroup;
	private final String m_destinationDataGroup;
	/**
	 * Kept boxed like the operation object; isChangeRequested unboxes it, so a null rule value
	 * fails on the first comparison.
	 */
	private final Boolean m_changeRequested;

	
	/**
	 * Contructor 
	 * @param function
	 * @param changeRequested
	 * @param dataGroup
	 * @param destinationDataGroup
	 */
	public EditPoolRule(byte function, Boolean changeRequested, String dataGroup, String destinationDataGroup)
	{
		// The function byte is stored by Rule and compared against the operation's function in
		// EditPoolRuleValidator.
		super(function);
		m_dataGroup = dataGroup;
		m_destinationDataGroup = destinationDataGroup;
		m_changeRequested = changeRequested;

	}
	
	/**
	 * Returns a true if a change is requested. And false if change is not requested  
	 * @return boolean
	 */
	public boolean isChangeRequested() 
	{
		// Throws NullPointerException when the rule was built with a null changeRequested.
		return m_changeRequested.booleanValue();
	}

	/**
	 * Return the data group 
	 * @return String
	 */
	public String getDataGroup() 
	{
		return m_dataGroup;
	}
	
	/**
	 * Return the destination data group
	 * @return String
	 */
	public String getDestinationDataGroup() 
	{
		return m_destinationDataGroup;
	}

	/**
	 * Returns components as a string
	 * @return String
	 */
	public String toString()
	{
		StringBuilder returnString = new StringBuilder("EditPoolRule: ");
		returnString.append("function: ");
		returnString.append(getFunction());
		returnString.append(" ");
		returnString.append("dataGroup: ");
		returnString.append(m_dataGroup);
		returnString.append(" ");
		returnString.append("destinationDataGroup: ");
		returnString.append(m_destinationDataGroup);
		returnString.append(" ");
		returnString.append("changeRequested: ");
		// Appends the boxed value directly, so a null prints as "null" instead of failing as
		// isChangeRequested would.
		returnString.append(m_changeRequested);
		return returnString.toString();
	}
}
