package com.ibm.hmc.ui.sys.vrm.poolmanagement.create.rules;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hmc.ui.common.BeanGroupContainer;
import com.ibm.hmc.ui.common.ruleset.Rule;
import com.ibm.hmc.ui.common.ruleset.RuleValidator;

import java.util.List;

/**
 * The purpose of this class is to verify whether a given data value object satisfies the 
 * rules of movement from one panel to another as defined by the EditPoolRule's.
 */
public final class EditPoolRuleValidator extends RuleValidator 
{

	private final BeanGroupContainer m_beanGroup;

	
	/**
	 * Constructor 
	 * @param rules
	 * @param beanGroup
	 */
	public EditPoolRuleValidator(List<EditPoolRule> rules, BeanGroupContainer beanGroup) 
	{
		super(rules);
		m_beanGroup = beanGroup;
	}

	/** 
	 * Compare rules 
	 */
	protected boolean compareMyRule(Rule rule, Object obj) 
	{
		// Any other pairing of types is treated as no match rather than an error.
		if ( rule instanceof EditPoolRule && obj instanceof EditPoolOperationValueObject ) 
		{
			final EditPoolRule edpr = (EditPoolRule) rule;
			final EditPoolOperationValueObject edpovo = (EditPoolOperationValueObject) obj;
			// 1. is the Rule and the Object the same dataGroup 
			// 2. is the Rule and the Object the same changeRequest value
			// 3. is the Rule and the Object the same function, or is the Object's function 0
			if ( edpr.getDataGroup().equals(edpovo.getDataGroup()) && edpr.isChangeRequested() == edpovo.isChangeRequested() && 
					( edpr.getFunction() == edpovo.getFunction() || edpovo.getFunction() == 0 ) ) 
			{
				return true;
			}
		}
		// we have no match
		return false;

	}


	/**
	 * Generate an edit pool operation 
	 * @param function
	 * @param changeRequested
	 * @param dataGroup
	 * @return EditPoolOperationValueObject
	 */
	public EditPoolOperationValueObject generateFunction(byte function, Boolean changeRequested, String dataGroup) 
	{
		return new EditPoolOperationValueObject(function, changeRequested, dataGroup);
	}
	
	/**
	 * The destination determines which page to move the user to 
	 * @param edpovo
	 * @return int
	 */
	public int getDestinationPage(EditPoolOperationValueObject edpovo) 
	{
		Rule destinationRule = null;
		int destinationPage = -1;
		destinationRule = getRule(edpovo);
		log("getDestinationPage rule: " + destinationRule);
		// When no rule matches, the result stays -1, which callers read as "no rule matched".
		if (destinationRule !=  null && destinationRule instanceof EditPoolRule) 
		{
			EditPoolRule rule = (EditPoolRule) destinationRule;
			log("getDestinationPage is EditPoolRule: " + rule);
			// The destination is resolved to a page number through the bean group, so rules name
			// groups rather than pages.
			destinationPage = m_beanGroup.getPageNumberFromGroup(rule.getDestinationDataGroup());
		}
		return destinationPage;
	}
	
	/**
	 * Returns the page to move to for the given function, change request
	 * and data group, or -1 if no rule matches.
	 * @param function
	 * @param changeRequested
	 * @param dataGroup
	 * @return int
	 */
	public int getDestinationPage(byte function, Boolean changeRequested, String dataGroup) 
	{
		return getDestinationPage(generateFunction(function, changeRequested, dataGroup));
	}
	
	/**
	 * Log utility 
	 * @param message
	 */
	private void log(String message) 
	{
		// Logs under the state machine's class name, so validator messages appear as if written by
		// EditPoolStateMachine.
		HMCLogger.info("GUI_SERVER", "MNG_POOL", EditPoolStateMachine.class.getSimpleName() + ":  " + message);
	}
	
	public String toString()
	{
		StringBuilder returnString = new StringBuilder( EditPoolRuleValidator.class.getSimpleName() + " ");
		returnString.append(m_beanGroup);
		return returnString.toString();
	}
}
