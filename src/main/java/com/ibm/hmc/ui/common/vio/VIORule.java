package com.ibm.hmc.ui.common.vio;

import com.ibm.hmc.ui.common.ruleset.Rule;

/**
 * 
 *An object representation of a VIO rule that can be tested on the VIO validator class to check if the function is allowed
 */
public final class VIORule extends Rule{

    private int partitionType; // if this VIO rule applies to a server, client or both partitions
    private byte location; // if this VIO rule applies to the control partition, the core partition or both

    
    /**
     * Constructor to construct an immutable VIORule object with the specified function a partition and location
     * @param function, this should be one of the function operations from the OperationValueObject
     * @param partition, this should be one of the paritiontype operation from the OperationValueObject
     * @param location, this should be one of the location operations from the OperationValueObject
     */
    public VIORule(byte function, int partition, byte location) {
        // passes the function that this rule is for to the super class
        super(function);
        this.partitionType = partition;
        this.location = location;
    }
    
    // get the partition type for the VIORule
    public int getPartitionType() {
        return partitionType;
    }

    // get the location for the VIORule
    public byte getLocation() {
        return location;
    }
    
    // equals method to check if two VIORule objects are equals to each other
    @Override
    public boolean equals(Object object) {
        
        if (this == object) {
            return true;
        }
        
        // only another VIORule can be equal to this one
        if (object instanceof VIORule) {
            VIORule ruleTest = (VIORule) object; // covert to a logical VIORule
            if (ruleTest.getFunction() == this.getFunction() && ruleTest.location == this.location && ruleTest.partitionType
                == this.partitionType) {
                
                return true;
                
            }
        }
        return false;
    }
    
    //returns a string representation for this method
    @Override
    public String toString() {
        return "VIORule: partition type: " + this.partitionType + " location: " + this.location + " function: " + this.getFunction();
    }
    
}
