package com.ibm.hmc.ui.common.vio;

import com.ibm.hmc.ui.common.ruleset.OperationValueObject;
import com.ibm.hmc.ui.common.ruleset.Rule;
import com.ibm.hmc.ui.common.ruleset.RuleValidator;

import java.util.List;

/**
 * 
 *Validator for the VIO rules, this class will contain all the rules as prescribed in VIORule. This class is used to test if there exists a
 *VIO operation rule test for some type of test for logic.
 */
public final class VIORuleValidator extends RuleValidator {

    public VIORuleValidator(List<VIORule> ruleSet) {
        super(ruleSet);
    }
    

    /**
     * This convenience overload narrows the partition type to a byte, unlike generateFunction,
     * which takes an int.
     */
    final protected boolean compareMyRule(Rule myRule, byte inputFunction, byte inputPartition, byte inputLocation) {
        
        return compareMyRule(myRule, new VIOOperationValueObject(inputFunction, inputPartition, inputLocation));
    }

    @Override
    final protected boolean compareMyRule(Rule toCompare, Object userInput) {
        
        // typecast for easier handling
        if (toCompare instanceof VIORule) {
            VIORule vioRuleTocompare = (VIORule) toCompare;

            if (userInput instanceof VIOOperationValueObject) {
                // make sure the partition type and location both match
                VIOOperationValueObject userOperationRule = (VIOOperationValueObject) userInput;
                
                if (vioRuleTocompare.getPartitionType() == userOperationRule.getPartitionType()
                        && vioRuleTocompare.getLocation() == userOperationRule.getLocation()) {
                    return true;
                }
            }
        }

        // wrong types or no match
        return false;
    }
    
    
    /**
     * Function to generate the input to test for whether or not a operation can be done
     * @param function, in the form of OperationValueObject
     * @param partitionType
     * @param location
     * @return the object to pass into the canPerform function
     */
    public OperationValueObject generateFunction(byte function, int partitionType, byte location) {
        return new VIOOperationValueObject(function, partitionType, location);
    }
}
