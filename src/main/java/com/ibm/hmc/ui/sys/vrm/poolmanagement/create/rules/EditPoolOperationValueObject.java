package com.ibm.hmc.ui.sys.vrm.poolmanagement.create.rules;

import com.ibm.hmc.ui.common.ruleset.OperationValueObject;

/**
 * The purpose of this class is to encapsulate actions(function keys) pressed by the user 
 * on a pool edit tasklet panel, the data group name,
 * and whether the user is requesting a storage device change.
 */ 
public final class EditPoolOperationValueObject extends OperationValueObject 
{
	// The data group name and whether the user is requesting a storage device change.
	private final String m_dataGroup;
	/**
	 * Held boxed so a null can be stored, but isChangeRequested unboxes it, so a null here throws
	 * NullPointerException on that call.
	 */
	private final Boolean m_changeRequested;
	
	
	/**
	 * Constructor 
	 * @param function
	 * @param changeRequested
	 * @param dataGroup
	 */
	public EditPoolOperationValueObject(byte function, Boolean changeRequested, String dataGroup) 
	{
		super(function);
		m_dataGroup = dataGroup;
		m_changeRequested = changeRequested;	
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
	 * Returns a true if a change is requested. And false if change is not requested 
	 * @return boolean
	 */
	public boolean isChangeRequested() 
	{
		// Unboxing throws NullPointerException if the constructor was given a null
		// changeRequested.
		return m_changeRequested.booleanValue();
	}
}
