package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

/**
 * The purpose of this class is to encapsulate the results upon a PICompRule processing.
 */
public class PICompRulesResult {
	
	/**
	 * Every field starts as an empty string, so a getter never returns null unless a constructor
	 * argument was null.
	 */
	private String _itemUID = "";
	private String _comparedItemLabel = "";
	private String _comparedToData1 = "";
	private String _comparedToData2 = "";
	/**
	 * Only the six-argument constructor sets this; otherwise it stays the empty string.
	 */
	private String _comparedToData3 = "";
	/**
	 * The rule must not be null: both constructors call its toString when tracing is on, and
	 * getRuleUsed does the same.
	 */
	private PICompRule _ruleUsed = null;
	
	
	// localized comparison labels
	public static String getEqualsLabel(){return HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "CSDML_FILE_EQUALS_LABEL", "");}
	public static String getGreaterThanEqualsLabel(){return HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "CSDML_FILE_GTEQUALS_LABEL", "");}
	public static String getLessThanEqualsLabel(){return HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "CSDML_FILE_LTEQUALS_LABEL", "");}
	
	/*
	 *  The constructor of an PICompRulesResult 
	 *  itemUID  - the item the rule was run against
	 *  label		- the label of the item the rule was run against
	 *  data1		- the first data element of the comparison
	 *  data2		- the second data element of the comparison
	 *  rule		- the rule that was used to arrive at the result
	 */
	public PICompRulesResult(String itemUID, String label,  String data1, String data2, PICompRule rule){
		
		// The trace message leaves out data3 even in the six-argument constructor, so the third
		// element never appears in the trace.
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesResult: itemUID:" + itemUID + " label: " + label + " compared to data 1: " + data1 + " compared to data 2: " + data2 + " rule used: " + rule.toString());
		
		// Values are stored as given without checks; an empty or null UID is kept unchanged.
		this._itemUID = itemUID;
		
		this._comparedItemLabel = label;
		this._comparedToData1 = data1;
		this._comparedToData2 = data2;
		this._ruleUsed = rule;
		
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesResult");
	}
	
	/*
	 *  The constructor of an PICompRulesResult with a third data element.
	 *  itemUID  - the item the rule was run against
	 *  label		- the label of the item the rule was run against
	 *  data1		- the first data element of the comparison
	 *  data2		- the second data element of the comparison
	 *  data3		- the third data element of the comparison
	 *  rule		- the rule that was used to arrive at the result
	 */
	public PICompRulesResult(String itemUID, String label, String data1, String data2, String data3, PICompRule rule){
		
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesResult: itemUID:" + itemUID + " label: " + label + " compared to data 1: " + data1 + " compared to data 2: " + data2 + " rule used: " + rule.toString());
		
		this._itemUID = itemUID;
		
		this._comparedItemLabel = label;
		this._comparedToData1 = data1;
		this._comparedToData2 = data2;
		this._comparedToData3 = data3;
		this._ruleUsed = rule;
		
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesResult");
	}
	
	
	/* gets the UID of the item the rule was run against */
	public String getItemUID(){
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesResult:getItemUID");
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesResult:getItemUID: " + _itemUID);
		return _itemUID;
	}
	
	
	/* gets the label of the item the rule was run against */
	public String getComparedItemLabel(){
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesResult:getComparedItemLabel");
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesResult:getComparedItemLabel: " + _comparedItemLabel);
		
		return _comparedItemLabel;
	}
	
	
	/* gets the UID of the item used in the rule comparison (the first data element) */
	public String getComparedToItemUID(){
		// This returns the same field as getComparedToData1; data1 serves both as the compared-to
		// item's UID and as the first comparison value.
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesResult:getComparedToItemUID");
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesResult:getComparedToItemUID: " + _comparedToData1);
		
		return _comparedToData1;
	}
	
	
	/* gets the label of the item used in the rule comparison (the second data element) */
	public String getComparedToItemLabel(){
		// This returns the same field as getComparedToData2; the two getters are aliases.
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesResult:getComparedToItemLabel");
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesResult:getComparedToItemLabel: " + _comparedToData2);
		
		return _comparedToData2;
	}
	
	
	/* gets the first data element of the rule's comparison */
	public String getComparedToData1(){
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesResult:getComparedToData1");
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesResult:getComparedToData1: " + _comparedToData1);
		
		return _comparedToData1;
	}
	
	
	/* gets the second data element of the rule's comparison */
	public String getComparedToData2(){
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesResult:ComparedToData2");
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesResult:ComparedToData2: " + _comparedToData2);
		
		return _comparedToData2;
	}
	
	/* gets the third data element of the rule's comparison, empty unless set by the constructor */
	public String getComparedToData3(){
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesResult:ComparedToData3");
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesResult:ComparedToData3: " + _comparedToData3);
		
		return _comparedToData3;
	}
	
	/*	gets the rule used in arriving at this result */
	public PICompRule getRuleUsed(){
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesResult: getRuleUsed");
		// When tracing is on this throws NullPointerException if the rule is null, whereas with
		// tracing off the null is returned.
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesResult: getRuleUsed: " + _ruleUsed.toString());
		
		return _ruleUsed;
	}
	
}
