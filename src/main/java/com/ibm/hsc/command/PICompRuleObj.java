package com.ibm.hsc.command;

import com.ibm.p2v.csdml.data.SystemObject;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * 
 * This class represents a rule for a specific system object type.
 * This rule may compare properties and objects and may compare references and reference list ids
 * 
 *
 */
public class PICompRuleObj extends PICompRule implements Serializable{

	
	
	private Vector _rulesList= new Vector();
	private String _objCompType = "";
	private PICompRule _objIDRule = null;
	private String _objRelationshipType = "";
	private boolean _hasPropRules = false;
	private boolean _hasObjRules = false;
	private boolean _hasExtRules = false;
	private boolean _hasRefRules = false;
	private int _objCategory	 = 0;
	
	/**
	 * Create a rule to compare a specific system object type.
	 */
	public PICompRuleObj(PICompRulesList planEntry, String objCompareType, String ruleLabel, boolean isIdentfyingCompareRule, boolean isCompSpecialCompare, String objRelationshipType, String classRuleName, int objCategory){
		super(objCompareType, ruleLabel, isIdentfyingCompareRule, isCompSpecialCompare, false, classRuleName);
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:create rule for type "+objCompareType+ ", relationship type: "+ objRelationshipType  +", rule label: "+ruleLabel);	
		
		_objCompType		= objCompareType;
		_objRelationshipType= objRelationshipType;
		_objCategory 		= objCategory;
	
		//build validation rules or compare rules depending on the list type
		if(planEntry.getListType().equals("Validate")){
			PICompRulesBuilder.createValidationRulesForType(planEntry, this, objRelationshipType, objCategory);
		}else{
			  PICompRulesBuilder.createCompareRulesForType(planEntry, this, objRelationshipType, objCategory);
		}
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj");
	}


	public String getObjCompType() {
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:getObjCompType");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:getObjCompType: "+_objCompType);
		return _objCompType;
	}


	public int getObjCategory() {
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:getObjCategory");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:getObjCategory: "+_objCategory);
		return _objCategory;
	}
	
	
	public void addObjRuleFor(PICompRule compRuleForType){
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:addObjRuleFor: >> " + compRuleForType.toString()+ "<-- to rule --> " + this.toString() );
		
		// The flags only record which kinds of rule exist; the rules themselves stay in one list
		// and are split by type when read back.
		if(compRuleForType instanceof PICompRuleProp){
			if(PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PICompRuleObj:addObjRuleFor: Rule--> " + this.toString() + "<-- has PROPERTY RULE added.");
			
			_hasPropRules = true;
			
		}else if(compRuleForType instanceof PICompRuleObj){
			
			// Object rules whose relationship type is "ExtensionType" count as extension rules,
			// not object rules, so they are never compared recursively as children.
			if( ((PICompRuleObj)compRuleForType).getObjRelationshipType().equals("ExtensionType")){
				_hasExtRules = true;
				if(PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PICompRuleObj:addObjRuleFor: Rule--> " + this.toString() + "<-- has EXTENSION Rule added.");
			}else{
			
				_hasObjRules = true;
				if(PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PICompRuleObj:addObjRuleFor: Rule--> " + this.toString() + "<-- has OBJECT Rule added.");
			}
		}
	
		
		//if this is an object id rule then do not include it in the main rulesList but keep track as a
		//special compare object id rule
		if(compRuleForType.isIdentfyingCompareRule()){
			_objIDRule = compRuleForType;
			if(PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PICompRuleObj:addObjRuleFor: Rule--> " + this.toString() + "<-- has OBJECT ID RULE added.");
		}else{
			_rulesList.add(compRuleForType);
		}
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:addObjRuleFor");
		
	}
	
	/**
	 * Reference rules share the main list with the other rules; the reference list is filtered out
	 * by type when needed.
	 */
	public void addObjRefRuleFor(PICompRuleObjRef compRuleForType){
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:addObjRefRuleFor: "+ compRuleForType.toString()+ " to rule "+ this.toString() );
		
		_hasRefRules = true;
		_rulesList.add(compRuleForType);
	
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliAddTrace("PICompRuleObj:addObjRefRuleFor: Rule--> " + this.toString() + "<-- has this REFERENCE RULE added: "+compRuleForType.toString());
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:addObjRefRuleFor");
	}
	
	
	/**
	 *  takes all of the rules from an abstract rule and adds them as part of the current object rule being built.
	 * @param absCompType
	 */
	protected void addAbsObjRuleFor(PICompRuleObj absCompType){
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:addAbjsObjRuleFor: add abstract rules for abstract type "+ absCompType.getRuleName()+ " to rule being built: "+this.getRuleName()+ " " +this.getRuleLabel() );
		
		PICompRule pCompRule = null;
		Vector vRules = null;
		
		// The abstract rule's property list includes its ID rule, so adding it here also makes it
		// this rule's ID rule.
		if(absCompType.hasPropertyRules()){
			vRules = absCompType.getPropRulesList();
			for(int i=0; i<vRules.size(); i++){
				pCompRule = (PICompRule)vRules.get(i);
				addObjRuleFor(pCompRule);
				if(PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PICompRuleObj:addAbjsObjRuleFor added property rule "+ pCompRule.getRuleName() +" from abstract rule " + absCompType.getRuleName());
			}
		}
		if(absCompType.hasObjectRules()){
			vRules = absCompType.getObjRulesList();
			for(int i=0; i<vRules.size(); i++){
				pCompRule = (PICompRule)vRules.get(i);
				addObjRuleFor(pCompRule);
				if(PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PICompRuleObj:addAbjsObjRuleFor added object rule "+ pCompRule.getRuleName() +" from abstract rule " + absCompType.getRuleName());
			}
		}
		if(absCompType.hasReferenceRules()){
			vRules = absCompType.getObjReferenceRulesList();
			PICompRuleObjRef pCompRuleRef = null;
			for(int i=0; i<vRules.size(); i++){
				
				pCompRuleRef = (PICompRuleObjRef)vRules.get(i);
				addObjRefRuleFor(pCompRuleRef);
				if(PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PICompRuleObj:addAbjsObjRuleFor added reference rule "+ pCompRuleRef.toString() +" from abstract rule " + absCompType.getRuleName());
				
			}
		}
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:addAbjsObjRuleFor rules added from abstract rule "+absCompType.getRuleName());
	}
	
	/**
	 * checks if this object rule has an object ID Rule for use in quick lookups.
	 * @return true or false
	 */
	protected boolean hasObjIDRule(){
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:hasObjIDRule");
		
		if(_objIDRule == null){
			if(PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("PICompRuleObj:hasObjIDRule: "+ false);
			return false;
		}
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:hasObjIDRule: "+ true);
		
		return true;
	}
	
	/**
	 * checks if this RULE has properties that are compared all at once 
	 * @return
	 */
	protected boolean hasPropertyRules(){
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:hasPropertyRules");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:hasPropertyRules: "+_hasPropRules);
		return _hasPropRules;
	}
	
	
	/**
	 * This rule has other object rules that are compared recurrrsively, e.g the child list of LPars is compared
	 * using each LPAR as the new object being compared.
	 * @return
	 */
	protected boolean hasObjectRules(){
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:hasObjectRules");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:hasObjectRules: "+_hasObjRules);
		return _hasObjRules;
	}
	
	/**
	 * This rule has object extension rules that should be used to compare objects that 
	 * are more specific types than the one that has been a part of the compare.
	 * @return
	 */
	protected boolean hasExtensionRules(){
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:hasExtensionRules");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:hasExtensionRules: "+_hasExtRules);
		return _hasExtRules;
	}
	
	/**
	 * This rule has object references to be looked up at various locations in the system objects hierarchy.
	 * @return
	 */
	protected boolean hasReferenceRules(){
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:hasReferenceRules");
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:hasReferenceRules: "+_hasRefRules);
		return _hasRefRules;
	}
	
	
	/**
	 * returns the single object ID rule that identifies a specific SYstem Object. This ID does NOT have
	 * to be the UUID compare like managed server name.
	 * @return
	 */
	protected PICompRule getObjIDRule(){
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:getObjIDRule");
		
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:getObjIDRule: "+_objIDRule.toString());
		return _objIDRule;
	}
	
	/**
	 * This is the relationship type of this object rule, e.g. Child, ChildList or ExtensionType.
	 * This should NOT be confused with the actual object type like Managed Server or LPAR
	 */
	protected String getObjRelationshipType(){
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:getObjRelationshipType");
		
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:getObjObjRelationshipType: "+ _objRelationshipType);
		return _objRelationshipType;
	}
	
	/**
	 * Returns a new vector holding the main rules, so callers can change it without changing this
	 * rule; the ID rule is not included.
	 */
	protected Vector getAllRules(){
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:getAllRules");
		
		Vector vPropRules  = new Vector();
		vPropRules.addAll(_rulesList);
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:getAllRules: "+vPropRules.size());
		return vPropRules;
	}
	
	
	/**
	 * The ID rule is placed first, so it is compared ahead of the other property rules.
	 */
	protected Vector getPropRulesList(){
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:getPropRulesList");
		
		Vector vPropRules  = new Vector();
		
		if(_objIDRule != null) 
			vPropRules.add(_objIDRule);
		
		for(int i=0; i<_rulesList.size(); i++){
		    if( _rulesList.get(i) instanceof PICompRuleProp){
		    	vPropRules.add(_rulesList.get(i));
		    }
		}
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:getPropRulesList: "+vPropRules.size());
		return vPropRules;
	}
	
	
	/**
	 * Returns object rules other than extension rules, in the order they were added.
	 */
	protected Vector getObjRulesList(){
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:getObjRulesList");
		
		Vector vObjRules  = new Vector();
		
		for(int i=0; i<_rulesList.size(); i++){
		    if( _rulesList.get(i) instanceof PICompRuleObj){
		    	
		    	if(!((PICompRuleObj)_rulesList.get(i)).getObjRelationshipType().equals("ExtensionType"))
		    		vObjRules.add(_rulesList.get(i));
		    	
		    }
		}
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:getObjRulesList: "+vObjRules.size());
		return vObjRules;
	}
	
	/**
	 * Returns only extension rules, in the order they were added, which is the order compare tries
	 * them.
	 */
	protected Vector getObjExtensionRulesList(){
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:getObjExtensionRulesList");
		
		Vector vExtRules  = new Vector();
		
		PICompRuleObj obj = null;
		for(int i=0; i<_rulesList.size(); i++){
		    if( _rulesList.get(i) instanceof PICompRuleObj){
		    	obj = (PICompRuleObj)_rulesList.get(i);
		    	if(obj.getObjRelationshipType().equals("ExtensionType"))
		    		vExtRules.add(obj);
		    	
		    }
		}
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:getObjExtensionRulesList: "+vExtRules.size());
		return vExtRules;
	}
	
	/**
	 * Returns only reference rules from the main list.
	 */
	protected Vector getObjReferenceRulesList(){
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:getObjReferenceRulesList");
		
		Vector vRefRules  = new Vector();
		for(int i=0; i<_rulesList.size(); i++){
		    if( _rulesList.get(i) instanceof PICompRuleObjRef){
		    	vRefRules.add(_rulesList.get(i));
		    }
		}
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:getObjReferenceRulesList: "+vRefRules.size());
		return vRefRules;
	}


	/**
	 * Compare two system objects using the property, object, extension and reference rules of this rule
	 * and return any differences found between the objects.
	 * @param planEntry
	 * @param comparedToObj
	 * @param compareToObj
	 * @param label
	 */
	public Vector compare(PICompRulesList planEntry, SystemObject comparedToObj, SystemObject compareToObj, String label) {
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:compare: "+ label+" obj1 UID: "+ comparedToObj.getID()+ " and obj2 UID:"+compareToObj.getID());
		
		
		Vector vDiffs  = new Vector();
		
		
		//start by comparing any properties at this level to see if there are any differences and if so use the label to mark the log
		if(this.hasPropertyRules()){
		
			Vector vPropRules = getPropRulesList();
			
			if(PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PICompRuleObj:compare: get and use "+vPropRules.size()+ " property rules from "+ this.toString());
			
			for(int j=0; j<vPropRules.size();j++ ){
				PICompRuleProp propRule = (PICompRuleProp)vPropRules.get(j);
				
				String propName 	= propRule.getRuleLabel();
				String comprobjLog1 = label + ", "+ propName +" "+ propRule.propToString(comparedToObj);
				String comprobjLog2 = label + ", "+ propName +" "+ propRule.propToString(compareToObj);
			
			
				// Slot objects whose number starts with "T", in any case, end the whole compare at
				// once and return only the differences gathered so far.
				if(this.getRuleName().equals("Slot") && propRule.getRuleName().equals("number")){
					
					if(PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace("PICompRuleObj:compare:  comparing a Slot system object >>> so check if this is T slot.");
					
					String sNumber = (String)comparedToObj.getPropertyValues(propRule.getRuleName()).get(0);
			
					if(sNumber.toUpperCase().startsWith("T")){
						if(PISystemPlanUtils.isTracing())
							PISystemPlanUtils.cliAddTrace("PICompRuleObj:compare:  was a T Slot system object!!! with slot number "+ sNumber);
						
						return vDiffs;
					}else{
						if(PISystemPlanUtils.isTracing())
							PISystemPlanUtils.cliAddTrace("PICompRuleObj:compare:  was  NOT a T Slot system object so proceed with normal slot compare --- slot number is "+ sNumber);
						
					}
				}
			
				
				// Rules marked for special compare produce their own result list; other rules
				// return true when the two values differ, and one result is added for each such
				// rule.
				if(propRule.isCompSpecialCompare()){
					// do special compare
					vDiffs.addAll(propRule.specialPropCompare(comparedToObj, compareToObj, comprobjLog1, comprobjLog2));
				}else if(propRule.compare(comparedToObj, compareToObj, comprobjLog1)){
					
					if(PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace("PICompRuleObj:compare: property differences >>>> "+ comprobjLog1 + " obj1 ID: "+comparedToObj.getID()+ " was different when compared to property "+ comprobjLog2 +" obj2 ID: "+ compareToObj.getID()+ " obj type "+compareToObj.getType());
					
					vDiffs.add(new PICompRulesResult(comparedToObj.getID(), comprobjLog1,  compareToObj.getID(), comprobjLog2, propRule));					
				}
			}
		}
		
		
		//finish with recursive compare of objects in this object. NOTE these can be another complex or simple type.
		if(this.hasObjectRules()){//has a rule
			Vector vObjRules = getObjRulesList();
			
			if(PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PICompRuleObj:compare: get and use "+vObjRules.size()+ " object rules from "+ this.toString());
			
			PICompRuleObj   compObjRule    = null;
			for(int k=0; k<vObjRules.size(); k++){
				compObjRule = (PICompRuleObj)vObjRules.get(k);
				if(compObjRule._objRelationshipType.equals("Child")){
					vDiffs.addAll(compObjRule.compareChild(planEntry, compObjRule, comparedToObj, compareToObj, label));
					
				}else if(compObjRule.getObjRelationshipType().equals("ChildList")){
					vDiffs.addAll(compObjRule.compareChildList(planEntry, compObjRule, comparedToObj, compareToObj, label));
					
				}
			}
			
		}
		
		
		//compare extension objects based on Extension rules
		if(this.hasExtensionRules()){
			Vector vRules = getObjExtensionRulesList();
			
			if(PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PICompRuleObj:compare: get and use "+vRules.size()+ " extension rules from "+ this.toString());
			
			for(int k=0; k<vRules.size(); k++){
				PICompRuleObj extensionRule 	 = (PICompRuleObj)vRules.get(k);
				if(comparedToObj.getType().equals(extensionRule.getObjCompType())){
					
					if(PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace("PICompRuleObj:compare:extension  "+ label + " using EXTENSION rule ->"+extensionRule.toString() + " comparing "+comparedToObj.getID() + " type "+comparedToObj.getType()+ " obj2 "+
								compareToObj.getID()+" type "+compareToObj.getType());
					
					
					//do compare using the rules from this extension type
					vDiffs.addAll(extensionRule.compare(planEntry, comparedToObj, compareToObj, label));
					
					if(PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace("PICompRuleObj:compare:extension  "+ label + " total diff ====> "+vDiffs.size() + " BREAKING WITH EXTENSION rule ->"+extensionRule.toString() + " comparing "+comparedToObj.getID() + " type "+comparedToObj.getType()+ " obj2 "+
								compareToObj.getID()+" type "+compareToObj.getType() );
					
				
					//only the first matching extension rule is used, Do NOT look for more!
					break;
				}
			}
			
		}
			
			
		//compare references
		if(this.hasReferenceRules()){
			Vector vRefRules = getObjReferenceRulesList();
			
			if(PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PICompRuleObj:compare: get and use "+vRefRules.size()+ " reference rules from "+ this.toString());
			
			PICompRuleObjRef   compObjRefRule    = null;
			for(int k=0; k<vRefRules.size(); k++){
				compObjRefRule = (PICompRuleObjRef)vRefRules.get(k);
			
				if(PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PICompRuleObj:compare:reference  "+ label + " using REFERENCE rule ->"+compObjRefRule.toString() + " comparing "+comparedToObj.getID() + " type "+comparedToObj.getType()+ " obj2 "+
							compareToObj.getID()+" type "+compareToObj.getType());
				
				if(!compObjRefRule.isRefListType()){
					vDiffs.addAll(compObjRefRule.compareReference(planEntry, comparedToObj, compareToObj, label));
				}else{
					vDiffs.addAll(compObjRefRule.compareReferenceList(planEntry, comparedToObj, compareToObj, label));
				}
				
			}
			
		}
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:compare:  "+ label + " differences found ===> "+vDiffs.size());
		return vDiffs;
	}

	private Vector compareChild(PICompRulesList planEntry, PICompRuleObj objCompRule, SystemObject comparedToObj, SystemObject compareToObj, String label) {
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:compareChild "+ label+ " obj1 UID: "+ comparedToObj.getID()+ " and obj2 UID: "+compareToObj.getID());
			
		Vector 		vDifs 	= new Vector();
		List 		vComp   = comparedToObj.getChildren(objCompRule.getObjCategory(), objCompRule.getObjCompType());
	
		List 		vTo   	= compareToObj.getChildren(objCompRule.getObjCategory(), objCompRule.getObjCompType());
		
		//first check to see if the child objects are null in compare
		if(vComp == null){
			if(PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("PICompRuleObj:compareChild:  "+label+" first compare object null");
			return vDifs;
		}
		
		String compLabel	="";
		//check to see if child object null in system we are comparing to, if so, the relationship may be optional
		//or may be required for this system.
		if(vTo == null){
			// When the child is required but absent in the second object, one existence difference
			// is recorded for the first child of the first object, labelled with its type.
			if(objCompRule.isMustExist()){
				
				if(PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliPopTrace("PICompRuleObj:compareChild:  "+label+" second compare object null" + " for rule "+objCompRule.toString() +" but rule says existence required. ");

			
				SystemObject compChildObj =	(SystemObject)vComp.get(0);
				compLabel = label + " "+ getLabelFromType(compChildObj.getType());				
				
				
				vDifs.add(new PICompRulesResult(compChildObj.getID(), compLabel, null,  null, PICompRulesList.objectExistRule));
				
			}else if(PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("PICompRuleObj:compareChild:  "+label+" second compare object null.");
			
			return vDifs;
		}
		
		
		//compare the first child system objects of both systems in depth
		SystemObject compChildObj1 = (SystemObject)vComp.get(0);
		SystemObject compChildObj2 = (SystemObject)vTo.get(0);
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliAddTrace("PICompRuleObj:compareChild: compare  "+label+" child object "+ compChildObj1.getCategory()+", "+compChildObj1.getType() + 
					", "+ compChildObj1.getID()+" with object: "+compChildObj2.getCategory()+", "+compChildObj2.getType() + ", "+ compChildObj2.getID()+" using rule "+ objCompRule.toString());
		
		
		String idLabel = "";
		// When an ID rule exists its label and value are appended to the label, so results
		// identify which child they belong to.
		if(objCompRule.hasObjIDRule()){
			
			PICompRuleProp idOfObjRule = (PICompRuleProp)objCompRule.getObjIDRule();
			//set the log label include the ID , e.g. useQuiesceLock -> false
			idLabel = idOfObjRule.getRuleLabel()+" "+idOfObjRule.propToString(compChildObj1);

		}
		//the objects are compared based on position in the lists being checked. This would not be good for lists of DASD devices
		// but for single entries like Interdependence
		vDifs = objCompRule.compare(planEntry, compChildObj1, compChildObj2, label+idLabel);
		
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:compareChild: differences found "+ vDifs.size());
		return vDifs;
	}
	
	
	private Vector compareChildList(PICompRulesList planEntry, PICompRuleObj objCompRule, SystemObject comparedToObj, SystemObject compareToObj, String label) {
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:compareChildList  "+label+ " obj1 UID: "+ comparedToObj.getID()+ " and obj2 UID: "+compareToObj.getID());
			
		Vector 	vDifs 	= new Vector();
		
		String 	label1 	= label;
		String	label2 	= label;
		
		List chLists	= comparedToObj.getChildren(objCompRule.getObjCategory(), objCompRule.getObjCompType());
		List  chListo	= compareToObj.getChildren(objCompRule.getObjCategory(), objCompRule.getObjCompType());
		
		//check to see if child objects are null for either system
		if(chLists == null){
			if(PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("PICompRuleObj:compareChildList:  "+label+" obj 1 child list was null.");
			
			return vDifs; 
		}
		// Children missing only from the second object are a difference only when the rule
		// requires them; the result is recorded against the parent object's ID.
		if(chListo == null){
			if(objCompRule.isMustExist()){
				
				vDifs.add(new PICompRulesResult(comparedToObj.getID(), label,  null,  null, PICompRulesList.objectExistRule));
				
				if(PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PICompRuleObj:compareChildList:  "+label+" obj 2 child list "+ "was null but is required so default difference created.");
			
			}else if(PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("PICompRuleObj:compareChildList:  "+label+" obj 2 child list was null.");
			
			return vDifs; 
		}
		
		
		//if first check passes then do compare of list lengths based on individual rule 
		if(!objCompRule.getCompListSizeRule().equals("NoSizeCompare")){
			
			label1 += ", "+ objCompRule.getRuleLabel();
			
			// With the "Equals" rule, for example 3 entries against 4 gives one difference showing
			// "3" and "4".
			if(objCompRule.getCompListSizeRule().equals("Equals") && chLists.size() != chListo.size() ){//list sizes are NOT equal so setup default diff rule
				
				if(PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliPopTrace("PICompRuleObj:compareChildList:  "+label+" true - XXXX comparing list lengths and they are NOT same size.");
				
				vDifs.add(new PICompRulesResult(comparedToObj.getID(), label1, Integer.toString(chLists.size()) ,  Integer.toString(chListo.size()), PICompRulesResult.getEqualsLabel(), PICompRulesList.objectListSizeRule));
				return vDifs; 
				
			}else if(objCompRule.getCompListSizeRule().equals("GreaterThanEquals") && chLists.size() < chListo.size() ){//list sizes are less so setup default diff
				
				if(PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliPopTrace("PICompRuleObj:compareChildList:  "+label+" true - XXXXX comparing lists >= and list is < so are NOT same. "+ "compared to list is smaller than the list being compared.");
				
				vDifs.add(new PICompRulesResult(comparedToObj.getID(), label1, Integer.toString(chLists.size()) ,  Integer.toString(chListo.size()), PICompRulesResult.getGreaterThanEqualsLabel(), PICompRulesList.objectListSizeRule));				
				return vDifs; 
			}else if(objCompRule.getCompListSizeRule().equals("LessThanEquals") && chLists.size() > chListo.size() ){//list sizes are larger than compared to
				
				if(PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliPopTrace("PICompRuleObj:compareChildList:  "+label+" true - XXXXX comparing lists <= and list is > so are NOT same. "+ "compared to list is larger than the list being compared.");
				
				vDifs.add(new PICompRulesResult(comparedToObj.getID(), label1, Integer.toString(chLists.size()) ,  Integer.toString(chListo.size()), PICompRulesResult.getLessThanEqualsLabel(), PICompRulesList.objectListSizeRule));				
				return vDifs; 
			}
			
			if(PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("PICompRuleObj:compareChildList:  "+label1+" false - ===== comparing lists and the compare to"+ " list size passed so according to rule lists are same size according to rule.");
			
		}
		
		
		
		SystemObject objComp 		= null;
		SystemObject objTo 			= null;
		boolean bIsFound			= false;
		
		PICompRuleProp idOfObjRule   = null;
		
		for(int i=0; i<chLists.size(); i++){
			
			bIsFound = false;
			
			objComp  = (SystemObject)chLists.get(i);
			
				if(objCompRule.hasObjIDRule()){
				
					((PICompRuleProp)objCompRule.getObjIDRule()).propToString(objComp);
					
					if(PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace("PICompRuleObj:compareChildList:  >>>>>>>>>>>>> start loop for "+label+" obj loop index  "+i+
								" , uid "+objComp.getID() + " in list looking for matches to this child list entry ");
					
				}
			
			for(int j=0; j<chListo.size(); j++){
				objTo = (SystemObject)chListo.get(j);
				
				if(PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PICompRuleObj:compareChildList:  +++++++++++++ START compare loop for "+label+" obj loop index  "+i+
					      " , uid "+objComp.getID() + " to entry  "+j+ " , uid "+objTo.getID());
				
				if(objCompRule.hasObjIDRule()){
					idOfObjRule   = (PICompRuleProp)objCompRule.getObjIDRule();
					
					String sTemp  = idOfObjRule.propToString(objComp);
					//make sure the ID rule label is added whether the ID was found or not.
					
         			label1 = label +", "+ idOfObjRule.getRuleLabel() + " "+sTemp;
					label2 = label;
					
					//now compare using this ID item and if it matches then the objects have the same IDs.
					
					
						//look for object in second list by matching IDs.
						//if the id rule passes that means the ID's match so compare the rest of the rules 
						bIsFound = !(idOfObjRule.compare(objComp, objTo, label1));
						
						
						if(bIsFound){//IDs do match so now compare the two objects
							
							if(PISystemPlanUtils.isTracing())
								PISystemPlanUtils.cliAddTrace("PICompRuleObj:compareChildList:  "+label+" obj  list entry "+i+
							      " , uid "+objComp.getID() + " and list entry object "+j+ " , uid "+objTo.getID()+
							      "object IDs matched according to id rule " + idOfObjRule.toString());
							
							Vector vTmp  = objCompRule.compare(planEntry, objComp, objTo, label1);
							
							if(vTmp.isEmpty()){//no differences so the objects match
								
								if(PISystemPlanUtils.isTracing())
									PISystemPlanUtils.cliAddTrace("PICompRuleObj:compareChildList:  "+label+" list entry "+i+
											" , uid "+objComp.getID() + "was found using id rule and matched when compared to object "+j+
											 " , uid "+objTo.getID()+ " using rule "+ objCompRule.toString());
								
								// An empty difference list means the matched entry is identical,
								// so nothing is recorded and the next entry of the first list is
								// taken.
								break; //get out of 2nd loop list and continue with next entry in the first list, loop 1
								
							}
							vDifs.addAll(vTmp);
							if(PISystemPlanUtils.isTracing())
								PISystemPlanUtils.cliAddTrace("PICompRuleObj:compareChildList:  "+label+" list entry "+i+
								      " , uid "+objComp.getID() + "was found using id rule but did not match object"+j+
								      " , uid "+objTo.getID()+ " using rule "+ objCompRule.toString());
							if(PISystemPlanUtils.isTracing())
								PISystemPlanUtils.cliAddTrace("PICompRuleObj:compareChildList:  "+vTmp.size()+" <+++ DIFFERENCES found and added to diff for a TOTAL list entry size of +++> "+ vDifs.size());
	
							// Once an entry with a matching ID is found, its differences are kept
							// and the search stops, so at most one entry of the second list is
							// reported against each entry of the first.
							break;
							
						}else{//ids did not match so look at the next obj.
							
							if(PISystemPlanUtils.isTracing())
								PISystemPlanUtils.cliAddTrace("PICompRuleObj:compareChildList:  "+label+" obj  list entry "+i+
									      " , uid "+objComp.getID() + " and list entry object "+j+ " , uid "+objTo.getID()+
									      " IDs did NOT match according to id rule " + idOfObjRule.toString());
						
								
							if(j==chListo.size()){//at the end of the 2nd list AND the ID did not match of all entries in the 2nd list so must create
								 //default difference for the first list entry with out a matching object id rule, for example ListAppl in a file system
								bIsFound = false;
								
								if(PISystemPlanUtils.isTracing())
									PISystemPlanUtils.cliAddTrace("PICompRuleObj:compareChildList:  +++++> this item "+label+" obj  list entry "+i+
									      " , uid "+objComp.getID() + " NOT FOUND was comparted to "+ j +" list entry objects in the list of "+
									      chListo.size()+ " and these objects did NOT match according to id rule " + idOfObjRule.toString());
								
								if(PISystemPlanUtils.isTracing())
									PISystemPlanUtils.cliAddTrace("PICompRuleObj:compareChildList:  +++++> this item "+objComp.getID() + "object label is "+ label1 + " second object lable is "+ label2);
								
					
								break;
							}
						}
					
				}else{//this object does not have a logical ID so just compare the objects based on position in the arrays being checked.
					
					label1 = label +", "+ getLabelFromType(objComp.getType());
					
					//if no differences found the objects are the same so mark in found and then get out of
					//2nd loop and move to next object in 1st list
					if(objCompRule.compare(planEntry, objComp, objTo, label1).isEmpty()){
						bIsFound = true;
						if(PISystemPlanUtils.isTracing())
							PISystemPlanUtils.cliAddTrace("PICompRuleObj:compareChildList:  "+label+" list entry "+i+
									" , uid "+objComp.getID() + "was matched with "+j+"list entry of the child objects "+
									" , uid "+objTo.getID()+ " using rule "+ objCompRule.toString());
						
						break; //get out of 2nd loop and move on
					}
				}
				if(PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PICompRuleObj:compareChildList:  +++++++++++++ END compare loop for "+label+" obj loop index  "+i+
					      " , uid "+objComp.getID() + " to entry  "+j+ " , uid "+objTo.getID());
				
			}
			
			//after the 2nd loop, add a default difference if no match was found for a required object
			if(!bIsFound && objCompRule.isMustExist()){
				
				if(PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PICompRuleObj:compareChildList:  "+label1+" list entry "+i+
							" , uid "+objComp.getID() + "did not match any when compared to all "+
							 chListo.size()+" of the child list objects "+ label2+ " using rule "+ objCompRule.toString());
				
				//add object not found rule for this object
				vDifs.add(new PICompRulesResult(objComp.getID(), label1,  null,  label2, PICompRulesList.objectNotFoundRule));
			}
			if(objCompRule.hasObjIDRule()){
				
				((PICompRuleProp)objCompRule.getObjIDRule()).propToString(objComp);
				
				if(PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PICompRuleObj:compareChildList:  <<<<<<<<<<<<<<< end loop for "+label+" obj loop index  "+i+
							" , uid "+objComp.getID() + " in list looking for matches to this child list entry ");
			}
				
		}
		
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:compareChildList: differences found "+ vDifs.size());
		return vDifs;
	}

	
	



	/**
	 * Lists the kind and count of held rules, for trace output.
	 */
	public String toString(){
		String strVal = "";
		
		strVal += "Comp Object Rule: " + super.toString();
		strVal += ", objCompType: " + _objCompType;
		strVal += ", rulesList.size: " + _rulesList.size();
		strVal += ", objRelationshipType: " + _objRelationshipType;
		strVal += ", hasPropRules: " + _hasPropRules;
		strVal += ", hasObjRules: " + _hasObjRules;
		strVal += ", hasExtRules: " + _hasExtRules;
		strVal += ", hasRefRules: " + _hasRefRules;
		strVal += " objCategory: "+ _objCategory;
		return strVal;
	}
	
	public String getRuleLabel(){
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PICompRuleObj:getRuleLabel");
		
		
		String msgKey   = super.getRuleLabel();
		String msgValue = getLabelFromType(msgKey);
		if(PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PICompRuleObj:getRuleLabel has label '" + msgKey +"' Returning message '"+msgValue+"'.");
		
		return msgValue;
	}
	
}
