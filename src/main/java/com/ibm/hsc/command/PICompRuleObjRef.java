package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.data.SystemObject;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**  PICompRuleObjRef: (rule for comparing references of previously added comparison object rules) 
 *  This rule is used to add a rule for comparing one comparison rule object reference relation rule to another. Adding this rule
 *  links into a comparison rule that was added.
 *  <ul><li>obj type is the parent type for the reference relationship</li>
 *  <li>ref type is the reference type like what the references are i.e. Uses, UsedBy, Contains (requires that the 
 *  rule for this reference was added elsewhere on rule list)</li>
 *  <li>rule name is the reference compare type i.e. NoCompare, ExistsCompare</li>
 *  <li>refListType indicate is can be any number (high) or only one.</li></ul>
 */
public class PICompRuleObjRef extends PICompRule implements Serializable {

	private String _refType = ""; //prop type
	private boolean _refListType = false;
	private String _refObjType = "";

	/** refListType indicate that can be any number (high) or only one*/
	public static final boolean refListType = true;
	/**
	 * Passed as the last constructor argument to mark a reference that holds only one object.
	 */
	public static final boolean notRefListType = false;
	/**
	 * An empty ref type disables filtering by reference kind in both compare methods.
	 */
	private static final String noRefType  = "";

	/** PICompRuleObjRef: (rule for comparing references of previously added comparison object rules) 
	 * obj type is the parent type for the reference relationship
	 * ref type is the reference type like what the references are i.e. Uses, UsedBy, Contains (requires that the rule for this reference was added elsewhere on rule list)
	 * rule name is the reference compare type i.e. NoCompare, ExistsCompare
	 * refListType indicate is can be any number (high) or only one.
	 * @param objType
	 * @param refType
	 * @param ruleName
	 * @param mustExist
	 * @param compareListSizeRule
	 * @param refListType
	 */
	public PICompRuleObjRef(String objType, String refType, String ruleName, boolean mustExist, String compareListSizeRule, boolean refListType) {
		// The two false arguments and the size rule go to the base rule; the object type passed
		// here is also kept as the type used to look up the referenced object rule.
		super(objType, ruleName, mustExist, false, false, compareListSizeRule);
		if ( PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PICompRuleObjRef: type " + objType + " , mustexist: " + mustExist + " size rule is: " + compareListSizeRule);
		}
		_refType = refType;
		_refListType = refListType;
		// getRefObjRule looks up the object rule in the rules list by this type, so that rule must
		// be present on the list for the comparisons to run.
		_refObjType = objType;

		if ( PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PICompRuleObjRef");
		}
	}  
	
	
	/**
	 * @return reference type of this rule
	 */
	protected String getRefType() { 
		if ( PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PICompRuleObjRef:getRefType");
		}

		if ( PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PICompRuleObjRef:getRefType: " + _refType);
		}	
		return _refType; }     

	/** getRefObjRule: get the object rule for the referenced objects to compare
	 * @param rulesList
	 * @return PICompRuleObj rule for the referenced object type
	 */
	protected PICompRuleObj getRefObjRule(PICompRulesList rulesList) {
		if ( PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PICompRuleObjRef:getRefObjRule");
		}

		if ( PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PICompRuleObjRef:getRefObjRule: for " + this.getRuleName());
		}

		// The result comes from the rules list passed in, not from a cached copy, so it follows
		// whatever rules the caller supplies.
		return rulesList.getObjRuleFor(_refObjType);
	}      


	/** getRefObjType: get the object type of the child reference objects 
	 * @return String that is the ref obj type
	 */
	public String getRefObjType() {
		if ( PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PICompRuleObjRef:getRefObjType");
		}
		if ( PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PICompRuleObjRef:getRefObjType: for " + _refObjType);
		}

		return _refObjType;
	}

	/**
	 * @return true if the reference can be a list of any number
	 */
	protected boolean isRefListType() { 
		if ( PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PICompRuleObjRef:isRefListType");
		}
		if ( PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PICompRuleObjRef:isRefListType: " + _refListType);
		}
		return _refListType; 
	}   

	/**	compareReference: compares references values
	 *  @param rulesList PICompRulesList - list of the rules used to compare the objects
	 *  @param sysObj1 first SystemObject to compare
	 *  @param sysObj2 second SystemObject to compare
	 *  @param uid uid of the owner of the list used to make the labels on differences
	 *  @return Vector of differences where each element is a PICompRulesResult
	 */
	public Vector compareReference(PICompRulesList rulesList, SystemObject sysObj1, SystemObject sysObj2, String uid) {
		Vector dif = new Vector();
		if ( PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PICompRuleObjRef:compareReference: " + uid);
		}

		Reference obj1Ref = null;
		Reference obj2Ref = null;
		SystemObject obj1Object = null;
		SystemObject obj2Object = null;
		PICompRuleObj objRule = getRefObjRule(rulesList);

		// The label is the owner uid plus the bundle-resolved rule label, and it prefixes every
		// difference this method reports.
		String thisLabel = uid + " " + getRuleLabel();
		if ( PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliAddTrace("PICompRuleObjRef:compareReference: refernce label set to " + thisLabel);
		}

		// get refs of correct type
		if ( !this.getRefType().equals(noRefType) ) {
			List refList1 = sysObj1.getRefs(objRule.getObjCategory(), objRule.getObjCompType());
			if ( refList1 == null ) {
				// no references of this category and type found so ignore this rule for this pair
				if ( PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliPopTrace("PICompRuleObjRef:compareReference: ==== No references found from " +  thisLabel); 
				}
				return dif;
			}
			if ( PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PICompRuleObjRef:compareReference: ====> " + refList1.size() + " references found from " +  thisLabel); 
			}
			for (int i=0; i < refList1.size(); i ++) {
				obj1Ref = (Reference) refList1.get(i);
				// Only the first reference of the wanted kind is compared; any later ones of the
				// same kind are not looked at by this single-reference rule.
				if ( obj1Ref.get_refType().equals(this.getRefType()) ) {
					// able to compare this one
					if ( PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("PICompRuleObjRef:compareReference: found at least one reference from " +  thisLabel  + "that was type " + this.getRefType() + " so have to check to see if something to compare to. "); 
					}
					break;
				}
				// Clearing the variable on a non-matching entry leaves it null when the loop ends
				// without a match, which is what the null checks below test for.
				obj1Ref = null;
			}
			List refList2 = sysObj2.getRefs(objRule.getObjCategory(), objRule.getObjCompType());
			// A null second list is not an early return, because a missing second reference can
			// still yield an existence difference when the object rule requires it.
			if ( refList2 != null ) {
				for (int i=0; i < refList2.size(); i ++) {
					obj2Ref = (Reference) refList2.get(i);
					if ( obj2Ref.get_refType().equals(this.getRefType()) ) {
						// able to compare this one
						if ( PISystemPlanUtils.isTracing()) {
							PISystemPlanUtils.cliAddTrace("PICompRuleObjRef:compareReference: found at least one reference from " +  thisLabel  + "that was type " + this.getRefType() + " that can be compared. <=== so have to try to compare these references. "); 
						}
						break;
					}
					// Same rule as for the first list: null after the loop means no reference of
					// the wanted kind exists on the second object.
					obj2Ref = null;
				}
			}
		}
		else {
			// With no ref type, the first entry of each list is used directly; a missing or empty
			// list leaves that reference null for the checks below.
			List refList1 = sysObj1.getRefs(objRule.getObjCategory(), objRule.getObjCompType());
			if ( refList1 != null && !refList1.isEmpty() ) {
				obj1Ref = (Reference) refList1.get(0);
			}
			List refList2 = sysObj2.getRefs(objRule.getObjCategory(), objRule.getObjCompType());
			if ( refList2 != null && !refList2.isEmpty() ) {
				obj2Ref = (Reference) refList2.get(0);
			}
		}

		// Nothing to compare from the first object gives no differences, whatever the second
		// object holds; the rule only reports what object 1 has and object 2 lacks.
		if ( obj1Ref == null ) {
			if ( PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliPopTrace("PICompRuleObjRef:compareReference: obj 1 ref was null."); 
			}
			return dif;
		}
		else if ( obj2Ref == null ) {
			// The existence check uses the referenced object rule's mustExist, not this rule's own
			// flag.
			if ( objRule.isMustExist() ) {
				// these children on object1 do not exist on object2 like a missed child exists compare - but do not share a parent so have to use uid here
				PICompRulesResult result = new PICompRulesResult(obj1Ref.get_systemObject().getID(), 
						thisLabel, null, null, 
						PICompRulesList.objectExistRule);
				dif.add(result);
				if ( PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliPopTrace("PICompRuleObjRef:compareReference: " + thisLabel + " obj 2 ref " + "was null but is required so default difference created."); 
				}
			}
			else {

				if ( PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliPopTrace("PICompRuleObjRef:compareReference: obj 2 ref was null."); 
				}
			}
			return dif;
		}

		// have references so compare
		obj1Object = obj1Ref.get_systemObject();
		obj2Object = obj2Ref.get_systemObject();

		if ( PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliAddTrace("PICompRuleObjRef:compareReference: " + thisLabel + " comparing referenced object " +
					obj1Object.getCategory() + ", " + obj1Object.getType() + ", " + obj1Object.getID() +
					" with object: " +
					obj2Object.getCategory() + ", " + obj2Object.getType() + ", " + obj2Object.getID() + 
					"using reference object rule: " + objRule.toString());
		}

		String uid1 = "";
		String uid2 = "";

		// Without an identifying rule on the referenced object type there is no way to match the
		// two objects, so no difference is produced for this pair.
		if (  objRule.hasObjIDRule() ) {
			PICompRuleProp idRule = (PICompRuleProp) objRule.getObjIDRule();
			uid1 = idRule.propToString(obj1Object);
			uid2 = idRule.propToString(obj2Object);

			String label1 = thisLabel + " " +  idRule.getRuleLabel() + " " + uid1;
			String label2 = thisLabel + " " +  idRule.getRuleLabel() + " " + uid2;

			if ( PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliAddTrace("PICompRuleObjRef:compareReference: " + label1 + " obj uid " + obj1Object.getID() + " with object " + label2 + 
						" obj2 uid " + obj2Object.getID() + " with identifying rule " + idRule.toString());
			}

			// idRule.compare reports a difference by returning true, so a false result means the
			// two referenced objects have the same identifying value and no difference is
			// recorded.
			if ( !idRule.compare(obj1Object, obj2Object, thisLabel) ) {
				if ( PISystemPlanUtils.isTracing() ) {
					PISystemPlanUtils.cliAddTrace("PICompRuleObjRef:compareReference: REFERENCE ====> " +  label1 + " , uid " + obj1Object.getID() + " and object " + label2 + ", uid " + obj2Object.getID() + 
							" object ID WAS FOUND AND matched by referenced object ID according to rule " + idRule.toString());
				}
			}
			else {
				// if not found that has to be a difference using identifying rule
				if ( PISystemPlanUtils.isTracing() ) {
					PISystemPlanUtils.cliAddTrace("PICompRuleObjRef:compareReference: REFERENCE ++++> " +  label1 + " , uid " + obj1Object.getID() + " and object " + label2  + ", uid " + obj2Object.getID() + 
							"object IDs WAS FOUND AND DID NOT match by referenced object ID according to rule " + idRule.toString());
				}
				// these children on object1 do not exist on object2 like a missed child exists compare - but do not share a parent so have to use uid here
				PICompRulesResult result = new PICompRulesResult(sysObj1.getID(), 
						label1, sysObj2.getID(), label2, 
						objRule);
				dif.add(result);
			}
		}
		else {
			if ( PISystemPlanUtils.isTracing() ) {
				PISystemPlanUtils.cliAddTrace("PICompRuleObjRef:compareReference: REFERENCE ====> " +  thisLabel + " referenced object does NOT have an identifying rule so it is not going to be compared.");
			}
		}     

		if ( PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PICompRuleObjRef:compareReference: " + thisLabel + " differences found ++++> " + dif.size()); 
		}
		return dif;
	}  




	/**	compare reference list: compares references list values
	 *  @param rulesList PICompRulesList - list of the rules used to compare the objects
	 *  @param sysObj1 first SystemObject to compare
	 *  @param sysObj2 second SystemObject to compare
	 *  @param uid uid of the owner of the list to make the labels
	 *  @return Vector of differences where each element is a PICompRulesResult.
	 */
	public Vector compareReferenceList(PICompRulesList rulesList, SystemObject sysObj1, SystemObject sysObj2, String uid) {
		Vector dif = new Vector();
		Vector difForThisObj = null;
		PICompRuleObj objRule = getRefObjRule(rulesList);

		if ( PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PICompRuleObjRef:compareReferenceList: " + uid + " for reference list rule " + objRule.toString());
		}

		// The list form labels with the ref type, not the rule label, separated by a comma.
		String thisLabel = uid + ", " + this.getRefType();

		Reference obj1Ref = null;
		Reference obj2Ref = null;
		SystemObject obj1Object = null;
		SystemObject obj2Object = null;

		List ref1List = sysObj1.getRefs(objRule.getObjCategory(), objRule.getObjCompType());
		List ref2List = sysObj2.getRefs(objRule.getObjCategory(), objRule.getObjCompType());
		// A missing first list gives no differences; size rules and per-entry matching are only
		// applied when both lists exist.
		if ( ref1List == null ) {
			if ( PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliPopTrace("PICompRuleObjRef:compareReferenceList: " + thisLabel + " obj 1 ref list was null."); 
			}
			return dif;
		}
		else if ( ref2List == null ) {
			// so compare obj1 list size to >= i.e. negative zero size rule
			if ( isMustExist() ) {
				// these children on object1 do not exist on object2 like a missed child exists compare - but do not share a parent so have to use uid here
				PICompRulesResult result = new PICompRulesResult(sysObj1.getID(), 
						uid, null, null, 
						PICompRulesList.objectExistRule);
				dif.add(result);
				if ( PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliPopTrace("PICompRuleObjRef:compareReferenceList: " + thisLabel + " obj 2 ref list " + "was null but is required so default difference created."); 
				}
				return dif;
			}
			else {

				if ( PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliPopTrace("PICompRuleObjRef:compareReference: " + thisLabel + " obj 2 ref list was null."); 
				}
			}
			return dif;
		}
		// Size rules compare the raw list sizes, including references of every kind, not just
		// those matching the ref type. For example, 3 entries against 5 fails "GreaterThanEquals"
		// and reports the values "3" and "5".
		if ( !this.getCompListSizeRule().equals("NoSizeCompare") ) {
			// compare the sizes
			String compSizeLabel= uid + ", " + this.getRuleName();
			// Only "Equals", "GreaterThanEquals" and "LessThanEquals" produce a size difference;
			// any other size rule value falls through to the passing branch.
			if ( this.getCompListSizeRule().equals("Equals") && ref1List.size() != ref2List.size()) {
				// not equal sizes
				if ( PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliPopTrace("PICompRuleObjRef:compareChildList:  " + thisLabel + " true - XXXX comparing list lengths and they are NOT same size."); 
				}
				PICompRulesResult dif1 =  new PICompRulesResult(sysObj1.getID(),
						compSizeLabel, Integer.toString(ref1List.size()), Integer.toString(ref2List.size()),
						PICompRulesResult.getEqualsLabel(), PICompRulesList.objectListSizeRule);
				dif.add(dif1);
			}
			else if (this.getCompListSizeRule().equals("GreaterThanEquals") && ref1List.size() < ref2List.size() ) {
				// different number of elements and this list is smaller and so is not same
				if ( PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliPopTrace("PICompRuleObjRef:compareChildList:  " + thisLabel + " true - XXXXX comparing lists >= and list is < so are NOT same. compared to list is smaller than the list being compared."); 
				}
				PICompRulesResult dif1 =  new PICompRulesResult(sysObj1.getID(),
						compSizeLabel, Integer.toString(ref1List.size()), Integer.toString(ref2List.size()),
						PICompRulesResult.getGreaterThanEqualsLabel(), PICompRulesList.objectListSizeRule);
				dif.add(dif1);
			}
			else if (this.getCompListSizeRule().equals("LessThanEquals") && ref1List.size() > ref2List.size() ) {
				// different number of elements and this list is larger and so is not same
				if ( PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliPopTrace("PICompRuleObjRef:compareChildList:  " + thisLabel + " true - XXXXX comparing lists <= and list is > so are NOT same. compared to list is larger than the list being compared."); 
				}
				PICompRulesResult dif1 =  new PICompRulesResult(sysObj1.getID(),
						compSizeLabel, Integer.toString(ref1List.size()), Integer.toString(ref2List.size()),
						PICompRulesResult.getLessThanEqualsLabel(), PICompRulesList.objectListSizeRule);
				dif.add(dif1);
			}
			else {
				if ( PISystemPlanUtils.isTracing()) {
					PISystemPlanUtils.cliAddTrace("PICompRuleObjRef:compareChildList:  " + thisLabel + " false - ===== comparing lists and the compare to" + 
							" list size passed so according to rule lists are same size according to rule."); 
				}
			}
		} // if not no compare list size test

		String label = thisLabel;
		String type  ="";
		String uid1Label = thisLabel;

		if ( PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliAddTrace("PICompRuleObjRef:compareReferenceList: " + thisLabel + " compare list of " + ref1List.size() + 
					" referenced objects " + this.getRefType() + " using reference object rule: " + objRule.toString());
		}
		// Each matching entry of the first list is searched for across the whole second list; a
		// size difference does not stop this per-entry pass, so both kinds of difference can be
		// returned together.
		for (int i=0; i < ref1List.size(); i++) {
			// for each element in the list compare to elements in list 2
			boolean match = false;
			obj1Ref = (Reference)ref1List.get(i);
			if ( PISystemPlanUtils.isTracing() ) {
				PISystemPlanUtils.cliAddTrace("PICompRuleObjRef:compareReferenceList: ====> " +  thisLabel + " type is " + obj1Ref.get_refType() + " that is object " + i + " in reference list that is " + this.getRefType() + " type objects .");
			}

			// only want to looks at the same types - that are also expanded
			if ( this.getRefType().equals(noRefType) || (obj1Ref.get_refType().equals(this.getRefType())) ) { 
				obj1Object = obj1Ref.get_systemObject();

				for (int j=0; j < ref2List.size(); j++) {
					obj2Ref = (Reference)ref2List.get(j);
					// check kind of ref - only want to looks at the same types - that are expanded
					if ( this.getRefType().equals(noRefType) || obj2Ref.get_refType().equals(this.getRefType())  ) {
						obj2Object = obj2Ref.get_systemObject();
						if  (  objRule.hasObjIDRule() ) {
							PICompRuleProp idRule = (PICompRuleProp) objRule.getObjIDRule();
							String uid1 = idRule.propToString(obj1Object);
							label = thisLabel + " " +  idRule.getRuleLabel() + " " + uid1;
							uid1Label = thisLabel;
							if ( PISystemPlanUtils.isTracing()) {
								PISystemPlanUtils.cliAddTrace("PICompRuleObjRef:compareReferenceList: " + thisLabel + " obj  " + i + " , uid " + obj1Object.getID() + " has identifying rule " + idRule.toString());
							}

							if ( !idRule.compare(obj1Object, obj2Object, thisLabel) ) {
								// The first second-list entry whose identifying value matches ends
								// the search for this entry; the second list entries are not
								// marked as used, so one of them can match several first-list
								// entries.
								match = true;
								if ( obj1Object != null && obj2Object != null && thisLabel != null) {
									if ( PISystemPlanUtils.isTracing()) {
										PISystemPlanUtils.cliAddTrace("PICompRuleObjRef:compareReferenceList: REFERENCE ====> " + 
												thisLabel + " reference list entry " + i + " , uid " + obj1Object.getID() + " and list entry object " + j + " , uid " + obj2Object.getID() + "object ID" + 
												" WAS FOUND AND matched by referenced object ID according to rule " + idRule.toString());
									}
								}
								break;
							}
						}
						else {
							type = PICompRule.getLabelFromType(obj1Object.getType());
							label = thisLabel + ", " + type;
							if ( PISystemPlanUtils.isTracing() ) {
								PISystemPlanUtils.cliAddTrace("PICompRuleObjRef:compareReferenceList: REFERENCE ====> " +  label + " referenced list entry object " + i + " does NOT have an identifying rule so it is not going to be compared.");
							}
							// Without an identifying rule the two referenced objects are compared
							// by their object rule, and an entry counts as matched when that finds
							// no difference.
							difForThisObj = objRule.compare(rulesList, obj1Object, obj2Object, label);
							if ( difForThisObj != null && difForThisObj.isEmpty() ) {
								match = true;
								if ( PISystemPlanUtils.isTracing()) {
									PISystemPlanUtils.cliAddTrace("PICompRuleObjRef:compareReferenceList: REFERENCE ====> " + 
											label + " reference list entry " + i + " , uid " + obj1Object.getID() + "was COMPARED and matched with " + j + 
											"list entry of the referenced objects , uid " + obj2Object.getID() + 
											" using rule " + objRule.toString());
								}
								break;
							}
						}
					} // if right reference type
					else {
						if ( PISystemPlanUtils.isTracing() ) {
							PISystemPlanUtils.cliAddTrace("PICompRuleObjRef:compareReferenceList: compared to ref list entry ++++>" + thisLabel + " referenced object list entry " + j + ", type" + obj2Ref.get_refType() + 
									" NOT same object type as " + this.getRefType() + " referenced object not same type as reference. CONTINUING with compare of list item" + i);
						}
					}
				} // for all ref2List objects to find a match

				// An unmatched entry is reported only when this rule requires existence; the label
				// carries the last identifying value or type label built during the search.
				if ( match == false && this.isMustExist() ) {
					if ( PISystemPlanUtils.isTracing()) {
						PISystemPlanUtils.cliAddTrace("PICompRuleObjRef:compareReferenceList: " + thisLabel + " list entry " + i + " , uid " + obj1Object.getID() + 
								"did not match any when compared to all " + ref2List.size() + " of the referenced objects" + 
								uid1Label + " using rule " + objRule.toString());
					}
					// The difference is keyed by the referenced object's ID on the first side,
					// with no second object, since no counterpart was found.
					PICompRulesResult diffResult1 = new PICompRulesResult(obj1Object.getID(),
							label, 
							null, uid1Label, PICompRulesList.objectNotFoundRule);
					dif.add(diffResult1);
				}
			} // if correct ref type - otherwise ignore/no diff/ok
			else {
				if ( PISystemPlanUtils.isTracing() ) {
					PISystemPlanUtils.cliAddTrace("PICompRuleObjRef:compareReferenceList: ref list entry ++++> " +  i + " label "  + thisLabel + " has ref type " + this.getRefType() + " referenced object has type " + 
							obj1Ref.get_refType() + " not same type as reference. CONTINUING with compare of next list item: this object not compared.");
				}
			}
		}
		if ( PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PICompRuleObjRef:compareReferenceList: " + thisLabel + " differences found ++++> " + dif.size()); 
		}

		return dif;
	}  



	/** toString: format object reference rule into readable string 
	 * @return String version of this rule
	 */
	public String toString() {
		// The rule name is printed as the reference compare type, for example NoCompare or
		// ExistsCompare.
		return "Comp object ref rule: " + super.toString() + " ref Type: " + _refType +  " ref object compare rule type: " + this.getRuleName();
	}

	/** getRuleLabel: get the rule displayed label
	 * @return String rule label
	 */
	public String getRuleLabel() {
		if ( PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPushTrace("PICompRuleObjRef:getRuleLabel");
		}
		String ruleLabel = super.getRuleLabel();
		// The rule label is used as a message key; when the bundle has no text for it, the raw
		// label is returned instead.
		String replResult = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", ruleLabel, "", new String[] {""});
		// Both null and empty results count as not found, so the raw key always stands in for
		// missing bundle text.
		if ( replResult == null || replResult.equals("") ) {
			if ( PISystemPlanUtils.isTracing()) {
				PISystemPlanUtils.cliPopTrace("PICompRuleObjRef:getRuleLabel label '" + ruleLabel + "' not found in bundle. Returning '" + ruleLabel + "' as default.");
			}
			return ruleLabel;
		}
		if ( PISystemPlanUtils.isTracing()) {
			PISystemPlanUtils.cliPopTrace("PICompRuleObjRef:getRuleLabel label '" + ruleLabel + "' found in bundle. Returning message '" + replResult + "'.");
		}
		return replResult;
	}
}
