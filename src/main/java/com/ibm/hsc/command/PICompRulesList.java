/*
 * Builds and holds the lookup tables of rules for system plan items, keyed by an item type string
 * such as "PartitionList". The constructor fills the object-rule table only when the list type is
 * "Validate", with eight fixed entries. For any other type, "Compare" included, every table starts
 * empty. Callers check a table with a has method, then fetch from it with the matching get method.
 * The reference and abstract tables are filled only through the protected add methods. Every
 * method wraps its work in a trace push and pop that runs only while tracing is on.
 */
package com.ibm.hsc.command;

import com.ibm.p2v.viewer.csdmlbeans.hardware.ExpansionUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.SystemUnit;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.MemoryPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.ProcessorPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualEntity;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 *  Holds the object, reference and abstract rules used to validate or compare
 *  system plan items, keyed by item type.
 */
public class PICompRulesList implements Serializable {

	/**
	 * Object rules keyed by item type; getSize and getAllRules read only this table.
	 */
	Hashtable _objRulesList =new Hashtable();
	/**
	 * Reference rules keyed by related item type; nothing here adds to it, so it stays empty
	 * unless addRefRuleFor is called.
	 */
	Hashtable _refRulesList =new Hashtable();
	/**
	 * Abstract rules keyed by abstract type, counted separately by getAbsSize and listed by
	 * getAllAbsRules.
	 */
	Hashtable _absRulesList =new Hashtable();
	
	/**
	 * Stays empty only until the constructor assigns the requested type.
	 */
	String _rulesListType = "";

	
	/**
	 * These four rules are static, so every instance and caller shares the same objects, created
	 * once when the class is loaded.
	 */
	public static PICompRule objectDiffTypeRule = new PICompRule("objectTypeDiffRule");
	public static PICompRule objectExistRule = new PICompRule("existenceRule");
	public static PICompRule objectNotFoundRule =new PICompRule("notFoundRule");
	public static PICompRule objectListSizeRule =new PICompRule("listSizeRule");
	
		
	
	/* Protected constructor; builds the rules for the given list type */
	protected PICompRulesList(String type){
		
			// This push pairs with the pop at the end of the constructor, so both branches and an
			// unmatched type leave the trace stack balanced.
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesList: list type: " + type );
			
			// The type is stored before any rules are built, and getListType returns it even when
			// it matched neither "Validate" nor "Compare". A null type gets past this assignment
			// but throws NullPointerException at the first equals call below.
			_rulesListType = type;
				
			// setup the Validator rules ---------------------------------------------------------------
			if (type.equals("Validate")){
			
				/* rules for System Unit */						
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PICompRulesList: create SystemUnit rules ------->");
				// All eight Validate entries pass an empty third argument and "NoSizeCompare".
				// Only this entry and the System entry pass true as the fourth argument; the other
				// six pass false.
				addObjRuleFor("Device:Unit:SystemUnit", new PICompRuleObj(this, "Device:Unit:SystemUnit","", true, false, "Device:Unit:SystemUnit", "NoSizeCompare", SystemUnit.CATEGORY));
				
				/* rules for Expansion Unit */						
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PICompRulesList: create ExpansionUnit rules ------->");
				addObjRuleFor("Device:Unit:ExpansionUnit", new PICompRuleObj(this, "Device:Unit:ExpansionUnit","", false, false, "Device:Unit:ExpansionUnit", "NoSizeCompare", ExpansionUnit.CATEGORY));

				/* rules for Shared Processor Pool */						
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("0SK PICompRulesList: create SharedProcessorPool rules ------->");
				// This is the only entry whose key, "SharedProcessorPoolList", differs from the
				// sixth argument, "SharedProcessorPool". A lookup therefore has to use the List
				// key.
				addObjRuleFor("SharedProcessorPoolList", new PICompRuleObj(this, "SharedProcessorPoolList", "", false, false, "SharedProcessorPool", "NoSizeCompare", VirtualEntity.CATEGORY));

				/* rules for Partition List  */						
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PICompRulesList: create PartitionList rules ------->");
				addObjRuleFor("PartitionList", new PICompRuleObj(this, "PartitionList", "", false, false, "PartitionList", "NoSizeCompare", VirtualEntity.CATEGORY));
				
				/* rules for Memory Pool */						
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PICompRulesList: create MemoryPool rules ------->");
				addObjRuleFor("MemoryPool", new PICompRuleObj(this, "MemoryPool", "", false, false, "MemoryPool", "NoSizeCompare", MemoryPool.CATEGORY));
				
				/* rules for  Processor Pool */						
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PICompRulesList: create ProcessorPool rules ------->");
				addObjRuleFor("ProcessorPool", new PICompRuleObj(this, "ProcessorPool", "", false, false, "ProcessorPool", "NoSizeCompare", ProcessorPool.CATEGORY));
									
				/* rules for System*/						
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PICompRulesList: create System rules ------->");
				// System is written fully qualified because the simple name would resolve to
				// java.lang.System.
				addObjRuleFor("System", new PICompRuleObj(this, "System", "", true, false, "System", "NoSizeCompare", com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY));
								
				/* rules for System Profile List*/						
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PICompRulesList: create SystemProfileList rules ------->");
				addObjRuleFor("SystemProfileList", new PICompRuleObj(this, "SystemProfileList", "", false, false, "SystemProfileList", "NoSizeCompare", VirtualEntity.CATEGORY));
								
					
			} 
				
			// the Comparator has no rules of its own ---------------------------------------------------
			if (type.equals("Compare")){
			}
			
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesList");
		
	}

	/* gets whether a rule exists for the specified type */
	public boolean hasRuleFor(String type){
		
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesList:hasRulesFor");
		
		// The pop trace runs its own containsKey before the return statement does, so tracing
		// performs the lookup twice. Both calls read the same unchanged table and return the same
		// answer.
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesList:hasRulesFor" + " : type " + type + " : " +  _objRulesList.containsKey(type));
		
		return _objRulesList.containsKey(type);
		
	}
	
	/* gets whether a rule exists for the specified relative type */
	public boolean hasRefRuleFor(String type){
		
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesList:hasRefRuleFor");
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesList:hasRefRuleFor" + " : type " + type + " : " +  _refRulesList.containsKey(type));
		
		// Reports only the reference table, which is empty for every list this constructor builds.
		return _refRulesList.containsKey(type);
		
	}
	
	/* gets whether an abstract rule exists for the specified type */
	public boolean hasAbsRuleFor(String type){
		
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesList:hasAbsRuleFor");
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesList:hasAbsRuleFor" + " : type " + type + " : " +  _absRulesList.containsKey(type));
		
		// Reports only the abstract table, which this constructor never fills.
		return _absRulesList.containsKey(type);
		
	}
	
	protected void addObjRuleFor(String type, PICompRuleObj rule){	
		// With tracing on, a null rule throws here at toString before anything is stored.
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesList:addObjRuleFor: type " + type + " rule " + rule.toString());
		// Hashtable replaces any earlier rule under the same type, so the last add wins. A null
		// type or rule throws NullPointerException.
		_objRulesList.put(type, rule);
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesList:addObjRuleFor");
	}
	
	protected void addRefRuleFor(String type, PICompRuleObjRef rule){	
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesList:addRefRuleFor: type " + type + " rule " + rule.toString());
		// Same replace-on-duplicate and no-null behaviour as addObjRuleFor, applied to the
		// reference table.
		_refRulesList.put(type, rule);
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesList:addRefRuleFor");
	}
	
	protected void addAbsRuleFor(String type, PICompRuleObj rule){	
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesList:addAbsRuleFor: type " + type + " rule " + rule.toString());
		// Same replace-on-duplicate and no-null behaviour, applied to the abstract table.
		_absRulesList.put(type, rule);
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesList:addAbsRuleFor");
	}
		
	/* gets the rule for the specified class name, null if not exists */
	public PICompRuleObj getObjRuleFor(String type){
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesList:getObjRuleFor: type " + type);
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesList:getObjRuleFor" + _objRulesList.get(type));
		
		// Returns null when no rule is stored for the type, so callers should test with hasRuleFor
		// first or check the result for null.
		return (PICompRuleObj) _objRulesList.get(type);
	}
	
	/* gets the rule for the specified relative class name, null if not exists */
	public PICompRuleObjRef getRefRuleFor(String type){
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesList:getRefRuleFor: type " + type);
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesList:getRefRuleFor" + _refRulesList.get(type));
		
		// Returns null for every type unless addRefRuleFor has been called.
		return (PICompRuleObjRef) _refRulesList.get(type);
	}
	
	/* gets the rule for the specified abstract class name, null if not exists */
	public PICompRuleObj getAbsRuleFor(String type){
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesList:getAbsRuleFor: type " + type);
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesList:getAbsRuleFor" + _absRulesList.get(type));
		
		// Returns null for every type unless addAbsRuleFor has been called.
		return (PICompRuleObj) _absRulesList.get(type);
	}
	
	/* gets the total size of rules*/
	public int getSize(){
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesList:getSize");
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesList:getSize" + " : table size is" +  _objRulesList.size());
		// Counts object rules only: a Validate list gives 8 and a Compare list gives 0.
		return _objRulesList.size();
	}
	
	/* gets all the rules*/
	public Vector getAllRules(){
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesList:getAllRules");
		
		// Each call builds a new Vector, so a caller can change the list without touching the
		// table. The rule objects inside are still the ones the table holds.
		Vector rulesList = new Vector();
		
		// Hashtable key order is unspecified, so the rules do not come back in the order the
		// constructor added them.
		Iterator iter = _objRulesList.keySet().iterator();
		
		while(iter.hasNext()){
			Object key = iter.next();
			rulesList.add( (PICompRule) _objRulesList.get(key));	
		}
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesList:getAllRules: " + rulesList.size() + " rules in list.");
		return rulesList;
	}
	
	/* gets  the total size of abstract rules*/
	public int getAbsSize(){
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesList:getAbsSize");
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesList:getAbsSize" + " : abstract table size is" +  _absRulesList.size());
		// Counts abstract rules only, which is 0 unless addAbsRuleFor has been called.
		return _absRulesList.size();
	}
		
	/* gets all the abstract rules*/
	public Vector getAllAbsRules(){
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesList:getAllAbsRules");
		
		Vector rulesList = new Vector();
		
		// Same unspecified ordering and fresh-Vector behaviour as getAllRules, applied to the
		// abstract table.
		Iterator iter = _absRulesList.keySet().iterator();
		
		while(iter.hasNext()){
			Object key = iter.next();
			rulesList.add( (PICompRule) _absRulesList.get(key));	
		}
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesList:getAllAbsRules: " + rulesList.size() + " abstract rules in list.");
		return rulesList;
	}

	/* gets the type of the rules list */
	public String getListType(){
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRulesList:getListType");
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRulesList:getListType" + " : list type is" +  _rulesListType);
		// Returns the exact string passed to the constructor, even when it matched neither branch
		// there.
		return _rulesListType;
	}
	
}
