package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.io.Serializable;

/**
 * CLASS PICompRule is used to store either 
 * 1. "standard" comparison rules; or
 * 2. rules used to describe why/how a comparison failed
 * <p>standard comparison rules:
 * <li>the rules indicate whether an item (such as an attribute or
 * CSDML type) must exist in the partition definition and/or in the 
 * system hardware
 * <li>for special attributes, such as _id, the rules indicate that a
 * special compare is required
 * <p>failure rules:
 * <li>the rules simply indicate why/how a resource compare failed
 */
public class PICompRule implements Serializable {
    
    // note: private data
    private String _compRuleName  = "";
    /**
     * Holds either a standard comparison rule or a rule describing a compare failure; see the
     * class comment. Rule names may be CSDML type names or one of the rule constants below.
     */
    private String _compRuleLabel = "";
    private boolean _mustExist = false;     // if true, this item must appear,
    // either in the partition definition
    // (as tied to the system plan) or in the 
    // system hardware
    private boolean _compSpecialCompare = false; // if true, the compare logic is
    // different for this item: for example,
    // the _id attribute is compared based
    // on type and associated label/name
    private boolean _identfyingCompareRule = false; // if true, this rule is
    // reporting whether the objects are the same or not.
    private String  _compListSizeRule = "";  // rule for how the list sizes must compare
    
    // Boolean constants
    public static final boolean existenceReq   = true;
    public static final boolean notExistenceReq   = false;
    public static final boolean specCompare   = true;
    public static final boolean notSpecCompare   = false;
    public static final boolean idProperty   = true;
    public static final boolean notIdProperty = false;
    
    // CSDML Type String constants
    public static final String existenceRule = "existenceRule"; 
    public static final String objectTypeDiffRule   = "objectTypeDiffRule";
    public static final String notFoundRule     = "notFoundRule";
    public static final String listSizeRule  = "listSizeRule";
    //
    // Compare list size rules...
    public static final String Equals = "Equals";
    /**
     * The stored values differ from the constant names, so compare against these constants and not
     * against literal strings.
     */
    public static final String LessOrEquals = "LessThanEquals";
    public static final String GreaterOrEquals = "GreaterThanEquals";
    public static final String NoSizeCompare = "NoSizeCompare";
    
    /**
     * PICompRule constructor; the label is the same as the rule name.
     */
    public PICompRule(String theRuleName, boolean theCompleteExistence, 
    										boolean theSpecialCompare, 
    										boolean theIdentifyingRule,
    										String  theCompListSizeRule ) {
    	super();
    	
    	if( PISystemPlanUtils.isTracing() ) {
    		final String methodName  = "PICompRule";
    		PISystemPlanUtils.cliPushTrace( methodName );
    	}
    	// The stored name is a label derived from the type, not the raw type string, so
    	// getRuleName may return bundle text.
    	_compRuleName  = getLabelFromType( theRuleName );
    	_compRuleLabel = _compRuleName;
    	_mustExist = theCompleteExistence;
    	_compSpecialCompare = theSpecialCompare;
    	_identfyingCompareRule = theIdentifyingRule;
    	_compListSizeRule = theCompListSizeRule;
    	
    	if( PISystemPlanUtils.isTracing() ) {
    		final String methodName  = "PICompRule: CREATED NEW RULE: ";
    		final String traceRuleData = "name: " + _compRuleName + ", must exist: " + _mustExist + ", special compare: " +
    										_compSpecialCompare + ", id rule: " + _identfyingCompareRule +", comp list size: " + _compListSizeRule; 
    		PISystemPlanUtils.cliPopTrace( methodName + traceRuleData );
    	}
    }
    /**
     * PICompRule constructor with a separate display label.
     */
    public PICompRule(String theRuleName, String theRuleLabel, boolean theCompleteExistence, 
    										boolean theSpecialCompare, 
    										boolean theIdentifyingRule,
    										String  theCompListSizeRule ) {
    	super();
    	
    	if( PISystemPlanUtils.isTracing() ) {
    		final String methodName  = "PICompRule";
    		PISystemPlanUtils.cliPushTrace( methodName );
    	}
    	_compRuleName  = getLabelFromType( theRuleName );
    	// The label is stored as given, with no bundle lookup, unlike the name.
    	_compRuleLabel = theRuleLabel;
    	_mustExist = theCompleteExistence;
    	_compSpecialCompare = theSpecialCompare;
    	_identfyingCompareRule = theIdentifyingRule;
    	_compListSizeRule = theCompListSizeRule;
    	
    	if( PISystemPlanUtils.isTracing() ) {
    		final String methodName  = "PICompRule: CREATED NEW RULE: ";
    		final String traceRuleData = "name: " + _compRuleName + ", must exist: " + _mustExist + ", special compare: " +
    										_compSpecialCompare + ", id rule: " + _identfyingCompareRule +", comp list size: " + _compListSizeRule; 
    		PISystemPlanUtils.cliPopTrace( methodName + traceRuleData );
    	}
    }
    /**
     * PICompRule constructor comment.
     * Use this constructor only to create special rules for failure identification
     *    -- all these objects must have same type, by definition -> _mustExist flag is a dummy value
     */
    public PICompRule( String theRuleName ) {
        // note: NOT FOR DEFAULT RULE VALUES -- _mustExist is a dummy value
        super();	
        if( PISystemPlanUtils.isTracing() ) {
        	final String methodName  = "PICompRule: ";
        	PISystemPlanUtils.cliPushTrace( methodName + "rule name:" + theRuleName + " for special kind of compare failure" );
        }
        // The name is stored raw, with no label lookup. The label and list size rule keep their
        // empty-string defaults.
        _compRuleName  = theRuleName;
        // Always true for failure rules; callers should not read existence requirements from these
        // objects.
        _mustExist = true;     // must exist
        if( PISystemPlanUtils.isTracing() ) {
        	final String methodName  = "PICompRule";
        	PISystemPlanUtils.cliPopTrace( methodName );
        }
    }
    /**  
     * Query list size rule from PICompRule object.
     * 
     * @return  String -- representing the rule for the number of elements that must match:
     *							equal to, less than or equal to, or greater than or equal to 
     * @exception none.
     */
    public String getCompListSizeRule(){
		if( PISystemPlanUtils.isTracing() ) {
			final String methodName  = "PICompRule:getCompListSizeRule";
			PISystemPlanUtils.cliPushTrace( methodName );
		}
		// The getters only trace entry and exit; they have no side effects beyond tracing.
		if( PISystemPlanUtils.isTracing() ) {
			final String methodName  = "PICompRule:getCompListSizeRule: list size must be ";
			PISystemPlanUtils.cliPopTrace( methodName + _compListSizeRule);
		}
		return _compListSizeRule;
    }
    /**
     * Query standard rule name from PICompRule object.
     * 
     * @return  String -- representing the CSDML Type:Label for the item 
     *													which is a rule
     * @exception none.
     */
    public String getRuleName(){
		if( PISystemPlanUtils.isTracing() ) {
			final String methodName  = "PICompRule:getRuleName";
			PISystemPlanUtils.cliPushTrace( methodName );
		}
		if( PISystemPlanUtils.isTracing() ) {
			final String methodName  = "PICompRule:getRuleName name ";
			PISystemPlanUtils.cliPopTrace( methodName + _compRuleName);
		}
		return _compRuleName;
    }
    /**
     * Query standard rule display label from PICompRule object.
     * 
     * @return  String -- representing the CSDML Type:Label for the item 
     *													which is a rule
     * @exception none.
     */
    public String getRuleLabel(){
		if( PISystemPlanUtils.isTracing() ) {
			final String methodName  = "PICompRule:getRuleLabel";
			PISystemPlanUtils.cliPushTrace( methodName );
		}
		if( PISystemPlanUtils.isTracing() ) {
			final String methodName  = "PICompRule:getRuleLabel label ";
			PISystemPlanUtils.cliPopTrace( methodName + _compRuleLabel);
		}
		return _compRuleLabel;
    }
    /**
     * Query standard rule on whether item must exist  
     * 
     * @return  boolean -- true if item must exist; otherwise, false
     * @exception none.
     */
    public boolean isMustExist() {
		if( PISystemPlanUtils.isTracing() ) {
			final String methodName  = "PICompRule:isMustExist";
			PISystemPlanUtils.cliPushTrace( methodName );
		}
		if( PISystemPlanUtils.isTracing() ) {
			final String methodName  = "PICompRule:isMustExist";
			PISystemPlanUtils.cliPopTrace( methodName + _mustExist );
		}
		return _mustExist;
    }
    /**
     * Query standard rule for compare of item   
     * 
     * @return  boolean -- true if item uses special compare rules; otherwise, if 
     *											false item uses simple compare
     * @exception none.
     */
    public boolean isCompSpecialCompare() {
		if( PISystemPlanUtils.isTracing() ) {
			final String methodName  = "PICompRule:isCompSpecialCompare";
			PISystemPlanUtils.cliPushTrace( methodName );
		}
		if( PISystemPlanUtils.isTracing() ) {
			final String methodName  = "PICompRule:isCompSpecialCompare";
			PISystemPlanUtils.cliPopTrace( methodName + _compSpecialCompare );
		}
		return _compSpecialCompare;
    }
    /**
     * Query rule used to identify objects  
     * 
     * @return  boolean -- true if rule identifies objects and can also be used for comparing properties; otherwise, if 
     *											false rule used to identify compare failure and must be used along with another
     *											rule
     * @exception none.
     */
    public boolean isIdentfyingCompareRule() {
		if( PISystemPlanUtils.isTracing() ) {
			final String methodName  = "PICompRule:isIdentfyingCompareRule";
			PISystemPlanUtils.cliPushTrace( methodName );
		}
		if( PISystemPlanUtils.isTracing() ) {
			final String methodName  = "PICompRule:isIdentfyingCompareRule";
			PISystemPlanUtils.cliPopTrace( methodName + _identfyingCompareRule );
		}
		return _identfyingCompareRule;
    }
    /** 
     * To String method for the object   
     * 
     * @return  String -- string representation of the object
     * @exception none.
     */
    public String    toString ()    {
    	
		return " Rule name: " + _compRuleName + ", label: " + _compRuleLabel + ", must exist: " + _mustExist + ", special compare: " +
						_compSpecialCompare + ", id rule: " + _identfyingCompareRule + ", compare list size rule: " + _compListSizeRule;  
    }
    
    
    /**
     * Get Label for rule saved on PICompRule object derive preset TYPE_LABEL (string or keyword)  
     * 	 
     * @param  - theRuleString - string rule (either type_label or type/label)
     * @return  - String - label for rule
     * @exception - none
     */
    public static String getLabelFromType( String theRuleString ) {
        String methodName = "PICompRule:getLabelFromType";
        if( PISystemPlanUtils.isTracing() ) {
            PISystemPlanUtils.cliPushTrace( methodName );
        }
        // Tries the bundle text for a known CSDML type first, then falls back to the text after
        // the last colon, then to the whole string. For example, "Adapter:slot" with no table
        // entry gives "slot".
        String returnString = "";
        int lastColonIndex = -1;
        // use the bundle label for the type if there is one
        if ( PICompRulesBuilder.hasCSDMLTypeLabel( theRuleString ) ) {
            String tempLabel = HSCResourceBundleUtil.getMessage( "PIHscCmdLineBundle", 
                    PICompRulesBuilder.getCSDMLTypeLabel( theRuleString ), "", new String[]{""} );
            // An entry in the table whose bundle text is missing or empty falls through to the
            // colon rule rather than returning empty.
            if( tempLabel != null && !tempLabel.equals( "" ) ) {
                if ( PISystemPlanUtils.isTracing() ) {
                    methodName = "PICompRule:getLabelFromType";
                    PISystemPlanUtils.cliPopTrace( methodName + " type '" + theRuleString + "' found in table " +
                            "returning label '" + tempLabel + "'." );
                }
                return tempLabel;
            } else {
                if ( PISystemPlanUtils.isTracing() ) {
                    methodName = "PICompRule:getLabelFromType";
                    PISystemPlanUtils.cliAddTrace( methodName + " type '" + theRuleString + "' found in table " +
                            "but '" + PICompRulesBuilder.getCSDMLTypeLabel( theRuleString ) + "' not found in bundle." );
                }
            }
        } else {
            if ( PISystemPlanUtils.isTracing() ) {
                methodName = "PICompRule:getLabelFromType";
                PISystemPlanUtils.cliAddTrace( methodName + " type '" + theRuleString + "' not found in table." );
            }
        }
        // Otherwise the label is the part after the last colon, if any.
        lastColonIndex = theRuleString.lastIndexOf( ":" );
        // A trailing colon gives an empty label, and null input throws NullPointerException here
        // if it got past the table check.
        if ( lastColonIndex >= 0 ) {
            if ( PISystemPlanUtils.isTracing() ) {
                methodName = "PICompRule:getLabelFromType";
                PISystemPlanUtils.cliPopTrace( methodName + " returning label '" + theRuleString.substring( lastColonIndex + 1 ) + "'.");
            }
            returnString = theRuleString.substring( lastColonIndex + 1 );
        } else {
            if ( PISystemPlanUtils.isTracing() ) {
                methodName = "PICompRule:getLabelFromType";
                PISystemPlanUtils.cliPopTrace( methodName + " label '" + theRuleString + "'.");
            }
            returnString = theRuleString;
        }
        return returnString;
    }
    
    /**
     * Look up the label in the bundle - fall back to what came in.<p>
     *
     * @param  theRuleLabel -- String equivalent of TYPE_LABEL for a CSDMLTYPE
     * @return String -- human readable text for the rule's label
     * @exception none
     */
    public static String getMessageFromLabel( String theRuleLabel ) {
    	
    	String returnString = "";
    
    	// Missing or empty bundle text returns the input unchanged.
    	String the_label = HSCResourceBundleUtil.getMessage( "PIHscCmdLineBundle", theRuleLabel, "", new String[]{""} );
    	if( the_label != null && !the_label.equals( "" ) ) {
    		returnString = the_label;
    	} else {
            // otherwise, use what came in
            returnString = theRuleLabel;
    	}
        return returnString;
    }
}
