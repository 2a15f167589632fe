package com.ibm.hmc.ui.common.ruleset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A rule validator base class. Decision on whether to perform a task against a 
 * target resource is determined by evalutating Rules that define criteria which
 * the target resource must meet. Each subclass extends the core functionality
 * of this class (defensive) with conditions unique to a given Rule. 
 */
public abstract class RuleValidator
{
    // Container for all Rules added to this validator
    protected Map rules;
    
    /**
     * Constructor
     * @param rules List of Rules contained in a RuleSet
     */
    public RuleValidator( List rules )
    {
        // Rules are grouped into one list per function byte, kept in the order they were added.
        this.rules = new HashMap();
        // Add each rule to Map
        for ( Iterator i = rules.iterator(); i.hasNext(); )
        {
            addRule((Rule)i.next());
        }    
    }
    
    /**
     * Adds a rule to the container of Rules.
     * @param rule Rule object subclass with target specific evaluation 
     * properties and logic.
     * @return boolean true if rules for this function were already stored
     */
    public final boolean addRule( Rule rule )
    {
        // The function byte is boxed so it can key the map; rules sharing a function go in the
        // same list.
        Byte key = new Byte(rule.getFunction());
        List existingRules = null;
                
        if ( rules.containsKey(key) )
        {
            existingRules = (List)rules.get(key);
        } else
        {
            existingRules = new ArrayList();
        }
        // Store rule included in incoming parameter value
        existingRules.add(rule);
        // put returns the previous list only when the key was already there, so this reports
        // whether earlier rules existed for the function.
        return ( rules.put(key,existingRules) != null );
    }
        
    /**
     * Returns a boolean indicating whether or not the target resource can
     * be acted upon by the requested function. The target resource 
     * (characteristics of resource the user wants to act upon) along with 
     * the type of function requested are represented in the incoming 
     * parameter object - a subclass of OperationValueObject.
     * @param operValueObj This object is the state data for target resource.
     * @return boolean indicating whether operation is allowed.
     */
    public final boolean canPerform( OperationValueObject operValueObj )
    {
        // The operation is allowed when at least one rule for its function matches the resource
        // state.
        return ( getRule(operValueObj) != null );
    }    

    protected Rule getRule( OperationValueObject operValueObj )
    {
        Rule rule = null;
                
        // Get the function byte value from incoming parameter object
        byte function = operValueObj.getFunction();
        Byte key = new Byte(function);
        
        // An unknown function has no rules, so null is returned and the operation is refused.
        if ( rules.containsKey(key) )
        {
            // Get all rules for this function
            List functionRules = (List)rules.get(key);
            
            // If one or more rules retrieved then evaluate those rules
            if ( !functionRules.isEmpty() )
            {
                // Evaluate each rule in the collection
                for ( Iterator i = functionRules.iterator(); i.hasNext(); )
                {
                    Rule temp_rule = (Rule)i.next();
                    // If this rule is for the target function attempt to match it
                    // against the actual data provided by the target object
                    if ( temp_rule.getFunction() == function && 
                         compareMyRule(temp_rule,operValueObj) )
                    {
                        rule = temp_rule;
                        break;
                    } // end if target function
                } // end for loop
            } // end if 1 or more rules returned in List
        } // end if target function
        
        return rule;        
    }
    
    protected abstract boolean compareMyRule( Rule rule, Object 
resourceState );
}
