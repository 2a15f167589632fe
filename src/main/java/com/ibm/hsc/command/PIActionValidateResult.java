package com.ibm.hsc.command;

import java.io.Serializable;
import java.util.Vector;

// class for mainly passing back the valid/invalid result of the system plan
// comes with list in case more info can be sent out of why invalid
public class PIActionValidateResult implements Serializable
{
	public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle"; //$NON-NLS-1$

	// status of validation, true means the system plan is valid and can be deployed
	private boolean _valid = false;
	// reasons why the system plan isn't valid. List of fully formated strings
	private Vector _validationMessages = new Vector();
	
	/**
	 * validationMessages must not be null: its length is read in the trace and in the loop. An
	 * empty array gives an empty message list.
	 */
	public PIActionValidateResult(boolean valid, String[] validationMessages)
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionValidateResult: valid"+valid+" # messages "+validationMessages.length);
		
		_valid = valid;
		
		// Messages are copied in array order, so later additions append after them.
		for(int i = 0; i < validationMessages.length; i++)
		{
			_validationMessages.add(validationMessages[i]);
		}
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionValidateResult");
	}
	
	/**
	 * Defaults to invalid with no messages; callers set the state afterwards.
	 */
	public PIActionValidateResult()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionValidateResult");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionValidateResult");
	}

	// returns if the plan is valid or not
	public boolean isValid()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionValidateResult:isValid");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionValidateResult:isValid "+_valid);
		return _valid;
	}
	
	// sets if the plan is valid or not
	public void setValid(boolean isValid)
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionValidateResult:setValid "+isValid);
		_valid = isValid;		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionValidateResult:setValid");
	}
	
	// returns the list of validation messages
	// messages are fully-formed strings
	public Vector getValidationMessages()
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionValidateResult:getValidationMessages");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionValidateResult:getValidationMessages # messages:"+_validationMessages.size());
		return _validationMessages;
	}
	
	// adds another validation message to the list of validation messages
	// messages are fully-formed strings
	public void addValidationMessage(String validateMessage)
	{
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PIActionValidateResult:addValidationMessage: "+validateMessage);
		
		_validationMessages.add(validateMessage);
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PIActionValidateResult:addValidationMessage # messages:"+_validationMessages.size());
	}

}
