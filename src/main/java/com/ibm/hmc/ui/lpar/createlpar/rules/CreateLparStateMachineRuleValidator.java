package com.ibm.hmc.ui.lpar.createlpar.rules;

import com.ibm.hmc.ui.common.PanelBeanGroupContainer;
import com.ibm.hmc.ui.common.ruleset.OperationValueObject;
import com.ibm.hmc.ui.common.ruleset.Rule;
import com.ibm.hmc.ui.common.ruleset.RuleValidator;

import java.util.List;

/**
 * Resolves the wizard's next page by finding the first matching rule and mapping its destination
 * group to a page number.
 */
public final class CreateLparStateMachineRuleValidator extends RuleValidator
{
	/**
	 * <p>
	 * The wizard panel bean group container to get the page number from the group name. 
	 * </p>
	 */
	private final PanelBeanGroupContainer m_beanGroup;
	
	/**
	 * <p>
	 * This is the constructor for the CreateLparStateMachineRuleValidator class.
	 * </p>
	 * @param rules A List containing various Rules that will be checked against
	 * @param beanGroup The wizard panel group container
	 */
	public CreateLparStateMachineRuleValidator(List rules, PanelBeanGroupContainer beanGroup) 
	{
		super(rules);
		m_beanGroup = beanGroup;
	}

	/**
	 * <p>
	 * This method checks whether the given rule matches the given 
	 * <code>CreateLparStateMachineOperationValueObject</code>. A value with the JUMP
	 * function matches regardless of the rule's function. 
	 * </p>
	 * @param rule The <code>Rule</code> containing the parameters to check against
	 * @param value The <code>CreateLparStateMachineOperationValueObject</code> containing the parameters to pass
	 * @return true if the rule matches the parameters in the <code>CreateLparStateMachineOperationValueObject</code>
	 */
	protected boolean compareMyRule(Rule rule, Object value)
	{
		// Both the rule and the value must be of the create-partition types; any other pairing
		// never matches.
		if (rule instanceof CreateLparStateMachineRule && 
			value instanceof CreateLparStateMachineOperationValueObject)
		{
			CreateLparStateMachineRule CreateLparStateMachineRule = (CreateLparStateMachineRule)rule;
			CreateLparStateMachineOperationValueObject CreateLparStateMachineOperationValueObject = (CreateLparStateMachineOperationValueObject)value;
			if (CreateLparStateMachineRule.isFullSystemProfile() == CreateLparStateMachineOperationValueObject.isFullSystemProfile() &&
				CreateLparStateMachineRule.isHea() == CreateLparStateMachineOperationValueObject.isHea() &&
				CreateLparStateMachineRule.getDataGroup().equals(CreateLparStateMachineOperationValueObject.getDataGroup()) &&
				CreateLparStateMachineRule.getSubFunction()== CreateLparStateMachineOperationValueObject.getSubFunction() &&
				( CreateLparStateMachineRule.getFunction() == CreateLparStateMachineOperationValueObject.getFunction() ||
					CreateLparStateMachineOperationValueObject.getFunction() == Function.JUMP))
			{
				return true;
			}
		}

		return false;
	}
	
	/**
	 * <p>
	 * Creates a new <code>CreateLparStateMachineOperationValueObject</code> from the given parameters.
	 * </p>
	 * @param function function to perform
	 * @param fullSystemProfile is full system Profile
	 * @param isHea is HEA group exist
	 * @param subFunction current subFunction
	 * @param dataGroup current panel name
	 */
	public CreateLparStateMachineOperationValueObject generateFunction(byte function, boolean fullSystemProfile, boolean isHea, byte subFunction, String dataGroup)
	{
		return new CreateLparStateMachineOperationValueObject(function, fullSystemProfile, isHea, subFunction, dataGroup);
	}
	
	/**
	 * Only the five-argument overload builds a value object; this one always returns null.
	 */
	public OperationValueObject generateFunction(byte function, int value, byte subFunction) 
	{

		return null;
	}
	
	/**
	 * <p>
	 * Returns the page number of the destination group of the matching rule, or -1 if no rule matches.
	 * </p>
	 * @param createLparStateValueObject the value object to match against the rules
	 */
	public int getDestinationPage(CreateLparStateMachineOperationValueObject createLparStateValueObject)
	{
		int pageNumber = -1;
		Rule rule = getRule(createLparStateValueObject);
		
		// The null check is redundant with instanceof but keeps the -1 result when no rule
		// matches.
		if (rule != null && rule instanceof CreateLparStateMachineRule) 
		{
			CreateLparStateMachineRule createLparStateMachineRule = (CreateLparStateMachineRule)rule;
			// The page number comes from the bean group; an unknown destination group yields
			// whatever getPageNumberFromGroup returns for it.
			pageNumber = m_beanGroup.getPageNumberFromGroup(createLparStateMachineRule.getDestinationDataGroup());
		}
		
		return pageNumber;
	}
	
	/**
	 * <p>
	 * Builds a value object from the given parameters and returns its destination page.
	 * </p>
	 * @param function function to perform
	 * @param fullSystemProfile is full system Profile
	 * @param isHea is HEA group exist
	 * @param subFunction current subFunction
	 * @param dataGroup current panel name
	 */
	public int getDestinationPage(byte function, boolean fullSystemProfile, boolean isHea,  byte subFunction, String dataGroup)
	{
		return getDestinationPage(generateFunction(function, fullSystemProfile, isHea, subFunction, dataGroup));
	}

}
