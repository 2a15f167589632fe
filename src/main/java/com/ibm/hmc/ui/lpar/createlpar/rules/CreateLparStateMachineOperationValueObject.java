/*
 * Immutable state snapshot of the create-partition wizard. It holds a function code, a
 * sub-function code, the full-system-profile and HEA flags, and the current data group.
 * CreateLparStateMachineRuleValidator.compareMyRule compares it field by field against
 * CreateLparStateMachineRule entries to find the next page.
 */
package com.ibm.hmc.ui.lpar.createlpar.rules;

import com.ibm.hmc.ui.common.ruleset.OperationValueObject;

public final class CreateLparStateMachineOperationValueObject extends OperationValueObject 
{
	private final boolean m_fullSystemProfile;
	private final String m_dataGroup;
	private final boolean m_isHea;
	private final byte m_subFunction;

 	public CreateLparStateMachineOperationValueObject(
			byte function,
			boolean fullSystemProfile,
			boolean isHea,
			byte subFunction,
			String dataGroup) 
	{
		// The base class keeps the function code; the validator reads it back with getFunction(),
		// where Function.JUMP matches a rule with any function.
		super(function);
		m_fullSystemProfile = fullSystemProfile;
		m_dataGroup = dataGroup;
		m_isHea = isHea;
		m_subFunction = subFunction;
	}

	public boolean isFullSystemProfile() 
	{
		return m_fullSystemProfile; 
	}
	
	public String getDataGroup() 
	{
		return m_dataGroup; 
	}
	
	public boolean isHea() 
	{
		return m_isHea; 
	}
	
	public byte getSubFunction() 
	{
		return m_subFunction; 
	}
}
