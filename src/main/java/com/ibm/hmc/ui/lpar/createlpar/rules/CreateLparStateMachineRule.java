/*
 * A navigation rule for the create-partition wizard. It pairs a source state (function,
 * sub-function, full-system-profile flag, HEA flag, data group) with a destination data group.
 * CreateLparStateMachineRuleValidator.compareMyRule matches the source fields against an operation
 * value object. getDestinationPage then turns the destination group of the rule returned by
 * getRule into a page number through the panel bean group container.
 */
package com.ibm.hmc.ui.lpar.createlpar.rules;

import com.ibm.hmc.ui.common.ruleset.Rule;

public final class CreateLparStateMachineRule extends Rule
{	
	private final boolean m_fullSystemProfile;
	/**
	 * The validator calls getDataGroup().equals(...) on the rule, so m_dataGroup must be non-null;
	 * m_destinationDataGroup is never matched and only names where to go.
	 */
	private final String m_dataGroup;
	private final String m_destinationDataGroup;
	private final boolean m_isHea;
	private final byte m_subFunction;
	

	public CreateLparStateMachineRule(byte function, boolean fullSystemProfile, boolean isHea, byte subFunction, String dataGroup, String destinationDataGroup) 
	{
		super(function);
		m_fullSystemProfile = fullSystemProfile;
		m_dataGroup = dataGroup;
		m_destinationDataGroup = destinationDataGroup;
		m_isHea = isHea;
		m_subFunction = subFunction;
	}
	
	public boolean equals(Object anotherRule)
	{
		if ( anotherRule instanceof CreateLparStateMachineRule )
		{
			if ( ((CreateLparStateMachineRule)anotherRule).m_fullSystemProfile == m_fullSystemProfile)
			{
				if ( super.equals(anotherRule) )
				{
					return true;
				}
			}
		}

		return super.equals(anotherRule);
	}
	
	public boolean isFullSystemProfile() 
	{
		return m_fullSystemProfile; 
	}
	
	public String getDataGroup() 
	{
		return m_dataGroup; 
	}
	
	public String getDestinationDataGroup() 
	{
		return m_destinationDataGroup; 
	}
	
	public boolean isHea() 
	{
		return m_isHea; 
	}
	
	public byte getSubFunction() 
	{
		return m_subFunction; 
	}

	/**
	 * Prints every field on one line, e.g. "CreateLparStateMachineRule: function: 1
	 * fullSystemProfile: false dataGroup: ... subFunction: -1".
	 */
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("CreateLparStateMachineRule: ");
		sb.append("function: " + getFunction() + " ");
		sb.append("fullSystemProfile: " + m_fullSystemProfile + " ");
		sb.append("dataGroup: " + m_dataGroup + " ");
		sb.append("destinationDataGroup: " + m_destinationDataGroup + " ");
		sb.append("isHea: " + m_isHea + " ");
		sb.append("subFunction: " + m_subFunction);
		
		return sb.toString();
	}
}
